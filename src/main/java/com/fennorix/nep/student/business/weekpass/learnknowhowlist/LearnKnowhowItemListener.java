/*
 * Callbacks from list rows: a row click with a recommend flag, and a play-icon click.
 */
package com.fennorix.nep.student.business.weekpass.learnknowhowlist;

/**
 * 监听器
 */
public interface LearnKnowhowItemListener {
    void onItemClick(String videoId, String recommendName);
    void onExplainVideoLoaded(String videoId);
}
