/*
 * Fills each row of the class list from a RemedialClassListBean: the title, cover image, grade and
 * subject names decoded from their codes, a computed total price and the time arrangement. Tapping
 * a row starts the detail screen with these fields as extras and logs an action on the hosting
 * activity. Blank fields are written as empty text, so a recycled row does not keep the previous
 * row's value.
 */
package com.fennorix.nep.student.business.coachclass.coachclasslist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.RemedialClassListBean;
import com.fennorix.nep.student.business.coachclass.coachclassdetails.CoachClassDetailsActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoachClassListAdapter extends BaseListAdapter<RemedialClassListBean>{

	private Context context;
	/**
	 * Holds only the image view of the row bound most recently.
	 */
	private ImageView coverView;
    /**
     * Built once and shared by every row. A default drawable shows while loading, for an empty URL
     * and on failure; images are cached in memory and on disk; and RGB_565 uses two bytes per
     * pixel instead of four.
     */
    private final DisplayImageOptions displayOptions;
    public CoachClassListAdapter(Context context, List<RemedialClassListBean> list,
                                 int itemLayoutRes) {
        super(context, list, itemLayoutRes);
        this.context = context;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_course_default) //加载中显示该图片
                .showImageForEmptyUri(R.drawable.bg_course_default) //url为空时显示该图片
                .showImageOnFail(R.drawable.bg_course_default) //加载失败时显示该图片
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(100)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public void bindView(int position, ViewHolder holder, final RemedialClassListBean bean) {
        holder.findView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CoachClassDetailsActivity.class);
                intent.putExtra("courseId", bean.getCourseId());
                intent.putExtra("title",bean.getCourseTitle());
                // The bean carries grade and subject codes; the detail screen receives the display
                // names.
                intent.putExtra("grade", EducationDataUtils.gradeNameOf(bean.getGradeId()));//年级是code，转成名称
                intent.putExtra("subject",EducationDataUtils.subjectNameOf(bean.getSubjectId()));//科目是code，转成名称
                intent.putExtra("mess",bean.getTimeArrangement());
                intent.putExtra("teaVersion",bean.getTeaVersion());
                intent.putExtra("resId",bean.getAdvertiseResId());
                // SINGLE_TOP reuses the detail activity if it is already on top, instead of
                // stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The context is then cast to MVPBaseActivity for logging, so this adapter must be
                // created with such an activity, or the tap throws ClassCastException.
                context.startActivity(intent);
                ((MVPBaseActivity) context).sendActioncode("410211:查看辅导班详情");
            }
        });
        if (!TextUtil.isAnyBlank(new String[]{bean.getCourseTitle()})) {
            holder.setText(R.id.tv_title,bean.getCourseTitle());
        } else {
            holder.setText(R.id.tv_title,"");
        }
        coverView = (ImageView) holder.findView(R.id.iv_image);
        Map<String, String> recordParams = new HashMap<>();
        recordParams.put("imgId", bean.getAdvertiseResId());
        // The cover URL is built from the advertise resource id, passed as the "imgId" parameter.
        ImageLoader.getInstance().displayImage(ApiRequestHelper.buildRequestUrl("",recordParams), coverView,displayOptions);

        if (!TextUtil.isAnyBlank(new String[]{bean.getGradeId()})) {
            holder.setText(R.id.tv_grade,EducationDataUtils.gradeNameOf(bean.getGradeId()));
        } else {
            holder.setText(R.id.tv_grade,"");
        }

        if (!TextUtil.isAnyBlank(new String[]{bean.getSubjectId()})) {
            holder.setText(R.id.tv_subject,EducationDataUtils.subjectNameOf(bean.getSubjectId()));
        } else {
            holder.setText(R.id.tv_subject,"");
        }

        // Shows (price / 100) × (surplusduration / 60) with two decimals: price "3000" and
        // surplusduration "90" give 30.0 × 1.5 = 45.00. Both must parse as doubles, or parseDouble
        // throws NumberFormatException.
        if (!TextUtil.isAnyBlank(new String[]{bean.getPrice()}) && !TextUtil.isAnyBlank(new String[]{bean.getSurplusduration()})) {
            // At least one integer digit and always two decimals, so 0.5 shows as 0.50.
            DecimalFormat df = new DecimalFormat("######0.00");
            double duration = Double.parseDouble(bean.getSurplusduration())/60.0;
            double time = Double.parseDouble(bean.getPrice())/100.0;
            holder.setText(R.id.tv_money,"" + df.format(time*duration));
        } else {
            holder.setText(R.id.tv_money,"");
        }

        if (!TextUtil.isAnyBlank(new String[]{bean.getTimeArrangement()})) {
            holder.setText(R.id.tv_text,bean.getTimeArrangement());
        } else {
            holder.setText(R.id.tv_text,"");
        }
    }
}
