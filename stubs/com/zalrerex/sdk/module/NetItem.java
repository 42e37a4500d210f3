// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): module.NetItem, one network operator line.
package com.zalrerex.sdk.module;

public class NetItem {

    private String name;
    private int iconId;

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }
}
