// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): module.PlaybackInfo. Nothing is loaded here: no duration, no album.
package com.zalrerex.sdk.module;

public class PlaybackInfo {

    private static PlaybackInfo instance;

    private String duration;
    private boolean album;
    private int currentAlbumIndex;

    public static synchronized PlaybackInfo getInstance() {
        if (instance == null) {
            instance = new PlaybackInfo();
        }
        return instance;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isAlbum() {
        return album;
    }

    public int getCurrentAlbumIndex() {
        return currentAlbumIndex;
    }

    public void setCurrentAlbumIndex(int index) {
        currentAlbumIndex = index;
    }
}
