/*
 * Carries one chat message as plain string fields added to MessageChatBean. This class adds only
 * the sender, the receiver, the text and the send time. Every setter stores its argument unchanged
 * and every getter returns it, so a field that was never set reads as null.
 */
package com.fennorix.nep.student.bean;

/**
 * A reading-companion chat message as the tutor/student order screens send and broadcast it: a MessageChatBean (positions, view types, show-time flag) with the sender and receiver named the way those screens name them.
 */
public class ChatMessage extends MessageChatBean {

    /**
     * The receiver is stored as both an id and a display name, set independently, so whoever fills
     * the message keeps the two consistent.
     */
    private String receivedUserID;
    private String receivedUserName;
    private String msgContent;
    private String sendUserName;
    /**
     * The send time is kept as text, so ordering or formatting messages by time needs a parse
     * first.
     */
    private String sendTime;

    public String getReceivedUserID() {
        return receivedUserID;
    }

    public void setReceivedUserID(String receivedUserID) {
        this.receivedUserID = receivedUserID;
    }

    public String getReceivedUserName() {
        return receivedUserName;
    }

    public void setReceivedUserName(String receivedUserName) {
        this.receivedUserName = receivedUserName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

}
