/*
 * Holds a school name and id plus a choice flag.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class SearchSchoolBean implements Serializable {

    private String schoolname;

    private String schoolid;

    /**
     * A primitive boolean, so it reads false until setIsChoose sets it; it has no null state,
     * unlike the two strings.
     */
    private boolean isChoose;


    public String getSchoolid() {
        return schoolid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }
}
