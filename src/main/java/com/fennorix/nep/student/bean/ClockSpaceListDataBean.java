/*
 * Wraps one check-in row of the paged list: a ClockDataBean with the record's id, date, duration,
 * like count and text, all strings read through getters.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * 打卡空间的一条打卡记录；没有 clockData 的空记录用作“加载更多”的末行
 */
public class ClockSpaceListDataBean implements Serializable {
    /**
     * Readers must check getClockData() for null before touching its fields, since the placeholder
     * row carries none.
     */
    private ClockDataBean clockData;

    public ClockDataBean getClockData() {
        return clockData;
    }

    /**
     * A separate nested class from ClockFinishBean.ClockDataBean despite the same simple name,
     * with fewer fields; imports must name the right one.
     */
    public static class ClockDataBean implements Serializable {
        private String clockId;
        private String clockDate;
        private String duration;
        private String likeNumber;
        private String clockIntroduce;

        public String getClockId() {
            return clockId;
        }

        public String getClockDate() {
            return clockDate;
        }

        public String getDuration() {
            return duration;
        }

        public String getLikeNumber() {
            return likeNumber;
        }

        public String getClockIntroduce() {
            return clockIntroduce;
        }

    }
}
