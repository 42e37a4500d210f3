/*
 * Exercises Response.createResponse on good, partial, empty and malformed JSON. It checks the
 * envelope fields resCode, resMsg and currTime, and typed reads from the data node as strings,
 * integers, lists of string maps and nested maps.
 */
package com.fennorix.android.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = EduApplication.class)
public class ResponseTest {

    private static final String JSON = "{\"resCode\":\"000000\",\"resMsg\":\"ok\",\"currTime\":\"1700000000000\","
            + "\"data\":{\"name\":\"Li\",\"count\":\"12\",\"score\":98.6,"
            + "\"list\":[{\"id\":\"1\"},{\"id\":\"2\"}],\"user\":{\"grade\":\"7\"}}}";

    @Test
    public void parsesCodeAndNodes() {
        Response r = Response.createResponse(JSON);
        assertTrue(r.isSucceed());
        assertEquals("ok", r.getResMsg());
        assertEquals("1700000000000", r.getCurrTime());
        assertEquals("Li", r.getString("name"));
        // Numbers are also read through getString; 98.6 is expected back as "98", without the
        // fraction.
        assertEquals("98", r.getString("score"));
        assertEquals(Integer.valueOf(12), r.getInteger("count"));
        // Missing keys differ by type: getInteger gives 0 while getString gives null.
        assertEquals(Integer.valueOf(0), r.getInteger("missing"));
        List<Map<String, String>> list = r.getListData("list");
        assertEquals(2, list.size());
        assertEquals("2", list.get(1).get("id"));
        assertEquals("7", r.getMap("user").get("grade"));
        assertNull(r.getString("missing"));
        // getJson returns the input text unchanged.
        assertEquals(JSON, r.getJson());
    }

    @Test
    public void successCodes() {
        // Both "000000" and "000" count as success; any other code, or no code, fails.
        assertTrue(Response.createResponse("{\"resCode\":\"000\"}").isSucceed());
        assertFalse(Response.createResponse("{\"resCode\":\"200\"}").isSucceed());
        assertFalse(Response.createResponse("{\"resMsg\":\"x\"}").isSucceed());
    }

    @Test
    public void emptyOrBrokenTextGivesAFailedResponse() {
        // Empty text gives failure code 100000 with the app's no-data message, read from
        // resources.
        Response empty = Response.createResponse("");
        assertEquals("100000", empty.getResCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(AppResources.String.back_data_no_null), empty.getResMsg());
        // Unparseable text also gives 100000, but with an empty message, and getJson still returns
        // the raw text.
        Response broken = Response.createResponse("{resCode:");
        assertEquals("100000", broken.getResCode());
        assertEquals("", broken.getResMsg());
        assertFalse(broken.isSucceed());
        assertEquals("{resCode:", broken.getJson());
    }
}
