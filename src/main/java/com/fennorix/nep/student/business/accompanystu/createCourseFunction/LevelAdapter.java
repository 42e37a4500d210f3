/*
 * Lists the companion levels, each with a marker, and keeps at most one chosen. A tap unflags
 * every level, flags the tapped one, stores its id in the activity's levelId and asks the list to
 * redraw.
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
 * The companion levels to choose one from.
 */
class LevelAdapter extends CommonAdapter<CourseResource.CompanionLevelEntity> {

    private CreateCourseActivity activity;

    LevelAdapter(CreateCourseActivity activity, Context context, List<CourseResource.CompanionLevelEntity> items, int layoutRes) {
        super(context, items, layoutRes);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, ViewHolder holder, final CourseResource.CompanionLevelEntity item) {
        holder.setText(R.id.tv_item, item.getCompanionLevelVal());
        // The pressed or normal circle is picked from the item's click flag on every bind, so the
        // marker stays right after scrolling reuses a row.
        holder.findView(R.id.iv_item).setBackgroundResource(item.isClick()
                ? R.drawable.register_circle_pressed : R.drawable.register_circle_normal);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CourseResource.CompanionLevelEntity other : getItems()) {
                    other.setClick(false);
                }
                item.setClick(true);
                // The id goes straight into the activity's field; redrawing afterwards updates all
                // the markers at once.
                activity.levelId = item.getCompanionLevelId();
                notifyDataSetChanged();
            }
        });
    }
}
