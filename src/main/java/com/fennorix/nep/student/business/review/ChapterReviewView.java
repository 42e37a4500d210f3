/*
 * Callbacks the review presenter calls: chapter data, an error state, video access credentials,
 * and one refreshed section with its list position.
 */
package com.fennorix.nep.student.business.review;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ChapterBean;

public interface ChapterReviewView<T>  extends BaseView {
    void showChapters(T data);
    void showError();
    void showVideoAccess(String videoAccesstoken, String videoSystemCode);
    void showSection(ChapterBean.DataEntity.SectionsEntity sectionsBean, int position) ;
}
