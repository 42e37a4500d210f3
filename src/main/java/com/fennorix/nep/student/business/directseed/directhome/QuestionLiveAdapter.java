/*
 * Shows one row per question-live bean and passes the tapped bean to an optional click listener.
 * The row text is the bean's class id, and setData replaces the list and redraws all rows.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DDHomeCtBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Question lives of the live home page; a tap reports the question class.
 */
public class QuestionLiveAdapter extends RecyclerView.Adapter<QuestionLiveAdapter.Holder> {

    public interface OnQuestionClickListener {
        void onQuestionClick(DDHomeCtBean bean);
    }

    /**
     * Optional and checked at click time, so taps made before it is set are dropped, while setting
     * it later takes effect for rows already bound.
     */
    private OnQuestionClickListener questionClickListener;

    public void setOnQuestionClickListener(OnQuestionClickListener questionClickListener) {
        this.questionClickListener = questionClickListener;
    }

    private final Context context;
    /**
     * Never null, so getItemCount is zero before data arrives.
     */
    private List<DDHomeCtBean> data = new ArrayList<>();

    public QuestionLiveAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DDHomeCtBean> data) {
        this.data = data == null ? new ArrayList<DDHomeCtBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the constructor's context, which therefore must not be null.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dd_question, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final DDHomeCtBean item = data.get(position);
        // The class id is the only field bound to the row.
        holder.titleText.setText(item.getClassId());
        // The bean is captured rather than the position, so the callback gets the object bound to
        // this row even if positions shift without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionClickListener != null) questionClickListener.onQuestionClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView titleText;

        Holder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
