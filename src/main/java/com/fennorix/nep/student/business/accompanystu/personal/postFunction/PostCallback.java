/*
 * View contract for a topic screen: the topic itself, replacing or extending its reply rows, the
 * new like count after a like, and the end of a pull gesture.
 */
package com.fennorix.nep.student.business.accompanystu.personal.postFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.PostBean;

import java.util.List;

/**
 * A topic with its replies: the topic itself, the first page of replies or a further page, and
 * the new like count.
 */
public interface PostCallback<T> extends BaseView {

    void bindPost(PostBean postBean);

    void showPostItems(List<T> postItems);

    void appendPostItems(List<T> postItems);

    void onLikeSuccess(String lauds);

    void stopRefresh();
}
