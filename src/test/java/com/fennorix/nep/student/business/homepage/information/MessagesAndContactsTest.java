/*
 * Holds two tests. The first builds the messages screen and flips its radio buttons to move the
 * pager between its two pages. The second starts StandIns and runs the splash screen until its
 * sync halts. It then saves one unread message from 20001 to user 10001 and opens the contacts
 * screen once its list adapter is set. After that it checks the recorded request, the three
 * contact groups, the unread mark, the chat intent a tap starts, and that another user id sees
 * only empty groups. Shared helpers drive the main looper with a 15 s limit and print a group's
 * friend names.
 */
package com.fennorix.nep.student.business.homepage.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.StandIns;
import com.fennorix.nep.student.bean.MessageBean;
import com.fennorix.nep.student.business.homepage.contactslist.ContactsActivity;
import com.fennorix.nep.student.business.im.view.ChatActivity;
import com.fennorix.nep.student.business.pageandlogin.defaultpage.FormalSplashActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Messages: two tabs (system messages, contacts) switched by the radio buttons. Contacts: after
 * the launcher's sync with the stand-in, the signed-in user's contacts (apiCode 590020) in their
 * groups, marked where stored messages are unread; a tapped contact opens the chat with that friend.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndContactsTest {

    @Test
    public void radioButtonsSwitchTheMessageTabs() {
        // setup() carries the screen to resume, so the pager and its adapter exist.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        CscrolViewPager pager = (CscrolViewPager) messages.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        ((RadioButton) messages.findViewById(R.id.actionbar_coursor_sailed)).setChecked(true);
        // Checking the second radio button moves the pager to page 1; checking the first moves it
        // back to page 0.
        assertEquals(1, pager.getCurrentItem());
        ((RadioButton) messages.findViewById(R.id.actionbar_coursor_list)).setChecked(true);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void syncedUsersContactsComeFromTheStandInAndATapOpensTheChat() throws Exception {
        // StandIns.start is paired with stop in the finally block, so it is shut down even when an
        // assertion fails.
        StandIns standIns = StandIns.start();
        try {
            Robolectric.buildActivity(FormalSplashActivity.class).setup();
            // The condition never turns true. The loop ends only when the splash throws its
            // StringIndexOutOfBoundsException after the sync, or when 15 s have passed.
            runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return false;
                }
            });
            // The full name is needed because the MessageBean imported here is another type. Chat
            // type 3 from 20001 to 10001 with read state 0 is the stored unread message that the
            // contact list must mark.
            com.fennorix.nep.student.common.message.MessageBean unread = new com.fennorix.nep.student.common.message.MessageBean();
            unread.setChatType(3);
            unread.setSenduid("20001");
            unread.setTouid("10001");
            unread.setReadState(0);
            unread.save();

            ContactsActivity contacts = contacts();
            ExpandableListAdapter groups = ((ExpandableListView) contacts.findViewById(R.id.list)).getExpandableListAdapter();
            // The second request the sync recorded must carry the user id and the token. Wrapping
            // it in '&' makes each parameter match whole, so "userId=10001" cannot match inside a
            // longer id.
            String asked = "&" + standIns.sync.getRequests().get(1) + "&";
            assertTrue(asked, asked.contains("&userId=10001&") && asked.contains("&token=standin-token&"));
            assertEquals("[Zhao Min, Lin Wei]", names(groups, 0));
            assertEquals("[Sun Li]", names(groups, 1));
            assertEquals("[He Jun]", names(groups, 2));
            // Only group 0's second child is marked, and the tap below shows that child is friend
            // 20001, the sender of the saved unread message.
            assertEquals(false, ((MessageBean) groups.getChild(0, 0)).isShowRed());
            assertEquals(true, ((MessageBean) groups.getChild(0, 1)).isShowRed());

            ((ExpandableListView) contacts.findViewById(R.id.list)).performItemClick(null, 2, 0);
            Intent chat = shadowOf(contacts).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            // The chat intent carries the friend's id and name under the extras "schoolid" and
            // "schoolidname".
            assertEquals("20001", chat.getStringExtra("schoolid"));
            assertEquals("Lin Wei", chat.getStringExtra("schoolidname"));

            // After the session user changes, a freshly opened contacts screen shows three empty
            // groups, so the contacts shown depend on the current user id.
            UserSession.setUserId("99999");
            ExpandableListAdapter none = ((ExpandableListView) contacts().findViewById(R.id.list)).getExpandableListAdapter();
            assertEquals("[][][]", names(none, 0) + names(none, 1) + names(none, 2));
        } finally {
            standIns.stop();
        }
    }

    /** The contacts screen, once its list has come. */
    private static ContactsActivity contacts() throws Exception {
        // The adapter is set once the list has come, so the method idles the looper until the
        // adapter is non-null.
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) contacts.findViewById(R.id.list);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        });
        return contacts;
    }

    /** Runs the main looper until done, the splash's stop or 15 s. */
    private static void runUntil(Callable<Boolean> done) throws Exception {
        // The condition is tested before each pass, together with the deadline. Each pass idles
        // the main looper, then sleeps 50 ms so background work can post its results. On timeout
        // the method simply returns, and the caller's assertions report what is missing.
        for (long end = System.currentTimeMillis() + 15000; !done.call() && System.currentTimeMillis() < end; ) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (StringIndexOutOfBoundsException splashStop) {
                return; // after the sync, Color.parseColor("") in FormalSplashActivity.showSyncDone, as written
            }
            Thread.sleep(50);
        }
    }

    private static String names(ExpandableListAdapter groups, int group) {
        StringBuilder s = new StringBuilder();
        // Names are joined with ", " in child order. An empty group prints "[]", and the last
        // check expects that three times.
        for (int i = 0; i < groups.getChildrenCount(group); i++) {
            s.append(i > 0 ? ", " : "").append(((MessageBean) groups.getChild(group, i)).getFriendName());
        }
        return "[" + s + "]";
    }
}
