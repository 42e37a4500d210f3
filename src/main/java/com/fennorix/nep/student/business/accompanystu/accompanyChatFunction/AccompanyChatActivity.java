/*
 * Runs the chat screen between the teacher and one student. It reads the student, order and course
 * ids from the launching intent and builds the input bar, the more and record panels and a
 * pull-to-load message list, then hands loading and sending to AccompanyChatPresenter. The
 * presenter calls back through appendMessage, appendMessages and showHistoryMessages. History
 * results pass through ChatHandler, which advances currentPage and ends the refresh. Camera and
 * gallery results go through cropImage into the system crop activity, and the cropped file at
 * photoPath is uploaded by the presenter. The ids read in initView must be set before initData
 * calls initViews, since the title and the presenter are built from them.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.basic.EduActivity;
import com.fennorix.android.util.BitmapHelper;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.business.accompanystu.taskListFunction.TaskListActivity;
import com.fennorix.nep.student.common.record.RecorderButton;
import com.fennorix.nep.student.utils.ToastHelper;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.io.File;
import java.util.List;

/**
 * AccompanyChatActivity 陪伴老师 聊天
 */
public class AccompanyChatActivity extends EduActivity implements AccompanyChatView {
    //聊天消息列表区域
    RefreshListView listView;
    //上下文控制器
    private Context context;
    //输入框
    EditText inputEdit = null;
    //更多按钮
    private ImageButton moreButton = null;
    //发送语音与发送文字切换按钮
    Button sendRecorderButton = null;
    //发送文本消息按钮
    Button sendButton = null;
    //聊天消息列表适配器
    private ChatAdapter adapter = null;
    //录音面板
    private View recordPanel = null;
    //录音按钮
    private RecorderButton recorderButton = null;
    //默认文本输入方式（非语音输入）
    private boolean isTextMode = true;
    //加载频道下的聊天消息的下一页页码
    int currentPage;
    //加载聊天消息的任务id
    String orderId;
    //聊天频道id
    String coursesId;
    //用户传递id
    String studentId;
    //接受用户名称
    String studentName;
    //课程名称
    private String courseTitle;
    //处理加载频道聊天记录与发送消息
    AccompanyChatPresenter presenter = null;
    //更多的弹层
    private LinearLayout morePanel;
    //拍照
    private LinearLayout addCameraLayout;
    //相册
    private LinearLayout addPicLayout;
    //通知 [提醒]
    private LinearLayout addNoticeLayout;
    //标题显示
    private TextView titleView;
    /**
     * One shared file path is used as the camera output, the input of the compress step, the crop
     * output and the file that gets uploaded.
     */
    private String photoPath = null;

    @Override
    public void initData() {
        context = this;
        // This is set here as well as in the camera click, so a gallery pick, which never passes
        // through but_addcamera, still has a target for the crop output.
        photoPath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
        initViews();
    }

    /**
     * The presenter calls this for a message the user has just sent, and its broadcast receiver
     * calls it for pushed messages of this order. Selecting getCount() - 1 keeps the newest row in
     * view.
     */
    @Override
    public void appendMessage(ChatMessage message) {
        //往适配器中添加消息
        adapter.addMessage(message);
        //设置显示消息的listview的显示位置为 最后一条
        if (listView.getCount() > 0) {
            listView.setSelection(listView.getCount() - 1);
        }
    }

    /**
     * Batch form of appendMessage. After the adapter grows, it scrolls to the last row by the same
     * rule.
     */
    @Override
    public void appendMessages(List<ChatMessage> messages) {
        //往适配器中添加消息
        adapter.addMessages(messages);
        //设置显示消息的listview的显示位置为 最后一条
        if (listView.getCount() > 0) {
            listView.setSelection(listView.getCount() - 1);
        }
    }

    /**
     * Older messages are inserted through the adapter rather than appended, and the list position
     * is not changed here. The refresh spinner is closed in ChatHandler for a non-empty page, or
     * right here for an empty one.
     */
    @Override
    public void showHistoryMessages(List<ChatMessage> messages) {
        if (messages.size() > 0) {
            //往适配器中插入历史消息
            adapter.insertMessages(messages);
            //通知handler刷新列表
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("size", messages.size());
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            // On an empty page nothing is inserted and currentPage is left as it is.
            ToastHelper.showToast(context, "", 0);
            listView.finishRefresh();
        }
    }

    /**
     * Reads the launch extras, so the key spellings orderID, studentID, coursesId, studentName and
     * courseTitle must match what the caller puts. A missing extra leaves its field null, and a
     * null studentName then becomes the title text.
     */
    @Override
    public void initView() {
        //把主页面的布局设置为activity_accompany_chat
        setContentView(R.layout.activity_accompany_chat);
        //获取接受者传递过来的参数
        //接收orderid作为聊天的会话id
        orderId = getIntent().getStringExtra("orderID");
        studentId = getIntent().getStringExtra("studentID");
        coursesId = getIntent().getStringExtra("coursesId");
        studentName = getIntent().getStringExtra("studentName");
        courseTitle=getIntent().getStringExtra("courseTitle");
    }

    /**
     * Packs the current student as the receiver, together with the course id, under the keys
     * receiverId, receiverName and courseID.
     */
    public Bundle buildReceiverBundle() {
        Bundle b = new Bundle();
        b.putString("receiverId", studentId);
        b.putString("receiverName", studentName);
        b.putString("courseID", coursesId);
        return b;
    }

    /**
     * Binds the views and sets this activity as the click listener of the buttons and panel items.
     * It then creates the presenter, requests the first page and registers the push receiver, in
     * that order.
     */
    public void initViews() {
        /**
         * 设置title
         */
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(studentName);
        //获取布局中的 输入框
        inputEdit = (EditText) findViewById(R.id.ev_content);
        //发送按钮
        sendButton = (Button) findViewById(R.id.but_send);
        //发送语音或文字按钮
        sendRecorderButton = (Button) findViewById(R.id.but_send_recorder);
        //更多按钮
        moreButton = (ImageButton) findViewById(R.id.but_more);
        //更多弹层
        morePanel = (LinearLayout) findViewById(R.id.addMorePanel);
        //录音弹层
        recordPanel = findViewById(R.id.addRecordPanel);
        //录音按钮
        recorderButton = (RecorderButton) findViewById(R.id.but_record);
        //消息列表
        listView = (RefreshListView) findViewById(R.id.lv_forum);
        //是指listview所在区域是否可以实现上拉加载下拉刷新，此处设置为上拉加载
        listView.setEnabledModes(true, false);
        //设置上拉加载时的监听事件
        listView.setOnRefreshListener(new RefreshListener(this));

        /********
         * 聊天消息列表的adapter
         */
        adapter = new ChatAdapter(this);
        //把adapter设置为展示列表
        listView.setAdapter(adapter);

        /*** 给发送语音/文字切换按钮设置 点击事件 */
        sendRecorderButton.setOnClickListener(this);
        /*** 给发送文字的按钮设置 点击事件 */
        sendButton.setOnClickListener(this);
        /*** 隐藏软键盘 */
        ActivityUtil.hideSoftInput(this);
        /*** 给更多按钮设置点击事件 点击更多按钮会显示更多弹层 */
        moreButton.setOnClickListener(this);

        /*** 向更多的弹出层添加 内容 */
        //拍照
        addCameraLayout = (LinearLayout) findViewById(R.id.but_addcamera);
        // The camera, album and notice items sit inside the more panel, so they can be reached
        // only while onClickEvent has that panel visible.
        addCameraLayout.setOnClickListener(this);
        //相册
        addPicLayout = (LinearLayout) findViewById(R.id.but_addpic);
        addPicLayout.setOnClickListener(this);
        //通知（提醒）
        addNoticeLayout = (LinearLayout) findViewById(R.id.but_addnotice);
        addNoticeLayout.setOnClickListener(this);
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        /****
         * 设置录音监听
         */
        RecordListener startTalkListener = new RecordListener(this);
        // Finished recordings are reported to RecordListener, which holds this activity.
        recorderButton.setAudioFinshListener(startTalkListener);

        /*** 初始化聊天类消息处理对象 */
        presenter = new AccompanyChatPresenter(getApplication(), this, studentId, orderId, coursesId, studentName);
        /*** 初始化加载频道聊天记录的起始页码 */
        currentPage = 1;
        /*** 调用presenter中的loadMessages方法*/
        presenter.loadMessages(orderId, currentPage++);
        /*** 注册 广播接收者 */
        presenter.registerReceiver();
    }

    /**
     * Request codes: 1001 is a camera capture into photoPath, 1002 is a gallery pick whose Uri
     * comes back in data, and 1004 is the crop result. Both 1001 and 1002 lead to cropImage, which
     * starts 1004. Only the crop result triggers the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            cropImage(Uri.fromFile(new File(photoPath)));
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            cropImage(data.getData());
        } else if (requestCode == 1004 && data != null) {
            // The upload reads the cropped file from photoPath, not from the returned intent.
            presenter.uploadPicture(photoPath, studentId, orderId, coursesId, studentName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.but_more:
                /*** 更多按钮 */
                ActivityUtil.hideSoftInput(this);//隐藏软键盘
                // Showing the more panel hides the record panel and shows the text field again, so
                // at most one of the two panels is visible.
                if (morePanel.getVisibility() == View.VISIBLE) //不显示“更多”弹层
                {
                    morePanel.setVisibility(View.GONE);
                } else //显示更多弹出窗口
                {
                    morePanel.setVisibility(View.VISIBLE);
                    recordPanel.setVisibility(View.GONE);
                    sendRecorderButton.setBackgroundResource(R.drawable.but_blue_selector);
                    inputEdit.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.but_send:
                /*** 频道中发送文本消息 */
                String msg = inputEdit.getText().toString();
                presenter.sendText(msg, studentId, orderId, coursesId, studentName);
                inputEdit.setText("");
                break;

            case R.id.but_send_recorder:
                /*** 点击发送语音按钮 */
                ActivityUtil.hideSoftInput(this);
                morePanel.setVisibility(View.GONE);
                // Toggles between text and voice input, and isTextMode records which one is
                // showing. INVISIBLE, unlike GONE, keeps the field's space in the input bar.
                if (isTextMode) {
                    recordPanel.setVisibility(View.VISIBLE);
                    sendRecorderButton.setBackgroundResource(R.drawable.but_character_selector);
                    inputEdit.setVisibility(View.INVISIBLE);
                    isTextMode = false;
                } else {
                    recordPanel.setVisibility(View.GONE);
                    sendRecorderButton.setBackgroundResource(R.drawable.but_blue_selector);
                    inputEdit.setVisibility(View.VISIBLE);
                    isTextMode = true;
                }
                break;
            case R.id.but_addcamera:
                /*** 点击拍照按钮 */
                photoPath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
                Intent intent0 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent0.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                startActivityForResult(intent0, 1001);
                break;
            case R.id.but_addpic:
                /*** 点击相册按钮 */
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1002);
                break;
            case R.id.but_addnotice:
                /*** 点击通知按钮 */
                Intent goTaskListIntent = new Intent(this, TaskListActivity.class);
                goTaskListIntent.putExtra("orderID", orderId);
                goTaskListIntent.putExtra("studentId",studentId);
                goTaskListIntent.putExtra("coursesId",coursesId);
                goTaskListIntent.putExtra("studentName",studentName);
                goTaskListIntent.putExtra("courseTitle",courseTitle);
                startActivity(goTaskListIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered after the superclass call. Registration happened in
        // initViews through the same presenter.
        super.onDestroy();
        //注销 广播接收者
        presenter.unregisterReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes any open panel first and finishes the activity only when both panels are
        // hidden. Returning true marks the key as consumed, and every other key goes to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (morePanel.getVisibility() == View.VISIBLE || recordPanel.getVisibility() == View.VISIBLE) {
                    morePanel.setVisibility(View.GONE);
                    recordPanel.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /***
     * 加载历史消息后刷新列表
     */
    private Handler handler = new ChatHandler(this);

    //加载频道内的聊天记录后更新列表
    class ChatHandler extends Handler {

        private AccompanyChatActivity activity = null;

        public ChatHandler(AccompanyChatActivity context) {
            activity = context;

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getInt returns 0 when "size" is absent, which lands in the failure branch.
            int pageSize = msg.getData().getInt("size");

            // showHistoryMessages sends a message only for a non-empty page, so a page loaded
            // through it moves currentPage forward by one, for example from 2 to 3.
            if (pageSize > 0) {
                //加载成功设置当前页
                currentPage++;
                //刷新列表
                listView.finishRefresh();
            } else {
                //刷新失败
                ToastHelper.showToast(activity, "", Toast.LENGTH_SHORT);
                listView.finishRefresh();
            }

        }

    }

    /**
     * First calls BitmapHelper.compressAndSave on the file at photoPath with the arguments 712,
     * 960 and 85, writing back to the same path. It then asks the system crop activity to crop the
     * given uri. With return-data false and output set to photoPath, the cropped JPEG is written
     * to that file, and onActivityResult picks it up under request 1004.
     */
    private void cropImage(Uri uri) {
        /**
         * 裁剪图片
         */
        BitmapHelper.compressAndSave(new File(photoPath), photoPath, 712f, 960f, 85);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", Uri.fromFile(new File(photoPath)));
        intent.putExtra("scale", true);
        startActivityForResult(intent, 1004);
    }

}
