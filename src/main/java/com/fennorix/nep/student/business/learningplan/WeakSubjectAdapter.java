/*
 * Lists the subjects a student can mark as weak for one grade. The list is built once in the
 * constructor from EducationDataUtils.coreSubjects and trimmed by grade. Each row is a GradeBean,
 * and its select flag is the only selection state. bindItem paints rows from those flags, onClick
 * clears all of them before toggling the tapped row, and getSelectedSubjectIds joins the ids of
 * flagged rows with commas.
 */
package com.fennorix.nep.student.business.learningplan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.util.ArrayList;
import java.util.List;

public class WeakSubjectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<GradeBean> subjects;

    public WeakSubjectAdapter(Context context, String grade) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        subjects = new ArrayList<>();

        loadSubjects(grade);
    }

    /**
     * Sets every flag to false; onClick runs this before each toggle.
     */
    private void clearSelection() {
        for (int i = 0; i < subjects.size(); i++) {
            GradeBean bean = subjects.get(i);
            bean.setSelect(false);
        }
    }

    /**
     * Each coreSubjects entry is split on ':' and both parts go to a new unselected GradeBean. The
     * id of gradeOptions[8] keeps every subject, the id of gradeOptions[7] drops the last one, and
     * any other grade drops the last two. With five subjects that leaves 5, 4 or 3 rows.
     */
    private void loadSubjects(String grade) {
        subjects = new ArrayList<>();
        String[] strings = EducationDataUtils.coreSubjects;
        for (int i = 0; i < strings.length; i++) {
            String[] arr = strings[i].split(":");
            subjects.add(new GradeBean(arr[1], arr[0], false));
        }
        if (EducationDataUtils.gradeOptions[7].split(":")[0].equals(grade)) {
            subjects.remove(subjects.size() - 1);
        } else if (!EducationDataUtils.gradeOptions[8].split(":")[0].equals(grade)) {
            // Removing at size-2 and then at size-1 takes off the last two entries. [A,B,C,D,E]
            // becomes [A,B,C,E] and then [A,B,C].
            subjects.remove(subjects.size() - 2);
            subjects.remove(subjects.size() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SubjectItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_weakness, parent, false);
        SubjectItemHolder itemHolder = new SubjectItemHolder(view);

        return itemHolder;
    }

    /**
     * Builds a string such as "3,5," and then cuts off the trailing comma. With nothing selected
     * it returns an empty string.
     */
    public String getSelectedSubjectIds() {
        String subjectIds = "";
        for (int i = 0; i < subjects.size(); i++) {
            if (subjects.get(i).isSelect()) {
                subjectIds += subjects.get(i).getSubjectID() + ",";
            }
        }
        if (subjectIds.length() > 1) {
            subjectIds = subjectIds.substring(0, subjectIds.length() - 1);
        }
        return subjectIds;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SubjectItemHolder) holder, position);
    }

    public void bindItem(SubjectItemHolder holder, int position) {
        GradeBean grade = subjects.get(position);

        holder.subjectView.setText(grade.getSubjectName());

        // Both branches set the background and the text colour, so a reused holder never keeps the
        // look of another row.
        if (grade.isSelect()) {
            holder.subjectView.setBackgroundResource(R.drawable.bg_item_select_grade_select);
            holder.subjectView.setTextColor(0xFFFFFFFF);
        } else {
            holder.subjectView.setTextColor(0xFF000000);
            holder.subjectView.setBackgroundResource(R.drawable.bg_item_select_grade_normal);
        }

        // onClick reads this tag as the index into subjects.
        holder.subjectView.setTag(position);
        holder.subjectView.setOnClickListener(this);
    }

    /**
     * Marks only the rows whose id equals the last element of the comma split, and leaves other
     * flags as they are. For "2,5" only the row with id 5 gets set.
     */
    public void selectSubjects(String subjectIds) {
        String[] ids = subjectIds.split(",");
        for (int i = 0; i < subjects.size(); i++) {
            if (null != ids && ids.length != 0 && subjects.get(i).getSubjectID().equals(ids[ids.length - 1])) {
                subjects.get(i).setSelect(true);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return subjects != null ? subjects.size() : 0;
    }

    class SubjectItemHolder extends RecyclerView.ViewHolder {
        TextView subjectView;

        public SubjectItemHolder(View convertView) {
            super(convertView);
            subjectView = (TextView) convertView.findViewById(R.id.tv_grade);
        }
    }

    @Override
    public void onClick(View v) {
        // Because every flag is cleared first, the toggle always turns the tapped row on. After a
        // tap exactly that one row is selected, even if it was already selected.
        int position = (int) v.getTag();
        clearSelection();
        subjects.get(position).setSelect(!subjects.get(position).isSelect());
        notifyDataSetChanged();
    }
}
