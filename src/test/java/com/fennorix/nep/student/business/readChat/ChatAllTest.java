/*
 * Drives ChatAllActivity under Robolectric, and each test builds its own instance with the same
 * four order extras: orderID, teacherId, coursesId and teachername. The tests look only at outward
 * effects: the toast after an empty send, the request parameters that are logged, the intent
 * started from a message row's avatar, and the upload that a broadcast reaches. No state is shared
 * between the tests. The avatar test feeds a hand-built message into showMessage and then reads
 * the list's first row.
 */
package com.fennorix.nep.student.business.readChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.business.accompanystu.dynamicInfo.memberDynamicInfoFunction.MemberDynamicInfoActivity;
import com.fennorix.nep.student.business.directseed.StopsAt;
import com.fennorix.nep.student.business.im.Stops;
import com.fennorix.nep.student.business.readChat.chatAllFunction.ChatAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The older order chat screen, opened with an order's extras: it asks for the order's history as
 * it opens, and an empty text is not sent but answered with a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAllTest {

    @Test
    public void emptyTextIsNotSent() {
        Intent intent = new Intent().putExtra("orderID", "o1").putExtra("teacherId", "t1")
                .putExtra("coursesId", "c1").putExtra("teachername", "Teacher");
        // setup() runs create, start and resume, so the views exist and the opening request has
        // already gone out before anything is clicked.
        ChatAllActivity chat = Robolectric.buildActivity(ChatAllActivity.class, intent).setup().get();

        // Nothing is typed into the input, so the send button works on empty text and must answer
        // with the please_send_message toast.
        chat.findViewById(R.id.but_send).performClick();

        assertEquals(chat.getString(R.string.please_send_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyIsAskedForByItsOrderId() {
        Intent intent = new Intent().putExtra("orderID", "o1").putExtra("teacherId", "t1")
                .putExtra("coursesId", "c1").putExtra("teachername", "Teacher");
        Robolectric.buildActivity(ChatAllActivity.class, intent).setup();
        // the parameters of the history request, as the HTTP helper logs them
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("info");
        // The last entry under the "info" tag is taken to be the history request. The test
        // therefore depends on that request being the latest "info" log after setup. The request
        // text is also the assertion message, so a failure prints it.
        String request = logs.get(logs.size() - 1).msg;
        assertTrue(request, request.contains("orderID=o1"));
    }

    @Test
    public void tappingTheAskersAvatarOpensTheirDynamics() {
        Intent intent = new Intent().putExtra("orderID", "o1").putExtra("teacherId", "t1")
                .putExtra("coursesId", "c1").putExtra("teachername", "Teacher");
        ChatAllActivity chat = Robolectric.buildActivity(ChatAllActivity.class, intent).setup().get();
        // The sender id and name set here are the values the avatar click must pass on as userId
        // and username.
        ChatMessage question = new ChatMessage();
        question.setPosition("12");
        question.setSendUserID("u2");
        question.setSendUserName("Li");
        question.setOrderID("o1");
        question.setMsgContent("Why is the sky blue?");
        chat.showMessage(question);
        ListView list = (ListView) chat.findViewById(R.id.lv_forum);
        // The list's adapter comes back as a HeaderViewListAdapter, so the row is built from the
        // wrapped adapter. That way position 0 is the shown message and not a header.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);

        row.findViewById(R.id.iv_user_headimage).performClick();

        // Robolectric starts nothing, but it records the intent; getNextStartedActivity hands that
        // intent back for inspection.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(MemberDynamicInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("u2", opened.getStringExtra("userId"));
        assertEquals("Li", opened.getStringExtra("username"));
        // The read defaults to false, so the assertion passes only if the extra was put as true.
        assertTrue(opened.getBooleanExtra("isChat", false));
    }

    @Test
    public void croppedPictureIsUploadedFromItsCapturePath() {
        Intent intent = new Intent().putExtra("orderID", "o1").putExtra("teacherId", "t1")
                .putExtra("coursesId", "c1").putExtra("teachername", "Teacher");
        final ChatAllActivity chat = Robolectric.buildActivity(ChatAllActivity.class, intent).setup().get();
        // as the reading companion announces a cropped picture; its upload stops at the blank service code
        final Intent cropped = new Intent("getxmpppush").putExtra("Tag", "0").putExtra("capturePath",
                chat.getCacheDir() + "/crop.jpg");

        // Sending the broadcast runs inside Stops.with, which expects an IllegalArgumentException
        // with the message "apicode not null" and returns the throwable it caught.
        Throwable stop = Stops.with(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                chat.sendBroadcast(cropped);
                // Idling the main looper delivers the broadcast to the activity's receiver while
                // still inside the Runnable, so the exception is raised there.
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
        // StopsAt.calls ties the stop to uploadPictures, which shows that the capture path led to
        // the picture upload.
        assertTrue(StopsAt.calls(stop, "uploadPictures"));
    }
}
