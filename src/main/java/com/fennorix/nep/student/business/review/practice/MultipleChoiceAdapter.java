/*
 * Drives a grid of up to six multiple-choice buttons, giving each a lettered background and
 * collecting the chosen letters in a set. Selection state lives in the attached GridView. bindView
 * reads that state and, as a side effect, adds or removes the row's letter, so getSelected matches
 * the grid only once the affected rows have been bound again. setGridView must be called before
 * any row is bound. disableAll and enableAll flip one shared flag and rebind, which switches every
 * button and every row click at once.
 */
package com.fennorix.nep.student.business.review.practice;

import android.content.Context;
import android.widget.GridView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多选题
 * A...F
 */
public class MultipleChoiceAdapter extends BaseListAdapter<Integer> {
     /**
      * Holds the checked state that this adapter reads. It is null until setGridView is called,
      * and both bindView and clearSelection dereference it.
      */
     private GridView gridView;
     /**
      * Holds the letters "A" to "F" of checked rows and is updated row by row during binding.
      * Because it is a set, binding the same checked row twice still leaves its letter in it only
      * once.
      */
     private Set<String> selectedOptions=new HashSet<String>();
     /**
      * This one flag is read both by bindView, for each button's enabled state, and by isEnabled,
      * for row clicks.
      */
     private boolean enabled=true;
     private Context context;

    public MultipleChoiceAdapter(Context context, List<Integer> list, int layoutId) {
        super(context, list, layoutId);
        this.context=context;
    }

    @Override
    public void bindView(final int position, ViewHolder holder, Integer item) {

        // 设置数字选项
        switch (item){
            // Item values 0 to 5 pick the unchecked A to F backgrounds. Any other value sets no
            // background here.
            case 0:{
                holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_unchecked_a);
                break;
            }
            case 1:{
                holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_unchecked_b);
                break;
            }
            case 2:{
                holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_unchecked_c);
                break;
            }
            case 3:{
                holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_unchecked_d);
                break;
            }
            case 4:{
                holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_unchecked_e);
                break;
            }
            case 5:{
                holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_unchecked_f);
                break;
            }
        }
        //不可编辑状态
        if (!enabled) {
            // Both branches set the state explicitly, so every bound button follows the current
            // flag after disableAll or enableAll.
            holder.findView(R.id.ctv_multiple).setEnabled(false);
        }else{
            holder.findView(R.id.ctv_multiple).setEnabled(true);
        }

        //选择选项
        if (gridView.isItemChecked(item)) {
            // The grid is queried at index item, while the letter and the checked image come from
            // position. For the list [0,1,2,3], row 2 checks grid index 2; if it is checked, the
            // row shows the checked C image, which replaces the unchecked one, and "C" is added.
            switch (position){
                case 0:{
                    holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_checked_a);
                    selectedOptions.add("A");
                    break;
                }
                case 1:{
                    holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_checked_b);
                    selectedOptions.add("B");
                    break;
                }
                case 2:{
                    holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_checked_c);
                    selectedOptions.add("C");
                    break;
                }
                case 3:{
                    holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_checked_d);
                    selectedOptions.add("D");
                    break;
                }
                case 4:{
                    holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_checked_e);
                    selectedOptions.add("E");
                    break;
                }
                case 5:{
                    holder.findView(R.id.ctv_multiple).setBackgroundResource(R.drawable.ic_multiple_checked_f);
                    selectedOptions.add("F");
                    break;
                }
            }
        }else{
            // An unchecked row drops its letter, so after a rebind the set loses options the user
            // cleared. Positions above 5 never reach this switch because getCount caps the rows at
            // six.
            switch (position){
                case 0:{
                    selectedOptions.remove("A");
                    break;
                }
                case 1:{
                    selectedOptions.remove("B");
                    break;
                }
                case 2:{
                    selectedOptions.remove("C");
                    break;
                }
                case 3:{
                    selectedOptions.remove("D");
                    break;
                }
                case 4:{
                    selectedOptions.remove("E");
                    break;
                }
                case 5:{
                    selectedOptions.remove("F");
                    break;
                }
            }
        }

    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    /**
     * Returns the live field rather than a copy, so later bindings change the set a caller already
     * holds.
     */
    public Set<String> getSelected(){
        return selectedOptions;
    }
    /**
     * 清空所有选择的选项
     */
    public void clearSelection(){
        // Only unchecks grid indices 0 to getCount()-1. selectedOptions keeps its letters until
        // each row is bound again.
        for (int i = 0; i < getCount(); i++) {
            gridView.setItemChecked(i, false);
        }
    }

    public void disableAll(){
        // Notifying makes the grid rebind its rows, so each button picks up the new flag.
        enabled=false;
        notifyDataSetChanged();
    }

    public void enableAll(){
        enabled = true;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // Every position shares one flag, so either all rows are clickable or none are.
        return enabled;
    }
    @Override
    public int getCount() {
        // Caps the row count at six to match the six lettered drawables. For example, a list of 8
        // shows 6 rows and a list of 4 shows 4.
        return  items==null?0:(items.size()<6?items.size():6);
    }
}
