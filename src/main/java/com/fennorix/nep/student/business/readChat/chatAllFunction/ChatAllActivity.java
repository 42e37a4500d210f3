/*
 * Runs a one-to-one chat screen for an order. It reads the order, teacher and course ids from the
 * launching intent. It wires the input bar, the voice recorder and the extras panel, and passes
 * text sends, voice sends and history loads to a ChatPresenter. The presenter reports back through
 * the ChatView callbacks showMessage, showMessages and appendMessages, which update the adapter
 * and scroll the list. initView must run before initData, because initViews looks up views in the
 * layout set there and gives the intent ids to the presenter, whose broadcast receiver is
 * registered at the end of initViews and released on destroy or on window detach.
 */
package com.fennorix.nep.student.business.readChat.chatAllFunction;

import android.content.Context;
import android.content.Intent;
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
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.business.readChat.addNoticeActivityFunction.AddNoticeActivity;
import com.fennorix.nep.student.common.record.RecorderButton;
import com.fennorix.nep.student.utils.ToastHelper;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.io.File;
import java.util.List;

public class ChatAllActivity extends EduActivity implements ChatView {
    private EditText inputEditText = null;
    private ImageButton moreButton = null;
    private Button sendRecorderButton = null;
    private Button sendButton = null;
    private String orderId;
    private String teacherId;
    private String teacherName;
    private String courseId;
    private ChatMessageAdapter messageAdapter = null;
    private View recordPanel = null;
    private RecorderButton recorderButton = null;
    private ChatPresenter presenter = null;
    private RefreshListView forumListView;
    /**
     * Target file for camera captures. It is rebuilt to the same fixed name in the temp directory
     * before each capture, so every capture request points at the same file.
     */
    private String imagePath = null;
    private LinearLayout addCameraButton,addPicButton;
    private LinearLayout addMorePanel;
    private Context activityContext;
    private ImageButton addNoticeButton;
    /**
     * History page last requested. It is set to 1 during setup and on each resume, and is raised
     * by one on each pull-down refresh.
     */
    private int pageIndex;

    /**
     * True while the text input is shown and false while the record panel replaces it. It is
     * assigned only by the voice/text toggle button.
     */
    private boolean textMode = true;

    @Override
    public void initData() {
        activityContext = this;
        // Gives the field a value before the first camera click rebuilds it.
        imagePath = ImageFileHelper.getEmpDir() + "/" + "TMP" + ".jpg";
        initViews();
    }

    @Override
    public void initView() {
        // The layout must be set here because initViews looks up its views in it. The four extras
        // below feed both the presenter and the notice screen.
        setContentView(R.layout.activity_readcallall);
        orderId = getIntent().getStringExtra("orderID");
        teacherId = getIntent().getStringExtra("teacherId");
        courseId = getIntent().getStringExtra("coursesId");
        teacherName = getIntent().getStringExtra("teachername");
    }

    @Override
    public void showMessage(ChatMessage message) {
        // A sent or pushed message closes the extras panel, and the list then jumps to its last
        // row so the new message is visible.
        addMorePanel.setVisibility(View.GONE);
        messageAdapter.addMessage(message);
        if (forumListView.getCount() > 0) {
            forumListView.setSelection(forumListView.getCount() -1);
        }
    }
    @Override
    public void showMessages(List<ChatMessage> messages) {
        messageAdapter.setMessages(messages);
        if (forumListView.getCount() > 0) {
            forumListView.setSelection(forumListView.getCount() - 1);
        }
    }

    @Override
    public void appendMessages(List<ChatMessage> messages) {
        // An empty page means there is no older history, so a toast is shown and the adapter is
        // left alone.
        if (messages.size() > 0) {
            messageAdapter.appendMessages(messages);
            // The scroll is posted through the handler rather than done here, so it runs on a
            // later pass of the main looper after the adapter change. The page size travels in the
            // bundle under "size".
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("size", messages.size());
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            ToastHelper.showToast(activityContext, getResources().getString(R.string.no_more), Toast.LENGTH_SHORT);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Selects the row whose index equals the number of rows just loaded. For example, a
            // page of 10 rows selects row 10.
            if (forumListView.getCount() > 0) {
                int tag = msg.getData().getInt("size");
                forumListView.setSelection(tag);
            }
        }
    };

    @Override
    public void back(View view) {
        // Finishes the parent activity that hosts this screen, not only this activity.
        getParent().finish();
    }

    /**
     * Packs the teacher and course ids under the keys receiverId, receiverName and courseID.
     */
    public Bundle buildExtras() {
        Bundle extras =new Bundle();
        extras.putString("receiverId", teacherId);
        extras.putString("receiverName", teacherName);
        extras.putString("courseID", courseId);
        return extras;
    }

    public void initViews() {

        this.inputEditText = (EditText) findViewById(R.id.ev_content);
        this.sendButton = (Button) findViewById(R.id.but_send);
        this.sendRecorderButton = (Button) findViewById(R.id.but_send_recorder);
        this.moreButton = (ImageButton) findViewById(R.id.but_more);
        this.addMorePanel = (LinearLayout) findViewById(R.id.addMorePanel);
        this.recordPanel = findViewById(R.id.addRecordPanel);
        this.recorderButton = (RecorderButton) findViewById(R.id.but_record);
        this.forumListView = (RefreshListView) findViewById(R.id.lv_forum);
        forumListView.setEnabledModes(true, false);
        forumListView.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                // Each pull asks for the next page. finishRefresh is called at once, before the
                // request answers, and the rows arrive later through appendMessages because the
                // page is above 1.
                pageIndex++;
                presenter.loadHistory(orderId, pageIndex);
                forumListView.finishRefresh();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onLoadMore() {

            }
        });
        this.messageAdapter = new ChatMessageAdapter(this);
        forumListView.setAdapter(messageAdapter);

        this.moreButton.setOnClickListener(this);
        this.sendRecorderButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);

        ActivityUtil.hideSoftKeyboard(this);
        this.addCameraButton = (LinearLayout) findViewById(R.id.but_addcamera);
        this.addCameraButton.setOnClickListener(this);
        this.addPicButton = (LinearLayout) findViewById(R.id.but_addpic);
        this.addPicButton.setOnClickListener(this);
        this.addNoticeButton = (ImageButton) findViewById(R.id.but_addnotice);
        this.addNoticeButton.setOnClickListener(this);

        this.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text shows the voice toggle in place of the send button. Any other text
                // shows the send button and hides the toggle.
                if (RelativeTimeFormatter.isBlank(inputEditText.getText().toString())) {
                    sendRecorderButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                } else {
                    sendRecorderButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
        });

        recorderButton.setAudioFinshListener(new RecorderButton.AudioFinishListener() {
            @Override
            public void onRecordFinished(float second, String name) {
                // The recorded length is cut to whole seconds (4.8 s becomes 4) before the file is
                // uploaded as a voice message.
                presenter.sendDoubleTalk((int)second, name, teacherId, orderId, courseId, teacherName);
            }
        });
        // The presenter is created with the application context and the ids read in initView. It
        // must exist before onResume, which also calls loadHistory.
        this.presenter = new ChatPresenter(
                getApplication(), this, teacherId,orderId, courseId, teacherName);
        // Page 1 makes the presenter replace the whole list through showMessages instead of
        // appending.
        pageIndex = 1;
        this.presenter.loadHistory(orderId,pageIndex);
        presenter.registerReceiver();
    }

    @Override
    public void onClickEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.but_more:
                ActivityUtil.hideSoftKeyboard(ChatAllActivity.this);
                // Opening the extras panel also closes the record panel and brings back the text
                // input and the default toggle background.
                if (addMorePanel.getVisibility() == View.VISIBLE) {
                    addMorePanel.setVisibility(View.GONE);
                } else {
                    addMorePanel.setVisibility(View.VISIBLE);
                    recordPanel.setVisibility(View.GONE);
                    sendRecorderButton.setBackgroundResource(R.drawable.but_blue_selector);
                    inputEditText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.but_send:
                String content = inputEditText.getText().toString();
                // The presenter answers blank content with a toast. The field is cleared here in
                // either case.
                presenter.sendText(content, teacherId,orderId,courseId,teacherName);
                inputEditText.setText("");
                break;
            case R.id.but_send_recorder:
                ActivityUtil.hideSoftKeyboard(ChatAllActivity.this);
                addMorePanel.setVisibility(View.GONE);
                // Switches between voice and text input. The input is made INVISIBLE rather than
                // GONE, so the bar keeps its layout space.
                if (textMode) {
                    recordPanel.setVisibility(View.VISIBLE);
                    sendRecorderButton.setBackgroundResource(R.drawable.but_character_selector);
                    inputEditText.setVisibility(View.INVISIBLE);
                    textMode = false;
                } else {
                    recordPanel.setVisibility(View.GONE);
                    sendRecorderButton.setBackgroundResource(R.drawable.but_blue_selector);
                    inputEditText.setVisibility(View.VISIBLE);
                    textMode = true;
                }
                break;
            case R.id.but_addcamera:
                // The capture is started from the parent activity with request code 1001, so the
                // result goes to the parent. EXTRA_OUTPUT makes the camera write the full image to
                // imagePath.
                imagePath = ImageFileHelper.getEmpDir() + "/" + "TMP" + ".jpg";
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
                getParent().startActivityForResult(intent, 1001);
                break;
            case R.id.but_addpic:
                // The gallery pick also goes through the parent, with request code 1002.
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                getParent().startActivityForResult(intent, 1002);
                break;
            case R.id.but_addnotice:
                // The notice screen gets the same four extra keys that this activity reads in
                // initView.
                intent = new Intent(this, AddNoticeActivity.class);
                intent.putExtra("orderID",orderId);
                intent.putExtra("teacherId",teacherId);
                intent.putExtra("coursesId", courseId);
                intent.putExtra("teachername",teacherName);
                startActivity(intent);
                sendActioncode("442006:\u70b9\u51fb\u966a\u8bfb\u4e0b\u7684\u63d0\u95ee");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calling unregister twice is harmless, because the presenter nulls its receiver after the
        // first call.
        presenter.unregisterReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any failure while unregistering on detach is swallowed so it cannot interrupt teardown.
        try {
            presenter.unregisterReceiver();
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           // With the stored flag at its default "0", the method returns false and reports the
           // back key as not consumed.
           String str= PrefsHelper.getString(this, "isShowAccompany", "0");
            if ("0".equals(str)) {
                return false;
            }else {
                // Otherwise, back first closes any open panel and finishes the screen only when
                // both panels are already hidden.
                if (addMorePanel.getVisibility() == View.VISIBLE || recordPanel.getVisibility() == View.VISIBLE) {
                    addMorePanel.setVisibility(View.GONE);
                    recordPanel.setVisibility(View.GONE);
                } else {
                    this.finish();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys are reported as not consumed. Every other key reaches the final return
            // true and is consumed here.
            return false;
        }

        return true;
    }

    @Override
    protected void onResume() {
        // Each resume reloads page 1, which replaces the list and restarts the refresh paging.
        pageIndex = 1;
        this.presenter.loadHistory(orderId,pageIndex);
        super.onResume();
    }


}
