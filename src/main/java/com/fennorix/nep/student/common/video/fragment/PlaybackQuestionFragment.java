/*
 * Question-history tab that adds only its empty-list text to the shared list page.
 */
package com.fennorix.nep.student.common.video.fragment;

import com.fennorix.nep.student.R;

/**
 * 回看的提问记录标签页
 */
public class PlaybackQuestionFragment extends PlaybackListFragment {

    /**
     * Use this instead of the constructor so the tag argument is set.
     */
    public static PlaybackQuestionFragment newInstance(String tag) {
        PlaybackQuestionFragment fragment = new PlaybackQuestionFragment();
        fragment.setArguments(args(tag));
        return fragment;
    }

    @Override
    int getEmptyText() {
        return R.string.playback_question_empty;
    }
}
