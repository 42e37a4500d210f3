/*
 * Binds each ErrorMostVideoListBean onto a list row: theme, grade and subject names, a thumbnail,
 * a play-count label and a start-learn button. Each field is written only when the bean's value is
 * non-blank. Otherwise the view keeps whatever it showed before. The thumbnail is fetched through
 * Universal Image Loader with one set of display options shared by every row. A click on the
 * button goes to the listener set through setStartLearnListener, with that row's position, holder
 * and bean. With no listener set, the click does nothing.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemvideolist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.ErrorMostVideoListBean;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorMostVideoListAdapter extends BaseListAdapter<ErrorMostVideoListBean> {

    private OnStartLearnListener startLearnListener;

    /**
     * The same default drawable covers loading, an empty address and a failed load. Images are
     * decoded in RGB_565, which takes two bytes per pixel instead of four, at a power-of-two
     * sample size, and are drawn with a corner radius of 6.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.course_default) // 加载中的图片
            .showImageForEmptyUri(R.drawable.course_default) // 空时的图片
            .showImageOnFail(R.drawable.course_default) // 加载失败时的图片
            .resetViewBeforeLoading(false) // 加载图片前是否重置view
            .delayBeforeLoading(100) // 加载图片前延迟多长时间
            .cacheInMemory(true) // 是否缓存图片到内存
            .cacheOnDisk(true) // 是否缓存图片到磁盘
            .considerExifParams(false) // 是否考虑图片方向
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 缩放类型
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(6)) // 圆角6像素
            .build();


    public ErrorMostVideoListAdapter(Context context, List<ErrorMostVideoListBean> items, int itemId) {
        super(context, items, itemId);
    }


    @Override
    public void bindView(final int position, final ViewHolder holder, final ErrorMostVideoListBean bean) {
        if (!TextUtil.isAnyBlank(new String[]{bean.getTheme()})) {
            holder.setText(R.id.tv_theme, bean.getTheme());
        }
        // Grade and subject are shown only as a pair. If either id is blank, neither label changes
        // and the time icon keeps its visibility. When both are present, the icon is hidden and
        // the two time fields are reused for the names looked up from the ids.
        if (!TextUtil.isAnyBlank(new String[]{bean.getGradeId()}) && !TextUtil.isAnyBlank(new String[]{bean.getSubjectId()})) {
            holder.findView(R.id.iv_time).setVisibility(View.GONE);
            holder.setText(R.id.tv_time, EducationDataUtils.gradeNameOf(bean.getGradeId()));
            holder.setText(R.id.time, EducationDataUtils.subjectNameOf(bean.getSubjectId()));
        }
        if (!TextUtil.isAnyBlank(new String[]{bean.getVideoResId()})) {
            // The image address is built from the video resource id, passed as the imgId query
            // parameter.
            Map<String, String> params = new HashMap<String, String>();
            params.put("imgId", bean.getVideoResId());
            ImageLoader.getInstance().displayImage(
                    ApiRequestHelper.buildRequestUrl("", params), (ImageView) holder.findView(R.id.iv_image), displayOptions);
        }
        if (!TextUtil.isAnyBlank(new String[]{bean.getPlayCount()})) {
            // The label is the played string resource, then the count, then the number string
            // resource; for example, a count of 12 sits between the two. The view is hidden right
            // after its text is set.
            holder.setText(R.id.tv_signup_number, GlobalApplication.getContext().getResources().getString(R.string.played) + bean.getPlayCount() + GlobalApplication.getContext().getResources().getString(R.string.number));
            holder.findView(R.id.tv_signup_number).setVisibility(View.GONE);
        }
        holder.setText(R.id.bt_signup, GlobalApplication.getContext().getResources().getString(R.string.start_learn));
        // A new click listener is made on every bind and captures this bind's position, holder and
        // bean. It reads startLearnListener at click time, so a listener set after binding is
        // still used.
        holder.findView(R.id.bt_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != startLearnListener) {
                    startLearnListener.onStartLearnClick(position, holder, bean);
                }
            }
        });

    }

    public void setStartLearnListener(OnStartLearnListener startLearnListener) {
        this.startLearnListener = startLearnListener;
    }

    /**
     * Callback for the start-learn button. It receives the row's position, holder and bean as they
     * were bound.
     */
    public interface OnStartLearnListener {
        void onStartLearnClick(int position, ViewHolder holder, ErrorMostVideoListBean bean);
    }
}
