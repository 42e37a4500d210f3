/*
 * Drives a grid of up to seven single-choice buttons lettered A to G and keeps at most one chosen
 * letter. As rows are bound, bindView reads the attached GridView's checked state. For a checked
 * row it clears the set and adds that row's letter, so the last checked row to be bound wins.
 * Unchecked rows remove nothing, so a letter stays until another checked row is bound. disableAll
 * sets one shared flag and rebinds, turning off every button and every row click.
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
 * 单选题
 * A...G
 */
public class SingleChoiceAdapter extends BaseListAdapter<Integer> {
     /**
      * Null until setGridView is called, and bindView dereferences it on every bind.
      */
     private GridView gridView;
     /**
      * Holds zero or one letter, because each checked bind clears the set before adding.
      */
     private Set<String> selectedOptions=new HashSet<String>();
     /**
      * Read by bindView for each button's enabled state and by isEnabled for row clicks.
      */
     private boolean enabled=true;
     private Context context;

    public SingleChoiceAdapter(Context context, List<Integer> list, int layoutId) {
        super(context, list, layoutId);
        this.context=context;
    }

    @Override
    public void bindView(final int position, ViewHolder holder, Integer item) {

        // 设置数字选项
        switch (item){
           // Item values 0 to 6 pick the unchecked A to G backgrounds. Any other value sets no
           // background here.
           case 0:{
                holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_unchecked_a);
                break;
            }
            case 1:{
                holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_unchecked_b);
                break;
            }
            case 2:{
                holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_unchecked_c);
                break;
            }
            case 3:{
                holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_unchecked_d);
                break;
            }
            case 4:{
                holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_unchecked_e);
                break;
            }
            case 5:{
                holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_unchecked_f);
                break;
            }
            case 6:{
                holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_unchecked_g);
                break;
            }
        }
        //不可编辑状态
        if (!enabled) {
            // Both branches set the state, so every bound button follows the current flag.
            holder.findView(R.id.ctv_rodio).setEnabled(false);
        }else{
            holder.findView(R.id.ctv_rodio).setEnabled(true);
        }

        //选择选项
        if (gridView.isItemChecked(item)) {
            // The grid is queried at index item, while the letter and the checked image come from
            // position. For the list [0,1,2], row 1 checks grid index 1; if it is checked, the row
            // shows the checked B image and the set becomes {"B"}.
            switch (position){
                case 0:{
                    holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_checked_a);
                    // Clearing before adding keeps a single answer. For example, binding checked
                    // row 1 and then checked row 3 leaves only "D".
                    selectedOptions.clear();
                    selectedOptions.add("A");
                    break;
                }
                case 1:{
                    holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_checked_b);
                    selectedOptions.clear();
                    selectedOptions.add("B");
                    break;
                }
                case 2:{
                    holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_checked_c);
                    selectedOptions.clear();
                    selectedOptions.add("C");
                    break;
                }
                case 3:{
                    holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_checked_d);
                    selectedOptions.clear();
                    selectedOptions.add("D");
                    break;
                }
                case 4:{
                    holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_checked_e);
                    selectedOptions.clear();
                    selectedOptions.add("E");
                    break;
                }
                case 5:{
                    holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_checked_f);
                    selectedOptions.clear();
                    selectedOptions.add("F");
                    break;
                }
                case 6:{
                    holder.findView(R.id.ctv_rodio).setBackgroundResource(R.drawable.ic_radio_checked_g);
                    selectedOptions.clear();
                    selectedOptions.add("G");
                    break;
                }
            }
        }

    }

    /**
     * Must be called before the grid binds rows, since bindView uses gridView without a null check.
     */
    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    /**
     * Returns the live field, so later bindings change the set a caller already holds.
     */
    public Set<String> getSelected(){
        return selectedOptions;
    }

    public void disableAll(){
        // Notifying makes the grid rebind its rows, so each button is drawn disabled.
        enabled=false;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // One flag covers every position, so either all rows accept clicks or none do.
        return enabled;
    }
    @Override
    public int getCount() {
        // Caps the row count at seven to match the seven lettered drawables. For example, a list
        // of 9 shows 7 rows and a list of 3 shows 3.
        return  items==null?0:(items.size()<7?items.size():7);
    }
}
