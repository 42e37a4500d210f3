/*
 * Runs a one-to-one chat screen: it reads the current user and friend ids from the launching
 * intent, builds the input bar, the attach panel and the pull-to-refresh message list, and hands
 * every send and load to OneToOneChatPresenter, which calls back through the ChatMessageView
 * methods to put messages on screen. initView must run before initData, because initViews needs
 * the layout already set and friendName already read. Images first pass through the camera or
 * gallery, then a crop step that writes into the one temp file tmpImagePath, and only then does
 * sendImage upload them. Older pages load as pageIndex rises on each pull-down, and the
 * presenter's broadcast receiver is registered when the views are built and unregistered in
 * onDestroy.
 */
package com.fennorix.nep.student.business.readChat.oneToOneChatFunction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennorix.android.basic.EduActivity;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.BitmapHelper;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MessageChatBean;
import com.fennorix.nep.student.common.record.RecorderButton;
import com.fennorix.nep.student.utils.ToastHelper;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.io.File;
import java.util.List;

/**
 * 伴读一对一聊天的窗
 */
public class OneToOneChatActivity extends EduActivity implements ChatMessageView{
    private Context activityContext;              //上下文
    private EditText contentEdit = null;          //编辑框
    private ImageButton moreButton = null;        //添加按钮
    private Button sendRecorderButton = null;          //语音按钮
    private Button sendButton = null;          //发送按钮
    private ReadChatAdapter chatAdapter = null;   //聊天的适配器
    private LinearLayout addMorePanel;            //添加面板
    private LinearLayout addCameraButton;         //添加拍照按钮
    private LinearLayout addPicButton;            //添加相册按钮
    private LinearLayout addNoticeButton;         //添加通知按钮
    private View recordPanel = null;              //语音录制面板
    private RecorderButton recorderButton = null; //发送语音
    private RefreshListView chatListView;         //刷新列表
    private OneToOneChatPresenter presenter = null;      //伴读聊天的presenter
    /**
     * Single temp file shared by camera capture, the crop output and sendImage; initData and each
     * camera click reset it to the same fixed name under ImageFileHelper.getEmpDir().
     */
    private String tmpImagePath = null;           //图片路径
    /**
     * True while the text editor is showing; the voice button flips it each time it opens or
     * closes the record panel.
     */
    private boolean recordMode = true;            //语音模开关
    private String userId;                        //当前用户ID
    private String friendName;                    //好友姓名
    private String friendId;                      //好友ID
    /**
     * Page of history last requested: 1 after initViews, then one higher on every pull-to-refresh.
     */
    private int pageIndex;                        //分页加载页码

    /**
     * 返回
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes whichever of the attach and record panels is open, and only finishes
        // the activity when both are already hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (addMorePanel.getVisibility() == View.VISIBLE || recordPanel.getVisibility() == View.VISIBLE) {
                addMorePanel.setVisibility(View.GONE);
                recordPanel.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Returning false lets the system handle volume keys; every other key, back included,
            // is consumed by the final true.
            return false;
        }
        return true;
    }

    @Override
    public void initData() {
        activityContext = this;
        // Camera and crop both write to this one path, so a new capture or crop overwrites the
        // previous image.
        tmpImagePath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
        initViews();
    }
    @Override
    public void appendMessage(MessageChatBean chatBean){
        // Scrolls to the last row so a newly sent or pushed message is in view; the count check
        // skips this on an empty list.
        chatAdapter.addMessage(chatBean);
        if (chatListView.getCount() > 0) {
            chatListView.setSelection(chatListView.getCount() - 1);
        }
    }
    @Override
    public void appendMessages(List<MessageChatBean> chatBeens){
        // Called by the presenter for page 1 of the history; the whole list goes to the adapter's
        // setMessages and the view jumps to the newest row.
        chatAdapter.setMessages(chatBeens);
        if (chatListView.getCount() > 0) {
            chatListView.setSelection(chatListView.getCount() - 1);
        }
    }
    @Override
    public void initView() {
        setContentView(R.layout.activity_accompany_chat);
        // These extras are read here, so initViews, which uses friendName for the title and
        // friendId for every request, depends on this method having run first.
        userId = getIntent().getStringExtra("UserId");
        friendName = getIntent().getStringExtra("FriendName");
        friendId = getIntent().getStringExtra("FriendId");
        // Broadcasts that this friend's conversation has been opened, with isShowRedCircle false,
        // so receivers of that action can drop the friend's unread mark.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MY_Message_CHANGE");
        intent.putExtra("isShowRedCircle", false);
        intent.putExtra("friendId", friendId);
        sendBroadcast(intent);
    }
    @Override
    public void replaceMessages(List<MessageChatBean> chatBeenList){
        // Called by the presenter for pages after the first; the loaded messages go through
        // addMessages and the list is then positioned at the row whose index equals their count,
        // for example row 10 after a full page of 10.
        if(chatBeenList.size()>0){
            chatAdapter.addMessages(chatBeenList);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("size",chatBeenList.size());
            message.setData(bundle);
            // The selection is posted through handler so it runs on a later pass of the main
            // looper, after this call has returned.
            handler.sendMessage(message);
        }else{
            // An empty page shows the no-more toast and leaves the list as it is.
            ToastHelper.showToast(activityContext,getResources().getString(R.string.no_more), Toast.LENGTH_SHORT);
        }

    }

    /**
     * 初始化View
     */
    public void initViews(){
        TopBarHelper.bind(this).setTitle(friendName);
        contentEdit = (EditText) findViewById(R.id.ev_content);
        sendButton = (Button) findViewById(R.id.but_send);
        sendRecorderButton = (Button) findViewById(R.id.but_send_recorder);
        moreButton = (ImageButton) findViewById(R.id.but_more);
        addMorePanel = (LinearLayout) findViewById(R.id.addMorePanel);
        recordPanel = (View) findViewById(R.id.addRecordPanel);
        recorderButton = (RecorderButton) findViewById(R.id.but_record);
        chatListView = (RefreshListView)findViewById(R.id.lv_forum);
        /**
         * 刷新伴读聊天列表页面
         */
        chatListView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
            @Override
            public void onRefresh() {
                // Each pull-down asks for the next older page; the refresh indicator is closed at
                // once, without waiting for the response.
                pageIndex+=1;
                presenter.loadChatHistory(userId,friendId,pageIndex);
                chatListView.finishRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The adapter is attached before the presenter is created below, because the presenter's
        // callbacks add messages to it.
        chatAdapter = new ReadChatAdapter(this);
        chatListView.setAdapter(chatAdapter);
        sendRecorderButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        ActivityUtil.hideSoftInput(this);
        moreButton.setOnClickListener(this);
        addCameraButton = (LinearLayout) findViewById(R.id.but_addcamera);
        addCameraButton.setOnClickListener(this);
        addPicButton = (LinearLayout) findViewById(R.id.but_addpic);
        addPicButton.setOnClickListener(this);
        addNoticeButton = (LinearLayout) findViewById(R.id.but_addnotice);
        addNoticeButton.setOnClickListener(this);
        /**
         * EditText文字变化监听器
         */
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Empty or blank input shows the voice button in place of send, so the send button
                // only appears once there is real text.
                if(RelativeTimeFormatter.isBlank(contentEdit.getText().toString())){
                    sendRecorderButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }else{
                    sendRecorderButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
        });
        /**
         * 录音结束监听器
         */
        recorderButton.setAudioFinshListener(new RecorderButton.AudioFinishListener() {
            @Override
            public void onRecordFinished(float audioSeconds, String filePath) {
                // The recorded length is cut to whole seconds by the int cast, so 3.8 s is sent as
                // 3.
                presenter.sendVoice((int) audioSeconds, filePath,friendId,friendName );
            }

        });
        // friendId is passed where the presenter's constructor takes userId; the broadcast
        // receiver later uses it as the recipient of images it sends.
        presenter = new OneToOneChatPresenter(this, this,friendId,friendName);
        // History starts at page 1, which the presenter delivers through appendMessages; after
        // that the friend is marked read and the push receiver registered, which onDestroy undoes.
        pageIndex=1;
        presenter.loadChatHistory(userId,friendId,pageIndex);
        presenter.markFriendRead(friendId);
        presenter.register();
    }

    /**
     * 拍照裁剪/自定义功能
     * @param uri
     */
    private void cropImage(Uri uri) {
        // The temp file is first compressed in place to fit 712 by 960 at JPEG quality 85; the
        // crop output is written back to the same path, and request code 1004 brings the result to
        // onActivityResult.
        BitmapHelper.compressAndSave(new File(tmpImagePath), tmpImagePath, 712f, 960f, 85);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tmpImagePath)));
        intent.putExtra("scale", true);
        startActivityForResult(intent, 1004);
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // 1001 is the camera capture into tmpImagePath, 1002 a gallery pick whose Uri arrives in
        // the result data, and 1004 the crop; only the crop result triggers the upload, and only
        // when it returns data.
        if (arg0 == 1001 && arg1 == RESULT_OK){
            cropImage(Uri.fromFile(new File(tmpImagePath)));
        }else if (arg0 == 1002 && arg1 == RESULT_OK && arg2!=null) {
            cropImage(arg2.getData());
        } else if(arg0 == 1004 && arg2!=null){
            presenter.sendImage(tmpImagePath,friendId,friendName );
        }
        super.onActivityResult(arg0, arg1, arg2);
    }
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.but_send:
                // The text box is cleared right after the call; the presenter itself turns blank
                // text away with a toast.
                String content = contentEdit.getText().toString();
                presenter.sendText(content,friendId,friendName );
                contentEdit.setText("");
                break;
            case R.id.but_more:
                ActivityUtil.hideSoftInput(this);
                // Opening the attach panel hides the record panel and shows the text editor again
                // with the text-mode button background.
                if (addMorePanel.getVisibility() == View.VISIBLE) {
                    addMorePanel.setVisibility(View.GONE);
                } else {
                    addMorePanel.setVisibility(View.VISIBLE);
                    recordPanel.setVisibility(View.GONE);
                    sendRecorderButton.setBackgroundResource(R.drawable.but_blue_selector);
                    contentEdit.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.but_send_recorder:
                ActivityUtil.hideSoftInput(this);
                addMorePanel.setVisibility(View.GONE);
                // recordMode true means text mode is showing, so this press switches to recording;
                // the next press switches back and raises the keyboard.
                if (recordMode) {
                    recordPanel.setVisibility(View.VISIBLE);
                    sendRecorderButton.setBackgroundResource(R.drawable.but_character_selector);
                    contentEdit.setVisibility(View.INVISIBLE);
                    recordMode = false;
                } else {
                    recordPanel.setVisibility(View.GONE);
                    sendRecorderButton.setBackgroundResource(R.drawable.but_blue_selector);
                    contentEdit.setVisibility(View.VISIBLE);
                    recordMode = true;
                    ActivityUtil.showSoftInput(this, contentEdit);
                }
                sendActioncode("420013:点击马上咨询语音");
                break;
            case R.id.but_addcamera:
                // The path is reset before each capture so the camera writes the full image to the
                // known temp file that cropImage then reads.
                tmpImagePath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tmpImagePath)));
                startActivityForResult(cameraIntent, 1001);
                sendActioncode("420011:点击马上咨询拍照");
                break;
            case R.id.but_addpic:
                Intent photoIntent = new Intent(Intent.ACTION_PICK);
                photoIntent.setType("image/*");
                startActivityForResult(photoIntent, 1002);
                sendActioncode("420012:点击马上咨询相册");
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Unregistering the receiver here pairs with presenter.register in initViews.
        super.onDestroy();
        presenter.unregister();
    }


    /**
     * 接收刷新列表handler
     */
    private      Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The offset sent from replaceMessages is applied only when the list has rows.
            if (chatListView.getCount() > 0) {
            int pos = msg.getData().getInt("size");
                chatListView.setSelection(pos);
            }
        }
    };
}
