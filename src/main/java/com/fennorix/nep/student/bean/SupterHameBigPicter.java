/*
 * Serializable holder of three String fields with plain getters and setters; nothing is checked,
 * so an unset field reads as null.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * One picture of the home banner: the image id its url is built from, the link a tap opens
 * and the title the opened page gets.
 */
public class SupterHameBigPicter implements Serializable {

    /**
     * picId is kept as the raw id; this class never turns it into a url itself.
     */
    private String picId;
    private String picUrl;
    private String picDec;

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicDec() {
        return picDec;
    }

    public void setPicDec(String picDec) {
        this.picDec = picDec;
    }
}
