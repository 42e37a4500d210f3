package com.fennorix.nep.student.business.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.fennorix.nep.student.business.im.presenter.CommonChatPresenter;
import com.fennorix.nep.student.business.im.view.CommonChatView;
import com.fennorix.nep.student.common.message.MessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat history of a consult: the loader reads the last 20 messages between the two users
 * from the local message table on its own thread and hands them to the screen on the main
 * thread. The first commit reads the id, question and type columns by a blank column name, so
 * reading the first row throws; the loader catches it and the screen gets no history, and no row
 * is marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageLoaderTest {

    @Test
    public void consultHistoryStopsAtTheBlankColumnAndShowsNothing() throws Exception {
        save("school1", "me", "2000", "hello");
        save("me", "school1", "3000", "hi");
        save("other", "me", "4000", "not this chat");
        RecordingView view = new RecordingView();
        CommonChatPresenter presenter = new CommonChatPresenter(RuntimeEnvironment.getApplication(), view,
                "school1", "School", new Handler(Looper.getMainLooper()));

        presenter.submitChat(10, 3, "school1", "me", 0);
        awaitLoaderReply();

        assertTrue(view.shown.isEmpty());
        // the read stopped at the first row: the error is logged and no row was marked read
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("error")) {
            logged |= item.msg.contains("Exception");
        }
        assertTrue(logged);
        assertEquals(3, DataSupport.where("readstate = ?", "0").find(MessageBean.class).size());
    }

    @Test
    public void orderHistoryIsAskedForByItsOrderId() {
        CommonChatPresenter presenter = new CommonChatPresenter(RuntimeEnvironment.getApplication(),
                new RecordingView(), "school1", "School", new Handler(Looper.getMainLooper()));

        presenter.loadByCode("o1", 1);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("info");
        String request = logs.get(logs.size() - 1).msg;
        assertTrue(request, request.matches(".*[?&]orderID=o1(&.*)?"));
    }

    /** The loader thread posts one message to the main looper when it is done. */
    private static void awaitLoaderReply() throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(String from, String to, String time, String content) {
        MessageBean bean = new MessageBean();
        bean.setChatType(3);
        bean.setSenduid(from);
        bean.setTouid(to);
        bean.setTime(time);
        bean.setContent(content);
        bean.setMsgCode("110101");
        bean.setPosition("23");
        bean.setReadState(0);
        assertTrue(bean.save());
    }

    static class RecordingView implements CommonChatView {
        final List<MessageBean> shown = new ArrayList<MessageBean>();
        final List<String> errors = new ArrayList<String>();

        @Override
        public void showMessages(List<MessageBean> mb) {
            shown.addAll(mb);
        }

        @Override
        public void showHistory(List<MessageBean> list) {
            shown.addAll(list);
        }

        @Override
        public void showNewMessages(List<MessageBean> list) {
            shown.addAll(list);
        }

        @Override
        public void showMessage(MessageBean message) {
            shown.add(message);
        }

        @Override
        public void onProgress(int process, int i) {
        }

        @Override
        public void showChatTitle(String message) {
        }

        @Override
        public void cancelLoadingDialog() {
        }

        @Override
        public void showLoadingDialog(String message) {
        }

        @Override
        public void showToastMessage(String message) {
            errors.add(message);
        }
    }
}
