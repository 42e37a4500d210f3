/*
 * Fills each row of the question screen's two video lists with a theme, grade and subject names, a
 * rounded thumbnail, and a start-learn button. BaseListAdapter supplies each row's ViewHolder and
 * entity to bindView. The button passes the row position and entity to the OnStartLearnListener
 * that the activity sets.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle.errortopicdetail;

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
import com.fennorix.nep.student.bean.ErrorTopicDetailBean;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:视频列表适配器
 */
public class VideoListAdapter extends BaseListAdapter<ErrorTopicDetailBean.DataEntity.SameVideosEntity> {

    /**
     * Null until setOnStartLearnListener is called; button taps before then are ignored.
     */
    private OnStartLearnListener listener; //点击开始学习的监听器
    public VideoListAdapter(Context context, List<ErrorTopicDetailBean.DataEntity.SameVideosEntity> items, int layoutId) {
        super(context, items, layoutId);
    }

    /**
     * 用来展示视频中使用到的图片
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.course_default).showImageForEmptyUri(R.drawable.course_default)
            .showImageOnFail(R.drawable.course_default)
            .resetViewBeforeLoading(false).delayBeforeLoading(100)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(6)).build();


    /**
     * Each text is set only when its data is present. When both grade and subject ids exist, the
     * time icon hides and the two time text views show the grade and subject names instead.
     */
    @Override
    public void bindView(final int position, final ViewHolder holder, final ErrorTopicDetailBean.DataEntity.SameVideosEntity entity) {
        //视频主题
        if (!TextUtil.isAnyBlank(entity.getTheme())) {
            holder.setText(R.id.tv_theme, entity.getTheme());
        }
        if (!TextUtil.isAnyBlank(entity.getGradeId()) && !TextUtil.isAnyBlank(entity.getSubjectId())) {
            holder.findView(R.id.iv_time).setVisibility(View.GONE);
            holder.setText(R.id.tv_time, EducationDataUtils.gradeNameOf(entity.getGradeId()));
            holder.setText(R.id.time, EducationDataUtils.subjectNameOf(entity.getSubjectId()));
        }
        // The thumbnail is fetched by image id through Universal Image Loader using
        // displayOptions. That means course_default while loading, on an empty URI or on failure,
        // caching in memory and on disk, RGB_565 at two bytes per pixel, and corners rounded at
        // radius 6.
        String iconUrl = entity.getVideoResId();
        if (!TextUtil.isAnyBlank(iconUrl)) {
            Map<String,String> params = new HashMap<>();
            params.put("imgId",entity.getVideoResId());
            ImageLoader.getInstance().displayImage(ApiRequestHelper.buildRequestUrl("", params),
                    (ImageView) holder.findView(R.id.iv_image), displayOptions);
        }
        // The sign-up count is always hidden and the button is relabelled start_learn, so the
        // shared item layout works as a video row.
        holder.findView(R.id.tv_signup_number).setVisibility(View.GONE);
        holder.setText(R.id.bt_signup, GlobalApplication.getContext().getResources().getString(R.string.start_learn));
        // A new click listener is attached on every bind, so a reused row reports its current
        // position and entity.
        holder.findView(R.id.bt_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStartLearn(position, holder,entity);
                }
            }
        });
    }

    /**
     * 设置开始学习的监听器
     * @param li
     */
    public void setOnStartLearnListener(OnStartLearnListener li) {
        // Replaces any earlier listener; passing null stops taps from being forwarded.
        listener = li;
    }

    /**
     * position is the adapter row. The activity also uses it to index its own video lists.
     */
    public interface OnStartLearnListener {
        void onStartLearn(int position, ViewHolder holder, ErrorTopicDetailBean.DataEntity.SameVideosEntity bean);
    }
}
