/*
 * Shows the grade options from EducationDataUtils.gradeOptions as a single-choice list. Each
 * option string is split on ':' into an id at index 0 and a display label at index 1. The
 * selection is held only as a row index in selectedPosition. A tap on a row's grade view, or a
 * call to selectGrade, changes that index and redraws every row, and getSelectedGrade maps the
 * index back to the option id.
 */
package com.fennorix.nep.student.business.learningplan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class GradeSelectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 means nothing is selected; any other value is an index into grades.
     */
    private int selectedPosition = -1;//默认未选择
    private List<String[]> grades;

    public GradeSelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        grades = new ArrayList<>();

        loadGrades(EducationDataUtils.gradeOptions);
    }

    /**
     * Keeps the split parts in source order, so row positions equal gradeOptions indexes.
     */
    private void loadGrades(String[] data) {
        for (int i = 0; i < data.length; i ++) {
            String [] arr = data[i].split(":");
            grades.add(arr);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public GradeItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select_grade, parent, false);
        GradeItemHolder itemHolder = new GradeItemHolder(view);

        return itemHolder;
    }

    /**
     * Returns the id part of the selected option, or an empty string while selectedPosition is
     * still -1.
     */
    public String getSelectedGrade(){
        return selectedPosition!=-1 ? grades.get(selectedPosition)[0]:"";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GradeItemHolder) holder, position);
    }

    /**
     * Only row 0 and row 6 show a section header. Other rows hide it with INVISIBLE rather than
     * GONE, so the header still takes up its space.
     */
    public void bindItem(GradeItemHolder holder, int position) {
        if (position == 0) {
            holder.titleView.setText("小学阶段");
            holder.titleView.setVisibility(View.VISIBLE);
        } else if (position == 6) {
            holder.titleView.setText("初中阶段");
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.INVISIBLE);
        }

        // Rows 3 to 5 get 5dp of vertical header padding and all other rows get 15dp.
        if (position == 3 || position == 4 || position == 5) {
            holder.titleView.setPadding(0, ScreenUtils2.dip2px(context, 5.0f), 0, ScreenUtils2.dip2px(context, 5.0f));
        } else {
            holder.titleView.setPadding(0, ScreenUtils2.dip2px(context, 15.0f), 0, ScreenUtils2.dip2px(context, 15.0f));
        }

        String[] grade = grades.get(position);
        holder.gradeView.setText(grade[1]);

        // The selected row gets the select background with white text. Every other row is reset to
        // the normal look, which is needed because holders are reused.
        if (position == selectedPosition) {
            holder.gradeView.setBackgroundResource(R.drawable.bg_item_select_grade_select);
            holder.gradeView.setTextColor(0xFFFFFFFF);
        } else {
            holder.gradeView.setTextColor(0xFF000000);
            holder.gradeView.setBackgroundResource(R.drawable.bg_item_select_grade_normal);
        }

        // The tag carries the row index that onClick reads back as the new selection, so it must
        // be set again on every bind.
        holder.gradeView.setTag(position);
        holder.gradeView.setOnClickListener(this);
    }

    /**
     * Returns without redrawing on null or empty input. Otherwise the last row whose id equals
     * grade becomes selected, and when no row matches the previous selection stays.
     */
    public void selectGrade(String grade) {
        if (TextUtils.isEmpty(grade)) return;
        for (int i = 0; i < grades.size(); i++) {
            if (grades.get(i)[0].equals(grade)) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return grades != null ? grades.size() : 0;
    }

    class GradeItemHolder extends RecyclerView.ViewHolder {
        TextView titleView, gradeView;
        public GradeItemHolder(View convertView) {
            super(convertView);
            titleView = (TextView) convertView.findViewById(R.id.tv_title);
            gradeView = (TextView) convertView.findViewById(R.id.tv_grade);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the index stored by bindItem. Tapping the already selected row keeps it selected.
        selectedPosition = (int) v.getTag();
        notifyDataSetChanged();
    }
}
