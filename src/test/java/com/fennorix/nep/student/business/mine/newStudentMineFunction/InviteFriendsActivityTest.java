/*
 * Tests the invite screen twice: the real activity is expected to end in IllegalArgumentException
 * while it opens, and FedInvite overrides handleIntent so that its presenter answers
 * loadInviteInfo at once with a parsed invitation. The fed screen must then show a QR bitmap, the
 * invitation text and a reward line built from inviterRewardDays. Tapping the sharing button only
 * toasts weixinHint, because the sharing app is absent in the test environment, and the details
 * link starts CustomWebviewActivity.
 */
package com.fennorix.nep.student.business.mine.newStudentMineFunction;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.InviteFriendsBean;
import com.fennorix.nep.student.widget.customwebview.CustomWebviewActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Invite card: the invitation request stops at its blank service code; a loaded invitation
 * shows its QR code, text and reward days; sharing needs WeChat (absent here); the details
 * link opens the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    /**
     * Robolectric builds this subclass, so the presenter returned by handleIntent stands in for
     * the one that would send the request, and loadInviteInfo hands over the fixed JSON instead.
     */
    public static class FedInvite extends InviteFriendsActivity {
        @Override
        protected InviteFriendsPresenter handleIntent() {
            return new InviteFriendsPresenter(this) {
                @Override
                public void loadInviteInfo() {
                    onInviteInfoLoaded(new Gson().fromJson("{\"data\":{\"qrCodeUrl\":\"http://invite.example/q\","
                            + "\"invitationDesc\":\"Bring a friend\",\"inviterRewardDays\":\"7\",\"invitationId\":\"I1\"}}",
                            InviteFriendsBean.class));
                }
            };
        }
    }

    @Test
    public void invitationRequestStopsAtItsBlankServiceCode() {
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(InviteFriendsActivity.class).setup();
            }
        });
    }

    @Test
    public void loadedInvitationShowsItsCardAndSharingNeedsWeChat() {
        FedInvite invite = Robolectric.buildActivity(FedInvite.class).setup().get();
        // The casts require the QR view to hold a BitmapDrawable with a real bitmap, so an empty
        // or differently typed drawable fails the test.
        assertNotNull(((BitmapDrawable) ((ImageView) invite.findViewById(R.id.iv_qrCode)).getDrawable()).getBitmap());
        assertEquals("Bring a friend", ((TextView) invite.findViewById(R.id.tv_show)).getText().toString());
        // The reward line wraps the inviterRewardDays value, 7 here, in fixed text, with a line
        // break before the number.
        assertEquals("好友领用后你也能获得\n7天会员卡", ((TextView) invite.findViewById(R.id.tv_bottom_show)).getText().toString());

        invite.findViewById(R.id.tv_wechat).performClick();
        assertEquals(invite.getString(R.string.weixinHint), ShadowToast.getTextOfLatestToast());

        invite.findViewById(R.id.tv_details).performClick();
        Intent web = shadowOf(invite).getNextStartedActivity();
        assertEquals(CustomWebviewActivity.class.getName(), web.getComponent().getClassName());
    }
}
