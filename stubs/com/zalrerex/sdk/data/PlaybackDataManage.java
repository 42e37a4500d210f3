// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): data.PlaybackDataManage. No playback data is loaded here: the album list is empty.
package com.zalrerex.sdk.data;

import com.zalrerex.sdk.module.AlbumItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PlaybackDataManage {

    private static PlaybackDataManage instance;

    private final List<AlbumItemEntity> albumList = new ArrayList<AlbumItemEntity>();

    public static synchronized PlaybackDataManage getInstance() {
        if (instance == null) {
            instance = new PlaybackDataManage();
        }
        return instance;
    }

    public List<AlbumItemEntity> getAlbumList() {
        return albumList;
    }
}
