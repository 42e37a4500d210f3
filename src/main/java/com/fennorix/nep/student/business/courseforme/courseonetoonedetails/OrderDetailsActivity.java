/*
 * Displays one course order: the order id comes from the launching intent, initListener asks
 * OrderDetailsPresenter to load it, and showOrderDetails later fills the header, state labels,
 * price line and a per-lesson list. orderDetails and orderState are written by showOrderDetails
 * before it hands the lessons to the adapter, and the adapter's row binding reads both. Tapping a
 * lesson row opens CourseAdjustActivity with request code 10001, and a RESULT_OK return triggers a
 * reload. A broadcast receiver registered in initData and unregistered in onDestroy hides action
 * views when frozen or teacher-checked broadcasts arrive.
 */
package com.fennorix.nep.student.business.courseforme.courseonetoonedetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseOrderBean;
import com.fennorix.nep.student.bean.OrderDetailsBean;
import com.fennorix.nep.student.business.courseforme.courseAdjustFunction.CourseAdjustActivity;
import com.fennorix.nep.student.business.courseforme.coursereturn.CourseReturnActivity;
import com.fennorix.nep.student.business.courseforme.replaceteacher.ReplaceTeacherActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailsActivity extends BaseActivity implements OrderDetailsView{

    private RelativeLayout topBar;
    private Button backButton,newBackButton;
    private TextView titleView,rightTitleView;
    private List<CourseOrderBean> courseOrders;
    private CourseOrderAdapter adapter;
    private ListView listView;
    private UserHeadImage headImage;
    private TextView nameView;//姓名
    private TextView stateView;//订单状态
    private TextView replaceView;//换老师

    private TextView orderTitleView;//订单标题
    private TextView lessonInfoView;//课程信息
    private TextView balanceView;//金额信息
    private ImageService imageLoader;
    private OrderDetailsPresenter presenter;

    private String orderId;
    private OrderDetailsBean orderDetails;
    private String orderState;

    private int needsRefresh = 0;

    /**
     * Pattern has a single hyphen between the date and the hour:minute parts, so callers split on
     * "-" and take index 0 as the date and index 1 as the time; the default time zone and locale
     * apply.
     */
    public static String formatDateTime(long timeStamp){
        Date date = new Date(timeStamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd-HH:mm");
        return format.format(date);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_lessondetail);
    }

    @Override
    public void initData() {
        // May be null when the extra is absent; the value is passed on unchanged to the loader and
        // to every screen opened from here.
        orderId = getIntent().getStringExtra("orderId");
        initTopBar();
        headImage = (UserHeadImage) findViewById(R.id.iv_head);
        nameView = (TextView) findViewById(R.id.tv_name);
        stateView = (TextView) findViewById(R.id.tv_state);
        replaceView = (TextView) findViewById(R.id.tv_replace);
        replaceView.setOnClickListener(this);
        orderTitleView = (TextView) findViewById(R.id.tv_order_title);
        lessonInfoView = (TextView) findViewById(R.id.tv_lesson_info);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        listView = (ListView) findViewById(R.id.listview);
        // The adapter is created before any data arrives; rows are supplied later by setItems in
        // showOrderDetails.
        adapter = new CourseOrderAdapter(this, courseOrders, R.layout.item_orderdetails);
        listView.setAdapter(adapter);
        imageLoader = ImageManager.getInstance();

        IntentFilter filter = new IntentFilter();
        filter.addAction(getResources().getString(R.string.already_check_state));
        filter.addAction(getResources().getString(R.string.already_check_state_two));
        // On API 33 and later the receiver must state its export flag; RECEIVER_NOT_EXPORTED keeps
        // other apps from delivering these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, filter);
        }
    }

    @Override
    public void initListener() {
        // The load starts only here, after initData has looked up the views that showOrderDetails
        // writes into.
        presenter = new OrderDetailsPresenter(this, this);
        presenter.loadOrder(orderId);
    }

    public void initTopBar() {
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        topBar.setBackgroundColor(Color.parseColor(""));
        backButton = (Button) findViewById(R.id.btn_back);
        // The old back button is hidden and the new one is wired to onClick, where it finishes the
        // activity; the right title opens the return-course screen.
        backButton.setVisibility(View.GONE);
        newBackButton = (Button) findViewById(R.id.btn_new_back);
        newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
        newBackButton.setVisibility(View.VISIBLE);
        newBackButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.order_message));
        rightTitleView = (TextView) findViewById(R.id.tv_title_right);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(getResources().getString(R.string.back_project));
        rightTitleView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code used when a lesson row starts CourseAdjustActivity, so only a
        // successful adjustment reloads the order.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                presenter.loadOrder(orderId);
                needsRefresh = 1;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Started without a result, so a teacher change made there does not reload this
            // screen; status updates arrive through statusReceiver instead.
            case R.id.tv_replace:
                intent = new Intent(this, ReplaceTeacherActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                trackFunction("");
                break;
            case R.id.btn_new_back:
                finish();
                break;
            case R.id.tv_title_right:
                intent = new Intent(OrderDetailsActivity.this, CourseReturnActivity.class);
                // orderDetails is whatever the last load delivered, so it is null if the order has
                // not loaded yet.
                intent.putExtra("bean", orderDetails);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                trackFunction("");
                break;
        }
    }

    @Override
    public void showOrderDetails(OrderDetailsBean orderDetails) {
        // A null bean leaves every view as it was.
        if (orderDetails == null) {
            return;
        }

        this.orderDetails = orderDetails;

        orderState = orderDetails.getState();
        // State "0" (ongoing) shows the change-teacher entry, "1" (ended) hides it, "2" (frozen)
        // hides it and the return entry; any other value changes nothing.
        if (!TextUtils.isEmpty(orderState)) {
            if (orderState.equals("0")) {
                stateView.setText(getResources().getString(R.string.ing));
                replaceView.setVisibility(View.VISIBLE);
            } else if (orderState.equals("1")) {
                replaceView.setVisibility(View.GONE);
                stateView.setText(getResources().getString(R.string.end));
            } else if (orderState.equals("2")) {
                replaceView.setVisibility(View.GONE);
                stateView.setText(getResources().getString(R.string.already_frozen));
                rightTitleView.setVisibility(View.GONE);
            }
        }

        // Runs after the state block and can override it: with state "0" and flag "30", the state
        // block shows the change-teacher entry and this block hides it again. Flags "0" and "32"
        // show both entries only when the order is neither ended nor frozen.
        if (orderDetails.getChangeTeaFlag().equals("0") && !"1".equals(orderState) && !"2".equals(orderState)) {
            replaceView.setVisibility(View.VISIBLE);
            rightTitleView.setVisibility(View.VISIBLE);
        } else if(orderDetails.getChangeTeaFlag().equals("30") | orderDetails.getChangeTeaFlag().equals("31")){
            replaceView.setVisibility(View.GONE);
        } else if (orderDetails.getChangeTeaFlag().equals("32") && !"1".equals(orderState) && !"2".equals(orderState)) {
            replaceView.setVisibility(View.VISIBLE);
            rightTitleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(orderDetails.getHeadUrl())) {
            Map<String, String> imageParams = new HashMap<String, String>();
            imageParams.put("imgId", orderDetails.getHeadUrl());
            // The stored head id is sent as the imgId query parameter of the built image URL.
            imageLoader.display(headImage, ApiRequestHelper.buildRequestUrl("", imageParams));
        }
        if (!TextUtils.isEmpty(orderDetails.getName())) {
            nameView.setText(orderDetails.getName());
        } else {
            nameView.setText(getResources().getString(R.string.another));
        }

        List<CourseOrderBean> dateAndStates = orderDetails.getDateAndstate();
        // Runs after the flag block, so a single lesson with status "11" hides the return entry
        // even when the change-teacher flag just made it visible.
        for(int i=0; i < dateAndStates.size(); i++){
            if (dateAndStates.get(i).getCourseStatus().equals("11")) {
                rightTitleView.setVisibility(View.GONE);
            }
        }

        String title = orderDetails.getTitle();
        if (!TextUtils.isEmpty(title)) {
            orderTitleView.setText(title);
        } else {
            orderTitleView.setText(getResources().getString(R.string.no_name_project));
        }

        // Joins section, grade and subject with single spaces and skips empty parts; with only
        // grade and subject present the text becomes "grade subject".
        String lessonInfoText = "";
        String section = orderDetails.getStudySection();
        String studyStage = orderDetails.getGrade();
        String studySubject = orderDetails.getSubject();
        if (!TextUtils.isEmpty(section)) {
            lessonInfoText += section + " ";
        }
        if (!TextUtils.isEmpty(studyStage)) {
            lessonInfoText += studyStage + " ";
        }
        if (!TextUtils.isEmpty(studySubject)) {
            lessonInfoText += studySubject;
        }
        lessonInfoView.setText(lessonInfoText);
        String balance = orderDetails.getBalance();
        if (!TextUtils.isEmpty(balance)) {
            // The balance is an integer count of hundredths; for example "12345" becomes 123.45
            // before being placed between the paid and currency strings.
            int courseBalance=Integer.parseInt(balance);
            balanceView.setText(getResources().getString(R.string.paied) + String.format("",(double)(courseBalance/100.0)) + getResources().getString(R.string.rmb));
        } else {
            // INVISIBLE hides the balance line but keeps its space in the layout.
            balanceView.setVisibility(View.INVISIBLE);
        }

        // Comes last because bindView reads orderDetails and orderState, which have been assigned
        // above.
        adapter.setItems(orderDetails.getDateAndstate());
    }

    /**
     * Reacts to two in-app actions: a frozen status for "aa" mirrors the state "2" handling, and a
     * checked-teacher status for "bb" hides only the change-teacher entry. Extras are compared
     * against localized resource strings, so sender and receiver must use the same strings.
     */
    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (getResources().getString(R.string.already_check_state).equals(action)) {
                String text = intent.getStringExtra("aa");
                if (!text.isEmpty()) {
                    if (text.equals(getResources().getString(R.string.already_frozen))) {
                        replaceView.setVisibility(View.GONE);
                        rightTitleView.setVisibility(View.GONE);
                        stateView.setText(getResources().getString(R.string.already_frozen));
                    }
                }
            } else if (getResources().getString(R.string.already_check_state_two).equals(action)) {
                String text = intent.getStringExtra("bb");
                if (!text.isEmpty()) {
                    if (text.equals(getResources().getString(R.string.checked_teacher))) {
                        replaceView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver does not outlive the activity.
        unregisterReceiver(statusReceiver);

    }

    /**
     * Binds one lesson per row and wires the state label to open the adjust screen for that
     * lesson.
     */
    class CourseOrderAdapter extends BaseListAdapter<CourseOrderBean> {

        public CourseOrderAdapter(Context context, List<CourseOrderBean> items, int layoutId) {
            super(context, items, layoutId);
        }

        @Override
        public void bindView(final int position, ViewHolder holder, final CourseOrderBean item) {
            final TextView sectionTv = holder.findView(R.id.tv_section);
            final TextView dateTv = holder.findView(R.id.tv_date);
            final TextView timeTv = holder.findView(R.id.tv_time);
            final TextView dealTv = holder.findView(R.id.tv_state);
            orderDetails.getAssignTeacherFlag();
            String itemState = item.getCourseStatus();
            // Colors are set for all four views first and then overridden by status, so a reused
            // row does not keep the previous lesson's styling.
            if (!TextUtils.isEmpty(itemState)) {
                sectionTv.setTextColor(Color.parseColor(""));
                dateTv.setTextColor(Color.parseColor(""));
                timeTv.setTextColor(Color.parseColor(""));
                dealTv.setTextColor(Color.parseColor(""));
                // Status "10" is adjustable only while the whole order is ongoing; change flag
                // "20" shows an in-class label and disables it, any other non-empty flag enables
                // the adjust action, and an empty flag leaves the label as it was.
                if (itemState.equals("10")&&orderState.equals("0")) {
                    String isCourseChange =item.getChangeCourseFlag();
                    if (!TextUtils.isEmpty(isCourseChange)) {
                        if (isCourseChange.equals("20")) {
                            dealTv.setText(getResources().getString(R.string.classing));
                            dealTv.setTextColor(Color.parseColor(""));
                            dealTv.setEnabled(false);
                        } else {
                            dealTv.setTextColor(Color.parseColor(""));
                            dealTv.setText(getResources().getString(R.string.to_project));
                            dealTv.setEnabled(true);
                        }
                    }
                }else if(itemState.equals("11")) {
                    dealTv.setText(getResources().getString(R.string.projecting));
                    // A disabled view does not call its click listener, so rows in states "11" and
                    // "13" cannot open the adjust screen.
                    dealTv.setEnabled(false);
                    dealTv.setTextColor(Color.parseColor(""));
                }else if(itemState.equals("13")){
                    dealTv.setText(getResources().getString(R.string.overed));
                    dealTv.setEnabled(false);
                    holder.setText(R.id.tv_state,getResources().getString(R.string.overed));
                    sectionTv.setTextColor(Color.parseColor(""));
                    dateTv.setTextColor(Color.parseColor(""));
                    timeTv.setTextColor(Color.parseColor(""));
                    dealTv.setTextColor(Color.parseColor(""));
                }
            }

            String sectioninfo = item.getRecordIndex();
            if (!TextUtils.isEmpty(sectioninfo)) {
                holder.setText(R.id.tv_section, sectioninfo);
            } else {
                // Without a record index the row is numbered from its position, so position 0 is
                // labelled as section 1.
                holder.setText(R.id.tv_section, getResources().getString(R.string.no_) + (position + 1) + getResources().getString(R.string.sections));
            }
            String startTime = item.getCourseStartTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            if (!TextUtils.isEmpty(startTime)) {
                dateTv.setVisibility(View.VISIBLE);
                timeTv.setVisibility(View.VISIBLE);
                long timeStamp = Long.parseLong(startTime);
                format.format(timeStamp);
                String date = formatDateTime(timeStamp).split("-")[0];
                String time = formatDateTime(timeStamp).split("-")[1];
                if (!TextUtils.isEmpty(item.getCourseTime())) {
                    // Course time is in minutes; a start of T ms with course time "90" ends at T +
                    // 5,400,000 ms, and the time text becomes start time, the "to" string, then
                    // end time.
                    long endTime = timeStamp + Long.parseLong(item.getCourseTime()) * 60 * 1000;
                    String finishTime = getResources().getString(R.string.to) + formatDateTime(endTime).split("-")[1];
                    time +=finishTime;
                }
                dateTv.setText(date);
                timeTv.setText(time);
            } else {
                // Without a start time both date and time views are removed from the layout.
                dateTv.setVisibility(View.GONE);
                timeTv.setVisibility(View.GONE);
            }

            holder.findView(R.id.tv_state).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole order, the row position and the date and time text shown in
                    // the row; request code 10001 is what onActivityResult checks before
                    // reloading.
                    Intent intent = new Intent(OrderDetailsActivity.this, CourseAdjustActivity.class);
                    intent.putExtra("bean", orderDetails);
                    intent.putExtra("position", position);
                    intent.putExtra("date", dateTv.getText().toString());
                    intent.putExtra("time", timeTv.getText().toString());
                    startActivityForResult(intent, 10001);
                    trackFunction("");
                }
            });
        }
    }
}
