// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): event.PlaybackListener.
package com.zalrerex.sdk.event;

public interface PlaybackListener {

    void initSuccess();

    void onInitFail(String message);

    void onConnectNetFail();

    void onLocalDataLost(String type, boolean completed);
}
