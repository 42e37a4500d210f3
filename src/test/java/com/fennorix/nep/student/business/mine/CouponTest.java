/*
 * Checks the coupon screens two ways: the real CouponActivity is expected to end in an
 * IllegalArgumentException while it opens, and a subclassed fragment is fed one coupon from JSON
 * so that the list, its row click and the redeem button can be tested without any request. The fed
 * fragment is hosted in a bare FragmentActivity with the unused-coupon type as its argument, and
 * its list is measured and laid out by hand so that its first row exists to be clicked. The click
 * must start MemberCenterActivity carrying the coupon's id and card type as extras.
 */
package com.fennorix.nep.student.business.mine;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CouponBean;
import com.fennorix.nep.student.business.mine.couponFunction.CouponActivity;
import com.fennorix.nep.student.business.mine.couponFunction.CouponFragment;
import com.fennorix.nep.student.business.mine.couponFunction.CouponPresenter;
import com.fennorix.nep.student.business.vipcenter.MemberCenterActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Coupons: the list request stops at its blank service code; a loaded unused coupon opens the
 * VIP center with its id and card type, and a blank redeem code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /**
     * Overrides lazyLoadIfReady so the presenter it returns answers loadCoupons at once with a
     * parsed one-page list holding coupon C9 of card type 2; pageIndex and couponType are ignored.
     */
    public static class FedCoupons extends CouponFragment {
        @Override
        public CouponPresenter lazyLoadIfReady() {
            return new CouponPresenter(getContext()) {
                @Override
                public void loadCoupons(int pageIndex, String couponType) {
                    onCouponsLoaded(new Gson().fromJson("{\"data\":{\"totalPages\":\"1\",\"list\":["
                            + "{\"couponsId\":\"C9\",\"cardType\":\"2\",\"couponsName\":\"Ten off\",\"discountVal\":\"10\"}]}}",
                            CouponBean.class));
                }
            };
        }
    }

    @Test
    public void couponListStopsAtItsBlankServiceCode() {
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(CouponActivity.class).setup();
            }
        });
    }

    @Test
    public void unusedCouponOpensTheVipCenterAndBlankCodesAreRefused() {
        FedCoupons coupons = new FedCoupons();
        android.os.Bundle args = new android.os.Bundle();
        // The argument is stored under CouponFragment's simple class name, not FedCoupons', and
        // carries the unused type that the row-click check below relies on.
        args.putString(CouponFragment.class.getSimpleName(), CouponActivity.unUsedType);
        coupons.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view and the fed list already
        // exist when the next lines look them up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, coupons).commitNow();

        RecyclerView list = (RecyclerView) coupons.getView().findViewById(R.id.rv_content);
        // A RecyclerView creates no row views until it is measured and laid out; 1080 wide by up
        // to 1920 high leaves room for the single row, so getChildAt(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent vip = shadowOf(host).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("C9", vip.getStringExtra("com.fennorix.couponsId"));
        assertEquals("2", vip.getStringExtra("com.fennorix.cardType"));

        // No redeem code has been typed, so tapping exchange only brings up the prompt toast.
        coupons.getView().findViewById(R.id.tv_exchange).performClick();
        assertEquals("请输入兑换码！", ShadowToast.getTextOfLatestToast());
    }
}
