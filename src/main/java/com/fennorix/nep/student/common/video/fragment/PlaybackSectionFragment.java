/*
 * Lists chapters through SectionAdapter and, on a tap, passes the chapter's time to the hosting
 * activity if it implements OnSeekListener. onListCreated builds the adapter over the sections
 * list, and onFinish hands that same list to the adapter again.
 */
package com.fennorix.nep.student.common.video.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.video.adapter.SectionAdapter;
import com.fennorix.nep.student.common.video.listener.FinishListener;
import com.zalrerex.sdk.module.ChapterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 回看的课件目录标签页：点一节跳到它的时间点
 */
public class PlaybackSectionFragment extends PlaybackListFragment implements FinishListener {
    private final List<ChapterEntity> sections = new ArrayList<>();
    private SectionAdapter adapter;
    private OnSeekListener onSeekListener;

    /** 跳到某个时间点（秒） */
    public interface OnSeekListener {
        void onSeek(long progress);
    }

    public static PlaybackSectionFragment newInstance(String tag) {
        PlaybackSectionFragment fragment = new PlaybackSectionFragment();
        fragment.setArguments(args(tag));
        return fragment;
    }

    @Override
    int getEmptyText() {
        return R.string.playback_section_empty;
    }

    @Override
    void onListCreated() {
        // If the activity does not implement it, taps do nothing.
        if (getActivity() instanceof OnSeekListener) {
            onSeekListener = (OnSeekListener) getActivity();
        }
        adapter = new SectionAdapter(getActivity(), sections);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChapterEntity chapter = sections.get(position);
                if (onSeekListener != null && chapter.getTime() != null) {
                    // The time string is parsed as a double and truncated, so 12.7 seeks to 12; a
                    // non-numeric value throws NumberFormatException.
                    onSeekListener.onSeek((long) Double.parseDouble(chapter.getTime()));
                }
            }
        });
    }

    /** 目录页被选中时刷新列表 */
    @Override
    public void onFinish() {
        // Before the view is created there is no adapter, and this does nothing.
        if (adapter != null) {
            adapter.setSections(sections);
        }
    }
}
