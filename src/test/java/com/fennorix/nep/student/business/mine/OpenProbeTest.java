package com.fennorix.nep.student.business.mine;

import android.app.Activity;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenProbeTest {
    @Test
    public void probe() throws Exception {
        String[] names = {
            "com.fennorix.nep.student.business.mine.aboutKehaiFunction.AboutUsActivity",
            "com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity",
            "com.fennorix.nep.student.business.mine.modifyPassword.ModifyPasswordActivity",
            "com.fennorix.nep.student.business.mine.myOrderFunction.myOrder.MyOrderActivity",
            "com.fennorix.nep.student.business.mine.personInfoEditorFunction.PersonInfoEditorActivity",
            "com.fennorix.nep.student.business.mine.searchHomeTownFunction.SearchHomeTownActivity",
            "com.fennorix.nep.student.business.mine.searchSchoolFunction.SearchSchoolActivity",
            "com.fennorix.nep.student.business.mine.setPaymentPwdFunction.SetPaymentPwdActivity",
            "com.fennorix.nep.student.business.mine.setPaymentPwdFunction.ResetPaymentPwdActivity",
            "com.fennorix.nep.student.business.mine.authenticationFunction.AuthenticationActivity",
            "com.fennorix.nep.student.business.homepage.superhomepage.GuideHintActivity",
            "com.fennorix.nep.student.business.homepage.consultation.ConsultationActivity",
        };
        for (String n : names) {
            try {
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(n), new Intent()).setup();
                System.out.println("PROBE_OK " + n);
                System.out.flush();
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.fennorix")) { at = e; break; }
                System.out.println("PROBE_FAIL " + n + " : " + r + " @ " + at);
            }
        }
    }
}
