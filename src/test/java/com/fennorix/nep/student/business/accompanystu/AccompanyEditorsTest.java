/*
 * Opens the accompany editor and detail activities under Robolectric with the intent extras each
 * one reads. Editors are checked through pictures, which counts the entries of the gv_add_pic
 * grid's adapter. The report and task editors are checked by clicking their send control with
 * empty fields and reading the latest toast. Detail screens go through open, which wraps setup in
 * Stops.with and expects an IllegalArgumentException with the message "apicode not null".
 */
package com.fennorix.nep.student.business.accompanystu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.accompanystu.addTaskFunction.AddTaskActivity;
import com.fennorix.nep.student.business.accompanystu.dynamicInfo.memberDynamicInfoFunction.MemberDynamicInfoActivity;
import com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction.MyDynamicInfoActivity;
import com.fennorix.nep.student.business.accompanystu.dynamicInfo.replaceDynamicFunction.ReplaceDynamicActivity;
import com.fennorix.nep.student.business.accompanystu.courseDetailFunction.CourseDetailActivity;
import com.fennorix.nep.student.business.accompanystu.personal.postFunction.ResponsePostActivity;
import com.fennorix.nep.student.business.accompanystu.personal.questionFunction.AddQuestionActivity;
import com.fennorix.nep.student.business.accompanystu.personal.questionFunction.QuestionDetailsActivity;
import com.fennorix.nep.student.business.accompanystu.personal.reportFunction.ReportActivity;
import com.fennorix.nep.student.business.accompanystu.taskDetailFunction.TaskDescActivity;
import com.fennorix.nep.student.business.im.Stops;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The accompany editors and detail screens. Editors open with the "add picture" tile as the only
 * picture; a report needs words, a task its title and content; detail and status screens ask for
 * their content as they open and stop at the first commit's blank service code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyEditorsTest {

    /**
     * Counts adapter entries, not visible children, so it works without the grid being laid out;
     * an editor that has just opened holds one entry, the add-picture tile.
     */
    private static int pictures(Activity editor) {
        return ((GridView) editor.findViewById(R.id.gv_add_pic)).getAdapter().getCount();
    }

    @Test
    public void editorsOpenWithOnlyTheAddPictureTile() {
        Intent task = new Intent().putExtra("orderID", "o1").putExtra("studentId", "s1");
        assertEquals(1, pictures(Robolectric.buildActivity(AddTaskActivity.class, task).setup().get()));
        // ReplaceDynamicActivity is built with no intent extras at all, while the other editors
        // get the ids they read on start.
        assertEquals(1, pictures(Robolectric.buildActivity(ReplaceDynamicActivity.class).setup().get()));
        Intent reply = new Intent().putExtra("topicId", "t1").putExtra("targetId", "0");
        assertEquals(1, pictures(Robolectric.buildActivity(ResponsePostActivity.class, reply).setup().get()));
        Intent answer = new Intent().putExtra("questionId", "q1");
        assertEquals(1, pictures(Robolectric.buildActivity(AddQuestionActivity.class, answer).setup().get()));
    }

    @Test
    public void reportIsNotSentWithoutWords() {
        Intent intent = new Intent().putExtra("contentID", "t1").putExtra("informType", "1");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        report.findViewById(R.id.btn_report).performClick();
        // ShadowToast gives the newest toast's text, so this checks the message raised by the
        // click just made.
        assertEquals(report.getString(R.string.message_nonull), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskIsNotSentWithoutTitleAndContent() {
        Intent intent = new Intent().putExtra("orderID", "o1").putExtra("studentId", "s1");
        AddTaskActivity task = Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();
        // The task editor's send control is the title bar's right text view, not a button in the
        // form.
        task.findViewById(R.id.tv_title_right).performClick();
        assertEquals(task.getString(R.string.message_nonull), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailAndStatusScreensStopAtTheirBlankServiceCode() {
        // MyDynamicInfoActivity gets an empty intent; the others get the id they read as they
        // start, and the member screen also gets isChat.
        open(MyDynamicInfoActivity.class, new Intent());
        open(MemberDynamicInfoActivity.class, new Intent().putExtra("userId", "s1").putExtra("isChat", true));
        open(CourseDetailActivity.class, new Intent().putExtra("courseID", "c1"));
        open(TaskDescActivity.class, new Intent().putExtra("id", "task1"));
        open(QuestionDetailsActivity.class, new Intent().putExtra("questionId", "q1"));
    }

    private static void open(final Class<? extends Activity> screen, final Intent intent) {
        // The exception type and its expected message are handed to Stops.with together; the
        // Runnable runs the full setup sequence of create, start and resume.
        Stops.with(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(screen, intent).setup();
            }
        });
    }
}
