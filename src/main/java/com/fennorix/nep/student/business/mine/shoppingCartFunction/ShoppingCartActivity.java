package com.fennorix.nep.student.business.mine.shoppingCartFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CartBean;
import com.fennorix.nep.student.business.shoppingCart.paymentFunction.PaymentActivity;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.CheckButton;
import com.fennorix.nep.student.widget.EditDialog;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenu;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuCreator;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuItem;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuListView;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ShoppingCartView so the presenter can push list data, the empty state and request
 * completion back into this screen; clicks on the pay label are routed to onClick here because the
 * activity itself is registered as that view's listener.
 */
public class ShoppingCartActivity extends MVPBaseActivity implements ShoppingCartView<CartBean> {

    /**
     * Assigned in createShoppingCartPresenter, and the same instance is returned to the base
     * class, so both refer to one presenter.
     */
    private ShoppingCartPresenter cartPresenter;
    /**
     * Sum of the checked items' prices after dividing each price string by 100, reset to zero at
     * the start of every summary pass; for example, checked prices "1990" and "500" give 19.9 +
     * 5.0 = 24.9.
     */
    private double totalPrice = 0;
    private SwipeMenuRefreshListView listView;
    private CartAdapter adapter;
    private TextView countText, payText;

    private LocalBroadcastManager broadcastManager;
    private LinearLayout emptyCartLayout;

    private MyBroadcastReciver dataReceiver; // BroadcastReceiver
    private IntentFilter receiverFilter;
    private EditDialog remarkDialog;

    /**
     * Order numbers of checked items, each followed by ":remark" when it has one, joined by commas
     * with the trailing comma cut off by most callers; for example, "A1:note,B2".
     */
    private String selectedIds;
    /**
     * Overwritten by every broadcast MyBroadcastReciver receives and read when a remark is
     * uploaded, so it always holds the last broadcast's "text" extra.
     */
    private String remarkText;
    /**
     * Row index taken from the last broadcast's "position" extra (0 when absent); it must index an
     * existing adapter item when a remark is uploaded.
     */
    private int selectedPosition;
    private RelativeLayout chooseAllLayout;
    private RelativeLayout cartLayout;
    private LinearLayout bottomBarLayout;
    /**
     * Only showCartItems assigns this list; appendCartItems hands new rows to the adapter without
     * reassigning it, and both setAllChecked and the swipe menu index into it.
     */
    private List<CartBean> cartItems;

    /**
     * One-based page number, reset to 1 by every full reload and incremented by load-more.
     */
    private int pageIndex = 1;
    /**
     * Checked order numbers joined by "-" without remarks, built by getCheckedIds and sent as the
     * second id extra to PaymentActivity.
     */
    private String selectedPaymentIds = "";
    /**
     * Number of checked rows found by the last summary pass; onClick only opens payment when it is
     * above zero.
     */
    private int checkedCount = 0;
    private CheckButton checkAllButton;
    /**
     * Guards against registering dataReceiver a second time if registerDataReceiver runs again.
     */
    private boolean receiverRegistered = false;

    /**
    * dp单位转换，小图标显示
    * */
    private int dpToPx(int dp){
        // Uses the display density, so at density 2.0 a value of 96 becomes 192 pixels; the cast
        // drops any fraction.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,this
                .getResources().getDisplayMetrics());
    }

    /**
     * 删除订单提示框
     */
    private void showDeleteDialog(final String orderNum) {
        // The builder is wrapped in R.style.dialog through ContextThemeWrapper so the dialog takes
        // that theme rather than the activity's.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(new ContextThemeWrapper(
                this, R.style.dialog));
        normalDialog.setTitle(null);
        normalDialog.setMessage(getResources().getString(R.string.sure_remove));
        normalDialog.setPositiveButton(getResources().getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button acts on the order, passing its number to the
                        // presenter's checkOrders before calling sendActioncode with an empty
                        // string.
                        cartPresenter.checkOrders(orderNum);
                        sendActioncode("");
                    }
                });
        // Cancel is placed on the neutral slot and only dismisses the dialog; the order is left
        // alone.
        normalDialog.setNeutralButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.create().show();
    }



    /**
     * Registers with the Context for the "dataChange" and "show" actions, not with
     * LocalBroadcastManager, which matches the Context.sendBroadcast used by the remark click;
     * onDestroy unregisters it.
     */
    private void registerDataReceiver() {
        if (!receiverRegistered) {
            receiverFilter = new IntentFilter();
            receiverFilter.addAction("dataChange");
            receiverFilter.addAction("show");
            dataReceiver = new MyBroadcastReciver();
            registerReceiver(dataReceiver, receiverFilter);
            receiverRegistered = true;
        }
    }

    /**
     * 全选、点击气泡全选
     */
    private void toggleSelectAll() {
        // The button is flipped first and its new state is pushed to every item, so the summary
        // recomputed next sees the updated flags.
        checkAllButton.toggle();
        setAllChecked(checkAllButton.isChecked());
        selectedIds = refreshSummary();

        // An empty result means nothing is checked; the length test keeps substring from being
        // called with an end index of -1, which would throw.
        if (selectedIds.length() > 0) {
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        }
    }

    /**
     * Views must be looked up before the first load is requested, because the summary pass
     * triggered by incoming data writes to countText, payText and checkAllButton.
     */
    private void initViews() {
        checkAllButton = (CheckButton) findViewById(R.id.btn_check);
        countText = (TextView) findViewById(R.id.tv_count);
        chooseAllLayout = (RelativeLayout) findViewById(R.id.rl_choose_all);
        chooseAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });


        cartLayout = (RelativeLayout) findViewById(R.id.rl_shopcart);
        // The cart layout starts visible and the empty layout hidden; only showEmptyView swaps
        // them, and showCartItems swaps them back.
        cartLayout.setVisibility(View.VISIBLE);
        emptyCartLayout = (LinearLayout) findViewById(R.id.ll_empty_cart);
        emptyCartLayout.setVisibility(View.GONE);

        bottomBarLayout = (LinearLayout) findViewById(R.id.ll_bar);
        payText = (TextView) findViewById(R.id.tv_to_pay);
        // Clicks on the pay label arrive in this activity's onClick.
        payText.setOnClickListener(this);
        listView = (SwipeMenuRefreshListView) findViewById(R.id.listview);
        // The adapter starts with no items; showCartItems fills it once the presenter answers.
        adapter = new CartAdapter(getApplicationContext(), null, R.layout.shopping_cart_item);
        listView.setEnabledModes(false, true);
        listView.setAdapter(adapter);
        initListView();
        // Pull-to-refresh restarts at page 1 with code 100, while load-more advances the page and
        // uses 101, the only place that code appears in this class; finishRefresh runs right after
        // each request is issued, not when its data arrives.
        listView.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                cartPresenter.loadCartPage(pageIndex + "", 100);
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                pageIndex += 1;
                cartPresenter.loadCartPage(pageIndex + "", 101);
                listView.finishRefresh();
            }

        });

        // The payment-success receiver is registered locally, so only LocalBroadcastManager
        // broadcasts, such as the one sent from onRequestFinished, reach it.
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter filter = new IntentFilter("android.intent.action_PAY_SUCCESS");
        broadcastManager.registerReceiver(payReceiver, filter);
        countText.setText(getResources().getString(R.string.zero));

        // Requests the first page as soon as the views are ready.
        cartPresenter.loadCartPage(pageIndex + "", 100);

    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        // TopBarHelper.bind is called once for the title and once for the back button's
        // visibility.
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.main_student_shoppingcart));
        TopBarHelper.bind((Activity) this).setBackButtonVisibility(View.VISIBLE);
    }

    /**
     * 提交修改后的备注信息
     */
    private void updateCartItem() {
        // Posts "orderNum:remark" for the row at selectedPosition with runMode "1"; the remark
        // comes from the remarkText field set by the last broadcast, not from the dialog
        // callback's argument.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("userIdentity", UserSession.getUserIdentity());
        // Recomputes the summary labels before the request and stores the result as it is,
        // trailing comma included.
        selectedIds = refreshSummary();
        params.put("orderNums", adapter.getItems().get(selectedPosition).getOrderNum()
                + ":" + remarkText);
        params.put("runMode", "1");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params,
                new ActivityResponseHandler() {
                    @Override
                    public void handleResponse(Response jsonResult) {
                        // Only a successful response reloads page 1; on failure the remark already
                        // set locally stays until the next reload.
                        if (jsonResult.isSucceed()) {
                            pageIndex = 1;
                            cartPresenter.loadCartPage(pageIndex + "", 100);
                        }
                    }

                });
    }

    /**
     * Created when the activity object is constructed, so the same instance is registered in
     * initViews and unregistered in onDestroy.
     */
    private MyReceiver payReceiver = new MyReceiver();

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Payment success, whether announced elsewhere or sent from onRequestFinished, reloads
            // the cart from page 1.
            if (intent.getAction().equals("android.intent.action_PAY_SUCCESS")) {
                /**
                 * 支付成功以后
                 */
                pageIndex = 1;
                cartPresenter.loadCartPage(pageIndex + "", 100);
            }
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through createShoppingCartPresenter so the presenter is also kept in cartPresenter.
        return createShoppingCartPresenter();
    }

    @Override
    public void showCartItems(List<CartBean> cartBeanList) {
        // The adapter is cleared first, so a null list leaves an empty list; in that case the
        // layouts are not switched, since only showEmptyView shows the empty view.
        adapter.clearItems();
        if (cartBeanList != null) {
            cartLayout.setVisibility(View.VISIBLE);
            emptyCartLayout.setVisibility(View.GONE);
            adapter.setItems(cartBeanList);
            // Kept for setAllChecked and the swipe menu, which read this list rather than the
            // adapter.
            cartItems = cartBeanList;
            // The summary is recomputed because incoming items may already carry checked flags.
            selectedIds = refreshSummary();
            if (selectedIds.length() > 0) {
                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
            }
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean flag) {
        // True shows the bottom pay bar and false hides it; nothing here changes the list's
        // load-more behaviour.
        if (flag) {
            bottomBarLayout.setVisibility(View.VISIBLE);
        } else {
            bottomBarLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {
        // A failure while inflating the layout is logged instead of being thrown.
        try {
            setContentView(R.layout.activity_shopping_cart);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    @Override
    public void appendCartItems(List<CartBean> cartBeanList) {
        // A non-empty page is appended and the summary rebuilt; a null or empty page tells the
        // list there is no more data, and pageIndex keeps its advanced value.
        if (cartBeanList != null && cartBeanList.size() > 0) {
            adapter.addItems(cartBeanList);
            selectedIds = refreshSummary();
            if (selectedIds.length() > 0) {
                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
            }
        } else {
            listView.setNoMoreData();
        }
    }

    /**
     * Sets the check-all button and the flag of every item in cartItems (none when it is null)
     * without recomputing totals; callers must run refreshSummary afterwards, as toggleSelectAll
     * does.
     */
    public void setAllChecked(boolean isChecked) {
        checkAllButton.setIsChecked(isChecked);
        if (cartItems != null) {
            if (isChecked) {
                for (CartBean item : cartItems) {
                    if (item.isChecked() == false) {
                        item.setIsChecked(true);
                    }
                }
            } else {
                for (CartBean item : cartItems) {
                    if (item.isChecked() == true) {
                        item.setIsChecked(false);
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        // The three setup steps share one try, so an exception in an earlier step skips the later
        // ones, for example registering the receiver, and is only logged.
        try {
            initTitleBar();
            initViews();
            registerDataReceiver();
        } catch (Exception e) {
            Logger.logError(e.toString());
        }

    }

    @Override
    public void showEmptyView() {
        // INVISIBLE rather than GONE keeps the cart layout's space while the empty layout is
        // shown.
        cartLayout.setVisibility(View.INVISIBLE);
        emptyCartLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onRequestFinished() {
        // Announces completion with the local PAY_SUCCESS action, which payReceiver answers by
        // reloading page 1.
        broadcastManager.sendBroadcast(new Intent("android.intent.action_PAY_SUCCESS"));
    }

    /**
     * Builds the presenter with this activity as its view and keeps a typed reference for the
     * calls made throughout the class.
     */
    protected ShoppingCartPresenter createShoppingCartPresenter() {
        cartPresenter = new ShoppingCartPresenter(this);
        return cartPresenter;
    }

    /**
     * Binds one CartBean per row; its constructor creates the single remarkDialog shared by all
     * rows.
     */
    class CartAdapter extends BaseListAdapter<CartBean> {

        public CartAdapter(Context context, List<CartBean> items, int layoutResId) {
            super(context, items, layoutResId);
            remarkDialog = new EditDialog(context);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void bindView(final int position, final ViewHolder holder,
                             final CartBean item) {

            // The button is set from the item on every bind, so after a summary pass calls
            // notifyDataSetChanged, each row shows its item's flag again.
            final CheckButton checkButton = holder.findView(R.id.btn_check);
            checkButton.setIsChecked(item.isChecked());
            holder.findView(R.id.btn_check).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The new flag is the inverse of what the button currently shows; the summary
                    // pass that follows redraws the rows and updates the totals.
                    item.setIsChecked(checkButton.isChecked() ? false : true);
                    selectedIds = refreshSummary();
                    if (selectedIds.length() > 0) {
                        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                    }
                }
            });

            // With a course image id, the image is loaded from a URL built with an "imgId"
            // parameter; without one, a default background is used.
            if (!TextUtils.isEmpty(item.getCourseResId())) {
                String id = item.getCourseResId();
                Map<String, String> params = new HashMap<>();
                params.put("imgId", id);
                ImageManager.getInstance().display((ImageView) holder.findView(R.id.iv_course_image),
                        ApiRequestHelper.buildRequestUrl("", params));
            } else {
                holder.findView(R.id.iv_course_image).setBackgroundResource(R.drawable.bg_course_default);
            }
        /* 价格 */
            String price = item.getPrice();

            // Only charge modes "3", "0" and "2" write the price text; any other value leaves it
            // unchanged.
            String payState = item.getChargeMode();       //收费模式

            if (!TextUtils.isEmpty(price)) {
                holder.setVisibility(R.id.tv_price, View.VISIBLE);
                // Prices are divided by 100, so "1990" gives 19.9; a non-numeric price throws
                // NumberFormatException here.
                double num = Double.parseDouble(price) / 100;
                if ("3".equals(payState)) {
                    holder.setText(R.id.tv_price, "" + String.format("", num) + getResources().getString(R.string.rmb));
                } else if ("0".equals(payState)) {
                    holder.setText(R.id.tv_price, "" + String.format("", num) + getResources().getString(R.string.rmb));
                } else if ("2".equals(payState)) {
                    holder.setText(R.id.tv_price, "" + String.format("", num) + getResources().getString(R.string.rmb));
                }
            } else {
                holder.setVisibility(R.id.tv_coursetype, View.GONE);
            }
            //课程模式
            String courseMode = item.getCourseMode();

            // Course mode "2" uses the first layout, "0" the second with the one-to-one icon, and
            // any other value, null included, falls through to the last branch with the
            // remedial-class icon.
            if ("2".equals(courseMode)) {   // 阅读
                holder.setVisibility(R.id.tv_grade, View.GONE);
            /* 作者名字 */
                String names = item.getTeacherName();
                if (!TextUtils.isEmpty(names)) {
                    holder.setVisibility(R.id.tv_username, View.VISIBLE);
                    holder.setText(R.id.tv_username, names);
                } else {
                    holder.setVisibility(R.id.tv_username, View.GONE);
                }
            /* 教师所在学校 */
                String schoolText = item.getTeacherSchool();
                String schoolText2= item.getTeacherMajor();
                // With a major, the line reads school, " | ", major; otherwise it shows the school
                // alone.
                if(!TextUtils.isEmpty(schoolText2)){
                    holder.setText(R.id.school_and_major,schoolText+ " | "+schoolText2);
                }
                else{
                    holder.setText(R.id.school_and_major, schoolText);
                }
            /* 阅读课程名称 */
                String sstring = item.getTeacherName();
                String stype = item.getCourseModeName();
                if (!TextUtils.isEmpty(sstring)) {
                    // The heading joins the course mode name, the teacher name and the
                    // read_project string; without a teacher name it is cleared.
                    holder.setText(R.id.tv, "" + stype + "" + sstring + getResources().getString(R.string.read_project));
                } else {
                    holder.setText(R.id.tv, "");
                }
            /* 阅读课程标签 */
                String coursetype = item.getCourseModeName();
                if (!TextUtils.isEmpty(coursetype)) {
                    holder.setText(R.id.tv_coursetype, coursetype);
                } else {
                    holder.setText(R.id.tv_coursetype, "");
                }
            /* 阅读课程 */
                String courseduration = item.getDuration();
                if (!TextUtils.isEmpty(courseduration)) {
                    // The duration is placed between the common and month strings.
                    holder.setText(R.id.tv_subject, getResources().getString(R.string.common) + courseduration + getResources().getString(R.string.month));
                } else {
                    holder.setText(R.id.tv_subject, "");
                }


            } else if ("0".equals(courseMode)) {

            /* 课程 */
                String ctitle = item.getTitle();
                String ctype = item.getCourseModeName();    // 条目className
                if (!TextUtils.isEmpty(ctitle) && !TextUtils.isEmpty(courseMode)) {
                    holder.setText(R.id.tv, "" + ctype + "" + ctitle);
                }
            /* 年级 */
                String gradeId = item.getGradeId();
                String studynum = null;
                // The grade id is resolved through DictInfo; an empty id or an unresolved value
                // hides the grade with INVISIBLE, which keeps its space.
                if (!TextUtils.isEmpty(gradeId)) {
                    studynum = DictInfo.getDictInfoVal(gradeId);
                }
                if (!TextUtils.isEmpty(studynum)) {
                    holder.setText(R.id.tv_grade, studynum);
                    holder.setVisibility(R.id.tv_grade, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_grade, View.INVISIBLE);
                }
            /* 课程标签 */
                String subjectName = item.getSubject();
                if (!TextUtils.isEmpty(subjectName)) {
                    holder.setVisibility(R.id.tv_subject, View.VISIBLE);
                    holder.setText(R.id.tv_subject, subjectName);
                } else {
                    holder.setVisibility(R.id.tv_subject, View.INVISIBLE);
                }
            /* 课程名称 */
                String courseName = item.getCourseType();

                if (!TextUtils.isEmpty(courseName)) {
                    holder.setVisibility(R.id.tv_coursetype, View.GONE);
                    holder.setText(R.id.tv_coursetype, courseName);
                } else {
                    holder.setVisibility(R.id.tv_coursetype, View.INVISIBLE);
                }
            /* 老师名字 */
                String names = item.getNickName();
                if (!TextUtils.isEmpty(names)) {
                    holder.setVisibility(R.id.tv_username, View.VISIBLE);
                    holder.setText(R.id.tv_username, names);
                } else {
                    holder.setVisibility(R.id.tv_username, View.GONE);
                }
            /* 老师讲课时长 */
                String courseTimeStr = item.getCourseTime();
                if (!TextUtils.isEmpty(courseTimeStr)) {
                    // The value is divided by 60 with integer division, so "150" shows as 2; a
                    // non-numeric string throws NumberFormatException.
                    int courseTime = Integer.parseInt(courseTimeStr) / 60;
                    holder.setVisibility(R.id.school_and_major, View.VISIBLE);
                    holder.setText(R.id.school_and_major, courseTime + "");
                } else {
                    holder.setVisibility(R.id.school_and_major, View.GONE);
                }
            /* 课程图标 */
                ImageView img = holder.findView(R.id.iv_course_type_tag);
                // This branch always sets the one-to-one icon, so a recycled row never keeps
                // another branch's icon.
                img.setImageResource(R.drawable.onetoone_icon);
            } else {
            /* 课程名称 */
                String sstring = item.getTitle();
                String stype = item.getCourseModeName();    // 条目className
                if (!TextUtils.isEmpty(sstring) && !TextUtils.isEmpty(courseMode)) {
                    holder.setText(R.id.tv, "" + stype + "" + sstring);
                }
            /* 课程年级 */
                String gradeId = item.getGradeId();
                String sstudynum = null;
                if (!TextUtils.isEmpty(gradeId)) {
                    sstudynum = DictInfo.getDictInfoVal(gradeId);
                }
                if (!TextUtils.isEmpty(sstudynum)) {
                    holder.setText(R.id.tv_grade, sstudynum);
                    holder.setVisibility(R.id.tv_grade, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_grade, View.INVISIBLE);
                }
            /* 课程标签 */
                String sSubjectName = item.getSubject();

                if (!TextUtils.isEmpty(sSubjectName)) {
                    holder.setVisibility(R.id.tv_subject, View.VISIBLE);
                    holder.setText(R.id.tv_subject, sSubjectName);
                } else {
                    holder.setVisibility(R.id.tv_subject, View.INVISIBLE);
                }
            /* 课程类型 */
                String sCourseType = item.getCourseType();

                if (!TextUtils.isEmpty(sCourseType)) {
                    holder.setVisibility(R.id.tv_coursetype, View.GONE);
                    holder.setText(R.id.tv_coursetype, sCourseType);
                } else {
                    holder.setVisibility(R.id.tv_coursetype, View.INVISIBLE);
                }
            /* 老师 */
                String snames = item.getNickName();
                if (!TextUtils.isEmpty(snames)) {
                    holder.setVisibility(R.id.tv_username, View.VISIBLE);
                    holder.setText(R.id.tv_username, snames);
                } else {
                    holder.setVisibility(R.id.tv_username, View.GONE);
                }
            /* 老师讲课时长 */
                String scourseTimeStr = item.getCourseTime();
                if (!TextUtils.isEmpty(scourseTimeStr)) {
                    // Same integer division as the other branch: "59" shows as 0 and "120" as 2.
                    int courseTime = Integer.parseInt(scourseTimeStr) / 60;
                    holder.setVisibility(R.id.school_and_major, View.VISIBLE);
                    holder.setText(R.id.school_and_major, courseTime + "");
                } else {
                    holder.setVisibility(R.id.school_and_major, View.GONE);
                }

            /* 课程图标 */
                ImageView img = holder.findView(R.id.iv_course_type_tag);
                img.setImageResource(R.drawable.remedial_class_icon);
            }
            // The remark container is hidden on every row, whatever the remark holds.
            holder.setVisibility(R.id.ll_remark, View.GONE);

            String remarkText = item.getRemark();
            TextView remarkView = holder.findView(R.id.tv_remark);
            // Both branches leave the remark view focusable and enabled; only the text differs,
            // and clearing it keeps a recycled row from showing another item's remark.
            if (!TextUtils.isEmpty(remarkText)) {
                holder.setText(R.id.tv_remark, remarkText);
                remarkView.setFocusable(true);
                remarkView.setEnabled(true);
            } else {
                holder.setText(R.id.tv_remark, "");
                remarkView.setFocusable(true);
                remarkView.setEnabled(true);
            }
            // Tapping the remark sends a Context broadcast with action "show", the item's current
            // remark and the row position; MyBroadcastReciver stores both values but uploads
            // nothing for this action.
            remarkView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The remark is read from the adapter at the bound position when the tap
                    // happens, not from the item captured at bind time.
                    String text = adapter.getItems().get(position).getRemark();
            /* 发送广播 */
                    Intent intent = new Intent();
                    intent.setAction("show");
                    intent.putExtra("text", text);
                    intent.putExtra("position", position);
                    ShoppingCartActivity.this.sendBroadcast(intent);     // 广播发送一个意图
                    sendActioncode("");
                }
            });
            // The shared dialog's listener is replaced on every bind; it updates whichever
            // position the dialog reports, so it does not matter which row set it last.
            remarkDialog.setOnConfirmListener(new EditDialog.OnConfirmListener() {

                @Override
                public void onConfirm(String remarkText, int position) {
                    // The local item is updated and the rows redrawn before the server request, so
                    // the new remark shows even while the upload is pending.
                    adapter.getItems().get(position).setRemark(remarkText);

                    notifyDataSetChanged();
                    updateCartItem();
                }
            });
        /* 用户头像 */
            UserHeadImage iv = holder.findView(R.id.iv_user_headimage);
            // The avatar image is requested only when an id exists, but refresh is called on every
            // bind.
            String ppResId = item.getPpResId();
            if (!TextUtils.isEmpty(ppResId)) {
                Map<String, String> params = new HashMap<>();
                params.put("imgId", ppResId);
                ImageManager.getInstance().display(iv, ApiRequestHelper.buildRequestUrl("", params));
            }
            iv.refresh();

        }
    }

    /**
     * Gives each row one swipe action, a delete item 96 dp wide, so menu index 0 is the only one
     * handled below.
     */
    public void initListView() {
        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.drawable.shopping_del_normal);
                deleteItem.setWidth(dpToPx(96));
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swiped position indexes cartItems, the list from the last showCartItems, not
                // the adapter's items.
                CartBean item = cartItems.get(position);
                switch (index) {
                    case 0:
                        showDeleteDialog(item.getOrderNum());
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Walks the same items as refreshSummary and also resets and refills totalPrice, but returns
     * order numbers only, each followed by "-", and updates no views; for example, checked A1 and
     * B2 give "A1-B2-".
     */
    public String getCheckedIds() {
        totalPrice = 0;
        List<CartBean> currentlist = adapter.getItems();
        String ids = "";

        for (CartBean item : currentlist) {
            String priceString = item.getPrice();

            if (item.isChecked()) {
                // A checked item whose price is null or non-numeric makes parseDouble throw, here
                // and in both summary methods.
                totalPrice += (Double.parseDouble(priceString)) / 100;
                ids = ids + item.getOrderNum() + "-";
            }
        }
        return ids;
    }

    /**
     * Rebuilds totalPrice, checkedCount, the total and pay labels and the check-all state from the
     * adapter's items, redraws the list, and returns the id string with its trailing comma.
     */
    public String refreshSummary() {
        totalPrice = 0;
        List<CartBean> currentlist = adapter.getItems();
        String ids = "";
        int count = 0;
        for (CartBean item : currentlist) {
            String priceString = item.getPrice();

            if (item.isChecked()) {
                count++;
                totalPrice += (Double.parseDouble(priceString)) / 100;
                // A remark is attached with ":" only when present, so checked A1 with remark "x"
                // and B2 with none give "A1:x,B2,".
                ids = ids + item.getOrderNum()
                        + (TextUtils.isEmpty(item.getRemark()) ? "" : ":" + item.getRemark()) + ",";
            }
        }
        checkedCount = count;

        countText.setText(String.format("", totalPrice) + getResources().getString(R.string.rmb));

        // Fewer checked rows than rows clears check-all and an equal count sets it; an empty list
        // counts as 0 == 0, so check-all becomes checked.
        if (count < currentlist.size()) {
            checkAllButton.setIsChecked(false);
        } else if (count == currentlist.size()) {
            checkAllButton.setIsChecked(true);
        }

        payText.setText(getResources().getString(R.string.go_pay) + count + getResources().getString(R.string.piece));

        // Redrawing the rows makes each checkbox match its item again after the flags change.
        adapter.notifyDataSetChanged();
        return ids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 20 is the code used to open PaymentActivity; only result 21 reloads page 1 and
        // scrolls to the top, and other results are ignored.
        if (requestCode == 20 && resultCode == 21) {
            pageIndex = 1;
            cartPresenter.loadCartPage(pageIndex + "", 100);
            listView.setSelection(0);
            listView.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
       /* 确认去支付 */
            case R.id.tv_to_pay:
                // Both id strings are built before the network check: idsParam carries the comma
                // list with remarks, and idsParam2 carries the hyphen list without them.
                selectedIds = refreshSummary();
                if (selectedIds.length() > 0) {
                    selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                }
                selectedPaymentIds = getCheckedIds();
                if (selectedPaymentIds.length() > 0) {
                    selectedPaymentIds = selectedPaymentIds.substring(0, selectedPaymentIds.length() - 1);
                }

                // Without a network, only a toast is shown and payment is not opened.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(this,
                            PaymentActivity.class);
                    i.putExtra("idsParam", selectedIds);
                    i.putExtra("idsParam2", selectedPaymentIds);
                    // checkedCount was just updated by the summary pass above, so an empty
                    // selection shows the select prompt instead of opening payment.
                    if (checkedCount > 0) {
                        startActivityForResult(i, 20);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 动态注册到BroadcastReceiver
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast, "show" included, overwrites remarkText and selectedPosition; only
            // "dataChange" goes on to upload the remark.
            String action = intent.getAction();    // 得到action
            remarkText = intent.getStringExtra("text");  // 购物车各条目的备注
            selectedPosition = intent.getIntExtra("position", 0);   // 当前条目在列表中的位置
            if (action.equals("dataChange")) {   // 修改备注
                sendCartUpdate();
            }
        }

        /**
         * Posts the same "orderNum:remark" request as updateCartItem, but its summary comes from
         * recalculateSummary, and success likewise reloads page 1.
         */
        private void sendCartUpdate() {
            RequestParams params = ApiRequestHelper.buildCommonParams();
            params.put("userId", UserSession.getUserId());
            params.put("userIdentity", UserSession.getUserIdentity());
            selectedIds = recalculateSummary();
            // selectedPosition must be within the adapter's items, or get throws
            // IndexOutOfBoundsException before any request is sent.
            params.put("orderNums", adapter.getItems().get(selectedPosition).getOrderNum()
                    + ":" + remarkText);
            params.put("runMode", "1");
            HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params,
                    new ActivityResponseHandler() {
                        @Override
                        public void handleResponse(Response jsonResult) {
                            if (jsonResult.isSucceed()) {
                                pageIndex = 1;
                                cartPresenter.loadCartPage(pageIndex + "", 100);
                            }
                        }

                    });
        }

        /**
         * Repeats refreshSummary step for step and writes the same outer fields and views, so
         * either one leaves identical state.
         */
        private String recalculateSummary() {
            totalPrice = 0;
            List<CartBean> currentlist = adapter.getItems();
            String ids = "";
            int count = 0;

            for (CartBean item : currentlist) {
                String priceString = item.getPrice();

                if (item.isChecked()) {
                    count++;
                    totalPrice += (Double.parseDouble(priceString)) / 100;
                    ids = ids + item.getOrderNum()
                            + (TextUtils.isEmpty(item.getRemark()) ? "" : ":" + item.getRemark()) + ",";
                }
            }
            checkedCount = count;

            countText.setText(String.format("", totalPrice) + getResources().getString(R.string.rmb));

            if (count < currentlist.size()) {
                checkAllButton.setIsChecked(false);
            } else if (count == currentlist.size()) {
                checkAllButton.setIsChecked(true);
            }

            payText.setText(getResources().getString(R.string.go_pay) + count + getResources().getString(R.string.piece));
            adapter.notifyDataSetChanged();
            return ids;
        }
    }

    @Override
    protected void onDestroy() {
        // The Context receiver is unregistered only when it was created, and the local payment
        // receiver always is; a failure in either is logged so the dialog cleanup below still
        // runs.
        super.onDestroy();
        try {
            if (dataReceiver != null) {
                unregisterReceiver(dataReceiver);
                dataReceiver = null;
            }
            broadcastManager.unregisterReceiver(payReceiver);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        if (remarkDialog != null) {
            // Cancelling and dropping the shared remark dialog leaves no dialog open after the
            // activity is destroyed.
            remarkDialog.cancel();
            remarkDialog = null;
        }
    }
}
