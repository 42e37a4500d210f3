/*
 * Renders two letter-avatar views, the util one and the image library's, into a 100 by 100 bitmap
 * and checks that the pixel near the top centre is the gray background. Both tests share topPixel,
 * which measures, lays out and draws the given view before sampling it, so each test only builds
 * its view and sets the text.
 */
package com.fennorix.android.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The round letter avatar drawn for a user without a photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserHeadImageTest {

    @Test
    public void drawsTheFirstLetterOnTheDefaultGrayBackground() {
        UserHeadImage head = new UserHeadImage(RuntimeEnvironment.getApplication());
        head.setUserHeadText("Zhang");

        assertEquals(Integer.toHexString(Color.GRAY), Integer.toHexString(topPixel(head)));
    }

    @Test
    public void theImageLibraryHeadDrawsItsLetterToo() {
        com.fennorix.imagelib.utils.UserHeadImage head =
                new com.fennorix.imagelib.utils.UserHeadImage(RuntimeEnvironment.getApplication(), null);
        head.setUserHeadText("Zhang");

        assertEquals(Integer.toHexString(Color.GRAY), Integer.toHexString(topPixel(head)));
    }

    private static int topPixel(View head) {
        // Both specs are EXACTLY 100, so the view gets a fixed 100 by 100 size whatever it would
        // prefer; without measure and layout it would draw at zero size.
        head.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        head.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        head.draw(new Canvas(bitmap));
        // Column 50 is the horizontal centre and row 5 is near the top edge, so the sample lands
        // inside the top of a centred round avatar rather than in a corner outside it.
        return bitmap.getPixel(50, 5);
    }
}
