/*
 * Lists voice recordings in a plain list adapter and ties each row to playback and deletion
 * through a RecordActionListener. selectedPosition marks the row last tapped to play, and -1 means
 * none. Tapping a row selects it and refreshes the whole list so the play icon stays only on that
 * row. Deleting clears the selection and stops the VoiceRecordPlayer when it is playing and the
 * deleted row is the selected one.
 */
package com.fennorix.nep.student.business.readaloud;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.voice.VoiceRecordPlayer;
import com.fennorix.nep.student.utils.CommonUtils;

import java.util.List;

public class VoiceRecordAdapter extends BaseListAdapter<RecordBean> {

    private RecordActionListener listener;
    private VoiceRecordPlayer voicePlayer;
    private int selectedPosition = -1;

    public VoiceRecordAdapter(Context context, List<RecordBean> items, int layoutId) {
        super(context, items, layoutId);
        // The player is obtained once, when the adapter is built, and then used by every row's
        // delete handler.
        voicePlayer = VoiceRecordPlayer.getInstance(context);
    }


    @Override
    public void bindView(final int position,ViewHolder viewHolder, final RecordBean item) {
        String time = item.getCurrTime();
        if (!TextUtils.isEmpty(time)) {
            // The title is the 1-based row number written directly before the time text. A row
            // without a time hides the title view.
            viewHolder.setText(R.id.tv_record_title, "" + (position + 1) + "" + time);
            viewHolder.findView(R.id.tv_record_title).setVisibility(View.VISIBLE);
        } else {
            viewHolder.findView(R.id.tv_record_title).setVisibility(View.GONE);
        }
        String minus = item.getStrLength();
        if (!TextUtils.isEmpty(minus)) {
            viewHolder.setText(R.id.tv_record_time, "" + minus);
            viewHolder.findView(R.id.tv_record_time).setVisibility(View.VISIBLE);
        } else {
            viewHolder.findView(R.id.tv_record_time).setVisibility(View.GONE);
        }
        final ImageView voiceIcon = viewHolder.findView(R.id.iv_record_voice);
        // Only unselected rows are forced hidden. The selected row keeps the visibility its view
        // already had, which the row tap sets to visible.
        if (selectedPosition!=position){
            voiceIcon.setVisibility(View.GONE);
        }
        TextView tv_record = viewHolder.findView(R.id.tv_record_title);
        if (selectedPosition==position){
            tv_record.setTextColor(Color.parseColor(""));
        }else{
            tv_record.setTextColor(Color.parseColor(""));
        }
        viewHolder.findView(R.id.iv_record_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters rapid repeat taps, so onDelete fires once per burst.
                if (!CommonUtils.isFastClick()) {
                    listener.onDelete(item);
                    voiceIcon.setVisibility(View.GONE);
                    if (voicePlayer.isPlaying()){
                        if (selectedPosition==position){
                            voicePlayer.stopPlayback();
                        }
                    }
                    //重置选中位置
                    selectedPosition=-1;
                }
            }
        });
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is shown at once on the tapped row; the refresh below then hides it on
                // every other row.
                voiceIcon.setVisibility(View.VISIBLE);
                listener.onPlay(item);
                selectedPosition=position;
                notifyDataSetChanged();
            }
        });
    }

    public void setListener(RecordActionListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not refresh the list; callers must notify for the change to show.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null item list counts as empty.
        return items == null ? 0 : items.size();
    }
}
