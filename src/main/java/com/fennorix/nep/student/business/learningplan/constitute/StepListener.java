/*
 * Lets a step fragment ask its host to move forward or back, passing itself.
 */
package com.fennorix.nep.student.business.learningplan.constitute;

import android.support.v4.app.Fragment;

public interface StepListener {
    void onNext(Fragment fragment);
    void back(Fragment fragment);
}
