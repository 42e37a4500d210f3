/*
 * Mirrors the saved-mistakes response: a result code and message wrap a data object whose list
 * holds one entry per saved question. The wrapper and its data object expose only getters, so
 * nothing outside can fill or change them through methods, while each entry has setters too. Only
 * the entries are Serializable, so a single entry can be handed to another screen in an Intent
 * extra but the wrapper cannot. Picture heights and widths are strings that must be parsed before
 * sizing any view.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的错题：题目图片（resId 及宽高）、学生作答图片（userAnswer 及宽高）与来源
 */
public class WeakPointBean {
    private String resCode;
    private String resMsg;
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity implements Serializable {
            /**
             * sourceId, topicSource and sourceDes describe where the question came from; topicId
             * identifies the question.
             */
            private String sourceId;
            private String topicId;
            private String topicSource;
            private String sourceDes;
            /**
             * Height and width of the answer picture as text; parse both before sizing a view, for
             * example "300" and "400" give a 3:4 height-to-width ratio.
             */
            private String aHeight;
            private String aWidth;
            /**
             * Answer time as text, not parsed here.
             */
            private String answerTime;
            /**
             * ID of the question picture, paired with tHeight and tWidth below.
             */
            private String resId;
            /**
             * Height and width of the question picture, stored as text like aHeight and aWidth.
             */
            private String tHeight;
            private String tWidth;
            /**
             * The student's answer picture, sized by aHeight and aWidth above.
             */
            private String userAnswer;

            public String getSourceId() {
                return sourceId;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public String getTopicId() {
                return topicId;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public String getTopicSource() {
                return topicSource;
            }

            public void setTopicSource(String topicSource) {
                this.topicSource = topicSource;
            }

            public String getSourceDes() {
                return sourceDes;
            }

            public void setSourceDes(String sourceDes) {
                this.sourceDes = sourceDes;
            }

            public String getAHeight() {
                return aHeight;
            }

            public void setaHeight(String aHeight) {
                this.aHeight = aHeight;
            }

            public String getAWidth() {
                return aWidth;
            }

            public void setaWidth(String aWidth) {
                this.aWidth = aWidth;
            }

            public String getAnswerTime() {
                return answerTime;
            }

            public void setAnswerTime(String answerTime) {
                this.answerTime = answerTime;
            }

            public String getResId() {
                return resId;
            }

            public void setResId(String resId) {
                this.resId = resId;
            }

            public String getTHeight() {
                return tHeight;
            }

            public void settHeight(String tHeight) {
                this.tHeight = tHeight;
            }

            public String getTWidth() {
                return tWidth;
            }

            public void settWidth(String tWidth) {
                this.tWidth = tWidth;
            }

            public String getUserAnswer() {
                return userAnswer;
            }

            public void setUserAnswer(String userAnswer) {
                this.userAnswer = userAnswer;
            }
        }
    }
}
