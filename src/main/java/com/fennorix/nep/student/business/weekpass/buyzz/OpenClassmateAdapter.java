/*
 * List adapter whose rows are the UserInfoBean entries of BuyOpenClassmateBean; the constructor
 * hands the context, the items and the row layout resource to BaseListAdapter.
 */
package com.fennorix.nep.student.business.weekpass.buyzz;

import android.content.Context;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.bean.BuyOpenClassmateBean;

import java.util.List;

/**
 * 已开通周周通的同学列表（每位同学一行）
 */
public class OpenClassmateAdapter extends BaseListAdapter<BuyOpenClassmateBean.DataBean.UserInfoBean> {

    public OpenClassmateAdapter(Context context, List<BuyOpenClassmateBean.DataBean.UserInfoBean> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void bindView(int position, ViewHolder holder, BuyOpenClassmateBean.DataBean.UserInfoBean item) {
    }
}
