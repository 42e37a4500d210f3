/*
 * Callback that receives the index of the item a wheel settles on.
 */
package com.fennorix.nep.student.widget.wheelview.iosWheelView;

/**
 * 滚轮停在某一项时的回调
 */
public interface OnWheelItemSelectedListener {
    void onItemSelected(int index);
}
