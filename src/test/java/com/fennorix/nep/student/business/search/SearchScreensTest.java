/*
 * Starts the search result screens, the search tab fragment and the video list with the extras
 * their callers put. Each test runs as user u1 with grade 1003, both set before every test.
 * openFails builds and sets up a screen and returns what it throws. An IllegalArgumentException
 * means the screen got as far as building its first request. The search tab test hosts the
 * fragment in a plain FragmentActivity and reads the intents it tries to start. The video list
 * tests call showVideoList directly and inspect the resulting ListView.
 */
package com.fennorix.nep.student.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.SearchVideoListBean;
import com.fennorix.nep.student.bean.SearchVideoResultBean;
import com.fennorix.nep.student.business.search.homesearch.HomeSearchResultActivity;
import com.fennorix.nep.student.business.search.homesearch.SearchCourseFragment;
import com.fennorix.nep.student.business.search.homesearch.SearchCourseResultActivity;
import com.fennorix.nep.student.business.search.photosearch.SearchVideoResultActivity;
import com.fennorix.nep.student.business.search.photosearch.TakePhoteActivity;
import com.fennorix.nep.student.business.search.videolist.SearchVideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The search results and the photo-search screens, each started with the extras its caller sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class SearchScreensTest extends com.fennorix.android.util.SignOutAfterEach {

    @Before
    public void setUp() {
        UserSession.setUserId("u1");
        UserSession.setGrade("1003");
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(GlobalApplication.getContext(), screen);
    }

    /**
     * Same contract as elsewhere: a completed setup fails the test, and the return after fail is
     * never reached.
     */
    private static Throwable openFails(Class<? extends Activity> screen, Intent intent) {
        try {
            Robolectric.buildActivity(screen, intent).setup();
        } catch (Throwable t) {
            return t;
        }
        fail(screen.getSimpleName() + " opened past its blank literal");
        return null;
    }

    @Test
    public void keywordResultsLoadTheFirstPageUpToTheBlankRequestCode() {
        Intent intent = intent(HomeSearchResultActivity.class);
        // courseMode and key are the two extras the keyword search passes, and loading the first
        // page reaches the request.
        intent.putExtra("courseMode", 1);
        intent.putExtra("key", "fractions");
        assertEquals(IllegalArgumentException.class, openFails(HomeSearchResultActivity.class, intent).getClass());
    }

    @Test
    public void theSearchTabSendsTheKeywordOrOpensTheCamera() {
        // This test replaces the user set in setUp, and the tab must still toast and start its
        // screens.
        UserSession.setUserId("");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchCourseFragment tab = new SearchCourseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Idling runs any work posted while the fragment's view was created, before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        EditText keyword = (EditText) tab.getView().findViewById(R.id.et_search_course);

        // With the keyword still empty, the click must give the search_course toast and start
        // nothing.
        tab.getView().findViewById(R.id.btn_key_search).performClick();
        assertEquals(host.getString(R.string.search_course), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        keyword.setText("triangle");
        tab.getView().findViewById(R.id.btn_key_search).performClick();
        // Each getNextStartedActivity call removes the intent it returns. The search result is
        // therefore read here, before the camera tap queues the next one.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchCourseResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("triangle", started.getStringExtra("key"));

        // The camera tile opens TakePhoteActivity and also clears the typed keyword.
        tab.getView().findViewById(R.id.iv_outside_circle).performClick();
        assertEquals(TakePhoteActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", keyword.getText().toString());
    }

    @Test
    public void photoAndKeywordResultsLoadUpToTheBlankRequestCode() throws Exception {
        File shot = File.createTempFile("shot", ".jpg");
        Intent intent = intent(SearchCourseResultActivity.class);
        intent.putExtra("key", "triangle");
        // local_imgurl names a real, empty temp file, which covers the photo-plus-keyword start.
        intent.putExtra("local_imgurl", shot.getAbsolutePath());
        assertEquals(IllegalArgumentException.class, openFails(SearchCourseResultActivity.class, intent).getClass());
        // the keyword search of the search tab sends only "key"
        Intent keyword = intent(SearchCourseResultActivity.class).putExtra("key", "triangle");
        // A second start covers the case where only key is present.
        assertEquals(IllegalArgumentException.class, openFails(SearchCourseResultActivity.class, keyword).getClass());
    }

    @Test
    public void photoSearchResultsLoadUpToTheBlankRequestCode() {
        assertEquals(IllegalArgumentException.class,
                openFails(SearchVideoResultActivity.class, intent(SearchVideoResultActivity.class)).getClass());
    }

    @Test
    public void videosOfAQuestionOpenForItsEntry() {
        Intent intent = intent(SearchVideoListActivity.class);
        SearchVideoResultBean.DataEntity.ExpListEntity entry = new SearchVideoResultBean.DataEntity.ExpListEntity();
        // The entry is passed under the extra name "1", which is where the screen reads it.
        intent.putExtra("1", entry);
        // There is no assertion: the test passes as long as setup throws nothing.
        Robolectric.buildActivity(SearchVideoListActivity.class, intent).setup();
    }

    private static SearchVideoListActivity openVideosOfAQuestion() {
        Intent intent = intent(SearchVideoListActivity.class);
        intent.putExtra("1", new SearchVideoResultBean.DataEntity.ExpListEntity());
        return Robolectric.buildActivity(SearchVideoListActivity.class, intent).setup().get();
    }

    @Test
    public void aQuestionWithoutVideosOffersTheAppointmentButton() {
        SearchVideoListActivity screen = openVideosOfAQuestion();
        // An empty list with "0" must leave exactly one footer view on the list.
        screen.showVideoList(new ArrayList(), "0");
        ListView list = (ListView) screen.findViewById(R.id.video_list);
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void aRecycledRowShowsTheGradeAndSubjectOfItsNewVideo() {
        SearchVideoListActivity screen = openVideosOfAQuestion();
        SearchVideoListBean.DataEntity.ListEntity bare = new SearchVideoListBean.DataEntity.ListEntity();
        bare.setTopics("t1");
        SearchVideoListBean.DataEntity.ListEntity full = new SearchVideoListBean.DataEntity.ListEntity();
        full.setTopics("t1");
        full.setGradeId("1003");
        full.setSubjectId("2");
        screen.showVideoList(Arrays.asList(bare, full), "0");
        ListView list = (ListView) screen.findViewById(R.id.video_list);
        // Row 0 is built first and passed back as the convertView for row 1, so the adapter's
        // recycling path is used. The bare item has no grade or subject and the full item has
        // both, so the VISIBLE checks show that the recycled row is refreshed for its new item.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_course_grade).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_course_subject).getVisibility());
    }
}
