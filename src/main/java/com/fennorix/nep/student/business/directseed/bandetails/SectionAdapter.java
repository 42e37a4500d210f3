/*
 * Binds one course's class beans to rows showing the class number, title and a formatted time
 * range. A single signedUp flag, shared by all rows, decides whether the homework text is visible,
 * so changing it redraws the whole list. Row taps and homework taps both go to one
 * ClassSelectListener, each with the adapter position and the bean.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BanCourseDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes of a course. A tap on the row enters the class; after sign-up a tap on the
 * homework text selects the class's homework.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.Holder> {

    private List<BanCourseDetailsBean.DdclassBean> data = new ArrayList<>();
    /**
     * Defaults to false, so homework stays hidden until setSignedUp(true) is called.
     */
    private boolean signedUp;
    private ClassSelectListener classSelectListener;

    public void setData(List<BanCourseDetailsBean.DdclassBean> data) {
        this.data = data == null ? new ArrayList<BanCourseDetailsBean.DdclassBean>() : data;
        notifyDataSetChanged();
    }

    public void setSignedUp(boolean signedUp) {
        this.signedUp = signedUp;
        // Every row's homework visibility depends on this flag, so the full list is rebound.
        notifyDataSetChanged();
    }

    public void setClassSelectListener(ClassSelectListener classSelectListener) {
        this.classSelectListener = classSelectListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ban_section, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final BanCourseDetailsBean.DdclassBean bean = data.get(position);
        // The number comes from the bean's classIndex, not the list position; for classIndex 3 the
        // label reads 第3节.
        holder.numText.setText("第" + bean.getClassIndex() + "节");
        holder.titleText.setText(bean.getClassTitle());
        // The text is derived from the start time and the duration by the shared formatter, the
        // same one the schedule rows use.
        holder.timeText.setText(AppUtils.formatTimeRange(bean.getStartTime(), bean.getClassDuration()));
        // A GONE view takes no clicks, so selectClass can fire only while signedUp is true.
        holder.homeworkText.setVisibility(signedUp ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the bind-time adapter position, which may differ from the
                // bean's classIndex.
                if (classSelectListener != null) classSelectListener.onClassClicked(position, bean);
            }
        });
        holder.homeworkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classSelectListener != null) classSelectListener.selectClass(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView numText, titleText, timeText, homeworkText;

        Holder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            homeworkText = (TextView) itemView.findViewById(R.id.tv_homework);
        }
    }
}
