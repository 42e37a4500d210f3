/*
 * Wraps one DDScheduleDataBean with a timestamp, a result code and a message, the same envelope
 * shape as DDHomeEntity. All four fields are null until set, so getData() needs a null check
 * before use.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class DDScheduleBean implements Serializable {

    private String currTime;
    private DDScheduleDataBean data;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public DDScheduleDataBean getData() {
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

    public void setData(DDScheduleDataBean data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }
}
