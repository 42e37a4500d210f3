/*
 * Screen where a student writes a text report for a task, attaches photos and sends it. Photos
 * come from the camera or the gallery through picSourcePanel. Each photo is scaled and cropped
 * into the single file at tmpImagePath, then handed to ReportTaskPresenter for upload, and each
 * uploaded image comes back through addImage into the grid adapter. On send, the presenter reads
 * the comma-joined image ids back through getImageIds. A successful send returns here through
 * finishWithMessage, which broadcasts the message and closes the screen.
 */
package com.fennorix.nep.student.business.readChat.reportTaskFunction;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.BitmapHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ReportTaskActivity extends BaseActivity implements
        ReportTaskView, AdapterView.OnItemClickListener {
    // 相机
    private final static int CAMERA_RESULT = 1001;
    // 相册
    private final static int GALLERY_RESULT = 1002;
    // 裁剪结果
    private final static int CROP_RESULT = 1004;
    private EditText questionContent;
    /**
     * Intent extras kept from initData and passed unchanged to sendReport, which reads taskId,
     * receiverId and the other report fields from them.
     */
    private Bundle extras;
    private TextView titleView;
    private TextView rightTitleView;
    private Button backButton;
    // 图片列表
    private NoScrollGridView picGrid;
    /**
     * Holds the plus-button entry and the uploaded images; its size drives the back-button check,
     * the nine-entry limit for opening the source panel and the six-entry cap in addImage.
     */
    private ImageAdapter imageAdapter;
    // 图片加载器
    private ImageService imageLoader = null;
    // 临时打开的照片路径
    private String tmpImagePath = null;
    // 点击的图片是第几张
    private int clickedPosition = 0;
    // 选择图形来源面板
    private View picSourcePanel;
    // 拍照
    private TextView makePhotoView;
    // 从相册选择
    private TextView albumView;
    // 取消
    private TextView cancelView;

    /**
     * Created in initListener; onClick and onActivityResult call it, so they rely on that having
     * run first.
     */
    private ReportTaskPresenter presenter;

    /**
     * 裁剪图像
     */
    private void cropImage(Uri imageUri) {
        //缩放图像
        BitmapHelper.compressAndSave(new File(tmpImagePath), tmpImagePath, 712.0F, 960.0F, 85);
        // The file at tmpImagePath is first recompressed in place. The system crop action then
        // reads imageUri and writes its result back to that same path. Because return-data is
        // false, the cropped image is delivered through the file rather than the result Intent,
        // and onActivityResult then uploads tmpImagePath.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(tmpImagePath)));
        intent.putExtra("scale", true);
        startActivityForResult(intent, CROP_RESULT);
    }

    /**
     * Asks before discarding a report in progress. The positive button hides the keyboard and then
     * finishes; the neutral button only dismisses. Nothing is saved either way.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                this, R.style.dialog));
        builder.setTitle(null);
        builder.setMessage(getResources().getString(
                R.string.backout_report_task));
        builder.setPositiveButton(
                getResources().getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        ActivityUtil.hideKeyboard(ReportTaskActivity.this);
                        ReportTaskActivity.this.finish();
                    }
                });
        builder.setNeutralButton(
                getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_report_task);
    }

    @Override
    public void finishWithMessage(final ChatMessage message) {
        // The broadcast is limited to this app's own package by setPackage and carries Tag "1" and
        // the sent message. Result code 300 is then delivered to the calling activity before the
        // screen closes.
        Intent intent = new Intent();
        intent.setAction("getxmpppush");
        intent.setPackage(getPackageName());
        intent.putExtra("Tag", "1");
        intent.putExtra("message", message);
        sendBroadcast(intent);
        setResult(300);
        finish();
    }

    @Override
    public void addImage(ImageInfo imageInfo) {
        // Caps the list at six entries. Below six, the new entry is just appended; at six or more
        // it is appended and the entry at index 0 is dropped. Example: the plus button and five
        // images make six entries; when a seventh arrives the list briefly holds seven, then index
        // 0, the plus button seeded in initData, is removed, leaving six images.
        if (imageAdapter.getItems().size() < 6) {
            // 小于六张图片时
            imageAdapter.addItem(imageInfo);
        } else {
            // 否则添加后删除第一项
            imageAdapter.addItem(imageInfo);
            imageAdapter.removeItem(0);
        }
        imageAdapter.notifyDataSetChanged();
    }


    @Override
    public void initData() {
        // Finds the views and wires clicks. The title bar's right text acts as the send button,
        // and both it and the back button are routed to onClick.
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.report_task));

        rightTitleView = (TextView) findViewById(R.id.tv_title_right);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(getResources().getString(R.string.save));
        rightTitleView.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        questionContent = (EditText) findViewById(R.id.et_add_question_context);

        // 图片列表
        picGrid = (NoScrollGridView) findViewById(R.id.gv_add_pic);
        // 图片适配器
        imageAdapter = new ImageAdapter();
        picGrid.setAdapter(imageAdapter);
        picGrid.setOnItemClickListener(this);

        // 图片加载器
        imageLoader = ImageManager.getInstance();
        imageLoader.setDisplayOptions(UilImageService.defaultOptions);
        imageLoader.setThumbSize(256, 256);
        // One fixed file is shared by all photos, whether from camera or gallery, so each new
        // photo overwrites the previous temporary file.
        tmpImagePath = ImageFileHelper.getEmpDir() + "/TMP.jpg";

        // 选择图形来源面板
        picSourcePanel = findViewById(R.id.selectPicSourcePanel);
        // 拍照
        makePhotoView = (TextView) findViewById(R.id.tv_add_dynamic_make_photo);
        makePhotoView.setOnClickListener(this);
        // 从相册选择
        albumView = (TextView) findViewById(R.id.tv_add_dynamic_album);
        albumView.setOnClickListener(this);
        // 取消
        cancelView = (TextView) findViewById(R.id.tv_add_dynamic_cancel);
        cancelView.setOnClickListener(this);

        // 添加加号按钮
        ImageInfo addPicBt = new ImageInfo();
        // Type 0 makes bindView draw the drawable resource. Id 1 is what onItemClick and the image
        // click listener test to recognise the plus button; uploaded images get
        // millisecond-timestamp ids, so they do not collide with it.
        addPicBt.setType(0);
        addPicBt.setResource(R.drawable.btn_add_photo);
        addPicBt.setId(1);
        imageAdapter.addItem(addPicBt);
        extras = getIntent().getExtras();
    }

    @Override
    public void initListener() {
        // The presenter builds its ReportTaskModel in its constructor, so upload and send work as
        // soon as this returns.
        presenter = new ReportTaskPresenter(this, this);
        presenter.setContext(this);
    }

    @Override
    public String getImageIds() {
        // Joins the ids of every entry that is not type 0 with commas, in list order. Example: the
        // plus button followed by images with ids 7 and 9 gives "7,9"; a list with only the plus
        // button gives the empty string.
        String ids = "";
        if (imageAdapter != null && imageAdapter.getCount() >= 1) {
            for (ImageInfo item : imageAdapter.getItems()) {
                if (item.getType() != 0) {
                    if (RelativeTimeFormatter.isBlank(ids)) {
                        ids = item.getIds();
                    } else {
                        ids += "," + item.getIds();
                    }
                }
            }
        }

        return ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera success crops the file the camera wrote, and gallery success crops the picked
        // Uri. A 301 result for the camera request removes the entry at clickedPosition. The crop
        // branch checks only that data is non-null, not resultCode, before uploading tmpImagePath.
        if ((requestCode == CAMERA_RESULT) && (resultCode == RESULT_OK)) {
            // 进入裁剪
            cropImage(Uri.fromFile(new File(tmpImagePath)));
        } else if ((requestCode == GALLERY_RESULT) && (resultCode == RESULT_OK) && data != null) {
            // 进入裁剪
            cropImage(data.getData());
        } else if ((requestCode == CAMERA_RESULT) && resultCode == 301) {
            imageAdapter.removeItem(clickedPosition);
        } else if (requestCode == CROP_RESULT && null != data) {
            // 裁剪之后的逻辑
            presenter.uploadImage(tmpImagePath);
        }
    }

    /**
     * 重写点击手机返回键,创建退出对话框
     */
    @Override
    public void onBackPressed() {
        // A size of one or less means at most the plus button remains, so with empty text there is
        // nothing to lose and the screen closes without asking.
        if (TextUtils.isEmpty(questionContent.getText().toString()) && imageAdapter.getItems().size() <= 1) {
            finish();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Same rule as onBackPressed, applied to the on-screen back button.
                if (TextUtils.isEmpty(questionContent.getText().toString()) && imageAdapter.getItems().size() <= 1) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.tv_title_right:
                String messageContent = questionContent.getText().toString();
                // Blank text is refused with a toast, so images alone cannot be sent.
                if (RelativeTimeFormatter.isBlank(messageContent)) {
                    RelativeTimeFormatter.showToast(ReportTaskActivity.this, getResources()
                            .getString(R.string.message_nonull));
                } else {
                    // The screen closes later only if the request succeeds, through
                    // finishWithMessage; on failure it stays open with the text intact.
                    presenter.sendReport(extras, messageContent);
                    ActivityUtil.hideKeyboard(this);
                }
                break;
            case R.id.tv_add_dynamic_make_photo:
                // 拍照
                picSourcePanel.setVisibility(View.GONE);
                // The path is reset before each capture, and EXTRA_OUTPUT tells the camera to
                // write the full image there, so onActivityResult reads the file rather than the
                // Intent data.
                tmpImagePath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
                Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(tmpImagePath)));
                takeIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(takeIntent, CAMERA_RESULT);
                break;
            case R.id.tv_add_dynamic_album:
                // 从相册挑选
                picSourcePanel.setVisibility(View.GONE);
                // The picked image's Uri comes back in the result data and is passed to cropImage.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, GALLERY_RESULT);
                break;
            case R.id.tv_add_dynamic_cancel:
                // 取消
                picSourcePanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ActivityUtil.hideKeyboard(this);
        // The plus button is recognised by id 1, and the source panel opens only while the adapter
        // holds fewer than nine entries. Tapping any other entry only records its position, which
        // a later 301 camera result uses to remove it.
        if (imageAdapter.getItem(position).getId() == 1) {
            if (imageAdapter.getItems().size() < 9) {
                // 点击加号按钮
                picSourcePanel.setVisibility(View.VISIBLE);
            }
        } else {
            // 点击了图片
            clickedPosition = position;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {// 触屏事件，让软件盘消失
        // Any touch that reaches the activity hides the soft keyboard before normal handling.
        ActivityUtil.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    // 图像列表使用的适配器
    private class ImageAdapter extends BaseListAdapter<ImageInfo> {

        private ImageAdapter() {
            // Passes null as the initial data and inflates item_gv_image for every cell, using the
            // application context.
            super(ReportTaskActivity.this.getApplicationContext(), null, R.layout.item_gv_image);
        }

        @Override
        public void bindView(final int position, ViewHolder holder, ImageInfo data) {
            // Type 0 shows the local drawable. Type 3 loads the uploaded image from a URL built
            // with its ids as the imgId parameter. Other types get no image set here.
            if (data.getType() == 0) {
                // 显示加号按钮
                ((ImageView) holder.findView(R.id.iv_imageContent)).setImageResource(data.getResource());
            } else if (data.getType() == 3) {
                // 显示云端图片
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("imgId", data.getIds());
                imageLoader.display((ImageView) holder.findView(R.id.iv_imageContent), ApiRequestHelper.buildRequestUrl("", requestParams));
            }
            //是否拦截子控件点击事件
            picGrid.setIsIntercept(false);
            ((ImageView) holder.findView(R.id.iv_imageContent)).setOnClickListener(new View.OnClickListener() {

                // The image's own listener repeats the onItemClick logic, using the position bound
                // to this cell, so taps on the image behave the same as taps on the grid item.
                @Override
                public void onClick(View v) {
                    ActivityUtil.hideKeyboard(ReportTaskActivity.this);
                    if (imageAdapter.getItem(position).getId() == 1) {
                        if (imageAdapter.getItems().size() < 9) {
                            // 点击加号按钮
                            picSourcePanel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 点击了图片
                        clickedPosition = position;
                    }
                }
            });
        }

    }
}
