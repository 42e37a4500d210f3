/*
 * Declared with Object parameters, so implementations must cast to RewardRankBean and check for
 * null themselves.
 */
package com.fennorix.nep.student.business.task;

/**
 * What RankingPresenter hands back to the ranking screen: the first page of a ranking, or a
 * further page to append (each a RewardRankBean, or null when it could not be loaded).
 */
public interface ItemClickListener {

    void onRankDataLoaded(Object data);

    void onMoreDataLoaded(Object data);
}
