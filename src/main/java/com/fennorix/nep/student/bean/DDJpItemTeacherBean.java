/*
 * Flat serializable holder for one teacher: an introduction picture id, an introduction video id,
 * a name and a teacher id. All are Strings that stay null until set, and the class serves as the
 * element type of DDJpItemBean's teachers list.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class DDJpItemTeacherBean implements Serializable {

    /**
     * The picture and video ids are set independently, so either may be null while the other is
     * present; check each one before using it.
     */
    private String introducePictureId;
    private String introduceVideoId;
    private String teachName;
    private String teacherId;

    public String getIntroducePictureId() {
        return introducePictureId;
    }

    public String getIntroduceVideoId() {
        return introduceVideoId;
    }

    public String getTeachName() {
        return teachName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setIntroducePictureId(String introducePictureId) {
        this.introducePictureId = introducePictureId;
    }

    public void setIntroduceVideoId(String introduceVideoId) {
        this.introduceVideoId = introduceVideoId;
    }

    public void setTeachName(String teachName) {
        this.teachName = teachName;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
