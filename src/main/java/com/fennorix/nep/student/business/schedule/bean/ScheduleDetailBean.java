/*
 * Serializable lecture detail reply with read-only getters for the result code, message and
 * ScheduleData; it has no setters or constructor arguments, so deserialization fills its fields.
 */
package com.fennorix.nep.student.business.schedule.bean;

import java.io.Serializable;

/**
 * Response of the lecture detail request: result code, message and the schedule data.
 */
public class ScheduleDetailBean implements Serializable {
    private String resCode;
    private String resMsg;
    private ScheduleData data;

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public ScheduleData getData() {
        return data;
    }
}
