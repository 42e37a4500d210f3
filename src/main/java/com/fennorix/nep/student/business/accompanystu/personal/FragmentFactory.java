/*
 * getInstance builds a new factory on each call rather than sharing one, and createFragment passes
 * both the context and the type number to the fragment it makes.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fennorix.nep.student.business.accompanystu.personal.myZoneQuesFunction.MyZoneQuesFragment;

/**
 * Makes the zone's pages: 0 the user's topics, 1 the user's questions, 2 an order's study tasks,
 * 3 an order's questions.
 */
public class FragmentFactory {

    private Context context;

    private FragmentFactory(Context context) {
        this.context = context;
    }

    public static FragmentFactory getInstance(Context context) {
        return new FragmentFactory(context);
    }

    public Fragment createFragment(int type) {
        switch (type) {
            case 0:
                return new MyZonePostFragment(context, type);
            case 1:
                return new MyZoneQuestionFragment(context, type);
            case 2:
                return new MyZoneTaskFragment(context, type);
            // Any type other than 0, 1 or 2, including negatives or values above 3, falls here and
            // gets the order's questions page.
            default:
                return new MyZoneQuesFragment(context, type);
        }
    }
}
