/*
 * Receives the parsed medal list of one type after a successful request only.
 */
package com.fennorix.nep.student.business.honor;

import com.fennorix.nep.student.bean.HonorWallMoreBean;

/**
 * Callback of the medal screen for the data its presenter loads.
 */
public interface HonorWallMoreView {

    void onDataLoaded(HonorWallMoreBean data);
}
