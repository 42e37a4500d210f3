// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): event.OnVideoStatusChangeListener.
package com.zalrerex.sdk.event;

public interface OnVideoStatusChangeListener {

    void onVideoStatusChange(int type, String message);
}
