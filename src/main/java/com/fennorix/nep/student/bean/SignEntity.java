/*
 * Serializable holder of one sign-in record (duration, sign id, role, nickname and time), with a
 * toString that lists all five.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * 签到的实体
 */
public class SignEntity implements Serializable {
    /**
     * An explicit serialVersionUID keeps serialized copies readable while the class changes in
     * compatible ways.
     */
    private static final long serialVersionUID = 3476114840885073837L;
    /**
     * 签到持续时长
     */
    private int duration;
    /**
     * 签到ID
     */
    private String signId;
    /**
     * 身份
     */
    private String role;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 签到时间
     */
    private String time;

    /**
     * Returns 0 when duration was never set, because the field is a primitive int.
     */
    public int getDuration() {
        return duration;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public String getSignId() {
        return signId;
    }

    public String getTime() {
        return time;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // duration is printed without quotes because it is an int. The string fields are quoted,
        // so a fresh instance prints SignEntity{duration=0, signId='null', role='null',
        // nickname='null', time='null'}.
        return "SignEntity{" +
                "duration=" + duration +
                ", signId='" + signId + '\'' +
                ", role='" + role + '\'' +
                ", nickname='" + nickname + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
