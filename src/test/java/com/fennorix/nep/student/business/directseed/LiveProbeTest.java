package com.fennorix.nep.student.business.directseed;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveProbeTest {
    @Test
    public void probe() throws Exception {
        String[] names = {
            "com.fennorix.nep.student.business.courseforme.courseFormFunction.CourseFormActivity",
            "com.fennorix.nep.student.business.courseforme.courseAdjustFunction.CourseAdjustActivity",
            "com.fennorix.nep.student.business.courseforme.courseaccompanydetails.CourseEvaluationActivity",
            "com.fennorix.nep.student.business.courseforme.courseaccompanydetails.CourseEvaluationUpdateActivity",
            "com.fennorix.nep.student.business.courseforme.courseFormFunction.CourseFormActivity",
            "com.fennorix.nep.student.business.courseforme.coursereturn.CourseReturnActivity",
            "com.fennorix.nep.student.business.courseforme.courseonetoonedetails.OrderDetailsActivity",
            "com.fennorix.nep.student.business.courseforme.replaceteacher.ReplaceTeacherActivity",
            "com.fennorix.nep.student.business.famousSchools.schoolEvaluationFunction.SchoolEvaluationActivity",
            "com.fennorix.nep.student.business.famousSchools.schoolIntroFunction.SchoolIntroActivity",
            "com.fennorix.nep.student.business.famousTeachers.teacherEvaluationFunction.TeacherEvaluationActivity",
            "com.fennorix.nep.student.business.famousTeachers.teacherIntroFunction.TeacherIntroActivity",
        };
        for (String n : names) {
            try {
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(n), new Intent()).setup();
                System.out.println("PROBE_OK " + n);
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.fennorix")) { at = e; break; }
                System.out.println("PROBE_FAIL " + n + " : " + r + " @ " + at);
            }
            System.out.flush();
        }
    }
}
