/*
 * Mirrors the past-weeks question list: the wrapper carries the result code, message and server
 * time, and its data object holds one entry per past week. Every class here has getters only, so
 * once an object is built nothing outside can change its values through a method. Every level is
 * Serializable, so the whole list can travel in an Intent extra.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 当周问题：往期列表
 */
public class WeekHistoryBean implements Serializable {

    private String currTime;
    private String resCode;
    private String resMsg;
    private DataEntity data;

    public String getCurrTime() {
        return currTime;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity implements Serializable {
            private String startDate;
            private String endDate;
            private String content;
            /**
             * Finished flag as text, so it is compared as a string rather than tested as a
             * boolean.
             */
            private String isFinished;

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getContent() {
                return content;
            }

            public String getIsFinished() {
                return isFinished;
            }
        }
    }
}
