/*
 * Checks two parts of the tutoring class detail: that opening it with the extras a list row passes
 * runs until StopsAt finds the blank colour failure inside selectTab, and that
 * CoachClassDetailsAdapter rebinds a reused row to the lesson of its new position.
 */
package com.fennorix.nep.student.business.coachclass;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.coachclass.coachclassdetails.CoachClassDetailsActivity;
import com.fennorix.nep.student.business.coachclass.coachclassdetails.CoachClassDetailsAdapter;
import com.fennorix.nep.student.business.directseed.StopsAt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tutoring class's detail, as a row of the tutoring list opens it. */
@RunWith(RobolectricTestRunner.class)
public class CoachClassDetailsActivityTest {

    @Test
    public void detailRunsUpToBlankColour() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachClassDetailsActivity.class)
                .putExtra("courseId", "1").putExtra("title", "Algebra").putExtra("grade", "").putExtra("subject", "")
                .putExtra("mess", "Sat 9:00").putExtra("teaVersion", "").putExtra("resId", "r1");
        // The result of StopsAt.start is handed to atBlankColour, which names selectTab as the
        // method where the opening is expected to stop.
        StopsAt.atBlankColour(StopsAt.start(CoachClassDetailsActivity.class, intent), "selectTab");
    }

    @Test
    public void recycledOutlineRowShowsItsOwnLesson() {
        List<Map<String, Object>> lessons = new ArrayList<>();
        for (String theme : new String[]{"Fractions", "Decimals"}) {
            Map<String, Object> lesson = new HashMap<>();
            lesson.put("theme", theme);
            lessons.add(lesson);
        }
        CoachClassDetailsAdapter adapter = new CoachClassDetailsAdapter(RuntimeEnvironment.getApplication(),
                lessons, R.layout.fragment_outline_item);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        // Passing position 0's row as the convertView for position 1 forces the adapter's reuse
        // path; a row that kept its old binding would still show Fractions.
        row = adapter.getView(1, row, parent);

        assertEquals("Decimals", ((TextView) row.findViewById(R.id.tv_theme)).getText().toString());
    }
}
