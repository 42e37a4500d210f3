/*
 * Checks the hit URL Tracker builds for site 2: idsite and rec=1 come first, then uid once a user
 * id is set, then the given parameters in map order, with values form-encoded in UTF-8.
 */
package com.fennorix.behaviorlib.piwik;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The hits the statistics calls send (one GET to piwik.php each). */
public class TrackerTest {

    @Test
    public void eventHitCarriesSiteUserAndEncodedValues() throws Exception {
        Tracker tracker = new Tracker(new URL("http://stat.example/piwik.php"), 2, "com.fennorix.nep.student");
        // A LinkedHashMap keeps insertion order, which the expected query strings depend on.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("e_c", "actionCode");
        params.put("e_a", "420013");
        params.put("e_n", "点击 咨询");
        assertEquals("http://stat.example/piwik.php?idsite=2&rec=1&e_c=actionCode&e_a=420013&e_n=%E7%82%B9%E5%87%BB+%E5%92%A8%E8%AF%A2",
                tracker.buildEvent(params).getUrl().toString());

        // The user id stays on the tracker, so later hits carry uid before their own parameters.
        tracker.setUserId("u7");
        params.clear();
        params.put("action_name", "MainActivity");
        assertEquals("http://stat.example/piwik.php?idsite=2&rec=1&uid=u7&action_name=MainActivity",
                tracker.buildEvent(params).getUrl().toString());
    }
}
