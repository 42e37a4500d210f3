/*
 * Keeps the chat's messages in one list and builds rows from it. The three add methods change the
 * list and then call notifyDataSetChanged so the list view redraws. isOwn decides a row's side
 * from the message's position string, and both getItemViewType and getView rely on it so that
 * recycled rows keep a matching layout.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The order chat's messages: own ones (odd positions) on the right, the student's on the left,
 * each with the sender's name, the time and the words.
 */
class ChatAdapter extends BaseAdapter {

    private Context context;
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();

    ChatAdapter(Context context) {
        this.context = context;
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    public void addMessages(List<ChatMessage> list) {
        messages.addAll(list);
        notifyDataSetChanged();
    }

    /** Older messages, placed above the shown ones. */
    public void insertMessages(List<ChatMessage> list) {
        // Adding at index 0 keeps the given order and shifts the shown rows down: existing [D, E]
        // plus [A, B, C] becomes [A, B, C, D, E].
        messages.addAll(0, list);
        notifyDataSetChanged();
    }

    private boolean isOwn(int position) {
        String place = messages.get(position).getPosition();
        // Null or empty means the student's side; otherwise the text is parsed, so "1" or "5" is
        // own and "0" is not, "-1" is not own either because -1 % 2 is -1 in Java, and non-numeric
        // text makes parseInt throw.
        return place != null && place.length() > 0 && Integer.parseInt(place) % 2 == 1;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are list indexes, so after insertMessages the same ID names a different message.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, so the list view keeps a separate recycle pool for each and hands getView a
        // convertView of the matching type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isOwn(position) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean own = isOwn(position);
        if (convertView == null) {
            convertView = View.inflate(context, own ? R.layout.chat_right_text : R.layout.item_chat_text_from, null);
        }
        ChatMessage message = messages.get(position);
        // Send time is epoch milliseconds as text; null or empty shows a blank, and non-numeric
        // text makes Long.valueOf throw.
        String time = message.getSendTime();
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(
                time == null || time.length() == 0 ? "" : DateUtils.formatMillisToDateTime(Long.valueOf(time)));
        ((TextView) convertView.findViewById(own ? R.id.tv_username : R.id.tv_userName)).setText(message.getSendUserName());
        ((TextView) convertView.findViewById(own ? R.id.chat_right_item_content_righttext : R.id.tv_content))
                .setText(message.getMsgContent());
        return convertView;
    }
}
