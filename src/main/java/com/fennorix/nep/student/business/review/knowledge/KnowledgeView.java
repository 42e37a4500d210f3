/*
 * Screen contract for knowledge review: the loaded KnowledgeBean arrives through
 * onKnowledgeLoaded.
 */
package com.fennorix.nep.student.business.review.knowledge;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.KnowledgeBean;

public interface KnowledgeView extends BaseView {

    void onKnowledgeLoaded(KnowledgeBean data);
}
