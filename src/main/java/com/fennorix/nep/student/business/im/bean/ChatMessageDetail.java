/*
 * Holds the detail of one consult message: the consult type, the consult session id, the message
 * text, a media resource id and an int duration, exposed through plain getters and setters. It is
 * Serializable, so it can be passed whole between components.
 */
package com.fennorix.nep.student.business.im.bean;

import java.io.Serializable;

public class ChatMessageDetail implements Serializable {
    private String consultType;//问题类型
    private String consultId;//会话唯一Id
    private String msg;
    private String fId;//媒体资源Id
    /**
     * A primitive int, so it reads 0 when never set, unlike the String fields, which stay null.
     */
    private int duration;

    public String getConsultId() {
        return consultId;
    }

    public String getConsultType() {
        return consultType;
    }

    public int getDuration() {
        return duration;
    }

    public String getMsg() {
        return msg;
    }

    public String getfId() {
        return fId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setConsultType(String consultType) {
        this.consultType = consultType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }
}
