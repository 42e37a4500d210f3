/*
 * Binds up to four single-choice option cells in a GridView. Each cell shows a lettered radio
 * background that switches to a checked drawable when the grid reports the option checked.
 * setGridView must be called before binding, because bindView queries the grid's check state.
 * Checking clears selectedKeys before adding, so the set holds at most one entry. Unlike the
 * multiple-choice adapter, an unchecked cell leaves the set untouched, and there is no enable or
 * clearSelection method.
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

public class RadioAnswerAdapter extends BaseListAdapter<Integer> {

    private Context context;
    private GridView gridView;
    private Set<String> selectedKeys = new HashSet<>();

    public RadioAnswerAdapter(Context context, List<Integer> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
    }

    @Override
    public void bindView(int position, ViewHolder holder, Integer integer) {

        // Each bind starts from the unchecked letter drawable for values 0 to 3; other values
        // match no case and set nothing.
        switch (integer) {
            case 0:
                holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_unchecked_a);
                break;
            case 1:
                holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_unchecked_b);
                break;
            case 2:
                holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_unchecked_c);
                break;
            case 3:
                holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_unchecked_d);
                break;
        }

        // Set on every bind because a recycled view keeps the enabled state it last had.
        if (!enabled){
            holder.findView(R.id.ctv_rodio).setEnabled(false);
        } else {
            holder.findView(R.id.ctv_rodio).setEnabled(true);
        }




        if (gridView.isItemChecked(integer)) {
            switch (position) {
                case 0:
                    holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_checked_a);
                    // Clearing before adding keeps a single selection even when several cells are
                    // bound in one pass.
                    selectedKeys.clear();
                    selectedKeys.add("");
                    break;
                case 1:
                    holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_checked_b);
                    selectedKeys.clear();
                    selectedKeys.add("");
                    break;
                case 2:
                    holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_checked_c);
                    selectedKeys.clear();
                    selectedKeys.add("");
                    break;
                case 3:
                    holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_checked_d);
                    selectedKeys.clear();
                    selectedKeys.add("");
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


    private boolean enabled = true;
    /**
     * Rebinds all cells so each option view picks up the disabled state; nothing in this class
     * turns it back on.
     */
    public void disable(){
        enabled = false;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Caps the cell count at four: 5 items give 4, 2 items give 2, and a null list gives 0.
        return !(items == null) ? items.size() < 4 ? items.size() : 4 : 0;
    }


    @Override
    public boolean isEnabled(int position) {
        // Same answer for every position, so one flag locks or unlocks the whole grid.
        return  enabled;
    }

}
