/*
 * Holds a response envelope made of a result code, a message, a time string and a data payload.
 * The payload is a list of typed entries, and each entry may carry a course object, a video
 * object, or both. The nesting DDHomeBean → DataEntity → TypeListEntity → CourseEntity or
 * VideoEntity follows the sample shape in the field comments, so renaming a field here breaks its
 * match with that shape. Every class in the tree is Serializable and has only getters and setters
 * with no checks. Any object field stays null until it is set. The whole tree can go through Java
 * serialization only if the List instances placed in it are serializable too.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This is the top of the tree. A caller reads getResCode and getResMsg for the outcome and getData
 * for the payload, which is null if nothing set it.
 */
public class DDHomeBean implements Serializable {

    /**
     * data : {"typeList":[{"course":{"classEndTime":"string","classStartTime":"string","courseId":"string","courseTitle":"string"},"des":"string","typeCode":"string","typeTitle":"string","url":"string","video":{"classStartTime":"string","courseId":"string","courseTitle":"string","videoId":"string"},"weight":"string"}]}
     * currTime : string
     * resCode : string
     * resMsg : string
     */

    private DataEntity data;
    /**
     * currTime, resCode and resMsg are kept as raw strings and nothing here parses them. A caller
     * that compares resCode or treats currTime as a time must do its own parsing and null checks.
     */
    private String currTime;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public DataEntity getData() {
        return data;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /**
     * Wrapper for the payload, so the entry list sits under a typeList key one level below data.
     */
    public static class DataEntity  implements Serializable{
        /**
         * May be null or empty. The getter returns the same list reference, so changes a caller
         * makes through it change this object.
         */
        private List<TypeListEntity> typeList;

        public List<TypeListEntity> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListEntity> typeList) {
            this.typeList = typeList;
        }

        /**
         * One element of typeList. course and video are separate optional objects, and nothing
         * here ties which one is set to typeCode, so readers must null-check each one.
         */
        public static class TypeListEntity implements Serializable {
            /**
             * course : {"classEndTime":"string","classStartTime":"string","courseId":"string","courseTitle":"string"}
             * des : string
             * typeCode : string
             * typeTitle : string
             * url : string
             * video : {"classStartTime":"string","courseId":"string","courseTitle":"string","videoId":"string"}
             * weight : string
             */

            private CourseEntity course;
            private String des;
            private String typeCode;
            private String typeTitle;
            private String url;
            private VideoEntity video;
            /**
             * weight is a String, not a number. Sorting entries by it as text would put "10"
             * before "9", so a caller that orders entries must parse it first.
             */
            private String weight;

            public CourseEntity getCourse() {
                return course;
            }

            public String getDes() {
                return des;
            }

            public String getTypeCode() {
                return typeCode;
            }

            public String getTypeTitle() {
                return typeTitle;
            }

            public String getUrl() {
                return url;
            }

            public VideoEntity getVideo() {
                return video;
            }

            public String getWeight() {
                return weight;
            }

            public void setCourse(CourseEntity course) {
                this.course = course;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public void setTypeCode(String typeCode) {
                this.typeCode = typeCode;
            }

            public void setTypeTitle(String typeTitle) {
                this.typeTitle = typeTitle;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVideo(VideoEntity video) {
                this.video = video;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            /**
             * Course details for an entry. Unlike VideoEntity it also has classEndTime, so it
             * carries both a start and an end value.
             */
            public static class CourseEntity implements Serializable {
                /**
                 * classEndTime : string
                 * classStartTime : string
                 * courseId : string
                 * courseTitle : string
                 */

                private String classEndTime;
                private String classStartTime;
                private String courseId;
                private String courseTitle;

                public String getClassEndTime() {
                    return classEndTime;
                }

                public String getClassStartTime() {
                    return classStartTime;
                }

                public String getCourseId() {
                    return courseId;
                }

                public String getCourseTitle() {
                    return courseTitle;
                }

                public void setClassEndTime(String classEndTime) {
                    this.classEndTime = classEndTime;
                }

                public void setClassStartTime(String classStartTime) {
                    this.classStartTime = classStartTime;
                }

                public void setCourseId(String courseId) {
                    this.courseId = courseId;
                }

                public void setCourseTitle(String courseTitle) {
                    this.courseTitle = courseTitle;
                }
            }

            /**
             * Video details for an entry. It shares classStartTime, courseId and courseTitle with
             * CourseEntity, adds videoId and has no end time. The two classes are not related by
             * inheritance, so code that handles both must read each one separately.
             */
            public static class VideoEntity implements Serializable {
                /**
                 * classStartTime : string
                 * courseId : string
                 * courseTitle : string
                 * videoId : string
                 */

                private String classStartTime;
                private String courseId;
                private String courseTitle;
                private String videoId;

                public String getClassStartTime() {
                    return classStartTime;
                }

                public String getCourseId() {
                    return courseId;
                }

                public String getCourseTitle() {
                    return courseTitle;
                }

                public String getVideoId() {
                    return videoId;
                }

                public void setClassStartTime(String classStartTime) {
                    this.classStartTime = classStartTime;
                }

                public void setCourseId(String courseId) {
                    this.courseId = courseId;
                }

                public void setCourseTitle(String courseTitle) {
                    this.courseTitle = courseTitle;
                }

                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }
            }
        }
    }
}
