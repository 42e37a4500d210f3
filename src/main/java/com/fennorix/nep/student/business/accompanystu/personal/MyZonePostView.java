/*
 * Implemented by the topic list, which is told to stop its pull indicator and given topic pages to
 * show or add.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * The zone's list of the user's topics.
 */
public interface MyZonePostView<T> extends BaseView {

    void stopRefresh();

    void showPosts(List<T> posts);

    void appendPosts(List<T> posts);
}
