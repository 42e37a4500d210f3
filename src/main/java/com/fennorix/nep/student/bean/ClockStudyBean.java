/*
 * Models the today check-in summary response. getData() yields a DataBean with the check-in text
 * and its id, the day and total-time counts as strings, and a list of ClockStudyNormalBean, each
 * one group of the day's learning.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 今日打卡页的学习汇总：坚持学习天数、学习总时长（秒）与打卡文案
 */
public class ClockStudyBean implements Serializable {
    private String resCode;
    private String resMsg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * clockIntroduceId and clockIntroduce are delivered as a pair; the id is kept beside the
         * text, not derived from it.
         */
        private String clockIntroduceId;
        private String clockIntroduce;
        private String studyDay;
        private String studyTotalTime;
        /**
         * One element per content type. The list stays null if absent, so callers need a null
         * check before iterating.
         */
        private List<ClockStudyNormalBean> studyList;

        public String getClockIntroduceId() {
            return clockIntroduceId;
        }

        public String getClockIntroduce() {
            return clockIntroduce;
        }

        public String getStudyDay() {
            return studyDay;
        }

        public String getStudyTotalTime() {
            return studyTotalTime;
        }

        public List<ClockStudyNormalBean> getStudyList() {
            return studyList;
        }
    }
}
