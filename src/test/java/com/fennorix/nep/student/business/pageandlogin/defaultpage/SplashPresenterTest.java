/*
 * Tests SplashPresenter without a screen by handing it a dynamic proxy that implements both
 * SplashView and LoadingView and records the name of every method called on it. sync starts the
 * presenter with an empty argument and pumps the main looper until a given call name appears or 15
 * s pass. Each test then compares the recorded calls and the sync service's request log with the
 * expected sequence for a completed sync, a newer version on the server and a stopped service.
 */
package com.fennorix.nep.student.business.pageandlogin.defaultpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fennorix.nep.student.app.StandIns;
import com.fennorix.sync.LoadingView;
import com.fennorix.sync.SplashView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash's presenter runs the sync against the sync stand-in; SyncManager's callbacks reach
 * the SplashView methods the splash screen implements.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {

    private StandIns standIns;
    /**
     * Call names in the order they arrived, duplicates kept, so two showSyncing calls show up as
     * two entries.
     */
    private final List<String> calls = new ArrayList<>();
    private Object screen;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start();
        // One proxy serves as both views; returning null is valid only for methods that return
        // void or an object type, since a primitive return type would make the proxy call throw
        // NullPointerException.
        screen = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SplashView.class, LoadingView.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.add(method.getName());
                        return null;
                    }
                });
    }

    @After
    public void tearDown() throws Exception {
        standIns.stop();
    }

    private void sync(String last) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new SplashPresenter(context, (SplashView) screen, (LoadingView) screen).start("");
        long end = System.currentTimeMillis() + 15000;
        // A timeout does not fail here; the assertions that follow catch a missing call.
        while (!calls.contains(last) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void syncedDataReachesSyncDoneThenTheLoginCheck() throws Exception {
        sync("checkLoginState");
        assertEquals(1, standIns.sync.getRequests().size());
        assertEquals("[showSyncing, showSyncing, showSyncDone, checkLoginState]", calls.toString());
    }

    @Test
    public void newerVersionOnTheServerAsksForTheUpdateInstead() throws Exception {
        standIns.sync.setAppVersionCode("2");
        sync("showUpdate");
        // After showUpdate arrives it waits another 300 ms and idles again, so a checkLoginState
        // posted later would be recorded and caught by the next assertion.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.toString(), calls.contains("showUpdate"));
        assertTrue(calls.toString(), !calls.contains("checkLoginState"));
    }

    @Test
    public void standInDownShowsTheSyncErrorAndDropsTheLoadingDialog() throws Exception {
        // With the service stopped, the request fails and the error path should also cancel the
        // loading dialog.
        standIns.sync.stop();
        sync("cancelLoadingDialog");
        assertEquals("[showSyncing, showSyncError, cancelLoadingDialog]", calls.toString());
    }
}
