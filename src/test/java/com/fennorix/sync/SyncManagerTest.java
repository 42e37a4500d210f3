/*
 * Runs SyncManager against a local SyncServer, with the listener recording each callback by name.
 * The tests check the callback order, the rows saved in the sync tables (counted by raw SQL), the
 * feat host and port, preferences and session values. Other cases cover a newer server app version
 * and a server that is down, where the failure callback depends on the first-entry flag.
 */
package com.fennorix.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.bean.AppVersion;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiInfo;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.ParamInfo;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.standin.PushServer;
import com.fennorix.standin.SyncRoute;
import com.fennorix.standin.SyncServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SyncManager against the sync stand-in (m.sync.example resolves to 127.0.0.1 through the
 * hosts file set in surefire's argLine; SyncRoute sends https to the stand-in's port,
 * trusting its certificate): what it saves and which callbacks it makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduApplication.class)
public class SyncManagerTest {

    private SyncServer server;
    private Context context;
    private final List<String> calls = new ArrayList<>();

    /**
     * Records each callback by name. showUpdate also records the version code, so a test can wait
     * for the exact string "showUpdate 2".
     */
    private final BasePresenter listener = new BasePresenter() {
        public void showLoading() { calls.add("showLoading"); }
        public void hideLoading() { calls.add("hideLoading"); }
        public void showNetworkError() { calls.add("showNetworkError"); }
        public void showRetry() { calls.add("showRetry"); }
        public void onRelease(Response response) { calls.add("onRelease"); }
        public void showUpdate(AppVersion version, Response response) { calls.add("showUpdate " + version.getVersionCode()); }
        public void onDataReady() { calls.add("onDataReady"); }
        public void goHome() { calls.add("goHome"); }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new SyncServer(0, "127.0.0.1", PushServer.DEFAULT_PORT);
        server.start();
        SyncRoute.routeAppClient(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Same polling loop as in BaseSyncPresenterTest: up to 15 seconds of idling the main looper
     * with 50 ms sleeps, returning quietly on timeout.
     */
    private void runUntil(String last) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!calls.contains(last) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * findBySQL takes the SQL followed by its bind values in one array, so q is built as {sql,
     * args...}. For example, rows("... where pKey = ?", "pageSize") passes {"... where pKey = ?",
     * "pageSize"}. The cursor is closed in finally even if getCount throws.
     */
    private static int rows(String sql, String... args) {
        String[] q = new String[args.length + 1];
        q[0] = sql;
        System.arraycopy(args, 0, q, 1, args.length);
        Cursor c = DataSupport.findBySQL(q);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void syncSavesTheListsAndGoesHome() throws Exception {
        // a param row from an earlier sync is updated, not doubled
        ParamInfo old = new ParamInfo();
        // This row exists before the sync. Afterwards there is exactly one pageSize row and its
        // value is "20", which shows the sync updated the row rather than inserting a second one.
        old.setpKey("pageSize");
        old.setpVal("10");
        old.save();

        new SyncManager(listener, context).startSync("100");
        runUntil("goHome");

        // One startSync makes exactly one request to the server.
        assertEquals(1, server.getRequests().size());
        assertEquals("[showLoading, showLoading, onDataReady, goHome]", calls.toString());
        // These row counts (2 dict, 1 api, 3 service) are whatever the server's reply holds, so
        // they change if its reply does.
        assertEquals(2, rows("select * from DictInfo"));
        assertEquals(1, rows("select * from ApiInfo"));
        assertEquals(3, rows("select * from ServiceInfo"));
        assertEquals(1, rows("select * from ParamInfo where pKey = ?", "pageSize"));
        assertEquals(1, rows("select * from ParamInfo where pKey = ? and pVal = ?", "pageSize", "20"));
        // ApiInfo.getApiUrl reads the table the sync just filled, so this shows the saved api row
        // can be looked up by its code.
        assertEquals("/m/contacts.do", ApiInfo.getApiUrl("590020"));
        // The feat host and port equal what setUp gave the server. The port is also written to
        // preferences under "featPort".
        assertEquals("127.0.0.1", ApiRequestHelper.getFeatHost(context));
        assertEquals(String.valueOf(PushServer.DEFAULT_PORT), ApiRequestHelper.getFeatPort(context));
        assertEquals(String.valueOf(PushServer.DEFAULT_PORT), PrefsHelper.getString(context, "featPort", ""));
        assertEquals("standin-token", UserSession.getToken());
        assertEquals("10001", UserSession.getUserId());
    }

    @Test
    public void newerServerVersionShowsUpdateInsteadOfHome() throws Exception {
        // A server app version of "2" makes the sync call showUpdate instead of goHome.
        server.setAppVersionCode("2");
        new SyncManager(listener, context).startSync("100");
        runUntil("showUpdate 2");
        // The short wait and extra idle give a late goHome time to arrive, so the assertFalse
        // below tests something real.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("showUpdate 2"));
        assertFalse(calls.contains("goHome"));
        // the lists are saved all the same
        assertEquals(2, rows("select * from DictInfo"));
    }

    @Test
    public void serverDownShowsNetworkErrorOnFirstEntryElseRetry() throws Exception {
        server.stop();
        new SyncManager(listener, context).startSync("100");
        runUntil("hideLoading");
        assertEquals("[showLoading, showNetworkError, hideLoading]", calls.toString());
        // After a failed sync the session's user identity reads "-1".
        assertEquals("-1", UserSession.getUserIdentity());

        calls.clear();
        // Once "isFirstEnterApp" is "1", the same failure calls showRetry instead of
        // showNetworkError.
        PrefsHelper.putString(context, "isFirstEnterApp", "1");
        new SyncManager(listener, context).startSync("100");
        runUntil("hideLoading");
        assertEquals("[showLoading, showRetry, hideLoading]", calls.toString());
    }
}
