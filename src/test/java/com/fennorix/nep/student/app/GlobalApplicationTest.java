/*
 * Lets Robolectric create the manifest application and checks what its startup did.
 * GlobalApplication must have registered itself as the instance, installed CrashHandler as the
 * default uncaught exception handler, initialised ImageLoader and started AlarmService.
 */
package com.fennorix.nep.student.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennorix.nep.student.service.AlarmService;
import com.fennorix.nep.student.utils.CrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application from the manifest sets itself up as Android creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    @Test
    public void setsUpImageLoaderAndCrashHandlerAndStartsTheAlarmService() {
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        assertSame(app, GlobalApplication.getInstance());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(ImageLoader.getInstance().isInited());
        // getNextStartedService returns the first service intent recorded since startup. If no
        // service was started it is null, and the next line fails with a NullPointerException.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
    }
}
