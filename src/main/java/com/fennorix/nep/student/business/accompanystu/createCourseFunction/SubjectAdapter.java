/*
 * Shows each subject with a round marker that is filled when chosen; after any tap exactly one
 * subject is marked. A tap clears every item's flag, marks the tapped one, writes its id and name
 * straight into the screen's subjectId and subjectName fields, then redraws the list so the
 * markers change.
 */
package com.fennorix.nep.student.business.accompanystu.createCourseFunction;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseResource;

import java.util.List;

/**
 * The subjects to choose one from; the chosen one's id and name go with the new course.
 */
class SubjectAdapter extends CommonAdapter<CourseResource.CompanionSubjectEntity> {

    /**
     * The screen that receives the chosen subject; the adapter writes its fields directly.
     */
    private CreateCourseActivity activity;

    SubjectAdapter(CreateCourseActivity activity, Context context, List<CourseResource.CompanionSubjectEntity> items, int layoutRes) {
        super(context, items, layoutRes);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, ViewHolder holder, final CourseResource.CompanionSubjectEntity item) {
        holder.setText(R.id.tv_item, item.getCompanionSubjectVal());
        holder.findView(R.id.iv_item).setBackgroundResource(item.isClick()
                ? R.drawable.register_circle_pressed : R.drawable.register_circle_normal);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps the choice single; tapping the already chosen
                // subject again leaves it chosen.
                for (CourseResource.CompanionSubjectEntity other : getItems()) {
                    other.setClick(false);
                }
                item.setClick(true);
                activity.subjectId = item.getCompanionSubjectId();
                activity.subjectName = item.getCompanionSubjectVal();
                notifyDataSetChanged();
            }
        });
    }
}
