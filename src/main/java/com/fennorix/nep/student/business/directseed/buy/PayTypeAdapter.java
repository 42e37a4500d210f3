/*
 * Binds each plan entry to a paytype_item row: the price in whole units, its description, and a
 * check or cross icon chosen from isChecked. The adapter only reflects the selection; the activity
 * and presenter set the flags.
 */
package com.fennorix.nep.student.business.directseed.buy;

import android.content.Context;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BuyDDBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 *
 * @ClassName: com.fennorix.nep.student.business.directseed.buy.PayTypeAdapter
 * @Description: 当当支付类型适配器
 */
public class PayTypeAdapter extends BaseListAdapter<BuyDDBean.DataEntity.ListEntity> {

    private Context context;

    public PayTypeAdapter(Context context, List<BuyDDBean.DataEntity.ListEntity> items, int layoutId) {
        super(context, items, layoutId);
        this.context=context;
    }

    @Override
    public void bindView(int Position, ViewHolder holder, BuyDDBean.DataEntity.ListEntity payBenefit) {
        DecimalFormat df = new DecimalFormat("######0");  //不保留小数
        // Same rule as the activity: "600" becomes 6.0 and is shown as "6". The price must be
        // numeric or parseDouble throws.
        double payDouble=Double.parseDouble(payBenefit.getPrice())/100;
        holder.setText(R.id.tv_price,""+df.format(payDouble));
        holder.setText(R.id.tv_des,payBenefit.getContent());
        ImageView imageView = holder.findView(R.id.imag_first_icon);

        // The icon follows the entry's flag, so a refresh after the flags change moves the mark.
        if (payBenefit.isChecked()) {
            imageView.setImageResource(R.drawable.ic_buy_zz_right);
        } else {
            imageView.setImageResource(R.drawable.ic_buy_zz_wrong);
        }
    }
}
