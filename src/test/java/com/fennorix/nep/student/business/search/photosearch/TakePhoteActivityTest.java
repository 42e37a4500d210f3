/*
 * Covers the photo-search path. PhotoTransitionActivity starts TakePhoteActivity after a short
 * delay and finishes. onPictureTaken writes the JPEG bytes into saveDir and shows them in the crop
 * view. onUploaded broadcasts the image id and path, then closes. The upload button reports a
 * missing network. Each test builds its own activity, but saveDir is a static path shared by all
 * of them.
 */
package com.fennorix.nep.student.business.search.photosearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.common.camera.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

/** Photo search: the short splash opens the camera; a shot is kept and shown; the uploaded id is broadcast to the error book. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class TakePhoteActivityTest {

    @Test
    public void theSplashOpensTheCameraAfterAShortPauseAndCloses() {
        PhotoTransitionActivity splash = Robolectric.buildActivity(PhotoTransitionActivity.class).setup().get();
        // Before the clock moves, the splash has started nothing.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper by 150 ms must be enough for the delayed start to fire, which
        // bounds the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(TakePhoteActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aShotIsSavedAndShownForCropping() {
        TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class).setup().get();
        // The directory is created up front. The single-file assertion below assumes it holds no
        // earlier shot.
        new File(TakePhoteActivity.saveDir).mkdirs();
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 by 30 bitmap compressed at quality 90 gives real JPEG bytes that the crop view can
        // decode.
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

        camera.onPictureTaken(jpeg.toByteArray());

        File[] saved = new File(TakePhoteActivity.saveDir).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        CropImageView crop = (CropImageView) camera.findViewById(R.id.cropImageView);
        assertNotNull(((BitmapDrawable) crop.getDrawable()).getBitmap());
    }

    @Test
    public void theUploadedPictureIsBroadcastAndTheScreenCloses() {
        TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class).setup().get();
        final Intent[] received = new Intent[1];
        GlobalApplication.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent;
            }
        }, new IntentFilter("com_fennorix_nep_student_upload_pic_success"));

        // A null id broadcasts nothing and keeps the screen open with tv_remake clickable again.
        camera.onUploaded(null);
        assertFalse(camera.isFinishing());
        assertTrue(camera.findViewById(R.id.tv_remake).isClickable());
        assertEquals(null, received[0]);

        camera.onUploaded("img-7");
        // Idling delivers the broadcast to the receiver registered on the application context.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("img-7", received[0].getStringExtra("imgId"));
        assertTrue(received[0].getStringExtra("img_path").endsWith(".jpg"));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void uploadingWithoutANetworkSaysSoAndLeavesThePageFree() {
        TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class).setup().get();
        // Clearing the active network makes the upload click take its no-network branch.
        shadowOf((ConnectivityManager) camera.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        camera.findViewById(R.id.btn_upload).performClick();
        assertEquals(camera.getString(R.string.the_current_network_is_not_available_please_check_the_network),
                ShadowToast.getTextOfLatestToast());
        // A dialog must have been created and must no longer be showing, so the page stays usable.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
