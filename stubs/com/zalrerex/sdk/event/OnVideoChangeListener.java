// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): event.OnVideoChangeListener.
package com.zalrerex.sdk.event;

public interface OnVideoChangeListener {

    void onCameraShow();

    void onCameraHide();

    void onVideoStart(int type);

    void onVideoStop(int type);

    void onVideoModeChanging(int width, int height);

    void onVideoModeChanged();
}
