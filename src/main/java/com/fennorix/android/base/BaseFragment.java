/*
 * Abstract base for fragments that implements BaseView by forwarding loading dialogs and toasts to
 * the hosting BaseActivity. This forwarding happens only while the fragment is added and not being
 * removed. Subclasses build their view in createView and are then asked for initView and initData
 * once the host activity has been created. Statistics go through EduApplication with the host
 * activity.
 */
package com.fennorix.android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.util.TopBarHelper;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, BaseView {

	public Context context;
	private BaseActivity activity;
	
	protected boolean isActive() {
		// Guards the forwarding methods, so calls that arrive after removal do nothing.
		return isAdded() && !isRemoving();
	}

	/**
	 * 用于统计APP的页面内容
	 * @param code 以":"分隔的两段统计码
	 */
	protected void trackFunction(String code){
		EduApplication.setFunctionStatistics(code, getActivity());
	}

	/**
	 * fragment视图创建
	 */
	protected abstract View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String tag);

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 初始化视图控件
	 */
	protected abstract void initView();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so the views returned by createView already exist when initView
		// runs.
		initView();
		initData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Every subclass receives the same fixed tag.
		return createView(inflater, container, savedInstanceState, "BaseFragment");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TopBarHelper.release();
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {

	}
	
	/**
	 * 关闭LoadingDialog
	 */
	public void cancelLoadingDialog() {
		if (isActive()){
			BaseActivity BaseActivity = getBaseActivity();
			if(BaseActivity != null){
				BaseActivity.cancelLoadingDialog();
			}
		}
	}

	/**
	 * 显示LoadingDialog
	 */
	public void showLoadingDialog(String message) {
		if (isActive()){
			BaseActivity BaseActivity = getBaseActivity();
			if(BaseActivity != null){
				BaseActivity.showLoadingDialog(message);
			}
		}
	}

	/**
	 * Toast信息
	 */
	public void showToastMessage(String message) {
		if (isActive()){
			BaseActivity BaseActivity = getBaseActivity();
			if(BaseActivity != null){
				BaseActivity.showToastMessage(message);
			}
		} 
	}
	
	
	
	/**
	 * 获取Activity
	 */
	public BaseActivity getBaseActivity() {
		if(activity == null){
			// The host is cast once and cached, and later calls return the cached activity. A host
			// that is not a BaseActivity throws ClassCastException.
			activity = (BaseActivity) getActivity();
		}
		return activity;
	}
}
