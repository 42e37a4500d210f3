/*
 * Callback set for a request's start, its success response, a failure message and its finish.
 */
package com.fennorix.nep.student.business.readaloud;

import com.fennorix.android.bean.Response;

public interface ReadRequestCallback {
    void onSuccess(Response res);

    void onStart();

    void onFailure(String message);

    void onFinish();
}
