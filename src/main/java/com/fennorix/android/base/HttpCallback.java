/*
 * Callbacks that CallbackResponseHandler invokes to show loading, hide it and report errors.
 */
package com.fennorix.android.base;

public interface HttpCallback {
	void hideLoading();

	void showLoading(String msg);

	void updateProgress(final int current, final int max);

	void showError(String message);
}
