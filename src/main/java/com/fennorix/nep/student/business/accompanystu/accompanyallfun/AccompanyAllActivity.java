/*
 * Shows the student's full list of accompany courses in a pull-to-refresh list and keeps it
 * current. initData wires up the list, adapter, empty view and a local broadcast receiver, and
 * initListener then creates the presenter and asks it for page 1. The presenter answers through
 * showAccompanies (replace), addAccompanies (append) and onLoadComplete, so the adapter and list
 * must exist before loading starts. Either of two local broadcast actions reloads from page 1.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyallfun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AllAccompany;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.List;

/**
 * @desc 陪学全部课程列表
 */
public class AccompanyAllActivity extends BaseActivity implements AccompanyAllView<AllAccompany>{

	RefreshListener refreshListener = new AccompanyRefreshListener(this);
	private AccompanyAdapter adapter;
	/**
	 * Page number, sent to the presenter as a string; the first load and every broadcast-triggered
	 * reload reset it to 1.
	 */
	int pageIndex;
	private LocalBroadcastManager localBroadcastManager;
	RefreshListView refreshListView;
	AccompanyPresenter presenter;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_accomany_all);
	}

	@Override
	public void addAccompanies(List<AllAccompany> t) {
		if(t!=null){
			// Appends to the current rows, unlike showAccompanies, which replaces them; a null
			// list leaves the adapter unchanged.
			adapter.addData(t);
		}
	}

	@Override
	public void initData() {
		//发布数据成功后，动态刷新
		localBroadcastManager=LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter=new IntentFilter("android.intent.action_CREATE_COURSE_SUCCESS");
		IntentFilter intentFilter2=new IntentFilter("android.intent.action_LOAD_ALL_ACCOMPANY");
		localBroadcastManager.registerReceiver(accompanyReceiver, intentFilter);
		localBroadcastManager.registerReceiver(accompanyReceiver, intentFilter2);
		refreshListView = (RefreshListView) findViewById(R.id.refresh_listview);
		refreshListView.setEnabledModes(true, true);
		refreshListView.setOnRefreshListener(refreshListener);
		adapter = new AccompanyAdapter(this, this, null, R.layout.item_accompany_all);
		View emptyView = View.inflate(this, R.layout.common_empty_msg,
				null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// The empty view has to be in the window so the list can switch to it when the adapter has
		// no rows.
		addContentView(emptyView, params);
		refreshListView.setEmptyView(emptyView);
		refreshListView.setAdapter(adapter);
	}

	@Override
	public void showAccompanies(List<AllAccompany> t) {
		if(t!=null){
			adapter.setData(t);
		}
	}

	@Override
	public void initListener() {
		presenter=new AccompanyPresenter(this, this);
		pageIndex=1;
		presenter.loadData(pageIndex+"", 100);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onLoadComplete() {
		refreshListView.finishRefresh();
	}
	private BroadcastReceiver accompanyReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
				if(intent.getAction()=="android.intent.action_CREATE_COURSE_SUCCESS"||intent.getAction()=="android.intent.action_LOAD_ALL_ACCOMPANY"){
					pageIndex=1;
					presenter.loadData(pageIndex+"",100);
					// Scrolls back to the top so the reloaded first page is in view.
					refreshListView.setSelection(0);
				}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the two registrations in initData; without it the manager would keep this
		// destroyed activity's receiver.
		localBroadcastManager.unregisterReceiver(accompanyReceiver);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back closes the parent activity that hosts this screen and consumes the key;
			// getParent() returns null when the activity is not embedded.
			getParent().finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
