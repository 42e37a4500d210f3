/*
 * Holds a paged coupon result. The outer object carries a timestamp, a result code and a message
 * around one DataBean, and DataBean holds the paging counters and a list of ListBean coupons.
 * Every value is a String except each coupon's fold flag, so callers must parse counts and amounts
 * themselves. No field is initialised, so each getter returns null (false for the fold flag) until
 * its setter runs. Callers must null-check both data and list before they iterate.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

public class CouponBean {

    private String currTime;
    /**
     * Null until setData runs, so reaching a coupon through getData().getList() needs a null check
     * at each level.
     */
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
     * One page of coupons. currPage, pageSize, countSize and totalPages are kept as text, so
     * comparing them as Strings puts "10" before "9". Parse them to int before any arithmetic or
     * comparison.
     */
    public static class DataBean {

        private String countSize;
        private String currPage;
        private String pageSize;
        private String totalPages;
        /**
         * setList stores the caller's list reference itself, so later changes made through that
         * reference show up here. This stays null, which is distinct from empty, when no list was
         * set.
         */
        private List<ListBean> list;

        public String getCountSize() {
            return countSize;
        }

        public String getCurrPage() {
            return currPage;
        }

        public String getPageSize() {
            return pageSize;
        }

        public String getTotalPages() {
            return totalPages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setCountSize(String countSize) {
            this.countSize = countSize;
        }

        public void setCurrPage(String currPage) {
            this.currPage = currPage;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPages(String totalPages) {
            this.totalPages = totalPages;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One coupon entry whose values, including the face value, times and used state, are all
         * held as text with no format checked here.
         */
        public static class ListBean {

            private String activeTime;
            private String cardType;
            private String couponsId;
            private String couponsName;
            private String desc;
            private String discountVal;//面值
            private String expireTime;
            /**
             * A String rather than a boolean, so test its text value with equals; a null here
             * means it was never set, not that the coupon is unused.
             */
            private String isUsed;
            private String rule;//使用规则
            private String useType;
            /**
             * The only non-String field. As a primitive boolean it starts false and is never null,
             * and it is changed only through setFold.
             */
            private boolean isFold;//是否折叠

            /**
             * Named isFold rather than getFold, the JavaBeans form for a boolean, so bean-style
             * tools see a property called fold.
             */
            public boolean isFold() {
                return isFold;
            }

            public void setFold(boolean fold) {
                isFold = fold;
            }

            public String getActiveTime() {
                return activeTime;
            }

            public String getCardType() {
                return cardType;
            }

            public String getCouponsId() {
                return couponsId;
            }

            public String getCouponsName() {
                return couponsName;
            }

            public String getDesc() {
                return desc;
            }

            public String getDiscountVal() {
                return discountVal;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getIsUsed() {
                return isUsed;
            }

            public String getRule() {
                return rule;
            }

            public String getUseType() {
                return useType;
            }

            public void setActiveTime(String activeTime) {
                this.activeTime = activeTime;
            }

            public void setCardType(String cardType) {
                this.cardType = cardType;
            }

            public void setCouponsId(String couponsId) {
                this.couponsId = couponsId;
            }

            public void setCouponsName(String couponsName) {
                this.couponsName = couponsName;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDiscountVal(String discountVal) {
                this.discountVal = discountVal;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public void setIsUsed(String isUsed) {
                this.isUsed = isUsed;
            }

            public void setRule(String rule) {
                this.rule = rule;
            }

            public void setUseType(String useType) {
                this.useType = useType;
            }
        }
    }
}
