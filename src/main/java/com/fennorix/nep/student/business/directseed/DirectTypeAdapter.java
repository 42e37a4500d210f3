package com.fennorix.nep.student.business.directseed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DirectBean;

import java.util.ArrayList;

public class DirectTypeAdapter extends BaseListAdapter<DirectBean.DataEntity.TypeListEntity> {

    private int selectedIndex;

    public DirectTypeAdapter(Context paramContext, ArrayList<DirectBean.DataEntity.TypeListEntity> paramList, int paramInt) {
        super(paramContext, paramList, paramInt);
    }

    @Override
    public void bindView(final int paramInt, ViewHolder paramViewHolder, DirectBean.DataEntity.TypeListEntity item) {
        TextView courseName = paramViewHolder.findView(R.id.coursename);
        if (!TextUtil.isAnyBlank(item.getTypeTitle())) {
            courseName.setText(item.getTypeTitle());
        } else {
            courseName.setText("");
        }
        if (selectedIndex == paramInt) {
            courseName.setTextColor(context.getResources().getColor(R.color.text_fbb513));
            paramViewHolder.setVisibility(R.id.bottom_divice, View.VISIBLE);
        } else {
            courseName.setTextColor(context.getResources().getColor(R.color.black));
            paramViewHolder.setVisibility(R.id.bottom_divice, View.INVISIBLE);
        }
    }
    public void setSelectedIndex(int paramInt) {
        selectedIndex = paramInt;
        notifyDataSetChanged();
    }
}
