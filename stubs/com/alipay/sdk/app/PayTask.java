// Stand-in for the Alipay SDK (alipaySdk) com.alipay.sdk.app.PayTask: no registry serves it.
// There is no Alipay here: every payment answers unpaid, in the SDK's result format
// (resultStatus 4000, "order payment failed"), unless a test has set the answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={4000};memo={};result={}";

    private static volatile String sAnswer = UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showLoading are ignored and nothing is paid, unlike Alipay's PayTask, which
     * pays the given order.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return sAnswer;
    }

    /** For tests only: the next payments answer {@code result}; null brings back "unpaid". */
    public static void setAnswerForTest(String result) {
        sAnswer = result == null ? UNPAID : result;
    }
}
