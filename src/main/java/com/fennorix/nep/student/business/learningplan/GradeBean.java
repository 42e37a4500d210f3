/*
 * Holds one selectable subject, its name and id, with a selection flag.
 */
package com.fennorix.nep.student.business.learningplan;

import java.io.Serializable;

public class GradeBean implements Serializable {

    private String subjectName;
    private String subjectID;
    private boolean isSelect;

    /**
     * Leaves isSelect false, so the subject starts unselected.
     */
    public GradeBean(String subjectName, String subjectID) {
        this.subjectName = subjectName;
        this.subjectID = subjectID;
    }

    /**
     * Lets the caller set the initial selection state, for example to restore earlier choices.
     */
    public GradeBean(String subjectName, String subjectID, boolean isSelected) {
        this.subjectName = subjectName;
        this.subjectID = subjectID;
        this.isSelect = isSelected;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
