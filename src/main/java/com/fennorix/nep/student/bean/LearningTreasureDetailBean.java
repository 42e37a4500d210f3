/*
 * Response envelope for a lesson video detail: a status code, message, server date, a video system
 * code and a LearningTreasureData payload, all exposed through plain accessors.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class LearningTreasureDetailBean implements Serializable {

    /**
     * videoSystemCode sits beside data at the top level of the envelope rather than inside the
     * payload.
     */
    private String videoSystemCode;
    private LearningTreasureData data;
    private String resCode;     //返回代码，00000表示成功；
    private String resMsg;          //错误或返回的提示信息】
    private String currTime;        //系统日期，日期格式为yyyy-MM-dd

    public String getCurrTime() {
        return currTime;
    }

    /**
     * Null until setData is called, so check it before reading nested parts.
     */
    public LearningTreasureData getData() {
        return data;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public String getVideoSystemCode() {
        return videoSystemCode;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(LearningTreasureData data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setVideoSystemCode(String videoSystemCode) {
        this.videoSystemCode = videoSystemCode;
    }
}
