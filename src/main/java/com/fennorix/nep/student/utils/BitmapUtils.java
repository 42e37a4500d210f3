/*
 * Loads pictures with a size-only decode followed by a subsampled decode, saves bitmaps as JPEG,
 * and turns a picked uri into a file path; the methods share no state.
 */
package com.fennorix.nep.student.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers of the chat screen: a taken or picked picture is read scaled down, then written
 * back as JPEG before it is sent.
 */
public class BitmapUtils {

    private static final int MAX_WIDTH = 712;
    private static final int MAX_HEIGHT = 960;

    /**
     * Reads the picture at path scaled down by a power of two until it fits 712x960; null when the
     * path is empty or no picture can be read there.
     */
    public static Bitmap getScaledBitmap(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight without allocating pixels; for an unreadable
        // file they are -1, so the loop does not run and the second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while halving once more would still leave a side at or above the limit:
        // 3000x4000 goes 1, 2, 4 and stops because 375x500 is below both, decoding about 750x1000.
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH
                || options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes bitmap to path as JPEG at quality 85, replacing what is there. */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // The stream is closed in finally even if compress or flush throws, and an IOException
            // then reaches the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /** The file path behind a picked picture: a file uri's own path, else the media store's data column. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // A provider that gives no cursor falls back to the uri's own path; a cursor with no row
        // gives null.
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
