// Stand-in for Tencent Bugly (com.tencent.bugly) Bugly: the crash/upgrade service is not used here; no-op.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    private Bugly() {
    }

    /**
     * Does nothing, where Bugly's init starts its crash reporting.
     */
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
