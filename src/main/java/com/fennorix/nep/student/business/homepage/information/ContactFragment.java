/*
 * Fragment form of the contacts list, used as the second page of MessageActivity. It inflates the
 * shared list layout, wires the child-click handler and opens ChatActivity for the tapped contact.
 * The groups come only through the constructor and are read at click time, so the handler sees
 * later changes to that same SparseArray. createView must run before initView, because initView
 * looks up the list inside rootView.
 */
package com.fennorix.nep.student.business.homepage.information;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.MessageBean;
import com.fennorix.nep.student.business.im.view.ChatActivity;

import java.util.List;

@SuppressLint("ValidFragment")
public class ContactFragment extends BaseFragment {
    private View rootView; //缓存Fragment view
    private ExpandableListView listView;
    private SparseArray<List<MessageBean>> contactGroups;
    private NotificationManager notificationManager;

    /**
     * Leaves contactGroups null, so clicks are ignored; the framework uses this constructor when
     * it recreates the fragment.
     */
    public ContactFragment() {
    }

    public ContactFragment(SparseArray<List<MessageBean>> contactGroups) {
        this.contactGroups = contactGroups;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup,
            Bundle bundle, String savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root element are not
        // applied.
        rootView = inflater.inflate(R.layout.messagelist,null);
        notificationManager = (NotificationManager)getBaseActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        return rootView;

    }

    @Override
    public void onClick(View v) {


    }

    @Override
    protected void initView() {

        listView = (ExpandableListView) rootView.findViewById(R.id.list);
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition,
                    long id) {
                if (contactGroups!=null) {
                    // Positions are used as SparseArray keys, so the groups must be keyed 0 to n-1
                    // in the list's group order.
                    MessageBean contactsListModel = contactGroups.get(groupPosition).get(childPosition);
                    GlobalApplication.getInstance().setCHATTYPE(3);
                    Intent intent = new Intent(getBaseActivity(), ChatActivity.class);
                    intent.putExtra("UserId", UserSession.getUserId());// 登录的账号
                    intent.putExtra("schoolidname", contactsListModel.getFriendName());// 聊天用户的名字
                    intent.putExtra("schoolid", contactsListModel.getFriendId());// 聊天用户账号
                    // Cancels the notification with id 0 before opening the chat.
                    notificationManager.cancel(0);
                    startActivity(intent);
                }
                return false;
            }
        });

    }

    @Override
    protected void initData() {
    }
}
