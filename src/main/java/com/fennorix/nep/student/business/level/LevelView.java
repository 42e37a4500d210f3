/*
 * Screen contract: receives the parsed level response, or null on failure.
 */
package com.fennorix.nep.student.business.level;

import com.fennorix.android.base.BaseView;

public interface LevelView extends BaseView {

    void showLevel(LevelBean levelBean );
}
