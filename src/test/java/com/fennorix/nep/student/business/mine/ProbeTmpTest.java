package com.fennorix.nep.student.business.mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTmpTest {
    @Test
    public void probe() {
        try {
            Robolectric.buildActivity(com.fennorix.nep.student.business.mine.personInfoEditorFunction.PersonInfoEditorActivity.class).setup();
            System.out.println("PROBE_OK");
        } catch (Throwable t) {
            Throwable r = t; while (r.getCause() != null) r = r.getCause();
            StackTraceElement at = null;
            for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.fennorix")) { at = e; break; }
            System.out.println("PROBE_FAIL " + r + " @ " + at);
        }
    }
}
