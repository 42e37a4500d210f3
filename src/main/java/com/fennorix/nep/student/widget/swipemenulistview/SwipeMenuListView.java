/*
 * A holder for the menu-click callback type only. Its private constructor means it is never
 * instantiated.
 */
package com.fennorix.nep.student.widget.swipemenulistview;

/**
 * 侧滑菜单列表的回调
 */
public final class SwipeMenuListView {

    private SwipeMenuListView() {
    }

    /**
     * 点击第 position 行菜单中第 index 个按钮
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
