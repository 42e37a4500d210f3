/*
 * Plain holder for a report. DataBean nests one ReportBean, which carries summary figures and a
 * list of TopicsBean, and a list of RankingBean entries. Every figure, counts, rates and ranks
 * included, is stored as a string, so arithmetic and sorting are left to the caller. Accessors
 * store and return the given references without copying or validation, and any unset field or list
 * reads as null.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

public class BanReportBean {

    /**
     * Text result code; callers do the comparison.
     */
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

    /**
     * Report and ranking are independent, and either may be null without the other.
     */
    public static class DataBean {

        private ReportBean report;
        /**
         * Kept in the order it is set; nothing here sorts it by rank or rate.
         */
        private List<RankingBean> ranking;

        public ReportBean getReport() {
            return report;
        }

        public void setReport(ReportBean report) {
            this.report = report;
        }

        public List<RankingBean> getRanking() {
            return ranking;
        }

        public void setRanking(List<RankingBean> ranking) {
            this.ranking = ranking;
        }

        /**
         * Nested inside DataBean, so it is referenced as BanReportBean.DataBean.ReportBean.
         */
        public static class ReportBean {

            /**
             * topicNumber, correctNumber and correctRate are separate strings. A caller deriving a
             * rate from "8" correct of "10" topics gets 0.8 only after parsing both, and nothing
             * here ties that result to correctRate.
             */
            private String topicNumber;
            private String correctRate;
            private String classId;
            private String correctNumber;
            private String classTitle;
            /**
             * The user's own position as text; nothing ties it to an entry in the ranking list.
             */
            private String myRank;
            private String homeworkId;
            /**
             * Holds one TopicsBean per question entry; the list may be null or empty.
             */
            private List<TopicsBean> topics;

            public String getTopicNumber() {
                return topicNumber;
            }

            public void setTopicNumber(String topicNumber) {
                this.topicNumber = topicNumber;
            }

            public String getCorrectRate() {
                return correctRate;
            }

            public void setCorrectRate(String correctRate) {
                this.correctRate = correctRate;
            }

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public String getCorrectNumber() {
                return correctNumber;
            }

            public void setCorrectNumber(String correctNumber) {
                this.correctNumber = correctNumber;
            }

            public String getClassTitle() {
                return classTitle;
            }

            public void setClassTitle(String classTitle) {
                this.classTitle = classTitle;
            }

            public String getMyRank() {
                return myRank;
            }

            public void setMyRank(String myRank) {
                this.myRank = myRank;
            }

            public String getHomeworkId() {
                return homeworkId;
            }

            public void setHomeworkId(String homeworkId) {
                this.homeworkId = homeworkId;
            }

            public List<TopicsBean> getTopics() {
                return topics;
            }

            public void setTopics(List<TopicsBean> topics) {
                this.topics = topics;
            }

            /**
             * Per-question result made of a knowledge-point name, two ids and a correctness value.
             */
            public static class TopicsBean {

                private String kpName;
                private String mainQusId;
                /**
                 * Held as a string rather than a boolean, so callers compare it against text.
                 */
                private String isTrue;
                private String topicId;

                public String getKpName() {
                    return kpName;
                }

                public void setKpName(String kpName) {
                    this.kpName = kpName;
                }

                public String getMainQusId() {
                    return mainQusId;
                }

                public void setMainQusId(String mainQusId) {
                    this.mainQusId = mainQusId;
                }

                public String getIsTrue() {
                    return isTrue;
                }

                public void setIsTrue(String isTrue) {
                    this.isTrue = isTrue;
                }

                public String getTopicId() {
                    return topicId;
                }

                public void setTopicId(String topicId) {
                    this.topicId = topicId;
                }
            }
        }

        /**
         * One leaderboard row with a picture id, an answer time, a rate, a name, a rank and a head
         * image address, all as strings.
         */
        public static class RankingBean {

            private String ppResId;
            private String answerTime;
            private String correctRate;
            private String userName;
            /**
             * The rank is text, so sorting it lexically would put "10" before "2"; parse it before
             * ordering.
             */
            private String rank;
            /**
             * Holds an address string; nothing here loads or checks it.
             */
            private String wxHeadImgUrl;

            public String getPpResId() {
                return ppResId;
            }

            public void setPpResId(String ppResId) {
                this.ppResId = ppResId;
            }

            public String getAnswerTime() {
                return answerTime;
            }

            public void setAnswerTime(String answerTime) {
                this.answerTime = answerTime;
            }

            public String getCorrectRate() {
                return correctRate;
            }

            public void setCorrectRate(String correctRate) {
                this.correctRate = correctRate;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getWxHeadImgUrl() {
                return wxHeadImgUrl;
            }

            public void setWxHeadImgUrl(String wxHeadImgUrl) {
                this.wxHeadImgUrl = wxHeadImgUrl;
            }
        }
    }
}
