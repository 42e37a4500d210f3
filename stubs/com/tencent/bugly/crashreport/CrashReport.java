// Stand-in for Tencent Bugly (com.tencent.bugly) crashreport.CrashReport: no-op.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private CrashReport() {
    }

    /**
     * Ignored here; Bugly uses this flag to mark reports as coming from a development device.
     */
    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }
}
