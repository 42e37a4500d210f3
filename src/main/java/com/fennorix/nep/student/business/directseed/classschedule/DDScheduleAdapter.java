/*
 * Binds schedule beans to rows of title, formatted time and an optional homework link, and routes
 * taps to one OnScheduleActionListener. A row tap chooses between the two class callbacks by the
 * bean's start status. A homework tap passes the bean's homework id as the check list id. Both
 * kinds of tap pass through the same clickEnabled gate.
 */
package com.fennorix.nep.student.business.directseed.classschedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DDScheduleItemBean;
import com.fennorix.nep.student.business.directseed.bandetails.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes of the calendar month. A tap on a live class (700105) enters it, on any other
 * class its playback; the homework text opens its practice. After a tap, taps are off until the
 * screen turns them on again (setClickEnabled), so one request runs at a time.
 */
public class DDScheduleAdapter extends RecyclerView.Adapter<DDScheduleAdapter.Holder> {

    public interface OnScheduleActionListener {
        void onClassSelected(String classId, int position);

        void onVideoClassSelected(String classId, int position);

        void onExerciseClicked(String classId, String checkListId, int position);
    }

    private final Context context;
    /**
     * Unlike the other adapters, this list may be null; getItemCount treats null as zero, so no
     * row is bound.
     */
    private List<DDScheduleItemBean> data;
    private OnScheduleActionListener listener;
    /**
     * Starts true so the first tap goes through.
     */
    private boolean clickEnabled = true;

    public DDScheduleAdapter(Context context, List<DDScheduleItemBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnScheduleActionListener(OnScheduleActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<DDScheduleItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Checks and closes the gate in one step: it returns true once, then false until
     * setClickEnabled(true). With no listener set it returns false and leaves the gate open, so a
     * tap made before the listener is attached is dropped without locking later taps.
     */
    private boolean takeClick() {
        if (!clickEnabled || listener == null) return false;
        clickEnabled = false;
        return true;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dd_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final DDScheduleItemBean item = data.get(position);
        holder.titleText.setText(item.getClassTitle());
        holder.timeText.setText(AppUtils.formatTimeRange(item.getStartTime(), item.getClassDuration()));
        // The homework link shows only for a non-empty homework id, and while it is GONE its click
        // handler cannot fire.
        holder.homeworkText.setVisibility(TextUtils.isEmpty(item.getHomeworkId()) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // takeClick has already checked the listener for null, so the calls below use it
                // directly.
                if (!takeClick()) return;
                // The literal is compared first, so a null start status falls to onClassSelected
                // instead of throwing.
                if ("700105".equals(item.getStartStatus())) {
                    listener.onVideoClassSelected(item.getClassId(), position);
                } else {
                    listener.onClassSelected(item.getClassId(), position);
                }
            }
        });
        holder.homeworkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's homework id is passed in the check-list-id slot the listener
                // declares.
                if (takeClick()) listener.onExerciseClicked(item.getClassId(), item.getHomeworkId(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView titleText, timeText, homeworkText;

        Holder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            homeworkText = (TextView) itemView.findViewById(R.id.tv_homework);
        }
    }
}
