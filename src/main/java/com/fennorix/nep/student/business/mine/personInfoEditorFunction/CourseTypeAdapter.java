/*
 * List adapter for CourseTypeBean rows with a tappable selection circle: each row shows the name
 * and a pressed or normal circle taken from the bean's flag, and tapping the row flips that flag
 * and redraws the list.
 */
package com.fennorix.nep.student.business.mine.personInfoEditorFunction;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseTypeBean;

import java.util.List;

public class CourseTypeAdapter extends BaseListAdapter<CourseTypeBean> {
    public CourseTypeAdapter(Context context, List<CourseTypeBean> items, int itemLayoutResId) {
        super(context, items, itemLayoutResId);
    }
    @Override
    public void bindView(final int position, ViewHolder holder, final CourseTypeBean bean) {
        String label = bean.getName();
        // An empty name leaves the row's text as it already was.
        if(!TextUtils.isEmpty(label)){
            holder.setText(R.id.tv_item,label);
        }
        if(bean.istrue()){
            holder.findView(R.id.iv_item).setBackgroundResource(R.drawable.register_circle_pressed);
        }else {
            holder.findView(R.id.iv_item).setBackgroundResource(R.drawable.register_circle_normal);
        }
        holder.findView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored item's flag; notifyDataSetChanged rebinds every row so the
                // circle drawable follows the new state.
                items.get(position).setIstrue(!bean.istrue());
                notifyDataSetChanged();
            }
        });
    }
}
