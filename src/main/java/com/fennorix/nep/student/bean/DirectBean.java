/*
 * Models the live course list response. getData() gives a DataEntity holding the course entries
 * (ListEntity) and the category entries (TypeListEntity). Every level has setters as well as
 * getters, so lists can be replaced or edited after loading. ListEntity is Comparable by start
 * time, so a list of entries can be put in start order with Collections.sort.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播课程列表：课程条目与分类
 */
public class DirectBean implements Serializable {
    /**
     * data stays null when the response has none, so getData() needs checking before use.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Either list stays null when absent, so sorting or iterating needs a null check first.
         */
        private List<ListEntity> list;
        private List<TypeListEntity> typeList;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public List<TypeListEntity> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListEntity> typeList) {
            this.typeList = typeList;
        }

        public static class ListEntity implements Serializable, Comparable<ListEntity> {
            private String courseId;
            private String courseTitle;
            private String videoId;
            private String advertiseResId;
            /**
             * classStartTime must hold a decimal integer string, because compareTo parses it with
             * Long.valueOf. A null, empty or non-numeric value throws NumberFormatException during
             * sorting.
             */
            private String classStartTime;
            private String gradeId;
            private String subjectId;
            private String isToday;
            private String tbCourseType;

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public void setCourseTitle(String courseTitle) {
                this.courseTitle = courseTitle;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getAdvertiseResId() {
                return advertiseResId;
            }

            public void setAdvertiseResId(String advertiseResId) {
                this.advertiseResId = advertiseResId;
            }

            public String getClassStartTime() {
                return classStartTime;
            }

            public void setClassStartTime(String classStartTime) {
                this.classStartTime = classStartTime;
            }

            public String getGradeId() {
                return gradeId;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public String getIsToday() {
                return isToday;
            }

            public void setIsToday(String isToday) {
                this.isToday = isToday;
            }

            public String getTbCourseType() {
                return tbCourseType;
            }

            public void setTbCourseType(String tbCourseType) {
                this.tbCourseType = tbCourseType;
            }
            /** 按开课时间先后排序 */
            @Override
            public int compareTo(ListEntity another) {
                // Compares numerically, not as text. For "900" and "1500", text order would put
                // "1500" first, but the Long comparison yields a negative result, so 900 sorts
                // first. Equal times return 0, and Collections.sort, being stable, keeps such
                // entries in their existing order.
                return Long.valueOf(classStartTime).compareTo(Long.valueOf(another.classStartTime));
            }
        }

        /**
         * A category entry with its id, code and title; all three are settable, so categories can
         * also be built locally.
         */
        public static class TypeListEntity implements Serializable {
            private String id;
            private String typeCode;
            private String typeTitle;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTypeCode() {
                return typeCode;
            }

            public void setTypeCode(String typeCode) {
                this.typeCode = typeCode;
            }

            public String getTypeTitle() {
                return typeTitle;
            }

            public void setTypeTitle(String typeTitle) {
                this.typeTitle = typeTitle;
            }
        }
    }
}
