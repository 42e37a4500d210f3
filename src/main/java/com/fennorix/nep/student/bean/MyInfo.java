/*
 * Keeps a user's id, name, head image URL, school, grade id and major as Strings; each is written
 * by a setter and read back unchanged by its getter, and unset fields stay null.
 */
package com.fennorix.nep.student.bean;

public class MyInfo {

    private String userId;
    private String username;
    /**
     * Stored as given, with no check that it is a well-formed URL, so code that loads it must
     * handle null or malformed text.
     */
    private String headImgUrl;
    private String school;
    private String gradeID;
    private String major;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getSchool() {
        return school;
    }

    public String getGradeID() {
        return gradeID;
    }

    public String getMajor() {
        return major;
    }
}
