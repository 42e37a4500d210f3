/*
 * Holds an invitation response: currTime, resCode, resMsg and a DataBean payload. The payload has
 * five String fields for the invitation text, its id, a reward day count and two URLs, one for a
 * detail page and one for a QR code. The accessors store and return values with no validation.
 */
package com.fennorix.nep.student.bean;

public class InviteFriendsBean {

    private DataBean data;
    private String currTime;
    private String resCode;
    private String resMsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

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

    public static class DataBean {

        private String invitationDesc;
        /**
         * Both URL fields are kept exactly as set, as plain text, with no parsing into a URL type.
         */
        private String inviteDetailUrl;
        /**
         * Kept as a String, so showing or summing the days needs parsing in the caller, and the
         * value stays null until the setter runs.
         */
        private String inviterRewardDays;
        private String qrCodeUrl;
        private String invitationId;

        public String getInvitationDesc() {
            return invitationDesc;
        }

        public void setInvitationDesc(String invitationDesc) {
            this.invitationDesc = invitationDesc;
        }

        public String getInviteDetailUrl() {
            return inviteDetailUrl;
        }

        public void setInviteDetailUrl(String inviteDetailUrl) {
            this.inviteDetailUrl = inviteDetailUrl;
        }

        public String getInviterRewardDays() {
            return inviterRewardDays;
        }

        public void setInviterRewardDays(String inviterRewardDays) {
            this.inviterRewardDays = inviterRewardDays;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public String getInvitationId() {
            return invitationId;
        }

        public void setInvitationId(String invitationId) {
            this.invitationId = invitationId;
        }
    }
}
