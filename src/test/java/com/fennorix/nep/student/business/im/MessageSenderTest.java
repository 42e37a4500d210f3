/*
 * Builds a MessageSender over a saved message and runs sendByPosition. Without network it is
 * called directly because it returns at once; with network it runs on its own thread because it
 * blocks until its status field changes. The test thread pumps the main looper while waiting for a
 * toast or an exception and reads the private status by reflection. It finally sets the status to
 * -1 so the blocked thread ends.
 */
package com.fennorix.nep.student.business.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.nep.student.business.im.adapter.ChatListAdapter;
import com.fennorix.nep.student.business.im.send.MessageSender;
import com.fennorix.nep.student.common.message.MessageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sending a chat message: the sender picks the request by the message's position (2 text, 4
 * picture, 6 voice) and waits on its thread until the request's answer sets a status.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A blank service code leaves only the service's base address, which is known once the sync
     * has run; here, as on a fresh install, it has not, so the address is empty.
     */
    @Before
    public void noServiceAddressesSyncedYet() {
        ReflectionHelpers.setStaticField(ApiRequestHelper.class, "baseUrl", null);
    }

    /**
     * With no order id the message is a consult (chat type 3) with a JSON msg body; with one it is
     * an order message (type 1) with no msg body. Both use position 2, text.
     */
    private MessageBean textMessage(String orderId) {
        MessageBean bean = new MessageBean();
        bean.setChatType(orderId == null ? 3 : 1);
        bean.setSenduid("me");
        bean.setTouid("school1");
        bean.setContent("hello");
        bean.setMsg(orderId == null ? "{\"msg\":\"hello\"}" : null);
        bean.setOrderId(orderId);
        bean.setPosition("2");
        bean.setTime(String.valueOf(System.currentTimeMillis()));
        bean.setMsgSendStatus("ing");
        assertTrue(bean.save());
        return bean;
    }

    /**
     * The image and progress views are passed in without being attached to any screen.
     */
    private MessageSender sender(MessageBean bean) {
        return new MessageSender(new ImageView(context), new ProgressBar(context), bean, context);
    }

    @Test
    public void withoutNetworkTheMessageIsMarkedAndNothingIsSent() {
        // Clearing the active network makes the sender treat the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MessageBean bean = textMessage(null);

        // Offline, sendByPosition returns -1 at once and broadcasts the message to the chat list
        // with its send status cleared from "ing" to "".
        assertEquals(-1, (int) sender(bean).sendByPosition());

        Intent notice = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(ChatListAdapter.ACTION_NOTIFY, notice.getAction());
        assertEquals("", ((MessageBean) notice.getSerializableExtra("bean")).getMsgSendStatus());
    }

    @Test
    public void consultTextGoesToAnAddressTheClientRefusesAndNoStatusComesBack() throws Exception {
        final MessageSender sender = sender(textMessage(null));
        // sendByPosition blocks on its status, so it runs on a separate thread while this one
        // pumps the main looper.
        Thread sending = start(sender);

        awaitToast();
        // the blank service code leaves no address: the client shows an empty notice and sends
        // nothing, so the sending thread keeps waiting for a status
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // The status still holds 10, showing that no answer ever set it.
        assertEquals(10, (int) ReflectionHelpers.<Integer>getField(sender, "status"));
        release(sender, sending);
    }

    @Test
    public void orderTextStopsAtItsBlankServiceCode() throws Exception {
        final MessageSender sender = sender(textMessage("o1"));
        Thread sending = start(sender);
        try {
            // Pumps the main looper for up to 200 × 10 ms so the order request queued there runs
            // and throws on this thread.
            Stops.with(IllegalArgumentException.class, "apicode not null", new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 200; i++) {
                        shadowOf(Looper.getMainLooper()).idle();
                        sleep();
                    }
                }
            });
        } finally {
            // The sender is released even when the expectation fails, so its thread does not
            // outlive the test.
            release(sender, sending);
        }
    }

    private static Thread start(final MessageSender sender) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sender.sendByPosition();
            }
        });
        thread.start();
        return thread;
    }

    private static void awaitToast() {
        // Stops as soon as any toast exists, or after about two seconds.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Ends the sender's wait as an answer would, so the test leaves no thread spinning. */
    private static void release(MessageSender sender, Thread sending) throws InterruptedException {
        // -1 is the value the offline path returns; setting it here ends the wait.
        ReflectionHelpers.setField(sender, "status", -1);
        // The join is bounded at two seconds, so a sender that never sees the change cannot hang
        // the suite.
        sending.join(2000);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
