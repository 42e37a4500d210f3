/*
 * Describes one course offer with eleven string fields and implements Parcelable, so it can travel
 * inside an Android Intent or Bundle. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR is the hook the platform uses to
 * call that constructor. The order is the only link between the two, so adding, removing or moving
 * a field means changing both methods the same way.
 */
package com.fennorix.nep.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SuperHomeOneToOneBean implements Parcelable {
    private String courseMode;

    private String duration;

    private String price;

    private String gradeId;

    private String subjectId;

    private String grade;

    private String subject;

    private String courseTitle;

    private String advertiseResId;

    private String courseId;

    private String courseType;

    /**
     * An empty constructor for building an instance in code and filling it through setters.
     */
    public SuperHomeOneToOneBean() {
    }

    /**
     * Reads the eleven strings in the exact order writeToParcel wrote them; a mismatch would put,
     * say, price into duration with no error. readString returns null where null was written, so
     * unset fields survive the round trip.
     */
    protected SuperHomeOneToOneBean(Parcel in) {
        courseMode = in.readString();
        duration = in.readString();
        price = in.readString();
        gradeId = in.readString();
        subjectId = in.readString();
        grade = in.readString();
        subject = in.readString();
        courseTitle = in.readString();
        advertiseResId = in.readString();
        courseId = in.readString();
        courseType = in.readString();
    }

    /**
     * The public static field Parcelable requires. createFromParcel delegates to the protected
     * constructor, and newArray returns a typed array of the requested size with every slot null.
     */
    public static final Creator<SuperHomeOneToOneBean> CREATOR = new Creator<SuperHomeOneToOneBean>() {
        @Override
        public SuperHomeOneToOneBean createFromParcel(Parcel in) {
            return new SuperHomeOneToOneBean(in);
        }

        @Override
        public SuperHomeOneToOneBean[] newArray(int size) {
            return new SuperHomeOneToOneBean[size];
        }
    };

    public String getAdvertiseResId() {
        return advertiseResId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseMode() {
        return courseMode;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getDuration() {
        return duration;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getPrice() {
        return price;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setAdvertiseResId(String advertiseResId) {
        this.advertiseResId = advertiseResId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseMode(String courseMode) {
        this.courseMode = courseMode;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseMode);
        dest.writeString(duration);
        dest.writeString(price);
        dest.writeString(gradeId);
        dest.writeString(subjectId);
        dest.writeString(grade);
        dest.writeString(subject);
        dest.writeString(courseTitle);
        dest.writeString(advertiseResId);
        dest.writeString(courseId);
        dest.writeString(courseType);
    }
}
