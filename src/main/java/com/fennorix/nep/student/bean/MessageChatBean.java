/*
 * Chat message record that LitePal can store in a local database, because it extends DataSupport,
 * and that can also be serialized. Two sets of int codes sit beside the fields: position codes 0
 * to 13 for left and right bubbles and for topic, task, finished task, query, answer and summary,
 * and larger item view types. Static helpers group these codes into fresh lists by side or kind.
 * The instance fields are strings and flags with plain accessors; a few start as empty strings or
 * true rather than null or false.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * LitePal maps the instance fields to table columns, so adding or renaming one changes the table
 * it stores to.
 */
public class MessageChatBean extends DataSupport implements Serializable {

    /**
     * Among codes 0 to 7, even values are left side and odd values right side: LEFT_TEXT 0 and
     * RIGHT_TEXT 1, up to LEFT_MOVIE 6 and RIGHT_MOVIE 7. Codes 8 to 13 belong to neither side.
     */
    public static final int FINISHTASK = 10;
    public static final int ANSWER = 12;
    public static final int QUERY = 11;
    public static final int TASK = 9;
    public static final int TOPIC = 8;
    public static final int LEFT_TEXT = 0;
    public static final int RIGHT_TEXT = 1;
    public static final int LEFT_IMG = 2;
    public static final int RIGHT_IMG = 3;
    public static final int LEFT_VOICE = 4;
    public static final int RIGHT_VOICE = 5;
    public static final int SUMMARY = 13;
    public static final int LEFT_MOVIE = 6;
    public static final int RIGHT_MOVIE = 7;
    //itemType
    public static final int VIEW_TYPE_TEXT = 110000;
    public static final int VIEW_TYPE_IMG = 110001;
    public static final int VIEW_TYPE_VOICE = 110002;
    //主题、作业、通知、疑问、答疑
    public static final int VIEW_TYPE_TOPIC = 601002;
    public static final int VIEW_TYPE_TASK = 601003;
    public static final int VIEW_TYPE_FINISHTASK = 601004;
    public static final int VIEW_TYPE_QUERY = 601005;
    public static final int VIEW_TYPE_ANSWER = 601006;
    public static final int VIEW_TYPE_SUMMARY = 601007;
    /**
     * VIEW_TYPE_MOVIE sits in the 6010xx block with the topic types, yet getViewTypeLAR lists it
     * with text, image and voice, so group membership cannot be read from the number range.
     */
    public static final int VIEW_TYPE_MOVIE = 601001;


    //是否是发送信息
    private boolean isComMeg = true;
    //表id
    private String id;
    //消息id  0:私聊，1：群聊
    private String msgCode;
    // 发送人id
    private String senduid;
    // 发送人姓名
    private String senduName;
    // 接收人id
    private String touid;
    // 接收人姓名
    private String touName;
    // 消息内容  类型:0-文本消息，1-文件，2-网络资源
    private String content;
    // 消息类型  0：主题、1：作业、2：疑问、3：答疑、4：总结讨论
    private String msgType;
    // 消息标题
    private String msgTitle;
    // 建立时间
    private String createTime;
    // 文件id  例如文件、附件、图片、声音、视频等;多个文件id以分号分隔
    private String contentID;
    // 图片id   多个图片id以分号分隔
    private String contentImgID;
    // 发送的userID
    private String sendUserID;
    // 服务订单号
    private String orderID;
    // 课程服务表ID
    private String courseID;
    // 读状态  0：未读、1：已读
    private String readStatus;
    // 读时间
    private String readTime;
    // 是否需要提交答疑 0:不需要，1:需要
    private String isAnswer;
    //发送状态、接收状态  为空
    private String msgSendStatus = "";
    //音频文件本地地址
    private String voiceFilePath = "";
    // 图片文件本地地址
    private String picFilePath = "";

    //是否显示时间     1:不显示
    private String isRead;
    private boolean isshowTime;
    private String fId;
    private String position;

    /**
     * Builds a new list on each call, so a caller may change it without affecting other calls. The
     * order is text, image, voice, movie, as in getPositionRightList and getViewTypeLAR, so index
     * i names the same content kind in all three. Example: getPositionLeftList().contains(2) is
     * true because LEFT_IMG is 2.
     */
    public static List<Integer> getPositionLeftList(){
        List<Integer> viewTypeLAR = new ArrayList<>();
        viewTypeLAR.add(LEFT_TEXT);
        viewTypeLAR.add(LEFT_IMG);
        viewTypeLAR.add(LEFT_VOICE);
        viewTypeLAR.add(LEFT_MOVIE);
        return viewTypeLAR;
    }
    public static List<Integer> getPositionRightList(){
        List<Integer> viewTypeLAR = new ArrayList<>();
        viewTypeLAR.add(RIGHT_TEXT);
        viewTypeLAR.add(RIGHT_IMG);
        viewTypeLAR.add(RIGHT_VOICE);
        viewTypeLAR.add(RIGHT_MOVIE);
        return viewTypeLAR;
    }
    /**
     * Returns 8 to 13 in the order topic, task, finished task, query, answer, summary, which
     * matches getViewType index for index.
     */
    public static List<Integer> getPositionOther(){
        List<Integer> viewTypeLAR = new ArrayList<>();
        viewTypeLAR.add(TOPIC);
        viewTypeLAR.add(TASK);
        viewTypeLAR.add(FINISHTASK);
        viewTypeLAR.add(QUERY);
        viewTypeLAR.add(ANSWER);
        viewTypeLAR.add(SUMMARY);
        return viewTypeLAR;
    }
    public static List<Integer> getViewTypeLAR(){
        List<Integer> viewTypeLAR = new ArrayList<>();
        viewTypeLAR.add(VIEW_TYPE_TEXT);
        viewTypeLAR.add(VIEW_TYPE_IMG);
        viewTypeLAR.add(VIEW_TYPE_VOICE);
        viewTypeLAR.add(VIEW_TYPE_MOVIE);
        return viewTypeLAR;
    }

    /**
     * A fresh list of the six types from 601002 to 601007; VIEW_TYPE_MOVIE is not in it, since
     * getViewTypeLAR lists it instead.
     */
    public static List<Integer> getViewType(){
        List<Integer> viewTypeLAR = new ArrayList<>();
        viewTypeLAR.add(VIEW_TYPE_TOPIC);
        viewTypeLAR.add(VIEW_TYPE_TASK);
        viewTypeLAR.add(VIEW_TYPE_FINISHTASK);
        viewTypeLAR.add(VIEW_TYPE_QUERY);
        viewTypeLAR.add(VIEW_TYPE_ANSWER);
        viewTypeLAR.add(VIEW_TYPE_SUMMARY);
        return viewTypeLAR;
    }

    /**
     * isComMeg starts true, so a new message reports true until setIsComMeg(false) is called.
     */
    public boolean isComMeg() {
        return isComMeg;
    }

    public void setIsComMeg(boolean isComMeg) {
        this.isComMeg = isComMeg;
    }

    /**
     * msgSendStatus, voiceFilePath and picFilePath start as empty strings, so their getters return
     * "" rather than null on a new object unless a setter stores null.
     */
    public String getMsgSendStatus() {
        return msgSendStatus;
    }

    public void setMsgSendStatus(String msgSendStatus) {
        this.msgSendStatus = msgSendStatus;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public void setVoiceFilePath(String voiceFilePath) {
        this.voiceFilePath = voiceFilePath;
    }

    public String getPicFilePath() {
        return picFilePath;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getSenduid() {
        return senduid;
    }

    public void setSenduid(String senduid) {
        this.senduid = senduid;
    }

    public String getSenduName() {
        return senduName;
    }

    public void setSenduName(String senduName) {
        this.senduName = senduName;
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getTouName() {
        return touName;
    }

    public void setTouName(String touName) {
        this.touName = touName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * msgType holds its kinds as strings 0 to 4. These are separate from the int position codes
     * above, where topic is 8 rather than 0.
     */
    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * contentID and contentImgID can each hold several ids joined by semicolons. For "a;b",
     * splitting on ";" gives two ids; the whole string is a single id only when it has no
     * semicolon.
     */
    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getContentImgID() {
        return contentImgID;
    }

    public void setContentImgID(String contentImgID) {
        this.contentImgID = contentImgID;
    }

    public String getSendUserID() {
        return sendUserID;
    }

    public void setSendUserID(String sendUserID) {
        this.sendUserID = sendUserID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getIsRead() {
        return this.isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    /**
     * isshowTime is a boolean separate from the string isRead, and it starts false.
     */
    public boolean isshowTime() {
        return isshowTime;
    }

    public void setIsshowTime(boolean isshowTime) {
        this.isshowTime = isshowTime;
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
