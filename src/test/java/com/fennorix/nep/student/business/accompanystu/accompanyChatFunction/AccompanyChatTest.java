/*
 * Drives AccompanyChatActivity, opened by open with order o1 and a student's name, through pushes,
 * a key press, a send and a pull-down refresh. rows counts messages in the list's wrapped adapter;
 * push sends the getxmpppush broadcast carrying a ChatMessage and drains the main looper.
 * lastRequest reads the newest message logged under the "info" tag to see which parameters a
 * request carried.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.business.im.Stops;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The tutor's chat with a student of an order. Pushed messages of this order are shown, others
 * are not; a typed text is shown at once and then sent, where the first commit's blank service
 * code stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyChatTest {

    private static AccompanyChatActivity open() {
        Intent intent = new Intent().putExtra("orderID", "o1").putExtra("studentID", "s1")
                .putExtra("coursesId", "c1").putExtra("studentName", "Xiao Ming");
        return Robolectric.buildActivity(AccompanyChatActivity.class, intent).setup().get();
    }

    private static int rows(AccompanyChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.lv_forum);
        // The list wraps its adapter in a HeaderViewListAdapter, so counting the wrapped adapter
        // leaves the pull-to-refresh header row out of the count.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static void push(String orderId) {
        ChatMessage message = new ChatMessage();
        message.setOrderID(orderId);
        message.setPosition("0");
        message.setMsgContent("done");
        // Tag, position and content are the same on every push; only the order id differs, so
        // whether a row appears depends on the order alone.
        Intent intent = new Intent("getxmpppush").putExtra("Tag", "1").putExtra("message", message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // test counts rows.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsOnlyPushesOfItsOwnOrder() {
        AccompanyChatActivity chat = open();
        assertEquals("Xiao Ming", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        push("other order");
        // A push for another order leaves zero rows, while the following push for o1 adds exactly
        // one, so pushes are filtered against the orderID extra.
        assertEquals(0, rows(chat));
        push("o1");
        assertEquals(1, rows(chat));
    }

    @Test
    public void volumeKeysAreLeftToTheSystem() {
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // false from onKeyDown means the activity did not consume the volume key and leaves it to
        // the system.
        assertFalse(open().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
    }

    @Test
    public void typedTextIsShownThenStopsAtTheBlankServiceCode() {
        final AccompanyChatActivity chat = open();
        ((EditText) chat.findViewById(R.id.ev_content)).setText("Read chapter two");

        Stops.with(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                chat.findViewById(R.id.but_send).performClick();
            }
        });
        // The typed row is already in the list although the send threw, so it is added before the
        // request is built.
        assertEquals(1, rows(chat));
    }

    /** The parameters of the latest request, as the HTTP helper logs them. */
    private static String lastRequest() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("info");
        // If nothing was logged under info, logs.size() - 1 is -1 and get throws, which fails the
        // test rather than passing it.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void historyIsAskedForByItsOrderId() {
        open();
        // The logged parameters are also the assertion message, so a failure prints what was
        // actually sent.
        assertTrue(lastRequest(), lastRequest().contains("orderID=o1"));
    }

    @Test
    public void pullingDownAsksForTheNextPageAndAnEmptyPageEndsTheRefresh() {
        AccompanyChatActivity chat = open();
        ListView list = (ListView) chat.findViewById(R.id.lv_forum);
        // A down at y 10, a move to y 600 and an up there make a 590-pixel drag, enough to put the
        // header into its refreshing state and ask for page 2.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 600, 0));
        TextView state = (TextView) chat.findViewById(R.id.tv_listview_header_state);
        assertEquals(chat.getString(R.string.refreshing), state.getText().toString());
        assertTrue(lastRequest(), lastRequest().contains("page=2"));

        // The callback is fed directly with an ok resCode and an empty rows array as page 2's
        // reply; an empty page returns the header to its pull-to-refresh text.
        new LoadMessagesCallback(chat.presenter, chat, 2)
                .handleResponse(Response.createResponse("{'resCode':'000000','data':{'rows':[]}}"));
        assertEquals(chat.getString(R.string.pull_fresh), state.getText().toString());
    }
}
