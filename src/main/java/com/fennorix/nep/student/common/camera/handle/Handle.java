/*
 * Maps each draggable spot of the crop window to one helper that moves the shared Edge
 * coordinates. Each helper is created once along with the enum, so every use of a constant shares
 * the same instance. The two updateCropWindow overloads differ only in whether an aspect ratio is
 * held, routing to adjustCoordinates or adjust.
 */
package com.fennorix.nep.student.common.camera.handle;

import android.graphics.Rect;

import com.fennorix.nep.student.common.camera.edge.Edge;

/**
 * 裁剪框上可拖动的位置：四个角、四条边与中间（整体移动），各自交给对应的拖动处理
 */
public enum Handle {
    TOP_LEFT(new CornerHandle(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CornerHandle(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CornerHandle(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CornerHandle(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new VerticalEdgeHandle(Edge.LEFT)),
    TOP(new HorizontalEdgeHandle(Edge.TOP)),
    RIGHT(new VerticalEdgeHandle(Edge.RIGHT)),
    BOTTOM(new HorizontalEdgeHandle(Edge.BOTTOM)),
    CENTER(new MoveHandle());

    /**
     * Never null: every constant passes a new helper.
     */
    private final BaseHandle helper;

    Handle(BaseHandle helper) {
        this.helper = helper;
    }

    /** 自由比例拖到 (x, y) */
    public void updateCropWindow(float x, float y, Rect imageRect, float snapRadius) {
        helper.adjustCoordinates(x, y, imageRect, snapRadius);
    }

    /** 保持宽高比拖到 (x, y) */
    public void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        helper.adjust(x, y, targetAspectRatio, imageRect, snapRadius);
    }
}
