/*
 * Runs SplashPresenter against a local SyncServer and records, through a dynamic proxy standing
 * for both screen interfaces, the name of each screen method it calls. Each test starts the
 * presenter, then keeps running main-thread work until the expected last call shows up or time
 * runs out. It then compares the whole call sequence, so an extra, missing or reordered step fails
 * the test.
 */
package com.fennorix.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennorix.android.app.EduApplication;
import com.fennorix.nep.student.business.pageandlogin.defaultpage.SplashPresenter;
import com.fennorix.standin.PushServer;
import com.fennorix.standin.SyncRoute;
import com.fennorix.standin.SyncServer;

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
import org.robolectric.annotation.Config;

/** The splash's presenter runs the sync and SyncManager's callbacks reach the splash's own steps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduApplication.class)
public class BaseSyncPresenterTest {

    private SyncServer server;
    private final List<String> calls = new ArrayList<>();
    private SplashPresenter presenter;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. The host and push port given here are what a
        // finished sync reports as the feat host and port, as SyncManagerTest checks.
        server = new SyncServer(0, "127.0.0.1", PushServer.DEFAULT_PORT);
        server.start();
        // Points the app's HTTP client at this server, so the presenter's sync request reaches it
        // and not the network.
        SyncRoute.routeAppClient(server);
        // the splash screen: records each step it is asked to take
        Object screen = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SplashView.class, LoadingView.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // A single proxy implements both interfaces, so one ordered list shows how
                        // splash and loading steps interleave. Returning null only works for void
                        // or object return types; a method returning a primitive would throw
                        // NullPointerException.
                        calls.add(method.getName());
                        return null;
                    }
                });
        presenter = new SplashPresenter(RuntimeEnvironment.getApplication(), (SplashView) screen, (LoadingView) screen);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to 15 seconds. Idling runs posted main-thread callbacks, and the sleep gives
     * the network thread time to answer. On timeout it returns quietly and the assertion then
     * shows the partial list.
     */
    private void runUntil(String last) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!calls.contains(last) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void syncDoneThenLoginCheck() throws Exception {
        presenter.start("100");
        runUntil("checkLoginState");
        assertEquals("[showSyncing, showSyncing, showSyncDone, checkLoginState]", calls.toString());
    }

    @Test
    public void serverDownShowsSyncError() throws Exception {
        // With the server closed before the sync starts, the request fails. The expected path is
        // one showSyncing, then the error, then the loading dialog closing.
        server.stop();
        presenter.start("100");
        runUntil("cancelLoadingDialog");
        assertEquals("[showSyncing, showSyncError, cancelLoadingDialog]", calls.toString());
    }
}
