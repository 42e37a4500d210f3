/*
 * Holds one chat message record with sender, receiver, content, type, read and send times, and
 * related course, order and file ids. It extends LitePal's DataSupport, so it can be saved and
 * queried as a local database row, and it is Serializable so it can also travel in an Intent or
 * Bundle.
 */
package com.fennorix.nep.student.business.im.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ChatCommonBean extends DataSupport implements Serializable {
    /**
     * Defaults to false until set.
     */
    private boolean isshowTime;
    private String senduid;
    private String senduName;
    private String touid;
    private String touName;
    private String content;
    private String readTime;
    private String sendTime;
    private String isRead;
    private String msgType;
    private String msgCode;
    private String msgContent;
    private String qid;

    private String contentImgID;
    private String msgTitle;
    private String courseID;// 课程id
    private String orderID;
    private String title;
    private String contentID;
    private String isAnswer;
    private String fid;

    private String receivedUserID;
}
