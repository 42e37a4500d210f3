/*
 * Tests the tutoring list's paging through FedList, a subclass whose presenter records each
 * requested page in the static pages list instead of loading anything. scrollToEnd imitates
 * reaching the bottom of the list, which makes it ask for the next page. Tab clicks and the filter
 * popup's complete button send it back to page 1. Each paging test clears pages first, because the
 * list is static and shared by both tests.
 */
package com.fennorix.nep.student.business.coachclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.RemedialClassListBean;
import com.fennorix.nep.student.business.coachclass.coachclasslist.CoachClassListActivity;
import com.fennorix.nep.student.business.coachclass.coachclasslist.CoachClassListPresenter;
import com.fennorix.nep.student.business.directseed.StopsAt;
import com.fennorix.nep.student.widget.customlistview.MyRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tutoring list (nothing in the app opens it; Android may). */
@RunWith(RobolectricTestRunner.class)
public class CoachClassListActivityTest {

    /**
     * Static so the anonymous presenter inside FedList can add to it; each test must clear it
     * before building an activity.
     */
    static List<Integer> pages = new ArrayList<>();

    /** The list with a presenter that only notes the page each load asks for. */
    public static class FedList extends CoachClassListActivity {
        @Override
        protected CoachClassListPresenter newPresenter() {
            // loadCourses only records currPage, so no results arrive unless a test calls
            // showCourses or appendCourses itself.
            CoachClassListPresenter noting = new CoachClassListPresenter(this) {
                @Override
                public void loadCourses(String comp, String sates, String price, String gradeId,
                                        String subjectId, int currPage, String pageSize) {
                    pages.add(currPage);
                }
            };
            try {
                // The private presenter field of CoachClassListActivity is also set by reflection,
                // so code that reads the field rather than newPresenter's return value still uses
                // the recording presenter.
                Field presenter = CoachClassListActivity.class.getDeclaredField("presenter");
                presenter.setAccessible(true);
                presenter.set(this, noting);
            } catch (ReflectiveOperationException e) {
                // A missing field fails the test with an AssertionError instead of going on with a
                // different presenter.
                throw new AssertionError(e);
            }
            return noting;
        }
    }

    private static void scrollToEnd(MyRefreshListView rows) {
        // First item 0, one visible and one in total make the last item visible; the idle state
        // change that follows is what triggers the load-more check.
        rows.onScroll(rows, 0, 1, 1);
        rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void listLoadsUpToBlankUrl() {
        StopsAt.atRequestUrl(StopsAt.start(CoachClassListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoachClassListActivity.class)), "loadCourses");
    }

    @Test
    public void tabOrFilterAfterMorePagesAsksForThePageOne() {
        pages.clear();
        FedList list = Robolectric.buildActivity(FedList.class).setup().get();
        MyRefreshListView rows = list.findViewById(R.id.myrefershlistview);

        scrollToEnd(rows);
        list.findViewById(R.id.tv_cleancourse_highestrated).performClick();
        scrollToEnd(rows);
        list.findViewById(R.id.tv_cleancourse_synthesis).performClick();
        scrollToEnd(rows);
        list.findViewById(R.id.ll_cleancourse_select).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.bt_complete).performClick();

        // Opening asks for page 1, each scroll for page 2, and the two tabs and the filter confirm
        // each go back to page 1, giving 1, 2, 1, 2, 1, 2, 1.
        assertEquals(Arrays.asList(1, 2, 1, 2, 1, 2, 1), pages);
    }

    @Test
    public void newTabPagesOnAfterTheLastTabRanOut() {
        pages.clear();
        FedList list = Robolectric.buildActivity(FedList.class).setup().get();
        MyRefreshListView rows = list.findViewById(R.id.myrefershlistview);
        list.showCourses(new ArrayList<>(Collections.nCopies(10, new RemedialClassListBean())));
        scrollToEnd(rows);
        // Appending an empty page means this tab has run out of courses.
        list.appendCourses(new ArrayList<RemedialClassListBean>());

        list.findViewById(R.id.tv_cleancourse_highestrated).performClick();
        list.showCourses(new ArrayList<>(Collections.nCopies(10, new RemedialClassListBean())));
        scrollToEnd(rows);

        // Open gives 1, the first scroll 2, the tab click 1 and the scroll after ten new courses 2
        // again, so running out on one tab does not stop paging on the next.
        assertEquals(Arrays.asList(1, 2, 1, 2), pages);
    }
}
