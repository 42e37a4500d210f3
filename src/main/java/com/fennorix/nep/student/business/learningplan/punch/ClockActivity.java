/*
 * Runs the daily check-in screen: it shows the study summary and list that ClockPresenter delivers
 * to showClockData, then lets the user record a voice clip, play it back and submit it. Recording
 * starts only after the RECORD_AUDIO permission is granted. The start routine then begins
 * recording, a background Runnable counts seconds into recordSeconds, and a 60-second
 * CountDownTimer stops at the limit. stopRecording keeps clips of five seconds or more as a
 * per-user LocalSoundBean row that restoreState reloads on the next visit; shorter clips go
 * through discardRecord. Submitting calls uploadSound, then submitClock from onSoundUploaded, and
 * onClockResult clears the clip and closes the screen.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.BitmapUtils;
import com.fennorix.android.util.UserInfo;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.utils.ClockView;
import com.fennorix.android.util.DateUtil;
import com.fennorix.nep.student.utils.PermissionRequester;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.StorageUtils2;
import com.fennorix.nep.student.bean.ClockStudyBean;
import com.fennorix.nep.student.bean.ClockStudyNormalBean;
import com.fennorix.nep.student.bean.LocalSoundBean;
import com.fennorix.nep.student.business.im.adapter.AudioRecorder;
import com.fennorix.nep.student.common.audio.AudioController;
import com.fennorix.nep.student.widget.CustomProgress;
import com.fennorix.nep.student.widget.dialog.DialogManager;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Acts as ClockPresenter's view and as the listener for recorder, playback and permission
 * callbacks; onClick switches on the view ids registered in initView.
 */
public class ClockActivity extends MVPBaseActivity implements ClockView, AudioRecorder.RecordListener, ClockCallback, AudioController.AudioStateListener {

    /**
     * Doubles as the play/pause control: status 1 means the saved clip is playing, status 2 means
     * it is not.
     */
    private CustomProgress customProgress;
    private AudioRecorder audioRecorder;
    /**
     * Persisted clip of the current user, set by restoreState or saveLocalSound; stopRecording
     * shows its strTime when it is non-null.
     */
    private LocalSoundBean localSound;

    /**
     * Request codes 1 and 2 let the two-argument permission callbacks tell recording apart from
     * saving a screenshot.
     */
    private int recordRequestCode = 1;
    private int shareRequestCode=2;
    private AudioController audioController;
    private ImageService imageLoader;
    private ClockAdapter clockAdapter;
    /**
     * Set true in onPermissionGranted and cleared in stopRecording and resetRecordTimer;
     * recordTask's loop on another thread polls it to know when to stop counting.
     */
    private boolean isRecording;
    private PermissionRequester permissionRequester;
    /**
     * Set by onCancelled so the next too-short stop skips its toast; it is cleared only in that
     * short-clip branch of stopRecording.
     */
    private boolean userCancelled = false;


    @Override
    public void onTotalProgress(long position, String duration) {
        // Positions arrive as long and are narrowed to int for the progress view.
        customProgress.setmTotalProgress((int)position);
    }

    @Override
    public void onProgress(long position, String duration) {
        customProgress.setProgress((int)position);
    }

    @Override
    public void showClockData(ClockStudyBean clockStudyBean, List<ClockStudyNormalBean> clockStudyNormalBeen) {
        // With a null bean only showEmptyState runs, so the week and date labels keep their
        // previous text.
        if (clockStudyBean != null) {
            if (clockStudyBean.getData() != null) {
                clockList.setVisibility(View.VISIBLE);
                emptyDesText.setVisibility(View.GONE);
                // Kept for submitClock in onSoundUploaded; it stays null if no data has arrived.
                clockIntroduceId = clockStudyBean.getData().getClockIntroduceId();

                // studyDay must be null or numeric text: Long.parseLong throws
                // NumberFormatException otherwise, and the same applies to studyTotalTime below.
                if(clockStudyBean.getData().getStudyDay()!=null&&Long.parseLong(clockStudyBean.getData().getStudyDay())>0){
                    findViewById(R.id.tv_title_one_des).setVisibility(View.VISIBLE);
                    alreadyDayText.setText("完成了" + clockStudyBean.getData().getStudyDay() + "天的学习");
                }else {
                    findViewById(R.id.tv_title_one_des).setVisibility(View.INVISIBLE);
                    alreadyDayText.setText("今天还没有学习任何课程！");
                }

                if(clockStudyBean.getData().getStudyTotalTime()!=null&&Long.parseLong(clockStudyBean.getData().getStudyTotalTime())>0) {
                    // Despite its name this holds whole minutes from countStudyMinutes, which is
                    // what the message prints.
                    int studyTimeSeconds=countStudyMinutes(clockStudyNormalBeen);
                    if(studyTimeSeconds>0) {
                        introFirstText.setText("今天我一共学习了" + studyTimeSeconds + "分钟，\n已在课海坚持学习了" + clockStudyBean.getData().getStudyDay() + "天！");
                        introSecondText.setVisibility(View.VISIBLE);
                    } else {
                        introFirstText.setText("在课海可以预复习，做练习，练朗读......\n我们一起加油吧！");
                        introSecondText.setVisibility(View.GONE);
                    }
                } else {
                    // A missing or zero total hides clockList, but the adapter is still filled
                    // further down when the list is non-null.
                    showEmptyState();
                }
                if (clockStudyBean.getData().getClockIntroduce() != null) {
                    String data = clockStudyBean.getData().getClockIntroduce();
                    // The introduction is HTML from the server, so Html.fromHtml turns its tags
                    // into styled text.
                    CharSequence charSequence = Html.fromHtml(data);
                    introText.setText(charSequence);
                }
            }

            // getCurrentTime must be numeric text; the parsed value feeds both the weekday label
            // and the yyyy/MM/dd date.
            long clockTime = Long.parseLong(UserInfo.getCurrentTime());
            String weekStr = AccountUtils.getWeekDay(clockTime);
            weekText.setText(weekStr);
            String dateStr = DateUtil.formatDate(clockTime, "yyyy/MM/dd");
            dateText.setText(dateStr);

            if(clockStudyNormalBeen!=null){
                // A blank entry is inserted at index 0 of the caller's own list before it goes to
                // the adapter, so the adapter gets one item more than the server sent.
                clockStudyNormalBeen.add(0, new ClockStudyNormalBean());
                clockAdapter.setData(clockStudyNormalBeen);
            }
        } else {
            showEmptyState();
        }
    }

    // Sums the study durations (seconds) as whole minutes, rounding each entry up
    private int countStudyMinutes(List<ClockStudyNormalBean> clockStudyNormalBeen){
        int studyTimeSeconds=0;
        if(clockStudyNormalBeen!=null){
            for(int i=0;i<clockStudyNormalBeen.size();i++){
                // Each entry's getDatas() must be non-null and each duration numeric, or the loop
                // throws.
                for(int j=0;j<clockStudyNormalBeen.get(i).getDatas().size();j++){
                    String tmp=clockStudyNormalBeen.get(i).getDatas().get(j).getDuration();
                    // Example: durations "90" and "30" give 1+1 and 0+1, total 3; "120" adds
                    // exactly 2 because its remainder is 0.
                    studyTimeSeconds+=(int)(Long.parseLong(tmp)/60)+(Long.parseLong(tmp)%60>0?1:0);
                }
            }
        }
        return studyTimeSeconds;
    }

    /**
     * Must run before any findViewById call; initView calls it first.
     */
    public void setLayout() {
        setContentView(R.layout.activity_clock);
    }

    private TextView emptyDesText;
    private TextView alreadyDayText;
    private TextView dateText;
    private TextView weekText;
    private TextView soundTitleText;
    private TextView soundDurationText;
    private TextView localStatusText;
    private Button commitButton;
    private View recordingLayout;
    private View recordingItemLayout;
    private View defaultDesLayout;
    private ImageView startRecordButton;
    private ImageView closeButton;
    private RecyclerView clockList;
    private ImageView headImage;
    private RelativeLayout captureLayout;
    private TextView introText;

    @Override
    public void onPermissionGranted(String requestPermission, int requestCode) {
        // isRecording is set before the counting thread starts; otherwise its while loop would
        // exit at once and recordSeconds would stay 0.
        if (requestCode == recordRequestCode) {
            audioRecorder.startRecording();
            isRecording = true;
            Thread thread = new Thread(recordTask);
            thread.start();
            countDownTimer.start();
        } else if(requestCode==shareRequestCode){
            saveScreenshot();
        }

    }

    @Override
    public void onPermissionDenied(String deniedPermission, int requestCode) {
        // startRecording already swapped the start button for the recording layout, so a denial
        // swaps them back.
        if (requestCode == recordRequestCode) {
            startRecordButton.setVisibility(View.VISIBLE);
            recordingLayout.setVisibility(View.GONE);
        } else if(requestCode==shareRequestCode){
            saveScreenshot();
        }

    }

    // PermissionRequester reports without the request code; this screen only asks for RECORD_AUDIO
    @Override
    public void onPermissionGranted(String permission) {
        onPermissionGranted(permission, recordRequestCode);
    }

    @Override
    public void onPermissionAutoGranted(String permission) {
        // Treated the same as an explicit grant, so recording starts at once.
        onPermissionGranted(permission, recordRequestCode);
    }

    @Override
    public void onPermissionDenied(String permission) {
        onPermissionDenied(permission, recordRequestCode);
    }

    @Override
    public void onPermissionError(String error) {

        // Any permission error just offers the dialog that opens system settings.
        showPermissionDialog();
    }

    @Override
    public void onCancelled() {
        // The flag is set before stopRecording so a short clip ends without the "too short" toast.
        userCancelled = true;
        if (isRecording) {
            stopRecording();

            // stopRecording stops the recorder first; discardRecord then removes whatever it
            // saved, so a cancel never keeps a clip.
            discardRecord();
        }
        showPermissionDialog();
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void initView() {
        // The layout is inflated before the view lookups below, which would otherwise return null.
        setLayout();

        audioController = AudioController.getInstance(this);
        imageLoader = ImageManager.getInstance();
        recordingLayout = findViewById(R.id.layout_recoding);
        recordingItemLayout = findViewById(R.id.layout_recoding_item);
        defaultDesLayout = findViewById(R.id.layout_default_des);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        alreadyDayText = (TextView) findViewById(R.id.tv_already_day);
        dateText = (TextView) findViewById(R.id.tv_date);
        weekText = (TextView) findViewById(R.id.tv_week);
        emptyDesText = (TextView) findViewById(R.id.tv_empty_des);
        soundTitleText = (TextView) findViewById(R.id.tv_sound_title);
        soundDurationText = (TextView) findViewById(R.id.tv_sound_duration);
        clockList = (RecyclerView) findViewById(R.id.clock_rv);
        clockList.setLayoutManager(new LinearLayoutManager(this));
        clockAdapter = new ClockAdapter(this);
        clockList.setAdapter(clockAdapter);
        clockList.setFocusable(false);

        startRecordButton = (ImageView) findViewById(R.id.iv_start_recording);
        startRecordButton.setOnClickListener(this);
        localStatusText = (TextView) findViewById(R.id.iv_local_record_status);
        localStatusText.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        headImage = (ImageView) findViewById(R.id.iv_user_headimage);
        customProgress = (CustomProgress) findViewById(R.id.custom_progress);
        // Starts in status 2, so the first tap on the progress view plays the clip.
        customProgress.setStatus(2);
        customProgress.setOnClickListener(this);

        introText = (TextView) findViewById(R.id.tv_clock_introduce);
        introFirstText = (TextView) findViewById(R.id.tv_clock_introduce_tv1);
        introSecondText = (TextView) findViewById(R.id.tv_clock_introduce_tv2);

        // restoreState needs the views above; audioRecorder is still null here, which is harmless
        // only because isRecording is false and stopRecording skips its recorder branch.
        restoreState();
        permissionRequester = new PermissionRequester(this, this);

        ((ClockPresenter) presenter).loadClockData();
        initRecorder();
    }

    private TextView introFirstText;
    private TextView introSecondText;

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The listener is set again on every click so playback callbacks reach this activity.
        audioController.setListener((AudioController.AudioStateListener) this);
        switch (v.getId()) {
            case R.id.btn_commit:
                // Each branch drops taps that isFastClick flags as too quick and shows a toast
                // instead.
                if (CommonUtils.isFastClick()) {
                    showToastMessage("亲，点慢点吧！");
                    return;
                }
                uploadRecord();
                break;
            case R.id.iv_start_recording:
                if (CommonUtils.isFastClick()) {
                    showToastMessage("亲，点慢点吧！");
                    return;
                }
                startRecording();
                break;
            case R.id.iv_local_record_status:
                if (CommonUtils.isFastClick()) {
                    showToastMessage("亲，点慢点吧！");
                    return;
                }
                // localStatusText shows the countdown while recording, and tapping it ends the
                // recording early.
                stopRecording();
                break;
            case R.id.iv_close:
                if (CommonUtils.isFastClick()) {
                    showToastMessage("亲，点慢点吧！");
                    return;
                }
                discardRecord();
                break;
            case R.id.custom_progress:
                if (CommonUtils.isFastClick()) {
                    showToastMessage("亲，点慢点吧！");
                    return;
                }
                handleProgressClick();
                break;
        }
    }

    private void restoreState() {
        commitButton.setVisibility(View.GONE);
        recordingLayout.setVisibility(View.GONE);
        String headImgId = UserInfo.getHeadImgId();
        if (!TextUtils.isEmpty(headImgId)) {
            Map<String, String> params = new HashMap<>();
            params.put("imgId", headImgId);
            // With an image id, the avatar URL is built from the API helper; otherwise the stored
            // URL is used, then the bundled default icon.
            imageLoader.display(headImage, ApiRequestHelper.buildRequestUrl("528005", params));
        } else if (!TextUtils.isEmpty(UserInfo.getHeadImgUrl())) {
            imageLoader.display(headImage, UserInfo.getHeadImgUrl());
        } else {
            headImage.setImageResource(R.drawable.head_icon);
        }
        soundTitleText.setText("今日打卡");
        soundDurationText.setText("00:00");
        // Only the first row found for this user is used.
        List<LocalSoundBean> result = DataSupport.where("userId = ?", UserInfo.getUserId()).find(LocalSoundBean.class);
        if (result != null && result.size() > 0) {
            localSound = result.get(0);
            recordPath = localSound.getFilePath();
            recordedDuration = localSound.getDuration();
            // With isRecording false this only switches to the playback layout and shows the saved
            // length.
            stopRecording();
            startRecordButton.setVisibility(View.INVISIBLE);
            defaultDesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A playing clip is paused first, and the next check then stops it, so leaving the screen
        // always ends playback.
        if (audioController.isPlaying()) {
            audioController.pause();
        }
        if (audioController.isPaused()) {
            audioController.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Leaving mid-recording runs the usual stop path, so clips of five seconds or more are
        // saved.
        if (isRecording) {
            stopRecording();
        }

    }

    /**
     * The base class gets a ClockPresenter here, which is why calls below cast presenter to that
     * type.
     */
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    protected ClockPresenter createPresenter() {
        return new ClockPresenter(this);
    }

    @Override
    public void onSoundUploaded(String recordPath) {
        // An empty path ends the flow silently: no submit and no message.
        if (!TextUtils.isEmpty(recordPath)) {
            ((ClockPresenter) presenter).submitClock(recordPath, "" + recordedDuration, clockIntroduceId);
        }
    }

    @Override
    public void onClockResult(String clockId) {
        if (!TextUtils.isEmpty(clockId)) {
            // The local clip and its row are removed before finishing, so restoreState will not
            // offer them again.
            discardRecord();
            showToastMessage("打卡成功");
            ClockFinishActivity.start(this, true, clockId, UserInfo.getUserId());
            // Sent through LocalBroadcastManager, so only receivers in this app process get the
            // refresh action.
            Intent intent = new Intent("com.nep.student.refresh.newbie.task");
            LocalBroadcastManager.getInstance(ClockActivity.this).sendBroadcast(intent);
            finish();
        } else {
            showToastMessage("打卡失败");
        }
    }


    @Override
    public void onRecordFinished() {
        customProgress.setStatus(2);
    }

    /**
     * Counts down 60 seconds in 1-second ticks and shows the remaining seconds in localStatusText.
     * When it finishes, recording stops. It is started when recording starts and cancelled in stopRecording
     * and onPause.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, e.g. 59500 ms left shows "59".
            localStatusText.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Reaching 60 seconds stops recording through the same path as a manual stop.
            stopRecording();
        }

    };


    /**
     * Comes from restoreState or audioRecorder.getFilePath(); discardRecord deletes the file but
     * leaves this field set.
     */
    private String recordPath;

    private void initRecorder() {
        // The record folder is created if absent; a failure is only logged, and the recorder is
        // still set up with that path.
        String folderPath = StorageUtils2.getRecordDir(this).getAbsolutePath();
        try {
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioRecorder = AudioRecorder.getInstance(folderPath, this);
        audioRecorder.setListener(this);
    }

    /**
     * Length in whole seconds of the kept clip, sent to submitClock as text.
     */
    private long recordedDuration;
    private String studyQuote = "学习是一种快乐，当体会出这种快乐的时候，才会有真进步。";

    private void handleProgressClick() {
        // Status 1 pauses playback and status 2 starts it; any other status is ignored.
        switch (customProgress.getSTATUS()) {
            case 1:
                pauseRecording();
                break;
            case 2:
                resumeRecording();
                break;
        }
    }

    private void pauseRecording() {
        // Status goes to 2 even when nothing was playing, so the next tap plays again.
        customProgress.setStatus(2);
        if (audioController.isPlaying()) {
            audioController.pause();
            customProgress.setStatus(2);
        }
    }

    private void resumeRecording() {
        // Plays the file at recordPath and marks the control as playing.
        audioController.play(recordPath);
        customProgress.setStatus(1);
    }

    private void uploadRecord() {
        ((ClockPresenter) presenter).uploadSound(recordPath);
    }

    private void startRecording() {
        // The UI switches to recording mode before the permission answer; onPermissionDenied
        // switches it back.
        startRecordButton.setVisibility(View.INVISIBLE);
        recordingLayout.setVisibility(View.VISIBLE);
        permissionRequester.requestPermission("android.permission.RECORD_AUDIO", recordRequestCode);
    }

    /**
     * Incremented by recordTask on its own thread and reset to 0 in resetRecordTimer.
     */
    private long recordSeconds = 0;

    private void stopRecording() {
        recordingLayout.setVisibility(View.INVISIBLE);
        startRecordButton.setVisibility(View.VISIBLE);
        recordingItemLayout.setVisibility(View.VISIBLE);
        commitButton.setVisibility(View.VISIBLE);
        // Stays disabled until discardRecord, so a new recording can only start after the current
        // clip is removed.
        startRecordButton.setEnabled(false);
        countDownTimer.cancel();
        if (localSound != null) {
            soundDurationText.setText(localSound.getStrTime());
        }
        if (isRecording) {
            isRecording = false;
            audioRecorder.stopRecording();
            // Recordings shorter than five seconds are discarded
            if (recordSeconds >= 5) {
                recordedDuration = recordSeconds;
                recordPath = audioRecorder.getFilePath();
                // Formats mm:ss with zero padding, e.g. 75 seconds gives "01:15" and 42 gives
                // "00:42".
                String strTime = (recordSeconds / 60 >= 10 ? (recordSeconds / 60 + ":") : ("0" + recordSeconds / 60 + ":")) + (recordSeconds % 60 >= 10 ? ("" + recordSeconds % 60) : ("0" + recordSeconds % 60));
                soundDurationText.setText(strTime);
                // Saving the row lets restoreState show the clip again when the screen reopens.
                saveLocalSound(recordSeconds, strTime, recordPath);
                startRecordButton.setVisibility(View.INVISIBLE);
                defaultDesLayout.setVisibility(View.GONE);
            } else {
                discardRecord();
                if (!userCancelled) {
                    showToastMessage("录音时间太短请重新录制！");
                }
                if (userCancelled) {
                    userCancelled = false;
                }
            }
            // Clears the flag and the second count so the next recording starts from 0.
            resetRecordTimer();
        }

    }

    // Counts elapsed recording seconds while recording is active
    private Runnable recordTask = new Runnable() {

        @Override
        public void run() {
            // Ends once isRecording turns false; an interrupt is only logged, and counting goes
            // on.
            while (isRecording) {
                try {
                    Thread.sleep(998);
                    recordSeconds++;
                    com.fennorix.nep.student.utils.Logger.logInfo("录制中时间==" + recordSeconds);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };


    private void resetRecordTimer() {
        isRecording = false;
        recordSeconds = 0;
    }

    private void discardRecord() {
        recordingItemLayout.setVisibility(View.GONE);
        commitButton.setVisibility(View.GONE);
        startRecordButton.setEnabled(true);
        // Deletes every saved clip row for this user, not only the one shown.
        DataSupport.deleteAll(LocalSoundBean.class, "userId = ?", UserInfo.getUserId());
        try {
            if (recordPath != null) {
                File tempFile = new File(recordPath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only active playback is paused and reset to status 2; a stopped player is left alone.
        if (audioController.isPlaying()) {
            audioController.pause();
            customProgress.setStatus(2);
        }
        startRecordButton.setVisibility(View.VISIBLE);
        defaultDesLayout.setVisibility(View.VISIBLE);
    }

    private void saveLocalSound(long duration, String strTime, String recordPath) {
        // Each call inserts a new row, so restoreState sees the newest clip only if older rows
        // were deleted first.
        localSound = new LocalSoundBean();
        localSound.setDuration(duration);
        localSound.setSaveTime(System.currentTimeMillis());
        localSound.setStrTime(strTime);
        localSound.setUserId(UserInfo.getUserId());
        localSound.setFilePath(recordPath);
        localSound.save();
    }

    private void saveScreenshot() {
        // Does nothing while captureLayout is null.
        if(captureLayout!=null) {
            captureLayout.setDrawingCacheEnabled(true);
            captureLayout.buildDrawingCache();
            // createBitmap copies the drawing cache so the saved image keeps its own pixels.
            saveImage(Bitmap.createBitmap(captureLayout.getDrawingCache()));
        }
    }

    private void saveImage(Bitmap image) {
        if (BitmapUtils.saveToGallery(context, image)) {
            Toast.makeText(context, "保存图片成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void showPermissionDialog() {
        DialogManager dialog = new DialogManager();
        dialog.setCallback(new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {
                // The "android.settings.SETTINGS" action opens the system Settings app so the user
                // can grant the permission by hand; cancelling does nothing.
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);

            }

            @Override
            public void onNegative() {

            }
        });
        dialog.show(this, R.layout.request_permission_dialog);
    }

    /**
     * Hides the list and shows studyQuote with the generic encouragement text.
     */
    private void showEmptyState(){
        clockList.setVisibility(View.GONE);
        emptyDesText.setVisibility(View.VISIBLE);
        emptyDesText.setText(studyQuote);
        introSecondText.setVisibility(View.GONE);
        introFirstText.setText("在课海可以预复习，做练习，练朗读......\n我们一起加油吧！");
    }

    /**
     * Set from the clock data and sent with submitClock.
     */
    private String clockIntroduceId;
}
