/*
 * Drives the newbie task list screen with two fixed tasks and checks both kinds of row action.
 * FedTasks swaps in a presenter whose loadTaskList parses a JSON string and hands it straight to
 * onTaskListLoaded, and whose loadTaskStatus reports status 1 at once, so nothing leaves the
 * process. row forces a layout pass so the RecyclerView has child views to click. The test clicks
 * row 0 (taskStatus "0") and expects PersonInfoEditorActivity to be started, then clicks the claim
 * text of row 1 (taskStatus "1") and expects it to read as claimed.
 */
package com.fennorix.nep.student.business.newbietask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.NewbieTaskBean;
import com.fennorix.nep.student.business.mine.personInfoEditorFunction.PersonInfoEditorActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Newbie tasks: a task to do opens its screen by task code; a finished task's reward is claimed
 * and the row then shows it claimed.
 */
@RunWith(RobolectricTestRunner.class)
public class NewBieTaskListActivityTest {

    /**
     * Robolectric.buildActivity creates the activity by reflection, so this must be a public
     * static nested class with a no-argument constructor; a non-static inner class would need an
     * enclosing instance.
     */
    public static class FedTasks extends NewBieTaskListActivity {
        @Override
        protected NewbieTaskPresenter createNewbiePresenter() {
            return new NewbieTaskPresenter(this) {
                @Override
                public void loadTaskList() {
                    // onTaskListLoaded runs inside the same call, with no thread or looper step,
                    // so the adapter already holds both tasks when loadTaskList returns.
                    onTaskListLoaded(new Gson().fromJson("{\"data\":{\"taskList\":["
                            + "{\"taskCode\":\"INCME001\",\"taskName\":\"Profile\",\"taskStatus\":\"0\"},"
                            + "{\"taskCode\":\"INCME003\",\"taskName\":\"Read\",\"taskStatus\":\"1\"}]}}", NewbieTaskBean.class));
                }

                @Override
                public void loadTaskStatus(String taskCode) {
                    // The taskCode argument is ignored and 1 is reported at once, so every claim
                    // succeeds; this is what turns row 1 from the claim text to the claimed text.
                    onTaskStatusUpdated(1);
                }
            };
        }
    }

    /**
     * RecyclerView makes no child views until it is measured and laid out, so this runs both
     * before each lookup; a fresh pass also picks up a row that was rebound after a click.
     */
    private static View row(RecyclerView list, int position) {
        // Width exactly 1080 and height at most 1920 leave room for both rows, so child index
        // equals adapter position only while every row fits and none is scrolled off.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    @Test
    public void taskToDoOpensItsScreenAndAFinishedOneIsClaimed() {
        FedTasks tasks = Robolectric.buildActivity(FedTasks.class).setup().get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.rv_newbie);

        // Row 0 is still to do, so clicking its status view should open a screen instead of
        // claiming.
        row(list, 0).findViewById(R.id.tv_task_status).performClick();
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(PersonInfoEditorActivity.class.getName(), next.getComponent().getClassName());

        TextView claim = (TextView) row(list, 1).findViewById(R.id.tv_task_status);
        assertEquals(tasks.getString(R.string.newbie_task_claim), claim.getText().toString());
        claim.performClick();
        // The row is looked up again through row so the text is read after the adapter has rebound
        // it following the status update.
        assertEquals(tasks.getString(R.string.newbie_task_claimed),
                ((TextView) row(list, 1).findViewById(R.id.tv_task_status)).getText().toString());
    }
}
