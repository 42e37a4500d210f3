/*
 * Builds each reading-companion tab with the four extras from tabIntent() and checks what it shows
 * before any data arrives. rows() unwraps the list's header adapter, so header views such as the
 * task tab's week bar are never counted as rows. The task tests hand a task to the detail screen
 * through showTaskDetail and click its title-bar button. They then read the started intent and,
 * for an unfinished task, build the report screen from that same intent.
 */
package com.fennorix.nep.student.business.readChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TaskDetailBean;
import com.fennorix.nep.student.business.im.Stops;
import com.fennorix.nep.student.business.readChat.questionDescFunction.QuestionDescActivity;
import com.fennorix.nep.student.business.readChat.questionFunction.QuestionActivity;
import com.fennorix.nep.student.business.readChat.reportTaskFunction.EditTaskReportActivity;
import com.fennorix.nep.student.business.readChat.reportTaskFunction.ReportTaskActivity;
import com.fennorix.nep.student.business.readChat.summaryFunction.SummaryActivity;
import com.fennorix.nep.student.business.readChat.taskAccompanyFunction.TaskAccompanyActivity;
import com.fennorix.nep.student.business.readChat.taskDetailProgressFunction.TaskDetailProgressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The reading companion's tabs and the screens they open, started with the extras the companion
 * screen gives every tab. The lists ask the server for their first page; with the first commit's
 * blank service codes that request has no address and the lists stay empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadChatTabsTest {

    /**
     * These are the order, tutor, course and tutor name that every tab receives from the
     * companion.
     */
    private static Intent tabIntent() {
        return new Intent().putExtra("orderID", "o1").putExtra("teacherId", "t1")
                .putExtra("coursesId", "c1").putExtra("teachername", "Teacher");
    }

    private static int rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.refresh_listview);
        // Headers make the list's adapter a HeaderViewListAdapter; counting the wrapped adapter
        // gives data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void questionTabOpensWithAnEmptyList() {
        QuestionActivity tab = Robolectric.buildActivity(QuestionActivity.class, tabIntent()).setup().get();
        assertEquals(0, rows(tab));
    }

    @Test
    public void questionDetailOffersTheReplyOnlyToTheTutor() {
        Intent student = new Intent().putExtra("questionId", "q1").putExtra("isStudent", true);
        QuestionDescActivity asStudent = Robolectric.buildActivity(QuestionDescActivity.class, student).setup().get();
        // Opened as a student, the detail hides the reply action and takes its title from
        // problem_message.
        assertEquals(View.GONE, asStudent.findViewById(R.id.tv_question_details_reply).getVisibility());
        assertEquals(asStudent.getString(R.string.problem_message),
                ((TextView) asStudent.findViewById(R.id.tv_title)).getText().toString());

        Intent tutor = new Intent().putExtra("questionId", "q1").putExtra("isStudent", false);
        QuestionDescActivity asTutor = Robolectric.buildActivity(QuestionDescActivity.class, tutor).setup().get();
        // Only isStudent false shows the reply action.
        assertEquals(View.VISIBLE, asTutor.findViewById(R.id.tv_question_details_reply).getVisibility());
    }

    @Test
    public void taskTabOpensWithTheWeekHeaderAndNoTasks() {
        TaskAccompanyActivity tab = Robolectric.buildActivity(TaskAccompanyActivity.class, tabIntent()).setup().get();
        ListView list = (ListView) tab.findViewById(R.id.refresh_listview);
        // The week button sits in a header view, so the list finds it while rows() still reports
        // 0.
        assertNotNull(list.findViewById(R.id.btn_next_week));
        assertEquals(0, rows(tab));
    }

    @Test
    public void unfinishedTaskOpensTheReportWhichNeedsWords() {
        TaskDetailProgressActivity detail = Robolectric.buildActivity(TaskDetailProgressActivity.class,
                tabIntent().putExtra("", "task1")).setup().get();
        assertEquals(detail.getString(R.string.task_details),
                ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        // the report button is wired when the task arrives; an unfinished one is reported anew
        detail.showTaskDetail(task("0", null));
        detail.findViewById(R.id.tv_title_right).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportTaskActivity.class.getName(), report.getComponent().getClassName());
        // The report intent carries the task id, the order id as sessionId and the tutor id as
        // receiverId, all taken from the detail screen's extras.
        assertEquals("task1", report.getStringExtra("taskId"));
        assertEquals("o1", report.getStringExtra("sessionId"));
        assertEquals("t1", report.getStringExtra("receiverId"));

        ReportTaskActivity reportScreen = Robolectric.buildActivity(ReportTaskActivity.class, report).setup().get();
        // Nothing was typed in the report, so saving must stop at the message_nonull toast.
        reportScreen.findViewById(R.id.tv_title_right).performClick();
        assertEquals(reportScreen.getString(R.string.message_nonull), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedTaskOpensItsReportForEditing() {
        TaskDetailProgressActivity detail = Robolectric.buildActivity(TaskDetailProgressActivity.class,
                tabIntent().putExtra("", "task1")).setup().get();
        // isFinish "1" with report text makes the same button open the edit screen instead.
        detail.showTaskDetail(task("1", "read ten pages"));
        detail.findViewById(R.id.tv_title_right).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditTaskReportActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("read ten pages", edit.getStringExtra("content"));
        // The edit intent carries the report words as content and the task's title as title.
        assertEquals("Reading", edit.getStringExtra("title"));
    }

    /**
     * Builds a task with no image ids and evaluate "0", varying only the finish flag and the
     * report text.
     */
    private static TaskDetailBean task(String isFinish, String report) {
        TaskDetailBean task = new TaskDetailBean();
        task.setTitle("Reading");
        task.setContent("Read a chapter");
        task.setImgID("");
        task.setIsFinish(isFinish);
        task.setEvaluate("0");
        task.setReportContent(report);
        task.setReportImgID("");
        return task;
    }

    @Test
    public void summaryTabStopsAtItsBlankServiceCode() {
        // Summary makes its request while opening, so building the screen alone is expected to
        // stop with "apicode not null".
        Stops.with(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(SummaryActivity.class, tabIntent()).setup();
            }
        });
    }
}
