// Stand-in for Tencent Bugly (com.tencent.bugly) beta.Beta, the upgrade/hot-fix module: no-op.
package com.tencent.bugly.beta;

public class Beta {

    private Beta() {
    }

    /**
     * Does nothing, where Beta's installTinker sets up Tinker hot fixes.
     */
    public static void installTinker() {
    }
}
