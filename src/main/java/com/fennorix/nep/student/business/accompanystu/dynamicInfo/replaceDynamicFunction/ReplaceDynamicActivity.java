/*
 * Edits an existing post passed as the "dynamicBean" extra. Its text fills an EditText, and its
 * comma-separated image ids fill a picture grid whose add-photo tile is marked with type 0 and id
 * 1. Tapping the tile opens a source panel. A camera result (1001) or gallery result (1002) is
 * compressed into tmpPath and sent to the system crop activity (1004), and DynamicPublishPresenter
 * then uploads the cropped file. addImage places new pictures in the grid, and getImageIds joins
 * the ids of every non-tile item. Saving publishes the text with the bean's trend id, and
 * finishPublish ends the screen with RESULT_OK. Leaving with any text or pictures asks for
 * confirmation first.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.replaceDynamicFunction;

import android.app.AlertDialog;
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
import com.fennorix.android.util.BitmapHelper;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.accompanystu.addTaskFunction.PicAdapter;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.bean.MyDynamicInfoBean;
import com.fennorix.nep.student.common.aboutPicture.PicScanActivity;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 代理修改粗状态页面
 */
public class ReplaceDynamicActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        DynamicPublishView {
    ImageService imageLoader = null;
    PicAdapter imageAdapter;
    private NoScrollGridView picGridView;
    private TextView albumView;
    private TextView makePhotoView;

    private TextView cancelView;
    View picSourcePanel;

    private Button backButton;
    private EditText contentEditText;

    private DynamicPublishPresenter presenter;
    /**
     * The single temp file reused by the camera, compression and crop steps. The upload at 1004
     * reads from this path.
     */
    private String tmpPath = null;
    /**
     * The grid position last opened in PicScanActivity, removed if that viewer returns result 301.
     */
    int clickedPosition = 0;

    private MyDynamicInfoBean dynamicBean;

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_dynamic);
    }


    /**
     * Caps the grid at 9 items. A list of 8 grows to 9. At 9, adding makes 10, and then index 0 is
     * removed, bringing it back to 9.
     */
    @Override
    public void addImage(ImageInfo imageInfo) {
        if (imageAdapter.getItems().size() <= 8) {
            imageAdapter.add(imageInfo);
        } else {
            imageAdapter.add(imageInfo);
            imageAdapter.removeItem(0);
        }
        imageAdapter.notifyDataSetChanged();
    }


    @Override
    public void initData() {
        // May be null, in which case the text and pictures are not prefilled.
        dynamicBean = (MyDynamicInfoBean) this.getIntent().getSerializableExtra("dynamicBean");

        imageLoader = ImageManager.getInstance();
        //设置默认加载图宽、高
        imageLoader.setDisplayOptions(UilImageService.defaultOptions);
        // Sets the loader's display options and a 256 by 256 thumbnail size before the grid loads
        // any pictures.
        imageLoader.setThumbSize(256, 256);

        tmpPath = ImageFileHelper.getEmpDir() + "/TMP.jpg";

        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.update_state));
        TopBarHelper.bind(this).setRightButtonVisibility(View.GONE);
        TopBarHelper.bind(this).setRightTitleText(R.string.save);
        TopBarHelper.bind(this).setRightTitleClickListener(this);
        contentEditText = (EditText) findViewById(R.id.et_add_content);
        picGridView = (NoScrollGridView) findViewById(R.id.gv_add_pic);
        imageAdapter = new PicAdapter(this, this.getApplication(), null);
        picGridView.setAdapter(imageAdapter);
        picGridView.setOnItemClickListener(this);
        picGridView.setIsIntercept(false);
        picSourcePanel = findViewById(R.id.selectPicSourcePanel);
        makePhotoView = (TextView) findViewById(R.id.tv_add_dynamic_make_photo);
        makePhotoView.setOnClickListener(this);
        albumView = (TextView) findViewById(R.id.tv_add_dynamic_album);
        albumView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_add_dynamic_cancel);
        cancelView.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        // Type 0 excludes the tile from getImageIds, and id 1 lets onItemClick open the source
        // panel for it.
        ImageInfo addImse = new ImageInfo();
        addImse.setType(0);
        addImse.setResource(R.drawable.btn_add_photo);
        addImse.setId(1);
        imageAdapter.add(addImse);

        if (dynamicBean != null) {
            String content = dynamicBean.getContent();
            if (!TextUtils.isEmpty(content)) {
                contentEditText.setText(content);
            }
            String imgRes = dynamicBean.getImgRes();
            // For example, imgRes "a,b" builds [tile, a, b], with a and b as type 3 items that
            // carry their id. A new adapter then replaces the one holding only the tile.
            if (!TextUtils.isEmpty(imgRes)) {
                String[] imgArr = imgRes.split(",");
                List<ImageInfo> items = new ArrayList<ImageInfo>();
                ImageInfo addImse1 = new ImageInfo();
                addImse1.setType(0);
                addImse1.setResource(R.drawable.btn_add_photo);
                addImse1.setId(1);
                items.add(addImse1);
                for (int i = 0; i < imgArr.length; i++) {
                    ImageInfo imse1 = new ImageInfo();
                    imse1.setType(3);
                    imse1.setIds(imgArr[i]);
                    items.add(imse1);
                }

                imageAdapter = new PicAdapter(this, this.getApplication(), items);
                picGridView.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initListener() {
        presenter = new DynamicPublishPresenter(this.getApplication(), this);
    }

    @Override
    public void finishPublish() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Skips type 0 items and joins the remaining ids with commas. For [tile, a, b] the result is
     * "a,b", and a grid holding only the tile yields "".
     */
    @Override
    public String getImageIds() {
        String ids = "";
        if (imageAdapter != null && imageAdapter.getCount() >= 1) {
            for (ImageInfo info : imageAdapter.getItems()) {
                if (info.getType() != 0)
                    ids = RelativeTimeFormatter.isBlank(ids) ? info.getIds() : ids
                            + "," + info.getIds();
            }
        }
        return ids;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is shared by the camera and PicScanActivity. An OK result crops the photo
        // the camera wrote to tmpPath, and result 301 removes the picture at clickedPosition. 1002
        // crops the picked image's URI. 1004 uploads tmpPath only when the crop returns an intent.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            cropImage(Uri.fromFile(new File(tmpPath)));
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            cropImage(data.getData());
        } else if (requestCode == 1001 && resultCode == 301) {
            imageAdapter.removeItem(clickedPosition);
        } else if (requestCode == 1004 && data != null) {
            presenter.uploadImage(tmpPath);
        }
    }


    /**
     * First rewrites the file at tmpPath through BitmapHelper.compressAndSave with the arguments
     * shown. The crop intent then writes JPEG output back to tmpPath instead of returning data in
     * the intent, and its result arrives as request 1004.
     */
    private void cropImage(Uri uri) {
        BitmapHelper.compressAndSave(new File(tmpPath), tmpPath, 712f, 960f, 85);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(tmpPath)));
        intent.putExtra("scale", true);

        startActivityForResult(intent, 1004);
    }

    @Override
    public void onBackPressed() {
        // More than one item means at least one picture besides the tile. With only the tile (size
        // 1) and empty text, back leaves at once.
        if (!TextUtils.isEmpty(contentEditText.getText().toString()) || imageAdapter.getItems().size() > 1) {
            showExitDialog();
            return;
        }

        super.onBackPressed();
    }

    /**
     * The sure and cancel buttons are handled by ConfirmExitListener and CancelExitListener.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.dialog));
        builder.setTitle(null);
        builder.setMessage(R.string.ok_no_edite);
        builder.setPositiveButton(R.string.sure,
                new ConfirmExitListener(this));
        builder.setNeutralButton(R.string.cancel, new CancelExitListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // This is the same test as in onBackPressed, so the top-bar back button and the
                // system back key behave the same way.
                if (TextUtils.isEmpty(contentEditText.getText().toString()) && imageAdapter.getItems().size() <= 1) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.tv_title_right:
                String content = contentEditText.getText().toString();
                // Blank text stops the save and shows a toast. Otherwise the text is published
                // under the bean's trend id, and the keyboard is hidden.
                if (RelativeTimeFormatter.isBlank(content)) {
                    RelativeTimeFormatter.showToast(this, "2131493276");
                    break;
                }

                presenter.publish(content, dynamicBean.getTrendId());
                ActivityUtil.hideSoftInput(this);
                break;
            case R.id.tv_add_dynamic_cancel:
                picSourcePanel.setVisibility(View.GONE);
                break;
            case R.id.tv_add_dynamic_make_photo:
                picSourcePanel.setVisibility(View.GONE);
                // tmpPath is reset before each capture so the camera writes the full-size photo to
                // the file that the 1001 result then crops.
                tmpPath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(tmpPath)));
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_add_dynamic_album:
                picSourcePanel.setVisibility(View.GONE);
                Intent intent1 = new Intent(Intent.ACTION_PICK);
                intent1.setType("image/*");
                startActivityForResult(intent1, 1002);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityUtil.hideSoftInput(this);
        ImageInfo info = imageAdapter.getItem(position);
        // Id 1 marks the add-photo tile. Any other item is opened in PicScanActivity: its key, or
        // its ids when the key is null, is split on commas into img_urls, and the position is
        // passed along and remembered for a possible 301 removal.
        if (info.getId() == 1) {
            picSourcePanel.setVisibility(View.VISIBLE);
        } else {
            clickedPosition = position;
            Intent intent = new Intent(getApplicationContext(), PicScanActivity.class);
            String[] strings = (info.getKey() != null ? info.getKey() : info.getIds()).split(",");
            ArrayList<String> strs = new ArrayList<String>(Arrays.asList(strings));
            intent.putStringArrayListExtra("img_urls", strs);
            intent.putExtra("position", position);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes close the soft keyboard before normal handling continues.
        ActivityUtil.hideSoftInput(this);
        return super.onTouchEvent(event);
    }

}
