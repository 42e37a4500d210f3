/*
 * Builds each tab's view in code: a list filling a frame, with a centred text overlay that shows
 * only when the list has no items. Subclasses supply the text through getEmptyText and may finish
 * setting up the list in onListCreated.
 */
package com.fennorix.nep.student.common.video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 播放页标签页的共同部分：一个列表，没有内容时显示提示文字
 */
abstract class PlaybackListFragment extends Fragment {
    static final String ARG_TAG = "tag";
    protected ListView listView;
    protected TextView emptyView;

    /**
     * Stored under ARG_TAG; nothing here reads it back.
     */
    static Bundle args(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TAG, tag);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(getEmptyText());
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The ListView hides the overlay while its adapter has items and shows it otherwise,
        // including when no adapter is set.
        listView.setEmptyView(emptyView);
        // Runs after listView exists but before root is returned, so getView() is still null
        // inside subclasses.
        onListCreated();
        return root;
    }

    /** 列表为空时的提示文字资源 */
    abstract int getEmptyText();

    void onListCreated() {
    }
}
