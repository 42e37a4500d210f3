/*
 * Drives a CropImageView showing a 400 by 400 bitmap with synthetic down, move and up touches, and
 * reads the crop edges back from the Edge enum. Enum constants are single shared instances, so
 * each assertion reads the state left by the most recent layout or drag of any view. The second
 * test checks that a later measure and layout pass leaves a dragged window where it was.
 */
package com.fennorix.nep.student.common.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fennorix.nep.student.common.camera.edge.Edge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The crop window of the photo search: dragging a corner or the middle moves its edges, which stay inside the picture. */
@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

    private static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp and a single move, so the view sees the whole drag
        // in one step; the up event ends the gesture so the next drag starts fresh.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void cornerAndMoveDragsCropInsideThePicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropImageView view = new CropImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.measure(400, 400);
        view.layout(0, 0, 400, 400);
        // The window starts 10% inside the picture.
        assertEquals(40f, Edge.LEFT.getCoordinate(), 0.5f);
        assertEquals(360f, Edge.BOTTOM.getCoordinate(), 0.5f);

        // Grabbing the top-left corner at 40,40 and releasing at 100,120 moves left and top
        // straight to the finger.
        drag(view, 40, 40, 100, 120);
        assertEquals(100f, Edge.LEFT.getCoordinate(), 0.5f);
        assertEquals(120f, Edge.TOP.getCoordinate(), 0.5f);

        // Moving the middle far right keeps the size and snaps the right edge to the picture.
        drag(view, 230, 240, 900, 240);
        assertEquals(400f, Edge.RIGHT.getCoordinate(), 0.5f);
        // The width stays right minus left as it was, 360 - 100 = 260, so with the right edge at
        // 400 the left edge lands at 140, which getCroppedImage reports as x.
        assertEquals(260f, Edge.getWidth(), 0.5f);

        CropperImage cropped = view.getCroppedImage();
        assertEquals(140f, cropped.getX(), 1f);
        assertEquals(260, cropped.getBitmap().getWidth(), 1);
        assertTrue(cropped.getHeight() > 0);

        // Grabbed off its centre, the window moves by the drag, not to the finger.
        drag(view, 250, 230, 220, 200);
        // From 250,230 to 220,200 is a shift of -30 on both axes: left goes from 140 to 110 and
        // top from 120 to 90.
        assertEquals(110f, Edge.LEFT.getCoordinate(), 0.5f);
        assertEquals(90f, Edge.TOP.getCoordinate(), 0.5f);
    }

    @Test
    public void aLaterLayoutPassKeepsTheDraggedCrop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropImageView view = new CropImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.measure(400, 400);
        view.layout(0, 0, 400, 400);
        drag(view, 40, 40, 100, 120);

        // A second measure and layout must not reset the window to the 10% inset; left and top
        // keep the dragged 100 and 120.
        view.requestLayout();
        view.measure(400, 400);
        view.layout(0, 0, 400, 400);
        assertEquals(100f, Edge.LEFT.getCoordinate(), 0.5f);
        assertEquals(120f, Edge.TOP.getCoordinate(), 0.5f);
    }
}
