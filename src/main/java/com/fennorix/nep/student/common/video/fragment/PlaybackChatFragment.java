/*
 * Chat-history tab that adds only its empty-list text to the shared list page.
 */
package com.fennorix.nep.student.common.video.fragment;

import com.fennorix.nep.student.R;

/**
 * 回看的聊天记录标签页
 */
public class PlaybackChatFragment extends PlaybackListFragment {

    /**
     * Use this instead of the constructor so the tag is in the arguments.
     */
    public static PlaybackChatFragment newInstance(String tag) {
        PlaybackChatFragment fragment = new PlaybackChatFragment();
        fragment.setArguments(args(tag));
        return fragment;
    }

    @Override
    int getEmptyText() {
        return R.string.playback_chat_empty;
    }
}
