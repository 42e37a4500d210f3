/*
 * One page of a ranking: paging counters, the caller's own rank, and the list of
 * RewardRankDataListBean entries. Every counter is a String, so arithmetic such as comparing
 * currPage with totalPages needs parsing first. A null or non-numeric value would make
 * Integer.parseInt throw.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class RewardRankDataBean implements Serializable {
    private String currPage;
    private String countSize;
    private String myRank;
    private String totalPages;
    private String pageSize;
    /**
     * Entries on this page. The list is null until set, and serializing it needs a Serializable
     * list implementation.
     */
    private List<RewardRankDataListBean> list;

    public RewardRankDataBean() {
    }

    public String getCountSize() {
        return countSize;
    }

    public String getCurrPage() {
        return currPage;
    }

    public List<RewardRankDataListBean> getList() {
        return list;
    }

    public String getMyRank() {
        return myRank;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setCountSize(String countSize) {
        this.countSize = countSize;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    public void setList(List<RewardRankDataListBean> list) {
        this.list = list;
    }

    public void setMyRank(String myRank) {
        this.myRank = myRank;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }
}
