/*
 * Lets a student write a task with a title, text and up to nine pictures, and hands it to
 * AddTaskPresenter. The picture grid starts with one add-photo placeholder (type 0, id 1); tapping
 * it opens a panel to take a photo or pick one from the album. Every picture passes through the
 * single file tmpPicPath: camera output, compression, crop output and then presenter.uploadImage,
 * whose result comes back through addImage. On submit the presenter gets the launch extras, title
 * and text, and may call sendResult, which broadcasts the message and closes the screen with
 * result 300.
 */
package com.fennorix.nep.student.business.accompanystu.addTaskFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.BitmapHelper;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.io.File;

/**
 * @desc : 学生增加作业
 */

public class AddTaskActivity extends BaseActivity implements AddTaskView, AdapterView.OnItemClickListener {

    NoScrollGridView picGridView;
    PicAdapter picAdapter;
    View selectPicPanel;
    ImageService imageLoader = null;
    /**
     * Scratch file shared by capture, compression, cropping and upload; each new capture
     * overwrites it.
     */
    private String tmpPicPath = null;
    private EditText titleEditText;
    private EditText contentEditText;
    private Bundle intentBundle;
    /**
     * Grid position of the last tapped picture, removed when request 1001 returns result 301.
     */
    int selectedPosition = 0;

    private TextView makePhotoView;
    private TextView albumView;
    private TextView cancelView;

    private AddTaskPresenter presenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_task);
    }

    @Override
    public void sendResult(ChatMessage chatMessage) {
        //把发送的消息在此组装并广播出去，通知聊天界面添加该消息界面
        Intent intent = new Intent();
        intent.setAction("getxmpppush");
        // setPackage limits delivery to receivers in this app; the ChatMessage and the Tag value
        // travel as extras.
        intent.setPackage(getPackageName());
        intent.putExtra("message", chatMessage);//传递一个消息对象
        intent.putExtra("Tag", "1");
        sendBroadcast(intent);
        setResult(300);
        finish();
    }

    @Override
    public void addImage(ImageInfo imageInfo) {
        //如果不及9,添加照片,如果够了替换当前的添加按钮
        if (picAdapter.getImageList().size() < 9) {
            picAdapter.addItem(imageInfo);
        } else {
            picAdapter.addItem(imageInfo);
            picAdapter.removeItem(0);
        }
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // 0 is View.VISIBLE and 8 is View.GONE, so the last call leaves the right button hidden;
        // the right title text acts as the save button handled in onClick.
        TopBarHelper.bind((Activity)this).setRightButtonVisibility(0);
        TopBarHelper.bind((Activity)this).setTitle(getResources().getString(R.string.release_task));
        TopBarHelper.bind((Activity)this).setRightTitleText(R.string.save);
        TopBarHelper.bind((Activity)this).setRightTitleVisibility(0);
        TopBarHelper.bind((Activity)this).setRightTitleClickListener(this);
        TopBarHelper.bind((Activity)this).setRightButtonVisibility(8);

        titleEditText = (EditText) findViewById(R.id.et_add_title);
        contentEditText = (EditText) findViewById(R.id.et_add_question_context);
        picGridView = (NoScrollGridView) findViewById(R.id.gv_add_pic);
        picAdapter = new PicAdapter(this);
        picGridView.setAdapter(picAdapter);
        picGridView.setOnItemClickListener(this);
        imageLoader = ImageManager.getInstance();
        imageLoader.setThumbSize(256,256);
        imageLoader.setDisplayOptions(UilImageService.defaultOptions);
        tmpPicPath = ImageFileHelper.getEmpDir() + "/TMP.jpg";

        selectPicPanel = findViewById(R.id.selectPicSourcePanel);
        makePhotoView = (TextView) findViewById(R.id.tv_add_dynamic_make_photo);
        makePhotoView.setOnClickListener(this);
        albumView = (TextView) findViewById(R.id.tv_add_dynamic_album);
        albumView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_add_dynamic_cancel);
        cancelView.setOnClickListener(this);
        // Placeholder tile: type 0 keeps it out of getImageIds, and id 1 lets onItemClick
        // recognise a tap on it.
        ImageInfo info = new ImageInfo();
        info.setType(0);
        info.setResource(R.drawable.btn_add_photo);
        info.setId(1L);
        picAdapter.addItem(info);
        // The launch extras are kept and passed unchanged to submitTask.
        intentBundle = getIntent().getExtras();
    }

    @Override
    public void initListener() {
        presenter = new AddTaskPresenter(this,this);
        // The presenter must exist before any onClick or onActivityResult path calls submitTask or
        // uploadImage.
        presenter.init(this);
    }

    @Override
    public String getImageIds() {
        // Joins the ids of all non-placeholder entries with commas; e.g. the placeholder plus
        // pictures with ids "12" and "34" gives "12,34", and no pictures gives an empty string.
        // The first id is taken as is, so there is no leading comma.
        String ids = "";
        if (picAdapter != null && picAdapter.getCount() >= 1) {
            for (ImageInfo ii : picAdapter.getImageList()) {
                if (ii.getType() != 0) {
                    ids = RelativeTimeFormatter.isBlank(ids) ? ii.getIds() : ids + "," + ii.getIds();
                }
            }
        }
        return ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1001 is camera capture into tmpPicPath, 1002 is an album pick, and 1004
        // is the crop. Camera and album results both go to cropImage, and the cropped file is
        // uploaded once request 1004 returns with data.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // 照相完毕，裁剪照片
            File picFile = new File(tmpPicPath);
            Uri picUri = Uri.fromFile(picFile);
            cropImage(picUri);

        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            // 选择照片完毕，裁剪照片
            Uri originalUri = data.getData();
            cropImage(originalUri);
        } else if (requestCode == 1001 && resultCode == 301) {
            // 从图片预览页面删除图片
            picAdapter.removeItem(selectedPosition);
        } else if (requestCode == 1004 && data != null) {
            // 裁剪照片完毕，上传
            presenter.uploadImage(tmpPicPath);
        }
    }

    @Override
    public void onBackPressed() {
        // 检查是否输入内容，无内容退出，有内容提示
        String content = contentEditText.getText().toString();
        // Asks before leaving when the title or text is non-empty or the picture list has more
        // than one entry; a list of at most one entry counts as nothing to lose.
        if (!TextUtils.isEmpty(titleEditText.getText().toString()) || !TextUtils.isEmpty(content) || picAdapter.getImageList().size() > 1) {
            showBackDialog();

        } else {
            finish();
        }
    }

    /**
     * 返回对话框
     */
    private void showBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
        builder.setTitle(null);
        builder.setMessage(R.string.backout_task);
        // The choice is left to BackConfirmListener (positive) and BackCancelListener (neutral).
        builder.setPositiveButton(R.string.sure, new BackConfirmListener(this));
        builder.setNeutralButton(R.string.cancel, new BackCancelListener(this));
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // 检查是否输入内容，无内容退出，有内容提示
                String content = contentEditText.getText().toString();
                // Same check as onBackPressed, so the top-bar back button and the device back key
                // behave alike.
                if (!TextUtils.isEmpty(titleEditText.getText().toString()) || !TextUtils.isEmpty(content) || picAdapter.getImageList().size() > 1) {
                    showBackDialog();

                } else {
                    finish();
                }
                break;
            case R.id.tv_title_right:
                // 发送作业
                String title = titleEditText.getText().toString();
                String content1 = contentEditText.getText().toString();

                // Title and text must both be non-blank; otherwise a toast is shown and nothing is
                // sent.
                if (RelativeTimeFormatter.isBlank(title) || RelativeTimeFormatter.isBlank(content1)) {
                    RelativeTimeFormatter.showToast(this, getResources().getString(R.string.message_nonull));
                } else {
                    presenter.submitTask(intentBundle, title, content1);
                    ActivityUtil.hideKeyboard(AddTaskActivity.this);
                }
                break;
            case R.id.tv_add_dynamic_make_photo:
                // 照相
                selectPicPanel.setVisibility(View.GONE);
                // The path is rebuilt before each capture, so the camera writes over the previous
                // temporary image.
                tmpPicPath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
                File file = new File(tmpPicPath);
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                intent1.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent1, 1001);
                break;
            case R.id.tv_add_dynamic_album:
                // 从相册选择照片
                selectPicPanel.setVisibility(View.GONE);
                Intent intent2 = new Intent(Intent.ACTION_PICK);
                intent2.setType("image/*");
                startActivityForResult(intent2, 1002);
                break;
            case R.id.tv_add_dynamic_cancel:
                // 取消
                selectPicPanel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityUtil.hideKeyboard(AddTaskActivity.this);
        // Id 1 marks the placeholder from initData; a tap on it shows the source panel only while
        // there are fewer than 9 entries, and otherwise does nothing.
        if (picAdapter.getItem(position).getId() == 1) {
            // 添加照片，如果没超过9张允许添加照片
            if (picAdapter.getImageList().size() < 9)
                selectPicPanel.setVisibility(View.VISIBLE);
        } else {
            // 查看照片
            selectedPosition = position;
        }
    }


    /**
     * @desc : 调用系统的裁剪功能，先将图片压缩成712*960
     */
    private void cropImage(Uri uri) {
        // 首先压缩成712*960
        BitmapHelper.compressAndSave(new File(tmpPicPath), tmpPicPath, 712f, 960f, 85);
        // Starts the system crop; with return-data false the result is written to the output Uri
        // (tmpPicPath) instead of being returned as a bitmap in the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", Uri.fromFile(new File(tmpPicPath)));
        intent.putExtra("scale", true);
        startActivityForResult(intent, 1004);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity hide the soft keyboard before the usual handling.
        ActivityUtil.hideKeyboard(AddTaskActivity.this);
        return super.onTouchEvent(event);
    }
}
