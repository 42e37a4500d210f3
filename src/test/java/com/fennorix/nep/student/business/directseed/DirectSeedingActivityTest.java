/*
 * Covers two live-course screens. The type list, started with the extras of a tab's "more" button,
 * must stop in getRequestUrl from loadDirectList. The button of ActiveDirectActivity must start
 * BuyDDActivity with the sender id. The second test reads the started intent from Robolectric's
 * shadow rather than launching the next screen.
 */
package com.fennorix.nep.student.business.directseed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DirectBean;
import com.fennorix.nep.student.business.directseed.buy.BuyDDActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The live list and the screen shown instead of it without the extended privilege. */
@RunWith(RobolectricTestRunner.class)
public class DirectSeedingActivityTest {

    @Test
    public void liveListRequestsItsTypeUpToBlankUrl() {
        // as the "more" button of the live tab opens it
        ArrayList<DirectBean.DataEntity.TypeListEntity> types = new ArrayList<>();
        // The single type's code 5 and title Maths repeat the key and title extras, and the
        // one-entry list goes in under "message".
        DirectBean.DataEntity.TypeListEntity type = new DirectBean.DataEntity.TypeListEntity();
        type.setTypeCode("5");
        type.setTypeTitle("Maths");
        types.add(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectSeedingActivity.class)
                .putExtra("key", "5").putExtra("title", "Maths").putExtra("message", types);
        StopsAt.atRequestUrl(StopsAt.start(DirectSeedingActivity.class, intent), "loadDirectList");
    }

    @Test
    public void withoutPrivilegeTheButtonOpensMembershipPurchase() {
        ActiveDirectActivity activity = Robolectric.buildActivity(ActiveDirectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActiveDirectActivity.class)).setup().get();
        activity.findViewById(R.id.btn_active).performClick();
        // getNextStartedActivity only returns the recorded intent, so BuyDDActivity is never
        // created here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyDDActivity.class.getName(), next.getComponent().getClassName());
        // -1 is the fallback here, so a missing senduserid fails against the expected 24.
        assertEquals(24, next.getIntExtra("senduserid", -1));
    }
}
