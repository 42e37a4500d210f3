/*
 * Builds one FeatMessageService per test for the signed-in user "me" and hands it SlimMessages
 * through onMessage. topActivity fakes the task list the service sees, which decides the route.
 * With the main screen on top, a message becomes notification 0, and its content intent carries
 * chat extras. With ChatActivity on top and the stored "senduserid" matching the sender, the last
 * app broadcast carries action "getxmpppush". Messages from "me" and messages with a blank code
 * leave no notification.
 */
package com.fennorix.nep.student.common.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fennorix.android.util.UserSession;
import com.fennorix.featmessage.entity.SlimMessage;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message that reaches the message service becomes a chat notification, or a broadcast to the open chat. */
@RunWith(RobolectricTestRunner.class)
public class FeatMessageServiceTest {

    /**
     * A fresh service is created and started in the Before method for each test.
     */
    private FeatMessageService service;

    /**
     * Builds a message with the given code and sender. The name, content, order id and time are
     * always the same, so the tests can assert on them.
     */
    private static SlimMessage message(String code, String sender) {
        SlimMessage message = new SlimMessage();
        message.setMsgCode(code);
        message.addProperty("senduid", sender);
        message.addProperty("senduName", "王老师");
        message.addProperty("content", "明天交作业");
        message.addProperty("orderId", "o1");
        message.addProperty("time", "1700000000000");
        return message;
    }

    /**
     * Replaces the ActivityManager's running tasks with one task whose top activity is the given
     * class name.
     */
    private void topActivity(String className) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), className);
        List<ActivityManager.RunningTaskInfo> tasks = Collections.singletonList(task);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(tasks);
    }

    @Before
    public void start() {
        UserSession.setUserId("me");
        // The user id "me" is set before the service starts, so the sender "me" counts as the
        // user's own message.
        service = Robolectric.buildService(FeatMessageService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void groupMessageNotifiesAndOpensTheChatWithItsTeacher() {
        topActivity("com.fennorix.nep.student.business.homepage.mainpage.MainActivity");
        service.onMessage(message("100000", "t1"));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is the one this message is expected to post.
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        assertEquals("明天交作业", shadowOf(notification).getContentText().toString());
        // The pending intent's saved intent opens ChatActivity with the sender as "teacherId", the
        // sender name as "teachername" and the order id as "orderID".
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.fennorix.nep.student.business.im.view.ChatActivity", open.getComponent().getClassName());
        assertEquals("t1", open.getStringExtra("teacherId"));
        assertEquals("王老师", open.getStringExtra("teachername"));
        assertEquals("o1", open.getStringExtra("orderID"));
    }

    @Test
    public void messageFromTheOpenChatIsBroadcastToIt() {
        topActivity("com.fennorix.nep.student.business.im.view.ChatActivity");
        // Storing the sender as "senduserid" means the open chat is with this same sender.
        com.fennorix.android.util.PrefsHelper.putString(service, "senduserid", "t1");
        service.onMessage(message("100000", "t1"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, so earlier broadcasts from service startup
        // are ignored.
        Intent push = sent.get(sent.size() - 1);
        assertEquals("getxmpppush", push.getAction());
        assertEquals("1", push.getStringExtra("Tag"));
        // the private message goes to this app only
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), push.getPackage());
    }

    @Test
    public void ownMessagesAndBlankCodesAreDropped() {
        topActivity("com.fennorix.nep.student.business.homepage.mainpage.MainActivity");
        // One message comes from the user's own id and one has a blank code. Neither may post a
        // notification.
        service.onMessage(message("100000", "me"));
        service.onMessage(message("", "t1"));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void consultVoiceMessageIsFilledLikeTheOtherConsultMessages() {
        topActivity("com.fennorix.nep.student.business.homepage.mainpage.MainActivity");
        // Code "110104" also carries "msg" and "consultId". The opened intent's "schoolid" is the
        // sender, and its MessageBean has position "32" with content taken from "msg".
        SlimMessage consult = message("110104", "s1");
        consult.addProperty("msg", "老师发来语音");
        consult.addProperty("consultId", "c9");
        service.onMessage(consult);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("s1", open.getStringExtra("schoolid"));
        MessageBean bean = (MessageBean) open.getSerializableExtra("message");
        assertEquals("32", bean.getPosition());
        assertEquals("老师发来语音", bean.getContent());
    }
}
