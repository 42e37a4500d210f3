/*
 * Loads chat messages for a CommonChatPresenter, either from the local LitePal table or from
 * server endpoints, and hands the MessageBean lists to it. loadLocalMessages reads a page on a
 * background thread and marks unread non-system rows as read. It then posts a message to the
 * handler, which shows the list on the handler's thread. loadChatRecords and loadOrderChatRecords
 * request one page from the server, map each row to a MessageBean whose display position comes
 * from its code and sender, and show the list when the request finishes. requestAddFriend and
 * loadUserNickName are single requests that report back through the presenter. The chatMessages
 * and messageList fields carry results from the worker or response callback to the step that shows
 * them.
 */
package com.fennorix.nep.student.business.im.chat;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.im.presenter.CommonChatPresenter;
import com.fennorix.nep.student.common.message.MessageBean;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

/**
 * 消息数据获取
 */
public class ChatMessageLoader {
  private CommonChatPresenter presenter;
  /**
   * The worker thread in loadLocalMessages writes this list and the handler reads it after the
   * worker posts. Each load replaces it with a new list.
   */
  private List<MessageBean> chatMessages = null;
  /**
   * Shared by both remote loaders. handleResponse builds it and onFinish passes it on, so it holds
   * the page of whichever request set it last.
   */
  private ArrayList<MessageBean> messageList;
  /**
   * Serves only as a scratch value for the 60-second show-time test in the remote loaders.
   */
  private long currentTime;

  public ChatMessageLoader(CommonChatPresenter presenter) {
    this.presenter = presenter;
    // The presenter kept here receives every result and error from this loader.
    gson = new Gson();
  }

  /**
   * json对象转换成对象
   */
  private Gson gson;    //json

  /**
   * 是否是系统消息
   */
  private boolean isSystemMessage(String msgcode) {
    // parseInt throws on a null or non-numeric code. In loadLocalMessages that lands in the catch,
    // which ends reading for that load. Only the three listed codes count as system messages.
    int code = Integer.parseInt(msgcode);
    if (code == 110002
        || code == 110103
        || code == 100002) {
      return true;
    }
    return false;
  }

  /**
   * 加载本地记录
   *
   * @param type       加载数据类型
   * @param chatType   聊天类型
   * @param senduid    发送用户id
   * @param touid      接收到id
   * @param startIndex 开始消息位置
   */
  public synchronized void loadLocalMessages(final int type, final int chatType, final String senduid, final String touid, final int startIndex) {

    /**
     * 获取历史记录
     */
    new Thread() {
      public void run() {
        super.run();
        try {
          // A fresh list on each run keeps rows from an earlier page out of this one.
          chatMessages = new ArrayList<>();
          /**
           * 按输出顺序排列
           */
          String sql = "select * from (select * from messagebean where chattype = " + chatType
              + " and (( senduid = ? and touid = ? ) or ( touid = ? and senduid = ? )) order by time desc limit "
              + startIndex + ",20) messagebean order by time";
          // The inner query takes 20 rows of this chat type between the two users, in either
          // direction, newest first, after skipping startIndex rows. The outer query sorts them
          // oldest first. With startIndex 20 the load returns the 21st to 40th newest messages in
          // time order. The user ids are bound as arguments, while chatType and startIndex are
          // joined into the SQL text.
          Cursor results = DataSupport.findBySQL(sql, String.valueOf(senduid), String.valueOf(touid),
              String.valueOf(senduid), String.valueOf(touid));
          while (results.moveToNext()) {
            MessageBean chatMessage = new MessageBean();
            chatMessage.setId(results.getString(results.getColumnIndex("")));
            chatMessage.setPosition(results.getString(results.getColumnIndex("position")));
            chatMessage.setqId(results.getString(results.getColumnIndex("")));
            chatMessage.setTouName(results.getString(results.getColumnIndex("touname")));
            chatMessage.setChatType(results.getInt(results.getColumnIndex("chattype")));
            chatMessage.setConsultType(results.getString(results.getColumnIndex("consulttype")));
            chatMessage.setReadState(results.getInt(results.getColumnIndex("readstate")));
            chatMessage.setTime(results.getString(results.getColumnIndex("time")));
            chatMessage.setTitle(results.getString(results.getColumnIndex("title")));

            // Flag columns are stored as integers: 1 maps to true and any other value to false.
            // The show-time flag below follows the same rule.
            chatMessage.setCreateRequest(results.getInt(results.getColumnIndex("iscreaterequest")) == 1);

            chatMessage.setSenduid(results.getString(results.getColumnIndex("senduid")));
            chatMessage.setMsgCode(results.getString(results.getColumnIndex("msgcode")));
            chatMessage.setSenduName(results.getString(results.getColumnIndex("senduname")));
            chatMessage.setPicFilePath(results.getString(results.getColumnIndex("picfilepath")));
            chatMessage.setOrderId(results.getString(results.getColumnIndex("orderid")));
            chatMessage.setVoiceFilePath(results.getString(results.getColumnIndex("voicefilepath")));
            chatMessage.setReadTime(results.getString(results.getColumnIndex("readtime")));

            chatMessage.setCourseID(results.getString(results.getColumnIndex("courseid")));
            chatMessage.setConsultId(results.getString(results.getColumnIndex("consultid")));
            chatMessage.setIds(results.getString(results.getColumnIndex("ids")));

            chatMessage.setIsshowTime(results.getInt(results.getColumnIndex("isshowtime")) == 1);
            chatMessage.setfId(results.getString(results.getColumnIndex("")));

            chatMessage.setMessageType(results.getString(results.getColumnIndex("messagetype")));
            chatMessage.setMsg(results.getString(results.getColumnIndex("msg")));
            chatMessage.setContent(results.getString(results.getColumnIndex("content")));
            chatMessage.setDuration(results.getString(results.getColumnIndex("duration")));

            chatMessage.setTouid(results.getString(results.getColumnIndex("touid")));
            chatMessage.setToUserId(results.getString(results.getColumnIndex("touserid")));
            chatMessage.setMsgType(results.getString(results.getColumnIndex("")));
            chatMessage.setMsgSendStatus(results.getString(results.getColumnIndex("msgsendstatus")));//发送消息状态

            //把未读的变为已读
            if (chatMessage.getReadState() == 0) {

              //如果是系统级消息，就不适用数据库来更新已读
              if (!isSystemMessage(chatMessage.getMsgCode())) {
                // Only non-system messages are marked read, both in memory and in the table by id.
                // System codes stay unread in both.
                chatMessage.setReadState(1);
                chatMessage.update(chatMessage.getId());
              }
            }

            chatMessages.add(chatMessage);
          }
          results.close();
          // Duplicates are removed over the whole page, after the cursor is closed.
          CommonUtils.removeDuplicates(chatMessages);
        } catch (Exception e) {
          // Any failure, including a bad message code or a missing column, is only logged. The
          // code below still posts to the handler with whatever rows were read.
          Logger.logError("" + e.toString());
        }

        // Type 10 asks for a full display and 11 for appending new messages. Any other type posts
        // nothing, so the presenter is not called.
        switch (type) {
          case 10:
            handler.sendEmptyMessage(10);
            break;

          case 11:
            handler.sendEmptyMessage(11);
            break;
        }
      }
    }.start();
  }

  /**
   * Bound at construction to the constructing thread's looper, so presenter calls run there and
   * not on the worker thread. A null or empty list is not shown.
   */
  private Handler handler = new Handler() {

    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 10:

          if (chatMessages != null && chatMessages.size() > 0) {
            presenter.showMessages(chatMessages);
          }
          break;
        case 11:
          if (chatMessages != null && chatMessages.size() > 0) {
            presenter.showNewMessages(chatMessages);
          }
          break;
      }
    }
  };

  /**
   * 一对一添加好友
   */
  public void requestAddFriend(String friendId) {
    // Sends the friend id with group 0. Only a failed response reaches the presenter, and a
    // success is silent.
    RequestParams params = ApiRequestHelper.buildCommonParams();
    params.put("friendId", friendId);
    //添加好友信息
    params.put("groupId", "0");
    HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params,
        new ActivityResponseHandler() {
          @Override
          public void handleResponse(Response response) {
            if (!response.isSucceed()) {
              presenter.showError(GlobalApplication.getContext().getResources().getString(R.string.fail_update));
              return;
            }
          }
        });
  }


  /**
   * 加载聊天历史记录
   *
   * @param params 参数
   */
  public void loadChatRecords(final String... params) {
    // params holds the sender id, receiver id and page number in that order, so at least three
    // values are needed. The page size is fixed at 10.
    RequestParams requestParams = ApiRequestHelper.buildCommonParams();
    requestParams.put("senduid", params[0]);
    requestParams.put("touid", params[1]);
    requestParams.put("page", params[2]);
    requestParams.put("pageSize", "10");
    Logger.logInfo("聊天记录请求地址==" + ApiRequestHelper.getRequestUrl("") + "?" + requestParams);
    HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), requestParams,
        new CallbackResponseHandler(presenter) {
          @Override
          public void handleResponse(Response response) {
            if (!response.isSucceed()) {
              presenter.showError(GlobalApplication.getContext().getResources().getString(R.string.add_talk_fail)
                  + response.getResCode());
              return;
            }
            // Each chatList entry is a map of string fields. A missing createTime or msgCode makes
            // parseLong or parseInt throw.
            List<Map<String, String>> listData = response.getListData("chatList");
            messageList = new ArrayList<>();
            for (Map map : listData) {
              MessageBean messageBean = new MessageBean();
              currentTime = System.currentTimeMillis();
              // createTime is read as epoch milliseconds. A message more than 60,000 ms old has
              // its time shown: one created 90 s ago shows it and one created 30 s ago does not.
              if ((currentTime - Long.parseLong((String) map.get("createTime"))) > 60 * 1000) {
                messageBean.setIsshowTime(true);
              } else {
                messageBean.setIsshowTime(false);
              }
              messageBean.setTime((String) map.get("createTime"));
              messageBean.setfId((String) map.get(""));
              Logger.logInfo("map.get(\"fId\")==" + (String) map.get(""));
              messageBean.setSenduid((String) map.get("senduid"));
              messageBean.setSenduName((String) map.get("senduName"));
              messageBean.setId((String) map.get(""));
              messageBean.setContent((String) map.get("content"));
              Logger.logInfo("一对一语音长度==" + (String) map.get("content"));
              messageBean.setMsgCode((String) map.get("msgCode"));
              messageBean.setTouid((String) map.get(""));
              messageBean.setTouName((String) map.get("toUserNickName"));
              // Rows fetched from the server are treated as already sent.
              messageBean.setMsgSendStatus("success");//消息已发送
              int code = Integer.parseInt((String) map.get("msgCode"));
              // The position depends on the code and on whether the current user sent the message.
              // Each listed code has one value for the user's own messages and another for other
              // senders, and unlisted codes leave the position unset.
              switch (code) {
                case 100000:
                  if (UserSession.getUserId().equals(map.get("senduid"))) {
                    messageBean.setPosition("2");
                  } else {
                    messageBean.setPosition("21");
                  }
                  break;
                case 110000:
                  if (UserSession.getUserId().equals(map.get("senduid"))) {
                    messageBean.setPosition("2");
                  } else {
                    messageBean.setPosition("23");
                  }
                  break;
                case 110101:
                  if (UserSession.getUserId().equals(map.get("senduid"))) {
                    messageBean.setPosition("2");
                  } else {
                    messageBean.setPosition("23");
                  }
                  break;
                case 110001:
                  if (UserSession.getUserId().equals(map.get("senduid"))) {
                    messageBean.setPosition("4");
                  } else {
                    messageBean.setPosition("25");
                  }
                  break;
                case 110102:
                  if (UserSession.getUserId().equals(map.get("senduid"))) {
                    messageBean.setPosition("4");
                  } else {
                    messageBean.setPosition("26");
                  }

                  break;
                case 100001:
                  if (UserSession.getUserId().equals(map.get("senduid"))) {
                    messageBean.setPosition("4");
                  } else {
                    messageBean.setPosition("24");
                  }
                  break;
                case 100002:
                  if (UserSession.getUserId().equals(map.get("senduid"))) {
                    messageBean.setPosition("6");
                  } else {
                    messageBean.setPosition("27");
                  }
                  break;

                case 110002:
                  if (UserSession.getUserId().equals(map.get("senduid"))) {
                    messageBean.setPosition("6");
                  } else {
                    messageBean.setPosition("28");
                  }
                  break;
                case 110103:
                  if (UserSession.getUserId().equals(map.get("senduid"))) {
                    messageBean.setPosition("6");
                  } else {
                    messageBean.setPosition("29");
                  }
                  break;

                case 110104:
                  if (UserSession.getUserId().equals(map.get("senduid"))) {
                    messageBean.setPosition("7");
                  } else {
                    messageBean.setPosition("32");
                  }
                  break;
                case 601001:
                  if (UserSession.getUserId().equals(map.get("senduid"))) {
                    messageBean.setPosition("7");
                  } else {
                    messageBean.setPosition("30");
                  }
                  break;

              }
              messageList.add(messageBean);
            }
            // The list is reversed after mapping, so rows come out in the opposite order to the
            // server's list.
            Collections.reverse(messageList);
          }

          @Override
          public void onFinish() {
            super.onFinish();
            // An empty page shows nothing. Page 1 replaces the view's messages through
            // showMessages, and later pages go to showHistory.
            if (messageList != null && messageList.size() > 0) {
              if (Integer.parseInt(params[2]) == 1) {
                //第一次加载数据
                presenter.showMessages(messageList);
              } else {
                //下拉加载更多
                presenter.showHistory(messageList);
              }
            }
          }
        });
  }

  /**
   * 通过id获取用户昵称
   */
  public void loadUserNickName(String userId) {
    RequestParams params = ApiRequestHelper.buildCommonParams();
    params.put("userId", userId);
    HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler() {
      @Override
      public void handleResponse(Response response) {
        if (response.isSucceed()) {
          // Only a successful response passes the nickName field to showLoadingMessage. Failures
          // go only to the base handler.
          String nickname = (String) response.getData().get("nickName");
          presenter.showLoadingMessage(nickname);
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
      }
    });
  }

  public void loadOrderChatRecords(final String... params) {
    RequestParams requestParams = ApiRequestHelper.buildCommonParams();
    // params holds the order id, then the page number. The same values go into the request body
    // and into the map used to build the URL.
    requestParams.put("orderID", params[0]);
    requestParams.put("page", params[1]);
    requestParams.put("pageSize", "10");
    Map<String, String> mapUrl = new HashMap<String, String>();
    mapUrl.put("orderID", params[0]);
    mapUrl.put("page", params[1] + "");
    mapUrl.put("pageSize", "10");
    Logger.logInfo("陪读聊天地址==" + ApiRequestHelper.buildRequestUrl("", mapUrl) + "?" + requestParams);
    HttpClientHelper.post(ApiRequestHelper.buildRequestUrl("", mapUrl), requestParams, new CallbackResponseHandler(presenter) {
      @Override
      public void handleResponse(Response response) {
        if (!response.isSucceed()) {
          presenter.showError(GlobalApplication.getContext().getResources().getString(R.string.add_message_fail)
              + response.getResCode());
          return;
        }
        // Rows come from the rows list and are read by the server's field names, such as
        // sendUserID and receivedUserID.
        List<Map<String, String>> listData = response.getListData("rows");
        messageList = new ArrayList<>();
        for (Map<String, String> msg : listData) {
          MessageBean messageBean = new MessageBean();
          currentTime = System.currentTimeMillis();
          // Follows the same 60-second show-time rule as loadChatRecords, but uses sendTime.
          if ((currentTime - Long.parseLong(msg.get("sendTime"))) > 60 * 1000) {
            messageBean.setIsshowTime(true);
          } else {
            messageBean.setIsshowTime(false);
          }
          messageBean.setTitle(msg.get("msgTitle"));
          messageBean.setOrderId(msg.get("orderID"));
          messageBean.setReadTime(msg.get("readTime"));
          messageBean.setTouName(msg.get("receivedUserName"));
          messageBean.setSenduName(msg.get("sendUserName"));
          messageBean.setTime(msg.get("sendTime"));
          messageBean.setSenduid(msg.get("sendUserID"));
          messageBean.setfId(msg.get("contentImgID"));
          messageBean.setContent(msg.get("msgContent"));
          messageBean.setMsgType(msg.get("msgType"));
          messageBean.setTouid(msg.get("receivedUserID"));
          messageBean.setCourseID(msg.get("courseID"));
          messageBean.setMsgSendStatus("success");//设置发送状态为成功

          // Positions follow msgType here, with the same code-to-position pairs as loadChatRecords
          // plus two more cases: 601006 leaves the position unset, and any other code goes to
          // default.
          int code = Integer.parseInt(msg.get("msgType"));
          switch (code) {
            case 100000:
              if (UserSession.getUserId().equals(msg.get("sendUserID"))) {
                messageBean.setPosition("2");
              } else {
                messageBean.setPosition("21");
              }
              break;
            case 110001:
              if (UserSession.getUserId().equals(msg.get("sendUserID"))) {
                messageBean.setPosition("4");
              } else {
                messageBean.setPosition("25");
              }
              break;
            case 110000:
              if (UserSession.getUserId().equals(msg.get("sendUserID"))) {
                messageBean.setPosition("2");
              } else {
                messageBean.setPosition("23");
              }
              break;
            case 110101:
              if (UserSession.getUserId().equals(msg.get("sendUserID"))) {
                messageBean.setPosition("2");
              } else {
                messageBean.setPosition("23");
              }
              break;
            case 110102:
              if (UserSession.getUserId().equals(msg.get("sendUserID"))) {
                messageBean.setPosition("4");
              } else {
                messageBean.setPosition("26");
              }

              break;
            case 100001:
              if (UserSession.getUserId().equals(msg.get("sendUserID"))) {
                messageBean.setPosition("4");
              } else {
                messageBean.setPosition("24");
              }
              break;
            case 100002:
              if (UserSession.getUserId().equals(msg.get("sendUserID"))) {
                messageBean.setPosition("6");
              } else {
                messageBean.setPosition("27");
              }
              break;
            case 110002:
              if (UserSession.getUserId().equals(msg.get("sendUserID"))) {
                messageBean.setPosition("6");
              } else {
                messageBean.setPosition("28");
              }
              break;
            case 110103:
              if (UserSession.getUserId().equals(msg.get("sendUserID"))) {
                messageBean.setPosition("6");
              } else {
                messageBean.setPosition("29");
              }
              break;
            case 601006:
              break;
            case 110104:
              if (UserSession.getUserId().equals(msg.get("sendUserID"))) {
                messageBean.setPosition("7");
              } else {
                messageBean.setPosition("32");
              }
              break;
            case 601001:
              if (UserSession.getUserId().equals(msg.get("sendUserID"))) {
                messageBean.setPosition("7");
              } else {
                messageBean.setPosition("30");
              }
              break;

            default:
              // In default, msgType 2 gets the own-message position and any other unlisted value
              // gets the other-sender one, without checking the sender id.
              if (Integer.parseInt(msg.get("msgType")) == 2) {
                messageBean.setPosition("2");
              } else {
                messageBean.setPosition("21");
              }
              break;

          }
          messageList.add(messageBean);
        }
      }

      @Override
      public void onFinish() {
        super.onFinish();
        // Unlike loadChatRecords, the list is not reversed and is passed on even when empty, as
        // long as a response built it. params[1] equal to 1 marks the first page.
        if (messageList != null) {
          if (Integer.parseInt(params[1]) == 1) {
            //第一次加载数据
            presenter.showMessages(messageList);
          } else {
            //下拉加载更多
            presenter.showHistory(messageList);
          }
        }
      }
    });
  }


}
