/*
 * Base type for wheel entries; subclasses supply the text shown.
 */
package com.fennorix.nep.student.widget.wheelview.iosWheelView;

/**
 * 滚轮上的一项：显示的文字由子类给出
 */
public abstract class WheelItem {
    public abstract String getText();
}
