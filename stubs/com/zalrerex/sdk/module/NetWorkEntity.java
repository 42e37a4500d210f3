// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): module.NetWorkEntity, the user's network and the CDN lines.
package com.zalrerex.sdk.module;

import java.util.ArrayList;
import java.util.List;

public class NetWorkEntity {

    public static class Network {
        private String isp;
        private String ip;

        public String getIsp() {
            return isp;
        }

        public String getIp() {
            return ip;
        }
    }

    public static class CdnItem {
        private final List<NetItem> operators = new ArrayList<NetItem>();

        public List<NetItem> getOperators() {
            return operators;
        }
    }

    private Network network;
    private List<CdnItem> cdnItems;

    public Network getNetwork() {
        return network;
    }

    public List<CdnItem> getCdnItems() {
        return cdnItems;
    }
}
