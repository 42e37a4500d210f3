/*
 * Binds profession-course entries from the week-pass home data into list rows, showing at most
 * four of them. For each row, bindView fills the cover image, title, grade and subject from the
 * bean. It resolves the grade and subject ids to display names through DictInfo. It also sets a
 * row click that opens the course detail screen with the course id. getCount caps what the base
 * list adapter renders, so items past the fourth are not bound.
 */
package com.fennorix.nep.student.business.weekpass.weekpasshome;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.WeekPassHomeBean;
import com.fennorix.nep.student.business.weekpass.professioncoursedetail.ProfessionCourseDetailActivity;
import com.fennorix.nep.student.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专业课列表适配器，最多显示 4 项
 */

public class WeekPassCourseAdapter extends BaseListAdapter<WeekPassHomeBean.DataBean.ListInfoBean> {
    /**
     * Used for resource strings and for starting the detail activity from row clicks; it is the
     * same context handed to the base adapter.
     */
    private Context context;

    public WeekPassCourseAdapter(Context context, List<WeekPassHomeBean.DataBean.ListInfoBean> items, int rowLayoutResId) {
        super(context, items, rowLayoutResId);
        this.context = context;
    }

    @Override
    public void bindView(int position, ViewHolder holder, final WeekPassHomeBean.DataBean.ListInfoBean bean) {
        ImageView img = holder.findView(R.id.iv_imageContent);
        /*显示课程封面图片*/
        String coverId = bean.getAdvertiseResId();
        // An empty id or the id "0" means no cover, so the default background drawable is used and
        // no image request is made.
        if (TextUtils.isEmpty(coverId) || "0".equals(coverId)) {
            img.setBackgroundResource(R.drawable.bg_professioncourse_default);
        } else {
            Map params = new HashMap();
            params.put("imgId", bean.getAdvertiseResId());
            // The cover URL carries the resource id as the imgId query parameter, and ImageManager
            // loads it into the row's image view.
            String url = ApiRequestHelper.buildRequestUrl("", params);
            ImageManager.getInstance().display(img, url);
        }
        /*显示课程名称*/
        String courseTitle = bean.getCourseTitle();
        if (!TextUtils.isEmpty(courseTitle)) {
            holder.setText(R.id.tv_course_title, courseTitle);
        } else {
            holder.setText(R.id.tv_course_title, context.getResources().getString(R.string.no_name_project));
        }
        /*显示课程年级*/
        String gradeId = bean.getGradeId();
        // The grade view is hidden only when the id is empty. When an id exists but the dictionary
        // returns no name for it, neither visibility nor text is changed here.
        if (!TextUtils.isEmpty(gradeId)) {
            String valueName = DictInfo.getDictInfoVal(gradeId);
            if (!TextUtils.isEmpty(valueName)) {
                holder.setVisibility(R.id.tv_course_grade, View.VISIBLE);
                holder.setText(R.id.tv_course_grade, valueName);
            }
        } else {
            holder.setVisibility(R.id.tv_course_grade, View.GONE);
        }
        /*显示课程专业(学科)*/
        String subjectId = bean.getSubjectId();
        if (!TextUtils.isEmpty(subjectId)) {
            String subjectName = DictInfo.getDictInfoVal(subjectId);
            if (!TextUtils.isEmpty(subjectName)) {
                holder.setVisibility(R.id.tv_course_major, View.VISIBLE);
                holder.setText(R.id.tv_course_major, subjectName);
            }
        } else {
            holder.setVisibility(R.id.tv_course_major, View.GONE);
        }

        holder.getItemView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The detail screen opens only when isFastClick returns false, so taps it reports
                // as too quick are ignored.
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent(context, ProfessionCourseDetailActivity.class);
                    intent.putExtra("courseId",bean.getCoursesId());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list, otherwise the smaller of the size and 4; e.g. 7 items give 4
        // and 3 items give 3.
        return items == null ? 0 : items.size() < 4 ? items.size() : 4;
    }
}
