/*
 * Describes one titled item with its name, subtitle, two text sizes, two image values and an int
 * type, all set and read through plain accessors.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class HomeTitleItemBean implements Serializable {

    private String name;//名称
    private String subtitle;//副标题
    /**
     * Int fields default to 0 when never set, so an item without explicit sizes, images or type
     * reports 0 for each of them.
     */
    private int titleTextSize;//主标题
    private int subtitleTextSize;//副标题
    private int itemIconRes;//小图
    private int itemBgRes;//背景图片
    /**
     * This is the only field here without a label; it is stored and returned unchanged, with no
     * range check.
     */
    private int type;

    public int getItemBgRes() {
        return itemBgRes;
    }

    public void setItemBgRes(int itemBgRes) {
        this.itemBgRes = itemBgRes;
    }

    public int getItemIconRes() {
        return itemIconRes;
    }

    public void setItemIconRes(int itemIconRes) {
        this.itemIconRes = itemIconRes;
    }


    public int getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public int getSubtitleTextSize() {
        return subtitleTextSize;
    }

    public void setSubtitleTextSize(int subtitleTextSize) {
        this.subtitleTextSize = subtitleTextSize;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
