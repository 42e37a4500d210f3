/*
 * Shows an incoming MessageBean either inside an open chat screen or as a system notification.
 * showNotification first passes the sender's image key to a background download. It then checks
 * whether ChatActivity or ReadChatActivity is in front and the stored senduserid matches the
 * sender. If so, it sends a package-scoped broadcast whose action depends on messageType.
 * Otherwise it builds a notification that opens ChatActivity and broadcasts that unread messages
 * changed. The context, the bean and the Intent live in fields that each call sets or mutates.
 */
package com.fennorix.nep.student.common.message;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.im.view.ChatActivity;
import com.fennorix.nep.student.utils.FileDownloader2;
import com.fennorix.nep.student.utils.StorageUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NotificationPusher implements Notifier {
    private Context context;
    /**
     * One Intent instance serves every call; each call adds an action or class and extras onto it.
     */
    private Intent intent = new Intent();
    private NotificationManager notificationManager;
    private MessageBean messageBean;
    private PendingIntent pendingIntent;
    private String title;
    private String content;
    private String senderUserId;
    private String senderId;
    private String messageType;

    /**
     * Seeded once; gives each PendingIntent its own request code so different notifications do not
     * resolve to one PendingIntent.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    /**
     * Asks ActivityManager for at most one running task and returns the class name of its top
     * activity; an empty task list throws IndexOutOfBoundsException.
     */
    private String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        return runningTaskInfos.get(0).topActivity.getClassName();
    }

    /**
     * Broadcasts the action stunewmessage with no extras and no package set.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent();// 创建Intent对象
        intent.setAction("stunewmessage");
        context.sendBroadcast(intent);
    }

    /**
     * Builds a request URL with the bean's fId as imageKey. Only when isSpecialCode holds and the
     * consult id is non-empty does it pass the URL, the fId and the storage directory to
     * FileDownloader2 on a new thread, off the caller's thread.
     */
    private void cacheSenderAvatar(MessageBean messageBean) {
        final String fId = messageBean.getfId();
        final String url;
        Map<String, String> params = new HashMap<>();
        params.put("imageKey", fId);
        url = ApiRequestHelper.buildRequestUrl("", params);
        if (isSpecialCode(messageBean) && !TextUtils.isEmpty(messageBean.getConsultId())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new FileDownloader2(url, fId, StorageUtils2.getStorageDir(context).toString());
                }
            }).start();
        }
    }

    private boolean isSpecialCode(MessageBean messageBean) {
        String code = messageBean.getMsgCode();
        return code.equals("") || code.equals("") || code.equals("");
    }

    @Override
    public void showNotification(Context context, MessageBean messageBean) {
        this.context = context;
        this.messageBean = messageBean;
        cacheSenderAvatar(this.messageBean);
        notificationManager = ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE));
        // A missing senduserid preference reads as an empty string.
        senderUserId = PrefsHelper.getString(this.context, "senduserid", "");
        senderId = messageBean.getSenduid();
        messageType = messageBean.getMessageType();
        // Both conditions must hold, a chat screen in front and its stored sender equal to this
        // sender; the message then goes out by broadcast instead of a notification.
        if ((getTopActivityName(this.context).equals("com.fennorix.nep.student.business.im.view.ChatActivity") ||
                getTopActivityName(context).equals("com.fennorix.nep.student.business.readChat.ReadChatActivity")) &&
                senderUserId.equals(senderId)) {
            // messageType 1, 2 and 3 come from the group, private and consult fill methods; 2 and
            // 3 share the getOneToOnepush action, and 3 also carries the sender as studentid.
            switch (Integer.parseInt(messageType)) {
                case 1:
                    GlobalApplication.getInstance().setCHATTYPE(1);
                    intent.setAction("getxmpppush");// 群消息
                    intent.putExtra("message", this.messageBean);
                    intent.putExtra("Tag", "1");
                    break;
                case 2:
                    GlobalApplication.getInstance().setCHATTYPE(2);
                    intent.setAction("getOneToOnepush");//(一对一消息)
                    intent.putExtra("message", this.messageBean);
                    intent.putExtra("Tag", "1");
                    break;
                case 3:// 外校咨询消息
                    intent.setAction("getOneToOnepush");//(一对一消息)
                    intent.putExtra("studentid", this.messageBean.getSenduid());
                    intent.putExtra("message", this.messageBean);
                    intent.putExtra("Tag", "1");
                    break;
                default:
                    break;
            }
            // Setting the package limits the broadcast to receivers in this app.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else {
            title = TextUtils.isEmpty(this.messageBean.getTitle()) ? "" : this.messageBean.getTitle();
            content = TextUtils.isEmpty(this.messageBean.getContent()) ? "你有一条新的消息" : this.messageBean.getContent();
            // Extras depend on chat type: group messages carry order, course and teacher,
            // one-to-one carries the user and the friend, and consult carries the school and the
            // whole bean.
            switch (Integer.parseInt(messageType)) {
                case 1:
                    GlobalApplication.getInstance().setCHATTYPE(1);
                    intent.putExtra("orderID", this.messageBean.getOrderId());
                    intent.putExtra("coursesId", this.messageBean.getConsultId());
                    intent.putExtra("teacherId", this.messageBean.getSenduid());
                    intent.putExtra("teachername", this.messageBean.getSenduName());
                    break;
                case 2:// 一对一消息
                    GlobalApplication.getInstance().setCHATTYPE(2);
                    intent.putExtra("UserId", UserSession.getUserId());
                    intent.putExtra("FriendName", this.messageBean.getSenduName());
                    intent.putExtra("FriendId", this.messageBean.getSenduid());
                    break;
                case 3:// 外校咨询消息
                    GlobalApplication.getInstance().setCHATTYPE(3);
                    intent.putExtra("schoolid", this.messageBean.getSenduid());
                    intent.putExtra("schoolidname", this.messageBean.getSenduName());
                    intent.putExtra("message", this.messageBean);
                    break;
                default:
                    break;
            }
            intent.setClass(this.context, ChatActivity.class);
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TOP
            // reuses an existing ChatActivity by removing activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_UPDATE_CURRENT replaces the extras on any PendingIntent that matches this
            // request code and intent.
            pendingIntent = PendingIntent.getActivity(this.context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification;
            // Notification.Builder.build() exists only from API 16, so older devices use
            // NotificationCompat.
            if (Build.VERSION.SDK_INT < 16) {
                notification = new NotificationCompat.Builder(this.context)
                        .setSmallIcon(R.drawable.logo)
                        .setTicker("")
                        .setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .build();
            } else {
                notification = new Notification.Builder(this.context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker("")
                        .setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .build();
            }
            NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 0 makes each new notification replace the previous one.
            manager.notify(0, notification);
            sendUpdateBroadcast();// 发送未读消息广播
        }
    }
}
