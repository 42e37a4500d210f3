/*
 * Wraps a course list response: resCode, currTime and resMsg as Strings plus a DataBean whose list
 * holds CourseListNewBean entries, all null until set.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

public class CourseTableListBean {
    private String resCode;
    private String currTime;
    private DataBean data;
    private String resMsg;
    public void setResCode(String resCode) {
        this.resCode = resCode;
    }
    public String getResCode() {
        return resCode;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }
    public String getCurrTime() {
        return currTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    public DataBean getData() {
        return data;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }
    public String getResMsg() {
        return resMsg;
    }

    /**
     * Static nested, so it can be built without an outer instance; its list is stored by reference
     * and can be sorted with any CourseListNewBean used as the Comparator.
     */
    public static class DataBean {
        private List<CourseListNewBean> list;

        public List<CourseListNewBean> getList() {
            return list;
        }

        public void setList(List<CourseListNewBean> list) {
            this.list = list;
        }
    }
}
