/*
 * Receives the user's parsed medals after a successful request; never called on failure.
 */
package com.fennorix.nep.student.business.honor;

import com.fennorix.nep.student.bean.MyHonorBean;

/**
 * Callback of the medal screen for the data its presenter loads.
 */
public interface MyHonorView {

    void onHonorLoaded(MyHonorBean myHonorBean);
}
