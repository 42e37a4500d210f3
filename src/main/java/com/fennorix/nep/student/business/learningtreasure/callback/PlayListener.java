/*
 * Callback that receives the id of a video the user chose to play.
 */
package com.fennorix.nep.student.business.learningtreasure.callback;

public interface PlayListener {
    void onVideoPlay(String videoId);
}
