/*
 * Opens the picture viewer with two image paths and a start position and expects a
 * StringIndexOutOfBoundsException during setup. Then opens the picture editor, rotates its image
 * with the turn-left control and closes it with the return control.
 */
package com.fennorix.nep.student.common.aboutPicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fennorix.nep.student.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The picture viewer and the picture editor as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class PicScanActivityTest {

    @Test
    public void viewerStopsAtTheBlankProgressColour() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicScanActivity.class);
        // Both a bare name and a path starting with a slash are passed, and position 1 selects the
        // second entry.
        intent.putStringArrayListExtra("img_urls", new ArrayList<>(Arrays.asList("a1", "/uploads/b.jpg")));
        intent.putExtra("position", 1);
        try {
            Robolectric.buildActivity(PicScanActivity.class, intent).setup();
            // fail throws an AssertionError, which the catch below does not handle, so a viewer
            // that opens makes the test fail.
            fail("Color.parseColor(\"\") should throw");
        } catch (StringIndexOutOfBoundsException expected) {
            // Color.parseColor reads the first character of the blank colour string
        }
    }

    @Test
    public void editorRotatesThePictureAndReturnCloses() {
        ActivityController<PicEditorActivity> controller = Robolectric.buildActivity(PicEditorActivity.class).setup();
        PicEditorActivity activity = controller.get();
        ImageView show = (ImageView) activity.findViewById(R.id.iv_show);
        // Holds the drawable shown before rotating; after the turn-left tap the view must hold a
        // different one.
        Drawable before = show.getDrawable();
        activity.findViewById(R.id.lay_turn_left).performClick();
        assertNotEquals(before, show.getDrawable());
        // Return must finish the editor.
        activity.findViewById(R.id.lay_return).performClick();
        assertTrue(activity.isFinishing());
    }
}
