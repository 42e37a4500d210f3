/*
 * Extends HttpCallback with a success signal for a submitted lesson adjustment.
 */
package com.fennorix.nep.student.business.courseforme.courseAdjustFunction;

import com.fennorix.android.base.HttpCallback;

public interface CourseAdjustCallback extends HttpCallback {
    void onSuccess();
}
