package com.fennorix.nep.student.business.mine.couponFunction;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon rows: face value, name, expiry and rule. The rule folds open and shut on a tap of
 * its toggle; a tap on an unused coupon (list of type CouponActivity.unUsedType) goes to the
 * listener, used ones are not clickable.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {

    private final String type;
    private final List<CouponBean.DataBean.ListBean> data = new ArrayList<>();
    private OnCouponItemClickListener listener;

    public CouponAdapter(String type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnCouponItemClickListener listener) {
        this.listener = listener;
    }

    public List<CouponBean.DataBean.ListBean> getData() {
        return data;
    }

    public void setData(List<CouponBean.DataBean.ListBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<CouponBean.DataBean.ListBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void release() {
        listener = null;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, final int position) {
        final CouponBean.DataBean.ListBean bean = data.get(position);
        holder.valueView.setText(bean.getDiscountVal());
        holder.nameView.setText(bean.getCouponsName());
        holder.expireView.setText(bean.getExpireTime());
        holder.ruleView.setText(bean.getRule());
        holder.ruleView.setVisibility(bean.isFold() ? View.VISIBLE : View.GONE);
        holder.foldView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setFold(!bean.isFold());
                notifyItemChanged(position);
            }
        });
        final boolean usable = CouponActivity.unUsedType.equals(type);
        holder.itemView.setOnClickListener(usable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        } : null);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView valueView;
        final TextView nameView;
        final TextView expireView;
        final TextView ruleView;
        final TextView foldView;

        CouponHolder(View itemView) {
            super(itemView);
            valueView = (TextView) itemView.findViewById(R.id.tv_value);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            expireView = (TextView) itemView.findViewById(R.id.tv_expire);
            ruleView = (TextView) itemView.findViewById(R.id.tv_rule);
            foldView = (TextView) itemView.findViewById(R.id.tv_fold);
        }
    }
}
