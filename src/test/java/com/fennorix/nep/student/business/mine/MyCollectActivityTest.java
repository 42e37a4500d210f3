/*
 * Builds the collect screen and keeps the controller, so that after setup() is expected to end in
 * IllegalArgumentException the half-built screen can still be inspected. The checks show what was
 * already done before that point: the title and the edit label on the title bar, the all tab
 * coloured with super_main_color, the first indicator visible and the second invisible, and the
 * empty view still gone.
 */
package com.fennorix.nep.student.business.mine;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.mine.myCollectFunction.MyCollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * My collects: the screen builds its title bar and tabs, then the first-page query stops at its
 * blank service code.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Test
    public void collectsShowTheAllTabThenStopAtTheBlankServiceCode() {
        final ActivityController<MyCollectActivity> controller =
                Robolectric.buildActivity(MyCollectActivity.class);
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                controller.setup();
            }
        });
        MyCollectActivity collect = controller.get();
        assertEquals(collect.getString(R.string.my_collection),
                ((TextView) collect.findViewById(R.id.tv_avatar_title)).getText().toString());
        assertEquals(collect.getString(R.string.edit),
                ((TextView) collect.findViewById(R.id.tv_title_right)).getText().toString());
        assertEquals(collect.getResources().getColor(R.color.super_main_color),
                ((TextView) collect.findViewById(R.id.tv_all)).getCurrentTextColor());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.first).getVisibility());
        assertEquals(View.INVISIBLE, collect.findViewById(R.id.second).getVisibility());
        // The empty view stays gone because the query never returned a result to the list.
        assertEquals(View.GONE, collect.findViewById(R.id.ll_empty_collect).getVisibility());
    }
}
