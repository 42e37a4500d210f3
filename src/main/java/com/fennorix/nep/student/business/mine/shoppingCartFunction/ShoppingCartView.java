/*
 * Screen operations the cart presenter drives: full list, appended page, empty state, load-more
 * toggle and finished request.
 */
package com.fennorix.nep.student.business.mine.shoppingCartFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface ShoppingCartView<E> extends BaseView {
    void showCartItems(List<E> list);

    void setLoadMoreEnabled(boolean isEnable);

    void appendCartItems(List<E> list);

    void showEmptyView();

    void onRequestFinished();
}
