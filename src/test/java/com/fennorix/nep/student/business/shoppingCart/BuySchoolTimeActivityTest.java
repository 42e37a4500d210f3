/*
 * Starts BuySchoolTimeActivity with a bare intent through StopsAt, passing the method name
 * getRequestUrl to StopsAt.atRequestUrl, whose checks decide the outcome. The test runs on the
 * default application, not GlobalApplication.
 */
package com.fennorix.nep.student.business.shoppingCart;

import android.content.Intent;

import com.fennorix.nep.student.business.directseed.StopsAt;
import com.fennorix.nep.student.business.shoppingCart.buySchoolTimeFunction.BuySchoolTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Buying school time: its price list is requested first. */
@RunWith(RobolectricTestRunner.class)
public class BuySchoolTimeActivityTest {

    @Test
    public void priceListRequestedUpToBlankUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuySchoolTimeActivity.class);
        // start builds the screen and its result goes straight into atRequestUrl, together with
        // the name of the method that makes the price-list request.
        StopsAt.atRequestUrl(StopsAt.start(BuySchoolTimeActivity.class, intent), "getRequestUrl");
    }
}
