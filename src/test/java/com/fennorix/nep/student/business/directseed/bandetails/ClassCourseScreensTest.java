/*
 * Starts the class-course screens and checks where each one stops in getRequestUrl: the subject
 * tab in loadCourseList, the boutique list in requestData and the course detail in
 * loadCourseDetails. Two further tests only create the detail activity, without starting or
 * resuming it. They then call openLiveRoom and showSignedUpState directly.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.directseed.StopsAt;
import com.fennorix.nep.student.common.video.activity.LiveNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Class courses: the subject tabs, the boutique list and a course's detail. */
@RunWith(RobolectricTestRunner.class)
public class ClassCourseScreensTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void subjectTabLoadsItsCoursesUpToBlankUrl() {
        // Grade 1001 is stored in UserSession before the subject tab is started.
        UserSession.setGrade("1001");
        StopsAt.atRequestUrl(StopsAt.start(SynCourseListActivity.class, intent(SynCourseListActivity.class)), "loadCourseList");
    }

    @Test
    public void boutiqueListLoadsItsFirstPageUpToBlankUrl() {
        StopsAt.atRequestUrl(StopsAt.start(BoutiqueCourseListActivity.class, intent(BoutiqueCourseListActivity.class)), "requestData");
    }

    @Test
    public void courseDetailLoadsUpToBlankUrl() {
        StopsAt.atRequestUrl(StopsAt.start(BanCourseDetailsActivity.class,
                intent(BanCourseDetailsActivity.class).putExtra("courseId", "9")), "loadCourseDetails");
    }

    @Test
    public void aLiveTokenOpensTheLiveRoom() {
        // create() runs only onCreate, so no later lifecycle step runs before the direct calls
        // below.
        BanCourseDetailsActivity activity = Robolectric.buildActivity(BanCourseDetailsActivity.class,
                intent(BanCourseDetailsActivity.class).putExtra("courseId", "9")).create().get();
        // An empty token starts nothing. This is checked before the second call, because the
        // shadow hands each started intent out only once.
        activity.openLiveRoom("", "c1");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.openLiveRoom("tok", "c1");
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveNativeActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("tok", live.getStringExtra("token"));
        assertEquals("c1", live.getStringExtra("classId"));
        // courseMode "25" is not an argument of openLiveRoom, so the method adds it on its own.
        assertEquals("25", live.getStringExtra("courseMode"));
    }

    @Test
    public void signUpAnsweredBeforeTheDetailHidesTheCurrentClassPanel() {
        BanCourseDetailsActivity activity = Robolectric.buildActivity(BanCourseDetailsActivity.class,
                intent(BanCourseDetailsActivity.class).putExtra("courseId", "9")).create().get();
        // The call is made on a created activity before any detail has loaded, and it must still
        // hide cl_signUp.
        activity.showSignedUpState();
        assertEquals(View.GONE, activity.findViewById(R.id.cl_signUp).getVisibility());
    }
}
