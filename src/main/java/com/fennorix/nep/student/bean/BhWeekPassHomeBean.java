/*
 * Read-only model of one response: resCode and resMsg beside a data object holding the student's
 * details, a homework list and untyped knowledge points. The outer classes have only getters and
 * never assign their fields, so every value comes from whatever builds the object from the
 * response. HomeworksBean alone is mutable and Parcelable. Its Parcel constructor and
 * writeToParcel must keep the same field order so that a homework can travel inside an Intent or
 * Bundle.
 */
package com.fennorix.nep.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 班海学生周卡首页数据：学生信息、近期作业与可看的知识点课程
 */
public class BhWeekPassHomeBean {
    /**
     * The status code and message are kept as strings; nothing here interprets them.
     */
    private String resCode;
    private String resMsg;
    private DataBean data;

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These fields keep whatever the builder supplied, null included; the getters return them
         * unchanged.
         */
        private UserInfoBean user;
        private List<HomeworksBean> homeworks;
        /**
         * Elements are plain Object, so callers must check each element's type before use.
         */
        private List<Object> knowledgePoints;

        public UserInfoBean getUser() {
            return user;
        }

        public List<HomeworksBean> getHomeworks() {
            return homeworks;
        }

        public List<Object> getKnowledgePoints() {
            return knowledgePoints;
        }

        public static class UserInfoBean {
            private String trueName;
            private String gradeId;
            private String className;
            private String teacherName;
            private String schoolName;

            public String getTrueName() {
                return trueName;
            }

            public String getGradeId() {
                return gradeId;
            }

            public String getClassName() {
                return className;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getSchoolName() {
                return schoolName;
            }
        }

        /**
         * 一次作业的答题情况；经 Intent 以 Parcel 传给答案页，写与读的字段顺序须一致
         */
        public static class HomeworksBean implements Parcelable {
            /**
             * Adding a field means writing it in writeToParcel and reading it in the Parcel
             * constructor at the same position.
             */
            private String homeworkAnswerID;
            private String homeworkPlatformId;
            private String homeworkTitle;
            private String uploadTime;
            /**
             * The only array field. It is written with writeStringArray and read back with
             * createStringArray, which keeps length and order and gives null back for a null
             * array.
             */
            private String[] objectiveAnswers;
            /**
             * Rates and counts are strings; no number format is enforced here.
             */
            private String correctRate;
            private String errorNum;
            private String videoId;
            private String subjectId;

            /**
             * No-argument constructor for building an instance field by field through the setters.
             */
            public HomeworksBean() {
            }

            /**
             * Reads in exactly the order writeToParcel writes. A mismatch shifts every later value
             * into the wrong field without raising an error.
             */
            protected HomeworksBean(Parcel in) {
                homeworkAnswerID = in.readString();
                homeworkPlatformId = in.readString();
                homeworkTitle = in.readString();
                uploadTime = in.readString();
                objectiveAnswers = in.createStringArray();
                correctRate = in.readString();
                errorNum = in.readString();
                videoId = in.readString();
                subjectId = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Null strings survive the round trip, since writeString records null and
                // readString returns it.
                dest.writeString(homeworkAnswerID);
                dest.writeString(homeworkPlatformId);
                dest.writeString(homeworkTitle);
                dest.writeString(uploadTime);
                dest.writeStringArray(objectiveAnswers);
                dest.writeString(correctRate);
                dest.writeString(errorNum);
                dest.writeString(videoId);
                dest.writeString(subjectId);
            }

            @Override
            public int describeContents() {
                // 0 because the bean holds no file descriptors.
                return 0;
            }

            /**
             * Parcelable requires this static CREATOR; without it, unparcelling this class fails
             * at runtime.
             */
            public static final Creator<HomeworksBean> CREATOR = new Creator<HomeworksBean>() {
                @Override
                public HomeworksBean createFromParcel(Parcel in) {
                    return new HomeworksBean(in);
                }

                @Override
                public HomeworksBean[] newArray(int size) {
                    // Used when an array of these beans is unparcelled; the new array's slots
                    // start null.
                    return new HomeworksBean[size];
                }
            };

            public String getHomeworkAnswerID() {
                return homeworkAnswerID;
            }

            public void setHomeworkAnswerID(String homeworkAnswerID) {
                this.homeworkAnswerID = homeworkAnswerID;
            }

            public String getHomeworkPlatformId() {
                return homeworkPlatformId;
            }

            public void setHomeworkPlatformId(String homeworkPlatformId) {
                this.homeworkPlatformId = homeworkPlatformId;
            }

            public String getHomeworkTitle() {
                return homeworkTitle;
            }

            public void setHomeworkTitle(String homeworkTitle) {
                this.homeworkTitle = homeworkTitle;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }

            /**
             * Returns the array itself, not a copy, so changes made through it alter this bean and
             * anything later parcelled from it.
             */
            public String[] getObjectiveAnswers() {
                return objectiveAnswers;
            }

            public void setObjectiveAnswers(String[] objectiveAnswers) {
                this.objectiveAnswers = objectiveAnswers;
            }

            public String getCorrectRate() {
                return correctRate;
            }

            public void setCorrectRate(String correctRate) {
                this.correctRate = correctRate;
            }

            public String getErrorNum() {
                return errorNum;
            }

            public void setErrorNum(String errorNum) {
                this.errorNum = errorNum;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }
        }
    }
}
