/*
 * Starts week-pass, purchase, homework and wrong-question screens with the extras the app passes.
 * Most tests expect setup to stop with an IllegalArgumentException whose message, or a cause's
 * message, contains "apicode not null". stopsAt performs that check for any step, and
 * stopsAtTheBlankServiceCode applies it to a full setup. The remaining tests open screens that do
 * finish, then click views and read the next started activity, the latest dialog, scroll positions
 * or layout heights. The session user id is cleared before each test.
 */
package com.fennorix.nep.student.business.weekpass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.bean.BhWeekPassHomeBean;
import com.fennorix.nep.student.bean.HomeWorkSituationBean;
import com.fennorix.nep.student.bean.WeakPointBean;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.mine.personInfoEditorFunction.PersonInfoEditorActivity;
import com.fennorix.nep.student.business.shortBoardTitle.view.ShortBoardTitleKnowledgeActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHBannerWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.bhworkpaper.BhWorkPagerActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BannerBuyZzFromHtmlActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyWeekPassActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyWeekPassResultActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzFromHtmlActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzWhyActivity;
import com.fennorix.nep.student.business.weekpass.callzz.CallZhouActivity;
import com.fennorix.nep.student.business.weekpass.homeworksituation.HomeworkSituationActivity;
import com.fennorix.nep.student.business.weekpass.homeworksituation.HomeworkSituationAdapter;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.business.weekpass.myreservation.MyReservationActivity;
import com.fennorix.nep.student.business.weekpass.professioncoursedetail.ProfessionCourseDetailActivity;
import com.fennorix.nep.student.business.weekpass.professioncourselist.ProfessionCourseListActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.ShortBoardTitleActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.ShortBoardTitleFragment;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.adderrortopic.AddErrorActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errordetails.ErrorDetailsFromHtmlActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errorlist.ErrorListFromHtmlActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errortopicdetail.ErrorTopicDetailActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The week-pass, purchase, homework and wrong-question screens, started as the app starts them.
 * Most meet the first commit's blank service code (or a blank literal) on their first load and
 * stop there; the ones that do not, open and act as their code says.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekPassScreensTest {

    @Before
    public void signedOut() {
        // the session keeps the user id in a static cache across tests
        UserSession.setUserId("");
    }

    /**
     * Runs the step and walks the thrown exception and its whole cause chain, so a match wrapped
     * inside another exception still counts. A step that returns normally reaches fail inside the
     * try. That AssertionError is caught, matches nothing, and is rethrown as "stopped with".
     * String.valueOf turns a null message into "null" instead of throwing.
     */
    private static void stopsAt(Class<? extends Throwable> type, String message, Runnable step) {
        try {
            step.run();
            fail("expected " + type.getSimpleName());
        } catch (Throwable e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (type.isInstance(t) && String.valueOf(t.getMessage()).contains(message)) {
                    return;
                }
            }
            throw new AssertionError("stopped with " + e, e);
        }
    }

    /**
     * A shorthand for the common case in which a full setup of the screen must stop on the
     * "apicode not null" message.
     */
    private static void stopsAtTheBlankServiceCode(final Class<? extends Activity> screen, final Intent intent) {
        stopsAt(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(screen, intent).setup();
            }
        });
    }

    @Test
    public void weekPassHomeAsksForTheProfileThenStopsAtItsPrivilegeLoad() {
        // Only create runs here. The profile redirect is read before start, so the later stop in
        // start or resume cannot hide it.
        final ActivityController<WeekPassHomeActivity> home = Robolectric.buildActivity(WeekPassHomeActivity.class).create();
        // no grade or area in the session yet
        assertEquals(PersonInfoEditorActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // The privilege load happens during start or resume, not during create.
        stopsAt(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                home.start().resume();
            }
        });
    }

    @Test
    public void homesPurchaseHomeworkAndCoursePagesStopAtTheirFirstLoad() {
        // Each call builds a fresh screen, and any screen that opened fully fails the test at that
        // line. Extras are supplied only where the screen reads them before its first load.
        stopsAtTheBlankServiceCode(BhWeekPassHomeActivity.class, new Intent());
        stopsAtTheBlankServiceCode(BuyZzFromHtmlActivity.class, new Intent());
        stopsAtTheBlankServiceCode(BannerBuyZzFromHtmlActivity.class, new Intent());
        stopsAtTheBlankServiceCode(BuyZzWhyActivity.class, new Intent().putExtra("pageCode", "zz"));
        stopsAtTheBlankServiceCode(BuyWeekPassActivity.class, new Intent());
        // The homework bean goes in as the "homeworksBean" extra, with an answer id and a title
        // set.
        BhWeekPassHomeBean.DataBean.HomeworksBean homework = new BhWeekPassHomeBean.DataBean.HomeworksBean();
        homework.setHomeworkAnswerID("a1");
        homework.setHomeworkTitle("第一课");
        stopsAtTheBlankServiceCode(BhWorkPagerActivity.class, new Intent().putExtra("homeworksBean", homework));
        stopsAtTheBlankServiceCode(HomeworkSituationActivity.class, new Intent());
        stopsAtTheBlankServiceCode(ProfessionCourseListActivity.class, new Intent());
        stopsAtTheBlankServiceCode(ProfessionCourseDetailActivity.class, new Intent().putExtra("courseId", "c1"));
        stopsAtTheBlankServiceCode(MyReservationActivity.class, new Intent());
        stopsAtTheBlankServiceCode(CallZhouActivity.class, new Intent().putExtra("key", "abc"));
    }

    @Test
    public void wrongQuestionBookStopsAtItsMarkedPageAddress() {
        stopsAtTheBlankServiceCode(ShortBoardTitleActivity.class, new Intent());
    }

    @Test
    public void wrongQuestionPagesStopAtTheirFirstLoad() {
        // The knowledge id and title extras come first, so the stop happens at the page load
        // rather than at a missing extra.
        stopsAtTheBlankServiceCode(ErrorListFromHtmlActivity.class,
                new Intent().putExtra("knowledgeId", "k1").putExtra("titleid", "函数"));
        stopsAtTheBlankServiceCode(ErrorDetailsFromHtmlActivity.class,
                new Intent().putExtra("topicId", "t1").putExtra("sourceId", "s1"));
        stopsAtTheBlankServiceCode(ShortBoardTitleKnowledgeActivity.class, new Intent().putExtra("knowledgeId", "k1"));
    }

    @Test
    public void knowledgePointVideosOpenAndRequestTheirFirstPage() {
        // the video list goes through buildRequestUrl, which does not throw on a blank code
        LearnKnowhowListActivity videos = Robolectric.buildActivity(LearnKnowhowListActivity.class,
                new Intent().putExtra("learnknowhowkeyid", "k1").putExtra("learnknowhowopt", "k")
                        .putExtra("learnknowhowkeyname", "函数")).setup().get();
        assertFalse(videos.isFinishing());
    }

    @Test
    public void nativeErrorDetailStopsAtTheSourceLineBuiltFromBlankText() {
        // Source "1" with a source description goes down the native detail path. The span indices
        // noted below then exceed the built text.
        final WeakPointBean.DataEntity.ListEntity topic = new WeakPointBean.DataEntity.ListEntity();
        topic.setTopicSource("1");
        topic.setSourceId("s1");
        topic.setTopicId("t1");
        topic.setSourceDes("作业");
        // ""+sourceDes+"" is coloured from index 5 on
        stopsAt(IndexOutOfBoundsException.class, "setSpan", new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(ErrorTopicDetailActivity.class, new Intent().putExtra("key", topic)).setup();
            }
        });
    }

    @Test
    public void notActivatedIntroSendsAGuestToLoginAndAStudentToThePurchasePage() {
        // A guest has a blank user id and a blank identity.
        UserSession.setUserId("");
        UserSession.setUserIdentity("");
        WeekPassInactivatedActivity guestIntro = Robolectric.buildActivity(WeekPassInactivatedActivity.class).setup().get();
        guestIntro.findViewById(R.id.btn_buy_zz).performClick();
        Intent login = shadowOf(guestIntro).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing loginFrom extra would fail against the
        // expected 1.
        assertEquals(1, login.getIntExtra("loginFrom", 0));

        // a signed-in student goes to the purchase page; the tap's statistics then meet the blank
        // service code of the tracker
        UserSession.setUserId("u1");
        UserSession.setUserIdentity("1");
        // User "u1" with identity "1" counts as a signed-in student.
        final WeekPassInactivatedActivity intro = Robolectric.buildActivity(WeekPassInactivatedActivity.class).setup().get();
        stopsAt(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                intro.findViewById(R.id.btn_buy_zz).performClick();
            }
        });
        // The purchase page was already started before the click threw, so it is still the next
        // started activity.
        assertEquals(BuyZzFromHtmlActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Both BH intro screens open without finishing.
        assertFalse(Robolectric.buildActivity(BHWeekPassInactivatedActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(BHBannerWeekPassInactivatedActivity.class).setup().get().isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void guidesNextScrollsOneScreenToStepTwoWhoseActivateOpensTheCard() {
        // The guide's scroll view is driven by btn2 (Next) and holds btn3 (Activate).
        BHWeekPassInactivatedActivity guide = Robolectric.buildActivity(BHWeekPassInactivatedActivity.class).setup().get();
        ScrollView scroll = (ScrollView) guide.findViewById(R.id.my_scroll);
        View activate = guide.findViewById(R.id.btn3);
        int screen = guide.getResources().getDisplayMetrics().heightPixels;
        guide.findViewById(R.id.btn2).performClick();
        // The scroll is posted to the main looper, and idling runs it before scrollY is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Next moves the view exactly one display height, in pixels.
        assertEquals(screen, scroll.getScrollY());
        // Next shows the top of step two; its Activate sits at the foot of that image, where the page scrolls on to
        assertTrue(activate.getTop() > screen && activate.getBottom() <= scroll.getChildAt(0).getHeight());
        // After a full scroll down, Activate must lie wholly within the visible window between
        // scrollY and scrollY plus the view height.
        scroll.fullScroll(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activate.getTop() >= scroll.getScrollY() && activate.getBottom() <= scroll.getScrollY() + scroll.getHeight());
        activate.performClick();
        assertEquals(ActivationCardActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // the signed-out kh guide scrolls the same way and asks a guest to register
        UserSession.setUserIdentity("");
        WeekPassInactivatedActivity guest = Robolectric.buildActivity(WeekPassInactivatedActivity.class).setup().get();
        guest.findViewById(R.id.btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen, ((ScrollView) guest.findViewById(R.id.my_scroll)).getScrollY());
        // The dialog shown before the tap is kept, so that a new dialog, not an earlier one, must
        // be the latest and showing.
        Dialog before = ShadowDialog.getLatestDialog();
        guest.findViewById(R.id.btn3).performClick();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paymentResultShowsTheDaysBoughtOrTheFailure() {
        // Pay type "34" with "5" days produces the full live-class sentence. Pay type "36" with
        // "30" days produces only the short week-pass text followed by the day count.
        BuyWeekPassResultActivity trial = Robolectric.buildActivity(BuyWeekPassResultActivity.class,
                new Intent().putExtra("result", "succeed").putExtra("payType", "34").putExtra("days", "5")).setup().get();
        assertEquals("您已拥有周周通和当当直播5天使用权！", ((TextView) trial.findViewById(R.id.tv_date_count)).getText().toString());
        BuyWeekPassResultActivity month = Robolectric.buildActivity(BuyWeekPassResultActivity.class,
                new Intent().putExtra("result", "succeed").putExtra("payType", "36").putExtra("days", "30")).setup().get();
        assertEquals("您已拥有周周通30", ((TextView) month.findViewById(R.id.tv_date_count)).getText().toString());
        // A "fail" result needs no other extras and shows the rl_pay_fail layout.
        BuyWeekPassResultActivity failed = Robolectric.buildActivity(BuyWeekPassResultActivity.class,
                new Intent().putExtra("result", "fail")).setup().get();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.rl_pay_fail).getVisibility());
    }

    @Test
    public void addingAWrongQuestionOpensOnItsForm() {
        AddErrorActivity form = Robolectric.buildActivity(AddErrorActivity.class).setup().get();
        assertFalse(form.isFinishing());
        // Clicking the math button checks it within the subject group.
        RadioGroup subjects = (RadioGroup) form.findViewById(R.id.rg_subject);
        form.findViewById(R.id.rb_math).performClick();
        assertEquals(R.id.rb_math, subjects.getCheckedRadioButtonId());
        // the title bar's back button leaves the form
        form.findViewById(R.id.btn_new_back).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void wrongQuestionFormTakesPhotosFromThisAppOnly() {
        Robolectric.buildActivity(AddErrorActivity.class).setup();
        // flags stays 0 if no receiver has the upload action, which fails the assertion. If
        // several match, the last one found wins.
        int flags = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction("com_fennorix_nep_student_upload_pic_success")) {
                flags = receiver.flags;
            }
        }
        // The mask tests only the not-exported bit, so other flag bits do not matter.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags & Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void wrongQuestionBookFragmentHoldsTheMarkedAndRecentPages() {
        // A plain FragmentActivity hosts the fragment. commitNow attaches it synchronously, so its
        // pager can be found straight away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShortBoardTitleFragment()).commitNow();
        ViewPager pager = (ViewPager) host.findViewById(R.id.view_pager);
        // The marked page comes first at index 0. Tapping the recent tab moves the pager to index
        // 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        host.findViewById(R.id.rb_recently_error_title).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void homeDataWithoutItsDataSectionOffersTheWeekPassDialog() {
        // Only create runs. showHomeData is then given a bean whose data section was never set.
        BhWeekPassHomeActivity home = Robolectric.buildActivity(BhWeekPassHomeActivity.class).create().get();
        home.showHomeData(new BhWeekPassHomeBean());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aHomeworkRowShowsItsCorrectRate() {
        HomeWorkSituationBean homework = new HomeWorkSituationBean();
        homework.setCorrectRate("80.5");
        homework.setErrorNum("2");
        Context app = RuntimeEnvironment.getApplication();
        // The adapter is called directly with one row and no convertView or parent. The
        // correct-rate text is the accuracy string followed by "80.5".
        View row = new HomeworkSituationAdapter(app, Collections.singletonList(homework),
                R.layout.activity_homeworksituation_item).getView(0, null, null);
        assertEquals(app.getString(R.string.accuracy) + "80.5", ((TextView) row.findViewById(R.id.tv_correct)).getText().toString());
    }

    @Test
    public void topicImagesWithOnlyAHeightTakeTheDefaultHeight() {
        // The topic and answer images both have a height of "300" and no width. Each gets the
        // DIMEN_260PX dimension, truncated to int, as its layout height.
        WeakPointBean.DataEntity.ListEntity topic = new WeakPointBean.DataEntity.ListEntity();
        topic.setResId("r1");
        topic.settHeight("300");
        topic.setTopicSource("1");
        topic.setUserAnswer("a1");
        topic.setaHeight("300");
        ErrorTopicDetailActivity detail = Robolectric.buildActivity(ErrorTopicDetailActivity.class,
                new Intent().putExtra("key", topic)).setup().get();
        int fallback = (int) detail.getResources().getDimension(R.dimen.DIMEN_260PX);
        assertEquals(fallback, detail.findViewById(R.id.iv_image).getLayoutParams().height);
        assertEquals(fallback, detail.findViewById(R.id.iv_right_key).getLayoutParams().height);
    }
}
