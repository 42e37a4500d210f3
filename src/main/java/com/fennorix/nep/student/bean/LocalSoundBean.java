/*
 * Describes a saved recording: its file path, duration, save time, string time and owning user id.
 * Extending LitePal's DataSupport lets each instance be stored as a database row through LitePal.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

//录音保存
public class LocalSoundBean extends DataSupport implements Serializable{

    private String filePath;
    /**
     * Both duration and saveTime are long and default to 0 when unset, while strTime is a separate
     * String kept alongside them.
     */
    private long duration;
    private long saveTime;
    private String userId;
    private String strTime;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getUserId() {
        return userId;

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }
}
