/*
 * Shows the user's accompany list in a pull-to-refresh list whose rows come from a
 * PopupItemClickListener adapter. initView sets the layout. initData finds the list, builds the
 * adapter, adds an empty view and registers AccompanyReceiver for the refresh broadcast.
 * initListener creates the presenter and loads page 1. The presenter reports back through showList
 * and stopRefresh. pageNum, presenter and refreshListView are package-visible because the receiver
 * resets and reloads through them.
 */
package com.fennorix.nep.student.business.accompanystu.myAccompanyListFunction;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyAccompanyListBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.List;

public class MyAccompanyListActivity extends BaseActivity implements MyReadView<MyAccompanyListBean> {
    RefreshListView refreshListView;
    int pageNum;
    AccompanyListPresenter presenter;
    ImageService imageLoader = null;
    private PopupItemClickListener adapter;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created with the field so the same instance is registered in initData and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver accompanyReceiver = new AccompanyReceiver(this);
    @Override
    public void initView() {
        setContentView(R.layout.activity_my_accompany_list);
    }

    @Override
    public void showList(List<MyAccompanyListBean> datas) {
        // A null list leaves the current rows untouched; a non-null list, even an empty one,
        // clears the adapter before the new rows are set.
        if (datas != null) {
            adapter.clear();
            adapter.setData(datas);
        }
    }

    @Override
    public void initData() {
        refreshListView = (RefreshListView) findViewById(R.id.refresh_listview);
        refreshListView.setEnabledModes(true, true);
        refreshListView.setOnRefreshListener(new ReadRefreshListener(this));
        imageLoader = ImageManager.getInstance();
        adapter = new PopupItemClickListener(MyAccompanyListActivity.this,MyAccompanyListActivity.this,null,R.layout.item_my_accompany_list);
        refreshListView.setAdapter(adapter);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Same action string that AccompanyReceiver compares against, so the two must change
        // together.
        IntentFilter accompanyFilter = new IntentFilter("android.intent.action_LOAD_APPIONT_ACCOMPANY");//刷新约陪列表的广播
        localBroadcastManager.registerReceiver(accompanyReceiver,accompanyFilter);
        //加载空视图
        View emptyView = View.inflate(this, R.layout.common_empty_msg, null);
        // The empty layout is added over the content at full size so the list can use it as its
        // empty view.
        addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshListView.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        // pageNum starts at 1 before the first load, the same value AccompanyReceiver resets it
        // to.
        pageNum = 1;
        presenter = new AccompanyListPresenter(this, this);
        presenter.load();
    }

    @Override
    public void stopRefresh() {
        refreshListView.finishRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(accompanyReceiver);
    }

    //按返回键时结束父Activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back finishes the parent activity instead of this one and consumes the event, so
            // this activity must be embedded in a parent (getParent() non-null); every other key
            // goes to the default handling.
            getParent().finish();
            flag = true;
        }else{
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
