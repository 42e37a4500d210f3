/*
 * Receives the parsed medal groups after a successful request; failures never call it.
 */
package com.fennorix.nep.student.business.honor;

import com.fennorix.nep.student.bean.HonorWallBean;

/**
 * Callback of the medal screen for the data its presenter loads.
 */
public interface HonorWallView {

    void onDataLoaded(HonorWallBean data);
}
