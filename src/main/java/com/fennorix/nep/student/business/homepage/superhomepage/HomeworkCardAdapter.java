/*
 * Binds homework cards from SuperHomeHwBean items, showing at most four. Each bind fills the cover
 * image, title, the grade and subject labels looked up through DictInfo, the sign-up count and the
 * start time, and hides the optional labels when their field is empty. Tapping a card opens
 * SpeakHomeworkDetailsActivity with the item's ids and readable grade and subject names, then
 * records a tracking event on the hosting activity.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.SuperHomeHwBean;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.SpeakHomeworkDetailsActivity;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkCardAdapter extends BaseListAdapter<SuperHomeHwBean> {
    /**
     * Shared image loader from ImageManager, used to fetch covers by URL.
     */
    private ImageService imageLoader = ImageManager.getInstance();
    private Context mContext;


    public HomeworkCardAdapter(Context context, List<SuperHomeHwBean> items, int layoutId) {
        super(context, items, layoutId);
        this.mContext = context;
    }

    @Override
    public void bindView(int position, ViewHolder holder, final SuperHomeHwBean item) {
        ImageView imageView = holder.findView(R.id.iv_imageContent);
        // A cover id becomes a request URL carrying it as the imgId parameter; without one, the
        // default course background is set instead.
        if (!TextUtils.isEmpty(item.getCourseResId())) {
            Map<String, String> params = new HashMap<>();
            params.put("imgId", item.getCourseResId());
            String url = ApiRequestHelper.buildRequestUrl("", params);
            imageLoader.display(imageView, url);
        } else {
            imageView.setBackgroundResource(R.drawable.bg_course_default);
        }

        String courseTitle = item.getTheme();
        if (!TextUtils.isEmpty(courseTitle)) {
            holder.setText(R.id.tv_course_title, courseTitle);
        } else {
            // An empty theme falls back to the localized no-name string, so the title is never
            // blank.
            holder.setText(R.id.tv_course_title, mContext.getResources().getString(R.string.no_name_project));
        }

        // Grade and subject arrive as dictionary ids, and DictInfo maps each one to its display
        // text.
        String classSuitableGrades = item.getGradeId();
        if (!TextUtils.isEmpty(classSuitableGrades)) {
            String grade = DictInfo.getDictInfoVal(classSuitableGrades);
            if (!TextUtils.isEmpty(grade)) {
                holder.setVisibility(R.id.tv_course_grade, View.VISIBLE);
                holder.setText(R.id.tv_course_grade, grade);
            }
        } else {
            holder.setVisibility(R.id.tv_course_grade, View.GONE);
        }

        String classSujectGrades = item.getSubjectId();
        if (!TextUtils.isEmpty(classSujectGrades)) {
            String subject = DictInfo.getDictInfoVal(classSujectGrades);
            if (!TextUtils.isEmpty(subject)) {
                holder.setVisibility(R.id.tv_course_major, View.VISIBLE);
                holder.setText(R.id.tv_course_major, subject);
            }
        } else {
            holder.setVisibility(R.id.tv_course_major, View.GONE);
        }

        String number = item.getBmNum();
        // The count is put in front of the localized suffix, so a bmNum of 12 shows 12 followed by
        // that text.
        if (!TextUtils.isEmpty(number)) {
            String count = number + mContext.getResources().getString(R.string.people_have_signed_up);
            holder.setText(R.id.tv_already_registered, count);
        }

        if (!TextUtils.isEmpty(item.getClassStartTime())) {
            holder.setVisibility(R.id.tv__item_time, View.VISIBLE);

            // classStartTime is read as epoch milliseconds in decimal text; Long.parseLong throws
            // NumberFormatException on any other text.
            long time = Long.parseLong(item.getClassStartTime());
            Date data = new Date();
            data.setTime(time);
            String classTime = DateUtils.formatDateWithPattern(data, "");
            holder.setText(R.id.tv__item_time, classTime);
        } else {
            holder.setVisibility(R.id.tv__item_time, View.GONE);
        }

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpeakHomeworkDetailsActivity.class);
                intent.putExtra("", item.getPtId());
                intent.putExtra("classId", item.getClassId());
                // isclass is true whenever ptCourseStatus is not equal to "", and that includes
                // null.
                intent.putExtra("isclass", !"".equals(item.getPtCourseStatus()));
                intent.putExtra("classStartTime", item.getClassStartTime());
                intent.putExtra("theme", item.getTheme());

                // The details screen receives grade and subject names converted by
                // EducationDataUtils, not the raw ids used for the labels.
                String gradeId = EducationDataUtils.gradeNameOf(item.getGradeId());
                String subjectId = EducationDataUtils.subjectNameOf(item.getSubjectId());
                intent.putExtra("gradeId", gradeId);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("courseResId", item.getCourseResId());
                // The cast after this call requires the adapter's context to be a BaseActivity;
                // any other Context throws ClassCastException once the new activity has already
                // been started.
                mContext.startActivity(intent);
                ((BaseActivity) mContext).trackFunction("");
            }
        });
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        // Caps the list at four cards: 7 items give 4, 3 give 3, and a null list gives 0.
        return items.size() < 4 ? items.size() : 4;
    }
}
