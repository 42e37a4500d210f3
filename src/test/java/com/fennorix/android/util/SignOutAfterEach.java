/*
 * One @After hook sets the session user id to an empty string and wipes the preferences object
 * PrefsHelper holds, if there is one.
 */
package com.fennorix.android.util;

import android.content.SharedPreferences;

import java.lang.reflect.Field;

import org.junit.After;

/**
 * Base of the screen tests that sign in or store settings. UserSession caches the user id and
 * PrefsHelper caches its SharedPreferences in static fields, which outlive the test; both are
 * cleared after each test so the next one starts signed out with no stored settings.
 */
public abstract class SignOutAfterEach {

    @After
    public void signOutAfterTest() throws Exception {
        UserSession.setUserId("");
        // The field is found by its private name, so renaming it makes this lookup throw;
        // get(null) works because the field is static, and commit writes synchronously.
        Field prefs = PrefsHelper.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        SharedPreferences stored = (SharedPreferences) prefs.get(null);
        if (stored != null) {
            stored.edit().clear().commit();
        }
    }
}
