/*
 * Lets the user write a notice with a title, content and attached pictures, then send it through
 * NoticePresenter, which is created in initListener and must exist before a save click or a crop
 * result arrives. A picture comes from the camera or the album, is cropped into tmpImagePath,
 * uploaded by the presenter, and added to the grid by showImage. The grid starts with an add-photo
 * tile that opens the source panel. On success the sent message is broadcast within the app and
 * the screen closes, and leaving with unsaved text or pictures asks for confirmation first.
 */
package com.fennorix.nep.student.business.readChat.addNoticeActivityFunction;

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
import java.util.HashMap;
import java.util.Map;

public class AddNoticeActivity extends BaseActivity implements AddNoticeView, AdapterView.OnItemClickListener {

    private TextView titleView, rightTitleView, makePhotoView, albumView, cancelView;
    private EditText contentEditText, titleEditText;
    private Button leftBackButton, backButton;
    private NoScrollGridView picGrid;
    private ImageAdapter imageAdapter;
    private View selectPanel;
    private ImageService imageLoader = null;
    /**
     * One path shared by the camera output, the in-place compression, the crop output and the
     * upload, so each step works on the file the previous step wrote.
     */
    private String tmpImagePath = null;
    private String orderId, teacherId, coursesId, teacherName;
    /**
     * Grid position of the last tapped uploaded picture; onActivityResult removes that item when
     * request 1001 comes back with result code 301.
     */
    private int selectedIndex = 0;
    private NoticePresenter presenter;

    /**
     * Compresses the file at tmpImagePath in place, whatever uri is given, then opens the system
     * crop screen on the uri with its JPEG output set back to tmpImagePath. Request 1004 then
     * triggers the upload.
     */
    private void cropPicture(Uri uri) {
        File saveFile = new File(tmpImagePath);
        BitmapHelper.compressAndSave(saveFile, tmpImagePath, 712.0F, 960.0F, 85);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", Uri.fromFile(new File(tmpImagePath)));
        intent.putExtra("scale", true);
        startActivityForResult(intent, 1004);
    }
    /**
     * Confirmation on leaving with unsaved input: the positive button hides the keyboard and
     * finishes, dropping the draft, and the neutral button only closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
        builder.setTitle(null);
        builder.setMessage(getResources().getString(R.string.backout_sava));
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityUtil.hideSoftInput(AddNoticeActivity.this);
                finish();
            }
        });

        builder.setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_question);
    }

    /**
     * setPackage limits the broadcast to this app. Tag "1" carries the sent message, and the
     * screen finishes afterwards.
     */
    @Override
    public void showSentMessage(ChatMessage message) {
        Intent sendmessageintent = new Intent();
        sendmessageintent.setAction("getxmpppush");
        sendmessageintent.setPackage(getPackageName());
        sendmessageintent.putExtra("Tag", "1");
        sendmessageintent.putExtra("message", message);
        this.sendBroadcast(sendmessageintent);
        finish();
    }

    /**
     * Appends while the list holds five or fewer items; otherwise it appends and then drops the
     * item at index 0. With the tile plus five pictures (six items), a new upload makes seven and
     * the removal brings the count back to six.
     */
    @Override
    public void showImage(ImageInfo info) {
        if (imageAdapter.getItems().size() <= 5) {
            imageAdapter.addItem(info);
        } else {
            imageAdapter.addItem(info);
            imageAdapter.removeItem(0);
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the four extras the hosting screen forwards, sets 256 by 256 thumbnails for the
     * loader, and routes the panel, save and back clicks to onClick.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderID");
        teacherId = intent.getStringExtra("teacherId");
        coursesId = intent.getStringExtra("coursesId");
        teacherName = intent.getStringExtra("teachername");
        imageLoader = ImageManager.getInstance();
        imageLoader.setThumbSize(256, 256);
        imageLoader.setDisplayOptions(UilImageService.defaultOptions);
        tmpImagePath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.send_inform));
        rightTitleView = (TextView) findViewById(R.id.tv_title_right);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(getResources().getString(R.string.save));
        rightTitleView.setOnClickListener(this);
        contentEditText = (EditText) findViewById(R.id.et_add_question_context);
        titleEditText = (EditText) findViewById(R.id.et_add_title);
        picGrid = (NoScrollGridView) findViewById(R.id.gv_add_pic);
        imageAdapter = new ImageAdapter();
        picGrid.setAdapter(imageAdapter);
        picGrid.setOnItemClickListener(this);
        picGrid.setIsIntercept(false);
        selectPanel = findViewById(R.id.selectPicSourcePanel);
        makePhotoView = (TextView) findViewById(R.id.tv_add_dynamic_make_photo);
        makePhotoView.setOnClickListener(this);
        albumView = (TextView) findViewById(R.id.tv_add_dynamic_album);
        albumView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_add_dynamic_cancel);
        cancelView.setOnClickListener(this);
        leftBackButton = (Button) findViewById(R.id.btn_back);
        leftBackButton.setVisibility(View.GONE);
        backButton = (Button) findViewById(R.id.btn_new_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.drawable.btn_new_back_normal);
        backButton.setOnClickListener(this);
        // Seeds the grid with the add-photo tile. Type 0 is drawn from a drawable resource, and id
        // 1L is how click handling tells the tile apart from uploaded pictures.
        ImageInfo addItem = new ImageInfo();
        addItem.setType(0);
        addItem.setResource(R.drawable.btn_add_photo);
        addItem.setId(1L);
        imageAdapter.addItem(addItem);
    }

    @Override
    public void initListener() {
        presenter = new NoticePresenter(getApplication(), this);
    }

    /**
     * Grid adapter for the tile and uploaded pictures. Each image view gets its own click handler
     * with the same rule as onItemClick: the tile (id 1L) opens the source panel, and any other
     * item records its position in selectedIndex. Type 0 shows a drawable, type 3 loads the image
     * by its imgId through a built request URL, and other types set no image.
     */
    private class ImageAdapter extends BaseListAdapter<ImageInfo> {

        private ImageAdapter() {
            super(AddNoticeActivity.this.getApplicationContext(), null, R.layout.item_gv_image);
        }

        @Override
        public void bindView(final int position, ViewHolder holder, ImageInfo item) {
            holder.findView(R.id.iv_imageContent).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityUtil.hideSoftInput(AddNoticeActivity.this);
                    if (imageAdapter.getItem(position).getId() == 1L) {
                        selectPanel.setVisibility(View.VISIBLE);
                    } else {
                        selectedIndex = position;
                    }
                }
            });
            if (item.getType() == 0) {
                ImageView imageView = holder.findView(R.id.iv_imageContent);
                imageView.setImageResource(item.getResource());
            } else if (item.getType() == 3) {
                ImageView imageView = holder.findView(R.id.iv_imageContent);
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("imgId", item.getIds());
                imageLoader.display(imageView, ApiRequestHelper.buildRequestUrl("", parameters));
            }
        }
    }

    /**
     * Joins the ids of every item whose type is not 0, separated by commas. For uploads with ids
     * "a" and "b" it returns "a,b", and with only the tile it returns "". The sender reads this
     * for the request and for the sent message.
     */
    @Override
    public String getImageIds() {
        String ids = "";
        if (null != imageAdapter && imageAdapter.getCount() >= 1) {
            for (ImageInfo imageInfo : imageAdapter.getItems()) {
                if (imageInfo.getType() != 0) {
                    ids = RelativeTimeFormatter.isBlank(ids) ? imageInfo.getIds() : ids + "," + imageInfo.getIds();
                }
            }
        }
        return ids;
    }

    /**
     * 1001 with RESULT_OK crops the camera file, and 1002 with data crops the picked image. 1001
     * with 301 removes the item at selectedIndex, and 1004 with data uploads the cropped file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) { // 表示调用相机拍照成功
            File file = new File(tmpImagePath);
            Uri uri = Uri.fromFile(file);
            cropPicture(uri);

        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) { // 表示成功取得本地图片
            Uri selectedImage = data.getData();
            cropPicture(selectedImage);
        } else if (requestCode == 1001 && resultCode == 301) {
            imageAdapter.removeItem(selectedIndex);
        } else if (requestCode == 1004 && data != null) {
            presenter.uploadImage(tmpImagePath);
        }
    }

    /**
     * The draft counts as unsaved when the content or title has text or the grid holds more than
     * the single tile.
     */
    @Override
    public void onBackPressed() {
        String content = contentEditText.getText().toString();
        String title = titleEditText.getText().toString();
        if (!TextUtils.isEmpty(content) || imageAdapter.getItems().size() > 1 || !TextUtils.isEmpty(title)) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Resets tmpImagePath and tells the camera to write there, so the 1001 result can crop
            // that file.
            case R.id.tv_add_dynamic_make_photo:
                selectPanel.setVisibility(View.GONE);
                tmpImagePath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tmpImagePath)));
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, 1001);
                break;

            case R.id.tv_add_dynamic_album:
                selectPanel.setVisibility(View.GONE);
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_add_dynamic_cancel:
                selectPanel.setVisibility(View.GONE);
                break;
            // Sends only when both title and content are non-empty; otherwise it shows a toast and
            // sends nothing.
            case R.id.tv_title_right:
                String content = contentEditText.getText().toString();
                String title = titleEditText.getText().toString();
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(title)) {
                    presenter.sendNotice(title, content, teacherId, orderId, coursesId, teacherName);
                    ActivityUtil.hideSoftInput(this);
                } else {
                    RelativeTimeFormatter.showToast(this, getResources().getString(R.string.title_message_no_null));
                }
                break;
            // Same unsaved test as onBackPressed: it finishes directly when nothing was entered
            // and asks first otherwise.
            case R.id.btn_new_back:
                String oldContent = contentEditText.getText().toString();
                String oldTitle = titleEditText.getText().toString();
                if (TextUtils.isEmpty(oldContent) && imageAdapter.getItems().size() <= 1 && TextUtils.isEmpty(oldTitle)) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same rule as the adapter's image click, for clicks that reach the grid item itself.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityUtil.hideSoftInput(this);
        if (imageAdapter.getItem(position).getId() == 1L) {
            selectPanel.setVisibility(View.VISIBLE);
        } else {
            selectedIndex = position;
        }
    }

    /**
     * Hides the keyboard for touches that no view consumed, then keeps the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        ActivityUtil.hideSoftInput(this);
        return super.onTouchEvent(motionEvent);
    }
}
