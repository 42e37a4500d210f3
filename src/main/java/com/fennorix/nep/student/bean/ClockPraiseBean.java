/*
 * Holds the response to liking a check-in: a DataBean whose only value is the like text, reached
 * through getData(), while resCode and resMsg have no getters.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * 给一次打卡点赞的结果：likeIntroduce 为加到弹幕里的点赞语
 */
public class ClockPraiseBean implements Serializable {
    private String resCode;
    private String resMsg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String likeIntroduce;

        public String getLikeIntroduce() {
            return likeIntroduce;
        }
    }
}
