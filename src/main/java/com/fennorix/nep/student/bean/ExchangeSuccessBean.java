/*
 * Holds a prize exchange response: a status code and message plus a DataBean with title and
 * content strings, all read-only.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * 集赞兑换奖品的结果：title 以 '#' 分成三段（中间一段为奖品），content 为说明
 */
public class ExchangeSuccessBean implements Serializable {
    private String resCode;
    private String resMsg;
    private DataBean data;

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Splitting title on '#', for example "A#B#C", gives ["A", "B", "C"], and index 1, "B", is
         * the prize. A title without '#' splits into one piece, leaving no index 1 to read.
         */
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
