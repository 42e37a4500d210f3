/*
 * Callback a view implements to learn that an achievement was saved.
 */
package com.fennorix.nep.student.business.learningplan.constitute;

import com.fennorix.android.base.BaseView;

public interface AchievementView extends BaseView {
    void onAchievementSaved(String achievement);
}
