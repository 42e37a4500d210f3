/*
 * onItemClick gets the tapped row's entity; onSubSectionClick also gets the sub-section chosen
 * within that row.
 */
package com.fennorix.nep.student.business.directseed;

import com.fennorix.nep.student.bean.ChapterBean;

/**
 * Click callbacks of a demand (replay) row.
 */
public interface DemandItemListener {
    void onItemClick(Object entity);

    void onSubSectionClick(Object entity, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSectionEntity);
}
