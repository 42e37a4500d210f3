/*
 * Models a live course's detail response as a chain data → relationTbCourse → list of ListEntity,
 * each with a title, start time and duration as read-only strings.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播课程详情：关联的课程列表
 */
public class DirectDetailBean implements Serializable {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private RelationTbCourseEntity relationTbCourse;

        /**
         * Each link of the chain can be null, so reaching the list means null checks at data,
         * relationTbCourse and list in turn.
         */
        public RelationTbCourseEntity getRelationTbCourse() {
            return relationTbCourse;
        }

        public static class RelationTbCourseEntity implements Serializable {
            private List<ListEntity> list;

            public List<ListEntity> getList() {
                return list;
            }

            public static class ListEntity implements Serializable {
                private String courseTitle;
                private String classStartTime;
                /**
                 * duration and classStartTime are text, so any end-time arithmetic needs both
                 * parsed.
                 */
                private String duration;

                public String getCourseTitle() {
                    return courseTitle;
                }

                public String getClassStartTime() {
                    return classStartTime;
                }

                public String getDuration() {
                    return duration;
                }
            }
        }
    }
}
