/*
 * Holds a response as a tree of plain data objects: a top-level result code, message and time
 * string, plus a DataBean that groups one statistics record, one daily summary, a list of ListBean
 * entries and a list of ExchangeConfigBean entries. Every leaf value is a String, so numbers,
 * flags and times pass through unparsed, and callers must convert and null-check them. No method
 * validates or copies anything: each setter stores the given reference, each getter returns it,
 * and any field never set stays null. Every class here implements Serializable, so the tree can be
 * written with Java serialization as long as the lists it holds are serializable too.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import java.io.Serializable;
import java.util.List;

public class ClockDetailsBean implements Serializable {

    private String resCode;
    private String resMsg;
    /**
     * Kept as raw text. Nothing here parses it into a date or number, so its format is whatever
     * the setter was given.
     */
    private String currTime;
    /**
     * Null until setData is called, so callers reaching into the statistics, summary or lists must
     * check it first.
     */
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

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer ClockDetailsBean instance.
     */
    public static class DataBean implements Serializable {

        private StatisticsDataBean statisticsData;
        private DailySummaryBean dailySummary;
        private List<ListBean> list;
        /**
         * The element type is the outer class's ExchangeConfigBean, not a member of DataBean, so
         * code outside this file names it ClockDetailsBean.ExchangeConfigBean.
         */
        private List<ExchangeConfigBean> exchangeConfig;

        public StatisticsDataBean getStatisticsData() {
            return statisticsData;
        }

        public DailySummaryBean getDailySummary() {
            return dailySummary;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing elements
         * through it changes this bean's state.
         */
        public List<ListBean> getList() {
            return list;
        }

        public List<ExchangeConfigBean> getExchangeConfig() {
            return exchangeConfig;
        }

        public void setStatisticsData(StatisticsDataBean statisticsData) {
            this.statisticsData = statisticsData;
        }

        public void setDailySummary(DailySummaryBean dailySummary) {
            this.dailySummary = dailySummary;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setExchangeConfig(List<ExchangeConfigBean> exchangeConfig) {
            this.exchangeConfig = exchangeConfig;
        }

        /**
         * Static nested inside DataBean. Its full name is therefore
         * ClockDetailsBean.DataBean.StatisticsDataBean.
         */
        public static class StatisticsDataBean implements Serializable {

            private String resourceId;
            /**
             * Counts are stored as text. For example, a value of "12" must be turned into a number
             * by the caller with Integer.parseInt, which throws NumberFormatException when the
             * field is null or not numeric.
             */
            private String inTotalClockCount;
            private String inTotalClockNumber;
            private String myInTotalClockNumber;
            private String myInTotalpraiseCount;
            /**
             * A String rather than a boolean, so whatever text was set arrives unchanged, and
             * callers decide which values count as true.
             */
            private String isPraise;
            private String clockId;
            private String createTime;
            private String duration;
            private String praiseCount;
            private String ranking;

            public String getResourceId() {
                return resourceId;
            }

            public String getInTotalClockCount() {
                return inTotalClockCount;
            }

            public String getInTotalClockNumber() {
                return inTotalClockNumber;
            }

            public String getMyInTotalClockNumber() {
                return myInTotalClockNumber;
            }

            public String getMyInTotalpraiseCount() {
                return myInTotalpraiseCount;
            }

            public String getIsPraise() {
                return isPraise;
            }

            public String getClockId() {
                return clockId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDuration() {
                return duration;
            }

            public String getPraiseCount() {
                return praiseCount;
            }

            public String getRanking() {
                return ranking;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public void setInTotalClockCount(String inTotalClockCount) {
                this.inTotalClockCount = inTotalClockCount;
            }

            public void setInTotalClockNumber(String inTotalClockNumber) {
                this.inTotalClockNumber = inTotalClockNumber;
            }

            public void setMyInTotalClockNumber(String myInTotalClockNumber) {
                this.myInTotalClockNumber = myInTotalClockNumber;
            }

            public void setMyInTotalpraiseCount(String myInTotalpraiseCount) {
                this.myInTotalpraiseCount = myInTotalpraiseCount;
            }

            public void setIsPraise(String isPraise) {
                this.isPraise = isPraise;
            }

            public void setClockId(String clockId) {
                this.clockId = clockId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setPraiseCount(String praiseCount) {
                this.praiseCount = praiseCount;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }
        }

        /**
         * Pairs a num string with a time string. Neither is parsed or checked here, and a ListBean
         * only appears inside DataBean's list.
         */
        public static class ListBean implements Serializable {

            private String num;
            private String time;

            public String getNum() {
                return num;
            }

            public String getTime() {
                return time;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }

    /**
     * Declared directly in ClockDetailsBean rather than inside DataBean, although in this file
     * only DataBean's exchangeConfig list uses it.
     */
    public static class ExchangeConfigBean implements Serializable {

        private String vipType;
        private String maxPrizeValue;
        private String days;
        private String spendLikeNumber;

        public String getVipType() {
            return vipType;
        }

        public String getMaxPrizeValue() {
            return maxPrizeValue;
        }

        public String getDays() {
            return days;
        }

        public String getSpendLikeNumber() {
            return spendLikeNumber;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }

        public void setMaxPrizeValue(String maxPrizeValue) {
            this.maxPrizeValue = maxPrizeValue;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setSpendLikeNumber(String spendLikeNumber) {
            this.spendLikeNumber = spendLikeNumber;
        }
    }

    /**
     * Unlike the other nested classes this one is not static. Each instance is therefore tied to
     * an enclosing ClockDetailsBean and is created as outer.new DailySummaryBean(). Java
     * serialization also writes that enclosing object along with it.
     */
    public class DailySummaryBean implements Serializable{

        private String clockNumber;
        private String likeNumber;
        private String myRank;

        public String getClockNumber() {
            return clockNumber;
        }

        public String getLikeNumber() {
            return likeNumber;
        }

        public String getMyRank() {
            return myRank;
        }

        public void setClockNumber(String clockNumber) {
            this.clockNumber = clockNumber;
        }

        public void setLikeNumber(String likeNumber) {
            this.likeNumber = likeNumber;
        }

        public void setMyRank(String myRank) {
            this.myRank = myRank;
        }
    }
}
