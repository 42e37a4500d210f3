/*
 * Holds one paged server reply as plain Serializable objects: an envelope with currTime, resCode
 * and resMsg, a DataBean page, and ListBean entries for single check-ins. Every value except
 * isAnimation is kept as a string exactly as received, so callers parse and check them themselves.
 * The nested classes only store and return fields; nothing here validates, copies or converts.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import java.io.Serializable;
import java.util.List;

public class ClockBean implements Serializable {

    /**
     * None of these envelope fields is checked here; a caller reads resCode and resMsg itself to
     * decide whether data is usable.
     */
    private String currTime;
    private String resCode;
    private String resMsg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of results: the paging counters are strings, so a caller must parse them before
     * doing arithmetic and handle null or non-numeric text.
     */
    public static class DataBean implements Serializable {

        private String pageSize;
        private String currPage;
        private String countSize;
        private String totalPages;
        /**
         * The getter returns the stored reference itself, so a caller that edits the list also
         * changes this bean; it stays null when no list was set.
         */
        private List<ListBean> list;

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getCurrPage() {
            return currPage;
        }

        public void setCurrPage(String currPage) {
            this.currPage = currPage;
        }

        public String getCountSize() {
            return countSize;
        }

        public void setCountSize(String countSize) {
            this.countSize = countSize;
        }

        public String getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(String totalPages) {
            this.totalPages = totalPages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One check-in entry: who made it, its ids, its clip duration and its praise state, all as
         * strings.
         */
        public static class ListBean implements Serializable {

            private String userId;
            private String resourceId;
            private String clockId;
            private String clockNum;
            private String name;
            private String wxHeadImgUrl;
            private String ppResId;
            /**
             * Kept as text; a caller must parse it before using it as a number.
             */
            private String duration;
            /**
             * isPraise and praiseCount come in as strings and are not parsed or checked against
             * each other.
             */
            private String isPraise;
            private String nickName;
            private String praiseCount;
            /**
             * The only non-string field, defaulting to false; it is not transient, so it is
             * serialized with the entry like the other fields.
             */
            private boolean isAnimation;

            public boolean isAnimation() {
                return isAnimation;
            }

            /**
             * The isAnimation/setAnimation pair follows the JavaBean boolean convention, giving a
             * property named animation rather than isAnimation.
             */
            public void setAnimation(boolean animation) {
                isAnimation = animation;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public String getClockId() {
                return clockId;
            }

            public void setClockId(String clockId) {
                this.clockId = clockId;
            }

            public String getClockNum() {
                return clockNum;
            }

            public void setClockNum(String clockNum) {
                this.clockNum = clockNum;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getWxHeadImgUrl() {
                return wxHeadImgUrl;
            }

            public void setWxHeadImgUrl(String wxHeadImgUrl) {
                this.wxHeadImgUrl = wxHeadImgUrl;
            }

            public String getPpResId() {
                return ppResId;
            }

            public void setPpResId(String ppResId) {
                this.ppResId = ppResId;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getIsPraise() {
                return isPraise;
            }

            public void setIsPraise(String isPraise) {
                this.isPraise = isPraise;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(String praiseCount) {
                this.praiseCount = praiseCount;
            }
        }
    }
}
