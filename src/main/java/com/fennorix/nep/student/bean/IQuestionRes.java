/*
 * Wraps one question response: a result code, a message, a success flag and a BHQuestionData
 * payload, each read and written through plain accessors.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class IQuestionRes implements Serializable {
    private BHQuestionData data;
    private String resCode;
    private String resMsg;
    /**
     * A primitive boolean, so it reads false whenever nothing sets it, which cannot be told apart
     * from an explicit false.
     */
    private boolean success;

    public BHQuestionData getData() {
        return data;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(BHQuestionData data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
