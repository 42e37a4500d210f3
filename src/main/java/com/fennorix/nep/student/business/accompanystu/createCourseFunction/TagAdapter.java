/*
 * Lists the tags with a marker that is filled when chosen; each tap flips the tag's flag and keeps
 * the screen's selectedTagIds and selectedTagNames in step as comma-joined strings with a trailing
 * comma. Choosing appends the tag's id and name; unchoosing removes one matching entry from each
 * string through removeEntry. The list is then redrawn.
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
 * The course tags, any number of which may be chosen; each tap on an unchosen tag adds it to the chosen ids and names.
 */
class TagAdapter extends CommonAdapter<CourseResource.CompanionTagEntity> {

    private CreateCourseActivity activity;

    TagAdapter(CreateCourseActivity activity, Context context, List<CourseResource.CompanionTagEntity> items, int layoutRes) {
        super(context, items, layoutRes);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, ViewHolder holder, final CourseResource.CompanionTagEntity item) {
        holder.setText(R.id.tv_item, item.getCompanionTagVal());
        holder.findView(R.id.iv_item).setBackgroundResource(item.isClick()
                ? R.drawable.register_circle_pressed : R.drawable.register_circle_normal);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, so the branch below sees the new state.
                item.setClick(!item.isClick());
                if (item.isClick()) {
                    activity.selectedTagIds = activity.selectedTagIds + item.getCompanionTagId() + ",";
                    activity.selectedTagNames = activity.selectedTagNames + item.getCompanionTagVal() + ",";
                } else {
                    activity.selectedTagIds = removeEntry(activity.selectedTagIds, String.valueOf(item.getCompanionTagId()));
                    activity.selectedTagNames = removeEntry(activity.selectedTagNames, String.valueOf(item.getCompanionTagVal()));
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the joined string without the first part equal to entry, dropping empty parts and
     * ending every kept part with a comma. For example "3,7,3," with entry "3" gives "7,3,", and
     * removing the only entry gives an empty string.
     */
    private static String removeEntry(String joined, String entry) {
        StringBuilder sb = new StringBuilder();
        boolean removed = false;
        for (String part : joined.split(",")) {
            if (part.isEmpty()) continue;
            if (!removed && part.equals(entry)) {
                removed = true;
                continue;
            }
            sb.append(part).append(',');
        }
        return sb.toString();
    }
}
