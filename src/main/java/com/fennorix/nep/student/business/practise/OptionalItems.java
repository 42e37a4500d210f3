/*
 * Serializable value holder for one selectable option, pairing an image resource id with an int
 * correctness flag and two strings; the constructor sets all four, and each can be replaced
 * through a setter.
 */
package com.fennorix.nep.student.business.practise;

import java.io.Serializable;

public class OptionalItems implements Serializable {

    private int imageRes;
    private int isRight;
    private String aw;
    private String rec;

    public OptionalItems(int imageRes, int isRight, String aw, String rec) {
        this.imageRes = imageRes;
        this.isRight = isRight;
        this.aw = aw;
        this.rec = rec;
    }

    public String getAw() {
        return aw;
    }

    public int getImageRes() {
        return imageRes;
    }

    /**
     * Despite the is- prefix, this returns the stored int unchanged rather than a boolean.
     */
    public int isRight() {
        return isRight;
    }

    public String getRec() {
        return rec;
    }

    public void setAw(String aw) {
        this.aw = aw;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setRec(String rec) {
        this.rec = rec;
    }

    public void setRight(int right) {
        isRight = right;
    }
}
