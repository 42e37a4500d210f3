/*
 * Tests two ways into payment. A school-time order, with ids and the buyschool flag as
 * BuySchoolTimeActivity sends them, goes through StopsAt at loadPaymentInfo. A listen-card
 * activation needs no order request; the test then sends the local broadcast "success" with date
 * "wxpayfailure" and checks that the result panel and the pay-again button show.
 */
package com.fennorix.nep.student.business.shoppingCart.paymentFunction;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.mine.listenCardFunction.ListenCardBean;
import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paying for school time (balance, Alipay or WeChat). */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Test
    public void schoolTimeOrderLoadsUpToBlankUrl() {
        // as BuySchoolTimeActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("idsParam", "3,4").putExtra("idsParam2", "3,4").putExtra("buyschool", "1");
        StopsAt.atRequestUrl(StopsAt.start(PaymentActivity.class, intent), "loadPaymentInfo");
    }

    @Test
    public void unpaidWeChatAnswerOffersToPayAgain() {
        // a card activation needs no order request; WeChat's answer comes as a local broadcast
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("listenercard", new ListenCardBean());
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // Sent through LocalBroadcastManager, so only receivers registered with that manager get
        // it; a receiver registered on the context would not.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("success").putExtra("date", "wxpayfailure"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pay_ok).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.again_pay).getVisibility());
    }
}
