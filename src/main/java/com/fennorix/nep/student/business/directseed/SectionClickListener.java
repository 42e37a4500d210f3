/*
 * Callback for choosing a list item, or a sub-section along with its parent item.
 */
package com.fennorix.nep.student.business.directseed;

import com.fennorix.nep.student.bean.ChapterBean;

public interface SectionClickListener<T> {
    void onSelected(T item);
       void onSubSectionSelected(Object item, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity edition);

}
