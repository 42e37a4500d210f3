/*
 * Serializable status holder parsed from a JSON string with Gson. status starts at ENABLE, and
 * isDisable() is true only when status equals DISABLE.
 */
package com.fennorix.nep.student.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class ChatDisableAllStatusEntity implements Serializable {

    private static final long serialVersionUID = 6012683945645931892L;

    public static final int ENABLE = 0;
    public static final int DISABLE = 1;
    /**
     * Gson keeps this default when the key is absent, because the class has a no-argument
     * constructor.
     */
    private int status = ENABLE;

    public static ChatDisableAllStatusEntity objectFromData(String str) {

        return new Gson().fromJson(str, ChatDisableAllStatusEntity.class);
    }

    public int getStatus() {
        return status;
    }

    public boolean isDisable(){
        // Any value other than 1, such as 2, reads as not disabled.
        return status == DISABLE;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
