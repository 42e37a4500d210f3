// Stand-in for the video SDK's com.zalrerex.utils.ScreenUtils (not served by any registry).
package com.zalrerex.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A large or extra-large screen counts as a tablet. */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
