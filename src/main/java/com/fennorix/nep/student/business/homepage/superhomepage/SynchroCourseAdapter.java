/*
 * Lists synchro courses, showing each course's title, the title of its first class and one action
 * button. The button's label and callback depend on signupStatus: "1" means enter the live, any
 * other value means sign up, and both pass the first class's id and the row position. A shared
 * clickable flag lets one tap through at a time: the tap clears it, and the hosting page must call
 * setClickable(true) after handling it, or every further tap is dropped.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DDHomeTbClassItemBean;
import com.fennorix.nep.student.bean.DDTbCoursorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchro courses of the live home page, each shown by its first class. A course not signed up
 * ("1") offers sign-up, a signed-up one offers entering the live. Taps are ignored while
 * setClickable(false), and a tap turns clicks off until the page turns them on again.
 */
public class SynchroCourseAdapter extends RecyclerView.Adapter<SynchroCourseAdapter.Holder> {

    /**
     * Both callbacks receive the id of the course's first class, not a course id.
     */
    public interface OnCourseClickListener {
        void onSignUpClick(String classId, int pos);

        void onEnterLiveClick(String classId, int pos);
    }

    private final Context context;
    private List<DDTbCoursorBean> data;
    private OnCourseClickListener listener;
    /**
     * One flag for all rows, so a single accepted tap blocks every button in the list until it is
     * reset.
     */
    private boolean clickable = true;

    public SynchroCourseAdapter(Context context, List<DDTbCoursorBean> data) {
        this.context = context;
        // Null becomes an empty list so getItemCount never sees null.
        this.data = data == null ? new ArrayList<DDTbCoursorBean>() : data;
    }

    public void setOnCourseClickListener(OnCourseClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<DDTbCoursorBean> data) {
        this.data = data == null ? new ArrayList<DDTbCoursorBean>() : data;
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_synchro_course, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final DDTbCoursorBean course = data.get(position);
        // Each course needs at least one class; an empty classes list throws here during bind.
        final DDHomeTbClassItemBean firstClass = course.getClasses().get(0);
        holder.titleText.setText(course.getCourseTitle());
        holder.classTitleText.setText(firstClass.getClassTitle());
        // Null or any status other than "1" counts as not signed up; "进入直播" labels enter-live and
        // "报名" labels sign-up.
        final boolean signedUp = "1".equals(course.getSignupStatus());
        holder.actionButton.setText(signedUp ? "进入直播" : "报名");
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickable || listener == null) return;
                // Cleared before the callback so a second tap during the handling is ignored; a
                // null listener returns above, leaving clicks on.
                clickable = false;
                if (signedUp) {
                    listener.onEnterLiveClick(firstClass.getClassId(), position);
                } else {
                    listener.onSignUpClick(firstClass.getClassId(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView classTitleText;
        Button actionButton;

        Holder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            classTitleText = (TextView) itemView.findViewById(R.id.tv_class_title);
            actionButton = (Button) itemView.findViewById(R.id.btn_action);
        }
    }
}
