/*
 * Binds one WithLearnTreasureBean through LearnTreasureAdapter with the learning-treasure item
 * layout, and checks the play-count text of the row it returns.
 */
package com.fennorix.nep.student.business.search.homesearch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.WithLearnTreasureBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The learning-treasure rows of the course search results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class LearnTreasureAdapterTest {

    @Test
    public void aRowShowsThePlayCountOfItsCourse() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithLearnTreasureBean course = new WithLearnTreasureBean();
        course.setPlayCount("12");
        course.setBuyCount("3");
        LearnTreasureAdapter adapter = new LearnTreasureAdapter(host, Collections.singletonList(course),
                R.layout.activity_learningtreasure_item);
        // A null convertView makes the adapter inflate a fresh row, and a bare ListView on the
        // host is enough as parent.
        View row = adapter.getView(0, null, new ListView(host));
        // The expected text is the play string, then the raw count "12", then the number string,
        // with no separators. The buy count of 3 is set but never checked.
        assertEquals(host.getString(R.string.play) + "12" + host.getString(R.string.number),
                ((TextView) row.findViewById(R.id.tv_play_number)).getText().toString());
    }
}
