/*
 * Runs a read-aloud screen. It loads an article by id through ReadAloudPresenter, shows the
 * article's HTML in a WebView, streams the article's reference audio, and records the student's
 * own reading with VoiceRecordPlayer. A recording goes from a login check (onPermitted) to a
 * RECORD_AUDIO request (PermissionRequester) to startRecording. It then returns through
 * onRecordProgress and onRecordFinished to a result dialog, whose confirm button submits the
 * evaluation, starts ReadDetailsService to upload the file and stores a RecordBean. A local
 * broadcast with the upload-success action then opens an award or read-count dialog, while
 * listening time kept in playStartTime is sent with uploadDuration when playback pauses or stops
 * after more than ten seconds.
 */
package com.fennorix.nep.student.business.readaloud;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.common.time.TimeFormatUtils;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.StoragePaths;
import com.fennorix.nep.student.bean.ArticleInfoBean;
import com.fennorix.nep.student.common.voice.TimeSpan;
import com.fennorix.nep.student.common.voice.VoiceRecordPlayer;
import com.fennorix.nep.student.service.ReadDetailsService;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.LoginManager;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.PermissionCallback;
import com.fennorix.nep.student.utils.PermissionRequester;
import com.fennorix.nep.student.widget.dialog.ContentDialog;
import com.fennorix.nep.student.widget.dialog.DialogManager;

import java.util.List;

/**
 * 朗读详情
 */
public class ReadDetailsActivity extends MVPBaseActivity
        implements ItemSelectListener<ArticleInfoBean>, VoiceRecordPlayer.VoicePlaybackListener,
        VoiceRecordPlayer.RecordListener, PermissionCallback, LoginManager.LoginCallback {

    private RelativeLayout noReadLayout;
    private RelativeLayout haveReadLayout;
    private View playView;
    private View recordView;
    private TextView playCurrentTime;
    private TextView playTotalTime;
    private WebView contentWebView;
    private SeekBar playProgressBar;
    private TextView recordCurrentTime;
    private ImageView playIcon;
    private ImageView playSelectIcon;
    private ImageView recordIcon;
    private ImageView recordSelectIcon;
    private ImageView recordListIcon;
    private ImageView recordListSelectIcon;

    private View defaultRecordView;
    private View myVoiceView;
    private View recordingBottomLayout;
    private AudioManager audioManager;
    private VoiceRecordPlayer voicePlayer;
    private PermissionRequester permissionHelper;
    private LocalBroadcastManager localBroadcastManager;
    private TopBarHelper titleBar;
    private View readingAloudLayout;
    private View readingLocalLayout;
    private View  localRecordingBottomLayout;
    private ImageView localRecordStatusView;
    private Intent serviceIntent;
    private  ReadAloudPresenter readAloudPresenter;
    private View localRecordLayout;
    private TextView localTimeStateText;
    private ImageView pauseStatusIcon;

    private ArticleInfoBean articleInfo;
    private String articleId;
    private String articleTitle;
    private String articleType;
    private String readingTime;
    private String gradeId;
    private String classEndTime;
    private String coverAddress;
    private String mediaUrl;
    /**
     * Used for two things: the elapsed listening seconds measured from playStartTime before
     * uploadDuration, and the latest playback position from onPlaybackProgress. Each writer
     * overwrites the other.
     */
    private long recordSeconds;
    /**
     * Length of the current recording as last reported by onRecordProgress. It is sent with the
     * evaluation and the upload, and compared against 10 (which result dialog to show) and 2 (the
     * too-short toast).
     */
    private long readDuration = 0;
    /**
     * Holds the first argument of onRecordFinished, which RecordBean.saveRecords receives as its
     * first value.
     */
    private long recordId;
    /**
     * Article media length as a string, parsed with Integer.parseInt and passed to formatSeconds.
     * It starts empty, so the null and empty guards skip the parse until an article arrives.
     */
    private String mediaDuration = "";
    private String recordPath;
    private String recordTitle;
    private String recordCover;
    /**
     * Set only when a recording of at least 10 seconds finishes. This is the path that uploadVoice
     * hands to the service on confirm.
     */
    private String savedFilePath;
    private int permissionRequestCode = 1;
    private long playStartTime = -1; // 播放开始时间
    private int playState = -1; //播放状态 0：开始播放 1： 暂停播放，-1：停止播放
    private ContentDialog dialog;
    /**
     * Set true by the my-voice button and false by the reference-audio button. onPlaybackProgress
     * uses it to choose which label and which total to show.
     */
    private boolean isMyVoiceMode;
    /**
     * Set by the finish() override so onStop can tell leaving the screen from going to the
     * background, and skip pauseAndSave when leaving.
     */
    private boolean isFinishing;

    /**
     * Login-check keys. onPermitted compares the returned key with these to decide between opening
     * ReadMyVoiceActivity (myVideoKey) and asking for the microphone (readStringKey).
     */
    private String myVideoKey = "myVideo";
    private String readStringKey = "mReadString";
    /**
     * Read once from the "articletype" extra. It chooses the layout in refreshLayoutMode, the
     * reset in updateReadMode, the title-bar right button, and whether onStopped returns to the
     * reference-audio view.
     */
    private boolean isMyReadMode;

    @Override
    protected ReadAloudPresenter createPresenter() {
        // readAloudPresenter keeps a typed reference for calls elsewhere; other places cast presenter
        // instead.
        readAloudPresenter = new ReadAloudPresenter(this);
        return readAloudPresenter;
    }

    @Override
    public void initView() {
        // Keeps the display awake while this window is shown, which also covers recordings that
        // can run up to the ten-minute cap.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_read_details);
    }

    @Override
    protected void initData() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Focus is requested once here and given up in onStop. The listener ignores every focus
        // change.
        requestAudioFocus();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // A missing extra counts as my-read mode.
        isMyReadMode = getIntent().getBooleanExtra("articletype", true);
        IntentFilter intentFilter = new IntentFilter("com.fennorix.nep.student.uploadvoicesuccess");
        // The receiver gets upload results for as long as the activity lives, until onDestroy
        // unregisters it.
        localBroadcastManager.registerReceiver(resultReceiver, intentFilter);
        noReadLayout = (RelativeLayout) findViewById(R.id.rl_no_read);
        haveReadLayout = (RelativeLayout) findViewById(R.id.rl_hava_read);
        recordingBottomLayout = findViewById(R.id.layout_recording_bottom);

        defaultRecordView = findViewById(R.id.iv_default_record);
        defaultRecordView.setOnClickListener(this);
        myVoiceView = findViewById(R.id.iv_my_voice);
        myVoiceView.setOnClickListener(this);
        localRecordStatusView = (ImageView) findViewById(R.id.iv_local_record_status);
        localRecordStatusView.setOnClickListener(this);
        readingAloudLayout = findViewById(R.id.layout_reading_aloud);
        readingLocalLayout = findViewById(R.id.layout_reading_local);
        localTimeStateText = (TextView) findViewById(R.id.tv_local_time_state);
        localRecordingBottomLayout = findViewById(R.id.layout_local_recording_bottom);
        localRecordLayout = findViewById(R.id.ll_local_record);

        contentWebView = (WebView) findViewById(R.id.wv_reading);
        // Colour 0 makes the WebView background transparent, so the layout behind it shows through
        // the article.
        contentWebView.setBackgroundColor(0);

        // 播放view
        playView = findViewById(R.id.inc_play_view);
        pauseStatusIcon = (ImageView) findViewById(R.id.iv_pause_status);
        pauseStatusIcon.setOnClickListener(this);
        playProgressBar = (SeekBar) findViewById(R.id.sb_paly_audio);
        playProgressBar.setProgress(0);
        playCurrentTime = (TextView) findViewById(R.id.tv_paly_current_time);
        playTotalTime = (TextView) findViewById(R.id.tv_paly_total_time);
        recordView = findViewById(R.id.inc_record_view);

        // 底部控制栏
        recordCurrentTime = (TextView) findViewById(R.id.tv_record_current_time);
        playIcon = (ImageView) findViewById(R.id.iv_paly);
        playIcon.setOnClickListener(this);
        playSelectIcon = (ImageView) findViewById(R.id.iv_paly_select);
        playSelectIcon.setOnClickListener(this);
        recordIcon = (ImageView) findViewById(R.id.iv_record);
        recordIcon.setOnClickListener(this);
        recordSelectIcon = (ImageView) findViewById(R.id.iv_record_select);
        recordSelectIcon.setOnClickListener(this);
        recordListIcon = (ImageView) findViewById(R.id.iv_record_list);
        recordListIcon.setOnClickListener(this);
        recordListSelectIcon = (ImageView) findViewById(R.id.iv_record_list_select);
        voicePlayer = VoiceRecordPlayer.getInstance(this);
        //加载文章
        loadArticleFromIntent();
        // The seek bar is bound here and again before each stream or my-voice start, so whichever
        // audio is playing drives the same bar.
        voicePlayer.bindSeekBar(playProgressBar);

        permissionHelper = new PermissionRequester(this, this);
        // This extra is used twice: as the my-voice total text ("/" + value) and as the argument
        // to playFile in showMyVoiceState.
        readingTime = getIntent().getStringExtra(StoragePaths.externalDir);
        // When present, classEndTime replaces the fixed /10:00 in the my-voice progress label.
        classEndTime = getIntent().getStringExtra("classendtime");

        findViewById(R.id.ll_status).setOnClickListener(this);
        findViewById(R.id.iv_record_status).setOnClickListener(this);

        updateTitleBar();

        // Chooses between the two layouts only once, because isMyReadMode is assigned nowhere
        // else.
        refreshLayoutMode();
    }

    /**
     * An empty or missing id skips loading. articleInfo then stays null unless onItemSelected
     * delivers data, and the record button shows the load-failure toast.
     */
    private void loadArticleFromIntent() {
        articleId = getIntent().getStringExtra("articleId");
        if (!TextUtils.isEmpty(articleId)) {
            articleTitle = getIntent().getStringExtra("articleTitle");
            // Stores the id in preferences under "mArticleId" before the request is made.
            PrefsHelper.putString(this,"mArticleId", articleId);
            readAloudPresenter.loadArticle(articleId);
        }
    }

    /**
     * 更新录音数据信息
     */
    private void updateRecordInfo(String articletitle,String coverAddress) {

        // Copies the latest title and cover into each stored record of this article. Records whose
        // isSaved() is false are changed only in memory. A null or empty list does nothing.
        List<RecordBean> recordBeans = RecordBean.selectRecordByArticleId(articleId);
        if (recordBeans != null && recordBeans.size()>0) {
            for (RecordBean bean:recordBeans){
                bean.setArticleTitle(articletitle);
                bean.setCoverAddress(coverAddress);
                if (bean.isSaved()) {
                    bean.save();
                }
            }

        }

    }

    /**
     * Only one dialog is shown at a time, because the previous one is cancelled first. Confirm
     * submits state "1", uploads, saves the record and flags a new voice for the title badge.
     * Cancel submits "0" and, only for the success layout, asks for the microphone again, which
     * starts a new recording. Close just dismisses.
     */
    private void showSuccessDialog(final int layoutId) {
        dismissDialog();
        dialog = new ContentDialog.Builder().build(context, layoutId);
        dialog.setConfirmListener(new ContentDialog.ActionListener() {

            @Override
            public void onClick() {
                dialog.cancel();
                submitResult("1");
                uploadVoice(savedFilePath);
                Logger.logInfo("最终路径=="+recordPath);
                // Stores the values captured in onRecordFinished together with the current article
                // title and cover.
                RecordBean.saveRecords(recordId, recordTitle, recordPath, articleId,recordCover,articleTitle,coverAddress);
                // The "1" flag makes updateTitleBar show the badge. onPermitted clears it with
                // "-1" when the voice list is opened.
                UserSession.setHavenewvoice("1");
                updateTitleBar();
            }
        });
        dialog.setCancelListener(new ContentDialog.ActionListener() {

            @Override
            public void onClick() {
                dialog.cancel();
                submitResult("0");
                if (layoutId == R.layout.read_success_dialog) {
                    permissionHelper.requestPermission(Manifest.permission.RECORD_AUDIO, permissionRequestCode);
                }
            }
        });
        dialog.setCloseListener(new ContentDialog.ActionListener() {

            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 上传录音文件
     */
    private void uploadVoice(String filePath) {
        // resultReceiver cancels this loading dialog when the upload-success broadcast arrives.
        showLoadingDialog("");
        serviceIntent = new Intent(this, ReadDetailsService.class);
        serviceIntent.putExtra("filePath", filePath);
        serviceIntent.putExtra("ArticleId", articleId);
        // The duration goes out as a decimal string, so 37 seconds becomes "37".
        serviceIntent.putExtra("duration", readDuration + "");
        // serviceIntent is kept so that onDestroy can stop the service.
        startService(serviceIntent);
    }

    /**
     * 上传服务器
     */
    private void submitResult(String state) {
        // State "1" is sent on confirm and "0" on cancel. articleType and gradeId come from the
        // last article received in onItemSelected, and are null before one arrives.
        readAloudPresenter.submitEvaluation(articleId, readDuration + "", state, articleType, gradeId);
    }

    @Override
    public void onRecordStarted(boolean isPlaying) {
    }

    /**
     * Handles the upload-success broadcast. A level above 0 opens AwardDialog with the medal
     * source, the read count and this screen's readDuration; any other level shows the plain
     * read-count dialog. In both cases the loading dialog is then cancelled.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mIsericanNo = intent.getStringExtra("isPrizes");
            String mReadCount = intent.getStringExtra("readCount");
            String mMedalSourceId = intent.getStringExtra("medalSourceId");
            String mMedalLevel = intent.getStringExtra("level");
            String mLevelName = intent.getStringExtra("levelName");
            String mNoMedalSourceId = intent.getStringExtra("noMedalSourceId");

            // Integer.parseInt throws NumberFormatException on a missing or non-numeric level, and
            // the throw skips cancelLoadingDialog.
            if (Integer.parseInt(mMedalLevel) > 0) {
                new AwardDialog(ReadDetailsActivity.this.context, mMedalSourceId, mReadCount, readDuration + "").show();
            } else {
                showReadCountDialog(mReadCount);
            }
            cancelLoadingDialog();
        }
    };

    /**
     * 显示第几次朗读
     */
    private void showReadCountDialog(String readCount) {
        // Confirm and close only dismiss the dialog. The cancel button dismisses it and then goes
        // through the login check to the voice list.
        dismissDialog();
        dialog = new ContentDialog.Builder().build(context, R.layout.read_success_default_dialog);
        TextView tv_readCount = (TextView) dialog.getContentView().findViewById(R.id.tv_read_count);
        TextView tv_secondCount = (TextView) dialog.getContentView().findViewById(R.id.tv_read_duration);
        tv_readCount.setText("恭喜完成第" + readCount + "次朗读！");
        TimeSpan time = TimeSpan.fromSeconds(readDuration);
        // With TimeSpan minutes 2 and seconds 5, for example, the label reads 朗读时间：02'05''.
        tv_secondCount.setText("朗读时间：" + String.format("%02d'%02d''", time.minutes, time.seconds));
        dialog.setConfirmListener(new ContentDialog.ActionListener() {

            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.setCancelListener(new ContentDialog.ActionListener() {

            @Override
            public void onClick() {
                dialog.cancel();
                openMyVoice();
            }
        });
        dialog.setCloseListener(new ContentDialog.ActionListener() {

            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 跳转到权限设置界面
     */
    private void showPermissionDialog() {
        // The positive button opens the general system Settings screen (action
        // android.settings.SETTINGS). The negative button does nothing.
        DialogManager dialogManager = new DialogManager();
        dialogManager.setCallback(new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {
                Intent localIntent = new Intent("android.settings.SETTINGS");
                startActivity(localIntent);
            }

            @Override
            public void onNegative() {

            }
        });
        dialogManager.show(this, com.fennorix.nep.student.R.layout.request_permission_dialog);
    }


    /**
     * 录音进度
     */
    @Override
    public void onRecordProgress(long recordSeconds, String showTime) {
        // If the player reports invalid segments while recording, the recording is stopped and
        // reset and the permission dialog appears instead of a time update.
        if (!voicePlayer.isSegmentsValid()) {
            resetRecordingState();
            showPermissionDialog();
            return;
        }
        recordCurrentTime.setText(getResources().getString(R.string.reading) + showTime);
        // This latest length decides the dialog in onRecordFinished (10 or more) and the too-short
        // toast (under 2).
        this.readDuration = recordSeconds;
        playTotalTime.setText("/10:00");
        if (!TextUtils.isEmpty(showTime)) {
            // Ten-minute cap: a displayed time ending in 10:00 stops the recording from here. The
            // article's own total is then restored if known, e.g. mediaDuration "185" is parsed to
            // 185 and passed to formatSeconds.
            if (showTime.endsWith("10:00")) {
                voicePlayer.stopRecording();
                recordView.setVisibility(View.GONE);
                recordIcon.setVisibility(View.VISIBLE);
                recordSelectIcon.setVisibility(View.GONE);
                ToastUtil.showToast(this, "录音完毕！");
                if (mediaDuration != null && !"".equals(mediaDuration)) {
                    playTotalTime.setText("/" + TimeFormatUtils.formatSeconds(Integer.parseInt(mediaDuration)));
                }
            }
        }
    }

    @Override
    public void onPlaybackPrepared(long mediaDuration, String showTime) {
    }

    /**
     * 播放进度
     */
    @Override
    public void onPlaybackProgress(long position, String showTime) {
        // The position is also stored in recordSeconds, overwriting any listening-time value
        // computed earlier.
        playCurrentTime.setText(showTime);
        recordSeconds = position;
        // In my-voice mode the total is classEndTime when given; otherwise the label shows only
        // "/10:00", without the current time. Reference mode uses mediaDuration and falls back to
        // /10:00 when it is null or empty.
        if (isMyVoiceMode) {
            if (!TextUtils.isEmpty(classEndTime)) {
                localTimeStateText.setText("我的声音：" + showTime + "/" + classEndTime);
            } else {
                localTimeStateText.setText("我的声音：/10:00");
            }
        } else if (mediaDuration != null && !"".equals(mediaDuration)) {
            playTotalTime.setText("/" + TimeFormatUtils.formatSeconds(Integer.parseInt(mediaDuration)));
            localTimeStateText.setText("原文赏析：" + showTime + "/" + TimeFormatUtils.formatSeconds(Integer.parseInt(mediaDuration)));
        } else {
            playTotalTime.setText("/10:00");
            localTimeStateText.setText("原文赏析：/10:00");
        }
    }

    @Override
    public void onArticleNotLoaded() {
        // Uses the same no-article state that onItemSelected shows when the article has no body.
        noReadLayout.setVisibility(View.VISIBLE);
        haveReadLayout.setVisibility(View.GONE);
    }

    @Override
    public void back(View v) {
        // isRecordingInProgress shows its own toast, and this branch adds a second one.
        if (isRecordingInProgress()) {
            showToastMessage("请先停止录音");
        } else {
            super.back(v);
        }
    }

    @Override
    public void onRecordError() {
        // A recorder error is handled like a permission problem and opens the settings dialog.
        requestPermission();
    }

    @Override
    public void onAmplitude(int amplitude) {

    }

    /**
     * Chooses the result dialog by readDuration, the last value from onRecordProgress. At 10
     * seconds or more it shows the success layout and remembers the file for upload. At 9 seconds,
     * for example, it shows the failure layout and leaves savedFilePath unchanged.
     */
    @Override
    public void onRecordFinished(long duration, String recordTitle, String filePath, String recordCover) {
        if (mediaDuration != null && !"".equals(mediaDuration)) {
            playTotalTime.setText("/" + TimeFormatUtils.formatSeconds(Integer.parseInt(mediaDuration)));
        }
        this.recordId = duration;
        this.recordCover = recordCover;
        this.recordPath = filePath;
        this.recordTitle = recordTitle;
        if (readDuration >= 10) {
            showSuccessDialog(R.layout.read_success_dialog);
            savedFilePath = filePath;
        } else {
            showSuccessDialog(R.layout.read_faile_dialog);
        }
    }


    /**
     * Rebinds the top bar on every call (initData, onResume, dialogs, voice-list opening) so the
     * badge follows UserSession. The right "my read list" button and its click handler are added
     * only in my-read mode.
     */
    private void updateTitleBar() {
        titleBar = TopBarHelper.bind(this);
        titleBar.setTitle("");
        titleBar.setTitleColor(getResources().getColor(R.color.text_666666));
        titleBar.setBackButtonBackground(R.drawable.btn_new_back_black);
        titleBar.setTopBarColor(Color.WHITE);
        if (isMyReadMode) {
            TopBarHelper.bind(this).setRightTitleText(R.string.my_read_list);
            titleBar.setRightTitleColor(getResources().getColor(R.color.text_666666));
            titleBar.setRightTitleClickListener(this);
        }
        if (UserSession.hasNewVoice()) {
            titleBar.setBadgeVisibility(View.VISIBLE);
        } else {
            titleBar.setBadgeVisibility(View.GONE);
        }
    }

    /**
     * 显示文章内容并更新录音信息
     */
    @Override
    public void onItemSelected(ArticleInfoBean data) {
        // Null data leaves the screen as it is. Data without an article body shows the no-read
        // layout. An article with empty content also shows it, but the media and cover fields
        // below are still taken in that case.
        if (data == null) {
            return;
        }
        articleInfo = data;
        if (articleInfo.getData() == null) {
            noReadLayout.setVisibility(View.VISIBLE);
            haveReadLayout.setVisibility(View.GONE);
            return;
        }
        ArticleInfoBean.ArticleBean articleBean = articleInfo.getData();
        articleType = articleBean.getArticleType();
        gradeId = articleBean.getGradeId();
        String content = articleBean.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Wraps the content in a div whose style limits images to 94% width with rounded
            // corners and forces grey text and the font on everything inside. A <br/> is added
            // above and below.
            String htmlString = "<style type=\"text/css\">img {max-width: 94%;height:auto !important;border-radius:10rem !important} #div123 * {color:#666 !important;font-family: \"Microsoft Yahei\", \"微软雅黑\";}\n</style>\n<div id=div123>" + content + "</div>";
            contentWebView.loadDataWithBaseURL(null, "<br/>" + htmlString + "<br/>", "text/html", "UTF-8", null);
        } else {
            noReadLayout.setVisibility(View.VISIBLE);
            haveReadLayout.setVisibility(View.GONE);
        }
        mediaDuration = articleBean.getMediaDuration();
        coverAddress = articleBean.getCoverAddress();
        String mediaUrlTemp = articleBean.getMediaUrl();
        // An empty media URL keeps the earlier one rather than clearing it.
        if (!TextUtils.isEmpty(mediaUrlTemp)) {
            mediaUrl = mediaUrlTemp;
        }
        // Keeps stored recordings of this article in step with the title and cover just received.
        updateRecordInfo(articleBean.getArticleTitle(),articleBean.getCoverAddress());

    }

    /**
     * Reset used by pauseAndSave. In my-read mode it returns the controls to the idle recording
     * state and stops playback; otherwise it goes back to the reference-audio entry view.
     */
    private void updateReadMode() {
        if (isMyReadMode) {
            // 点击录音处理
            showRecordingState();
            stopPlayback();

        } else {
            // 原文朗读
            showReadAloudMode();
        }
    }


    private void refreshLayoutMode() {
        if (isMyReadMode) {
            // 我的邻居
            readingLocalLayout.setVisibility(View.GONE);
            readingAloudLayout.setVisibility(View.VISIBLE);
        } else {
            // 原文朗读
            readingLocalLayout.setVisibility(View.VISIBLE);
            readingAloudLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示原文
     */
    private void showReadAloudMode() {
        localRecordingBottomLayout.setVisibility(View.VISIBLE);
        localRecordLayout.setVisibility(View.GONE);
        // stopPlayback also reports listening time. The stop is then repeated directly on
        // VoiceRecordPlayer.getInstance.
        stopPlayback();
        VoiceRecordPlayer.getInstance(this).stopPlayback();
    }

    /**
     * Switches to the reference-audio panel and sets its label, then starts the stream unless a
     * recording is running or there is no network.
     */
    private void showLocalRecord() {
        localRecordingBottomLayout.setVisibility(View.GONE);
        localRecordLayout.setVisibility(View.VISIBLE);
        localTimeStateText.setText("原文赏析：");
        // 原文赏析界面的播放
        if (isRecordingInProgress()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, "请连接网络后再听赏析！");
            return;
        }
        startPlayback();
    }

    /**
     * Plays the file named by the readingTime extra and shows the same value as the total.
     */
    private void showMyVoiceState() {
        voicePlayer.bindSeekBar(playProgressBar);
        localRecordingBottomLayout.setVisibility(View.GONE);
        localRecordLayout.setVisibility(View.VISIBLE);
        localTimeStateText.setText("我的声音：");
        playTotalTime.setText("/"+readingTime);
        voicePlayer.playFile(readingTime);
    }

    /**
     * Returns the recording controls to idle: panels hidden, timer back to 00:00, idle record icon
     * shown, bottom bar visible and any recording stopped.
     */
    private void showRecordingState() {
        playView.setVisibility(View.GONE);
        recordView.setVisibility(View.GONE);
        recordingBottomLayout.setVisibility(View.VISIBLE);
        recordCurrentTime.setText(getResources().getString(R.string.reading) + "00:00");
        recordIcon.setVisibility(View.VISIBLE);
        recordSelectIcon.setVisibility(View.GONE);
        voicePlayer.stopRecording();
    }

    /**
     * 继续播放
     */
    private void resumePlayback() {
        playSelectIcon.setImageResource(R.drawable.ic_read_pause_icon);
        // togglePlayPause flips the player. Resuming does not set playStartTime again.
        voicePlayer.togglePlayPause();
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        playSelectIcon.setImageResource(R.drawable.ic_read_play_icon);
        voicePlayer.togglePlayPause();
        // Elapsed listening seconds since playStartTime. Pausing 25 s after the start sends "25"
        // and resets playStartTime to -1. After 8 s nothing is sent and the start time is kept, so
        // a later stop measures from the same start. Because the check is > 10, exactly 10 s is
        // not reported.
        recordSeconds = (System.currentTimeMillis() - playStartTime) / 1000;
        if (playStartTime > 0 && recordSeconds > 10) {
            ((ReadAloudPresenter) presenter).uploadDuration(articleId, recordSeconds + "");
            playStartTime = -1;
        }
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        Logger.logInfo("播放网络声音开始---第一步");
        voicePlayer.bindSeekBar(playProgressBar);
        // playState 0 makes the select icon act as a pause button in onClick.
        playState = 0;
        playSelectIcon.setImageResource(R.drawable.ic_read_pause_icon);
        playView.setVisibility(View.VISIBLE);
        recordView.setVisibility(View.GONE);
        pauseStatusIcon.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        playSelectIcon.setVisibility(View.VISIBLE);
        Logger.logInfo("播放网络声音开始---第二步");
        voicePlayer.playAudio(mediaUrl);
        Logger.logInfo("播放网络声音开始---第三步");
        // Start of listening time. Each stop path divides the difference by 1000 to get whole
        // seconds.
        playStartTime = System.currentTimeMillis();
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        playState = -1;
        // When 10 seconds or less have passed, playStartTime is kept rather than cleared.
        if (playStartTime > 0) {
            recordSeconds = (System.currentTimeMillis() - playStartTime) / 1000;
            if (recordSeconds > 10) {
                ((ReadAloudPresenter) presenter).uploadDuration(articleId, recordSeconds + "");
                playStartTime = -1;
            }
        }
        playView.setVisibility(View.GONE);
        recordView.setVisibility(View.GONE);
        playSelectIcon.setVisibility(View.GONE);
        playIcon.setVisibility(View.VISIBLE);
        voicePlayer.stopPlayback();
    }
    /**
     * 暂停并且保存数据
     */
    private void pauseAndSave() {
        // Resets whichever of playback and recording looks active, judged by which select icon is
        // visible, then applies updateReadMode. Listening time is reported only while the player
        // still says it is playing.
        if (voicePlayer != null) {
            playView.setVisibility(View.GONE);
            recordView.setVisibility(View.GONE);
            // 播放状态重置
            if (playSelectIcon.getVisibility() == View.VISIBLE) {
                playSelectIcon.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
                if (voicePlayer.isPlaying() && playStartTime > 0) {
                    recordSeconds = (System.currentTimeMillis() - playStartTime) / 1000;
                    if (recordSeconds > 10) {
                        ((ReadAloudPresenter) presenter).uploadDuration(articleId, recordSeconds + "");
                        playStartTime = -1;
                    }
                }
                voicePlayer.stopPlayback();
            }
            // 录音状态重置
            if (recordSelectIcon.getVisibility() == View.VISIBLE) {
                recordSelectIcon.setVisibility(View.GONE);
                recordIcon.setVisibility(View.VISIBLE);
                voicePlayer.stopRecording();
            }
            updateReadMode();
        }
    }
    /**
     * 重置录音状态
     */
    private void resetRecordingState() {
        // Same steps as showRecordingState, except that the bottom recording bar is left as it is.
        playView.setVisibility(View.GONE);
        recordView.setVisibility(View.GONE);
        recordCurrentTime.setText(getResources().getString(R.string.reading) + "00:00");
        recordIcon.setVisibility(View.VISIBLE);
        recordSelectIcon.setVisibility(View.GONE);
        voicePlayer.stopRecording();
    }

    private void requestPermission() {
        showPermissionDialog();
    }

    @Override
    public void onPermissionGranted(String permission) {
        // 权限通过
        if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            playView.setVisibility(View.GONE);
            recordView.setVisibility(View.VISIBLE);
            if (playSelectIcon.getVisibility() == View.VISIBLE) {
                playSelectIcon.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
            }
            if (voicePlayer.isPlaying() && playStartTime > 0) {
                recordSeconds = (System.currentTimeMillis() - playStartTime) / 1000;
                if (recordSeconds > 10) {
                    ((ReadAloudPresenter) presenter).uploadDuration(articleId, recordSeconds + "");
                    playStartTime = -1;
                }
            }
            recordingBottomLayout.setVisibility(View.GONE);
            voicePlayer.startRecording(Environment.getExternalStorageDirectory().getPath() + "/VoiceManager/audio");
        }
    }

    @Override
    public void onPermissionAutoGranted(String permission) {
        if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            // 权限通过
            playView.setVisibility(View.GONE);
            recordView.setVisibility(View.VISIBLE);
            if (playSelectIcon.getVisibility() == View.VISIBLE) {
                playSelectIcon.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
            }
            // Same steps as onPermissionGranted, but an exception from starting the recorder falls
            // back to the settings dialog.
            try {
                if (voicePlayer.isPlaying() && playStartTime > 0) {
                    recordSeconds = (System.currentTimeMillis() - playStartTime) / 1000;
                    if (recordSeconds > 10) {
                        ((ReadAloudPresenter) presenter).uploadDuration(articleId, recordSeconds + "");
                        playStartTime = -1;
                    }
                }
                recordingBottomLayout.setVisibility(View.GONE);
                voicePlayer.startRecording(Environment.getExternalStorageDirectory().getPath() + "/VoiceManager/audio");
            } catch (Exception e) {
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onPermissionDenied(String permission) {
        showPermissionDialog();
    }

    /**
     * 判断录音是否正在进行
     */
    private boolean isRecordingInProgress() {
        // Shows a toast each time it returns true, so each caller gets that message as a side
        // effect.
        if (voicePlayer.isRecording()) {
            ToastUtil.showToast(this, "请先停止录音！");
            return true;
        }
        return false;
    }

    private void dismissDialog() {
        if (dialog != null) {
            // dialog is set to null afterwards, so a second call does nothing.
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    public void onClick(final View view) {
        // Taps that isFastClick rejects are dropped before any listener or state changes.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // The player's listeners are set only here, so its callbacks reach this activity only
        // after a click has passed the fast-click guard.
        voicePlayer.setRecordListener(this);
        voicePlayer.setPlaybackListener(this);
        switch (view.getId()) {
            // Title-bar right button: stops the reference audio, reports listening time over 10 s,
            // resets by mode and opens the voice list through the login check.
            case R.id.tv_title_right:
                if (isRecordingInProgress()) {
                    showToastMessage("请先停止录音");
                    return;
                }
                playView.setVisibility(View.GONE);
                recordView.setVisibility(View.GONE);
                if (playSelectIcon.getVisibility() == View.VISIBLE) {
                    playSelectIcon.setVisibility(View.GONE);
                    playIcon.setVisibility(View.VISIBLE);
                }
                voicePlayer.stopPlayback();
                // Computed before the playStartTime check. With playStartTime at -1 the value
                // means nothing, and the check below skips the upload.
                recordSeconds = (System.currentTimeMillis() - playStartTime) / 1000;
                if (recordSeconds > 10 && playStartTime > 0) {
                    ((ReadAloudPresenter) presenter).uploadDuration(articleId, recordSeconds + "");
                    playStartTime = -1;
                }
                updateReadMode();
                openMyVoice();
                break;
            case R.id.iv_paly:
                if (isRecordingInProgress()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, "请连接网络后再听赏析！");
                    return;
                }
                startPlayback();
                break;
            case R.id.iv_paly_select:
                if (isRecordingInProgress()) {
                    return;
                }
                // playState 0 pauses and 1 resumes. At -1 (stopped) the tap is ignored.
                if (playState == 0) {
                    playState = 1;
                    pausePlayback();
                } else if (playState == 1) {
                    playState = 0;
                    resumePlayback();
                }
                break;
            case R.id.iv_record:
                stopPlayback();
                // Starting a recording needs the article. The login check with readStringKey leads
                // to onPermitted, which asks for the microphone.
                if (articleInfo == null) {
                    showToastMessage("当前页数据加载失败，请重新打开！");
                    return;
                }
                LoginManager.getInstance().startWithLoginCheck(context, ReadMyVoiceActivity.class, "login", readStringKey,this);
                break;
            case R.id.iv_local_record_status:
                showReadAloudMode();
                break;
            case R.id.iv_my_voice:
                // 点击我的声音
                isMyVoiceMode = true;
                if (isRecordingInProgress()) {
                    return;
                }
                stopPlayback();
                showMyVoiceState();

                break;
            case R.id.iv_default_record:
                // 点击原文赏析
                showLocalRecord();
                isMyVoiceMode = false;
                break;
            case R.id.ll_status:
                if (isRecordingInProgress()) {
                    return;
                }
                stopPlayback();
                break;

            case R.id.iv_pause_status:
                pauseStatusIcon.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                playSelectIcon.setVisibility(View.VISIBLE);
                voicePlayer.togglePlayPause();
                // Resuming from the pause-status icon restarts the listening timer.
                playStartTime = System.currentTimeMillis();
                break;
            case R.id.iv_record_status:
                // Ends the recording by resetting the controls. A reading under 2 seconds, as last
                // reported by onRecordProgress, also gets a retry toast.
                showRecordingState();
                if (readDuration < 2) {
                    ToastUtil.showToast(context, "录音时间太短，请重录！");
                }
                break;
        }
    }

    private void openMyVoice() {
        // Same login check as the title button but with myVideoKey, so onPermitted opens the voice
        // list.
        LoginManager.getInstance().startWithLoginCheck(context, ReadMyVoiceActivity.class, "login", myVideoKey, this);
    }

    @Override
    public void onPermitted(Class<?> targetClazz, String loginPermissionKey) {
        // Runs after the login check passes; the key tells which action started it.
        if (myVideoKey.equals(loginPermissionKey)) {
            // 我的邻居跳转 清除未读消息
            UserSession.setHavenewvoice("-1");
            updateTitleBar();
            Intent intent = new Intent(context, ReadMyVoiceActivity.class);
            context.startActivity(intent);
        } else if (readStringKey.equals(loginPermissionKey)) {
            permissionHelper.requestPermission(Manifest.permission.RECORD_AUDIO, permissionRequestCode);
        }

    }

    @Override
    public void onRejected() {

    }

    @Override
    public void finish() {
        // Set before super.finish() so that the onStop which follows sees it.
        isFinishing = true;
        super.finish();
    }

    /**
     * 退到后台时释放
     */
    @Override
    protected void onStop() {
        // Stops audible playback and reports listening time over 10 s. Unless finish() was called,
        // it then resets the controls with pauseAndSave.
        super.onStop();
        abandonAudioFocus();
        dismissDialog();
        if (voicePlayer.isPlaying()) {
            if (playStartTime > 0) {
                recordSeconds = (System.currentTimeMillis() - playStartTime) / 1000;
                if (recordSeconds > 10) {
                    ((ReadAloudPresenter) presenter).uploadDuration(articleId, recordSeconds + "");
                    playStartTime = -1;
                }
            }
            playView.setVisibility(View.GONE);
            recordView.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            playSelectIcon.setVisibility(View.GONE);
            voicePlayer.stopPlayback();
        }
        if (!isFinishing) {
            pauseAndSave();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voicePlayer != null) {
            voicePlayer.reset();
        }
        // The receiver is unregistered again further down.
        localBroadcastManager.unregisterReceiver(resultReceiver);
        Log.i("123", "onDestroy: ========readDetailsService======");
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        // Runs after reset(), so it reports time only if the player still says it is playing.
        if (playStartTime > 0 && voicePlayer.isPlaying()) {
            recordSeconds = (System.currentTimeMillis() - playStartTime) / 1000;
            if (recordSeconds > 10) {
                ((ReadAloudPresenter) presenter).uploadDuration(articleId, recordSeconds + "");
                playStartTime = -1;
            }
        }
        localBroadcastManager.unregisterReceiver(resultReceiver);
        // A fresh intent for the same service class stops the service even when no upload was
        // started here, because stopService matches by component.
        serviceIntent = new Intent(this, ReadDetailsService.class);
        stopService(serviceIntent);

    }


    /**
     * Ignores every focus change. It exists so that request and abandon pass the same listener
     * object.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * 请求音频焦点
     */
    public void requestAudioFocus() {
        if (audioManager != null && audioFocusListener != null) {
            // Asks for lasting focus on the music stream.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * 放弃音频焦点
     */
    public void abandonAudioFocus() {
        if (audioManager != null && audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while recording, in the same way as back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRecordingInProgress()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTitleBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When request code 1 returns result code 2, the login check runs again with the key
        // LoginManager kept, so onPermitted can go on with that key.
        if (requestCode == 1) {
            if (resultCode == 2) {
                String permissionKey = LoginManager.getInstance().getPermissionKey();
                LoginManager.getInstance().startWithLoginCheck(this, ReadMyVoiceActivity.class, "login", permissionKey, this);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system's permission results to PermissionRequester.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStopped() {
        // Handles the player's stop report. Listening time is counted only if the playback panel
        // is visible, and the total text is restored from mediaDuration. Outside my-read mode the
        // screen returns to the reference-audio entry view.
        if (voicePlayer!=null){
            if (playView.getVisibility() == View.VISIBLE) {
                if (playStartTime > 0) {
                    recordSeconds = (System.currentTimeMillis() - playStartTime) / 1000;
                    if (recordSeconds > 10) {
                        ((ReadAloudPresenter) presenter).uploadDuration(articleId, recordSeconds + "");
                        playStartTime = -1;
                    }
                }
            }
            playView.setVisibility(View.GONE);
            if (playSelectIcon.getVisibility() == View.VISIBLE) {
                playSelectIcon.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
            }
            voicePlayer.stopPlayback();
        }
        if (mediaDuration != null && !"".equals(mediaDuration)) {
            playTotalTime.setText("/" + TimeFormatUtils.formatSeconds(Integer.parseInt(mediaDuration)));
        }
        if (!isMyReadMode){
            showReadAloudMode();
        }
    }
}
