/*
 * Plain holder with no logic: a result code, message and time as strings, plus a nested DataBean
 * carrying a ticket and a state. Accessors store and return the given references unchanged, and an
 * unset value reads as null.
 */
package com.fennorix.nep.student.bean;

public class AccreditBean {



    private String resCode;
    private DataBean data;
    private String resMsg;
    private String currTime;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    public static class DataBean {

        /**
         * Typed as Object, so its runtime type depends on whatever fills it; callers must check it
         * before casting.
         */
        private Object state;
        private String ticket;

        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }
}
