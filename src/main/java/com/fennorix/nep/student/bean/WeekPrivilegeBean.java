/*
 * Mirrors the week-pass privilege response: result code, message and server time wrap a data
 * object whose privilegeInfo list holds one entry per privilege. Every level is Serializable, so
 * the whole response or a single entry can be put in an Intent extra. Values are strings stored
 * exactly as set, with no parsing or checks, and are null until set.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 周通特权：各项特权的编码、取值、是否过期
 */
public class WeekPrivilegeBean implements Serializable {
    private String resCode;
    private String resMsg;
    private String currTime;
    private DataEntity data;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private List<PrivilegeInfoEntity> privilegeInfo;

        public List<PrivilegeInfoEntity> getPrivilegeInfo() {
            return privilegeInfo;
        }

        public void setPrivilegeInfo(List<PrivilegeInfoEntity> privilegeInfo) {
            this.privilegeInfo = privilegeInfo;
        }

        public static class PrivilegeInfoEntity implements Serializable {
            /**
             * Code and name are separate fields, so matching on the code does not depend on how
             * the name is worded.
             */
            private String privilegeCode;
            private String privilegeName;
            /**
             * Value kept as text; it must be parsed before any arithmetic.
             */
            private String privilegeValue;
            /**
             * Expiry flag as a string, so a reader compares text rather than testing a boolean.
             */
            private String isExpire;
            /**
             * Day difference as text: "3" must become the number 3 before date arithmetic, and
             * non-numeric text makes Integer.parseInt throw.
             */
            private String diffDay;

            public String getPrivilegeCode() {
                return privilegeCode;
            }

            public void setPrivilegeCode(String privilegeCode) {
                this.privilegeCode = privilegeCode;
            }

            public String getPrivilegeName() {
                return privilegeName;
            }

            public void setPrivilegeName(String privilegeName) {
                this.privilegeName = privilegeName;
            }

            public String getPrivilegeValue() {
                return privilegeValue;
            }

            public void setPrivilegeValue(String privilegeValue) {
                this.privilegeValue = privilegeValue;
            }

            public String getIsExpire() {
                return isExpire;
            }

            public void setIsExpire(String isExpire) {
                this.isExpire = isExpire;
            }

            public String getDiffDay() {
                return diffDay;
            }

            public void setDiffDay(String diffDay) {
                this.diffDay = diffDay;
            }
        }
    }
}
