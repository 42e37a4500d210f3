/*
 * Serializable, fully mutable result holder: a DataEntity carries three lists that share the one
 * row type ExpListEntity, plus an ocrText string. Because the three lists use the same row class,
 * a row can move from one list to another without conversion, and every getter returns the stored
 * list itself, so edits to it change this bean. Fields left unset read as null, 0 or false.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 拍照搜题结果：精选、同类与普通题目列表及识别出的文字
 */
public class SearchVideoResultBean implements Serializable {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * espList, semList and list are independent; nothing here removes duplicates across them,
         * so the same topicId may appear in more than one.
         */
        private List<ExpListEntity> espList;
        private List<ExpListEntity> semList;
        private List<ExpListEntity> list;
        /**
         * ocrText is stored beside the lists with no link to any row; it is returned exactly as
         * set.
         */
        private String ocrText;

        public List<ExpListEntity> getEspList() {
            return espList;
        }

        public void setEspList(List<ExpListEntity> espList) {
            this.espList = espList;
        }

        public List<ExpListEntity> getSemList() {
            return semList;
        }

        public void setSemList(List<ExpListEntity> semList) {
            this.semList = semList;
        }

        public List<ExpListEntity> getList() {
            return list;
        }

        public void setList(List<ExpListEntity> list) {
            this.list = list;
        }

        public String getOcrText() {
            return ocrText;
        }

        public void setOcrText(String ocrText) {
            this.ocrText = ocrText;
        }

        public static class ExpListEntity implements Serializable {
            /**
             * type is a primitive int, so a row whose type was never set reads as 0, not null.
             */
            private int type;
            private String topicId;
            /**
             * kId is reached through getkId and setkId, with the lower-case k kept in the accessor
             * names.
             */
            private String kId;
            private String subject;
            private String content;
            private String contentHtml;
            private String knowledgePoint;
            /**
             * Starts false on every new row and only setIsReservaed changes it; the flag lives on
             * the row object, so rows rebuilt from new data start at false again.
             */
            private boolean isReservaed;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTopicId() {
                return topicId;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContentHtml() {
                return contentHtml;
            }

            public void setContentHtml(String contentHtml) {
                this.contentHtml = contentHtml;
            }

            public String getKnowledgePoint() {
                return knowledgePoint;
            }

            public void setKnowledgePoint(String knowledgePoint) {
                this.knowledgePoint = knowledgePoint;
            }

            public void setIsReservaed(boolean isReservaed) {
                this.isReservaed = isReservaed;
            }
            public String getkId() {
                return kId;
            }
            public void setkId(String kId) {
                this.kId = kId;
            }
            public boolean isReservaed() {
                return isReservaed;
            }
        }
    }
}
