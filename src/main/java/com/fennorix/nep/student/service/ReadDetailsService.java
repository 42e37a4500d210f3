/*
 * Processes recording uploads one at a time from a queue of start intents. onStartCommand queues
 * each intent and starts work only when idle. startNext takes the next intent, stores its article
 * id and duration for the later record submission, and asks the presenter to upload the file.
 * Every terminal callback calls startNext again, so the queue drains in order and the service
 * stops itself once it is empty.
 */
package com.fennorix.nep.student.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.business.readaloud.ReadAloudPresenter2;
import com.fennorix.nep.student.business.readaloud.ReadRequestCallback;

import java.util.ArrayDeque;

/**
 * 朗读录音上传：先上传音频文件取得资源 id，再提交朗读记录，结果以本地广播
 * "com.fennorix.nep.student.uploadvoicesuccess" 告知 ReadDetailsActivity。
 * ReadAloudPresenter2 在取得 id 时回调 onFailure(ids)，上传失败时回调 onStart()；
 * 提交成功回调 onSuccess(response)，失败回调 onFinish()。
 */
public class ReadDetailsService extends Service implements ReadRequestCallback {

    public static final String ACTION_UPLOAD_SUCCESS = "com.fennorix.nep.student.uploadvoicesuccess";

    private ReadAloudPresenter2 presenter;
    private String articleId;
    private String duration;
    /**
     * Intents waiting behind the current upload, in arrival order.
     */
    private final ArrayDeque<Intent> pending = new ArrayDeque<>();
    /**
     * True while a job is in flight; articleId and duration belong to that job.
     */
    private boolean uploading;

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new ReadAloudPresenter2(this);
        presenter.attachView(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored.
        if (intent != null) {
            pending.add(intent);
            if (!uploading) {
                startNext();
            }
        }
        // The service is not restarted if the process is killed, so any queued intents are then
        // lost.
        return START_NOT_STICKY;
    }

    private void startNext() {
        Intent next = pending.poll();
        uploading = next != null;
        if (next == null) {
            // uploading is already false here, so the next onStartCommand starts work at once.
            stopSelf();
            return;
        }
        articleId = next.getStringExtra("ArticleId");
        duration = next.getStringExtra("duration");
        presenter.loadRecordIds(this, next.getStringExtra("filePath"));
        // Without a file nothing is uploaded and no callback comes, so the next one starts now.
        if (TextUtils.isEmpty(next.getStringExtra("filePath"))) {
            startNext();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 音频已上传，message 为资源 id
     */
    @Override
    public void onFailure(String message) {
        // This is the second step; the article and duration come from the job stored by startNext.
        presenter.uploadRecord(articleId, message, duration);
    }

    /**
     * 音频上传失败
     */
    @Override
    public void onStart() {
        startNext();
    }

    @Override
    public void onSuccess(Response res) {
        Intent intent = new Intent(ACTION_UPLOAD_SUCCESS);
        intent.putExtra("isPrizes", res.getString("isPrizes"));
        intent.putExtra("readCount", res.getString("readCount"));
        intent.putExtra("medalSourceId", res.getString("medalSourceId"));
        // level is read as an integer and sent in string form, like the other extras.
        intent.putExtra("level", String.valueOf(res.getInteger("level")));
        intent.putExtra("levelName", res.getString("levelName"));
        intent.putExtra("noMedalSourceId", res.getString("noMedalSourceId"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        startNext();
    }

    /**
     * 朗读记录提交失败
     */
    @Override
    public void onFinish() {
        startNext();
    }
}
