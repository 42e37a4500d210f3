/*
 * Composes a reply to a topic post with text and attached pictures. Pictures come from the camera
 * or the album through a source panel, are compressed and cropped into one temporary file, and are
 * then uploaded by a ReplyPresenter; addImage, from ResponseCallback, puts each image into the
 * grid. The grid starts with an add-photo entry (type 0, id 1) that opens the panel and is skipped
 * when image ids are joined. Tapping the title button sends the text with the extras received from
 * PostActivity; on success, result code 300 is set and the page closes.
 */
package com.fennorix.nep.student.business.accompanystu.personal.postFunction;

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
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.accompanystu.addTaskFunction.PicAdapter;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.io.File;

/**
 * 回复帖子 页面
 *
 */
public class ResponsePostActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, ResponseCallback {
    /**
     * ****************************** 头部 ***********************************
     */
    private EditText contentEdit;

    /**
     * ******************************** 图片 *******************************
     */
    NoScrollGridView picGrid;
    /**
     * Panel with the camera, album and cancel choices; each choice hides it, and the add-photo
     * entry shows it.
     */
    View sourcePanel;
    PicAdapter imageAdapter;

    /**
     * ************************************** 上传 **********************************
     */
    private TextView makePhotoView;
    private TextView albumView;
    private TextView cancelView;


    /**
     * 图片加载者
     */
    ImageService imageLoader = null;

    /**
     * 图片地址
     */
    private String photoPath = null;

    /**
     * 切割图片
     *
     * @param uri 图片uri
     */
    private void cropImage(Uri uri) {

        // The temp file at photoPath is compressed and saved back to the same path, using the
        // given size and quality values, before the crop starts.
        BitmapHelper.compressAndSave(new File(photoPath),  photoPath, 712, 960,
                85);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // With return-data false, the cropped picture is written to photoPath through EXTRA_OUTPUT
        // instead of being returned in the intent; request 1004 then uploads that file.
        intent.putExtra("return-data", false);

        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        intent.putExtra("scale", true);
        startActivityForResult(intent, 1004);

    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // Asks whether to drop the reply; shown when the user leaves with text or a picture
        // entered.
        AlertDialog.Builder built = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
        built.setTitle(null);
        built.setMessage(getResources().getString(
                R.string.backout_reply));
        built.setPositiveButton(getResources().getString(R.string.sure), new ExitConfirmListener(this));
        built.setNeutralButton(getResources()
                .getString(R.string.cancel), new ExitCancelListener(this));
        built.create().show();
    }

    /**
     * ************************* 加载对象***************************
     */
    private Bundle extras;


    private ReplyPresenter presenter;


    @Override
    public void initView() {
        setContentView(R.layout.activity_add_dynamic);
    }

    @Override
    public void addImage(ImageInfo imageInfo) {
        // Keeps the grid at 9 entries at most. Below 9 the image is simply added; at 9 it is added
        // and index 0 is removed, so for example 9 entries become 10 and then 9 again.
        if (imageAdapter.getImages().size() < 9) {
            imageAdapter.addImage(imageInfo);
        } else {
            imageAdapter.addImage(imageInfo);
            imageAdapter.removeImage(0);

        }

        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // 初始化标题栏
        TopBarHelper.bind((Activity) this).setTitle(getResources()
                .getString(R.string.posts));
        TopBarHelper.bind((Activity) this).setRightButtonVisibility(View.GONE);
        TopBarHelper.bind((Activity) this).setRightTitleVisibility(View.VISIBLE);
        TopBarHelper.bind((Activity) this).setRightTitleClickListener(this);
        TopBarHelper.bind((Activity) this).setRightTitleText(R.string.reply);
        TopBarHelper.bind((Activity) this).setBackButtonVisibility(0);

        // 获取文本输入框
        contentEdit = (EditText) findViewById(R.id.et_add_content);

        // 获取图片列表
        picGrid = (NoScrollGridView) findViewById(R.id.gv_add_pic);
        imageAdapter = new PicAdapter(this);


        picGrid.setAdapter(imageAdapter);
        picGrid.setOnItemClickListener(this);

        // 初始化图片加载器
        imageLoader = ImageManager.getInstance();

        imageLoader.setThumbSize(256, 256);// 定义图片大小
        imageLoader.setDisplayOptions(UilImageService.defaultOptions);// 图片格式
        // 初始化图片地址
        photoPath = ImageFileHelper.getEmpDir()+ "/TMP.jpg";
        // 初始化选择图片源控制
        sourcePanel = findViewById(R.id.selectPicSourcePanel);
        // 获取拍照按钮
        makePhotoView = (TextView) findViewById(R.id.tv_add_dynamic_make_photo);
        makePhotoView.setOnClickListener(this);
        // 获取选择发送图片按钮
        albumView = (TextView) findViewById(R.id.tv_add_dynamic_album);
        albumView.setOnClickListener(this);
        // 获取取消发送按钮
        cancelView = (TextView) findViewById(R.id.tv_add_dynamic_cancel);
        cancelView.setOnClickListener(this);

        // 初始化图片按钮
        ImageInfo addPhotoItem = new ImageInfo();
        // Type 0 keeps this entry out of joinImageIds, and id 1 is how onItemClick recognises it.
        addPhotoItem.setType(0);
        addPhotoItem.setResource(R.drawable.btn_add_photo);
        addPhotoItem.setId(1L);
        imageAdapter.addImage(addPhotoItem);


        // 获取上页传过来的对象
        extras = getIntent().getExtras();
    }

    @Override
    public void initListener() {
        presenter = new ReplyPresenter(this, this);
        presenter.attachView(this);
    }

    /**
     * Result 300 is the code PostActivity waits for under request 10 before it reloads the
     * replies.
     */
    @Override
    public void onReplySuccess() {
        //回复成功
        setResult(300);//通知上级页面
        finish();
    }

    @Override
    public String joinImageIds() {
        // 回复附带的图片获取
        //  图片id组装 逗号间隔
        StringBuilder imgBuilder = new StringBuilder();
        // Entries of type 0 (the add-photo tile) are skipped, and the rest are joined by commas;
        // for example, ids a and b give "a,b", and with only the tile the result is an empty
        // string. The first id goes in without a comma because the builder is still blank.
        if (imageAdapter != null && imageAdapter.getCount() >= 1) {
            // 初始化图片id
            for (ImageInfo image : imageAdapter.getImages()) {
                if (image.getType() != 0) {
                    if (RelativeTimeFormatter.isBlank(imgBuilder
                            .toString())) {
                        imgBuilder.append(image.getIds());
                    } else {
                        imgBuilder.append("," + image.getIds());
                    }
                }
            }
        }
        return imgBuilder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera shots land in photoPath (request 1001) and album picks arrive as a content uri
        // (request 1002); both go through cropImage.
        if (requestCode == 1001
                && resultCode == Activity.RESULT_OK) {

            cropImage(Uri.fromFile(new File(photoPath)));
        } else if (requestCode == 1002
                && resultCode == Activity.RESULT_OK && data != null) {
            cropImage(data.getData());
        } else if (requestCode == 1001
                && resultCode == 301) {
            // Result 301 under request 1001 removes the entry last tapped in the grid, whose
            // position is held in clickedPosition.
            imageAdapter.removeImage(clickedPosition);

        } else if (requestCode == 1004 && data != null) {
            {// 处理上传裁剪后的图片
                // Request 1004 is the crop; any result code with non-null data uploads the cropped
                // file.
                presenter.uploadImage(photoPath);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A count of 1 or less means no picture was added beside the add-photo entry, so with no
        // text the page closes without asking.
        if (TextUtils.isEmpty(contentEdit.getText()
                .toString()) && imageAdapter.getImages().size()<=1) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_dynamic_album:
                // 点击发送图片按钮
                // 隐藏选择图片源对话框
                sourcePanel.setVisibility(View.GONE);
                // 打开相册
                Intent intent6 = new Intent(Intent.ACTION_PICK);
                intent6.setType("image/*");
                // Request 1002 is handled in onActivityResult by cropping the picked uri.
                startActivityForResult(intent6,
                        1002);

                break;
            case R.id.tv_add_dynamic_cancel:
                // 点击取消发送按钮
                // 隐藏选择图片源对话框
                sourcePanel.setVisibility(View.GONE);
                break;
            case R.id.tv_add_dynamic_make_photo:
                // 点击拍照按钮
                // 隐藏选择图片源对话框
                sourcePanel.setVisibility(View.GONE);

                // 拍照
                photoPath = ImageFileHelper.getEmpDir()
                        + "/TMP.jpg";
                // The camera writes the full picture to photoPath, and request 1001 then crops it.
                Intent intent5 = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent5.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(photoPath)));
                intent5.putExtra("android.intent.extra.videoQuality", 1);
                startActivityForResult(intent5, 1001);
                break;
            case R.id.tv_title_right:
                // 点击回复按钮
                // 获取回复内容
                String content = contentEdit.getText().toString();

                // Text is required: with only pictures, the reply is not sent and a toast asks for
                // a message.
                if (RelativeTimeFormatter.isBlank(content)) {
                    // 回复内容为空
                    // 提示回复内容不能为空
                    RelativeTimeFormatter
                            .showToast(this, getResources()
                                    .getString(R.string.please_edit_message));
                } else {

                    // 开始回复
                    presenter.reply(extras, content);
                    ActivityUtil.hideSoftInput(this);
                }
                break;
            case R.id.btn_new_back:
                // 点击返回按钮

                // 监测内容不为空或选择图片大于1张时提示确认对话框
                if (TextUtils.isEmpty(contentEdit
                        .getText().toString())
                        && imageAdapter.getImages().size()<=1) {
                    // 退出
                    finish();
                } else {
                    // 显示对话框
                    showExitDialog();
                }
                break;

        }
    }

    /**
     * Grid position of the last tapped picture entry, used when request 1001 returns 301.
     */
    int clickedPosition = 0;

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        ActivityUtil.hideSoftInput(this);
        // Id 1 marks the add-photo entry, which opens the source panel only while fewer than 9
        // entries are shown; any other entry just records its position.
        if (imageAdapter.getItem(position).getId() == 1L) {
            // 判断选择图片数是否小于9
            if (imageAdapter.getImages()
                    .size() < 9) {
                sourcePanel.setVisibility(View.VISIBLE);
            }
        } else {
            clickedPosition = position;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not taken by a child view hide the keyboard before normal handling.
        ActivityUtil.hideSoftInput(this);
        return super.onTouchEvent(event);
    }


}
