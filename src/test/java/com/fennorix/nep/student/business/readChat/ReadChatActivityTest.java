/*
 * Opens the reading companion with an order's extras and expects setup to stop with
 * StringIndexOutOfBoundsException. Two effects must already be in place when it stops: the
 * application's chat type is 1, and the stored senduserid preference holds the tutor id t1.
 */
package com.fennorix.nep.student.business.readChat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fennorix.android.util.PrefsHelper;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.im.EmbeddedActivities;
import com.fennorix.nep.student.business.im.Stops;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reading companion, opened for an order as the my-reading list opens it: it switches the
 * chat to order mode and starts the order chat as its first tab; drawing that tab's title in the
 * first commit's blank colour then stops the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadChatActivityTest {

    @Test
    public void startsTheOrderChatTabThenStopsAtTheBlankTabColour() {
        // Called before the companion is built, because the companion starts its order chat tab as
        // an embedded activity.
        EmbeddedActivities.allow();
        final Intent intent = new Intent().putExtra("teachername", "Teacher").putExtra("teacherId", "t1")
                .putExtra("orderID", "o1").putExtra("coursesId", "c1");

        // Only an exception type is named here; no message is given for the stop.
        Stops.with(StringIndexOutOfBoundsException.class, null, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(ReadChatActivity.class, intent).setup();
            }
        });

        // Both values are written before the stop, so they survive it and can be read here.
        assertEquals(1, GlobalApplication.getInstance().getCHATTYPE());
        // the order chat tab took the tutor as its partner
        assertEquals("t1", PrefsHelper.getString(RuntimeEnvironment.getApplication(), "senduserid", ""));
    }
}
