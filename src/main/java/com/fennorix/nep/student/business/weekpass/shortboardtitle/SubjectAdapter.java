/*
 * Fills each subject row with its name and icon resource. When a row is tapped, it passes that
 * row's SubjectBean to the SectionClickListener set through setSubjectClickListener. Taps made
 * before a listener is set do nothing.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.SubjectBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;

import java.util.List;

public class SubjectAdapter extends BaseListAdapter<SubjectBean> {

    private Context subjectContext;
    private SectionClickListener subjectClickListener;

    public SubjectAdapter(Context context, List<SubjectBean> list, int layoutRes) {
        super(context, list, layoutRes);
        this.subjectContext = context;
    }

    @Override
    public void bindView(int position, ViewHolder viewHolder, final SubjectBean data) {
        // The listener captures this copy, which is the item bound at this position, so each row
        // reports its own subject.
        final SubjectBean subject = data;
        viewHolder.setText(R.id.tv_subject_name, data.getName());
        viewHolder.setImageResource(R.id.iv_subject, data.getIcon());
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subjectClickListener != null) {
                    subjectClickListener.onSelected(subject);
                }
            }
        });
    }

    /**
     * The listener is read at click time, so one set after binding still receives taps on rows
     * already shown.
     */
    public void setSubjectClickListener(SectionClickListener subjectClickListener) {
        this.subjectClickListener = subjectClickListener;
    }
}
