/*
 * Lets the user edit a task report's text and pictures, prefilled from the "content" and "imgs"
 * intent extras, then save it through ReportTaskPresenter. The picture grid always holds one
 * add-photo tile (type 0, id 1), which opens the source panel. Camera or gallery pictures are
 * written to one temporary file at photoPath, compressed, sent to the system crop activity with
 * that same file as output, and then uploaded from it. finishWithMessage broadcasts "getxmpppush"
 * with Tag "1" to this app's package, so QuestionActivity reloads its first page, and then closes
 * with result code 300.
 */
package com.fennorix.nep.student.business.readChat.reportTaskFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditTaskReportActivity extends BaseActivity implements AdapterView.OnItemClickListener, ReportTaskView {

    private EditText contentEditText;
    private NoScrollGridView picGrid;
    private ImageGridAdapter imageAdapter;
    private View photoPanel;

    private TextView makePhotoView;
    private TextView albumView;
    private TextView cancelView;
    private ImageService imageLoader = null;

    private ReportTaskPresenter presenter;
    /**
     * Single temporary file shared by capture, compression, cropping and upload. It is reset in
     * initData and before every camera capture.
     */
    private String photoPath = null;
    /**
     * Grid index recorded by onItemClick. An entry at this index is removed when request 1001
     * returns result code 301.
     */
    private int selectedPosition = 0;
    private Button backButton;
    /**
     * Extras from the launching intent. They supply the prefilled content and images and are later
     * passed whole to sendReport.
     */
    private Bundle intentExtras;
    private TextView titleView;
    private TextView saveView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_report_task);
    }

    /**
     * Called through the ReportTaskView interface. The broadcast uses the action and Tag that
     * QuestionActivity's receiver reacts to, and it is limited to this app's package.
     */
    @Override
    public void finishWithMessage(ChatMessage cm) {
        Intent intentResult = new Intent();
        intentResult.setAction("getxmpppush");
        intentResult.setPackage(getPackageName());
        intentResult.putExtra("Tag", "1");
        intentResult.putExtra("message", cm);
        sendBroadcast(intentResult);
        setResult(300);
        finish();
    }

    /**
     * Adds at the end while the grid holds at most 8 entries. With 9 or more, it adds and then
     * drops index 0, so a grid of 9 stays at 9.
     */
    @Override
    public void addImage(ImageInfo img) {
        if (imageAdapter.getItems().size() <= 8) {
            imageAdapter.addItem(img);
        } else {
            imageAdapter.addItem(img);
            imageAdapter.removeItem(0);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        intentExtras = getIntent().getExtras();
        imageLoader = ImageManager.getInstance();
        imageLoader.setThumbSize(256, 256);
        imageLoader.setDisplayOptions(UilImageService.defaultOptions);

        // Temporary file in the directory given by ImageFileHelper.getEmpDir(), reused by every
        // capture and crop.
        photoPath = ImageFileHelper.getEmpDir() + "/TMP.jpg";

        titleView = (TextView) this.findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.edit_result));
        saveView = (TextView) this.findViewById(R.id.tv_title_right);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText(getResources().getString(R.string.save));
        saveView.setOnClickListener(this);

        contentEditText = (EditText) findViewById(R.id.et_add_question_context);
        picGrid = (NoScrollGridView) findViewById(R.id.gv_add_pic);

        // Starts with only the add-photo tile. It is replaced below when the intent carries image
        // ids.
        imageAdapter = new ImageGridAdapter(getApplication(), null);
        picGrid.setAdapter(imageAdapter);
        picGrid.setOnItemClickListener(this);
        picGrid.setIsIntercept(false);


        photoPanel = findViewById(R.id.selectPicSourcePanel);
        makePhotoView = (TextView) findViewById(R.id.tv_add_dynamic_make_photo);
        makePhotoView.setOnClickListener(this);
        albumView = (TextView) findViewById(R.id.tv_add_dynamic_album);
        albumView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_add_dynamic_cancel);
        cancelView.setOnClickListener(this);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        // Type 0 marks the local add-photo tile, and id 1 is what the click handlers check to open
        // the source panel.
        ImageInfo info = new ImageInfo();
        info.setType(0);
        info.setResource(R.drawable.btn_add_photo);
        info.setId(1L);
        imageAdapter.addItem(info);

        String content = intentExtras.getString("content");
        String imgStr = intentExtras.getString("imgs");
        if (!TextUtils.isEmpty(content)) {
            contentEditText.setText(content);
        }
        // Builds a new list with a fresh add-photo tile first and one type-3 entry per id, e.g.
        // "a,b" gives [tile, a, b], and swaps in a new adapter. This replaces the tile added
        // above.
        if (!TextUtils.isEmpty(imgStr)) {
            String[] imgArray = imgStr.split(",");
            List<ImageInfo> infolist = new ArrayList<ImageInfo>();
            ImageInfo addinfo = new ImageInfo();
            addinfo.setType(0);
            addinfo.setResource(R.drawable.btn_add_photo);
            addinfo.setId(1L);
            infolist.add(addinfo);
            for (int i = 0; i < imgArray.length; i++) {

                ImageInfo imgInfo = new ImageInfo();
                imgInfo.setType(3);
                imgInfo.setIds(imgArray[i]);
                infolist.add(imgInfo);
            }
            imageAdapter = new ImageGridAdapter(getApplication(), infolist);
            picGrid.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {
        presenter = new ReportTaskPresenter(getApplication(), this);
    }

    /**
     * Joins the ids of every non-tile entry with commas, e.g. [tile, a, b] gives "a,b". With only
     * the tile it returns an empty string.
     */
    @Override
    public String getImageIds() {
        String imgIds = "";
        if (imageAdapter != null && imageAdapter.getCount() >= 1) {
            for (ImageInfo info : imageAdapter.getItems()) {
                if (info.getType() != 0) {
                    // The first id is used without a leading comma, and later ids are appended
                    // after one.
                    imgIds = RelativeTimeFormatter.isBlank(imgIds) ? info.getIds() : imgIds + "," + info.getIds();
                }
            }
        }
        return imgIds;
    }

    /**
     * 1001 is the camera result, 1002 the gallery pick and 1004 the crop result. Each request code
     * is started from this activity.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            File fileUri = new File(photoPath);
            cropImage(Uri.fromFile(fileUri));
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                cropImage(uri);
            }
        } else if (requestCode == 1001 && resultCode == 301) {
            // Removes the grid entry last selected in onItemClick.
            imageAdapter.removeItem(selectedPosition);
        } else if (requestCode == 1004) {
            // The crop writes into photoPath, so the upload reads that file rather than the
            // returned intent.
            if (data != null) {
                presenter.uploadImage(photoPath);
            }
        }
    }

    /**
     * Compresses the file at photoPath in place to 712 by 960 at quality 85, then opens the system
     * crop activity for the given URI. The cropped JPEG is written back to photoPath instead of
     * being returned in the intent.
     */
    private void cropImage(Uri uri) {
        // 裁剪照片
        BitmapHelper.compressAndSave(new File(photoPath), photoPath, 712, 960, 85);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", Uri.fromFile(new File(photoPath)));
        intent.putExtra("scale", true);
        startActivityForResult(intent, 1004);
    }

    /**
     * Closes at once when the text is empty and only the add-photo tile is present. Otherwise it
     * asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(contentEditText.getText().toString()) && imageAdapter.getItems().size() <= 1) {
            this.finish();
        } else {
            showBackConfirmDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.tv_add_dynamic_make_photo: {

                photoPanel.setVisibility(View.GONE);
                // The path is reset before each capture, and the camera writes its output to that
                // file.
                photoPath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, 1001);
            }
            break;
            // Gallery pick. The chosen URI comes back in onActivityResult under request 1002.
            case R.id.tv_add_dynamic_album: {
                photoPanel.setVisibility(View.GONE);
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1002);
            }
            break;
            case R.id.tv_add_dynamic_cancel:
                photoPanel.setVisibility(View.GONE);
                break;

            // Same exit rule as onBackPressed.
            case R.id.btn_back:
                if (TextUtils.isEmpty(contentEditText.getText().toString()) && imageAdapter.getItems().size() <= 1) {
                    this.finish();
                } else {
                    showBackConfirmDialog();
                }
                break;
            // Saving requires non-blank text. The intent extras and the text are passed together
            // to the presenter.
            case R.id.tv_title_right:
                String content = contentEditText.getText().toString();
                if (!RelativeTimeFormatter.isBlank(content)) {
                    presenter.sendReport(intentExtras, content);
                    ActivityUtil.hideSoftInput(this);
                } else {
                    RelativeTimeFormatter.showToast(this, getResources().getString(R.string.message_nonull));
                }
                break;
            default:
                break;
        }

    }

    /**
     * A tap on the add-photo tile (id 1) opens the source panel. Any other tap only records the
     * index for a later removal.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ActivityUtil.hideSoftInput(this);
        if (imageAdapter.getItem(i).getId() == 1) {
            photoPanel.setVisibility(View.VISIBLE);
        } else {
            selectedPosition = i;
        }

    }

    /**
     * Any touch that reaches the activity hides the soft keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ActivityUtil.hideSoftInput(this);
        return super.onTouchEvent(event);
    }

    private class ImageGridAdapter extends BaseListAdapter<ImageInfo> {


        /**
         * The context argument is not used; the application context is passed to the superclass
         * instead.
         */
        private ImageGridAdapter(Context context, List<ImageInfo> items) {
            super(getApplicationContext(), items, R.layout.item_gv_image);
        }

        /**
         * Type 0 entries show a drawable resource and type 3 entries load a remote image by id.
         * Any other type leaves the image view unchanged.
         */
        @Override
        public void bindView(final int position, ViewHolder holder, ImageInfo item) {
            // The image view's own listener repeats the add-tile check, so the source panel opens
            // even when the image view consumes the tap.
            holder.findView(R.id.iv_imageContent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtil.hideSoftInput(EditTaskReportActivity.this);
                    if (imageAdapter.getItem(position).getId() == 1) {
                        photoPanel.setVisibility(View.VISIBLE);
                    }
                }
            });
            if (item.getType() == 0) {
                ImageView iv = holder.findView(R.id.iv_imageContent);
                iv.setImageResource(item.getResource());
            } else if (item.getType() == 3) {
                // The image URL is built from the id as an "imgId" request parameter, in the same
                // way as in QuestionActivity's ImageAdapter.
                ImageView iv = holder.findView(R.id.iv_imageContent);
                Map<String, String> params = new HashMap<String, String>();
                params.put("imgId", item.getIds());
                imageLoader.display(iv, ApiRequestHelper.buildRequestUrl("", params));
            }
        }
    }

    /**
     * Confirms leaving without saving. Confirming hides the keyboard and finishes, and cancelling
     * only dismisses the dialog.
     */
    private void showBackConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
        builder.setTitle(null);
        builder.setMessage(getResources().getString(R.string.back_edit));
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                ActivityUtil.hideSoftInput(EditTaskReportActivity.this);
                EditTaskReportActivity.this.finish();
            }
        });

        builder.setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog dlg = builder.create();
        dlg.show();
    }
}
