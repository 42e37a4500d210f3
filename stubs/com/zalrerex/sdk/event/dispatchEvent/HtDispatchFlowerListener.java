// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): event.dispatchEvent.HtDispatchFlowerListener.
package com.zalrerex.sdk.event.dispatchEvent;

public interface HtDispatchFlowerListener {

    void sendFlowerSuccess(String sendTime);

    void setFlowerLeftTime(int seconds);

    void setFlowerNum(int flowerNum);
}
