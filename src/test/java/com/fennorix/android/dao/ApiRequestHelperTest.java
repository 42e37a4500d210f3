/*
 * Seeds the local database with API rows and service rows, then checks the URLs ApiRequestHelper
 * builds from them. An API row maps a code to a service name and a path, and a service row maps
 * that name to a base URL. The URL is the base plus the path, with {name} placeholders filled from
 * a map. Further tests cover the blank-code error, unknown codes, the fixed image host under one
 * app id and the session fields in the common params.
 */
package com.fennorix.android.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * URL building from the synced ApiInfo/ServiceInfo rows, and the blank-code error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduApplication.class)
public class ApiRequestHelperTest {

    @Before
    public void setUp() {
        UserSession.setContext(RuntimeEnvironment.getApplication());
        // Rows are deleted first so each test sees only the four seeded here, whatever earlier
        // tests saved.
        DataSupport.deleteAll(ApiInfo.class);
        DataSupport.deleteAll(ServiceInfo.class);
        api("528034", "cbs", "/m/report/{userId}/{type}");
        api("528005", "fileService", "/file/show.do");
        service("cbs", "http://cbs.example");
        service("fileService", "http://files.example");
    }

    private static void api(String code, String service, String url) {
        ApiInfo info = new ApiInfo();
        info.setApiCode(code);
        info.setServiceName(service);
        info.setApiUrl(url);
        info.save();
    }

    private static void service(String key, String val) {
        ServiceInfo info = new ServiceInfo();
        info.setpKey(key);
        info.setpVal(val);
        info.save();
    }

    @Test
    public void blankCodeThrows() {
        // The expected message is read from the app's resources rather than written out.
        String expected = RuntimeEnvironment.getApplication().getString(AppResources.String.apicode_not_null);
        try {
            ApiRequestHelper.getRequestUrl("");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(expected, e.getMessage());
        }
        // the statistics tracker is built from that blank code, so it is never made
        try {
            ((EduApplication) RuntimeEnvironment.getApplication()).getTracker();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(expected, e.getMessage());
        }
    }

    @Test
    public void buildsBaseUrlPlusPathWithPlaceholdersFilled() {
        Map<String, String> args = new HashMap<>();
        args.put("userId", "u7");
        args.put("type", "week");
        assertEquals("http://cbs.example/m/report/u7/week", ApiRequestHelper.buildRequestUrl("528034", args));
        // without args the placeholders stay as written
        assertEquals("http://cbs.example/m/report/{userId}/{type}", ApiRequestHelper.getRequestUrl("528034"));
    }

    @Test
    public void placeholderWithoutValueLeavesOnlyTheBaseUrl() {
        Map<String, String> args = new HashMap<>();
        args.put("userId", "u7");
        // With type missing, buildRequestUrl drops the whole path rather than leaving one
        // placeholder, so only the base URL remains.
        assertEquals("http://cbs.example", ApiRequestHelper.buildRequestUrl("528034", args));
    }

    @Test
    public void unknownCodeDoesNotReuseThePreviousHost() {
        // A known code is resolved first, then an unknown one, to show the unknown code gives an
        // empty string rather than the cbs host from the call before.
        assertEquals("http://cbs.example/m/report/{userId}/{type}", ApiRequestHelper.getRequestUrl("528034"));
        assertEquals("", ApiRequestHelper.getRequestUrl("999999"));
    }

    @Test
    public void imageCodeUsesTheFixedHostOnlyUnderStuRelease() {
        // The app id is static session state, so it is set explicitly before each lookup; only
        // "stu_release" swaps the files host for the fixed one, and the path stays.
        UserSession.setAppId("stu_test");
        assertEquals("http://files.example/file/show.do", ApiRequestHelper.getRequestUrl("528005"));
        UserSession.setAppId("stu_release");
        assertEquals("http://r.app-host.example/file/show.do", ApiRequestHelper.getRequestUrl("528005"));
    }

    @Test
    public void commonParamsCarryTheSession() {
        UserSession.setUserId("u7");
        UserSession.setToken("tk");
        // The params are checked through their toString form, so only the presence of each
        // key=value pair is asserted, not their order.
        String params = ApiRequestHelper.buildCommonParams().toString();
        assertTrue(params, params.contains("userId=u7"));
        assertTrue(params, params.contains("token=tk"));
    }
}
