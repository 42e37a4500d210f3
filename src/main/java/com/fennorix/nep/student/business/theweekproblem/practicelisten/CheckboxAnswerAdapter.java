/*
 * Binds up to six multiple-choice option cells in a GridView. Each cell shows a lettered unchecked
 * or checked background depending on the grid's check state. The grid must be supplied through
 * setGridView before any cell is bound, because bindView reads its checked items, and
 * clearSelection also unchecks through it. disable and enable flip a shared flag and rebind every
 * cell, so the option views and the adapter's isEnabled stay in agreement. getSelectedKeys returns
 * the same set instance that bindView updates as cells are bound.
 */
package com.fennorix.nep.student.business.theweekproblem.practicelisten;

import android.content.Context;
import android.widget.GridView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CheckboxAnswerAdapter extends BaseListAdapter<Integer> {

    private Context context;
    private GridView gridView;
    private Set<String> selectedKeys = new HashSet<>();

    public CheckboxAnswerAdapter(Context context, List<Integer> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
    }

    @Override
    public void bindView(int position, ViewHolder holder, Integer integer) {

        // The item value picks the unchecked letter drawable; values outside 0 to 5 match no case
        // and set no background.
        switch (integer) {
            case 0:
                holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_unchecked_a);
                break;
            case 1:
                holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_unchecked_b);
                break;
            case 2:
                holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_unchecked_c);
                break;
            case 3:
                holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_unchecked_d);
                break;
            case 4:
                holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_unchecked_e);
                break;
            case 5:
                holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_unchecked_f);
                break;
        }

        // Applied on every bind rather than only when the flag changes, because a recycled view
        // keeps whatever enabled state it last had.
        if (!enabled){
            holder.findView(R.id.ctv_multiple).setEnabled(false);
        } else {
            holder.findView(R.id.ctv_multiple).setEnabled(true);
        }


        // When the grid reports this option checked, the checked drawable replaces the unchecked
        // one set just above, so the two switches must stay in this order.
        if (gridView.isItemChecked(integer)) {
            switch (position) {
                case 0:
                    holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_checked_a);
                    selectedKeys.add("");
                    break;
                case 1:
                    holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_checked_b);
                    selectedKeys.add("");
                    break;
                case 2:
                    holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_checked_c);
                    selectedKeys.add("");
                    break;
                case 3:
                    holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_checked_d);
                    selectedKeys.add("");
                    break;
                case 4:
                    holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_checked_e);
                    selectedKeys.add("");
                    break;
                case 5:
                    holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_checked_f);
                    selectedKeys.add("");
                    break;
            }
        } else {
            // An unchecked cell only updates the selection set; its background stays the unchecked
            // drawable chosen earlier in this bind.
            switch (position) {
                case 0:
                    selectedKeys.remove("");
                    break;
                case 1:
                    selectedKeys.remove("");
                    break;
                case 2:
                    selectedKeys.remove("");
                    break;
                case 3:
                    selectedKeys.remove("");
                    break;
                case 4:
                    selectedKeys.remove("");
                    break;
                case 5:
                    selectedKeys.remove("");
                    break;
            }
        }
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public Set<String> getSelectedKeys() {
        return selectedKeys;
    }

    /**
     * Unchecks each position up to getCount through the grid, so setGridView must have been called
     * first.
     */
    public void clearSelection() {
        for (int i = 0; i < getCount(); i++) {
            gridView.setItemChecked(i, false);
        }

    }


    /**
     * Read by both bindView and isEnabled; starts true, so cells are clickable until disable is
     * called.
     */
    private boolean enabled = true;
    public void disable(){
        enabled = false;
        notifyDataSetChanged();
    }


    public void enable(){
        enabled = true;
        notifyDataSetChanged();
    }

    /**
     * Gives the same answer for every position, so disabling blocks clicks on all cells at once.
     */
    @Override
    public boolean isEnabled(int position) {
        return  enabled;
    }

    @Override
    public int getCount() {
        // Caps the cell count at six: for example 8 items give 6, 3 items give 3, and a null list
        // gives 0.
        return !(items == null) ? items.size() < 6 ? items.size() : 6 : 0;
    }

}
