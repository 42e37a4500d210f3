/*
 * Shows one row per class that has homework, taken from a list of courses and filtered by the mode
 * given at construction. setData flattens the courses into two parallel lists, classes and
 * courseTitles, which share indexes. onBindViewHolder reads both lists at the same position. A tap
 * on a row passes its position and class to the ClockSpacePresenter set through setClickListener,
 * if there is one.
 */
package com.fennorix.nep.student.business.directseed.homework;

import android.content.Context;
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
 * One row per class with homework of the given courses: mode "finish" lists the finished ones,
 * "unFinish" the others. A tap goes to the click listener.
 */
public class HomeWorkCourseAdapter extends RecyclerView.Adapter<HomeWorkCourseAdapter.Holder> {

    private final Context context;
    private final String mode;
    /**
     * classes and courseTitles always stay the same length, because each kept class adds its
     * course title at the same index.
     */
    private final List<BanCourseDetailsBean.DdclassBean> classes = new ArrayList<>();
    private final List<String> courseTitles = new ArrayList<>();
    private ClockSpacePresenter clickListener;

    public HomeWorkCourseAdapter(Context context, String mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setClickListener(ClockSpacePresenter clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Rebuilds both lists from scratch, so a null list empties the adapter. Courses whose class
     * list is null are skipped.
     */
    public void setData(List<BanCourseDetailsBean.DdcourseBean> courses) {
        classes.clear();
        courseTitles.clear();
        if (courses != null) {
            for (BanCourseDetailsBean.DdcourseBean course : courses) {
                if (course.getDdclass() == null) continue;
                for (BanCourseDetailsBean.DdclassBean bean : course.getDdclass()) {
                    // The mode test and the finished test must agree. Mode "finish" keeps classes
                    // with isFinish "1". Any other mode, such as "unFinish", keeps classes whose
                    // isFinish is anything else, including null. A class with no homework id is
                    // never shown.
                    if (HomeWorkRecorder.hasHomework(bean)
                            && "finish".equals(mode) == "1".equals(bean.getIsFinish())) {
                        classes.add(bean);
                        courseTitles.add(course.getCourseTitle());
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_homework_class, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final BanCourseDetailsBean.DdclassBean bean = classes.get(position);
        holder.courseText.setText(courseTitles.get(position));
        holder.classText.setText(bean.getClassTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onClassSelected(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView courseText, classText;

        Holder(View itemView) {
            super(itemView);
            courseText = (TextView) itemView.findViewById(R.id.tv_title);
            classText = (TextView) itemView.findViewById(R.id.tv_class);
        }
    }
}
