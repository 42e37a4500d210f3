/*
 * Shows a single-choice list with one numbered row per album item and reports taps on a different
 * row. setAlbumList and setCurrentIndex may be called before the view exists: they store the data
 * and call refresh, which does nothing until onListCreated runs and refreshes again. currentIndex
 * is shared by the setter and the click handler, which updates it before telling the listener.
 */
package com.fennorix.nep.student.common.video.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fennorix.nep.student.R;
import com.zalrerex.sdk.module.AlbumItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 回看专辑的视频列表：当前视频为选中项，点另一项换着播
 */
public class PlaybackAlbumFragment extends PlaybackListFragment {
    private List<AlbumItemEntity> albumList = new ArrayList<>();
    /**
     * Starts at 0, so the first row is checked until told otherwise.
     */
    private int currentIndex;
    private OnAlbumSelectListener onAlbumSelectListener;

    public interface OnAlbumSelectListener {
        void onAlbumSelected(int index);
    }

    public static PlaybackAlbumFragment newInstance(String tag) {
        PlaybackAlbumFragment fragment = new PlaybackAlbumFragment();
        fragment.setArguments(args(tag));
        return fragment;
    }

    public void setOnAlbumSelectListener(OnAlbumSelectListener listener) {
        this.onAlbumSelectListener = listener;
    }

    public void setAlbumList(List<AlbumItemEntity> albumList) {
        // Null becomes an empty list, so refresh can always iterate.
        this.albumList = albumList == null ? new ArrayList<AlbumItemEntity>() : albumList;
        refresh();
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
        refresh();
    }

    @Override
    int getEmptyText() {
        return R.string.playback_album_empty;
    }

    @Override
    void onListCreated() {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the current row, or any tap with no listener set, changes nothing, not
                // even currentIndex.
                if (position != currentIndex && onAlbumSelectListener != null) {
                    currentIndex = position;
                    onAlbumSelectListener.onAlbumSelected(position);
                }
            }
        });
        refresh();
    }

    private void refresh() {
        // With no list yet, or no activity, there is no context for getString and the adapter, so
        // wait for onListCreated.
        if (listView == null || getActivity() == null) {
            return;
        }
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < albumList.size(); i++) {
            // Labels are 1-based, so index 0 shows as item 1; only the size of albumList is used,
            // not its entries.
            labels.add(getString(R.string.playback_album_item, i + 1));
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, labels));
        // An out-of-range index, such as 5 with three items, leaves no row checked.
        if (currentIndex >= 0 && currentIndex < labels.size()) {
            listView.setItemChecked(currentIndex, true);
        }
    }
}
