/*
 * Wraps one DDHomeEntityDataBean with a timestamp, a result code and a message. All four fields
 * are null until set, so getData() must be checked before any of its lists are read.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class DDHomeEntity implements Serializable {

    private String currTime;
    private DDHomeEntityDataBean data;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public DDHomeEntityDataBean getData() {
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

    public void setData(DDHomeEntityDataBean data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }
}
