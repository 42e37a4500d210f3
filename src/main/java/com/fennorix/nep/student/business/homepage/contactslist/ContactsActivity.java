/*
 * Shows the user's contacts as an always-expanded grouped list and opens a chat when a contact is
 * tapped. The activity creates a ContactsPresenter, which asks its ContactsModel to load the data.
 * Results come back through showContacts, which stores the groups and rebuilds the adapter.
 * Loading repeats on every onResume, so the list refreshes whenever the screen returns to the
 * foreground. The presenter must exist before the first onResume, and the notification manager
 * must be set before any click.
 */
package com.fennorix.nep.student.business.homepage.contactslist;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.base.adapter.ContactExpandableAdapter;
import com.fennorix.nep.student.bean.MessageBean;
import com.fennorix.nep.student.business.im.view.ChatActivity;

import java.util.List;

public class ContactsActivity extends BaseActivity implements ContactsView<List<MessageBean>> {
    private ContactsPresenter presenter = null;
    private ExpandableListView contactsListView;
    private ContactExpandableAdapter adapter;
    /**
     * Kept so the click handler can map group and child positions back to a MessageBean; it is
     * null until the first showContacts, and clicks before that do nothing.
     */
    private SparseArray<List<MessageBean>> contactGroups;
    private NotificationManager notificationManager;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {
		setContentView(R.layout.messagelist);
	}

	@Override
	public void initData() {
        initTitleBar();
		initListView();
	}

    @Override
	public void initListener() {
        // This is the only place the presenter is created, and onResume dereferences it, so this
        // must run before the activity resumes.
        presenter = new ContactsPresenter(this, this);
	}

    private void initListView() {
        contactsListView = (ExpandableListView) findViewById(R.id.list);
        // Null removes the default expand/collapse arrow on group headers.
        contactsListView.setGroupIndicator(null);
        contactsListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition,
                    long id) {
                if (contactGroups!=null) {
                    // Positions are used as SparseArray keys, so the groups must be keyed 0 to n-1
                    // in the adapter's group order, or get returns null here.
                    MessageBean contactsListModel = contactGroups.get(groupPosition).get(childPosition);
                    GlobalApplication.getInstance().setCHATTYPE(3);
                    Intent intent = new Intent(ContactsActivity.this, ChatActivity.class);
                    intent.putExtra("UserId", UserSession.getUserId());
                    intent.putExtra("schoolidname", contactsListModel.getFriendName());
                    intent.putExtra("schoolid", contactsListModel.getFriendId());
                    // Clears the notification posted with id 0 before the chat opens.
                    notificationManager.cancel(0);
                    startActivity(intent);
                }
                return false;
            }
		});

    }

    /**
     * @Title: initTitleBar
     * @Description: 初始化标题栏
     */
    private void initTitleBar() {
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.contacts));
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

	@Override
	public void showContacts(SparseArray<List<MessageBean>> groups) {
        contactGroups = groups;
        adapter = new ContactExpandableAdapter(this,groups,contactsListView);
        contactsListView.setAdapter(adapter);
        // Every group is expanded only after the adapter is set, because expandGroup needs the
        // adapter in place.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            contactsListView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onResume(){
        super.onResume();
        presenter.loadContacts();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
