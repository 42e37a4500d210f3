/*
 * Writes a bitmap to a new JPEG file at full quality and reports success as a boolean; any failure
 * to find, create or write the folder or file gives false.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap as a JPEG in the app's pictures folder (named by the current time) and says
 * whether that worked.
 */
public class BitmapUtil {

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) return false;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir is null when external storage is unavailable, so the app's internal
        // files folder is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) return false;
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed on every path, including after compress returns.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
