// Stand-in for Tencent MTA analytics (com.tencent.stat) StatConfig: no-op.
package com.tencent.stat;

public class StatConfig {

    private StatConfig() {
    }

    /**
     * Ignored; MTA's setDebugEnable turns on its debug logging.
     */
    public static void setDebugEnable(boolean debug) {
    }
}
