/*
 * Flat serializable holder for one note entry: an avatar, a class id and title, an introduction, a
 * reply count and a start time. All are Strings that stay null until set.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class DDBjBean implements Serializable {

    private String avatar;
    private String classId;
    private String classTitle;
    private String noteIntroduction;
    /**
     * A count kept as text. Parse it before adding or comparing, since as Strings "9" sorts after
     * "12".
     */
    private String replyNumber;
    /**
     * Stored as text with no format enforced here, so any parsing into a time is left to the
     * caller.
     */
    private String startTime;

    public String getAvatar() {
        return avatar;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public String getNoteIntroduction() {
        return noteIntroduction;
    }

    public String getReplyNumber() {
        return replyNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public void setNoteIntroduction(String noteIntroduction) {
        this.noteIntroduction = noteIntroduction;
    }

    public void setReplyNumber(String replyNumber) {
        this.replyNumber = replyNumber;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
