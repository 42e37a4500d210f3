/*
 * Shows the posts of the user whose id arrives in the launching intent's "userId" extra, in a
 * pull-to-refresh list backed by MyDynamicInfoAdapter. initListener creates MyDynamicInfoPresenter
 * and asks it for page 1 in load mode 0, and results come back through showList or appendList. A
 * broadcast with action CHANGE_MY_DYNAMIC, or an OK result for request code 100, reloads from page
 * 1 through refreshList. The receiver registered in initData is unregistered in onDestroy.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.memberDynamicInfoFunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyDynamicInfoBean;
import com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction.MyDynamicInfoAdapter;
import com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction.MyDynamicInfoPresenter;
import com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction.MyDynamicInfoView;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.List;

/**
 * 学生空间状态页面
 */
public class MemberDynamicInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        MyDynamicInfoView<MyDynamicInfoBean> {

    private List<MyDynamicInfoBean> dynamicList;
    private MyDynamicInfoAdapter adapter;
    RefreshListView refreshListView;
    MyDynamicInfoPresenter presenter;
    MyDynamicInfoView viewCallback;
    private Button backButton;

    /**
     * Page number sent to the presenter as a string; refreshList resets it to 1.
     */
    int pageNo = 1;
    String userId;
    boolean isChat;
    String username;

    ImageService imageLoaderFactory = null;

    /**
     * Reloads the list whenever another screen broadcasts CHANGE_MY_DYNAMIC; the action is checked
     * again here because onReceive gets the whole intent.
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
        setContentView(R.layout.activity_member_dynamic_info);
    }

    /**
     * Mode 0 replaces the rows: the adapter is cleared and then given the new list. Any other mode
     * appends. Both paths end the refresh animation.
     */
    @Override
    public void showList(List list, int m_nLoadMode) {
        dynamicList = list;
        if (m_nLoadMode == 0) {
            adapter.clear();
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }

        refreshListView.finishRefresh();
    }

    @Override
    public void initData() {
        // userId must be read here before initListener runs, because initListener passes it to the
        // presenter's first request.
        userId = this.getIntent().getStringExtra("userId");
        isChat=this.getIntent().getBooleanExtra("isChat",false);
        username = this.getIntent().getStringExtra("username");

        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.Ta_state));
        TopBarHelper.bind(this).setRightButtonVisibility(View.GONE);
        refreshListView = (RefreshListView) findViewById(R.id.refresh_listview);
        refreshListView.setOnItemClickListener(this);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new BackClickListener(this));

        imageLoaderFactory = ImageManager.getInstance();

        // The adapter is built from dynamicList, which stays null until showList assigns it, so
        // the list starts with no rows.
        adapter = new MyDynamicInfoAdapter(this, getApplicationContext(), dynamicList, R.layout.item_my_dynamic_info);
        refreshListView.setEnabledModes(true, true);
        refreshListView.setAdapter(adapter);

        // The empty-message layout is added as an extra full-screen content view and registered as
        // the list's empty view, so it appears while the adapter has no rows.
        View emptyView = View.inflate(this, R.layout.common_empty_msg, null);
        this.addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshListView.setEmptyView(emptyView);

        refreshListView.setOnRefreshListener(new MemberRefreshListener(this));

        // The receiver is registered for the whole time the activity exists and is removed in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.CHANGE_MY_DYNAMIC");
        registerReceiver(changeReceiver, intentFilter);
    }

    /**
     * Scrolls to the top and drops the current rows before the request, so stale posts are not
     * shown while page 1 loads again in mode 0.
     */
    final void refreshList() {
        refreshListView.setSelection(0);
        adapter.clear();
        pageNo = 1;
        presenter.loadDynamics(userId, "" + pageNo, 0);
    }


    /**
     * Only mode 1 appends rows. Any other mode just stops the refresh indicator and redraws the
     * current data.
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
        // Request code 100 with RESULT_OK reloads the list from page 1.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            refreshList();
        }
    }

    /**
     * Creates the presenter, which refreshList also depends on, and issues the first page-1
     * request.
     */
    @Override
    public void initListener() {
        presenter = new MyDynamicInfoPresenter(this.getApplicationContext(), this);
        presenter.loadDynamics(userId, "" + pageNo, 0);
    }

    /**
     * Unregistering here matches the registration made in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(changeReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
