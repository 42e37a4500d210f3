/*
 * Carries a cropped bitmap together with its float position and size in the source bitmap's
 * pixels, as getCroppedImage computes them.
 */
package com.fennorix.nep.student.common.camera;

import android.graphics.Bitmap;

/**
 * 裁剪结果：在原图中的位置、大小与裁出的图片
 */
public class CropperImage {
    private float x;
    private float y;
    private float width;
    private float height;
    private Bitmap bitmap;

    public CropperImage(Bitmap bitmap, float x, float y, float width, float height) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only the bitmap can be replaced; position and size stay those of the crop that made it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
