/*
 * Builds the home tab's card adapters over Gson-parsed lists, renders a card into a FrameLayout,
 * clicks it and reads the started intent from the host's shadow. AboutUsActivity serves only as a
 * running activity to host the views. HomeworkCardAdapter caps five items at four and shows the
 * theme and sign-up count; its click opens SpeakHomeworkDetailsActivity with classId and theme.
 * OneToOneCourseAdapter shows the title and, with no price in the data, the no-price message; its
 * click opens CourseDetailsActivity with courseId.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.SuperHomeHwBean;
import com.fennorix.nep.student.bean.SuperHomeOneToOneBean;
import com.fennorix.nep.student.business.coursedistribute.coursedetailfun.CourseDetailsActivity;
import com.fennorix.nep.student.business.mine.aboutKehaiFunction.AboutUsActivity;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.SpeakHomeworkDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab's hot homework cards (at most four) open the homework details; its one-to-one
 * course cards (at most ten) open the course details.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardAdaptersTest {

    @Test
    public void hotHomeworkShowsFourAndOpensItsDetails() {
        UserSession.setUserId(""); // no user: clicks are not tracked
        AboutUsActivity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        List<SuperHomeHwBean> items = new Gson().fromJson("[{\"theme\":\"Essay\",\"classId\":\"K1\",\"bmNum\":\"12\"},"
                + "{\"theme\":\"b\"},{\"theme\":\"c\"},{\"theme\":\"d\"},{\"theme\":\"e\"}]",
                new TypeToken<List<SuperHomeHwBean>>() { }.getType());
        // Five items go in, and getCount must report four.
        HomeworkCardAdapter adapter = new HomeworkCardAdapter(host, items, R.layout.item_superhome_hot);
        assertEquals(4, adapter.getCount());

        // A null convertView makes the adapter inflate a new card under the given parent.
        View card = adapter.getView(0, null, new FrameLayout(host));
        assertEquals("Essay", ((TextView) card.findViewById(R.id.tv_course_title)).getText().toString());
        // The sign-up text is bmNum followed directly by the people_have_signed_up string, with no
        // space between.
        assertEquals("12" + host.getString(R.string.people_have_signed_up),
                ((TextView) card.findViewById(R.id.tv_already_registered)).getText().toString());
        card.performClick();
        // The click starts its activity on the host, so the host's shadow holds the intent.
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(SpeakHomeworkDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("K1", details.getStringExtra("classId"));
        assertEquals("Essay", details.getStringExtra("theme"));
    }

    @Test
    public void oneToOneCourseOpensItsDetails() {
        UserSession.setUserId("");
        AboutUsActivity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Only courseId and courseTitle are given, so the bean has no price.
        List<SuperHomeOneToOneBean> items = new Gson().fromJson("[{\"courseId\":\"C7\",\"courseTitle\":\"Math 1v1\"}]",
                new TypeToken<List<SuperHomeOneToOneBean>>() { }.getType());
        OneToOneCourseAdapter adapter = new OneToOneCourseAdapter(host, items, R.layout.item_superhome_onetoone);
        View card = adapter.getView(0, null, new FrameLayout(host));
        assertEquals("Math 1v1", ((TextView) card.findViewById(R.id.tv_course_title)).getText().toString());
        // With no price in the data the card shows the no_price_message string.
        assertEquals(host.getString(R.string.no_price_message),
                ((TextView) card.findViewById(R.id.tv_course_money)).getText().toString());
        card.performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("C7", details.getStringExtra("courseId"));
    }
}
