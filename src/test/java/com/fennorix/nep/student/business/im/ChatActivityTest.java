/*
 * Starts ChatActivity through Robolectric after setting the chat type on GlobalApplication. The
 * activity reads that type to choose its mode, and it takes partner ids and names from the intent
 * extras. The consult helper builds the type 3 intent. The rows helper counts messages through the
 * list's wrapped adapter, leaving out the header the list adds. Tests whose start-up reaches a
 * request hand it to Stops.with with an exception class and a message text, null in the
 * unknown-type case. The other tests check titles, visibility, the partner id saved in
 * preferences, the open-chat broadcast and the messages LitePal stores.
 */
package com.fennorix.nep.student.business.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.accompanystu.personal.MyZoneActivity;
import com.fennorix.nep.student.business.im.view.ChatActivity;
import com.fennorix.nep.student.common.message.MessageBean;
import com.fennorix.nep.student.common.record.RecorderButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The chat screen in its three modes, started as the contacts list (consult), a one-to-one
 * notification and an order notification start it: the mode comes from the application's chat
 * type, the partner from the extras.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static Intent consult(String name) {
        // Must be set before setup, because the activity reads the chat type when it is created.
        GlobalApplication.getInstance().setCHATTYPE(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("UserId", "me");
        intent.putExtra("schoolid", "school1");
        // Leaving out schoolidname starts a consult with no display name, which is the path that
        // goes on to the nickname request.
        if (name != null) {
            intent.putExtra("schoolidname", name);
        }
        return intent;
    }

    private static int rows(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.lv_forum);
        // The list wraps its adapter in a HeaderViewListAdapter because it has a header view, so
        // counting the wrapped adapter gives message rows only, 0 for an empty chat.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void consultOpensWithTheSchoolAsTitleAndMarksItTheOpenChat() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, consult("No.1 School")).setup().get();

        assertEquals("No.1 School", ((TextView) chat.findViewById(R.id.tv_avatar_title)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.but_more).getVisibility());
        // the notification pusher reads this to route pushes from this school into the open chat
        assertEquals("school1", PrefsHelper.getString(chat, "senduserid", ""));
        Intent seen = null;
        // The loop keeps the last broadcast with the open-chat action, so an earlier one with
        // another friendId does not decide the assertion.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.MY_Message_CHANGE".equals(sent.getAction())) {
                seen = sent;
            }
        }
        assertEquals("school1", seen.getStringExtra("friendId"));
        assertEquals(0, rows(chat));
    }

    @Test
    public void consultWithoutANameStopsAtTheNicknameRequest() {
        Stops.with(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(ChatActivity.class, consult(null)).setup();
            }
        });
    }

    @Test
    public void typedTextIsShownAndStoredAsAConsultMessage() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, consult("No.1 School")).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.ev_content);
        input.setText("When does class start?");

        // The keyboard's send action is what sends; no button is clicked.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);

        assertEquals(1, rows(chat));
        assertEquals("", input.getText().toString());
        // The message is looked up in LitePal by its recipient column. A consult text is stored
        // with msg code 110101 and chat type 3.
        List<MessageBean> stored = DataSupport.where("touid = ?", "school1").find(MessageBean.class);
        assertEquals(1, stored.size());
        assertEquals("When does class start?", stored.get(0).getContent());
        assertEquals("110101", stored.get(0).getMsgCode());
        assertEquals(3, stored.get(0).getChatType());
    }

    @Test
    public void tappingOwnAvatarOpensOwnZoneFromTheChat() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, consult("No.1 School")).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.ev_content);
        input.setText("When does class start?");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView list = (ListView) chat.findViewById(R.id.lv_forum);
        // Builds the row straight from the wrapped adapter at position 0, the message just sent,
        // so its avatar is the user's own.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);

        row.findViewById(R.id.iv_userface).performClick();

        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(MyZoneActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(UserSession.getUserId(), opened.getStringExtra("userId"));
        // The zone screen gets the current session's user id and an isChat flag that marks it as
        // opened from a chat.
        assertTrue(opened.getBooleanExtra("isChat", false));
    }

    @Test
    public void recordedVoiceIsShownWithItsLength() throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, consult("No.1 School")).setup().get();
        // Reaches the recorder button's private listener by reflection and calls it the way a
        // finished recording would, with 3.5 seconds and file v.mp3.
        java.lang.reflect.Field finished = RecorderButton.class.getDeclaredField("audioFinishListener");
        finished.setAccessible(true);
        ((RecorderButton.AudioFinishListener) finished.get(chat.findViewById(R.id.but_record))).onRecordFinished(3.5f, "v.mp3");
        // Idling the main looper runs any work the listener posted before the rows are counted.
        ShadowLooper.idleMainLooper();

        assertEquals(1, rows(chat));
        // The length label shows whole seconds after a quote mark. 3.5 is shown as "3, so the half
        // second is not rounded up.
        assertEquals("\"3", ((TextView) chat.findViewById(R.id.tv_right_voice_long)).getText().toString());
    }

    @Test
    public void pushedMessageOfTheOpenChatIsShown() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, consult("No.1 School")).setup().get();
        MessageBean pushed = new MessageBean();
        pushed.setSenduid("school1");
        pushed.setContent("Monday at nine");
        pushed.setPosition("23");
        pushed.setTime(String.valueOf(System.currentTimeMillis()));

        // The push is a global broadcast with action getxmpppush and Tag 1, carrying a message
        // from school1, the partner of the open chat. Idling the looper delivers it to the
        // activity's receiver.
        Intent push = new Intent("getxmpppush").putExtra("Tag", "1").putExtra("message", pushed);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ShadowLooper.idleMainLooper();

        assertEquals(1, rows(chat));
    }

    @Test
    public void oneToOneStopsAtTheChatRecordsRequest() {
        // Type 2 is the one-to-one mode; its partner comes from FriendId and FriendName.
        GlobalApplication.getInstance().setCHATTYPE(2);
        final Intent intent = new Intent().putExtra("UserId", "me").putExtra("FriendId", "f1")
                .putExtra("FriendName", "Wang");
        Stops.with(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(ChatActivity.class, intent).setup();
            }
        });
    }

    @Test
    public void orderChatShowsTheAttachmentsAndNoTopBar() {
        // Type 1 is the order chat, keyed by orderID, teacherId and coursesId instead of a user
        // pair.
        GlobalApplication.getInstance().setCHATTYPE(1);
        Intent intent = new Intent().putExtra("orderID", "o1").putExtra("teacherId", "t1")
                .putExtra("coursesId", "c1").putExtra("teachername", "Teacher");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        assertEquals(View.GONE, chat.findViewById(R.id.topbar).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.but_more).getVisibility());
        // The order mode hides the top bar, shows the more button and offers four attachment
        // entries.
        assertEquals(4, ((GridView) chat.findViewById(R.id.chatting_attach_extend)).getAdapter().getCount());
        // In this mode the saved partner id is the teacher id.
        assertEquals("t1", PrefsHelper.getString(chat, "senduserid", ""));
    }

    @Test
    public void unknownChatTypeHasNoPresenterAndFailsToOpen() {
        // Chat type 0 matches no mode, so no presenter is set and setup ends in a
        // NullPointerException; null is passed as the message.
        GlobalApplication.getInstance().setCHATTYPE(0);
        Stops.with(NullPointerException.class, null, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(ChatActivity.class, new Intent()).setup();
            }
        });
    }
}
