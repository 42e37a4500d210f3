/*
 * Builds the reading companion's editor activities and the older one-to-one chat under
 * Robolectric, and checks their starting state and their first requests. The pictures helper
 * counts the items in the gv_add_pic grid, and the expected counts include the add tile. An empty
 * editor therefore counts 1, and a report with two images counts 3. Calls that end in an
 * IllegalArgumentException with the message "apicode not null" run inside Stops.with. Where the
 * stopping point matters, the returned throwable is checked with StopsAt.calls for uploadPictures.
 * The presenter tests build OneToOneChatPresenter directly on the application, with null as its
 * second argument and no activity.
 */
package com.fennorix.nep.student.business.readChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.directseed.StopsAt;
import com.fennorix.nep.student.business.im.Stops;
import com.fennorix.nep.student.business.readChat.addNoticeActivityFunction.AddNoticeActivity;
import com.fennorix.nep.student.business.readChat.answerQuestionFunction.AnswerQuestionActivity;
import com.fennorix.nep.student.business.readChat.oneToOneChatFunction.OneToOneChatActivity;
import com.fennorix.nep.student.business.readChat.oneToOneChatFunction.OneToOneChatPresenter;
import com.fennorix.nep.student.business.readChat.reportTaskFunction.EditTaskReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The reading companion's editors: an answer or a notice starts with the "add picture" tile only;
 * editing a sent report starts from its words and pictures. The older one-to-one chat screen asks
 * for its records as it opens and stops at the blank service code.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadChatEditorsTest {

    private static int pictures(Activity editor) {
        // The cast assumes that every editor passed in holds gv_add_pic as a GridView with an
        // adapter.
        return ((GridView) editor.findViewById(R.id.gv_add_pic)).getAdapter().getCount();
    }

    @Test
    public void answerAndNoticeStartWithTheAddPictureTileOnly() {
        Intent answer = new Intent().putExtra("orderID", "o1").putExtra("questionId", "q1");
        final AnswerQuestionActivity answerEditor = Robolectric.buildActivity(AnswerQuestionActivity.class, answer).setup().get();
        assertEquals(1, pictures(answerEditor));
        // "save" in the title bar sends the answer, which stops at its blank service code
        ((EditText) answerEditor.findViewById(R.id.et_add_question_context)).setText("page ten");
        Stops.with(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                // The title bar's right-hand view is the save action. Its click has to reach the
                // send request for Stops.with to see the expected exception.
                answerEditor.findViewById(R.id.tv_title_right).performClick();
            }
        });
        // The notice editor is started with the same four order extras that the order chat uses.
        Intent notice = new Intent().putExtra("orderID", "o1").putExtra("teacherId", "t1")
                .putExtra("coursesId", "c1").putExtra("teachername", "Teacher");
        assertEquals(1, pictures(Robolectric.buildActivity(AddNoticeActivity.class, notice).setup().get()));
    }

    @Test
    public void editingAReportStartsFromItsWordsAndPictures() {
        // The imgs extra holds two comma-separated entries, and the count of 3 below is those two
        // plus the add tile.
        Intent intent = new Intent().putExtra("taskId", "task1").putExtra("content", "read ten pages")
                .putExtra("imgs", "img1,img2");
        EditTaskReportActivity edit = Robolectric.buildActivity(EditTaskReportActivity.class, intent).setup().get();
        assertEquals("read ten pages",
                ((EditText) edit.findViewById(R.id.et_add_question_context)).getText().toString());
        // the add tile and the two sent pictures
        assertEquals(3, pictures(edit));
    }

    @Test
    public void olderOneToOneChatStopsAtItsRecordsRequest() {
        final Intent intent = new Intent().putExtra("UserId", "me").putExtra("FriendId", "f1")
                .putExtra("FriendName", "Wang");
        Stops.with(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                // The whole build sits inside the Runnable because the records request fires
                // during setup.
                Robolectric.buildActivity(OneToOneChatActivity.class, intent).setup();
            }
        });
    }

    @Test
    public void olderOneToOneChatTakesPushesFromThisAppOnly() {
        // register() alone installs the push receiver, so no activity is needed.
        new OneToOneChatPresenter(RuntimeEnvironment.getApplication(), null, "me", "Wang").register();
        int flags = 0;
        // Every receiver registered on the application is scanned. The flags of the last one whose
        // filter has getOneToOnepush are kept. If none matches, flags stays 0 and the assertion
        // fails.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction("getOneToOnepush")) {
                flags = receiver.flags;
            }
        }
        // Masking with RECEIVER_NOT_EXPORTED means other flag bits don't matter; only that bit is
        // checked.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags & Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void olderOneToOneChatUploadsTheRecordedVoice() {
        final OneToOneChatPresenter presenter = new OneToOneChatPresenter(RuntimeEnvironment.getApplication(), null, "me", "Wang");
        // the recorder hands over its file; the upload stops at the blank service code
        Throwable stop = Stops.with(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                // The voice file path points into the application's cache directory, and the
                // receiver is f1 named Wang.
                presenter.sendVoice(3, RuntimeEnvironment.getApplication().getCacheDir() + "/voice.amr", "f1", "Wang");
            }
        });
        // This passes only if the stop is tied to uploadPictures, that is, the recorded voice goes
        // through the picture upload.
        assertTrue(StopsAt.calls(stop, "uploadPictures"));
    }
}
