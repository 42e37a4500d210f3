// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): config.MtConfig.
package com.zalrerex.sdk.config;

public class MtConfig {

    public static String getVersion() {
        return "stand-in";
    }
}
