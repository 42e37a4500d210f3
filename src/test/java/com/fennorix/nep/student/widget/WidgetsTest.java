/*
 * Builds the shared custom views directly in a Robolectric activity and drives them with synthetic
 * touches, clicks, measure and layout passes, and a recorded draw. Listener output goes into
 * one-element arrays, and the asserts read these afterwards. Checks that depend on size first give
 * the view a fixed frame with layout or measure. The picture-grid case goes on to start the
 * preview activity from the intent the click produced.
 */
package com.fennorix.nep.student.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AreaBean;
import com.fennorix.nep.student.widget.flowlayout.FlowLayout;
import com.fennorix.nep.student.widget.flowlayout.TagAdapter;
import com.fennorix.nep.student.widget.flowlayout.TagFlowLayout;
import com.fennorix.nep.student.widget.ninegrid.ImagePreviewActivity;
import com.fennorix.nep.student.widget.ninegrid.NineGridView;
import com.fennorix.nep.student.widget.ninegrid.NineGridViewClickAdapter;
import com.fennorix.nep.student.widget.pollingView.Banner;
import com.fennorix.nep.student.widget.pollingView.listener.BannerOnClickListener;
import com.fennorix.nep.student.widget.wheelview.iosWheelView.IOSWheelView;
import com.fennorix.nep.student.widget.wheelview.iosWheelView.OnWheelItemSelectedListener;
import com.fennorix.nep.student.widget.wheelview.iosWheelView.WheelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared list, wheel, tag, banner and picture-grid views as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Only the display name is set; no area ID is needed for the wheel.
     */
    private static AreaBean area(String name) {
        AreaBean bean = new AreaBean();
        bean.setAreaName(name);
        return bean;
    }

    /**
     * Down time and event time are the same instant; x and y are in the view's own coordinates.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void wheelDragSelectsTheNextAreaAndStopsAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IOSWheelView wheel = new IOSWheelView(activity);
        // A fixed 300 by 500 frame gives the wheel a size before any touch arrives, as it would
        // have after layout.
        wheel.layout(0, 0, 300, 500);
        wheel.setAdapter(new WheelAdapter<>(Arrays.asList(area("北京市"), area("天津市"))));
        // With cycling off, a drag past the last item cannot wrap round to the first.
        wheel.setCyclic(false);
        final int[] selected = {-1};
        wheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selected[0] = index;
            }
        });
        // Dragging up 120 px, from y 300 to 180, moves one item forward, from index 0 to 1, and
        // the listener must report it.
        wheel.onTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 300));
        wheel.onTouchEvent(event(MotionEvent.ACTION_MOVE, 150, 180));
        wheel.onTouchEvent(event(MotionEvent.ACTION_UP, 150, 180));
        assertEquals(1, selected[0]);
        assertEquals(1, wheel.getCurrentItem());

        // A longer drag of 300 px from the last item must not move past it.
        wheel.onTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 300));
        wheel.onTouchEvent(event(MotionEvent.ACTION_MOVE, 150, 0));
        wheel.onTouchEvent(event(MotionEvent.ACTION_UP, 150, 0));
        assertEquals(1, wheel.getCurrentItem());
        // An index beyond the two items also leaves the current item at 1.
        wheel.setCurrentItem(5);
        assertEquals(1, wheel.getCurrentItem());
    }

    @Test
    public void tagLayoutShowsEachAnswerAndReportsTheClickedOne() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagFlowLayout layout = new TagFlowLayout(activity);
        // The adapter builds one TextView per string, and setAdapter must add the three children
        // at once, without a layout pass.
        layout.setAdapter(new TagAdapter<String>(Arrays.asList("A", "B", "C")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView text = new TextView(activity);
                text.setText(s);
                return text;
            }
        });
        final int[] clicked = {-1};
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                clicked[0] = position;
                return true;
            }
        });
        // Clicking the third child must report position 2 through the tag listener.
        assertEquals(3, layout.getChildCount());
        layout.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
    }

    @Test
    public void flowLayoutWrapsToANewLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLayout layout = new FlowLayout(activity);
        // Three 40 by 20 children in a 100 px wide layout: two fit on the first row, using 80 px,
        // and a third would need 120, so it wraps.
        for (int i = 0; i < 3; i++) {
            View child = new View(activity);
            child.setLayoutParams(new ViewGroup.MarginLayoutParams(40, 20));
            layout.addView(child);
        }
        // Exact width 100 with an unbounded height, so the layout reports the height it needs: two
        // rows of 20 make 40.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());
        assertEquals(40, layout.getMeasuredHeight());
        // The wrapped child opens the second row at top 20 and left 0.
        assertEquals(20, layout.getChildAt(2).getTop());
        assertEquals(0, layout.getChildAt(2).getLeft());
    }

    @Test
    public void emptyRecyclerShowsTheEmptyViewOnlyWithoutItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmptyRecycleView list = new EmptyRecycleView(activity);
        View empty = new View(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        final List<String> items = new ArrayList<>();
        // getItemCount reads the live list, so adding to items and notifying changes what the
        // adapter reports.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        // The empty view is set after the adapter and must take effect at once: with zero items it
        // shows, and the list is GONE.
        list.setEmptyView(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // One item plus notifyDataSetChanged must swap the two visibilities.
        items.add("a");
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void bannerReportsClicksFromOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity);
        activity.setContentView(banner);
        banner.setImages(Arrays.asList("a", "b", "c"));
        final int[] clicked = {0};
        banner.setOnBannerClickListener(new BannerOnClickListener() {
            @Override
            public void onBannerClick(int position) {
                clicked[0] = position;
            }
        });
        banner.start();
        // Idling the main looper lets start finish whatever it queued before the index and the
        // pages are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, banner.getCurrentIndex());
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        // The page whose left edge is at 0 is the one on screen; clicking it must report 1 while
        // getCurrentIndex reported 0, so positions passed to the listener count from one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals(1, clicked[0]);
        // Auto play must be running after start, and stopAutoPlay ends it before the test returns.
        assertTrue(banner.isAutoPlaying());
        banner.stopAutoPlay();
    }

    @Test
    public void pictureGridOpensThePreviewAtTheClickedPicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NineGridView grid = new NineGridView(activity);
        // Four picture entries give four child views.
        grid.setAdapter(new NineGridViewClickAdapter(activity, new String[]{"p1", "p2", "p3", "p4"}));
        assertEquals(4, grid.getChildCount());
        grid.getChildAt(2).performClick();
        // Clicking the third picture must start ImagePreviewActivity with CURRENT_ITEM 2 and all
        // four entries under IMAGE_INFO.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(ImagePreviewActivity.CURRENT_ITEM, -1));
        assertEquals(4, started.getStringArrayExtra(ImagePreviewActivity.IMAGE_INFO).length);

        // The preview built from that same intent must open on item 2.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, started).setup().get();
        assertEquals(2, preview.getCurrentItem());
    }

    @Test
    public void autoSplitGivesACharacterWiderThanTheLineALineOfItsOwn() {
        // The view is never laid out, so its line width is 0 and every character is wider than it.
        // Calling onGlobalLayout directly must put each character on its own line, turning ab into
        // a, newline, b.
        AutoSplitTextView view = new AutoSplitTextView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setText("ab");
        view.onGlobalLayout();
        assertEquals("a\nb", view.getText().toString());
    }

    @Test
    public void progressRingTakesItsTotalFromTheTotalAttribute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Attributes of 25px current and 100px total; the sweep must be 25/100 of 360 degrees,
        // which is 90.
        CircularAnimationProgress ring = new CircularAnimationProgress(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cap_currentProgress, "25px").addAttribute(R.attr.cap_totalProgress, "100px").build());
        ring.layout(0, 0, 200, 200);
        final float[] sweep = {0};
        // The Canvas subclass records the sweep angle given to drawArc instead of drawing; if
        // drawArc runs more than once, only the last angle remains.
        ring.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweepAngle, boolean useCenter, Paint paint) {
                sweep[0] = sweepAngle;
            }
        });
        assertEquals(90f, sweep[0], 0f);
    }
}
