// Stand-in for the JPush SDK's push interface under the shrunk name the app calls
// (cn.jpush.android.api.d): a(boolean) debug mode, a(Context) init, b(Context) resume,
// c(Context) pause. No push service here; no-op.
package cn.jpush.android.api;

import android.content.Context;

public class d {

    private d() {
    }

    public static void a(boolean debug) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void c(Context context) {
    }
}
