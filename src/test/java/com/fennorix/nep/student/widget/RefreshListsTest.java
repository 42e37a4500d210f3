/*
 * Exercises RefreshListView, SwipeMenuRefreshListView, PullToRefreshScrollView and
 * PullToRefreshView by feeding synthetic MotionEvents straight into their touch and scroll
 * handlers under Robolectric, with no real gesture dispatch. Each test wires a listener that
 * counts calls in a small int array, drives a down-move-up sequence or scroll callbacks, and then
 * checks the counts, visibilities or scroll offsets. Every refresh is closed with finishRefresh,
 * onRefreshComplete or onHeaderRefreshComplete before the next gesture in the same test. The
 * helpers event, items and drag build the gestures and the adapter data the tests share.
 */
package com.fennorix.nep.student.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.widget.customlistview.PullToRefreshView;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.refreshscrollview.PullToRefreshBase;
import com.fennorix.nep.student.widget.refreshscrollview.PullToRefreshScrollView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenu;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuCreator;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuItem;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuListView;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh list the screens use, and its swipe-menu variant. */
@RunWith(RobolectricTestRunner.class)
public class RefreshListsTest {

    /**
     * Down time and event time both take the current uptime and meta state is 0, so each event
     * stands alone instead of carrying the down time of its gesture.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * Gives the labels "item 0" to "item n-1"; n of 0 gives an empty list.
     */
    private static List<String> items(int n) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            items.add("item " + i);
        }
        return items;
    }

    @Test
    public void pullingFarEnoughRefreshesAndReachingTheEndLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshListView list = new RefreshListView(activity, null);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items(3)));
        // Both flags are set before any gesture, and the test expects onRefresh and onLoadMore
        // each to be reached once.
        list.setEnabledModes(true, true);
        final int[] calls = new int[2];
        list.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                calls[0]++;
            }

            @Override
            public void onLoadMore() {
                calls[1]++;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        activity.setContentView(list);
        // A 990-pixel downward drag, from y 10 to y 1000, is expected to start exactly one
        // onRefresh on release.
        list.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        list.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 1000));
        list.onTouchEvent(event(MotionEvent.ACTION_UP, 10, 1000));
        assertEquals(1, calls[0]);
        list.finishRefresh();

        // First 0, visible 5 and total 5 tell the list its last row is on screen; the idle state
        // change after it is what raises the count of onLoadMore to 1.
        list.onScroll(list, 0, 5, 5);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, calls[1]);
        // While loading, or after no-more-data, reaching the end again loads nothing.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list.finishRefresh();
        list.setNoMoreData();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A single call in all shows that neither the repeated idle while loading nor the idle
        // after setNoMoreData started another load.
        assertEquals(1, calls[1]);
    }

    @Test
    public void afterARefreshTheHeaderShowsTheArrowAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshListView list = new RefreshListView(activity, null);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items(3)));
        activity.setContentView(list);
        // The same 990-pixel pull as above, with no listener set, so only the header views change
        // state.
        list.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        list.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 1000));
        list.onTouchEvent(event(MotionEvent.ACTION_UP, 10, 1000));
        list.finishRefresh();
        // After finishRefresh the header's progress bar is gone and its arrow is visible again,
        // ready for the next pull.
        assertEquals(View.GONE, list.findViewById(R.id.pb_listview_header).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_listview_header_arrow).getVisibility());
    }

    @Test
    public void swipingARowLeftShowsItsMenuAndTheButtonReportsThatRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuRefreshListView list = new SwipeMenuRefreshListView(activity, null);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delete = new SwipeMenuItem(menu.getContext());
                delete.setTitle("删除");
                delete.setTitleColor(Color.WHITE);
                // The button is 90 pixels wide, the scroll offset the row is expected to reach
                // once the swipe opens its menu.
                delete.setWidth(90);
                menu.addMenuItem(delete);
            }
        });
        // -1 in both slots means no click yet; the listener fills in the row position and the menu
        // item index.
        final int[] clicked = {-1, -1};
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                clicked[0] = position;
                clicked[1] = index;
                // The listener returns false, and after the click the row is expected back at
                // scroll offset 0.
                return false;
            }
        });
        ListAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items(3));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // An explicit measure and layout at 400 by 800 gives the children real positions before a
        // row is picked by index.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        // Row 1 (after the hidden header) is the second item.
        View row = list.getChildAt(2);
        // The touch y is the vertical middle of that row, so down, move and up all land on it.
        float y = row.getTop() + row.getHeight() / 2f;
        list.onTouchEvent(event(MotionEvent.ACTION_DOWN, 300, y));
        // The finger moves 200 pixels left, from x 300 to x 100, more than the 90-pixel menu, and
        // the row settles with the menu fully open at offset 90.
        list.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100, y));
        list.onTouchEvent(event(MotionEvent.ACTION_UP, 100, y));
        assertEquals(90, row.getScrollX());

        // The test reads the swiped row as a ViewGroup whose child 1 holds the menu, whose child 0
        // is the single button the creator added.
        android.view.ViewGroup menu = (android.view.ViewGroup) ((android.view.ViewGroup) row).getChildAt(1);
        menu.getChildAt(0).performClick();
        // The listener gets adapter position 1, not child index 2, so the header row is not
        // counted; index 0 is the only menu item.
        assertEquals(1, clicked[0]);
        assertEquals(0, clicked[1]);
        assertEquals(0, row.getScrollX());
        // Only a lower bound is checked, so rows the list's own adapter holds besides the three
        // items do not break the test.
        assertTrue(list.getAdapter().getCount() >= 3);
    }

    /**
     * Sends the gesture the way a parent ViewGroup would: down and move first go to
     * onInterceptTouchEvent, then the same down, move and an up go to onTouchEvent. Asserting that
     * the move is intercepted makes a drag the layout refuses fail here rather than at a later
     * count check; x stays at 10 so the drag is purely vertical.
     */
    private static void drag(android.view.ViewGroup layout, float fromY, float toY) {
        MotionEvent down = event(MotionEvent.ACTION_DOWN, 10, fromY);
        MotionEvent move = event(MotionEvent.ACTION_MOVE, 10, toY);
        layout.onInterceptTouchEvent(down);
        assertTrue(layout.onInterceptTouchEvent(move));
        layout.onTouchEvent(down);
        layout.onTouchEvent(move);
        layout.onTouchEvent(event(MotionEvent.ACTION_UP, 10, toY));
    }

    @Test
    public void scrollRefreshTellsWhichEndWasPulled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PullToRefreshScrollView refresh = new PullToRefreshScrollView(activity);
        View content = new View(activity);
        // The child is expected to land inside the refreshable view, as child 0 of
        // getRefreshableView.
        refresh.addView(content, new android.view.ViewGroup.LayoutParams(100, 100));
        assertEquals(content, refresh.getRefreshableView().getChildAt(0));
        final int[] modes = new int[2];
        refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getCurrentMode is expected to be 1 or 2 and is used as index 0 or 1: the pull
                // down from 10 to 600 counts in modes[0], the pull up from 600 to 10 in modes[1].
                modes[refresh.getCurrentMode() - 1]++;
            }
        });
        drag(refresh, 10, 600);
        assertEquals(1, modes[0]);
        refresh.onRefreshComplete();
        drag(refresh, 600, 10);
        assertEquals(1, modes[1]);
    }

    @Test
    public void headerRefreshesAndFooterStopsAfterNoMoreData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshView refresh = new PullToRefreshView(activity);
        // A ScrollView serves as the content the header and footer are pulled around.
        refresh.addView(new android.widget.ScrollView(activity));
        final int[] calls = new int[2];
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                calls[0]++;
            }
        });
        refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                calls[1]++;
            }
        });
        // The downward drag raises onHeaderRefresh and the upward one onFooterRefresh; the header
        // is completed before the footer drag starts.
        drag(refresh, 10, 600);
        refresh.onHeaderRefreshComplete();
        drag(refresh, 600, 10);
        refresh.onFooterNoMoreData();
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        // After onFooterNoMoreData the same upward move is no longer intercepted, so the footer
        // cannot be pulled a second time.
        refresh.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 600));
        assertEquals(false, refresh.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10)));
    }
}
