/*
 * Flat serializable holder for one class entry: an audition flag, a class id, index and title, a
 * start status and a start time. All are Strings left null until set.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class DDHomeTbClassItemBean implements Serializable {

    /**
     * auditionFlag and startStatus are text codes, so compare them with equals on their string
     * values rather than with ==.
     */
    private String auditionFlag;
    private String classId;
    /**
     * Held as text, so sorting by it as a String puts "10" before "2"; parse it first when order
     * matters.
     */
    private String classIndex;
    private String classTitle;
    private String startStatus;
    private String startTime;

    public String getAuditionFlag() {
        return auditionFlag;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassIndex() {
        return classIndex;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public String getStartStatus() {
        return startStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAuditionFlag(String auditionFlag) {
        this.auditionFlag = auditionFlag;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassIndex(String classIndex) {
        this.classIndex = classIndex;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public void setStartStatus(String startStatus) {
        this.startStatus = startStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
