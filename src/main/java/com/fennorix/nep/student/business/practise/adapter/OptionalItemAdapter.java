/*
 * Shows a list of OptionalItems as numbered rows, each with an option image and a hidden-or-shown
 * right/wrong marker. The item list is shared with the caller, and selectItem changes its image
 * fields in place before rebinding every row. A tap reports the row position to the
 * PageJumpListener, but only when clickable is true. The adapter does not move the selection on a
 * tap; the caller decides whether to call selectItem. showResult decides whether the right/wrong
 * marker is visible on every row.
 */
package com.fennorix.nep.student.business.practise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.practise.OptionalItems;
import com.fennorix.nep.student.business.practise.PageJumpListener;

import java.util.List;

public class OptionalItemAdapter extends RecyclerView.Adapter {


    /**
     * -1 means no row is selected; only selectItem changes it.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    private List<OptionalItems> items;
    private PageJumpListener listener;
    /**
     * Public, so it can be set directly, but only setShowResult also rebinds the rows.
     */
    public boolean showResult;
    private boolean clickable = true;

    public OptionalItemAdapter(Context context, List<OptionalItems> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((OptionalViewHolder) holder, position);

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public OptionalViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_optianal_question, parent, false);
        return new OptionalViewHolder(view);
    }

    /**
     * Only items whose image is currently the normal or select drawable are touched, so any other
     * image survives. Example: images [normal, select, other] with selectItem(0) become [select,
     * normal, other].
     */
    public void selectItem(int position) {
        selectedPosition = position;
        for (int i = 0; i < items.size(); i++) {
            int image = items.get(i).getImageRes();
            if (i == position) {
                if (image == R.drawable.ic_optional_normal || image == R.drawable.ic_optional_select) {
                    items.get(i).setImageRes(R.drawable.ic_optional_select);
                }
            } else {
                if (image == R.drawable.ic_optional_normal || image == R.drawable.ic_optional_select) {
                    items.get(i).setImageRes(R.drawable.ic_optional_normal);
                }
            }
        }
        // Every row is rebound, because the previously selected row also changed its image.
        notifyDataSetChanged();
    }

    public void bindItemView(OptionalViewHolder holder, final int position) {
        OptionalItems item = items.get(position);
        holder.optionImage.setImageResource(item.getImageRes());

        // Only isRight 0 gives the wrong icon; any other value gives the right icon.
        switch (item.isRight()) {
            case 0:
                holder.rightImage.setImageResource(R.drawable.ic_optional_wrong);
                break;
            default:
                holder.rightImage.setImageResource(R.drawable.ic_optional_right);
                break;
        }

        // The icon is always set above, so hiding it here only controls its visibility.
        if (showResult) {
            holder.rightImage.setVisibility(View.VISIBLE);
        } else {
            holder.rightImage.setVisibility(View.GONE);
        }

        // Labels are 1-based: position 2 shows "3.".
        holder.positionText.setText(String.valueOf(position + 1) + ".");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's position is captured at bind time and forwarded as is; a null listener
                // or clickable false makes the tap do nothing.
                if (listener != null & clickable) {
                    listener.answerLetter(position);
                }
            }
        });
    }

    public void setOptionListener(PageJumpListener listener) {
        this.listener = listener;
    }

    public void setShowResult(boolean showResult){
        this.showResult = showResult;
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable){
        this.clickable = clickable;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up the three child views once per inflated row so later binds reuse them.
     */
    class OptionalViewHolder extends RecyclerView.ViewHolder {
        ImageView optionImage,rightImage;
        TextView positionText;

        OptionalViewHolder(View itemView) {
            super(itemView);
            optionImage = (ImageView) itemView.findViewById(R.id.iv_option);
            rightImage = (ImageView) itemView.findViewById(R.id.iv_right);
            positionText = (TextView) itemView.findViewById(R.id.tv_position);

        }
    }
}
