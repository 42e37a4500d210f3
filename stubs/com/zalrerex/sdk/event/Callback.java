// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): event.Callback, the answer to HtSdk.emit.
package com.zalrerex.sdk.event;

public interface Callback {

    void success(Object result);

    void failed(String message);
}
