/*
 * Maps AppBarLayout scroll offsets to three states and reports each change once. An offset of 0
 * counts as expanded, and an absolute offset at or past the total scroll range counts as
 * collapsed. Anything in between is IDLE. onStateChanged fires only when the new state differs
 * from the stored one, and the new state is stored after the check.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, //展开
        COLLAPSED, //折叠
        IDLE //中间状态
    }

    /**
     * Starts as IDLE, so a first offset between the two ends triggers no callback.
     */
    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            // 展开
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            // 折叠
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            // 中间状态
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    // 实现状态改变控制事件
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
