/*
 * Holds a profile request's reply: resCode, resMsg and currTime describe the reply, and data
 * carries the profile fields. The outer fields have only getters, so outside code can read them
 * but can change only data, through setData. Every DataBean field has a setter, so a screen can
 * edit a profile in place before passing it on.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import java.io.Serializable;

/**
 * The stored profile of a user that the card activation screens pre-fill their form from:
 * nickname, area, grade ("calss", as the server spells it) and student level.
 */
public class UserInfoBean implements Serializable {

    private String resCode;
    private String resMsg;
    private String currTime;
    private DataBean data;

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public String getCurrTime() {
        return currTime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both classes are Serializable, so a whole profile can travel as an Intent or Bundle extra.
     * Every field is a String, including the area code and rank.
     */
    public static class DataBean implements Serializable {
        private String nickName;
        private String areaName;
        private String areaCode;
        private String calss;
        private String studentRank;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getCalss() {
            return calss;
        }

        public void setCalss(String calss) {
            this.calss = calss;
        }

        public String getStudentRank() {
            return studentRank;
        }

        public void setStudentRank(String studentRank) {
            this.studentRank = studentRank;
        }
    }
}
