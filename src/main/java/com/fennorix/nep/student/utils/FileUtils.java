/*
 * Deletes files and shrinks a picture to JPEG at quality 80 by decoding it subsampled in powers of
 * two; the methods share no state.
 */
package com.fennorix.nep.student.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件删除与图片压缩
 */
public class FileUtils {

    /** 压缩后图片的最长边，像素 */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Returns false for a null path, a missing file or a failed delete.
        return file.exists() && file.delete();
    }

    /**
     * 把图片缩到最长边不超过 MAX_SIDE，以 JPEG 存到 outPath，返回压缩后的文件；读不出图片时返回原文件
     */
    public static File compressImage(String srcPath, String outPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles until the longer side divided by the factor is at most 1280: 4000x3000 goes 1,
        // 2, 4 and decodes about 1000x750. An unreadable file leaves the sizes at -1, so the
        // factor stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return new File(srcPath);
        }
        File out = new File(outPath);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            return out;
        } catch (IOException e) {
            // If the output file can't be opened, the original path is returned, and the bitmap is
            // still recycled in finally.
            return new File(srcPath);
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
