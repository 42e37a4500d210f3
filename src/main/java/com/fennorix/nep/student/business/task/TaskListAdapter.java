/*
 * Binds each weekly task entry to a list row: the reward count views, the group header, the
 * last-row divider and a status button. Taps on the button or on the whole row go to the
 * ResultCallback registered through setListener, with the entity and its incentive item code. One
 * branch uses onResultWithCode and also passes the row position. All row fields are written
 * through the ViewHolder during bindView.
 */
package com.fennorix.nep.student.business.task;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TaskListBean;
import com.fennorix.nep.student.business.homepage.superhomepage.ResultCallback;

import java.util.List;

/**
 * 周任务章节列表Adapter<br/>
 */
public class TaskListAdapter extends BaseListAdapter<TaskListBean.DataEntity.TaskListEntity>{
    /**
     * Stays null until setListener is called. Every click handler checks it for null, so taps
     * before then do nothing.
     */
    private ResultCallback mListener;

    /**
     * Used to resolve the colour resources for the button text.
     */
    private Context mContext;
    public TaskListAdapter(Context context, List<TaskListBean.DataEntity.TaskListEntity> list, int layoutId) {
        super(context, list, layoutId);
        mContext = context;
    }

    @Override
    public int getCount() {
        // Treats a null item list as zero rows, so the adapter does not throw.
        return items == null ? 0 :items.size();
    }

    @Override
    public void bindView(final int position, ViewHolder holder, TaskListBean.DataEntity.TaskListEntity item) {
        // Final copy so that the anonymous click listeners below can capture the entity.
        final TaskListBean.DataEntity.TaskListEntity entity = item;

        // 设置奖品信息
        bindRewardViews(holder, entity);

        //状态显示
        final Button btn = holder.findView(R.id.btn_commit);
        // Set first on every bind so each row starts from the default selector. Later status
        // branches replace it only where they set their own drawable.
        btn.setBackgroundResource(R.drawable.task_list_item_selector);//默认背景
        // 设置周任务分组
        if("".equals(entity.getRewardCycle())) {
            holder.setText(R.id.tv_item_group_title, "" );

        } else if("".equals(entity.getRewardCycle())) {
            holder.setText(R.id.tv_item_group_title, "" );

        } else if("".equals(entity.getRewardCycle())) {
            holder.setText(R.id.tv_item_group_title, "" );

        } else if("".equals(entity.getRewardCycle())) {
            holder.setText(R.id.tv_item_group_title, "" );

        }

        // The group header layout is shown for matching entries and set to GONE otherwise, so its
        // visibility is written on every bind.
        if("".equals(entity.getIsGroupFirst())) {
            holder.setVisibility(R.id.layout_item_group_title, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.layout_item_group_title, View.GONE);
        }

        // Only the row at position count - 1 hides its divider. For example, with three items that
        // is position 2.
        if(position == getCount() - 1) {
            holder.setVisibility(R.id.view_line, View.INVISIBLE);
        }

        // The item code chooses between two sets of status branches. Within each set, the reward
        // status decides the button text, colour, enabled state and what a tap does.
        if("".equals(entity.getIncentiveItemCode())){
            holder.setText(R.id.tv_task_title, entity.getIncentiveItemName());
            if("".equals(entity.getRewardStatus())) {
                btn.setText("");
                btn.setTextColor(mContext.getResources().getColor(R.color.color_35cafb));
                // In this branch, a tap on the button and a tap on the whole row both report the
                // same entity and code, so either one triggers the same callback.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            mListener.onResult(entity,entity.getIncentiveItemCode());
                        }
                    }
                });
                //整个item的点击
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            mListener.onResult(entity, entity.getIncentiveItemCode());
                        }
                    }
                });
                btn.setEnabled(true);
            } else if( "".equals(entity.getRewardStatus())) {
                btn.setText("");
                btn.setTextColor(Color.WHITE);
                // A disabled button and an empty row listener make this state ignore taps.
                // setOnClickListener also replaces any row listener that was set before.
                btn.setEnabled(false);
                //整个item的点击
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if( "".equals(entity.getRewardStatus())) {
            }

        } else {
            //任务标题
            holder.setText(R.id.tv_task_title, entity.getIncentiveItemName() );
            if( "".equals(entity.getRewardStatus())) {
                btn.setText("");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null){
                            mListener.onResult(entity,entity.getIncentiveItemCode());
                        }
                    }
                });
                btn.setTextColor(mContext.getResources().getColor(R.color.color_35cafb));

                btn.setEnabled(true);
                //整个item的点击
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            mListener.onResult(entity, entity.getIncentiveItemCode());
                        }
                    }
                });
            } else if( "".equals(entity.getRewardStatus())) {
                btn.setText("");
                btn.setTextColor(android.graphics.Color.WHITE);
                // Swaps the default selector for the shape_text_e6e6e6 drawable but leaves the
                // button clickable, so taps still reach the callback.
                btn.setBackgroundResource(R.drawable.shape_text_e6e6e6);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            mListener.onResult(entity, entity.getIncentiveItemCode());
                        }
                    }
                });
                //整个item的点击
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            mListener.onResult(entity, entity.getIncentiveItemCode());
                        }
                    }
                });
            } else if( "".equals(entity.getRewardStatus())) {
                btn.setText("");
                btn.setTextColor(android.graphics.Color.WHITE);
                // This branch uses its own selector. It is the only place the button tap goes
                // through onResultWithCode with the row position, so the callback knows which row
                // was tapped. A tap on the whole row still uses plain onResult.
                btn.setBackgroundResource(R.drawable.task_list_item_getpriz_selector);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            mListener.onResultWithCode(entity, entity.getIncentiveItemCode(), position);
                        }
                    }
                });
                //整个item的点击
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            mListener.onResult(entity, entity.getIncentiveItemCode());
                        }
                    }
                });
                btn.setEnabled(true);
            }
        }
    }

    /**
     * Shows or hides two pairs of reward views: tv_integral_num with iv_jifen, and tv_pearl_num
     * with iv_zhenzhu. A null or empty reward list hides all four views. Otherwise each reward is
     * matched by its reward code. If its count is non-empty, its pair is shown with that count; if
     * not, the pair is cleared and hidden.
     */
    private void bindRewardViews(ViewHolder holder, TaskListBean.DataEntity.TaskListEntity entity) {
        if(entity.getRewards() != null && entity.getRewards().size() > 0) {
            // With exactly one reward, the pair it does not use is hidden first, because the loop
            // below only touches the pair that matches each reward.
            if(entity.getRewards().size() == 1) {
                if("".equals(entity.getRewards().get(0).getRewardCode())){//如果是积分
                    holder.setVisibility(R.id.tv_pearl_num, View.GONE);
                    holder.setVisibility(R.id.iv_zhenzhu, View.GONE);
                } else {
                    holder.setVisibility(R.id.iv_jifen,View.GONE);
                    holder.setVisibility(R.id.tv_integral_num, View.GONE);
                }
            }
            for(int i = 0 ; i < entity.getRewards().size(); i++) {

                if ("".equals(entity.getRewards().get(i).getRewardCode())) {  //如果是积分
                    if (!TextUtils.isEmpty(entity.getRewards().get(i).getRewardNum())) {
                        holder.setVisibility(R.id.tv_integral_num, View.VISIBLE);
                        holder.setVisibility(R.id.iv_jifen, View.VISIBLE);
                        holder.setText(R.id.tv_integral_num,entity.getRewards().get(i).getRewardNum() + "");
                    }  else {
                        holder.setText(R.id.tv_integral_num, "");
                        holder.setVisibility(R.id.iv_jifen,  View.GONE);
                        holder.setVisibility(R.id.tv_integral_num, View.GONE);
                    }
                } else if("".equals(entity.getRewards().get(i).getRewardCode())){  //如果是珍珠
                    if (!TextUtils.isEmpty(entity.getRewards().get(i).getRewardNum())) {
                        holder.setVisibility(R.id.tv_pearl_num, View.VISIBLE);
                        holder.setVisibility(R.id.iv_zhenzhu, View.VISIBLE);
                        holder.setText(R.id.tv_pearl_num,entity.getRewards().get(i).getRewardNum() + "");
                    } else {
                        holder.setText(R.id.tv_pearl_num, "" );
                        holder.setVisibility(R.id.tv_pearl_num, View.GONE);
                        holder.setVisibility(R.id.iv_zhenzhu, View.GONE);
                    }
                }
            }
        } else {
            holder.setVisibility(R.id.tv_pearl_num, View.GONE);
            holder.setVisibility(R.id.iv_zhenzhu, View.GONE);
            holder.setVisibility(R.id.iv_jifen, View.GONE);
            holder.setVisibility(R.id.tv_integral_num, View.GONE);
        }
    }

    /**
     * Replaces any earlier callback. Passing null stops tap reporting, because every handler
     * checks for null.
     */
    public void setListener(ResultCallback mListener){
        this.mListener = mListener;
    }
}
