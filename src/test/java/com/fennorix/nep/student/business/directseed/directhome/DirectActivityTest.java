/*
 * Opens DirectActivity with no grade stored and checks two paths: the grade dialog shown at start,
 * whose pick leads to the home request, and the privilege line set by showDirectHome.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fennorix.android.util.SignOutAfterEach;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The live home page of a user without a grade: it asks for one, then loads that grade's lives;
 * for a signed-in user it shows the privilege line.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectActivityTest extends SignOutAfterEach {

    @Test
    public void pickedGradeLoadsItsLivesUpToBlankUrl() {
        Robolectric.buildActivity(DirectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DirectActivity.class)).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a GradeDialog and still showing, so a user without a grade is
        // asked for one first.
        assertTrue(dialog instanceof GradeDialog && dialog.isShowing());
        RecyclerView primary = (RecyclerView) dialog.findViewById(R.id.rv_primary);
        // onItemClick is called directly with position 2 of the primary grade list rather than
        // through a click on a row, so the RecyclerView never needs a layout.
        try {
            ((GradeDialog) dialog).onItemClick(primary.getAdapter(), 2);
            // Reaching fail means the pick made no request; the catch checks that the exception
            // came from loadDirectHome's URL.
            fail("the grade's request was expected to stop at the blank URL");
        } catch (IllegalArgumentException e) {
            StopsAt.atRequestUrl(e, "loadDirectHome");
        }
    }

    @Test
    public void privilegeWithOneSeparatorShowsBothParts() {
        DirectActivity activity = Robolectric.buildActivity(DirectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DirectActivity.class)).setup().get();
        // The identity is set after setup and before showDirectHome, so only the home data display
        // sees a signed-in user.
        UserSession.setUserIdentity("1");
        DirectBean bean = new DirectBean();
        bean.setData(new DirectBean.DataBean());
        bean.getData().setUserInfo(new DirectBean.DataBean.UserInfoBean());
        bean.getData().setPrivilegeDes("会员特权#全部直播课");
        activity.showDirectHome(bean);
        TextView permission = (TextView) activity.findViewById(R.id.tv_permission);
        // The expected text is the description with its single # removed and the two parts joined
        // with nothing between them.
        assertEquals("会员特权全部直播课", permission.getText().toString());
    }
}
