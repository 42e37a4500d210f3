/*
 * Bottom dialog listing the current user's recordings for one article, with a play bar that drives
 * the shared VoiceRecordPlayer. onCreate reads the article ID and title from the arguments.
 * onCreateView builds the views and binds the player's listener and seek bar. onActivityCreated
 * loads the records, and onStart sizes the window to 65% of the screen height. The list adapter
 * reports play and delete taps through RecordActionListener. The player reports progress and stop
 * through VoicePlaybackListener, and these calls update the play bar and the highlighted row.
 */
package com.fennorix.nep.student.business.readaloud;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.voice.VoiceRecordPlayer;
import com.fennorix.nep.student.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音列表的弹窗
 */

public class RecordListFragment extends DialogFragment
        implements View.OnClickListener, RecordActionListener<RecordBean>,
        VoiceRecordPlayer.VoicePlaybackListener {

    /**
     * Stored in onAttach. Used for the adapter, the player and the screen metrics.
     */
    private Context context;
    private View rootView;//跟布局
    private TextView closeView;//关闭按钮
    private TextView titleView;//标题

    private RelativeLayout emptyView;//空布局
    private ListView listView;//列表
    private VoiceRecordAdapter listAdapter;//适配器
    private TextView currentTimeView;//当前时间
    private TextView totalTimeView;//总时间
    private ImageView playButton;
    private ImageView pauseButton;
    private SeekBar progressBar;
    private View headerLine;//列表分割线
    /**
     * Instance from VoiceRecordPlayer.getInstance. This fragment becomes its playback listener in
     * onCreateView.
     */
    private VoiceRecordPlayer player;//播放器
    /**
     * Play bar container: shown on play, hidden on stop or delete.
     */
    private View playView;//播放视图

    private String articleId;//文章ID
    private String articleTitle;//文章标题


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here because onCreateView has already created the adapter and the list and empty
        // views that loadRecords changes.
        loadRecords();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_paly_status:
                // Both buttons call the same toggle, and this handler only swaps which one is
                // visible. The visible button therefore reflects the player's state only if the
                // two start in step.
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                player.togglePlayPause();
                break;
            case R.id.iv_pause_status:
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                player.togglePlayPause();
                break;
            case R.id.tv_paly_close:
                // Playback is stopped before the dialog is cancelled.
                VoiceRecordPlayer.getInstance(context).stopPlayback();
                getDialog().cancel();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDatePickerDialog);

        // getArguments() must not be null. Each value is copied only when present, so a missing
        // key leaves its field null.
        if (getArguments().getString("articleId") != null) {
            articleId = getArguments().getString("articleId");
        }

        if (getArguments().getString("articleTitle") != null) {
            articleTitle = getArguments().getString("articleTitle");
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow()
                .getAttributes();  //获取dialog的属性，把gravity设置成底部居中
        // Anchors the window at bottom centre. Width and height are set later, in onStart.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
        //初始化布局
        rootView = inflater.inflate(R.layout.fragment_record_list, container);
        titleView = (TextView) rootView.findViewById(R.id.tv_paly_title);
        playView = rootView.findViewById(R.id.inc_play_view);
        playButton = (ImageView) rootView.findViewById(R.id.iv_paly_status);
        playButton.setOnClickListener(this);
        pauseButton = (ImageView) rootView.findViewById(R.id.iv_pause_status);
        pauseButton.setOnClickListener(this);
        progressBar = (SeekBar) rootView.findViewById(R.id.sb_paly_audio);
        progressBar.setProgress(0);
        currentTimeView = (TextView) rootView.findViewById(R.id.tv_paly_current_time);
        totalTimeView = (TextView) rootView.findViewById(R.id.tv_paly_total_time);
        listView = (ListView) rootView.findViewById(R.id.lv_paly_list);
        // The adapter starts with no items; loadRecords fills it.
        listAdapter = new VoiceRecordAdapter(context, null, R.layout.item_record_list);//创建ListAdapter
        listAdapter.setListener(this);//设置列表事件监听
        listView.setAdapter(listAdapter);//设置ListView适配器
        closeView = (TextView) rootView.findViewById(R.id.tv_paly_close);//关闭按钮
        closeView.setOnClickListener(this);//设置关闭事件
        headerLine = rootView.findViewById(R.id.view_line_head);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rl_no_record);
        player = VoiceRecordPlayer.getInstance(context);
        player.setPlaybackListener(this);
        player.bindSeekBar(progressBar);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: a 1920 px tall screen gives (int)(1920 × 0.65) = 1248 px.
        int dialogHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.65);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);

        getDialog().setCanceledOnTouchOutside(true);
        titleView.setText(articleTitle);

    }

     /**
     * 加载数据
     */
    private void loadRecords() {
        if (listAdapter != null) {
            // Clearing first means a reload after a delete does not list entries twice.
            listAdapter.clearItems();
        }
        List<RecordBean> dataList = new ArrayList<>();
        List<RecordBean> recordList = RecordBean.selectAllRecordByArticleId(articleId);
        if (recordList != null && recordList.size() > 0) {
            try {
                for (int i = 0; i < recordList.size(); i++) {
                    RecordBean recordBean = recordList.get(i);
                    String filePath = recordBean.getFilePath();
                    File audioFile = new File(filePath);
                    // Only records whose audio file still exists are listed. Rows for missing
                    // files stay in the database.
                    if (audioFile.exists()) {//文件存在
                        dataList.add(recordList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // With at least one playable record, the list, header line and title show. Otherwise only
        // the empty view shows.
        if (dataList != null && dataList.size() > 0) {
            listAdapter.addItems(dataList);
            emptyView.setVisibility(View.GONE);
            headerLine.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPaused() {

    }


    @Override
    public void onStopped() {
        // Called when playback stops. It stops the player too, hides the play bar and clears the
        // row highlight by setting the selection to -1.
        if (player != null) {
            player.stopPlayback();
        }
        playView.setVisibility(View.GONE);
        //刷新
        listAdapter.setSelectedPosition(-1);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDelete(RecordBean item) {
        // Deletes the database row and then the file, then reloads so the list and the empty state
        // reflect the change. A null item does nothing.
        if (item != null) {
            playView.setVisibility(View.GONE);
            RecordBean.deleteRecordByFilePath(item.getFilePath());//删除录音
            FileUtils.deleteFile(item.getFilePath());//删除录音文件
            loadRecords();//重新加载录音列表
        }
    }

    @Override
    public void onPlaybackProgress(long totalMillis, String strMillis) {
        // Only the elapsed-time text is set here.
        currentTimeView.setText(strMillis);
    }

    @Override
    public void onPlaybackPrepared(long totalMillis, String strMillis) {


    }


    @Override
    public void onPlay(RecordBean item) {
        // The play bar is shown even for a null item, although nothing plays in that case.
        playView.setVisibility(View.VISIBLE);
        if (item != null) {
            String filePath = item.getFilePath();

            String strLength = item.getStrLength();
            // The total time comes from the stored display string, with a leading slash so it
            // reads after the elapsed time.
            totalTimeView.setText("/" + strLength);
            player.playFile(filePath);//播放录音
        }
    }

}
