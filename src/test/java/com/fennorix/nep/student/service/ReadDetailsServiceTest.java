/*
 * Starts ReadDetailsService under GlobalApplication with the extras ReadDetailsActivity sends:
 * file path, article id and duration. An existing recording goes straight to the upload step.
 * There the blank upload code makes the address lookup throw IllegalArgumentException out of
 * startCommand. An empty path instead shows the no_dic toast and uploads nothing, and a later
 * start on the same service is still uploaded.
 */
package com.fennorix.nep.student.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The read-aloud upload as ReadDetailsActivity starts it: the recording goes up first, at the blank upload code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class ReadDetailsServiceTest {

    private static Intent upload(String path) {
        Intent intent = new Intent(GlobalApplication.getContext(), ReadDetailsService.class);
        intent.putExtra("filePath", path);
        intent.putExtra("ArticleId", "a1");
        intent.putExtra("duration", "42");
        return intent;
    }

    @Test
    public void aRecordingIsUploadedUpToTheBlankUploadCode() throws Exception {
        // createTempFile leaves an empty file that exists on disk, which is all the recording
        // check needs.
        File voice = File.createTempFile("voice", ".mp3");
        try {
            // startCommand runs onStartCommand on this thread with flags 0 and start id 1, so the
            // exception surfaces right here.
            Robolectric.buildService(ReadDetailsService.class, upload(voice.getAbsolutePath())).create().startCommand(0, 1);
            fail("the upload address is asked for with a blank code");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void withoutARecordingNothingIsUploaded() {
        // An empty path stops before any upload, so no exception is expected, only the toast.
        Robolectric.buildService(ReadDetailsService.class, upload("")).create().startCommand(0, 1);
        assertEquals(GlobalApplication.getContext().getString(R.string.no_dic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecordingAfterOneWithoutAFileIsStillUploaded() throws Exception {
        File voice = File.createTempFile("voice", ".mp3");
        ServiceController<ReadDetailsService> service =
                Robolectric.buildService(ReadDetailsService.class, upload("")).create().startCommand(0, 1);
        try {
            service.withIntent(upload(voice.getAbsolutePath())).startCommand(0, 2);
            fail("the upload address is asked for with a blank code");
        } catch (IllegalArgumentException expected) {
        }
    }
}
