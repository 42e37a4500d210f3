/*
 * Lists one kind of coupon in a pull-to-refresh scroll view, where the type string in the
 * arguments chooses unused or used, and lets the user redeem a code. lazyLoad and initData map
 * that type to a request code, "0" for unused and "2" otherwise, and ask CouponPresenter for a
 * page. The presenter answers through onCouponsLoaded and onExchangeSuccess. pageIndex and
 * totalPages are shared paging state: a pull from the start resets to page 1, a pull from the end
 * advances one page, and results replace the list on page 1 but are appended on later pages.
 */
package com.fennorix.nep.student.business.mine.couponFunction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPWithLazyBaseFragment;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CouponBean;
import com.fennorix.nep.student.business.practise.CouponView;
import com.fennorix.nep.student.business.vipcenter.MemberCenterActivity;
import com.fennorix.nep.student.widget.EmptyRecycleView;
import com.fennorix.nep.student.widget.refreshscrollview.PullToRefreshBase;
import com.fennorix.nep.student.widget.refreshscrollview.PullToRefreshScrollView;

import java.util.List;

public class CouponFragment extends MVPWithLazyBaseFragment implements View.OnClickListener, OnCouponItemClickListener, CouponView {

    /**
     * The argument key is the class's simple name; newInstance and getCouponType both use it.
     */
    private static String ARG_TYPE = CouponFragment.class.getSimpleName();
    private CouponAdapter adapter;
    private EmptyRecycleView recyclerView;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * Pages are numbered from 1.
     */
    private int pageIndex = 1;
    /**
     * Stays null until the first response arrives, and loadMore does nothing while it is null.
     */
    private Integer totalPages;
    private LinearLayout exchangeLayout;
    private TextView exchangeButton;
    private EditText exchangeCodeInput;
    private String couponType;
    private PullToRefreshScrollView refreshLayout;
    private LinearLayout emptyView;

    /**
     * 显示空提示
     */
    private void showEmptyState(int image, String hint){
        // A zero image id or an empty hint leaves the view's current value in place.
        if (image != 0){
            emptyImage.setImageResource(image);
        }
        if (!TextUtils.isEmpty(hint)){
            emptyText.setText(hint);
        }
    }

    /**
     * 初始化列表
     */
    private void initRecycler(EmptyRecycleView lv){
        lv.setEmptyView(emptyView);
        lv.setLayoutManager(new LinearLayoutManager(context));

        // The adapter gets the raw argument type ("unUsed" or "used"), not the "0"/"2" request
        // code.
        adapter = new CouponAdapter(getCouponType());
        adapter.setOnItemClickListener(CouponFragment.this);
        lv.setAdapter(adapter);

    }

    public static CouponFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示空状态图
     */
    private void updateEmptyView(String type) {
        // Only the unused tab shows the redeem-code bar.
        if (CouponActivity.unUsedType.equals(type)){
            showEmptyState(R.drawable.ic_coupon_empty_bg, "暂无优惠券！");
            exchangeLayout.setVisibility(View.VISIBLE);
        }else {
            showEmptyState(R.drawable.ic_coupon_empty_bg, "暂无使用记录！");
            exchangeLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Returns null without arguments, and a null type falls into the "used" branch of every
     * unUsedType check.
     */
    private String getCouponType(){

        Bundle bundle = getArguments();
        String couponType;
        if (bundle != null){
            couponType = bundle.getString(ARG_TYPE);
            return couponType;
        }
        return null;
    }

    /**
     * 刷新
     */
    private void isFragmentActive() {
        // Pulling from the start goes back to page 1, so the next response replaces the list
        // instead of appending to it.
        pageIndex = 1;
        ((CouponPresenter)presenter).loadCoupons(pageIndex, couponType);
        refreshLayout.onRefreshComplete();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        if (totalPages == null) {
            refreshLayout.onRefreshComplete();
            return;
        }
        // Example: with totalPages 3 and pageIndex 3, the increment gives 4, which is greater than
        // 3, so only a toast is shown. pageIndex keeps growing on further pulls until a refresh
        // sets it back to 1.
        pageIndex++;
        if (pageIndex > totalPages){
            showToastMessage(getResources().getString(R.string.no_more_data));
            refreshLayout.onRefreshComplete();

        }else {
            ((CouponPresenter)presenter).loadCoupons(pageIndex, couponType);
            refreshLayout.onRefreshComplete();

        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the adapter's current list.
        CouponBean.DataBean.ListBean listBean = adapter.getData().get(position);
        String couponsId = listBean.getCouponsId();
        String cardType = listBean.getCardType();
        Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
        intent.putExtra("com.fennorix.couponsId", couponsId);
        intent.putExtra("com.fennorix.cardType", cardType);
        startActivity(intent);

    }

    @Override
    protected void initView(View v) {
        refreshLayout = v.findViewById(R.id.sv_coupon);

        ScrollView scrollView = refreshLayout.getRefreshableView();
        scrollView.setFillViewport(true);
        View view = LayoutInflater.from(context).inflate(R.layout.sv_coupon_view, null);
        scrollView.addView(view);
        scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        scrollView.setVerticalScrollBarEnabled(false);

        emptyView = view.findViewById(R.id.emptyView);
        recyclerView = view.findViewById(R.id.rv_content);
        emptyImage = view.findViewById(R.id.imageView);
        emptyText = view.findViewById(R.id.empty_data);
        exchangeLayout = view.findViewById(R.id.ll_exchange);
        exchangeButton = view.findViewById(R.id.tv_exchange);
        exchangeButton.setOnClickListener(this);
        exchangeCodeInput = view.findViewById(R.id.et_code);

        updateEmptyView(getCouponType());

        //初始化列表
        initRecycler(recyclerView);


    }

    @Override
    public void onExchangeSuccess(CouponBean.DataBean.ListBean dataBean) {
        // Clears the code, then reloads from page 1 so the redeemed coupon appears.
        exchangeCodeInput.setText("");
        Toast.makeText(context, "兑换成功", Toast.LENGTH_SHORT).show();
        isFragmentActive();
    }

    @Override
    public void onCouponsLoaded(CouponBean couponBean) {
        if (couponBean != null){
            CouponBean.DataBean data = couponBean.getData();
            List<CouponBean.DataBean.ListBean> list = data.getList();
            // Integer.valueOf throws NumberFormatException if the total-pages value is not
            // numeric.
            totalPages = Integer.valueOf(data.getTotalPages());
            // An empty page returns here, so the adapter keeps whatever it was already showing.
            if (list == null || list.size() == 0){
                return;
            }
            // Later pages are appended; page 1 replaces the list.
            if (pageIndex > 1){
                adapter.addData(list);
            }else {
                adapter.setData(list);
            }

        }

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // Maps the argument type to the request code; any type other than unUsedType, including
        // null, gives "2".
        if (CouponActivity.unUsedType.equals(getCouponType())){

            couponType = "0";

        }else {
            couponType = "2";
        }
        ((CouponPresenter)presenter).loadCoupons(pageIndex, couponType);
    }

    @Override
    public void initData() {
        super.initData();

        // Same mapping as lazyLoad, and it also issues a load with the current pageIndex.
        if (CouponActivity.unUsedType.equals(getCouponType())){
            couponType = "0";

        }else {
            couponType = "2";
        }
        ((CouponPresenter)presenter).loadCoupons(pageIndex, couponType);


    }

    @Override
    public void initListeners() {
        super.initListeners();
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 1: pulled from the start, 2: pulled from the end
                switch (refreshLayout.getCurrentMode()) {
                    case 1:
                        isFragmentActive();
                        break;
                    case 2:
                        loadMore();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter is always a CouponPresenter, which the casts in this class depend on.
        return lazyLoadIfReady();
    }

    public CouponPresenter lazyLoadIfReady(){
        return new CouponPresenter(context);
    }

    @Override
    public void onClick(View v) {
        String code = exchangeCodeInput.getText().toString();
        // An empty code gets a toast, and the presenter is not called.
        if (TextUtils.isEmpty(code)){
            Toast.makeText(context, "请输入兑换码！", Toast.LENGTH_SHORT).show();
            return;
        }
        ((CouponPresenter)presenter).exchangeCoupon(code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter is created in initView, so this relies on the view having been built.
        adapter.release();
    }
}
