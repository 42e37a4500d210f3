/*
 * Lists today's lives, one row per entry showing its class title and start time. A tap reports the
 * entry's class id and position, but only while the shared clickable flag is set; the tap clears
 * it and taps stay off until the hosting page calls setClickable(true). setData swaps the whole
 * list and redraws.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DDTodayLiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's lives of the live home page; a tap reports the class. Taps are ignored while
 * setClickable(false), and a tap turns clicks off until the page turns them on again.
 */
public class TodayLiveAdapter extends RecyclerView.Adapter<TodayLiveAdapter.Holder> {

    public interface OnLiveClickListener {
        void onTodayLiveClick(String classId, int pos);
    }

    private final Context context;
    private List<DDTodayLiveBean> data;
    private OnLiveClickListener listener;
    /**
     * One flag for all rows, starting true; the adapter itself only ever clears it.
     */
    private boolean clickable = true;

    public TodayLiveAdapter(Context context, List<DDTodayLiveBean> data) {
        this.context = context;
        // Null becomes an empty list so getItemCount never sees null.
        this.data = data == null ? new ArrayList<DDTodayLiveBean>() : data;
    }

    public void setOnLiveClickListener(OnLiveClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<DDTodayLiveBean> data) {
        this.data = data == null ? new ArrayList<DDTodayLiveBean>() : data;
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_today_live, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final DDTodayLiveBean item = data.get(position);
        holder.titleText.setText(item.getClassTitle());
        // Shown exactly as the bean holds it; no time formatting happens here.
        holder.timeText.setText(item.getStartTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener returns before the flag is touched, so a listener set later
                // still gets the first tap.
                if (!clickable || listener == null) return;
                // Cleared before calling out so a quick double tap fires only one callback.
                clickable = false;
                listener.onTodayLiveClick(item.getClassId(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView timeText;

        Holder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
