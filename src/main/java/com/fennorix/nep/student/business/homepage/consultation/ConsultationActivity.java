/*
 * Hosts a JavaScript-enabled WebView chat page, and selectImage lets the user take a photo or pick
 * a gallery image. The file Uri goes back to the caller's ValueCallback. The picker dialog starts
 * the camera or gallery activity and stores the callback in mUploadMessage. onActivityResult
 * registers a camera photo in the media store or compresses a picked PNG/JPG, then delivers the
 * Uri and clears the callback. A failed main-frame load replaces the page with a local notice, and
 * the WebView is destroyed with the activity.
 */
package com.fennorix.nep.student.business.homepage.consultation;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fennorix.android.basic.BaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.FileUtils;

import java.io.File;

public class ConsultationActivity extends BaseActivity {

    /**
     * Destroyed and set to null in onDestroy.
     */
    private WebView mWebView;
    public static final String TAG = "MainActivity";
    public static final int FILECHOOSER_RESULTCODE = 1;
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    /**
     * Path of the photo the camera is told to write; set in openCarcme and read in
     * afterOpenCamera.
     */
    private String mImagePaths;
    /**
     * The pending receiver for the chosen image; every delivery path sets it back to null so it is
     * answered once.
     */
    private ValueCallback<Uri> mUploadMessage;
    Intent mIntent;
    /**
     * Target file for the compressed gallery image; assigned in the dialog handler and read when
     * the gallery result arrives in afterChosePic.
     */
    private String mCompressPath = "";
    /**
     * Loaded in place of a page whose main frame fails; the body text asks the user to connect to
     * the network and reopen.
     */
    private String errorHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "<title>Title of the document</title>\n" +
            "</head>\n" +
            "\n" +
            "<body>\n" +
            "当前网络连接不可用，请连接网络后重新打开!\n" +
            "</body>\n" +
            "\n" +
            "</html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_consultation_layout);
        initView();
    }

    private void initView() {
        mWebView = (WebView) this.findViewById(R.id.webview);
        mWebView.setWebChromeClient(new ChatChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, this fits the page to the screen width.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new ChatWebViewClient(this));
        mWebView.loadUrl("https://live.jswebcall.com/live/chat.dll?c=YOUR_C_ID&g=YOUR_G_ID&f=YOUR_F_ID");
    }

    /**
     * The constructor ignores its context argument.
     */
    private class ChatWebViewClient extends WebViewClient {
        public ChatWebViewClient(Context baseContext) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures swap in the error page; failed images or scripts leave the
            // loaded page as it is.
            if (request.isForMainFrame()) {
                view.loadDataWithBaseURL(null, errorHtml, "text/html",
                        "utf-8", null);
            }
        }

    }

    private class ChatChromeClient extends WebChromeClient {
        @Override
        public void onCloseWindow(WebView window) {
            // Runs when the page closes its window, ending the activity.
            finish();
        }

    }

    /**
     * Shared result slot; onActivityResult resets it to null after each delivery, and the cancel
     * paths deliver whatever it holds.
     */
    Uri uri = null;

    /**
     * 选择图片
     *
     * @param valueCallback
     */
    protected final void selectImage(final ValueCallback<Uri> valueCallback) {
        // Without mounted external storage it shows a toast and returns before the dialog is
        // built.
        if (!checkSDcard())
            return;
        String[] selectPicTypeStr = {getResources().getString(R.string.camera), getResources().getString(R.string.photo_album_l)};

        //对话框Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Backing out of the dialog answers any pending callback with the current uri value.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }
            }
        });
        builder.setItems(selectPicTypeStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Item 0 is the camera and item 1 the album, matching the order of
                // selectPicTypeStr.
                switch (which) {
                    // 相机拍摄
                    case 0:
                        openCarcme(valueCallback);
                        break;
                    // 手机相册
                    case 1:
                        chosePic(valueCallback);
                        break;
                    default:
                        break;
                }
                // The compress target becomes temp/compress.jpg under external storage, creating
                // the temp directory if needed.
                mCompressPath = Environment.getExternalStorageDirectory().getPath()
                        + "/temp";
                File file = new File(mCompressPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                mCompressPath = mCompressPath + File.separator + "compress.jpg";

            }

        }).show();

    }

    /**
     * 打开照相机
     */
    private void openCarcme(ValueCallback<Uri> valueCallback) {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mImagePaths = Environment.getExternalStorageDirectory().getPath()
                    + "/temp/";
            File file = new File(mImagePaths);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The file is named by the current time in milliseconds, for example
            // temp/1700000000000.jpg, so each photo gets a new file.
            mImagePaths = mImagePaths + System.currentTimeMillis() + ".jpg";
            File out = new File(mImagePaths);
            mUploadMessage = valueCallback;

            mCameraUri = Uri.fromFile(out); // 获取拍下图片的uri
            // With EXTRA_OUTPUT the camera writes the full image to this file, so the result uses
            // mCameraUri instead of the returned intent.
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            startActivityForResult(mIntent, REQ_CAMERA);
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(R.string.yes_or_no_sdcard),
                    Toast.LENGTH_LONG).show();
        }

    }

    private Uri mCameraUri;


    /**
     * 选择本地相册图片
     */
    private void chosePic(ValueCallback<Uri> valueCallback) {

        // Removes the previous compressed image before a new pick.
        FileUtils.deleteFile(mCompressPath);

        Intent intent_alb = new Intent(Intent.ACTION_PICK);
        // 开启Pictures画面Type设定为image
        intent_alb.setType("image/*");
        // 交给系统图库
        mIntent = Intent.createChooser(intent_alb, null);
        mUploadMessage = valueCallback;
        // 取得相片后返回本画面
        this.startActivityForResult(mIntent,  REQ_CHOOSE);
    }

    /**
     * Registers the file in the external image store by its path with a JPEG MIME type, so gallery
     * apps can list it.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 打开照相机后文件保存
     */
    // 将拍完的图片插入系统图库
    private void afterOpenCamera() {
        // Uses the path stored by openCarcme for the current capture.
        File f = new File(mImagePaths);
        addImageGallery(f);
    }

    /**
     * 选取图库文件后对图片进行处理
     *
     * @param data
     */
    private Uri afterChosePic(Intent data) {

        Uri u = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // 获取游标
        Cursor cursor = managedQuery(data.getData(), filePathColumn, null, null,
                null);
        if (cursor == null) {
            Toast.makeText(
                    this,
                    getResources().getString(
                            R.string.only_PNG_JPG),
                    Toast.LENGTH_SHORT).show();
            u = null;
        } else {
            // 光标移动至开头
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            cursor.moveToFirst();
            // 返回选择相册的路径
            String imagePath = cursor.getString(columnIndex);
            boolean isImage = imagePath != null
                    && (imagePath.endsWith(".png") || imagePath.endsWith(".PNG")
                    || imagePath.endsWith(".jpg") || imagePath
                    .endsWith(".JPG"));
            if (isImage) {

                u = Uri.fromFile(FileUtils.compressImage(imagePath, mCompressPath));
            } else {
                Toast.makeText(
                        this,
                        getResources().getString(
                                R.string.only_PNG_JPG),
                        Toast.LENGTH_SHORT).show();
                u = null;
            }
        }
        return u;
    }


    /**
     * 判断SDcard是否挂载
     *
     * @return boolean
     */
    public final boolean checkSDcard() {
        // Shows a toast when storage is not mounted, so callers only need to check the result.
        boolean flag = false;
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            flag = true;
        } else {
            Toast.makeText(this, getResources().getString(R.string.insert_card),
                    Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removing child views before destroy releases the WebView, and the null keeps later
            // code from touching a destroyed view.
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // A cancelled or failed activity still answers the callback, passing the current uri,
        // which is null after a completed delivery.
        if (resultCode != RESULT_OK) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
            return;
        }
        if (mUploadMessage != null) {

            switch (requestCode) {
                case REQ_CAMERA:
                    // A camera result is first added to the media store, then its preset file Uri
                    // becomes the answer.
                    afterOpenCamera();
                    uri = mCameraUri;
                    break;
                case REQ_CHOOSE:
                    // A gallery result without data leaves uri unchanged.
                    if (data != null) {
                        uri = afterChosePic(data);
                    }

                    break;
                default:
                    break;
            }
        }
        // Delivers the outcome once and resets both fields so the next selection starts empty.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
            uri = null;
        }
    }


}
