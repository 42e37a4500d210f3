/*
 * Walks the student app's entry screens in Robolectric with real touch events dispatched to each
 * window's decor view, building every next activity from the intent the previous one started. The
 * helpers all drive the shared main looper, so every step idles it and posted work, animations and
 * toasts finish before the next assertion. onScreen draws a frame into a bitmap before measuring,
 * so controls are checked after layout and drawing, not just after inflation. touch first proves
 * the control is on screen, then clears the latest toast, so each toast assertion sees only what
 * that one tap produced.
 */
package com.fennorix.nep.student.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.directseed.directhome.DirectActivity;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.business.pageandlogin.defaultpage.FormalSplashActivity;
import com.fennorix.nep.student.business.pageandlogin.forgetpassword.ForgetPasswordActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.pageandlogin.welcomepage.WelcomePageActivity;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

/**
 * The ways in, walked by touch on a 360x740 dp phone from the launcher: splash, guide, the main
 * screen's tabs as a guest, login, forgot password, register and its agreement dialog. Each
 * control touched or needed to go on must be shown, not 0 px, inside its window on the phone, and
 * answer a finger put down and lifted at its centre through that window. The designed stops at blank literals are expected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWalkTest {

    @Test
    public void walksFromTheSplashThroughTheGuideAndTheTabsToLoginAndRegister() throws Exception {
        // StandIns is started before any activity exists, and stop sits in finally so it runs even
        // when an assertion or an unexpected exception ends the walk.
        StandIns standIns = StandIns.start();
        try {
            // splash: syncs, shows "synced", then stops at the blank colour in showSyncDone
            FormalSplashActivity splash = Robolectric.buildActivity(FormalSplashActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            Throwable stop = null;
            // One idle may not reach the exception, so the loop idles every 50 ms until it is
            // caught or 15 s pass; on timeout stop stays null and assertStop fails with "stops in
            // showSyncDone". Only StringIndexOutOfBoundsException is caught, so any other
            // throwable ends the test at once.
            for (long end = System.currentTimeMillis() + 15000; stop == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                try { shadowOf(Looper.getMainLooper()).idle(); } catch (StringIndexOutOfBoundsException t) { stop = t; }
            }
            assertStop(stop, "showSyncDone");
            onScreen(splash, R.id.tv_showsynchronousdata);
            // open reads the splash's next started intent, so the guide must be the first activity
            // this call starts.
            splash.checkLoginState(); // what the sync goes on with (goHome): a first run opens the guide
            Activity guide = open(splash, WelcomePageActivity.class);
            // guide: swipe to the last page, touch its start button, the rocket flies 1.5 s
            ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
            // Each swipe must advance exactly one page, so after swipe n the current item equals
            // n: the first goes 0 to 1, the second 1 to 2.
            for (int page = 1; page <= 2; page++) {
                swipeLeft(guide, R.id.vp_guide);
                assertEquals(page, pages.getCurrentItem());
            }
            touch(guide, R.id.btn_confirm);
            // The button turning disabled is the proof that the tap reached its listener, since
            // the switch to the main screen only follows the animation.
            assertFalse("the start button takes the touch", guide.findViewById(R.id.btn_confirm).isEnabled());
            // 1600 ms covers the 1.5 s flight with 100 ms to spare, so the start of MainActivity
            // is recorded before assertNext reads it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            // main screen as a guest: the stand-in's sync signs the device in (identity 1), so the
            // walk takes the guest a first run with a failed sync leaves (identity -1, no user id)
            UserSession.setUserIdentity("-1");
            UserSession.setUserId("");
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, assertNext(guide, MainActivity.class));
            try {
                c.setup(); // drawing the pager creates the home tab, which loads its data
                fail("loadHomeData: getRequestUrl(\"\") throws");
            } catch (IllegalArgumentException expected) {
                assertStop(expected, "loadHomeData");
            }
            MainActivity main = c.get();
            ViewPager tabs = (ViewPager) main.findViewById(R.id.vp_content);
            // the stop left the pager's add of its tabs half committed; the screen goes on without it
            java.lang.reflect.Field pending = FragmentPagerAdapter.class.getDeclaredField("mCurTransaction");
            pending.setAccessible(true);
            pending.set(tabs.getAdapter(), null);
            main.getWindow().getDecorView().getParent().requestLayout(); // the traversal the stop broke off
            onScreen(main, R.id.vp_content);
            touch(main, R.id.ll_supermain_searchcourse);
            // The search-course entry selects page 1 and the home entry page 0, so these lines pin
            // the entry-to-page mapping.
            assertEquals(1, tabs.getCurrentItem());
            touch(main, R.id.ll_supermain_homepager);
            assertEquals(0, tabs.getCurrentItem());
            touch(main, R.id.ll_supermain_dangdang);
            // This entry starts another activity instead of turning the pager.
            assertNext(main, DirectActivity.class);
            // the plan tab (login from 26), week pass (from 3, for a result) and mine send a guest to sign in
            Intent login = null;
            // Each pair is a control id and its expected loginFrom extra. The mine entry expects
            // 0, which is also getIntExtra's default, so an intent without the extra passes too.
            for (int[] tab : new int[][]{{R.id.ll_supermain_play, 26}, {R.id.ll_supermain_weekpass, 3}, {R.id.ll_supermain_mine, 0}}) {
                touch(main, tab[0]);
                login = assertNext(main, LoginActivity.class);
                assertEquals(tab[1], login.getIntExtra("loginFrom", 0));
                // The pager stays on page 0, so a guest's tap never shows these pages.
                assertEquals(0, tabs.getCurrentItem());
            }
            // Because touch resets the toast, this checks only the toast from the last tap, the
            // mine entry.
            assertEquals(main.getString(R.string.no_sign_in), ShadowToast.getTextOfLatestToast());
            // login: the account field, sign in with nothing typed, forgot password
            LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
            touch(signIn, R.id.et_login_username);
            assertTrue("the account field takes the touch", signIn.findViewById(R.id.et_login_username).isFocused());
            onScreen(signIn, R.id.et_login_psd);
            touch(signIn, R.id.btn_login);
            assertEquals(signIn.getString(R.string.edit_ok_phone_number), ShadowToast.getTextOfLatestToast());
            touch(signIn, R.id.tv_forget_psw);
            Activity forgot = open(signIn, ForgetPasswordActivity.class);
            onScreen(forgot, R.id.btn_new_back, R.id.et_phone_num, R.id.et_code, R.id.et_psd, R.id.et_psd_check, R.id.btn_confirm);
            touch(forgot, R.id.btn_send_code);
            assertEquals(forgot.getString(R.string.edit_ok_phone_number), ShadowToast.getTextOfLatestToast());
            // register: the form flips in (2 x 500 ms), its fields, register with nothing typed, back
            touch(signIn, R.id.tv_register);
            // 1100 ms covers both 500 ms halves of the flip with 100 ms spare, so the register
            // fields are laid out before they are touched.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            touch(signIn, R.id.et_register_username);
            assertTrue("the phone field takes the touch", signIn.findViewById(R.id.et_register_username).isFocused());
            onScreen(signIn, R.id.et_lregister_psd, R.id.et_register_code, R.id.tv_send_code, R.id.iv_read_protocol, R.id.tv_protocol);
            // the agreement opens in a dialog, closed by its own word
            touch(signIn, R.id.tv_protocol);
            // getLatestDialog returns the most recently shown dialog, which must be the one the
            // preceding tap opened.
            android.app.Dialog protocol = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue("the agreement dialog opens", protocol.isShowing());
            // The dialog has its own window, so it is touched through that window and checked
            // against its own bounds rather than the activity's 360x740.
            touch(protocol.getWindow(), R.id.tv_close);
            assertFalse("the agreement dialog closes", protocol.isShowing());
            touch(signIn, R.id.btn_register);
            assertEquals(signIn.getString(R.string.write_phonenum), ShadowToast.getTextOfLatestToast());
            touch(signIn, R.id.tv_gotologin);
            // The flip back takes the same 1100 ms before the login button must be visible again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            onScreen(signIn, R.id.btn_login);
        } finally {
            standIns.stop();
        }
    }

    /** The designed stop, thrown by a call in the app's method of that name (past ApiRequestHelper). */
    private static void assertStop(Throwable stop, String method) {
        assertNotNull("stops in " + method, stop);
        // Picks the first stack frame from the app's own packages that is not ApiRequestHelper. If
        // a helper called from loadHomeData throws, the frame found is loadHomeData.
        StackTraceElement at = Arrays.stream(stop.getStackTrace()).filter(e -> e.getClassName().startsWith("com.fennorix")
                && !e.getClassName().endsWith("ApiRequestHelper")).findFirst().orElse(null);
        // The throwable's text is the failure message, and no matching frame compares null with
        // the expected name, which fails.
        assertEquals(String.valueOf(stop), method, at == null ? null : at.getMethodName());
    }

    private static Activity open(Activity from, Class<? extends Activity> expected) {
        // setup takes the built activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(expected, assertNext(from, expected)).setup().get();
    }

    private static Intent assertNext(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing intent becomes a null class name, so the assertion fails with the starter's
        // name instead of a NullPointerException.
        assertEquals("started from " + from.getClass().getSimpleName(), expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** The controls' places in the window after a frame: shown, not 0 px, inside the 360x740 window. */
    private static Rect onScreen(Activity a, int... ids) {
        android.util.Pair<Rect, Rect> at = onScreen(a.getWindow(), ids);
        // Robolectric's default density is 1, so the 360x740 dp qualifiers give an activity window
        // of exactly 360x740 px.
        assertEquals("window", new Rect(0, 0, 360, 740), at.second);
        return at.first;
    }

    /** The same for any window (a dialog's too): each control inside its window, within the phone. */
    private static android.util.Pair<Rect, Rect> onScreen(Window w, int... ids) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = w.getDecorView();
        // createBitmap rejects a 0 size, so Math.max(1, …) lets a window that is not yet laid out
        // still be drawn.
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle(); // a drawn frame, where scrolls go on
        Rect window = new Rect(0, 0, decor.getWidth(), decor.getHeight());
        // The window itself must fit inside the phone: a dialog may be smaller, but never wider or
        // taller.
        assertTrue("window " + window.toShortString(), new Rect(0, 0, 360, 740).contains(window));
        Rect r = new Rect();
        for (int id : ids) {
            View v = w.findViewById(id);
            String name = w.getContext().getClass().getSimpleName() + " " + decor.getResources().getResourceEntryName(id);
            assertTrue(name + " is shown", v.isShown());
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // r is reused for every id, so the rectangle returned belongs to the last id checked,
            // the tapped control when one id is passed.
            r.set(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
            assertTrue(name + " is 0 px: " + r.toShortString(), v.getWidth() > 0 && v.getHeight() > 0);
            assertTrue(name + " is outside the window: " + r.toShortString(), window.contains(r));
        }
        // Callers take first as the control's place and second as its window.
        return android.util.Pair.create(r, window);
    }

    /** A finger put down and lifted at the control's centre, delivered to the window. */
    private static void touch(Activity a, int id) {
        // The activity check runs first so the window is also held to exactly 360x740.
        onScreen(a, id);
        touch(a.getWindow(), id);
    }

    private static void touch(Window w, int id) {
        Rect r = onScreen(w, id).first;
        ShadowToast.reset();
        long t = SystemClock.uptimeMillis();
        // Both events share one down time, and the up follows 60 ms later, a tap rather than a
        // long press.
        send(w, t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
        send(w, t, t + 60, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn right to left across the control in 100 ms, then the page settles. */
    private static void swipeLeft(Activity a, int id) {
        Rect r = onScreen(a, id);
        long t = SystemClock.uptimeMillis();
        // A 20 px inset keeps the path inside the control: on a 360 px pager the finger goes from
        // 340 to 20, 32 px per move.
        float y = r.exactCenterY(), from = r.right - 20, to = r.left + 20;
        send(a.getWindow(), t, t, MotionEvent.ACTION_DOWN, from, y);
        // Ten moves at 10 ms steps reach `to` at t+100, and the lift follows at t+110.
        for (int i = 1; i <= 10; i++) send(a.getWindow(), t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y);
        send(a.getWindow(), t, t + 110, MotionEvent.ACTION_UP, to, y);
        // 1000 ms lets the pager's settling scroll finish; the second onScreen checks the pager
        // still sits inside the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        onScreen(a, id);
    }

    private static void send(Window w, long down, long at, int action, float x, float y) {
        // Sending to the decor view routes the event through the normal hierarchy, so parents can
        // intercept it as they would on a device.
        w.getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
    }
}
