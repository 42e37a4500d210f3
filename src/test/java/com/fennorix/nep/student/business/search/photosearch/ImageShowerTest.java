/*
 * Opens the full-screen picture with a local path and checks that a single ACTION_DOWN passed to
 * onTouchEvent finishes it. Only the finishing state before and after the touch is checked, not
 * the loaded image.
 */
package com.fennorix.nep.student.business.search.photosearch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fennorix.nep.student.app.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The full-screen picture: opened with the local path, closed by any touch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class ImageShowerTest {

    @Test
    public void anyTouchClosesThePicture() {
        Intent intent = new Intent(GlobalApplication.getContext(), ImageShower.class);
        intent.putExtra("local_imgurl", "/sdcard/PATH/shot.jpg");
        ImageShower shower = Robolectric.buildActivity(ImageShower.class, intent).setup().get();
        assertFalse(shower.isFinishing());
        // The down time and event time are both the current uptime; the position 10,10 and meta
        // state 0 are arbitrary, since any touch should close the screen.
        long now = SystemClock.uptimeMillis();
        shower.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(shower.isFinishing());
    }
}
