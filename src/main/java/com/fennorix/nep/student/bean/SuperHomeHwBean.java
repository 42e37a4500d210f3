/*
 * Holder for one item of nine String fields that can travel both by Java serialization and as an
 * Android Parcel. writeToParcel writes the fields in a fixed order and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order; the public no-argument constructor
 * leaves every field null.
 */
package com.fennorix.nep.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 首页作业卡片的一项：课程、班级、开课时间、主题、年级、科目、报名人数、封面图
 */
public class SuperHomeHwBean implements Serializable, Parcelable {
    private String ptId;
    private String classId;
    private String ptCourseStatus;
    private String classStartTime;
    private String theme;
    private String gradeId;
    private String subjectId;
    private String bmNum;
    private String courseResId;

    public SuperHomeHwBean() {
    }

    /**
     * Reads must follow writeToParcel exactly, ptId first and courseResId last; adding a field
     * means adding it at the same spot in both, or every later value shifts into the wrong field.
     */
    protected SuperHomeHwBean(Parcel in) {
        ptId = in.readString();
        classId = in.readString();
        ptCourseStatus = in.readString();
        classStartTime = in.readString();
        theme = in.readString();
        gradeId = in.readString();
        subjectId = in.readString();
        bmNum = in.readString();
        courseResId = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances; newArray only
     * allocates an array of nulls of the asked size.
     */
    public static final Creator<SuperHomeHwBean> CREATOR = new Creator<SuperHomeHwBean>() {
        @Override
        public SuperHomeHwBean createFromParcel(Parcel in) {
            return new SuperHomeHwBean(in);
        }

        @Override
        public SuperHomeHwBean[] newArray(int size) {
            return new SuperHomeHwBean[size];
        }
    };

    public String getPtId() {
        return ptId;
    }

    public String getClassId() {
        return classId;
    }

    public String getPtCourseStatus() {
        return ptCourseStatus;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public String getTheme() {
        return theme;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getBmNum() {
        return bmNum;
    }

    public String getCourseResId() {
        return courseResId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects, which holds
        // since only Strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ptId);
        dest.writeString(classId);
        dest.writeString(ptCourseStatus);
        dest.writeString(classStartTime);
        dest.writeString(theme);
        dest.writeString(gradeId);
        dest.writeString(subjectId);
        dest.writeString(bmNum);
        dest.writeString(courseResId);
    }
}
