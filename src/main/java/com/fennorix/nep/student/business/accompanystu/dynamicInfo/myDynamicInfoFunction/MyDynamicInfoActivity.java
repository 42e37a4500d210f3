/*
 * Shows the signed-in user's own posts in a pull-to-refresh list, together with a title-bar "set"
 * text that drops down a two-item popup menu. initData wires up the title, then the popup, then
 * the list. initListener creates MyDynamicInfoPresenter and requests page 1 in mode 0 without any
 * user id. Results arrive through showList or appendList. The list reloads from page 1 on a
 * CHANGE_MY_DYNAMIC broadcast or on an OK result for request code 100. The PopupWindow is built on
 * the first tap of the set text and reused after that.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyDynamicInfoBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.List;

public class MyDynamicInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        MyDynamicInfoView<MyDynamicInfoBean> {

    private List<MyDynamicInfoBean> dynamicList;
    private MyDynamicInfoAdapter adapter;
    RefreshListView refreshListView;
    MyDynamicInfoPresenter presenter;
    /**
     * Holds a DynamicListHelper reference.
     */
    DynamicListHelper helper;

    private TextView setView;
    private TextView titleTextView;
    private TextView avatarTitleView;
    private Button backButton;

    /**
     * Page number sent to the presenter as a string; refreshList sets it back to 1.
     */
    int pageNo = 1;

    private ListView popupListView;
    private PopupMenuAdapter popupAdapter;
    private String[] menuItems;

    private View popupView;
    /**
     * Stays null until the first tap on tv_set, and onClick reuses the same window after that.
     */
    PopupWindow popupWindow = null;
    ImageService imageLoader = null;
    private ImageView createView;

    /**
     * Any CHANGE_MY_DYNAMIC broadcast triggers a full reload from page 1 while this activity
     * exists.
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.CHANGE_MY_DYNAMIC".equals(intent.getAction())) {
                refreshList();
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_dynamic_info);
    }

    /**
     * Binds the list, the create icon and the adapter. It also registers the change receiver,
     * which onDestroy unregisters.
     */
    private void initRefreshList() {
        refreshListView = (RefreshListView) findViewById(R.id.refresh_listview);
        refreshListView.setOnItemClickListener(this);
        createView = (ImageView) findViewById(R.id.iv_create);
        createView.setOnClickListener(this);
        imageLoader = ImageManager.getInstance();
        // dynamicList is still null here, so the adapter starts with no rows until showList
        // supplies them.
        adapter = new MyDynamicInfoAdapter(this, getApplicationContext(), dynamicList, R.layout.item_my_dynamic_info);
        refreshListView.setEnabledModes(true, true);
        refreshListView.setAdapter(adapter);

        // The empty-message layout is overlaid at full screen and set as the list's empty view, so
        // it shows while there are no posts.
        View emptyView = View.inflate(this, R.layout.common_empty_msg, null);
        this.addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshListView.setEmptyView(emptyView);

        refreshListView.setOnRefreshListener(new ReadRefreshListener(this));

        IntentFilter intentFilter = new IntentFilter("android.intent.action.CHANGE_MY_DYNAMIC");
        registerReceiver(changeReceiver, intentFilter);
    }

    /**
     * In mode 0 the whole list goes to setData. Any other mode appends through addData. In both
     * cases the refresh indicator is stopped.
     */
    @Override
    public void showList(List list, int m_nLoadMode) {
        dynamicList = list;

        if (m_nLoadMode == 0) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }

        refreshListView.finishRefresh();
    }

    @Override
    public void initData() {
        // The order matters: initTitle binds titleTextView, which onClick later uses to anchor the
        // popup. initRefreshList creates the adapter that refreshList clears.
        initTitle();
        initPopup();
        initRefreshList();
    }

    /**
     * The set text is made visible and routed to onClick. The popup's content view and its list
     * are inflated once here, ahead of the PopupWindow itself.
     */
    private void initPopup() {
        setView = (TextView) findViewById(R.id.tv_set);
        setView.setOnClickListener(this);

        setView.setVisibility(View.VISIBLE);
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_view, null);
        popupListView = (ListView) popupView.findViewById(R.id.lsv_content);
        popupAdapter = new PopupMenuAdapter(this);
        // resources are only available once the activity is attached
        menuItems = new String[]{
                getResources().getString(R.string.model_power),
                getResources().getString(R.string.study_read)};
        // The adapter receives the two strings in this order, and PopupItemClickListener handles
        // taps on the rows.
        popupAdapter.setItems(menuItems);
        popupListView.setAdapter(popupAdapter);

        popupListView.setOnItemClickListener(new PopupItemClickListener(this));
    }

    private void initTitle() {
        backButton = (Button) findViewById(R.id.btn_back);

        avatarTitleView = (TextView) findViewById(R.id.btn_avatar_title);
        // The avatar title button is hidden, and the screen title goes into tv_avatar_title
        // instead.
        avatarTitleView.setVisibility(View.GONE);
        avatarTitleView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.tv_avatar_title);
        titleTextView.setText(R.string.my_state);
    }

    /**
     * Scrolls to the top, clears the adapter and resets pageNo to 1 before asking the presenter
     * again. It depends on initListener having created presenter.
     */
    final void refreshList() {
        refreshListView.setSelection(0);
        adapter.clear();
        pageNo = 1;
        presenter.loadDynamics("" + pageNo, 0);
    }

    /**
     * Mode 1 appends the new rows. Every mode stops the refresh animation and notifies the
     * adapter.
     */
    @Override
    public void appendList(List d, int m_nLoadMode) {
        if (m_nLoadMode == 1) {
            adapter.addData(d);
        }

        refreshListView.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 100 reloads page 1.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            refreshList();
        }
    }

    @Override
    public void initListener() {
        presenter = new MyDynamicInfoPresenter(this.getApplicationContext(), this);
        // This first request sends only the page string and mode 0, with no user id.
        presenter.loadDynamics("" + pageNo, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(changeReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set:
                // Created once with focusable set to true and a transparent ColorDrawable(0)
                // background. Later taps only show it again, anchored under titleTextView with
                // zero offsets.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                }
                popupWindow.showAsDropDown(titleTextView, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
