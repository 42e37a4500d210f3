/*
 * Holds a prize's display text and image resource id; toString returns that text.
 */
package com.fennorix.nep.student.widget.luckview.adapters;

/**
 * 抽奖转轮上的一个奖品：数量文字与图标
 */
public class PrizeEntiy {
    private String name;
    private int imgRes;

    public PrizeEntiy(String name, int imgRes) {
        this.name = name;
        this.imgRes = imgRes;
    }

    public String getName() {
        return name;
    }

    public int getImgRes() {
        return imgRes;
    }

    @Override
    public String toString() {
        return name;
    }
}
