/*
 * Binds one reward-flow record per list row: the update time as a formatted date, the incentive
 * name, a sign showing whether the flow goes out or in, and an icon chosen by one reward type that
 * applies to the whole list. The owner should call setRewardType before rows are drawn for the
 * icon to match; until then the field holds 0, so the first case's icon is used. The last row
 * hides its divider so the list ends without a trailing line.
 */
package com.fennorix.nep.student.business.task;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.RewardDetailBean;
import com.fennorix.nep.student.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class CaiBenDetailAdapter extends BaseListAdapter<RewardDetailBean> {
    /**
     * Read by bindView for every row; values with no matching case leave the ImageView showing
     * whatever drawable it already had.
     */
    private int rewardType;

    public CaiBenDetailAdapter(Context context, List<RewardDetailBean> items, int layoutId) {
        super(context, items, layoutId);

        // Kept in the inherited field so bindView can resolve the dimension resource for the title
        // margin.
        this.context = context;

    }

    @Override
    public void bindView(int i, ViewHolder holder, RewardDetailBean item) {
        ImageView ivIcon = holder.findView(R.id.iv_reward_icon);
        TextView tvTitle = holder.findView(R.id.tv_task_title);
        TextView tvData = holder.findView(R.id.tv_date);
        TextView tvRewardNum = holder.findView(R.id.tv_reward_num);
        Date date=new Date();

        // updateTime must be a decimal string of epoch milliseconds; anything else, including
        // null, makes Long.parseLong throw NumberFormatException.
        date.setTime(Long.parseLong(item.getUpdateTime()));
        tvData.setText(DateUtils.formatDateWithPattern(date,"yyyy-MM-dd HH:mm"));
        tvTitle.setText(item.getIncentiveName());
        if(item.getIncentiveName().startsWith("")){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            params.leftMargin=0;
            tvTitle.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            params.leftMargin =(int) context.getResources().getDimension(R.dimen.DIMEN_10PX);
            tvTitle.setLayoutParams(params);
        }
        // flowType "1" gets a minus sign and every other value gets a plus; flowType must not be
        // null or equals throws.
        if(item.getFlowType().equals("1")){
            tvRewardNum.setText("-");
            tvRewardNum.setTextColor(Color.parseColor(""));
        }else {
            tvRewardNum.setText("+");
            tvRewardNum.setTextColor(Color.parseColor(""));
        }
        // Compares against getCount so only the final row hides the divider: with 5 items, row 4
        // hides it and rows 0 to 3 show it. Both branches set visibility because row views are
        // reused.
        if(i==getCount()-1){
            holder.setVisibility(R.id.view_line, View.GONE);
        }else {
            holder.setVisibility(R.id.view_line, View.VISIBLE);
        }

        switch (rewardType) {
            case 0: // 积分
                ivIcon.setImageResource(R.drawable.ic_integral_bigger_icon);
                break;
            case 1: // 珍珠
                ivIcon.setImageResource(R.drawable.ic_pearl_bigger_icon);
                break;
            case 3:
                ivIcon.setImageResource(R.drawable.ic_caibei_nlb_small_icon);
                break;
            case 4:
                ivIcon.setImageResource(R.drawable.ic_caibei_zzm_small_icon);
                break;
            case 5:
                ivIcon.setImageResource(R.drawable.ic_caibei_fll_small_icon);
                break;
        }
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
