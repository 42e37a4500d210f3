/*
 * Starts FeedbackActivity with an empty user id and checks the character counter, the toast for a
 * missing message, the type label, and what a commit does. The first test lets the commit run into
 * the request and expects an IllegalArgumentException through assertStopsWith. The second test
 * swaps the private feedbackPresenter by reflection for an anonymous subclass, so a commit records
 * the chosen type instead of sending it.
 */
package com.fennorix.nep.student.business.mine;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.mine.feedbackFunction.FeedbackActivity;
import com.fennorix.nep.student.business.mine.feedbackFunction.FeedbackPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback: a counted message of at most 50 characters, a chosen type, and no sending of an
 * empty message; a message goes to the request, which stops at its blank service code.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void messageIsCountedCappedAndRequired() {
        UserSession.setUserId("");
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView count = (TextView) feedback.findViewById(R.id.tv_feedback_count);
        assertEquals("0/50", count.getText().toString());

        feedback.findViewById(R.id.tv_commit_feedback).performClick();
        assertEquals(feedback.getString(R.string.message_nonull), ShadowToast.getTextOfLatestToast());

        EditText content = (EditText) feedback.findViewById(R.id.et_feedback_content);
        // Sixty digits are typed but the field keeps only 50, which shows the cap sits on the
        // input itself; the counter then reads 50/50.
        content.setText("123456789012345678901234567890123456789012345678901234567890");
        assertEquals(50, content.getText().length());
        assertEquals("50/50", count.getText().toString());

        // showType(2) sets the type label directly, without opening the dialog.
        feedback.showType(2);
        assertEquals(feedback.getString(R.string.mine_new_function),
                ((TextView) feedback.findViewById(R.id.tv_feedback_type)).getText().toString());

        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                feedback.findViewById(R.id.tv_commit_feedback).performClick();
            }
        });
    }

    @Test
    public void typePickedInTheDialogIsTheTypeSent() throws Exception {
        UserSession.setUserId("");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        final String[] sentType = new String[1];
        Field sender = FeedbackActivity.class.getDeclaredField("feedbackPresenter");
        sender.setAccessible(true);
        // Set after setup, so it replaces the presenter the activity built; the override only
        // stores the first argument of submitFeedback.
        sender.set(feedback, new FeedbackPresenter(feedback) {
            @Override
            public void submitFeedback(String adviceClass, String contacts, String adviceContent) {
                sentType[0] = adviceClass;
            }
        });
        feedback.findViewById(R.id.rl_feedback_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = (ListView) types.findViewById(R.id.list_view);
        // Clicking the view the adapter returns for entry 3 picks the operation opinion type, as a
        // tap in the dialog would.
        list.getAdapter().getView(3, null, list).performClick();
        assertEquals(feedback.getString(R.string.operation_opinion),
                ((TextView) feedback.findViewById(R.id.tv_feedback_type)).getText().toString());

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("The page is slow");
        feedback.findViewById(R.id.tv_commit_feedback).performClick();
        // The type goes out as the text of the picked entry's position, so entry 3 is sent as "3".
        assertEquals("3", sentType[0]);
    }
}
