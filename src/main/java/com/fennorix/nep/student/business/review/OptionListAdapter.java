/*
 * List adapter for string options. It colours the text of the selected row, shades the background
 * of the highlighted row, and forwards taps on a row's text view to an optional listener. The two
 * positions are independent, and their initial value of -1 matches no row. The setters only store
 * a position, so colours change when rows are bound again.
 */
package com.fennorix.nep.student.business.review;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;

import java.util.List;

/**
 * Description:目录list
 */
public class OptionListAdapter extends BaseListAdapter<String> {
    private OnItemClickListener listener;
    private int selectedPosition = -1;
    private int highlightPosition = -1;

    public OptionListAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
    }
    @Override
    public void bindView(final int pos, final ViewHolder holder, final  String item) {
        holder.setText(R.id.tv_listview, item);
        if (selectedPosition == pos) {
            holder.setTextColor(R.id.tv_listview, GlobalApplication.getContext().getResources().getColor(R.color.color_fbb513));
        } else {
            holder.setTextColor(R.id.tv_listview, GlobalApplication.getContext().getResources().getColor(R.color.translucence));
        }

        // A new click listener is set on each bind, so it captures the current position and item
        // of a recycled row.
        holder.findView(R.id.tv_listview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(pos, holder, item);
                }
            }
        });
        if(highlightPosition==pos){
            holder.setBackgroundColor(R.id.tv_listview, GlobalApplication.getContext().getResources().getColor(R.color.color_f2f2f2));
        }else{
            holder.setBackgroundColor(R.id.tv_listview,GlobalApplication.getContext().getResources().getColor(R.color.white));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setHighlightPosition(int position) {
         this.highlightPosition = position;
    }


    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnItemClickListener {
        void onItemClick(int pos, ViewHolder holder ,String item);
    }
}
