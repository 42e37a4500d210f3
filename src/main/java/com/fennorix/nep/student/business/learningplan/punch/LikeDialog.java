package com.fennorix.nep.student.business.learningplan.punch;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.nep.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 集赞兑换：显示已得的赞数与可兑换的奖品（用多少赞换几天哪种会员），选一项交给 onLike(奖品 id, 所需赞数)
 */
public class LikeDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface OnLikeDialogListener {
        void onLike(String id, String num);
    }

    private final List<ClockDetailsBean.ExchangeConfigBean> configs;
    private final String likeNumber;
    private OnLikeDialogListener listener;

    public LikeDialog(Context context, List<ClockDetailsBean.ExchangeConfigBean> configs, String likeNumber) {
        super(context, R.style.transparentDialog);
        this.configs = configs;
        this.likeNumber = likeNumber;
    }

    public void setOnLikeDialogListener(OnLikeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        TextView title = new TextView(getContext());
        title.setText("已获得" + likeNumber + "个赞");
        root.addView(title);
        List<String> rows = new ArrayList<>();
        for (ClockDetailsBean.ExchangeConfigBean config : configs) {
            rows.add(config.getSpendLikeNumber() + "赞兑换" + config.getDays() + "天会员");
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
        root.addView(list);
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClockDetailsBean.ExchangeConfigBean config = configs.get(position);
        dismiss();
        if (listener != null) {
            listener.onLike(config.getVipType(), config.getSpendLikeNumber());
        }
    }
}
