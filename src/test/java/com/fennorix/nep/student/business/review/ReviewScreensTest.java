/*
 * Starts the review screens through Robolectric and pins down the exception each one stops with
 * during setup, and also checks the tap wiring of ChapterExpandableAdapter. openFails builds and
 * sets up a screen, returns whatever it throws, and fails the test if setup completes. The
 * exception class shows how far a screen got. StringIndexOutOfBoundsException comes from parsing a
 * tab or step colour. IllegalArgumentException comes from building a request address. Screens that
 * load data get signed-in user u1 and grade 1003 first.
 */
package com.fennorix.nep.student.business.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;
import com.fennorix.nep.student.business.review.knowledge.KnowledgeActivity;
import com.fennorix.nep.student.business.review.practicehome.PracticeHomeActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The review screens as the app starts them: each runs up to the first blank literal on its way. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class ReviewScreensTest extends com.fennorix.android.util.SignOutAfterEach {

    /**
     * Throwable is caught, so errors as well as exceptions count as the expected stop. fail always
     * throws, so the trailing return only satisfies the compiler.
     */
    private static Throwable openFails(Class<? extends android.app.Activity> screen, Intent intent) {
        try {
            Robolectric.buildActivity(screen, intent).setup();
        } catch (Throwable t) {
            return t;
        }
        fail(screen.getSimpleName() + " opened past its blank literal");
        return null;
    }

    private static Intent intent(Class<?> screen) {
        // An explicit component intent on the application context, as the app uses to start these
        // screens.
        return new Intent(GlobalApplication.getContext(), screen);
    }

    @Test
    public void learnKnowledgeStopsAtTheBlankTabColour() {
        // selectTab(0) colours the tabs with Color.parseColor(""), which reads the first character.
        Throwable t = openFails(LearnKnowledgeActivity.class, intent(LearnKnowledgeActivity.class));
        assertEquals(StringIndexOutOfBoundsException.class, t.getClass());
    }

    @Test
    public void knowledgePointsStopAtTheBlankRequestCode() {
        // User and grade are set so that the screen goes past the session checks to its
        // knowledge-point request.
        UserSession.setUserId("u1");
        UserSession.setGrade("1003");
        Throwable t = openFails(KnowledgeActivity.class, intent(KnowledgeActivity.class));
        assertEquals(IllegalArgumentException.class, t.getClass());
    }

    @Test
    public void practiceHomeLoadsTheSectionOfItsClassIdUpToTheBlankRequestCode() {
        Intent intent = intent(PracticeHomeActivity.class);
        // Given a classId, the screen loads that section and stops with IllegalArgumentException.
        intent.putExtra("classId", "s1");
        Throwable t = openFails(PracticeHomeActivity.class, intent);
        assertEquals(IllegalArgumentException.class, t.getClass());
    }

    @Test
    public void practiceHomeOfAChosenSubSectionStopsAtItsBlankStepColour() {
        ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSection =
                new ChapterBean.DataEntity.SectionsEntity.SubSectionEntity();
        Intent intent = intent(PracticeHomeActivity.class);
        // Given a SubSectionEntity instead, the screen takes the step path and stops earlier, with
        // StringIndexOutOfBoundsException.
        intent.putExtra("SectionBean", subSection);
        Throwable t = openFails(PracticeHomeActivity.class, intent);
        assertEquals(StringIndexOutOfBoundsException.class, t.getClass());
    }

    @Test
    public void aChapterChildRowTakesTheSectionTapOnItsWholeRowForItsOwnGroup() {
        // The target sub-section sits in the second group. The first group holds a different one,
        // so a tap routed to the wrong group would record another object.
        final ChapterBean.DataEntity.SectionsEntity.SubSectionEntity sub = new ChapterBean.DataEntity.SectionsEntity.SubSectionEntity();
        ChapterBean.DataEntity.SectionsEntity first = new ChapterBean.DataEntity.SectionsEntity();
        first.setSubSection(Collections.singletonList(new ChapterBean.DataEntity.SectionsEntity.SubSectionEntity()));
        ChapterBean.DataEntity.SectionsEntity second = new ChapterBean.DataEntity.SectionsEntity();
        second.setSubSection(Collections.singletonList(sub));
        ChapterExpandableAdapter adapter = new ChapterExpandableAdapter(GlobalApplication.getContext(), Arrays.asList(first, second));
        // Array slots let the anonymous listener hand the tapped values back to the test.
        final Object[] tapped = new Object[2];
        adapter.setSectionListener(new SectionClickListener<Object>() {
            @Override
            public void onSelected(Object item) {
            }

            @Override
            public void onSubSectionSelected(Object item, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity edition) {
                tapped[0] = item;
                tapped[1] = edition;
            }
        });
        // The child row is built for group 1, child 0, with no convertView or parent, and the
        // click goes to the whole row.
        adapter.getChildView(1, 0, false, null, null).performClick();
        assertSame(sub, tapped[0]);
        // Both arguments are expected to be that very child, so the sub-section is passed as both
        // the item and the edition.
        assertSame(sub, tapped[1]);
    }

    @Test
    public void theChapterTabLoadsItsChaptersUpToTheBlankRequestCode() {
        UserSession.setUserId("u1");
        UserSession.setGrade("1003");
        android.support.v4.app.FragmentActivity host =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        try {
            // commitNow runs the fragment's lifecycle synchronously, so the request exception
            // surfaces inside this try.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChapterListFragment()).commitNow();
            fail("the chapter request asks for its address with a blank code");
        } catch (IllegalArgumentException expected) {
        }
    }
}
