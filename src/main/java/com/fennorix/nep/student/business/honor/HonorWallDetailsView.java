/*
 * Receives a medal's parsed details after a successful request; never called on failure.
 */
package com.fennorix.nep.student.business.honor;

import com.fennorix.nep.student.bean.HonorWallDetailsBean;

/**
 * Callback of the medal screen for the data its presenter loads.
 */
public interface HonorWallDetailsView {

    void onDetailsLoaded(HonorWallDetailsBean bean);
}
