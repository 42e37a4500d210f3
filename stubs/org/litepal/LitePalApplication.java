// Stand-in for LitePal 1.x (org.litepal:core) org.litepal.LitePalApplication: not served by Maven Central.
// Holds the application context that the stand-in DataSupport opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /**
     * Null until constructed; LitePal throws a GlobalException here.
     */
    public static Context getContext() {
        return sContext;
    }
}
