/*
 * Feeds a RecyclerView with grade chips taken from EducationDataUtils.gradeOptions: the first six
 * entries or the rest, depending on which load method runs. Each entry is split on ":" and its two
 * parts are passed to GradeBean in reverse order. One selected position is drawn highlighted, and
 * taps are passed to an OnItemClickListener together with this adapter, so one listener can tell
 * several adapters apart.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.GradeBean;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends RecyclerView.Adapter {
    private List<GradeBean> grades;
    private OnItemClickListener listener;
    /**
     * -1 means nothing is highlighted.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;

    public GradeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public GradeViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = this.inflater.inflate(R.layout.item_dialog_direct_grade, parent, false);
        return new GradeViewHolder(v);
    }

    /**
     * Takes entries 0 to 5; the array must hold at least six entries, and each entry must contain
     * ":" or s[1] throws.
     */
    public void loadPrimaryGrades() {
        this.grades = new ArrayList();
        String[] gradeOptions = EducationDataUtils.gradeOptions;

        for (int i = 0; i < 6; i++) {
            String element = gradeOptions[i];
            String[] s = element.split(":");
            this.grades.add(new GradeBean(s[1], s[0]));
        }

    }

    /**
     * Redraws all rows so the old highlight is removed as well.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    public void bindHolder(GradeViewHolder holder, int position) {
        if (position == this.selectedPosition) {
            holder.gradeText.setBackgroundResource(R.drawable.bg_item_select_grade_select);
            holder.gradeText.setTextColor(Color.WHITE);

        } else {
            holder.gradeText.setTextColor(Color.BLACK);
            holder.gradeText.setBackgroundResource(R.drawable.bg_item_select_grade_normal);
        }

        GradeBean grade = (GradeBean) this.grades.get(position);
        holder.gradeText.setText(grade.getSubjectName());
        // The listener captures this bind's position and is replaced on every rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (GradeAdapter.this.listener != null) {
                    GradeAdapter.this.listener.onItemClick(GradeAdapter.this, position);
                }

            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the first row whose name matches without redrawing, so the caller must notify; an empty
     * name or no match leaves the selection unchanged.
     */
    public void selectByName(String gradeName) {
        if (!TextUtils.isEmpty(gradeName)) {
            for (int i = 0; i < this.grades.size(); ++i) {
                if (((GradeBean) this.grades.get(i)).getSubjectName().equals(gradeName)) {
                    this.selectedPosition = i;
                    break;
                }
            }

        }
    }

    /**
     * Takes entry 6 through the end, the complement of loadPrimaryGrades.
     */
    public void loadHighGrades() {
        this.grades = new ArrayList();
        String[] gradeOptions = EducationDataUtils.gradeOptions;

        for (int i = 6; i < gradeOptions.length; i++) {
            String element = gradeOptions[i];
            String[] s = element.split(":");
            this.grades.add(new GradeBean(s[1], s[0]));
        }

    }

    public List<GradeBean> getGrades() {
        return this.grades;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until a load method has run.
        return this.grades != null ? this.grades.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((GradeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    class GradeViewHolder extends RecyclerView.ViewHolder {
        private TextView gradeText;

        public GradeViewHolder(View v) {
            super(v);
            this.gradeText = (TextView) v.findViewById(R.id.tv_grade);
        }
    }

    interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, int position);
    }
}
