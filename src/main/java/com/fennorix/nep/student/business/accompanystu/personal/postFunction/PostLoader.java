/*
 * Two asynchronous POSTs feed one PostCallback. loadPosts reads a topic and one page of ten
 * replies from the same response. like sends a like and hands back the returned count. On every
 * successful load, the topic fields are read from the top level of the response and the replies
 * from its "list" rows. The topic is bound first, and then the rows are replaced or appended.
 */
package com.fennorix.nep.student.business.accompanystu.personal.postFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.PostBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a topic and a page of its replies (mode 1 replaces the replies, other modes append), and
 * likes the topic.
 */
public class PostLoader extends BasePresenter {

    /**
     * Receives the topic, the reply rows, the like count and the toasts.
     */
    private PostCallback<PostBean.PostItem> callback;

    public PostLoader(Context context, PostCallback<PostBean.PostItem> callback) {
        super(context, callback);
        this.callback = callback;
    }

    /**
     * PostRefreshListener calls this with pages counted from 1.
     */
    public void loadPosts(String topicId, String page, final int loadMode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("topicId", topicId);
        params.put("currentPage", page);
        params.put("pageSize", "10");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(callback) {
            @Override
            public void handleResponse(Response response) {
                // Runs before the success check, so a failed load still ends the pull gesture.
                callback.stopRefresh();
                if (!response.isSucceed()) {
                    callback.showToastMessage(response.getResMsg());
                    return;
                }
                // A new PostBean is built on every load, including append pages.
                PostBean post = new PostBean();
                post.setContent(response.getString("content"));
                post.setCreateTime(response.getString("createTime"));
                post.setCreateUserId(response.getString("createUserId"));
                post.setCreateUserName(response.getString("createUserName"));
                post.setLauds(response.getString("lauds"));
                post.setCountSize(response.getString("countSize"));
                String imgRes = response.getString("imgRes");
                // imgRes arrives as one comma-separated string. Null gives an empty array, and
                // "a,b" gives the two entries "a" and "b".
                post.setImgRes(imgRes == null ? new String[0] : imgRes.split(","));
                List<PostBean.PostItem> items = new ArrayList<PostBean.PostItem>();
                for (Map<String, String> row : response.getListData("list")) {
                    // Each reply is an inner PostItem created from the PostBean just built.
                    PostBean.PostItem item = post.new PostItem();
                    item.setReId(row.get("reId"));
                    item.setTargetId(row.get("targetId"));
                    item.setContent(row.get("content"));
                    item.setCreateTime(row.get("createTime"));
                    item.setCreateUserId(row.get("createUserId"));
                    item.setCreateUserName(row.get("createUserName"));
                    item.setToCreateUserId(row.get("toCreateUserId"));
                    item.setToCreateUserName(row.get("toCreateUserName"));
                    item.setImgRes(row.get("imgRes"));
                    items.add(item);
                }
                // The replies are stored on the bean as well as passed to the view below.
                post.setPostList(items);
                // The topic is rebound before the rows change, on every page, not only the first.
                callback.bindPost(post);
                // PostRefreshListener passes 1 on pull-down and 2 on pull-up. Only 1 replaces the
                // replies; any other value appends.
                if (loadMode == 1) {
                    callback.showPostItems(items);
                } else {
                    callback.appendPostItems(items);
                }
            }
        });
    }

    public void like(String topicId, String userId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("topicId", topicId);
        params.put("userId", userId);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(callback) {
            @Override
            public void handleResponse(Response response) {
                // Unlike loadPosts, this path never calls stopRefresh.
                if (!response.isSucceed()) {
                    callback.showToastMessage(response.getResMsg());
                    return;
                }
                // The count shown is the server's returned "lauds" string, not a locally
                // incremented number.
                callback.onLikeSuccess(response.getString("lauds"));
            }
        });
    }
}
