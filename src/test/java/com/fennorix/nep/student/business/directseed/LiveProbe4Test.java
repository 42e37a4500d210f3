package com.fennorix.nep.student.business.directseed;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveProbe4Test {
    void probe(String n, Intent i) throws Exception {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(n);
            i.setClass(RuntimeEnvironment.getApplication(), c);
            Robolectric.buildActivity(c, i).setup();
            System.out.println("PROBE_OK " + n);
        } catch (Throwable t) {
            Throwable r = t;
            while (r.getCause() != null) r = r.getCause();
            StackTraceElement at = null;
            for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.fennorix")) { at = e; break; }
            System.out.println("PROBE_FAIL " + n + " : " + r + " @ " + at);
        }
    }
    @Test
    public void probe() throws Exception {
        String p = "com.fennorix.nep.student.business.";
        probe(p + "directseed.directhome.DirectActivity", new Intent());
        probe(p + "coachclass.coachclasslist.CoachClassListActivity", new Intent());
        probe(p + "coursedistribute.coursedistributionfun.CourseDistributionActivity", new Intent());
        probe(p + "directseed.ActiveDirectActivity", new Intent());
    }
}
