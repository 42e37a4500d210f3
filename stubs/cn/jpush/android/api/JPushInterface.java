// Stand-in for the JPush SDK's push interface (cn.jpush.android.api.JPushInterface):
// setDebugMode(boolean), init(Context), onResume(Context), onPause(Context).
// No push service here; no-op.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Unlike the JPush SDK's init, which starts its push service, this returns without doing
     * anything.
     */
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
