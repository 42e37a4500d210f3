/*
 * Null-tolerant clean-up helpers for bitmaps and closeable streams.
 */
package com.fennorix.android.util;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream and bitmap clean-up.
 */
public class IoUtils {

    /**
     * 回收未被回收的Bitmap
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 依次关闭流，忽略关闭时的异常
     */
    public static void closeQuietly(Closeable... closeables) {
        // Each stream is closed in its own try, so a failure on one is only printed and the rest
        // are still closed.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
