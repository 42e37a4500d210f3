/*
 * Binds PsdAuthorizedService and calls onLoginResult on its binder twice, collecting the local
 * broadcasts sent on "authorizationLogin". Status 1 must arrive as "bhLoginSuccess" with the
 * ticket under "loginTicket", and status 0 as "bhLoginFail". Broadcasts must arrive in call order.
 */
package com.fennorix.nep.student.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.fennorix.remote.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PsdAuthorizedServiceTest {

    @Test
    public void loginResultOfTheBoundAppIsBroadcastLocally() throws Exception {
        final List<Intent> received = new ArrayList<>();
        // The receiver is registered before the binder is called, so neither broadcast can be
        // missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("authorizationLogin"));

        // onBind's result is cast to BasePresenter, the interface through which the bound app
        // reports its login.
        BasePresenter binder = (BasePresenter) Robolectric.buildService(PsdAuthorizedService.class).create().get().onBind(new Intent());
        binder.onLoginResult(1, "ticket-1");
        binder.onLoginResult(0, "ticket-2");
        // LocalBroadcastManager delivers through the main looper, so nothing is received until it
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        assertEquals("bhLoginSuccess", received.get(0).getStringExtra("loginStatus"));
        assertEquals("ticket-1", received.get(0).getStringExtra("loginTicket"));
        assertEquals("bhLoginFail", received.get(1).getStringExtra("loginStatus"));
    }
}
