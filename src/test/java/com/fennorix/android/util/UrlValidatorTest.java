package com.fennorix.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** HttpClientHelper posts only to addresses this accepts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrlValidatorTest {

    @Test
    public void acceptsHttpAddressesWithAHost() {
        assertTrue(UrlValidator.isValid("http://cbs.example/m/report.do"));
        assertTrue(UrlValidator.isValid("https://m.sync.example/m/com_v2.do?x=1"));
        // a base url alone, as buildRequestUrl returns when the path fails
        assertTrue(UrlValidator.isValid("http://cbs.example"));
    }

    @Test
    public void rejectsBlankRelativeAndOtherSchemes() {
        assertFalse(UrlValidator.isValid(null));
        assertFalse(UrlValidator.isValid(""));
        assertFalse(UrlValidator.isValid("/m/report.do"));
        assertFalse(UrlValidator.isValid("ftp://files.example/a"));
        assertFalse(UrlValidator.isValid("http://"));
    }
}
