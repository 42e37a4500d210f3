/*
 * Subclasses GradeDialog only to rename its listener type and its selection call, adding no
 * behaviour of its own in the code here.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.content.Context;

/**
 * The grade picker of the live home page: GradeDialog under the name the home page uses.
 */
public class GradeSelectDialog extends GradeDialog {

    /**
     * Adds no methods, so any OnGradeSelectListener is also an OnGradeSelectedListener that the
     * parent constructor accepts.
     */
    public interface OnGradeSelectListener extends OnGradeSelectedListener {
    }

    public GradeSelectDialog(Context context, OnGradeSelectListener listener) {
        super(context, listener);
    }

    /** Highlights the grade of that name; call it once the dialog is shown. */
    public void setSelectedGrade(String gradeName) {
        selectGrade(gradeName);
    }
}
