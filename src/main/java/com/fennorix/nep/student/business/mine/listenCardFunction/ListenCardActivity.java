/*
 * Shows the student's listening card: each time the screen resumes it asks ListenCardPresenter to
 * load the card, and the presenter reports back through showCardData, which picks the error, empty
 * or card layout from the bean's isExist value. The stored bean is attached under the
 * "listenercard" extra when either button opens PaymentActivity or ActivationCardActivity, so the
 * reload on return reflects what those flows changed.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.shoppingCart.paymentFunction.PaymentActivity;

/**
 * 功能描述:听力卡界面
 */
public class ListenCardActivity extends BaseActivity implements ListenCardView<ListenCardBean> {

    private TextView shoppingCartView;
    private TextView activationCartView;
    private TextView cardDateView;
    /**
     * Created in initPresenter; onResume uses it without a null check, so initData must have run
     * before the first resume.
     */
    private ListenCardPresenter presenter;
    private LinearLayout buyEmptyLayout;
    private LinearLayout emptyLayout;
    private LinearLayout cardLayout;
    /**
     * Last non-null bean passed to showCardData; it is null until the first load reports back, and
     * it is what onClick forwards.
     */
    private ListenCardBean cardBean;
    private LinearLayout errorLayout;

    private void setEmptyLayoutVisibility(int visibility) {
        emptyLayout.setVisibility(visibility);
    }

    private void setCardLayoutVisibility(int visibility) {
        cardLayout.setVisibility(visibility);
    }

    @Override
    public void initView() {
        initLayout();
        initViews();
    }

    @Override
    public void initData() {
        initPresenter();
    }

    @Override
    public void initListener() {
    }

    public void initLayout() {
        setContentView(R.layout.activity_listencard);
    }

    /**
     * 功能描述：显示听力卡信息
     */
    @Override
    public void showCardData(ListenCardBean listenCard) {
        // A null bean means the load gave nothing usable, so only the error layout is left
        // visible.
        if(null==listenCard){
            errorLayout.setVisibility(View.VISIBLE);
            setCardLayoutVisibility(View.INVISIBLE);
            setEmptyLayoutVisibility(View.INVISIBLE);
        }else{
            cardBean = listenCard;
            errorLayout.setVisibility(View.GONE);
            // isExist 0 shows the empty layout with a buy label, and 1 shows the card with its
            // expiry line and a renew label; any other value shows the error layout but leaves the
            // card and empty layouts as they were.
            switch (cardBean.getIsExist()){
                case 0://未开通听力卡
                    setCardLayoutVisibility(View.INVISIBLE);
                    setEmptyLayoutVisibility(View.VISIBLE);
                    shoppingCartView.setText(getString(R.string.buy_immediately));
                    break;
                case 1://已开通听力卡
                    setCardLayoutVisibility(View.VISIBLE);
                    // For an expireDate of X the text is the card_effect_date string followed
                    // directly by X, with no separator added here.
                    StringBuilder dateStringBuilder = new StringBuilder(getString(R.string.card_effect_date));
                    dateStringBuilder.append(cardBean.getExpireDate());
                    cardDateView.setText(dateStringBuilder.toString());
                    shoppingCartView.setText(getString(R.string.i_want_renew));
                    setEmptyLayoutVisibility(View.INVISIBLE);
                    break;
                default:
                    errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 功能描述:初始化界面
     */
    public void initViews() {
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.listen_card));
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        cardLayout = (LinearLayout) findViewById(R.id.card_layout);
        buyEmptyLayout = (LinearLayout) findViewById(R.id.layout_buy_empty);
        activationCartView = (TextView) findViewById(R.id.tv_activation_cart);
        shoppingCartView = (TextView) findViewById(R.id.tv_shopping_cart);
        cardDateView = (TextView) findViewById(R.id.tv_card_date);
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        shoppingCartView.setOnClickListener(this);
        activationCartView.setOnClickListener(this);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
    }

    public void initPresenter() {
        presenter = new ListenCardPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_shopping_cart://开通听力卡支付
                Intent intent = new Intent(this, PaymentActivity.class);
                intent.putExtra("listenercard",cardBean);
                startActivity(intent);
                break;
            case R.id.tv_activation_cart://听力卡激活
                Intent activationIntent = new Intent(this, ActivationCardActivity.class);
                activationIntent.putExtra("listenercard",cardBean);
                startActivity(activationIntent);
                break;
        }
    }

    /**
     * 功能描述:当听力卡激活成功或者支付成功后,刚重新获取听力卡显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from payment or activation, so the card shown
        // reflects any change made there; the empty array passes no arguments.
        presenter.loadListenCard(new String[0]);
    }
}
