/*
 * ViewPager subclass with no behavior of its own; both constructors only pass their arguments
 * through, so it measures and pages exactly like ViewPager.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 详情页与练习页的 ViewPager
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
