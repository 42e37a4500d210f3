/*
 * Two independent helpers for photos: one picks a power-of-two decode factor from the outWidth and
 * outHeight already set in a BitmapFactory.Options, and the other writes a bitmap to a path as
 * JPEG, creating missing parent folders first.
 */
package com.fennorix.nep.student.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照搜题的图片缩放与压缩
 */
public class ImageUtils {

    /**
     * 按 options 里已读出的原图尺寸，求不小于目标宽高的最大 2 的幂缩放倍数
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Keeps doubling while halving once more would still leave both sides at or above the
            // request; for 4000x3000 and a request of 1000x750 the halves are 2000x1500, the
            // factor goes 1, 2, 4, and stops at 4 because 500 is below 1000, so the image decodes
            // at 1000x750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 以 JPEG 写入 path（质量 80），覆盖已有文件
     */
    public static void compressToFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Opening the stream truncates any existing file, and the finally block closes it even
        // when compress or flush throws.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
