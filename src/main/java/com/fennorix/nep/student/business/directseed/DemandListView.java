/*
 * DirectSeedingPresenter calls setTotalPages and then onDemandLoaded with a page's rows, or
 * showEmpty when the answer carries no data.
 */
package com.fennorix.nep.student.business.directseed;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * View of the replay list that DirectSeedingPresenter fills.
 */
public interface DemandListView extends BaseView {
    void showData(Object result);

    void onDataLoaded(Object result, Object total);

    void onDemandLoaded(List demandList, List demandListRemind, String total);

    void setTotalPages(String totalPages);

    void showEmpty();
}
