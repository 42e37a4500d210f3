/*
 * Callbacks a practice result screen receives from its presenter: submit success with a payload,
 * submit failure, and a loaded access token.
 */
package com.fennorix.nep.student.business.review.practice;

import com.fennorix.android.base.BaseView;

/**
 * @description 做题的结果接口类
 */
public interface PracticeResultView<T> extends BaseView {
	/*
	已经成功请求到数据
	 */
	void onSubmitSuccess(T data);

	void onAccessTokenLoaded(String accessToken, String videoSystemCode);
	/*
	请求失败
	 */
	void onSubmitFailed();
}
