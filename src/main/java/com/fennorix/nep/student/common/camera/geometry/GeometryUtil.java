/*
 * Static ratio arithmetic on float coordinates, where ratio always means width divided by height.
 */
package com.fennorix.nep.student.common.camera.geometry;

/**
 * 裁剪框的宽高比计算
 */
public class GeometryUtil {

    /** 矩形的宽高比 */
    public static float computeMinDistance(float left, float top, float right, float bottom) {
        // Example: 0, 0, 400, 300 gives 1.333; equal top and bottom divide by zero and yield an
        // infinite or NaN float, not an exception.
        return (right - left) / (bottom - top);
    }

    /** 给定上下边与宽高比时的宽度 */
    public static float calculateWidth(float top, float bottom, float targetAspectRatio) {
        return targetAspectRatio * (bottom - top);
    }

    /** 给定左右边与宽高比时的高度 */
    public static float calculateHeight(float left, float right, float targetAspectRatio) {
        return (right - left) / targetAspectRatio;
    }
}
