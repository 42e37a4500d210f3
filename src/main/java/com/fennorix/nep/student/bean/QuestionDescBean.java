/*
 * Serializable holder for one question and its answers: the question's own fields sit on the outer
 * object, and each answer is a QuesAnswer kept in quesAnswers. QuesAnswer is an inner, non-static
 * class, so every answer is tied to the question object that created it and cannot exist without
 * one. All fields are Strings, String arrays or the list, with no checks, so anything not set
 * stays null.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A student's question in a reading-companion order with the tutors' answers to it (question detail screen).
 */
public class QuestionDescBean implements Serializable {

    private String title;
    private String stuName;
    private String sendUserID;
    private String companionLevelId;
    private String subject;
    private String createTime;
    private String content;
    /**
     * getImgID and setImgID hand back and keep the same array object, so changing an element after
     * a set or get changes this bean's pictures too.
     */
    private String[] imgID;
    /**
     * Holds the answers in whatever order the list has; nothing here sorts them or checks that
     * each answer was created from this question.
     */
    private List<QuesAnswer> quesAnswers;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getSendUserID() {
        return sendUserID;
    }

    public void setSendUserID(String sendUserID) {
        this.sendUserID = sendUserID;
    }

    public String getCompanionLevelId() {
        return companionLevelId;
    }

    public void setCompanionLevelId(String companionLevelId) {
        this.companionLevelId = companionLevelId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getImgID() {
        return imgID;
    }

    public void setImgID(String[] imgID) {
        this.imgID = imgID;
    }

    public List<QuesAnswer> getQuesAnswers() {
        return quesAnswers;
    }

    public void setQuesAnswers(List<QuesAnswer> quesAnswers) {
        this.quesAnswers = quesAnswers;
    }

    /** One answer to the question; made through questionDesc.new QuesAnswer(). */
    public class QuesAnswer implements Serializable {

        /**
         * Because QuesAnswer is an inner class, serializing an answer also writes its enclosing
         * QuestionDescBean, which in turn writes its whole quesAnswers list.
         */
        private String sendUserID;
        private String createTime;
        private String content;
        /**
         * receivedUserID sits beside sendUserID so one answer records both sides of the reply;
         * neither is checked against the outer question's sendUserID.
         */
        private String receivedUserID;
        private String teacherName;
        private String ppResId;
        /**
         * Same sharing rule as the question's imgID: the array is stored and returned as is, not
         * copied.
         */
        private String[] imgID;

        public String getSendUserID() {
            return sendUserID;
        }

        public void setSendUserID(String sendUserID) {
            this.sendUserID = sendUserID;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReceivedUserID() {
            return receivedUserID;
        }

        public void setReceivedUserID(String receivedUserID) {
            this.receivedUserID = receivedUserID;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getPpResId() {
            return ppResId;
        }

        public void setPpResId(String ppResId) {
            this.ppResId = ppResId;
        }

        public String[] getImgID() {
            return imgID;
        }

        public void setImgID(String[] imgID) {
            this.imgID = imgID;
        }

    }
}
