/*
 * Builds the WeChat sign-in and pay entry activities with intents that carry a response. A
 * LocalBroadcastManager receiver listens for the action each activity is expected to send. The
 * main looper is idled so queued broadcasts are delivered before the test counts them. Each check
 * looks at the "date" extra, the auth code and whether the activity finished.
 */
package com.fennorix.nep.student.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat's answers (through the WeChat stand-in, which reads them from the intent) become local
 * broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * JUnit makes a new instance per test, so this list starts empty in each one and keeps every
     * delivered intent in arrival order.
     */
    private final List<Intent> received = new ArrayList<>();

    private void listen(String action) {
        // Receivers are registered on the application's LocalBroadcastManager and are never
        // unregistered, so every later broadcast of the action lands in the list.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
    }

    /**
     * Puts in the extras the activity's handler reads back into a response: the command type, the
     * error code and a sign-in code. The pay tests carry the code too but never check it.
     */
    private static Intent answer(int type, int errCode) {
        return new Intent().putExtra("_wxapi_command_type", type)
                .putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_sendauth_resp_token", "wx-code-1");
    }

    @Test
    public void signInAnswerIsBroadcastAsLoginAndTheScreenCloses() {
        listen("login");
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class,
                answer(SendAuth.TYPE, BaseResp.ErrCode.ERR_OK)).setup().get();
        // LocalBroadcastManager delivers through a main-thread handler, so nothing reaches the
        // receiver until the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("loginOk", received.get(0).getStringExtra("date"));
        assertEquals("wx-code-1", received.get(0).getStringExtra("code"));
        assertTrue(a.isFinishing());

        // The same receiver stays registered, so this cancelled sign-in lands at index 1 after the
        // successful one.
        Robolectric.buildActivity(WXEntryActivity.class, answer(SendAuth.TYPE, BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loginError", received.get(1).getStringExtra("date"));
    }

    @Test
    public void payAnswerIsBroadcastAsSuccessWithItsOutcome() {
        listen("success");
        // All three outcomes go out under the one action "success". ERR_OK maps to wxpaysuccess,
        // ERR_USER_CANCEL to wxpaycancel and ERR_COMM to wxpayfailure, as the later asserts check
        // in that order.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        for (int code : codes) {
            WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class, answer(PayReq.TYPE, code)).setup().get();
            // Checked before the looper idles, so the activity must finish during its own setup
            // and not wait for the broadcast to be delivered.
            assertTrue(a.isFinishing());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, received.size());
        assertEquals("wxpaysuccess", received.get(0).getStringExtra("date"));
        assertEquals("wxpaycancel", received.get(1).getStringExtra("date"));
        assertEquals("wxpayfailure", received.get(2).getStringExtra("date"));
    }
}
