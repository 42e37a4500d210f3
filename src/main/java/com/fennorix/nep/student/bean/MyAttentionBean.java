/*
 * Describes one followed organization with its ids, name, avatar id, description and three counts,
 * exposed through setters and getters that perform no checks.
 */
package com.fennorix.nep.student.bean;

public class MyAttentionBean {

    /**
     * attentionObjId : 关注对象ID
     * orgName : 机构昵称
     * imgId : 机构头像
     * studentNum : 学生数量
     * teacherNum : 老师数量
     * courseNum : 上架课程数
     * title : 机构简介
     * id : 机构id
     */

    private String attentionObjId;
    private String orgName;
    private String imgId;
    /**
     * The counts are primitive ints, so a count that was never set stays 0 rather than null. A
     * missing studentNum and a real zero therefore look the same, and getStudentNum() returns 0 in
     * both cases.
     */
    private int studentNum;
    private int teacherNum;
    private int courseNum;
    private String title;
    /**
     * attentionObjId and id are kept apart; neither setter touches the other field.
     */
    private String id;

    public void setAttentionObjId(String attentionObjId) {
        this.attentionObjId = attentionObjId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public void setTeacherNum(int teacherNum) {
        this.teacherNum = teacherNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttentionObjId() {
        return attentionObjId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getImgId() {
        return imgId;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public int getTeacherNum() {
        return teacherNum;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
