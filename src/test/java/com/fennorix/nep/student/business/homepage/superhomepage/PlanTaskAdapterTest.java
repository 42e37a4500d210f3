/*
 * Drives the home tab plan adapter under Robolectric with task lists that Gson parses from JSON,
 * builds each row through getView, and taps it while a recording callback collects what the
 * adapter reports. The shared calls list gets one array per callback: three entries (item,
 * incentive code, position) from onResultWithCode and two from onResult, so the array length shows
 * which callback fired. The second test passes a row built for a coded task back in as the
 * convertView of an uncoded task, and checks that neither tap on it reports anything.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.LearningPlanBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home tab's plan rows: an open task ("0") reports its tap with its position so the row can
 * be marked done, a done task ("1") greys its button and only reports a row tap.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanTaskAdapterTest {

    /**
     * Filled by recorder in call order. JUnit makes a new test instance for each method, so index
     * 0 is always the first callback of the running test.
     */
    private final List<Object[]> calls = new ArrayList<>();

    private final ResultCallback recorder = new ResultCallback() {
        @Override
        public void onResult(Object item, String key) {
            calls.add(new Object[]{item, key});
        }

        @Override
        public void onResultWithCode(Object item, String key, int code) {
            calls.add(new Object[]{item, key, code});
        }
    };

    @Test
    public void openTasksReportTheirPositionAndDoneTasksAreGreyedOut() {
        // Gson fills the item entities. The first is open ("0") and has every display field; the
        // second is done ("1") and has no sourceName or studyTime.
        List<LearningPlanBean.DataEntity.ItemEntity> items = new Gson().fromJson(
                "[{\"itemCode\":\"C1\",\"itemTheme\":\"Read\",\"sourceName\":\"Lesson 1\",\"studyTime\":\"10min\","
                        + "\"completionStatus\":\"0\",\"incentiveItemCode\":\"INC1\"},"
                        + "{\"itemCode\":\"C2\",\"itemTheme\":\"Listen\",\"completionStatus\":\"1\",\"incentiveItemCode\":\"INC2\"}]",
                new TypeToken<List<LearningPlanBean.DataEntity.ItemEntity>>() { }.getType());
        PlanTaskAdapter adapter = new PlanTaskAdapter(RuntimeEnvironment.getApplication(), items, R.layout.home_task_item);
        adapter.setClickListener(recorder);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View open = adapter.getView(0, null, parent);
        assertEquals("Read", ((TextView) open.findViewById(R.id.tv_task_title)).getText().toString());
        assertEquals("Lesson 1", ((TextView) open.findViewById(R.id.tv_resourse_name)).getText().toString());
        // The commit tap of the open row must arrive through onResultWithCode, giving {item,
        // "INC1", 0}; assertSame checks that the adapter passes the list's own object.
        open.findViewById(R.id.btn_commit).performClick();
        assertSame(items.get(0), calls.get(0)[0]);
        assertEquals("INC1", calls.get(0)[1]);
        assertEquals(0, calls.get(0)[2]);

        View done = adapter.getView(1, null, parent);
        // A done row disables its commit button and hides its divider line.
        assertFalse(done.findViewById(R.id.btn_commit).isEnabled());
        assertEquals(View.INVISIBLE, done.findViewById(R.id.view_line).getVisibility());
        done.performClick();
        // Length 2 shows that the row tap of a done task went through onResult, which carries no
        // position.
        assertEquals(2, calls.get(1).length);
        assertEquals("INC2", calls.get(1)[1]);
    }

    @Test
    public void aRecycledRowOfACodedTaskReportsNothingOfItForAnUncodedOne() {
        List<LearningPlanBean.DataEntity.ItemEntity> items = new Gson().fromJson(
                "[{\"itemCode\":\"C1\",\"itemTheme\":\"Read\",\"completionStatus\":\"0\",\"incentiveItemCode\":\"INC1\"},"
                        + "{\"itemCode\":\"\",\"itemTheme\":\"Weekly mistakes\",\"sourceName\":\"Week 3\",\"completionStatus\":\"0\"}]",
                new TypeToken<List<LearningPlanBean.DataEntity.ItemEntity>>() { }.getType());
        PlanTaskAdapter adapter = new PlanTaskAdapter(RuntimeEnvironment.getApplication(), items, R.layout.home_task_item);
        adapter.setClickListener(recorder);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // The row from getView(0) is handed back as convertView for position 1, the way a ListView
        // recycles rows.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals("Weekly mistakes", ((TextView) row.findViewById(R.id.tv_resourse_name)).getText().toString());
        row.performClick();
        row.findViewById(R.id.btn_commit).performClick();
        // The task with an empty itemCode reports neither the row tap nor the button tap, although
        // the reused view first belonged to a task that did report.
        assertTrue(calls.isEmpty());
    }
}
