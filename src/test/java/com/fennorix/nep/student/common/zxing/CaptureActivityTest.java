/*
 * Renders a QR code with QrCodeUtil and reduces it to a camera-style frame. CaptureActivity.decode
 * must read it back, while a blank frame gives null. Delivering the text must finish the activity
 * with RESULT_OK and the code under "code", and empty content must give no bitmap.
 */
package com.fennorix.nep.student.common.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.fennorix.nep.student.utils.QrCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The card scanner reads the code out of a camera frame and hands it back under "code"; the app's own QR codes read back. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * Sizes the buffer like an NV21 frame: width×height brightness bytes followed by half as many
     * chroma bytes, which stay zero. For 200×200 that is 40000 + 20000 = 60000 bytes. Each pixel's
     * red channel is taken as its brightness.
     */
    private static byte[] luminance(Bitmap bitmap) {
        byte[] data = new byte[bitmap.getWidth() * bitmap.getHeight() * 3 / 2];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                data[y * bitmap.getWidth() + x] = (byte) (Color.red(bitmap.getPixel(x, y)));
            }
        }
        return data;
    }

    @Test
    public void scannedCodeIsReturnedAndBlankFramesAreSkipped() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Bitmap qr = QrCodeUtil.createQrCode("CARD-2024-0001", 200, 200);
        String text = activity.decode(luminance(qr), 200, 200);
        assertEquals("CARD-2024-0001", text);
        // A frame with no code returns null rather than throwing.
        assertNull(activity.decode(new byte[200 * 200 * 3 / 2], 200, 200));

        // deliver sets the result and finishes; the two assertions below read both back from the
        // shadow.
        activity.deliver(text);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("CARD-2024-0001", shadowOf(activity).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void blankContentMakesNoCode() {
        // An empty string gives a null bitmap rather than an empty code.
        assertNull(QrCodeUtil.createQrCode("", 100, 100));
    }
}
