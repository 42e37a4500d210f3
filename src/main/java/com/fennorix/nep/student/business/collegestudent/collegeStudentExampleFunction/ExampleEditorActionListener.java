/*
 * Starts a fresh search when the keyboard's search key is pressed. The trimmed keyword is stored
 * on the activity together with page 1, then TeacherPresenter is called with the activity's
 * current filters.
 */
package com.fennorix.nep.student.business.collegestudent.collegeStudentExampleFunction;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fennorix.android.util.ActivityUtil;

/**
 * The keyboard's search key searches page 1 for the typed keyword.
 */
class ExampleEditorActionListener implements TextView.OnEditorActionListener {

    private CollegeStudentExampleActivity activity;

    ExampleEditorActionListener(CollegeStudentExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for other actions leaves them to the editor's own handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        ActivityUtil.hideKeyboard(activity);
        // Restarting at page "1" makes TeacherPresenter replace the rows instead of appending
        // them.
        activity.pageIndex = 1;
        // The keyword is stored on the activity so later refresh and load-more calls reuse it.
        activity.keyword = activity.keywordEdit.getText().toString().trim();
        activity.teacherPresenter.loadData("" + activity.pageIndex, activity.courseType, activity.gradeId,
                activity.sortType, activity.keyword);
        return true;
    }
}
