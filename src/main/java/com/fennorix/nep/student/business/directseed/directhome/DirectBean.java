/*
 * Holds the data of the direct-home response that DirectActivity.showDirectHome renders: a server
 * time string and result fields at the top, and a DataBean with the renew flag, privilege text,
 * user info, today's live courses and the course sections. Every class here is a plain
 * getter/setter holder with no logic, and each nested class also implements Serializable, so the
 * whole tree can be serialized as one object.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import java.io.Serializable;
import java.util.List;

public class DirectBean implements Serializable {

    private DataBean data;
    /**
     * The server time as a string of epoch milliseconds. DirectActivity parses it with
     * Long.valueOf to date the today header, and only when todayLiveCourse has entries.
     */
    private String currTime;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public DataBean getData() {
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public static class DataBean implements Serializable {

        /**
         * Chooses the renew button text: "0" and "1" each have their own text, and any other
         * value, including null, gets a third.
         */
        private String isRenew;
        /**
         * Either plain text, or text split by "#" where the part between the first and second "#"
         * is shown in yellow, e.g. "ab#cd#ef" shows "abcdef" with "cd" highlighted.
         */
        private String privilegeDes;
        /**
         * Read only for users whose identity is not "-1". Its nickName fills the name field (null
         * or empty shows ""), and its ppResId is the second choice for the head image, after the
         * session's own id.
         */
        private UserInfoBean userInfo;
        /**
         * Each entry becomes one card in the horizontal today strip; a null or empty list hides
         * the whole today section.
         */
        private List<TodayLiveCourseBean> todayLiveCourse;
        /**
         * Order matters: each item view is tagged with its index here, and the click handlers look
         * the section up by that index.
         */
        private List<TypeListBean> typeList;

        public String getIsRenew() {
            return isRenew;
        }

        public String getPrivilegeDes() {
            return privilegeDes;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public List<TodayLiveCourseBean> getTodayLiveCourse() {
            return todayLiveCourse;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setIsRenew(String isRenew) {
            this.isRenew = isRenew;
        }

        public void setPrivilegeDes(String privilegeDes) {
            this.privilegeDes = privilegeDes;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public void setTodayLiveCourse(List<TodayLiveCourseBean> todayLiveCourse) {
            this.todayLiveCourse = todayLiveCourse;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        public static class UserInfoBean implements Serializable {

            private String grade;
            private String nickName;
            private String ppResId;

            public String getGrade() {
                return grade;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPpResId() {
                return ppResId;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setPpResId(String ppResId) {
                this.ppResId = ppResId;
            }
        }

        /**
         * One live course for today. onCourseClick reads its typeCode to choose the homework or
         * seeding detail screen, and copies courseId and courseTitle into the intent.
         */
        public static class TodayLiveCourseBean implements Serializable {

            private String classEndTime;
            private String classStartTime;
            private String courseId;
            private String courseTitle;
            private String typeCode;
            private String typeTitle;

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

            public String getTypeCode() {
                return typeCode;
            }

            public String getTypeTitle() {
                return typeTitle;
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

            public void setTypeCode(String typeCode) {
                this.typeCode = typeCode;
            }

            public void setTypeTitle(String typeTitle) {
                this.typeTitle = typeTitle;
            }
        }

        /**
         * One course section on the home screen. Its typeCode routes clicks ("7" to homework
         * screens, anything else to seeding screens), and its typeTitle becomes the "title" extra
         * of the seeding list and an entry in that list's section list.
         */
        public static class TypeListBean implements Serializable {

            /**
             * Used for clicks on the section's live item; when null, the detail screen still
             * opens, but without extras.
             */
            private CourseBean course;
            private String des;
            private String typeCode;
            private String typeTitle;
            private String url;
            private String weight;
            /**
             * Used for clicks on the section's on-demand item; when null, the detail screen opens
             * without extras.
             */
            private VideoBean video;

            public CourseBean getCourse() {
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

            public VideoBean getVideo() {
                return video;
            }

            public String getWeight() {
                return weight;
            }

            public void setCourse(CourseBean course) {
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

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            /**
             * Same fields as VideoBean except videoId. Only courseId and courseTitle are copied
             * into intents.
             */
            public static class CourseBean implements Serializable{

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
             * The on-demand counterpart of CourseBean. Its course id, title and videoId are copied
             * into the seeding detail intent.
             */
            public static class VideoBean implements Serializable {

                private String classEndTime;
                private String classStartTime;
                private String courseId;
                private String courseTitle;
                /**
                 * Forwarded twice: inside the ListEntity under "bean" and on its own as the
                 * "videoId" extra.
                 */
                private String videoId;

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

                public String getVideoId() {
                    return videoId;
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

                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }
            }
        }
    }
}
