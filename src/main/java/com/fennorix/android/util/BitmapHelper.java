/*
 * Decodes an image file at reduced size, turns it upright from its EXIF orientation tag and writes
 * it to another file as JPEG under a size limit. compressAndSave drives the path: a bounds-only
 * decode picks a sample size, then a full decode, then correctOrientation (getExifRotation plus
 * rotateBitmap), then compressToStream lowers quality until the bytes fit. Each step recycles the
 * bitmap it replaces through IoUtils, so a bitmap passed in must not be used afterwards.
 */
package com.fennorix.android.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapHelper {

    public static final String TAG = BitmapHelper.class.getSimpleName();

    /**
     * Only the 90, 180 and 270 degree tags map to clockwise degrees; a missing tag (read as
     * normal), any other value or an unreadable file gives 0.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static int getExifRotation(String path) {
        ExifInterface exifInterface;
        int orientation;
        int rotation = 0;
        try {
            exifInterface = new ExifInterface(path);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);// 异常不做处理
        }
        return rotation;
    }

    /**
     * Returns a filtered rotated copy and recycles the input, so a 100x50 bitmap rotated 90 comes
     * back as a new 50x100 one.
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bmp) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotaBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix,
                true);
        IoUtils.recycle(bmp);
        return rotaBitmap;
    }

    /**
     * A rotation of 0 returns the input itself; otherwise the input is recycled and the rotated
     * copy returned.
     */
    public static Bitmap correctOrientation(String path, Bitmap bmp) {
        Bitmap t = bmp;
        int rotation = getExifRotation(path);
        if (rotation != 0) {
            t = rotateBitmap(rotation, bmp);
            IoUtils.recycle(bmp);
        }
        return t;
    }

    /**
     * Any Throwable, out-of-memory errors included, is logged and becomes a null result; in
     * bounds-only mode only opt is filled.
     */
    private static Bitmap decodeFile(String path, BitmapFactory.Options opt) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, opt);
        } catch (Throwable ex) {
            Log.e(TAG, ex.getMessage(), ex);// 异常不做处理
        }
        return bitmap;
    }

    /**
     * targetSize is in kilobytes after integer division, so 1500 bytes counts as 1. Quality falls
     * from 100 by 10 per pass, clearing the buffer each time; the loop stops once the output fits
     * or after the quality-0 pass, so the result can still be over the limit.
     */
    public static ByteArrayInputStream compressToStream(Bitmap bitmap, int targetSize) {
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // JPEG quality cannot go below 0
        while (baos.toByteArray().length / 1024 > targetSize && options > 0) {
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return new ByteArrayInputStream(baos.toByteArray());
    }

    public static void compressAndSave(File newFile, String path, float w, float h, int size) {
        OutputStream outputStream = null;
        int ns = 1;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        decodeFile(path, opt);
        // The longer side divided by its bound, truncated: 4000x3000 with w 800 gives 5. Square
        // images and images within bounds keep 1.
        if (opt.outWidth > opt.outHeight && opt.outWidth > w) {
            ns = (int) (opt.outWidth / w);
        } else if (opt.outWidth < opt.outHeight && opt.outHeight > h) {
            ns = (int) (opt.outHeight / h);
        }
        opt.inSampleSize = ns <= 0 ? 1 : ns;
        opt.inJustDecodeBounds = false;
        Bitmap bmp = decodeFile(path, opt);
        if (bmp != null) {
            bmp = correctOrientation(path, bmp);
            ByteArrayInputStream cb = compressToStream(bmp, size);
            try {
                outputStream = new FileOutputStream(newFile);
                // available() on a ByteArrayInputStream is the remaining byte count, so one read
                // copies the whole encoding; the finally block closes both streams and recycles
                // the bitmap even when writing fails.
                byte[] byteArray = new byte[cb.available()];
                cb.read(byteArray);
                outputStream.write(byteArray, 0, byteArray.length);
                outputStream.flush();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            } finally {
                IoUtils.closeQuietly(cb, outputStream);
                IoUtils.recycle(bmp);
            }
        }
    }
}
