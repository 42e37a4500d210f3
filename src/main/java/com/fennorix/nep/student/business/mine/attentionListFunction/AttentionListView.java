/*
 * Screen contract for the attention list: replace it with a first page, append more items, or show
 * an empty or error state.
 */
package com.fennorix.nep.student.business.mine.attentionListFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.MyAttentionBean;

import java.util.List;

public interface AttentionListView extends BaseView {
    void showList(List<MyAttentionBean> list);
    void showMoreList(List<MyAttentionBean> list);
    void showEmpty();
    void showError();
}
