/*
 * Shows the dialog on a bare Robolectric activity with a count of "12" and checks the count
 * sentence built from it. It then taps download and checks that a view intent was started and that
 * the dialog dismissed itself.
 */
package com.fennorix.nep.student.business.learningplan;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fennorix.nep.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan tab's hint about the companion app (shown by LearningPlanAdapter): it tells how many
 * students use the app, and its download button opens the market page when the app is not
 * installed, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BanHaiHintDialogTest {

    @Test
    public void downloadOpensTheMarketPageWhenTheAppIsMissing() {
        // A plain Activity is enough as the host; setup takes it through create, start and resume,
        // so the dialog has a live window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BanHaiHintDialog dialog = new BanHaiHintDialog(activity, "12");
        dialog.show();
        assertEquals("截至目前：12位学生在使用班海",
                ((TextView) dialog.findViewById(R.id.tv_useBhCount)).getText().toString());

        dialog.findViewById(R.id.iv_BanHaiDownload).performClick();
        // Robolectric records started intents instead of launching them, so this is the intent the
        // download tap passed to the host activity, and no market app has to exist.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://sj.qq.com/myapp/detail.htm?apkName=com.fennorix.psdapp", opened.getDataString());
        // The dialog must close itself after starting the page; nothing in the test dismisses it.
        assertFalse(dialog.isShowing());
    }
}
