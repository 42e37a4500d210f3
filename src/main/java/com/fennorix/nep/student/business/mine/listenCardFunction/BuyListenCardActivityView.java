/*
 * Lists purchasable class sessions with a checkbox each, keeps a running total of the checked
 * ones, and hands their ids on to a payment screen. The presenter delivers pages of
 * ArrangeCourseBean: onCoursesLoaded replaces the adapter's items and onMoreCoursesLoaded appends
 * to them. Every change to a check mark ends in updateTotal, which recounts the adapter's items,
 * redraws the price and the select-all box, and returns the comma-joined class ids. Buying sends
 * those ids to loadOrderInfo, and onOrderInfoLoaded opens PaymentActivity with request code 20; a
 * result of 22 reloads the first page. Bought items are never counted, checked by select-all or
 * toggled by a row tap.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.basic.EduActivity;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.ArrangeCourseBean;
import com.fennorix.nep.student.business.shoppingCart.buySchoolTimeFunction.BuySchoolTimeDisplay;
import com.fennorix.nep.student.business.shoppingCart.buySchoolTimeFunction.BuySchoolTimePresenter;
import com.fennorix.nep.student.business.shoppingCart.paymentFunction.PaymentActivity;
import com.fennorix.nep.student.widget.CheckButton;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BuyListenCardActivityView extends EduActivity implements BuySchoolTimeDisplay<ArrangeCourseBean> {

    private RelativeLayout topBar;
    private Button backButton;
    private TextView titleText;
    private LinearLayout selectAllLayout;
    private CheckButton checkAll;
    private TextView countText;
    private TextView buyText;
    private SwipeMenuRefreshListView listView;
    private BuyCourseAdapter adapter;
    private BuySchoolTimePresenter presenter;
    private String courseId;
    private String studentId;
    private String classId;

    /**
     * Sum in currency units of the checked, unbought items' prices; it is reset and rebuilt on
     * every updateTotal call that finds items.
     */
    private double totalPrice = 0;
    /**
     * Page number sent to the presenter as a string. It is set back to 1 on refresh and after a
     * payment result of 22, and incremented on load-more.
     */
    private int pageIndex;
    /**
     * The list last handed to onCoursesLoaded. setAllChecked walks this list rather than the
     * adapter's items.
     */
    private List<ArrangeCourseBean> courseList;
    /**
     * Checked class ids joined by commas with no trailing comma, e.g. "12,15". It is rebuilt after
     * every updateTotal call and sent to loadOrderInfo.
     */
    private String selectedIdsText;
    private String selectedIdsBuffer = "";
    /**
     * Number of checked, unbought items from the last updateTotal run that found items. The buy
     * button proceeds only when it is above zero.
     */
    private int checkedCount = 0;

    private boolean pendingFlag = false;
    private boolean isFirstLoad = true;

    private void initTopBar() {
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        topBar.setBackgroundColor(Color.parseColor("#fcb414"));
        // Hides the standard back button and shows the alternative one, whose id onClickEvent
        // handles by finishing the activity.
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        backButton = (Button) findViewById(R.id.btn_new_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.drawable.btn_new_back_normal);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.settlement));
    }

    private void initViews() {
        checkAll = (CheckButton) findViewById(R.id.btn_check);
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_buychoose_all);
        selectAllLayout.setOnClickListener(this);
        countText = (TextView) findViewById(R.id.tv_buycount);
        buyText = (TextView) findViewById(R.id.tv_to_buy);
        buyText.setOnClickListener(this);
        listView = (SwipeMenuRefreshListView) findViewById(R.id.list_buyschooltime);
        // The adapter starts with no items; rows arrive through onCoursesLoaded.
        adapter = new BuyCourseAdapter(this, null, R.layout.item_buy_schooltime);
        listView.setEnabledModes(false, false);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1. First-page requests pass 100 and later
                // pages pass 101.
                pageIndex = 1;
                presenter.loadCourses(courseId, studentId, pageIndex + "", 100);
                // finishRefresh runs right after the request is issued, so the indicator stops
                // before the data arrives.
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request, so a load-more after page 1 asks for
                // "2".
                pageIndex++;
                presenter.loadCourses(courseId, studentId, pageIndex + "", 101);
                listView.finishRefresh();
            }
        });
        countText.setText(getResources().getString(R.string.zero_RMB));

        //初始化方法
        presenter = new BuySchoolTimePresenter(this, this);
        // Initial load of page 1, using the courseId and studentId read from the intent in
        // initView.
        pageIndex = 1;
        presenter.loadCourses(courseId, studentId, pageIndex + "", 100);
        // 当传过来的courseId不为空时，按classId选择
        if (!TextUtil.isAnyBlank(courseId)) {
            presenter.selectClass(classId);
        }
    }

    private void onSelectAllClick() {
        // The box is toggled first, and its new state is then pushed onto every unbought item.
        // updateTotal then recomputes the box from the items: if every item is bought, both counts
        // are 0 and the box ends up cleared again.
        checkAll.toggle();
        setAllChecked(checkAll.isChecked());
        // The trailing comma is cut, so "12,15," becomes "12,15".
        selectedIdsText = updateTotal();
        //如果购物车不为空
        if (selectedIdsText.length() > 0)
            selectedIdsText = selectedIdsText.substring(0, selectedIdsText.length() - 1);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initData() {
        initTopBar();
        initViews();
    }

    @Override
    public void onCoursesLoaded(List<ArrangeCourseBean> courses) {
        // The list is cleared before refilling, so a null list leaves it empty, while the total,
        // count and select-all box keep their old values because updateTotal is not called.
        adapter.clearItems();
        if (courses != null) {
            adapter.setItems(courses);
            // Only this first-page list is kept in courseList, which setAllChecked uses.
            courseList = courses;
            selectedIdsText = updateTotal();
            if (selectedIdsText.length() > 0)
                selectedIdsText = selectedIdsText.substring(0, selectedIdsText.length() - 1);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_buy_schooltime);
        GlobalApplication.getInstance().addActivity(this);

        // These extras feed the loads in initViews: courseId and studentId go to every loadCourses
        // call, and classId goes to selectClass.
        courseId = getIntent().getStringExtra("courseId");
        studentId = getIntent().getStringExtra("studentId");
        classId = getIntent().getStringExtra("classId");
        if (!TextUtil.isAnyBlank(courseId) && TextUtil.isAnyBlank(studentId)) {
        }

    }

    @Override
    public void onMoreCoursesLoaded(List<ArrangeCourseBean> courses) {
        // An empty or null page leaves the items unchanged and only stops the refresh indicator.
        if (courses != null && courses.size() > 0) {
            adapter.addItems(courses);
            selectedIdsText = updateTotal();
            //如果购物车不为空
            if (selectedIdsText.length() > 0)
                selectedIdsText = selectedIdsText.substring(0, selectedIdsText.length() - 1);
        } else {
            listView.finishRefresh();
        }
    }

    /**
     * Sets the select-all box and flips each unbought item in courseList to match, touching only
     * items whose state differs. It neither redraws nor recounts, so callers follow it with
     * updateTotal.
     */
    public void setAllChecked(boolean checked) {
        checkAll.setIsChecked(checked);
        if (courseList != null) {
            if (checked) {
                for (ArrangeCourseBean course : courseList) {
                    if (!course.isAlreadyBuy() && !course.isChecked()) {
                        course.setIsChecked(true);
                    }
                }
            } else {
                for (ArrangeCourseBean course : courseList) {
                    if (!course.isAlreadyBuy() && course.isChecked()) {
                        course.setIsChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Time in milliseconds of the last click that isFastClick accepted.
     */
    long lastClickTime = 0;

    /**
     * 如果快速点击2次，就返回true
     */
    protected Boolean isFastClick() {
        Boolean isFastClickFlag = false;
        long currentTime = System.currentTimeMillis();
        // A click within 500 ms of the last accepted one is rejected without moving lastClickTime.
        // Taps at 0, 300 and 600 ms are therefore accepted, rejected and accepted.
        if (currentTime - lastClickTime < 500) {
            isFastClickFlag = true;
        } else {
            lastClickTime = currentTime;
            isFastClickFlag = false;
        }
        return isFastClickFlag;
    }

    @Override
    public void onOrderInfoLoaded(List<ArrangeCourseBean> courses) {
        // Joins each returned course's orgid with commas, skipping empty ones. Orgids "7", "" and
        // "9" give "7,9" once the trailing comma is cut.
        String idsStr = "";
        if (courses != null && courses.size() > 0) {
            for (ArrangeCourseBean course : courses) {
                String classId = course.getOrgid();
                if (!TextUtils.isEmpty(classId)) {
                    idsStr += classId + ",";
                }
            }
        }
        // Payment opens only when at least one orgid was found; otherwise nothing happens. The
        // same id string goes into both idsParam and idsParam2.
        if (!TextUtils.isEmpty(idsStr)) {
            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra("idsParam", idsStr.substring(0, idsStr.length() - 1));
            intent.putExtra("idsParam2", idsStr.substring(0, idsStr.length() - 1));
            intent.putExtra("buyschool", "1");
            // Request code 20 is matched in onActivityResult.
            startActivityForResult(intent, 20);
        }
    }

    /**
     * Recounts everything from the adapter's items. Bought courses are skipped; checked ones add
     * their price and classId. Prices are in cents, so "1990" adds 19.90. An empty price adds
     * nothing; any other price must be numeric, or parseDouble throws. With no items,
     * nothing on screen changes and "" is returned.
     */
    public String updateTotal() {
        // This local count shadows the field, and the field is updated only at the end when the
        // adapter has items.
        int checkedCount = 0;
        int hasBoughtCount = 0;
        totalPrice = 0;
        String ids = "";
        List<ArrangeCourseBean> courses = adapter.getItems();
        if (courses != null && courses.size() > 0) {
            for (ArrangeCourseBean course : courses) {
                String price = course.getPtPrice();
                if (course.isAlreadyBuy()) {
                    hasBoughtCount++;
                    continue;
                }
                if (course.isChecked()) {
                    checkedCount++;
                    if (!TextUtils.isEmpty(price)) {
                        totalPrice += Double.parseDouble(price) / 100;
                    }
                    ids += course.getClassId() + ",";
                }
            }
            this.checkedCount = checkedCount;
            // Two decimals are shown, so a total of 19.9 displays as "¥19.90" followed by the rmb
            // string.
            countText.setText("¥" + String.format("%.2f", totalPrice) + getResources().getString(R.string.rmb));
            // Checks are compared with the number of unbought items. With 5 items, 2 bought and 3
            // checked, the box is set; with 2 checked it is cleared; when every item is bought,
            // both counts are 0 and the box is cleared.
            if (checkedCount < (courses.size() - hasBoughtCount)) {
                checkAll.setIsChecked(false);
            } else if (checkedCount == (courses.size() - hasBoughtCount)) {
                checkAll.setIsChecked(true);
                if (checkedCount == 0) {
                    checkAll.setIsChecked(false);
                }
            }
            // Redraws the rows so each checkbox reflects its item's checked flag after a toggle or
            // select-all.
            adapter.notifyDataSetChanged();
        }
        return ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                // Only result code 22 from the payment screen triggers a reload from page 1 and a
                // scroll back to the top; any other result leaves the list as it is.
                if (resultCode == 22) {
                    pageIndex = 1;
                    presenter.loadCourses(courseId, studentId, pageIndex + "", 100);
                    listView.setSelection(0);
                    listView.finishRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_to_buy:
                // Debounced so that a double tap cannot call loadOrderInfo twice.
                if (!isFastClick()) {
                    // Recounts before deciding, so checkedCount and the ids match the current
                    // check marks.
                    selectedIdsText = updateTotal();
                    //如果购物车不为空
                    if (selectedIdsText.length() > 0)
                        selectedIdsText = selectedIdsText.substring(0, selectedIdsText.length() - 1);
                    if (checkedCount > 0) {
                        presenter.loadOrderInfo(selectedIdsText);
                    } else {
                        // With nothing checked, a toast asks the user to select and no order
                        // request is made.
                        Toast.makeText(this, getResources().getString(R.string.select_), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ll_buychoose_all:
                onSelectAllClick();
                break;
            case R.id.btn_new_back:
                finish();
                break;
            default:
                break;
        }
    }

    class BuyCourseAdapter extends BaseListAdapter<ArrangeCourseBean> {

        public BuyCourseAdapter(Context context, List<ArrangeCourseBean> items,
                                int layoutId) {
            super(context, items, layoutId);
        }

        @Override
        public void bindView(int position, ViewHolder holder,
                             final ArrangeCourseBean bean) {
            final CheckButton checkButton = holder.findView(R.id.btn_check);
            // Bought rows keep whatever check state the reused view had, but their box is hidden
            // further down.
            if (!bean.isAlreadyBuy()) {
                checkButton.setIsChecked(bean.isChecked());
            }
            holder.findView(R.id.ll_order_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!bean.isAlreadyBuy()) {
                        // The new state is the inverse of what the checkbox shows. updateTotal
                        // then recounts, and its notifyDataSetChanged redraws this row with the
                        // new state.
                        bean.setIsChecked(!checkButton.isChecked());
                        selectedIdsText = updateTotal();
                        //如果购物车不为空
                        if (selectedIdsText.length() > 0)
                            selectedIdsText = selectedIdsText.substring(0, selectedIdsText.length() - 1);
                    }
                }
            });
            String name = bean.getTheme();
            // A blank theme is shown as a single space.
            if (!TextUtils.isEmpty(name)) {
                holder.setText(R.id.tv, name + "");
            } else {
                holder.setText(R.id.tv, " ");
            }
            String price = bean.getPtPrice();
            if (!TextUtils.isEmpty(price)) {
                // Prices are cents, so "2500" displays "¥ 25.00元"; a non-numeric price makes
                // parseDouble throw.
                holder.setText(R.id.tv_price, "¥ " + String.format("%.2f", Double.parseDouble(price) / 100) + "元");
            } else {
                holder.setText(R.id.tv_price, BuyListenCardActivityView.this.getResources().getString(R.string.no_price_message));
            }
            //格式化时间
            long timeStamp = Long.parseLong(bean.getClassStartTime());
            String str = new SimpleDateFormat("yyyy.MM.dd-HH:mm").format(new Date(timeStamp));
            if (!TextUtils.isEmpty(str)) {
                // The dash in the formatted time is swapped for a space, and the project_time
                // label is placed in front.
                holder.setText(R.id.tv_coursetype, BuyListenCardActivityView.this.getResources().getString(R.string.project_time)+str.replace("-", " "));
            }
            // Bought rows hide the checkbox but keep its space, and their price text is replaced
            // by the purchased label.
            if (bean.isAlreadyBuy()) {
                checkButton.setVisibility(View.INVISIBLE);
                holder.setText(R.id.tv_price, BuyListenCardActivityView.this.getResources().getString(R.string.purchased));
            } else {
                checkButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
