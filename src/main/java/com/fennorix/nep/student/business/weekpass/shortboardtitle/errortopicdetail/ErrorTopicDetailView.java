/*
 * Screen callbacks: store an access token, show a detail bean (null on failure), report a submit
 * code.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle.errortopicdetail;

import com.fennorix.android.base.BaseView;

public interface ErrorTopicDetailView<T> extends BaseView {
    void saveAccessToken(String accessToken);

    void showTopicDetail(T bean);

    void onSubmitResult(int i);
}
