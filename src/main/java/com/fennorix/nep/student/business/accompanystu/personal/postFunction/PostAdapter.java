/*
 * Shows each PostBean.PostItem reply with its writer, addressee, relative time and content. Each
 * row gets a click handler that calls back into PostActivity to open the reply editor aimed at
 * that reply.
 */
package com.fennorix.nep.student.business.accompanystu.personal.postFunction;

import android.view.View;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.PostBean;

/**
 * One row per reply to the topic: who wrote it, to whom, when and what. A tap on a reply answers
 * its writer.
 */
class PostAdapter extends CommonAdapter<PostBean.PostItem> {

    private PostActivity activity;

    PostAdapter(PostActivity activity) {
        // Passes no item list at construction and uses the reply row layout.
        super(activity, null, R.layout.item_post_reply);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, ViewHolder holder, final PostBean.PostItem item) {
        holder.setText(R.id.tv_username, item.getCreateUserName());
        holder.setText(R.id.tv_to_username, item.getToCreateUserName());
        holder.setText(R.id.tv_create_time, RelativeTimeFormatter.formatDate(item.getCreateTime()));
        holder.setText(R.id.tv_content, item.getContent());
        // A new listener is set on every bind because rows are reused. Each one captures its own
        // item, so a tap answers the reply currently shown in that row.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes, in order: the reply's reId, the activity's createUserName, the reply
                // writer's id, the signed-in user's id from UserSession and the reply writer's
                // name.
                activity.startResponseActivity(item.getReId(), activity.createUserName, item.getCreateUserId(),
                        UserSession.getUserId(), item.getCreateUserName());
            }
        });
    }
}
