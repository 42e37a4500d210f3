/*
 * Lets the user pick one of six feedback types from a list shown in a GenericDialog. The
 * constructor makes one FeedbackType per label, with the first one already selected, and binds
 * them through FeedbackTypeAdapter. Tapping a row marks only that row as chosen, reports its index
 * to the FeedbackView listener and dismisses the dialog. The cancel and ok texts both only
 * dismiss, leaving the selection unchanged.
 */
package com.fennorix.nep.student.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.FeedbackType;
import com.fennorix.nep.student.business.mine.feedbackFunction.FeedbackView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeDialog extends GenericDialog {

    private ListView listView;
    /**
     * As a field initialiser this runs after the GenericDialog constructor, so getContext() is
     * already available. The array order sets the index passed to showType.
     */
    private String[] types = {
            getContext().getResources().getString(R.string.function_opinion),
            getContext().getResources().getString(R.string.page_opinion),
            getContext().getResources().getString(R.string.mine_new_function),
            getContext().getResources().getString(R.string.operation_opinion),
            getContext().getResources().getString(R.string.flow_opinion),
            getContext().getResources().getString(R.string.other)
    };
    /**
     * Has the same order and length as types, so rows and indexes match one to one.
     */
    private ArrayList<FeedbackType> items;
    private FeedbackTypeAdapter adapter;
    private TextView cancelText;
    private TextView okText;
    private FeedbackView listener;

    class FeedbackTypeAdapter extends BaseListAdapter<FeedbackType> {

        public FeedbackTypeAdapter(Context context, List<FeedbackType> data, int resId) {
            super(context, data, resId);
        }

        @Override
        public void bindView(final int position, ViewHolder holder, FeedbackType item) {
            // Only the check mark's visibility shows the choice.
            if (item.isChoose()) {
                holder.setVisibility(R.id.iv_choosed, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_choosed, View.GONE);
            }
            holder.setText(R.id.tv_type, item.getType());
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loops over types.length and relies on items having one entry per label. For
                    // example, tapping row 2 leaves only items.get(2) chosen.
                    for (int i = 0; i < types.length; i++) {
                        if (i == position) {
                            items.get(i).setIsChoose(true);
                        } else {
                            items.get(i).setIsChoose(false);
                        }
                    }
                    // Refreshes the check marks before the dialog closes, so the choice still
                    // shows if the same dialog is shown again.
                    adapter.notifyDataSetChanged();
                    listener.showType(position);
                    dismiss();
                }
            });
        }
    }


    public FeedbackTypeDialog(Context context, FeedbackView listener) {
        super(context);
        // Replaces the GenericDialog layout, so the views below come from popup_choose_type.
        setContentView(R.layout.popup_choose_type);
        this.listener = listener;
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        okText = (TextView) findViewById(R.id.tv_ok);
        okText.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        items = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            FeedbackType type = new FeedbackType();
            // Index 0 starts selected, but showType is only called once a row is tapped.
            if (i == 0) {
                type.setIsChoose(true);
            } else {
                type.setIsChoose(false);
            }
            type.setType(types[i]);
            items.add(type);
        }
        adapter = new FeedbackTypeAdapter(context, items, R.layout.item_feedback_type);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                dismiss();
                break;
            default:
                break;
        }
        super.onClick(v);
    }
}
