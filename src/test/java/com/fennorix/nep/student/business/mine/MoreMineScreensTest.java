/*
 * Opens several mine screens and checks which exception each is expected to end with while it
 * loads, all through the opens helper around assertStopsWith. The user id decides how far school
 * courses get: an empty id ends in NumberFormatException, a numeric one gets further and ends in
 * IllegalArgumentException, and the id is cleared again afterwards. The CompleteInfoActivity tests
 * keep the controller past its failed setup and go on using the half-built screen: one taps the
 * location row and expects the area picker, the other delivers an area through a getbean broadcast
 * and expects the grade toast.
 */
package com.fennorix.nep.student.business.mine;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyBean;
import com.fennorix.nep.student.business.mine.attentionListFunction.AttentionListActivity;
import com.fennorix.nep.student.business.mine.attentionListFunction.MyAttentionActivity;
import com.fennorix.nep.student.business.mine.listenCardFunction.BuyListenCardActivityView;
import com.fennorix.nep.student.business.mine.listenCardFunction.CompleteInfoActivity;
import com.fennorix.nep.student.business.mine.schoolCourseFunction.SchoolCourseActivity;
import com.fennorix.nep.student.business.mine.searchHomeTownFunction.SearchHomeTownActivity;
import com.fennorix.nep.student.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * School courses, follows, card info completion and card purchase load their data as they open
 * and stop where the first commit leaves a service code or colour blank; school courses first
 * need a numeric user id.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreMineScreensTest {

    /**
     * Builds the screen with the given intent and runs setup(); the check passes only if that ends
     * with the named exception type somewhere in the cause chain.
     */
    private static void opens(final Class<? extends android.app.Activity> screen, final Intent intent,
                              Class<? extends Throwable> stop) {
        assertStopsWith(stop, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(screen, intent).setup();
            }
        });
    }

    @Test
    public void schoolCoursesNeedANumericUserThenStopAtTheBlankServiceCode() {
        UserSession.setUserId("");
        // With an empty id the expected failure is NumberFormatException, which the next call
        // replaces with IllegalArgumentException once the id is "7".
        opens(SchoolCourseActivity.class, new Intent(), NumberFormatException.class);
        UserSession.setUserId("7");
        opens(SchoolCourseActivity.class, new Intent(), IllegalArgumentException.class);
        // The id is cleared again because UserSession is set through static calls and would
        // otherwise carry "7" into later tests.
        UserSession.setUserId("");
    }

    @Test
    public void followsStopAtTheirBlankColourAndServiceCode() {
        opens(MyAttentionActivity.class, new Intent(), StringIndexOutOfBoundsException.class);
        opens(AttentionListActivity.class, new Intent().putExtra("from", "0"), IllegalArgumentException.class);
    }

    @Test
    public void cardInfoAndCardPurchaseStopAtTheirBlankServiceCodes() {
        opens(CompleteInfoActivity.class, new Intent(), IllegalArgumentException.class);
        opens(BuyListenCardActivityView.class, new Intent(), IllegalArgumentException.class);
    }

    @Test
    public void cardInfoLocationRowOpensTheAreaPicker() {
        // The controller is kept outside the runnable so the activity can still be reached after
        // setup() throws; its views are already inflated by then, so the row can be found and
        // clicked.
        final ActivityController<CompleteInfoActivity> info = Robolectric.buildActivity(CompleteInfoActivity.class);
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                info.setup();
            }
        });
        info.get().findViewById(R.id.layout_home_location).performClick();
        assertEquals(SearchHomeTownActivity.class.getName(),
                shadowOf(info.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardInfoWithOnlyALocationAsksForTheGrade() throws Exception {
        // The fast-click guard refuses a tap within half a second of the previous test's tap.
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        final ActivityController<CompleteInfoActivity> info = Robolectric.buildActivity(CompleteInfoActivity.class);
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                info.setup();
            }
        });
        // setup() threw before the screen was resumed, so start() and resume() are driven again
        // before the broadcast is sent.
        info.start().resume();
        MyBean area = new MyBean();
        area.setAreaName("Beijing");
        area.setAreaCode("110000");
        // The area travels as a MyBean extra named bean on a getbean broadcast; idle() runs the
        // main looper so the broadcast is handled before the tap.
        info.get().sendBroadcast(new Intent("getbean").putExtra("bean", area));
        shadowOf(Looper.getMainLooper()).idle();
        // A location is now set but no grade, so confirm answers with the grade prompt toast.
        info.get().findViewById(R.id.btn_activation_sure).performClick();
        assertEquals("请填写年级", ShadowToast.getTextOfLatestToast());
    }
}
