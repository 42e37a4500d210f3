/*
 * Holds the same four top-level fields as the other holders, but DataBean carries a list of
 * BanCourseDetailsBean.DdcourseBean, so each element has the full course shape, class list
 * included. Nothing is copied or checked, and unset values read as null.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

public class BanHomeWorkBean {



    private String resCode;
    private DataBean data;
    private String resMsg;
    private String currTime;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public static class DataBean {
        /**
         * Shares its element type with BanCourseDetailsBean, so changes to DdcourseBean change
         * this list as well.
         */
        private List<BanCourseDetailsBean.DdcourseBean> ddcourse;

        public List<BanCourseDetailsBean.DdcourseBean> getDdcourse() {
            return ddcourse;
        }

        public void setDdcourse(List<BanCourseDetailsBean.DdcourseBean> ddcourse) {
            this.ddcourse = ddcourse;
        }
    }
}
