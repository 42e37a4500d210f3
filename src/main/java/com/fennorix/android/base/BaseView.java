/*
 * Contract for the screens that requests report to. BaseActivity implements it directly, and
 * BaseFragment forwards each call to its host activity.
 */
package com.fennorix.android.base;

public interface BaseView {

	/**
	 * 关闭LoadingDialog
	 */
	void cancelLoadingDialog();
	
	/**
	 * 进度更新
	 */
    void onProgress(int bytesWritten, int totalSize);

	/**
	 * 显示LoadingDialog
	 */
    void showLoadingDialog(String message);

	/**
	 * Toast信息
	 */
    void showToastMessage(String message);

}
