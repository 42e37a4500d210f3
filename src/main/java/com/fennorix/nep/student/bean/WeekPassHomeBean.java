/*
 * Models a response with a result code, a message, a time and a data block. The data block groups
 * an error summary, two course lists of the same element type and an ad list. The outer class and
 * DataBean are plain holders that do not implement Parcelable, even though the Android parcel
 * types are imported; only the three innermost types do. Each of those writes its fields to a
 * Parcel in a fixed order and reads them back in the same order through its protected Parcel
 * constructor, which its CREATOR calls. Parcel values carry no names, so that order is the whole
 * format.
 */
package com.fennorix.nep.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Not Parcelable itself, so a whole response cannot be put into a Bundle or Intent as a
 * Parcelable; only the nested items can.
 */
public class WeekPassHomeBean  {

    private String resCode;
    /**
     * Null until it is set, and getData returns it as is, so callers must check it before reaching
     * the lists inside.
     */
    private DataBean data;
    private String currTime;
    private String resMsg;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public static class DataBean {

        private ErrInfoBean errInfo;
        /**
         * ztList and tbList share the ListInfoBean element type, so the same element code,
         * including its parcel format, applies to both lists.
         */
        private List<ListInfoBean> ztList;
        private List<ListInfoBean> tbList;
        private List<AdsBean> ads;


        public ErrInfoBean getErrInfo() {
            return errInfo;
        }

        public void setErrInfo(ErrInfoBean errInfo) {
            this.errInfo = errInfo;
        }

        public List<ListInfoBean> getZtList() {
            return ztList;
        }

        public void setZtList(List<ListInfoBean> ztList) {
            this.ztList = ztList;
        }

        public List<ListInfoBean> getTbList() {
            return tbList;
        }

        public void setTbList(List<ListInfoBean> tbList) {
            this.tbList = tbList;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        /**
         * Two-value error summary. Both values are text, so any arithmetic on them needs parsing
         * by the reader.
         */
        public static class ErrInfoBean implements Parcelable {

            private String wrongSum;
            private String questionSum;

            /**
             * Used when building instances directly; the Parcel constructor below is the one used
             * when unparcelling.
             */
            public ErrInfoBean() {
            }

            /**
             * Reads questionSum before wrongSum, which is the reverse of the declaration order but
             * matches writeToParcel. The two must stay in step, or the values come back swapped.
             */
            protected ErrInfoBean(Parcel in) {
                questionSum = in.readString();
                wrongSum = in.readString();
            }

            /**
             * Required by the Parcelable contract: Android looks up this public static field by
             * name to rebuild instances and to allocate arrays of them.
             */
            public static final Creator<ErrInfoBean> CREATOR = new Creator<ErrInfoBean>() {
                @Override
                public ErrInfoBean createFromParcel(Parcel in) {
                    return new ErrInfoBean(in);
                }

                @Override
                public ErrInfoBean[] newArray(int size) {
                    // Allocates an array of the given size filled with nulls; each element is
                    // created separately through createFromParcel.
                    return new ErrInfoBean[size];
                }
            };

            public String getWrongSum() {
                return wrongSum;
            }

            public void setWrongSum(String wrongSum) {
                this.wrongSum = wrongSum;
            }

            public String getQuestionSum() {
                return questionSum;
            }

            public void setQuestionSum(String questionSum) {
                this.questionSum = questionSum;
            }

            @Override
            public int describeContents() {
                // Zero means no file descriptors are among the written values, which holds because
                // only strings are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes questionSum first and wrongSum second; any change here needs the same
                // change in the Parcel constructor.
                dest.writeString(questionSum);
                dest.writeString(wrongSum);
            }
        }

        /**
         * Course entry used by both ztList and tbList. It keeps courseId and coursesId as two
         * separate fields, and both travel through the parcel.
         */
        public static class ListInfoBean implements Parcelable {

            private String advertiseResId;
            private String classStartTime;
            private String coursesId;
            private String courseTitle;
            private String gradeId;
            private String subjectId;
            private String buyCount;
            private String courseId;
            private String courseType;

            /**
             * These courseId accessors sit above the constructors but are ordinary field reads and
             * writes; courseId is distinct from coursesId.
             */
            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public ListInfoBean() {
            }

            /**
             * Makes nine reads in the exact order writeToParcel writes them, with courseId read
             * before coursesId. A new field must be added at the same position on both sides, or
             * every later value shifts into the wrong field.
             */
            protected ListInfoBean(Parcel in) {
                advertiseResId = in.readString();
                classStartTime = in.readString();
                courseId = in.readString();
                coursesId = in.readString();
                courseTitle = in.readString();
                gradeId = in.readString();
                subjectId = in.readString();
                buyCount = in.readString();
                courseType = in.readString();
            }

            public static final Creator<ListInfoBean> CREATOR = new Creator<ListInfoBean>() {
                @Override
                public ListInfoBean createFromParcel(Parcel in) {
                    return new ListInfoBean(in);
                }

                @Override
                public ListInfoBean[] newArray(int size) {
                    return new ListInfoBean[size];
                }
            };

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

            public String getCoursesId() {
                return coursesId;
            }

            public void setCoursesId(String coursesId) {
                this.coursesId = coursesId;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public void setCourseTitle(String courseTitle) {
                this.courseTitle = courseTitle;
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

            public String getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(String buyCount) {
                this.buyCount = buyCount;
            }

            public String getCourseType() {
                return courseType;
            }

            public void setCourseType(String courseType) {
                this.courseType = courseType;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order here defines the format the Parcel constructor reads back:
                // advertiseResId, classStartTime, courseId, coursesId, courseTitle, gradeId,
                // subjectId, buyCount, courseType.
                dest.writeString(advertiseResId);
                dest.writeString(classStartTime);
                dest.writeString(courseId);
                dest.writeString(coursesId);
                dest.writeString(courseTitle);
                dest.writeString(gradeId);
                dest.writeString(subjectId);
                dest.writeString(buyCount);
                dest.writeString(courseType);
            }
        }

        public static class AdsBean implements Parcelable {

            private String adUrl;
            private String adText;

            public AdsBean() {
            }

            /**
             * Reads adText first and adUrl second, matching writeToParcel rather than the order in
             * which the fields are declared.
             */
            protected AdsBean(Parcel in) {
                adText = in.readString();
                adUrl = in.readString();
            }

            public static final Creator<AdsBean> CREATOR = new Creator<AdsBean>() {
                @Override
                public AdsBean createFromParcel(Parcel in) {
                    return new AdsBean(in);
                }

                @Override
                public AdsBean[] newArray(int size) {
                    return new AdsBean[size];
                }
            };

            public String getAdUrl() {
                return adUrl;
            }

            public void setAdUrl(String adUrl) {
                this.adUrl = adUrl;
            }

            public String getAdText() {
                return adText;
            }

            public void setAdText(String adText) {
                this.adText = adText;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // adText goes first. Swapping these two lines without changing the constructor
                // would swap text and URL on the receiving side.
                dest.writeString(adText);
                dest.writeString(adUrl);
            }
        }
    }


}
