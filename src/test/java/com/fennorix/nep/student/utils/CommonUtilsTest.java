/*
 * Exercises CommonUtils against state held in the static UserSession. It covers the login gate,
 * privilege checks that compare a privilege JSON with the service time, the account-type test, the
 * user-param cleaner for cache keys and the fast-click guard. It also checks that CacheManager
 * returns what it stored and that the grade prompt hands completion back through
 * PerfectInformationActivity's static callback.
 */
package com.fennorix.nep.student.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.business.perfectinformation.PerfectInformationActivity;
import com.fennorix.nep.student.callback.Callback2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login gate, the week-pass privilege rules and the cache key that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * Builds the smallest privilege JSON the checks read: data.privilegeInfo as a one-item array
     * holding code, value and diffDay, all as strings.
     */
    private static String privilege(String code, String value, String diffDay) {
        return "{\"data\":{\"privilegeInfo\":[{\"privilegeCode\":\"" + code + "\",\"privilegeValue\":\"" + value
                + "\",\"diffDay\":\"" + diffDay + "\"}]}}";
    }

    @Test
    public void guestIsSentToLoginAndMemberPasses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserSession.setUserId("u1");
        UserSession.setUserIdentity("-1");
        // Guest identity "-1" fails the check and starts LoginActivity in the same call.
        assertFalse(CommonUtils.checkLogin(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fennorix.nep.student.business.pageandlogin.login.LoginActivity", next.getComponent().getClassName());

        UserSession.setUserIdentity("7");
        assertTrue(CommonUtils.checkLogin(activity));
        // A member identity passes without starting any activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void basicPrivilegeHoldsUntilItsExpiryTime() {
        UserSession.setServiceTime("1000");
        UserSession.setPrivilege(privilege("610001", "2000", "3"));
        // With value "2000" and service time "1000" the 610001 entry holds. There is no 610004
        // entry, so the extended check fails.
        assertTrue(CommonUtils.hasBasicPrivilege());
        assertFalse(CommonUtils.hasExtendedPrivilege());
        assertFalse(CommonUtils.isNoBasicPrivilegeValue());
        assertEquals("3", CommonUtils.getPrivilegeDiffDay("610001"));

        UserSession.setServiceTime("2000");
        // Once the service time reaches the value 2000, the privilege no longer holds, so it holds
        // only while the service time is below the value.
        assertFalse(CommonUtils.hasBasicPrivilege());

        // A non-numeric value under 610004 does not grant the extended privilege. With no 610001
        // entry left, the basic value counts as missing, and the diff day of the absent code reads
        // "0".
        UserSession.setPrivilege(privilege("610004", "abc", "1"));
        assertFalse(CommonUtils.hasExtendedPrivilege());
        assertTrue(CommonUtils.isNoBasicPrivilegeValue());
        assertEquals("0", CommonUtils.getPrivilegeDiffDay("610001"));

        // A null privilege string gives false rather than throwing.
        UserSession.setPrivilege(null);
        assertFalse(CommonUtils.hasBasicPrivilege());
    }

    @Test
    public void specialUserIsAccountTypeTwo() {
        UserSession.setAccountType("2");
        assertTrue(CommonUtils.isSpecialUserType());
        UserSession.setAccountType("1");
        assertFalse(CommonUtils.isSpecialUserType());
    }

    @Test
    public void cacheKeyDropsOnlyTheUserParams() {
        // userId and token are dropped while page and size keep their order and are rejoined with
        // "?" and "&"; a URL without a query is returned unchanged.
        assertEquals("http://h/a?page=1&size=10",
                CommonUtils.removeUserParams("http://h/a?userId=5&page=1&token=x&size=10"));
        assertEquals("http://h/a", CommonUtils.removeUserParams("http://h/a"));
    }

    @Test
    public void secondClickWithinHalfASecondIsFast() {
        // The first call only records the click time; the second, made straight after, counts as
        // fast.
        CommonUtils.isFastClick();
        assertTrue(CommonUtils.isFastClick());
    }

    @Test
    public void cachedJsonIsReadBackUnderItsKey() {
        // The activity is only built, not set up, since the cache needs nothing but a context.
        CacheManager cache = CacheManager.getInstance(Robolectric.buildActivity(Activity.class).get());
        cache.put("http://h/a?page=1", "{\"a\":1}");
        assertEquals("{\"a\":1}", cache.getAsString("http://h/a?page=1"));
        // A different page parameter makes a different key, so nothing is found.
        assertEquals(null, cache.getAsString("http://h/a?page=2"));
    }

    @Test
    public void missingGradeOpensThePerfectInfoPageAndItsCompletionRunsTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] done = {0};
        CommonUtils.openPerfectInfoForGrade(activity, new Callback2() {
            @Override
            public void execute() {
                done[0]++;
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerfectInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PerfectInformationActivity.PERFECTTYPE.GRADE, PerfectInformationActivity.type);
        // openPerfectInfoForGrade leaves the type and the step callback in
        // PerfectInformationActivity's static fields. Calling onComplete there runs the Callback2
        // once.
        PerfectInformationActivity.stepCallback.onComplete();
        assertEquals(1, done[0]);
    }
}
