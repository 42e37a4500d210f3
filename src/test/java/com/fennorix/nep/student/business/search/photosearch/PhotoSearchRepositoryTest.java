package com.fennorix.nep.student.business.search.photosearch;

import static org.junit.Assert.fail;

import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.base.listener.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The photo of a search is uploaded before a teacher is asked about it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class PhotoSearchRepositoryTest {

    @Test
    public void thePhotoIsSentUpToTheBlankRequestCode() throws Exception {
        File photo = File.createTempFile("shot", ".jpg");
        try {
            new PhotoSearchRepository().uploadPhoto(photo.getAbsolutePath(), new Controller() {
                public void start() {}
                public void stop() {}
                public void startFor(Object data) {}
                public void stopFor(Object data) {}
            });
            fail("no upload was built for the photo");
        } catch (IllegalArgumentException blankRequestCode) {
            // the upload with the photo reaches ApiRequestHelper.getRequestUrl(""), which throws by design
        }
    }
}
