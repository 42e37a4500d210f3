/*
 * Binds course beans to rows and forwards both row taps and sign-up-button taps to one
 * CourseItemListener. setData replaces the list and redraws every row, and subclasses reach the
 * same list through the protected data field. The button label depends only on the sign-up status
 * being exactly "1".
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Course rows of a subject tab: title, time and a sign-up button ("已报名" once signed up).
 * courseType is the tab's subject kind (0 maths ... 4 physics).
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.Holder> {

    private final int courseType;
    private final Context context;
    /**
     * Never null: both the initializer and setData guarantee a list, so getItemCount and binding
     * need no null check.
     */
    protected List<CourseItemBean.CourseListBean> data = new ArrayList<>();
    private CourseItemListener itemListener;

    public CourseAdapter(int courseType, Context context) {
        this.courseType = courseType;
        this.context = context;
    }

    /**
     * May be left unset; each click handler checks for null at click time, so taps are then
     * ignored and the listener can be set after rows are bound.
     */
    public void setItemListener(CourseItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setData(List<CourseItemBean.CourseListBean> data) {
        // Stores the given list itself rather than a copy, so later changes to it show only after
        // another notify call.
        this.data = data == null ? new ArrayList<CourseItemBean.CourseListBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, not the stored one, so a subclass built with a null
        // context still gets rows.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ban_course, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final CourseItemBean.CourseListBean bean = data.get(position);
        holder.titleText.setText(bean.getCourseTitle());
        holder.timeText.setText(bean.getTimeArrange());
        // Any status other than the string "1", null included, shows the sign-up label; calling
        // equals on the literal avoids a null pointer.
        holder.signUpText.setText("1".equals(bean.getSignupStatus()) ? "已报名" : "报名");
        // The position captured here is the one at bind time, and it is passed to the listener
        // together with the bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) itemListener.onItemClick(position, bean);
            }
        });
        holder.signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) itemListener.onSignUpClick(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView titleText, timeText, signUpText;

        Holder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            signUpText = (TextView) itemView.findViewById(R.id.tv_sign_up);
        }
    }
}
