// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): event.ErrorEvent.
package com.zalrerex.sdk.event;

public class ErrorEvent {

    public interface OnErrorListener {
        void error(int code, String message);
    }
}
