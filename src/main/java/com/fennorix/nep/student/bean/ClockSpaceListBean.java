/*
 * Wraps one page of check-in records: getData() gives the page's list of ClockSpaceListDataBean
 * and the total page count.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 打卡空间的打卡记录（分页）
 */
public class ClockSpaceListBean implements Serializable {
    private String resCode;
    private String resMsg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * totalPages is a string, so comparing it with a page index needs a parse, and it stays
         * null when absent.
         */
        private String totalPages;
        private List<ClockSpaceListDataBean> list;

        public String getTotalPages() {
            return totalPages;
        }

        public List<ClockSpaceListDataBean> getList() {
            return list;
        }
    }
}
