/*
 * View callback for a chosen item, or for an article that failed to load.
 */
package com.fennorix.nep.student.business.readaloud;

import com.fennorix.android.base.BaseView;

public interface ItemSelectListener<E> extends BaseView {
    void onItemSelected(E item);

    void onArticleNotLoaded();
}
