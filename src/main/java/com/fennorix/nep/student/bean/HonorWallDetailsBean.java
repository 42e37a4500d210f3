/*
 * Wraps a single medal as its payload: currTime, resCode and resMsg beside one
 * HonorWallBean.MedalListBean. Any field added to that nested class therefore also appears in this
 * response.
 */
package com.fennorix.nep.student.bean;

public class HonorWallDetailsBean {

    private String currTime;
    /**
     * Null until setData runs; the getter returns the stored reference.
     */
    private HonorWallBean.MedalListBean data;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public HonorWallBean.MedalListBean getData() {
        return data;
    }

    public void setData(HonorWallBean.MedalListBean data) {
        this.data = data;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }
}
