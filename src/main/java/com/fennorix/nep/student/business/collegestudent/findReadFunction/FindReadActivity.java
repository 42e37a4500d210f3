/*
 * Shows a paged list of close-reading items for college students, filtered by groups of options
 * fetched from the server. initData wires the views, creates FindReadPresenter, asks for page 1
 * with page size 10 and registers a local broadcast receiver. Tapping the title posts a request
 * for the filter groups; parseScreens turns the response into ScreenBean groups, applySelection
 * re-checks earlier choices and the popup opens under the top bar. Confirming builds the filter
 * string, saves the chosen positions and sends a CHANGE_FILTER_CONITION local broadcast, the same
 * action the receiver is registered for. A menu button, shown only for user identity "2", opens a
 * popup list.
 */
package com.fennorix.nep.student.business.collegestudent.findReadFunction;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.basic.EduActivity;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction.PopupMenuAdapter;
import com.fennorix.nep.student.base.adapter.FilterListAdapter;
import com.fennorix.nep.student.bean.FindReadBean;
import com.fennorix.nep.student.bean.ScreenBean;
import com.fennorix.nep.student.bean.ScreenChildBean;
import com.fennorix.nep.student.widget.DropDownPopup;
import com.fennorix.nep.student.widget.MyStickyHeadersListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 大学生精工细读
 */

public class  FindReadActivity extends EduActivity implements FindReadView<FindReadBean> {
    TextView titleButton;  //标题

    FindReadPresenter findReadPresenter = null; //presenter
    private com.fennorix.android.adapter.CommonAdapter listAdapter = null;

    /**
     * Stays null until getFilterParams or the confirm button sets it.
     */
    String filterParams;//筛选参数
    int pageNo;  //页码
    /**
     * Created with this activity and registered in registerFilterReceiver for the filter-change
     * action.
     */
    private BroadcastReceiver filterReceiver = new FilterChangeReceiver(this);
    private IntentFilter filter;
    private LocalBroadcastManager broadcastManager; //广播
    private List<ScreenBean> screenBeans;
    private LinearLayout filterMain;
    private PopupMenuAdapter filterAdapterHolder;
    private View popupView;
    private ListView popupList;
    private FilterListAdapter filterAdapter; //二级筛选
    private DropDownPopup filterPopup;
    private MyStickyHeadersListView filterListView;

    //筛选的标志位
    private SparseArray selectedPositions;
    private String[] defaultFilters = {""};
    RotateAnimation arrowUpAnimation;
    RotateAnimation arrowDownAnimation;

    private LinearLayout filterLayout;
    private RelativeLayout topBar; //导航条
    RefreshListView listView;
    private Button backButton;
    private TextView titleView;
    ImageService imageLoader = null;
    /**
     * Created on the first tv_set click and reused after that.
     */
    PopupWindow popupWindow = null; //弹弹框
    private TextView setButton;


    @Override
    public void initData() {
        // initViews must run first, because initList uses the listView it finds.
        initViews();
        initFilterPopup();
        initFilterView();
        initList();
        registerFilterReceiver();
        initPopup();
    }

    /**
     * 加载右上方的添加
     */
    private void initPopup() {
        setButton = (TextView) findViewById(R.id.tv_set);
        setButton.setOnClickListener(this);
        // The menu button is shown only when the session's identity string equals "2", and hidden
        // for every other value.
        if ("2".equals(UserSession.getUserIdentity())) {
            setButton.setVisibility(View.VISIBLE);
        } else {
            setButton.setVisibility(View.GONE);
        }
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_view, null);
        popupList = (ListView) popupView.findViewById(R.id.lsv_content);
        filterAdapterHolder = new PopupMenuAdapter(this);
        filterAdapterHolder.setItems(defaultFilters);
        popupList.setAdapter(filterAdapterHolder);
        // Menu item taps are handled by PopupItemClickListener, which receives this activity.
        popupList.setOnItemClickListener(new PopupItemClickListener(this));
    }

    /**
     * 广播初始化
     */
    private void registerFilterReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        filter = new IntentFilter();
        filter.addAction("android.intent.action.CHANGE_FILTER_CONITION");
        // Any local broadcast with this action, including the one sent on confirm, reaches
        // filterReceiver until onDestroy unregisters it.
        broadcastManager.registerReceiver(filterReceiver, filter);
    }

    /**
     * 列表初始化
     */
    private void initList() {
        listAdapter = new FindReadListAdapter(this);
        listView.setAdapter(listAdapter);
        listView.setEnabledModes(true, true);
        // The list shows rl_empty_msg when its adapter holds no rows.
        listView.setEmptyView(findViewById(R.id.rl_empty_msg)); //数据为空的时候展示的画面
        listView.setOnRefreshListener(new FindReadRefreshListener(this));
        findReadPresenter = new FindReadPresenter(this, this); //请求服务器
        pageNo = 1;
        // The first request asks for page "1" with "10" rows for the current user. The filter
        // string is empty because filterParams is still null at this point.
        findReadPresenter.loadData(pageNo + "", 10 + "", UserSession.getUserId(), getFilterParams(), 100);
    }

    /**
     * widget初始化
     */
    private void initViews() {
        filterLayout = (LinearLayout) findViewById(R.id.ll_filter);
        // ll_filter is hidden while there are rows and shown by showEmpty in place of the list.
        filterLayout.setVisibility(View.GONE);
        listView = (RefreshListView) findViewById(R.id.lv_forum);
        backButton = (Button) findViewById(R.id.btn_back);
        titleButton = (TextView) findViewById(R.id.btn_avatar_title);
        titleButton.setVisibility(View.VISIBLE);
        titleButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_avatar_title);
        titleView.setText(getResources().getString(R.string.main_stydent_findread));
    }

    /**
     * 初始化筛选widget
     */
    private void initFilterPopup() {
        filterPopup = new DropDownPopup(this, R.layout.new_goods_filter);
        topBar = (RelativeLayout) findViewById(R.id.new_topbar);
        arrowUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnimation.setDuration(400);
        arrowUpAnimation.setFillAfter(true);

        arrowDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnimation.setDuration(400);
        arrowDownAnimation.setFillAfter(true);

        filterPopup.setListener(new FindReadFilterPopupListener(this));
    }


    /**
     * 筛选二级widget
     */
    private void initFilterView() {
        filterListView = (MyStickyHeadersListView) filterPopup.findView(R.id.list);
        filterListView.setPullAndAutoLoad(false, false);
        filterAdapter = new FilterListAdapter(this);
        filterListView.setAdapter(filterAdapter);
        filterMain = (LinearLayout) filterPopup.findView(R.id.ll_main);
        // The confirm button's click is sent to this activity and handled in onClickEvent under
        // tv_sure.
        filterPopup.setClickListener(R.id.tv_sure, this);
    }

    /**
     * 标题点击事件
     */
    private void onTitleClick() {
        requestFilterData();
    }

    /**
     * 请求筛选服务器数据
     */
    private void requestFilterData() {
        RequestParams params = ApiRequestHelper
                .buildCommonParams();
        // Only the common parameters plus the user id are sent; the reply is handled by
        // FilterDataHandler.
        params.put("userId", UserSession.getUserId());

        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new FilterDataHandler(this, this, this, ApiRequestHelper
                .getRequestUrl("")));
    }

    /**
     * 加载筛选二级列表
     */
    @SuppressWarnings("unchecked")
    void parseScreens(Response response) {
        List<Map<String, Object>> screens = (List<Map<String, Object>>) response.getObject("list");
        // Expects the response to hold a "list" of maps, each with "code", "name" and an optional
        // "child" list of code and name maps.
        screenBeans = new ArrayList<ScreenBean>(screens.size());
        for (Map<String, Object> screen : screens) {
            ScreenBean screenBean = new ScreenBean();
            screenBean.setCode((String) screen.get("code"));
            screenBean.setName((String) screen.get("name"));

            ArrayList<Map<String, Object>> screenchilds = (ArrayList<Map<String, Object>>) screen.get("child");
            // Groups with a missing or empty child list get no child list set.
            if (screenchilds != null && screenchilds.size() > 0) {
                List<ScreenChildBean> screenchildbeans = new ArrayList<ScreenChildBean>();//小类
                for (Map<String, Object> screenchild : screenchilds) {
                    ScreenChildBean screenchildbean = new ScreenChildBean();
                    screenchildbean.setCode((String) screenchild.get("code"));
                    screenchildbean.setName((String) screenchild.get("name"));
                    screenchildbeans.add(screenchildbean);
                }
                screenBean.setScreenchildbeans(screenchildbeans);
            }
            screenBeans.add(screenBean);
        }
        // Re-checks the options saved on the last confirm before the popup opens, so reopening
        // shows the earlier choices.
        applySelection(selectedPositions);
        filterMain.setVisibility(View.VISIBLE);
        filterPopup.showAt(topBar);
    }

    /**
     * 设置筛选条件
     *
     * @param selectedPositions
     */
    public void applySelection(SparseArray<Integer> selectedPositions) {
        if (screenBeans == null) {
            return;
        }
        // firstVisibleItem holds the saved child position for the current group. When
        // selectedPositions has no entry for a group it is null, and screenchildIndex keeps the
        // previous group's value (0 before any).
        Integer firstVisibleItem = null;
        int screenchildIndex = 0;
        for (int screenbeansIndex = 0; screenbeansIndex < screenBeans.size(); screenbeansIndex++) {
            ScreenBean screenBean = screenBeans.get(screenbeansIndex);
            if (selectedPositions != null) {
                // Example: saved {0: 2} with three groups gives index 2 for group 0; groups 1 and
                // 2 have no entry, so they also use 2. With selectedPositions null every group
                // checks child 0.
                firstVisibleItem = selectedPositions.get(screenbeansIndex);
            }
            if (firstVisibleItem != null) {
                screenchildIndex = firstVisibleItem;
            }
            List<ScreenChildBean> screenchildbeans = screenBean.getScreenchildbeans();
            for (int i = 0; i < screenchildbeans.size(); i++) {
                if (i == screenchildIndex) {
                    screenchildbeans.get(i).setIstrue(true);//选中状态
                } else {
                    screenchildbeans.get(i).setIstrue(false);
                }
            }
        }
        // The adapter gets the same ScreenBean objects, whose check flags were just set.
        filterAdapter.setScreens(screenBeans);
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFindReads(List items) {
        filterLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // A null list leaves the adapter as it was; any other list replaces all rows and ends the
        // refresh.
        if (items != null) {
            listAdapter.clear();
            listAdapter.setData(items);
            listView.finishRefresh();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_student_findread);

        imageLoader = ImageManager.getInstance();
        imageLoader.setDisplayOptions(UilImageService.defaultOptions);
    }

    @Override
    public void onFindReadsLoaded(List<FindReadBean> items) {
        filterLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // A non-null page is added after the rows already shown.
        if (items != null) {
            // Fewer than the requested 10 rows marks the last page; for example 4 rows calls
            // setNoMoreData, while 10 rows only ends the refresh.
            if (items.size() < 10) {
                listAdapter.appendData(items);
                listView.setNoMoreData();
            } else {
                listAdapter.appendData(items);
                listView.finishRefresh();
            }
        }
    }

    public String getFilterParams() {
        // Returns an empty string instead of null, so requests never carry a null filter.
        if (filterParams == null) {
            filterParams = "";
        }
        return filterParams;
    }

    @Override
    public void showNoMoreData() {
        listView.setVisibility(View.VISIBLE);
        filterLayout.setVisibility(View.GONE);
        listView.setNoMoreData();
    }

    @Override
    public void showEmpty() {
        filterLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Only request code 0 with result code 600 is acted on: it broadcasts a tab-select
                // intent with page 3 and closes this screen.
                if (resultCode == 600) {
                    Intent packageIntent = new Intent("android.intent.action_TAB_SELECT");
                    packageIntent.putExtra("page", 3);
                    broadcastManager.sendBroadcast(packageIntent);
                    finish();
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_avatar_title:
                onTitleClick();
                break;
            case R.id.tv_sure:
                filterParams = filterAdapter.buildFilterParams();
                // Cloning keeps a separate copy, so later changes in the adapter do not alter the
                // saved choice that applySelection restores.
                selectedPositions = filterAdapter.getSelectedPositions().clone();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CHANGE_FILTER_CONITION");
                intent.putExtra("filterParams", filterParams);
                // The new filter string goes out in the "filterParams" extra to receivers of this
                // action, including this activity's own filterReceiver.
                broadcastManager.sendBroadcast(intent);
                filterPopup.dismiss();
                // The field is cleared after sending, so getFilterParams returns empty until
                // something sets it again.
                filterParams = "";
                break;
            case R.id.tv_set:
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                popupWindow.showAsDropDown(titleView, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in registerFilterReceiver; broadcastManager is set there
        // during initData.
        broadcastManager.unregisterReceiver(filterReceiver);
    }
}
