/*
 * Models a paged list response of lesson videos in three layers: a wrapper with code, message and
 * time, a DataBean with paging values and two item lists, and the items themselves. DataBean and
 * its items implement Parcelable. Each writes and reads its fields in one fixed order so it can be
 * flattened into a Parcel and rebuilt through its CREATOR. Paging values are kept as strings and
 * must be converted before any arithmetic.
 */
package com.fennorix.nep.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements neither Parcelable nor Serializable; only the DataBean it holds can go into a Parcel.
 */
public class LearnKnowhowListBean {
    private String currTime;
    private String resCode;
    private String resMsg;
    private DataBean data;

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

    /**
     * Parcelable page of results. list and explainVideo hold the same item type but travel through
     * a Parcel in two different encodings.
     */
    public static class DataBean implements Parcelable {

        private String pageSize;
        private String countSize;
        private String currPage;
        private String totalPages;
        private List<LearnKnowhowItemBean> list;
        private List<LearnKnowhowItemBean> explainVideo;

        /**
         * No-argument constructor for building a page with setters; every field starts null.
         */
        public DataBean() {
        }

        /**
         * Reads must follow writeToParcel exactly: pageSize, countSize, currPage, totalPages, then
         * list, then explainVideo. Reordering either side moves every value into the wrong field
         * without any error.
         */
        protected DataBean(Parcel in) {
            pageSize = in.readString();
            countSize = in.readString();
            currPage = in.readString();
            totalPages = in.readString();
            // list is created here before readList fills it, so after unparceling it is never
            // null, even when the written list was empty.
            list = new ArrayList<>();
            // readList needs a class loader that can find LearnKnowhowItemBean, because writeList
            // stores each element along with its class name.
            in.readList(list, LearnKnowhowItemBean.class.getClassLoader());
            // explainVideo comes from createTypedArrayList, which rebuilds items through CREATOR
            // without class names, matching writeTypedList in writeToParcel.
            explainVideo = in.createTypedArrayList(LearnKnowhowItemBean.CREATOR);
        }

        /**
         * The platform finds this public static CREATOR field by name when rebuilding a DataBean
         * from a Parcel; renaming or removing it makes unparceling fail.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getCountSize() {
            return countSize;
        }

        public String getCurrPage() {
            return currPage;
        }

        public List<LearnKnowhowItemBean> getExplainVideo() {
            return explainVideo;
        }

        public List<LearnKnowhowItemBean> getList() {
            return list;
        }

        public String getPageSize() {
            return pageSize;
        }

        public String getTotalPages() {
            return totalPages;
        }

        public void setCountSize(String countSize) {
            this.countSize = countSize;
        }

        public void setCurrPage(String currPage) {
            this.currPage = currPage;
        }

        public void setExplainVideo(List<LearnKnowhowItemBean> explainVideo) {
            this.explainVideo = explainVideo;
        }

        public void setList(List<LearnKnowhowItemBean> list) {
            this.list = list;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPages(String totalPages) {
            this.totalPages = totalPages;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(pageSize);
            parcel.writeString(countSize);
            parcel.writeString(currPage);
            parcel.writeString(totalPages);
            // writeList and writeTypedList produce different layouts. Changing either call
            // requires the matching readList or createTypedArrayList in the Parcel constructor to
            // change with it.
            parcel.writeList(list);
            parcel.writeTypedList(explainVideo);
        }

        /**
         * Parcelable item made of nine string fields, all written and read in one fixed order.
         */
        public static class LearnKnowhowItemBean implements Parcelable {
            /**
             * topics : 函数、集合与线性规划
             * classStartTime : 2016-01-02
             * subjectId : 102
             * videoId : 43
             * theme : 分科教学线性规划
             * knowLedgePoints :
             */

            private String topics;
            private String classStartTime;
            private String gradeId;
            private String subjectId;
            private String theme;
            private String videoId;
            private String courseResId;
            private String knowledgePoints;

            private String videoType;//1：考点，2：知识点

            /**
             * Empty item for filling through setters; all fields start null.
             */
            public LearnKnowhowItemBean() {
            }

            /**
             * Read order is topics, classStartTime, gradeId, subjectId, theme, videoId,
             * courseResId, knowledgePoints, videoType. It must match writeToParcel field for field.
             */
            protected LearnKnowhowItemBean(Parcel in) {
                topics = in.readString();
                classStartTime = in.readString();
                gradeId = in.readString();
                subjectId = in.readString();
                theme = in.readString();
                videoId = in.readString();
                courseResId = in.readString();
                knowledgePoints = in.readString();
                videoType = in.readString();
            }

            /**
             * Also used by createTypedArrayList in DataBean to rebuild each explainVideo element.
             */
            public static final Creator<LearnKnowhowItemBean> CREATOR = new Creator<LearnKnowhowItemBean>() {
                @Override
                public LearnKnowhowItemBean createFromParcel(Parcel in) {
                    return new LearnKnowhowItemBean(in);
                }

                @Override
                public LearnKnowhowItemBean[] newArray(int size) {
                    return new LearnKnowhowItemBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public String getClassStartTime() {
                return classStartTime;
            }

            public String getCourseResId() {
                return courseResId;
            }

            public String getGradeId() {
                return gradeId;
            }

            public String getKnowledgePoints() {
                return knowledgePoints;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public String getTheme() {
                return theme;
            }

            public String getTopics() {
                return topics;
            }

            public String getVideoId() {
                return videoId;
            }

            /**
             * videoType is text, so its values are compared as the strings "1" and "2", not as
             * numbers.
             */
            public String getVideoType() {
                return videoType;
            }

            public void setClassStartTime(String classStartTime) {
                this.classStartTime = classStartTime;
            }

            public void setCourseResId(String courseResId) {
                this.courseResId = courseResId;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public void setKnowledgePoints(String knowledgePoints) {
                this.knowledgePoints = knowledgePoints;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }

            public void setTopics(String topics) {
                this.topics = topics;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public void setVideoType(String videoType) {
                this.videoType = videoType;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(topics);
                dest.writeString(classStartTime);
                dest.writeString(gradeId);
                dest.writeString(subjectId);
                dest.writeString(theme);
                dest.writeString(videoId);
                dest.writeString(courseResId);
                dest.writeString(knowledgePoints);
                dest.writeString(videoType);
            }
        }
    }
}
