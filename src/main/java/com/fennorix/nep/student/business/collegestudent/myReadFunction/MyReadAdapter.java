/*
 * Binds each reading companionship to a row and turns a tap into a "changetrue" broadcast. The
 * broadcast carries a chat message addressed to the row's tutor, plus the course id. The adapter
 * never opens the chat itself, so whichever receiver handles the broadcast decides what happens.
 */
package com.fennorix.nep.student.business.collegestudent.myReadFunction;

import android.content.Intent;
import android.view.View;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.MyReadBean;

/**
 * One row per reading companionship: course, tutor, school and subject. A tap sends the
 * "changetrue" broadcast that the screen answers by opening the companionship's chat.
 */
class MyReadAdapter extends CommonAdapter<MyReadBean> {

    /**
     * The item list starts as null; rows are supplied later through the base adapter.
     */
    MyReadAdapter(MyReadActivity activity) {
        super(activity, null, R.layout.item_my_read);
    }

    @Override
    public void bindView(int position, ViewHolder holder, final MyReadBean item) {
        holder.setText(R.id.tv_course_name, item.getCoursesName());
        holder.setText(R.id.tv_teacher_name, item.getTeacherName());
        holder.setText(R.id.tv_school, item.getSchoolName());
        holder.setText(R.id.tv_subject, item.getSubject());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The companionship id travels as the message's order id, and the course id rides
                // beside the message as a separate extra.
                ChatMessage message = new ChatMessage();
                message.setReceivedUserName(item.getTeacherName());
                message.setReceivedUserID(item.getTeacherId());
                message.setOrderID(item.getId());
                Intent intent = new Intent("changetrue");
                intent.putExtra("message", message);
                intent.putExtra("coursesId", item.getCoursesId());
                context.sendBroadcast(intent);
            }
        });
    }
}
