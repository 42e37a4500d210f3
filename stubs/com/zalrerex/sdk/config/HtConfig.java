// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): config.HtConfig. Nobody is ever in a live room here.
package com.zalrerex.sdk.config;

public class HtConfig {

    public static boolean isLiveIn() {
        return false;
    }
}
