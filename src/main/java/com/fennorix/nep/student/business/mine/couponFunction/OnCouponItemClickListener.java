/*
 * Lets a coupon list report a tap by adapter position alone.
 */
package com.fennorix.nep.student.business.mine.couponFunction;

/**
 * A tap on the coupon at this position of the adapter's data.
 */
public interface OnCouponItemClickListener {
    void onItemClick(int position);
}
