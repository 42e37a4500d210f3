package com.fennorix.nep.student.business.homepage.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.SparseArray;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MessageBean;
import com.fennorix.nep.student.business.homepage.contactslist.ContactsActivity;
import com.fennorix.nep.student.business.im.view.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Messages: two tabs (system messages, contacts) switched by the radio buttons. Contacts: a
 * tapped contact opens the chat with that friend.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndContactsTest {

    @Test
    public void radioButtonsSwitchTheMessageTabs() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        CscrolViewPager pager = (CscrolViewPager) messages.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        ((RadioButton) messages.findViewById(R.id.actionbar_coursor_sailed)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
        ((RadioButton) messages.findViewById(R.id.actionbar_coursor_list)).setChecked(true);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void tappedContactOpensTheChat() {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        MessageBean friend = new MessageBean();
        friend.setFriendId("F1");
        friend.setFriendName("Lin");
        List<MessageBean> group = new ArrayList<>();
        group.add(friend);
        SparseArray<List<MessageBean>> groups = new SparseArray<>();
        groups.put(0, group);
        groups.put(1, new ArrayList<MessageBean>());
        groups.put(2, new ArrayList<MessageBean>());
        contacts.showContacts(groups);

        ExpandableListView list = (ExpandableListView) contacts.findViewById(R.id.list);
        list.performItemClick(null, 1, 0);
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("F1", chat.getStringExtra("schoolid"));
        assertEquals("Lin", chat.getStringExtra("schoolidname"));
    }
}
