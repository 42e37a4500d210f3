/*
 * Turns each incoming SlimMessage into a MessageBean and hands it to a Notifier for display.
 * handleMessage is the entry point. Code 120002 triggers a POST that fetches full messages by
 * their ids and passes each one to the listener. Every other code goes to handleChatMessage. That
 * method drops the user's own messages, fills the common fields and decides whether to show a
 * time. It then picks a fill method by message code to set chat type, sender fields, position and
 * messageType before the bean goes to the notifier.
 */
package com.fennorix.nep.student.common.message;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.HttpManager;
import com.fennorix.featmessage.entity.SlimMessage;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDispatcher {
    private Context context;
    /**
     * Receives each message fetched for code 120002; it is the same object as the context passed
     * in.
     */
    private MessageListener listener;
    private Notifier notifier;
    /**
     * One bean is reused for every chat message and overwritten in place; handleChatMessage writes
     * msgCode onto it before any fill method runs, and the private, consult and titled fills read
     * the code back from it.
     */
    private MessageBean bean = new MessageBean();

    /**
     * The context must be a FeatMessageService because it is cast and stored as the listener; any
     * other context throws ClassCastException here.
     */
    public MessageDispatcher(Context context) {
        this.context = context;
        this.listener = (FeatMessageService) context;
        this.notifier = new NotificationPusher();
    }

    /**
     * Group fill for code 100000: sender, order and content, position 21 and messageType 1, which
     * NotificationPusher treats as a group message; any exception is printed and the partly filled
     * bean is still returned.
     */
    private MessageBean fillSystemMessage(SlimMessage tmpMsg, MessageBean bean) {
        try {
            bean.setSenduid(String.valueOf(tmpMsg.getProperty("senduid")));
            bean.setOrderId(String.valueOf(tmpMsg.getProperty("orderId")));
            bean.setSenduName(String.valueOf(tmpMsg.getProperty("senduName")));
            bean.setContent(String.valueOf(tmpMsg.getProperty("content")));
            bean.setPosition(String.valueOf(21));
            bean.setMessageType(String.valueOf(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Group fill for code 100001; unlike the other group fills it sets no content, and it uses
     * position 24.
     */
    private MessageBean fillCourseMessage(SlimMessage tmpMsg, MessageBean bean) {
        try {
            bean.setSenduid(String.valueOf(tmpMsg.getProperty("senduid")));
            bean.setOrderId(String.valueOf(tmpMsg.getProperty("orderId")));
            bean.setSenduName(String.valueOf(tmpMsg.getProperty("senduName")));
            bean.setfId(String.valueOf(tmpMsg.getProperty("")));
            bean.setPosition(String.valueOf(24));
            bean.setMessageType(String.valueOf(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Posts the message's ids with the common request params; on response it reads data.list,
     * converts each element to a SlimMessage with Gson and hands it to the listener in list order.
     */
    private void fetchAndDispatchMessages(SlimMessage message) {
        RequestParams params =ApiRequestHelper.buildCommonParams();
        params.put("ids", message.getProperty("ids"));
        HttpManager.getInstance().post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler() {

            @Override
            public void handleResponse(Response response) {
                String tmp = response.getJson();
                // Malformed JSON or a missing data or list key throws JSONException, which ends
                // the loop; elements already handed to the listener stay delivered.
                try {
                    JSONObject temp = new JSONObject(tmp);
                    JSONObject body = temp.getJSONObject("data");
                    JSONArray list = body.getJSONArray("list");
                    for (int i = 0; i < list.length(); ++i) {
                        // Each list element must be a JSON object; anything else throws
                        // ClassCastException, which this handler does not catch.
                        JSONObject obj = (JSONObject) list.get(i);
                        Type type = new TypeToken<SlimMessage>() {
                        }.getType();
                        Gson gson = new Gson();
                        SlimMessage tmpMsg = gson.fromJson(obj.toString(), type);
                        listener.onMessageReceived(tmpMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Group fill for code 100002; unlike 100001 it also copies content, with position 27 and
     * messageType 1.
     */
    private MessageBean fillNoticeMessage(SlimMessage tmpMsg, MessageBean bean) {
        try {
            bean.setSenduid(String.valueOf(tmpMsg.getProperty("senduid")));
            bean.setOrderId(String.valueOf(tmpMsg.getProperty("orderId")));
            bean.setSenduName(String.valueOf(tmpMsg.getProperty("senduName")));
            bean.setfId(String.valueOf(tmpMsg.getProperty("")));
            bean.setContent(String.valueOf(tmpMsg.getProperty("content")));
            bean.setPosition(String.valueOf(27));
            bean.setMessageType(String.valueOf(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 是否有聊天消息更新
     *
     * @param tmpMsg 消息结构体
     */
    private void handleChatMessage(SlimMessage tmpMsg) {
        // A message whose senduid equals the logged-in user's id is dropped, so the user's own
        // messages raise no notification.
        if (!UserSession.getUserId().equals(tmpMsg.getProperty("senduid"))) {
            bean.setMsgCode(String.valueOf(tmpMsg.getMsgCode()));
            bean.setMsgType(String.valueOf(SlimMessage.MessageType.CHAT));
            bean.setTime(String.valueOf(tmpMsg.getProperty("time")));
            bean.setTouid(UserSession.getUserId());
            bean.setReadState(0);
            // 与上一条消息间隔不足一分钟时不显示时间
            if (MessageBean.findLast(MessageBean.class) != null) {
                String messageTime = String.valueOf(MessageBean.findLast(MessageBean.class).getTime());
                if (Long.valueOf(bean.getTime()) - Long.valueOf(messageTime.substring(0, 13)) < 60000L) {
                    bean.setIsshowTime(false);
                } else {
                    bean.setIsshowTime(true);
                }
            } else {
                bean.setIsshowTime(true);
            }
            bean.setTouid(UserSession.getUserId());
            // A non-numeric msgCode throws NumberFormatException out of this method. Unlisted
            // codes keep only the common fields set above and still reach the notifier.
            switch (Integer.parseInt(tmpMsg.getMsgCode())) {
                case 100000:
                    bean.setChatType(1);// 群聊
                    bean = fillSystemMessage(tmpMsg, bean);
                    break;
                case 100001:
                    bean.setChatType(1);// 群聊
                    bean = fillCourseMessage(tmpMsg, bean);
                    break;
                case 100002:
                    bean.setChatType(1);// 群聊
                    bean = fillNoticeMessage(tmpMsg, bean);
                    break;
                case 110000:
                case 110001:
                case 110002:
                    bean.setChatType(2);// 一对一
                    bean = fillPrivateMessage(tmpMsg, bean);
                    break;
                case 110101:
                case 110102:
                case 110103:
                case 110104:
                    bean.setChatType(3);// 外校咨询
                    bean = fillConsultMessage(tmpMsg, bean);
                    break;
                case 601001:
                case 601002:
                case 601003:
                case 601004:
                case 601005:
                case 601006:
                case 601007:
                    bean.setChatType(1);// 群聊
                    bean = fillTitledMessage(tmpMsg, bean);
                    break;
                default:
                    break;
            }
            notifier.showNotification(context, bean);
        }
    }

    /**
     * Fill for codes 601001 to 601007: all get position 21 and messageType 1, codes 601001 to
     * 601005 also take a title, and 601005 additionally a qId.
     */
    private MessageBean fillTitledMessage(SlimMessage tmpMsg, MessageBean bean) {
        try {
            bean.setSenduid(String.valueOf(tmpMsg.getProperty("senduid")));
            bean.setOrderId(String.valueOf(tmpMsg.getProperty("orderId")));
            bean.setSenduName(String.valueOf(tmpMsg.getProperty("senduName")));
            bean.setfId(String.valueOf(tmpMsg.getProperty("")));
            bean.setContent(String.valueOf(tmpMsg.getProperty("content")));
            bean.setMessageType(String.valueOf(1));
            // 消息类型分别处理
            switch (Integer.parseInt(bean.getMsgCode())) {
                case 601001:
                    bean.setPosition(String.valueOf(21));
                    bean.setTitle(String.valueOf(tmpMsg.getProperty("title")));
                    break;
                case 601002:
                    bean.setPosition(String.valueOf(21));
                    bean.setTitle(String.valueOf(tmpMsg.getProperty("title")));
                    break;
                case 601003:
                    bean.setPosition(String.valueOf(21));
                    bean.setTitle(String.valueOf(tmpMsg.getProperty("title")));
                    break;
                case 601004:
                    bean.setPosition(String.valueOf(21));
                    bean.setTitle(String.valueOf(tmpMsg.getProperty("title")));
                    break;
                case 601005:
                    bean.setPosition(String.valueOf(21));
                    bean.setTitle(String.valueOf(tmpMsg.getProperty("title")));
                    bean.setqId(String.valueOf(tmpMsg.getProperty("")));
                    break;
                case 601006:
                    bean.setPosition(String.valueOf(21));
                    break;
                case 601007:
                    bean.setPosition(String.valueOf(21));
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * One-to-one fill with messageType 2; the message's touid replaces the logged-in user id set
     * earlier. Code 110000 gives position 22, 110001 gives 25 and 110002 gives 28; the last two
     * also set fId.
     */
    private MessageBean fillPrivateMessage(SlimMessage tmpMsg, MessageBean bean) {
        try {
            bean.setSenduid(String.valueOf(tmpMsg.getProperty("senduid")));
            bean.setSenduName(String.valueOf(tmpMsg.getProperty("senduName")));
            bean.setContent(String.valueOf(tmpMsg.getProperty("content")));
            bean.setTouid(String.valueOf(tmpMsg.getProperty("touid")));
            bean.setTouName(String.valueOf(tmpMsg.getProperty("")));
            bean.setMessageType(String.valueOf(2));
            // 消息类型分别处理
            switch (Integer.parseInt(bean.getMsgCode())) {
                case 110000:
                    bean.setPosition(String.valueOf(22));
                    break;
                case 110001:
                    bean.setPosition(String.valueOf(25));
                    bean.setfId(String.valueOf(tmpMsg.getProperty("")));
                    break;
                case 110002:
                    bean.setPosition(String.valueOf(28));
                    bean.setfId(String.valueOf(tmpMsg.getProperty("")));
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Consult fill with messageType 3; msg is copied into both msg and content so the notifier has
     * text to show. Code 110101 gives position 23, 110102 gives 26, 110103 gives 29 plus a
     * duration, and 110104 gives 32; all but 110101 set fId.
     */
    private MessageBean fillConsultMessage(SlimMessage tmpMsg, MessageBean bean) {
        try {
            bean.setSenduid(String.valueOf(tmpMsg.getProperty("senduid")));
            bean.setToUserId(String.valueOf(tmpMsg.getProperty("")));
            bean.setConsultType(String.valueOf(tmpMsg.getProperty("consultType")));
            bean.setConsultId(String.valueOf(tmpMsg.getProperty("consultId")));
            bean.setMsg(String.valueOf(tmpMsg.getProperty("msg")));
            bean.setContent(String.valueOf(tmpMsg.getProperty("msg")));
            bean.setMessageType(String.valueOf(3));
            // 消息类型分别处理
            switch (Integer.parseInt(bean.getMsgCode())) {
                case 110101:
                    bean.setPosition(String.valueOf(23));
                    break;
                case 110102:
                    bean.setfId(String.valueOf(tmpMsg.getProperty("")));
                    bean.setPosition(String.valueOf(26));
                    break;
                case 110103:
                    bean.setPosition(String.valueOf(29));
                    bean.setDuration(String.valueOf(tmpMsg.getProperty("duration")));
                    bean.setfId(String.valueOf(tmpMsg.getProperty("")));
                    break;
                case 110104:
                    bean.setfId(String.valueOf(tmpMsg.getProperty("")));
                    bean.setPosition(String.valueOf(32));
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * The code is compared as a string, so a null msgCode falls through to handleChatMessage.
     */
    public void handleMessage(SlimMessage message) {
        // 120002 消息需按 ids 从服务端拉取完整消息
        if (String.valueOf(120002).equals(message.getMsgCode())) {
            fetchAndDispatchMessages(message);
        } else {
            handleChatMessage(message);
        }
    }


}
