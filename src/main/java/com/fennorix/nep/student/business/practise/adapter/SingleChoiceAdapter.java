/*
 * Draws a fixed number of choice rows that have no backing data, only a count set at construction.
 * Each row's icon depends on its position, on answerType, and on whether it matches
 * selectedPosition. answerType 0 picks lettered radio icons; any other value picks a right/wrong
 * icon pair. A tap only reports the position to the PageJumpListener when clickable is true. The
 * listener must call setSelectedPosition itself, which rebinds all rows so the old and new checked
 * rows both redraw.
 */
package com.fennorix.nep.student.business.practise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.practise.PageJumpListener;

public class SingleChoiceAdapter extends RecyclerView.Adapter {


    /**
     * -1 means no row is checked.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    private int itemCount;
    private PageJumpListener listener;
    private boolean clickable = true;
    /**
     * 0 selects lettered icons; any other value selects the right/error icon pair.
     */
    private int answerType;

    public SingleChoiceAdapter(Context context, int itemCount, int answerType) {
        this.inflater = LayoutInflater.from(context);
        this.itemCount = itemCount;
        this.answerType = answerType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ChoiceViewHolder) holder, position);

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ChoiceViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_single_question, parent, false);
        return new ChoiceViewHolder(view);
    }

    /**
     * Rebinding everything clears the old checked row and marks the new one in one pass.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    /**
     * In letter mode, positions 0 to 6 map to a to g, and every position from 7 up reuses g. In
     * right/error mode, position 0 is the right icon and every other position is the error icon.
     */
    private void setUncheckedIcon(ImageView imageView, int position, int answerType) {
        if (answerType == 0) {
            if (position == 0) {
                imageView.setImageResource(R.drawable.ic_radio_unchecked_a);
            } else if (position == 1) {
                imageView.setImageResource(R.drawable.ic_radio_unchecked_b);
            } else if (position == 2) {
                imageView.setImageResource(R.drawable.ic_radio_unchecked_c);
            } else if (position == 3) {
                imageView.setImageResource(R.drawable.ic_radio_unchecked_d);
            } else if (position == 4) {
                imageView.setImageResource(R.drawable.ic_radio_unchecked_e);
            } else if (position == 5) {
                imageView.setImageResource(R.drawable.ic_radio_unchecked_f);
            } else if (position == 6) {
                imageView.setImageResource(R.drawable.ic_radio_unchecked_g);
            } else {
                imageView.setImageResource(R.drawable.ic_radio_unchecked_g);
            }
        } else {
            if (position == 0) {
                imageView.setImageResource(R.drawable.ic_right_normal);
            } else {
                imageView.setImageResource(R.drawable.ic_error_normal);
            }
        }
    }

    /**
     * Mirrors setUncheckedIcon with the checked drawables, so a row's letter or meaning stays the
     * same when it is selected.
     */
    private void setCheckedIcon(ImageView imageView, int position, int answerType) {
        if (answerType == 0) {
            if (position == 0) {
                imageView.setImageResource(R.drawable.ic_radio_checked_a);
            } else if (position == 1) {
                imageView.setImageResource(R.drawable.ic_radio_checked_b);
            } else if (position == 2) {
                imageView.setImageResource(R.drawable.ic_radio_checked_c);
            } else if (position == 3) {
                imageView.setImageResource(R.drawable.ic_radio_checked_d);
            } else if (position == 4) {
                imageView.setImageResource(R.drawable.ic_radio_checked_e);
            } else if (position == 5) {
                imageView.setImageResource(R.drawable.ic_radio_checked_f);
            } else if (position == 6) {
                imageView.setImageResource(R.drawable.ic_radio_checked_g);
            } else {
                imageView.setImageResource(R.drawable.ic_radio_checked_g);
            }
        } else {
            if (position == 0) {
                imageView.setImageResource(R.drawable.ic_right_select);
            } else {
                imageView.setImageResource(R.drawable.ic_error_select);
            }
        }
    }

    /**
     * Example: answerType 1 with selectedPosition 1 gives row 0 ic_right_normal and row 1
     * ic_error_select.
     */
    public void bindItemView(ChoiceViewHolder holder, final int position) {

        if (selectedPosition == position) {
            setCheckedIcon(holder.optionImage, position, answerType);
        } else {
            setUncheckedIcon(holder.optionImage, position, answerType);
        }


        // The click does not change selectedPosition; the listener is expected to report the
        // answer and then call setSelectedPosition.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null & clickable) {
                    listener.answerLetter(position);
                }
            }
        });
    }

    public void setOptionListener(PageJumpListener listener) {
        this.listener = listener;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at construction; changing the number of rows needs a new adapter.
        return itemCount;
    }

    class ChoiceViewHolder extends RecyclerView.ViewHolder {
        ImageView optionImage;

        ChoiceViewHolder(View itemView) {
            super(itemView);
            optionImage = (ImageView) itemView.findViewById(R.id.iv_option);

        }
    }
}
