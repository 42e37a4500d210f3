/*
 * Read-only response shape for a course list: an outer envelope holds a DataBean whose list holds
 * CourseInfoBean rows. No setters or constructors exist, so fields can be filled only by
 * reflection, for example by a JSON mapper, and stay null otherwise.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

/**
 * 专业课程列表
 */
public class ProfessionCourseListBean {
    /**
     * resCode and resMsg have no getters, so callers cannot read the status from this object.
     */
    private String resCode;
    private String resMsg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CourseInfoBean> list;

        public List<CourseInfoBean> getList() {
            return list;
        }

        public static class CourseInfoBean {
            private String courseId;
            private String courseTitle;
            private String advertiseResId;
            private String gradeId;
            private String subjectId;
            private String videoNum;

            public String getCourseId() {
                return courseId;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public String getAdvertiseResId() {
                return advertiseResId;
            }

            public String getGradeId() {
                return gradeId;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public String getVideoNum() {
                return videoNum;
            }
        }
    }
}
