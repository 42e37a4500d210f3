/*
 * Starts AliPayActivity with the "pay" bundle that PaymentActivity sends, with PayTask's answer
 * set per test. Each test checks the toast, the "date" extra broadcast on action "success", and
 * whether the screen finishes. pay() registers the receiver, builds the screen, then polls the
 * main looper until a toast appears, because the answer comes from another thread. The answer is
 * reset after each test, and the last test parses PayResult directly.
 */
package com.fennorix.nep.student.business.shoppingCart.aLiPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.fennorix.nep.student.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** AliPayActivity as PaymentActivity starts it: a "pay" bundle with content and sign. */
@RunWith(RobolectricTestRunner.class)
public class AliPayActivityTest {

    /**
     * Holds the "date" values received on action "success"; JUnit makes a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<String> results = new ArrayList<>();

    @After
    public void resetAnswer() {
        // Clears the answer set by a test, so the next test gets the default answer; the unpaid
        // test relies on that default.
        PayTask.setAnswerForTest(null);
    }

    private AliPayActivity pay() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra("date"));
            }
        }, new IntentFilter("success"));
        Bundle bundle = new Bundle();
        // Carries the "content" and "sign" keys that PaymentActivity puts in the bundle.
        bundle.putString("content", "partner=\"p\"&out_trade_no=\"1\"");
        bundle.putString("sign", "s");
        Intent intent = new Intent(app, AliPayActivity.class).putExtra("pay", bundle);
        ActivityController<AliPayActivity> controller = Robolectric.buildActivity(AliPayActivity.class, intent).setup();
        // PayTask runs on its own thread and answers through the main looper.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller.get();
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void unpaidAnswerReportsFailureAndCloses() throws Exception {
        // With no answer set, the default reply is reported as a failure, with the date value
        // spelled "faile" exactly as the screen sends it.
        AliPayActivity activity = pay();
        assertEquals(string(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("faile", results.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void status9000ReportsSuccess() throws Exception {
        PayTask.setAnswerForTest("resultStatus={9000};memo={};result={ok}");
        AliPayActivity activity = pay();
        assertEquals(string(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        assertEquals("success", results.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void status8000WaitsWithoutResult() throws Exception {
        // Status 8000 shows the pending toast, sends no broadcast and leaves the screen open.
        PayTask.setAnswerForTest("resultStatus={8000};memo={};result={}");
        AliPayActivity activity = pay();
        assertEquals(string(R.string.pay_resulting), ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payResultReadsStatusOrNothing() {
        // The status is read from inside its braces; a null raw string gives a null status rather
        // than an exception.
        PayResult result = new PayResult("resultStatus={6001};memo={cancel};result={}");
        result.parse();
        assertEquals("6001", result.getResultStatus());
        PayResult empty = new PayResult(null);
        empty.parse();
        assertNull(empty.getResultStatus());
    }
}
