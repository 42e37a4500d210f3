/*
 * Serializable read-only response envelope: currTime, resCode and resMsg sit beside a DataEntity
 * that pairs a VideoEntity with a list of ListEntity items carrying only content text. Nothing
 * here sets fields, so they are populated reflectively or stay null.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学习宝视频详情：视频信息与题目列表
 */
public class QuestionBean implements Serializable {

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
        /**
         * VideoEntity's type is declared elsewhere, and it must also be Serializable for this
         * object to serialize.
         */
        private VideoEntity videoEntity;
        private List<ListEntity> list;

        public VideoEntity getVideoEntity() {
            return videoEntity;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity implements Serializable {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
