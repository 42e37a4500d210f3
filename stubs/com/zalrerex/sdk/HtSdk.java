// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): HtSdk.
// No renderer or player is built here: init shows nothing and plays nothing; the calls the
// player screens make are accepted so that the screens open and their controls run. Only the
// camera-shown state is kept, so that the show/hide/exchange controls read back what they set.
package com.zalrerex.sdk;

import android.view.ViewGroup;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.ErrorEvent;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.event.PlaybackListener;
import com.zalrerex.sdk.module.AlbumItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HtSdk {

    private static HtSdk instance;

    private boolean videoShow = true;

    public static synchronized HtSdk getInstance() {
        if (instance == null) {
            instance = new HtSdk();
        }
        return instance;
    }

    public void init(ViewGroup pptContainer, ViewGroup videoContainer, int mode, String token, boolean isPlayback) {
        videoShow = true;
    }

    public void setDesktopVideoContainer(ViewGroup container) {
    }

    public void setFilterQuestionFlag(boolean filter) {
    }

    public void setPlaybackListener(PlaybackListener listener) {
    }

    public void setOnVideoStatusChangeListener(OnVideoStatusChangeListener listener) {
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
    }

    public void setOnErrorListener(ErrorEvent.OnErrorListener listener) {
    }

    public boolean isVideoShow() {
        return videoShow;
    }

    public void showVideo() {
        videoShow = true;
    }

    public void hideVideo() {
        videoShow = false;
    }

    public void exchangeVideoAndPpt() {
    }

    public void exchangeVideoAndWhiteboard() {
    }

    public void playbackPauseVideo() {
    }

    public void playbackResumeVideo() {
    }

    public void playbackSeekTo(long seconds) {
    }

    public void setPlaybackPlaySpeed(float speed) {
    }

    public long getVideoCurrentTime() {
        return 0;
    }

    public List<String> getPlaybackSwitchLines() {
        return new ArrayList<String>();
    }

    public void switchPlaybackVideoLine(String line) {
    }

    public void playAlbum(AlbumItemEntity album) {
    }

    public void replayVideo() {
    }

    public void reload() {
    }

    public void emit(String event, String message, Callback callback) {
    }

    public void sendFlower() {
    }

    public void onConfigurationChanged() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void release() {
    }
}
