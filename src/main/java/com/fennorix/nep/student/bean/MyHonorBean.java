/*
 * Holds a reply made of a time string, a result code and message, and a data object describing one
 * user and that user's medals. MyHonorBean is the outer holder and DataBean the payload. Neither
 * checks anything, so every field stays null until a setter fills it. The medal entries reuse
 * HonorWallBean.MedalListBean, so a change to that class changes what this reply carries.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

public class MyHonorBean {
    private String currTime;
    private DataBean data;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public DataBean getData() {
        return data;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /**
     * Payload for one user: name fields, ids, image URL and the medal list. It is static nested,
     * so it can be created without an outer instance.
     */
    public static class DataBean {
        private String name;
        private String nickName;
        private String ppResId;
        private String userId;
        private String wxHeadImgUrl;
        /**
         * May be null or empty. getMedalList returns this same list object, so a caller that edits
         * it edits this bean.
         */
        private List<HonorWallBean.MedalListBean> medalList;

        public List<HonorWallBean.MedalListBean> getMedalList() {
            return medalList;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPpResId() {
            return ppResId;
        }

        public String getUserId() {
            return userId;
        }

        public String getWxHeadImgUrl() {
            return wxHeadImgUrl;
        }

        public void setMedalList(List<HonorWallBean.MedalListBean> medalList) {
            this.medalList = medalList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPpResId(String ppResId) {
            this.ppResId = ppResId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWxHeadImgUrl(String wxHeadImgUrl) {
            this.wxHeadImgUrl = wxHeadImgUrl;
        }

    }
}
