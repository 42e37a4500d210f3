/*
 * Collects an answer to a question: text typed into an input plus images taken with the camera or
 * picked from the album, each cropped and then uploaded through AddQuestionPresenter. onClick
 * starts the camera (request 1001) or the picker (1002). onActivityResult hands either result to
 * cropImage, and the crop result (1004) makes the presenter upload the shared temporary file.
 * onImageUploaded adds each uploaded image to the grid, and getUploadedImageKeys exposes their
 * keys as one comma-separated string. Saving sends the text and question ID to the presenter, and
 * onAnswerSaved returns RESULT_OK.
 */
package com.fennorix.nep.student.business.accompanystu.personal.questionFunction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.BitmapHelper;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.accompanystu.addTaskFunction.PicAdapter;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.io.File;
import java.util.List;

/**
 * 功能:回答问题
 */
public class AddQuestionActivity extends BaseActivity implements AdapterView.OnItemClickListener, AddQuestionView {

    private EditText  contentInput;//内容
    private TextView  titleView;
    private TextView  rightTitleView;
    NoScrollGridView      picGrid;//图片
    PicAdapter             imageAdapter;
    View              selectPicPanel;//图片处理
    private TextView  takePhotoView;
    private TextView  albumView;
    private TextView  cancelView;
    private AddQuestionPresenter presenter;
    private String questionId;//问题ID
    ImageService      imageLoader = null;
    /**
     * One file shared by camera capture, compression, crop output and upload. Each new photo or
     * crop overwrites it, so only one image is in flight at a time.
     */
    private String tmpImagePath = null;//临时路径
    /**
     * Grid position passed to removeImage when the camera request returns result code 301.
     */
    int    pendingIndex = 0;

    /**
     * Before cropping, the temp file is passed with 712, 960 and 85 to
     * BitmapHelper.compressAndSave, which writes back to the same path. The crop activity then
     * reads the given uri.
     */
    private void cropImage(Uri uri) {
        BitmapHelper.compressAndSave(new File(tmpImagePath), tmpImagePath, 712.0F, 960.0F, 85);
        Intent i = new Intent("com.android.camera.action.CROP");
        i.setDataAndType(uri, "image/*");
        // Set crop to true to enable crop feature.
        i.putExtra("crop", "true");
        // With return-data false and an output uri, the crop result is written to tmpImagePath
        // instead of being carried as a bitmap inside the result Intent.
        i.putExtra("return-data", false);
        i.putExtra("noFaceDetection", true);
        i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        i.putExtra("output", Uri.fromFile(new File(tmpImagePath)));
        i.putExtra("scale", true);
        // The result comes back as request 1004, where onActivityResult uploads tmpImagePath.
        startActivityForResult(i, 1004);
    }

    /**
     * 取消回复弹框
     * */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
        builder.setTitle(null);
        builder.setMessage(getResources().getString(R.string.backout_reply));

        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                ActivityUtil.hideKeyboard(AddQuestionActivity.this);
                finish();
            }
        });

        // The neutral button does nothing beyond closing the dialog, which keeps the user on this
        // page with the draft intact.
        builder.setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //点击是否退出当前页面
            }
        });

        AlertDialog alertDialog = (AlertDialog) builder.create();
        alertDialog.show();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_dynamic);
    }

    @Override
    public void onImageUploaded(ImageInfo info) {
        // Keeps the grid bounded. At 9 entries, adding makes 10 and removeImage(0) drops back to
        // 9, discarding whatever sits at position 0.
        if(imageAdapter.getImageList().size() <=8){
            imageAdapter.addImage(info);
        }else {
            imageAdapter.addImage(info);
            imageAdapter.removeImage(0);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Accepts both key spellings. QuestionDetailsActivity sends "questionId", so the fallback
        // is the path it takes.
        questionId = getIntent().getStringExtra("QuestionId");
        if (questionId == null) {
            // 兼容以"questionId"传入的问题ID
            questionId = getIntent().getStringExtra("questionId");
        }
        imageLoader = ImageManager.getInstance();
        // Thumbnails for the grid are requested at 256×256.
        imageLoader.setThumbSize(256, 256);
        imageLoader.setDisplayOptions(UilImageService.defaultOptions);
        tmpImagePath = ImageFileHelper.getEmpDir()+ "/TMP.jpg";
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(this);

        titleView =(TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.mine_answer));
        rightTitleView =(TextView) findViewById(R.id.tv_title_right);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(getResources().getString(R.string.save));
        rightTitleView.setOnClickListener(this);

        contentInput = (EditText) findViewById(R.id.et_add_content);
        picGrid = (NoScrollGridView) findViewById(R.id.gv_add_pic);
        imageAdapter = new PicAdapter(this);
        picGrid.setAdapter(imageAdapter);
        picGrid.setOnItemClickListener(this);

        selectPicPanel = findViewById(R.id.selectPicSourcePanel);
        takePhotoView = (TextView) findViewById(R.id.tv_add_dynamic_make_photo);
        takePhotoView.setOnClickListener(this);
        albumView = (TextView) findViewById(R.id.tv_add_dynamic_album);
        albumView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_add_dynamic_cancel);
        cancelView.setOnClickListener(this);

        // Add-photo entry, marked by type 0 and the add-photo drawable. getUploadedImageKeys skips
        // it, and the size <= 1 checks treat a list holding only it as having no images.
        ImageInfo image = new ImageInfo();
        image.setType(0);
        image.setResource(R.drawable.btn_add_photo);
        image.setId(1L);
        imageAdapter.addImage(image);

    }

    @Override
    public void initListener() {
        presenter = new AddQuestionPresenter(this.getApplication(),this);
    }

    @Override
    public void onAnswerSaved() {
        // QuestionDetailsActivity reacts to RESULT_OK on its request 100 by reloading the replies.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getUploadedImageKeys() {
        String images = "";
        List<ImageInfo> list = null;
        // With no adapter or an empty one, the method returns "".
        if (imageAdapter != null && imageAdapter.getCount() >= 1) {
            list = imageAdapter.getImageList();
            for (ImageInfo info : list) {
                // Type-0 entries are the add-photo button and carry no key. For uploaded keys a
                // and b the result is "a,b"; with none it stays "".
                if (info.getType() != 0) {
                    if (RelativeTimeFormatter.isBlank(images)) images = info.getKey();
                    else images += ("," + info.getKey());
                }
            }
        }
        return images;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera writes straight to tmpImagePath through EXTRA_OUTPUT, so the file itself is
        // cropped, whatever the returned Intent holds. The album pick, by contrast, needs data for
        // the chosen uri.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            cropImage(Uri.fromFile(new File(tmpImagePath)));
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            cropImage(data.getData());
        } else if(requestCode == 1001 && resultCode == 301)
        {
            imageAdapter.removeImage(pendingIndex);
        } else if (requestCode == 1004 && data != null) {
            presenter.uploadImage(tmpImagePath);
        }
    }

    @Override
    public void onBackPressed() {
        // An empty input and a list holding at most the add-photo entry count as nothing to lose,
        // so the page closes without asking.
        if (TextUtils.isEmpty(contentInput.getText().toString()) && imageAdapter.getImageList().size() <= 1)
            super.onBackPressed();
        else
            showExitDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_dynamic_make_photo:
                selectPicPanel.setVisibility(View.GONE);
                // The path is rebuilt before each capture so the camera always writes to the same
                // file in the current temp directory.
                tmpImagePath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tmpImagePath)));
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_add_dynamic_album:
                selectPicPanel.setVisibility(View.GONE);
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, 1002);
                break;
            case R.id.tv_add_dynamic_cancel:
                selectPicPanel.setVisibility(View.GONE);
                break;
            case R.id.btn_back://返回
                // Same rule as onBackPressed: an empty draft leaves at once, otherwise the discard
                // dialog asks first.
                if (TextUtils.isEmpty(contentInput.getText().toString()) && imageAdapter.getImageList().size() <= 1)
                    finish();
                else
                    showExitDialog();
                break;
            case R.id.tv_title_right://添加评论
                String content = contentInput.getText().toString();
                // When isBlank reports the text, a toast asks for content and nothing is sent.
                if (RelativeTimeFormatter.isBlank(content)) {
                    RelativeTimeFormatter.showToast(this, getResources().getString(R.string.please_edit_answer_message));
                    return;
                }
                presenter.addAnswer(content,questionId);
                ActivityUtil.hideKeyboard(this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches no view consumed, so tapping empty space
        // dismisses the keyboard.
        ActivityUtil.hideKeyboard(this);
        return super.onTouchEvent(event);
    }
}
