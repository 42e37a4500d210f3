/*
 * A plain Serializable holder with three String fields, each read and written through a getter and
 * setter pair. The correct field is kept as a String, not a boolean.
 */
package com.fennorix.nep.student.business.practise.questionstatus;

import java.io.Serializable;

/**
 * 连线题页面（line.html）回传的一条连线：id 左侧序号，result 所连右侧，correct 对错
 */
public class LineResultBean implements Serializable {

    private String id;
    private String result;
    private String correct;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }
}
