/*
 * Adds the knowledge fragment to a bare FragmentActivity, drains the main looper and reads its two
 * lists. The subject grid always holds three entries, and for grade 1003 the first-level knowledge
 * list is empty. The second test opens the fragment with no grade in the session to show that
 * opening does not need one.
 */
package com.fennorix.nep.student.business.review;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The knowledge tab of the review screen: three subjects and the knowledge tree of the local database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class KnowledgeFragmentTest extends com.fennorix.android.util.SignOutAfterEach {

    @Test
    public void showsTheThreeSubjectsAndTheTreeOfTheStudentsStage() {
        UserSession.setUserId("u1");
        UserSession.setGrade("1003");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // getInstance() here and the plain constructor in the other test; both ways must open.
        KnowledgeFragment tab = KnowledgeFragment.getInstance();
        // commitNow attaches the fragment at once; the idle then runs whatever the fragment posts
        // while building its view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        GridView subjects = (GridView) tab.getView().findViewById(R.id.gv_subject);
        assertEquals(3, subjects.getAdapter().getCount());
        // grade 1003 is primary school (stage 20201); the bundled database holds no maths points for it
        ListView roots = (ListView) tab.getView().findViewById(R.id.lv_one);
        assertEquals(0, roots.getAdapter().getCount());
    }

    @Test
    public void opensForAStudentWithoutAGrade() {
        UserSession.setUserId("u1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KnowledgeFragment tab = new KnowledgeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        GridView subjects = (GridView) tab.getView().findViewById(R.id.gv_subject);
        // With no grade only the subject grid is checked, and it still shows all three subjects.
        assertEquals(3, subjects.getAdapter().getCount());
    }
}
