package com.fennorix.nep.student.business.homepage.contactslist;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.MessageBean;
import com.fennorix.nep.student.common.callback.CachedParamsResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ContactsModel extends HttpRequester implements ContactsLoader{
    private ContactsCallback callback;
    private Context context;
    public ContactsModel(Context context, HttpCallback callback) {
        super(context, callback);
        this.context=context;
        this.callback=(ContactsCallback)callback;
    }

     //组装list数据
    private List<MessageBean> parseMessages(Response res, String key) {
        List<Map<String, String>> items = res.getListData(key);
        List<MessageBean> messages = new ArrayList<MessageBean>(items.size());
        for (Map<String, String> map : items)  {
            MessageBean messageBean=new MessageBean();
            messageBean.setFriendGroupsId(map.get("friendGroupsId"));
            messageBean.setFriendId(map.get("friendId"));
            messageBean.setFriendIdentity(map.get("friendIdentity"));
            messageBean.setFriendName(map.get("friendName"));
            messageBean.setId(map.get("id"));
            messageBean.setJoinTime(map.get("joinTime"));
            messageBean.setUserId(map.get("userId"));
            messageBean.setUserIdentity(map.get("userIdentity"));
            messageBean.setFriendSchool(map.get("friendSchool"));
            messages.add(messageBean);
        }

        Collections.reverse(messages);
        return messages;
    }

     //填充组
    private void fillGroups(Response res, SparseArray<List<MessageBean>> groups) {
        groups.put(0, parseMessages(res, "contactsList"));
        groups.put(1, parseMessages(res, "teacherList"));
        groups.put(2, parseMessages(res, "ptList"));

    }

    @Override
    public void load() {
        RequestParams param= ApiRequestHelper.buildCommonParams();
        get(ApiRequestHelper.getRequestUrl("590020"), param,new CachedParamsResponseHandler(callback,context,ApiRequestHelper.getRequestUrl("590020"),param) {
            private SparseArray<List<MessageBean>> groups = new SparseArray<List<MessageBean>>();
            @Override
            public void saveResponse(Response res) {
                super.saveResponse(res);
                if (!res.isSucceed()) {
                    callback.showError(res.getResMsg());
                } else {
                    fillGroups(res, groups);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                if (groups!=null && groups.get(0)!=null) {
                    for (int i = 0; i < groups.get(0).size(); i++) {
                        Cursor cursor = DataSupport.findBySQL("select readState from messagebean where chattype = 3 and ( senduid = ? and touid = ? ) and  readState = 0 ",
                                String.valueOf(groups.get(0).get(i).getFriendId()), String.valueOf(UserSession.getUserId()));
                        if (cursor.moveToNext()) {
                            groups.get(0).get(i).setIsShowRed(true);
                        }else {
                            groups.get(0).get(i).setIsShowRed(false);
                        }
                        cursor.close();
                    }
                    callback.onContactsLoaded(groups);
                }
            }
        });
    }
}
