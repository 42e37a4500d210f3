/*
 * Outer holder of a ranking reply: time string, result code and message, and a RewardRankDataBean
 * holding one page of entries. It is Serializable, so the data object it holds must be too, and
 * RewardRankDataBean is.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class RewardRankBean implements Serializable {
    private String currTime;

    private RewardRankDataBean data;

    private String resCode;

    private String resMsg;

    /**
     * Explicit no-argument constructor; keep it if another constructor is added, because code that
     * creates the bean without arguments needs it.
     */
    public RewardRankBean() {
    }

    public String getCurrTime() {
        return currTime;
    }

    public RewardRankDataBean getData() {
        return data;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(RewardRankDataBean data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }
}
