/*
 * Full-screen camera screen that captures a question photo, lets the user crop it, compresses the
 * crop and uploads it through PhotoSearchPresenter, then broadcasts the server image id and
 * closes. A capture tap first requests the camera permission. On grant, startPreview calls
 * CameraPreview.takePicture, and its onPictureTaken callback saves the raw JPEG under saveDir and
 * shows a downscaled copy in the crop view. Upload runs compressImage on a worker thread: it crops
 * to a new file, downsamples that file into tempImagePath and sends the path to handler, which
 * starts the upload; onUploaded ends the flow. An accelerometer listener, registered in onResume
 * and removed in onPause, re-triggers autofocus when the device moves, and onStop closes the page
 * whenever it was not already finishing.
 */
package com.fennorix.nep.student.business.search.photosearch;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.view.dialog.DialogFactory;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.camera.CameraPreview;
import com.fennorix.nep.student.common.camera.CropImageView;
import com.fennorix.nep.student.common.camera.CropperImage;
import com.fennorix.nep.student.common.camera.FocusView;
import com.fennorix.nep.student.common.camera.ReferenceLine;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.ImageUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.PermissionCallback;
import com.fennorix.nep.student.utils.PermissionRequester;
import com.fennorix.nep.student.widget.dialog.DialogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照页面
 */

public class TakePhoteActivity extends BaseActivity implements SensorEventListener,UploadCallback,CameraPreview.CameraStatusListener,PermissionCallback {
    /**
     * Limits the onResume animation to the first resume of this instance.
     */
    private boolean animationStarted = false;
    private FocusView focusView;
    //页面布局
    RelativeLayout takePhotoLayout;
    //裁切区域
    CropImageView cropImageView;
    //记录上一次传感器更改后的三个值，变化较大时触发对焦
    private float lastX = 0f, lastY = 0f, lastZ = 0f;
    //是否初始化了上面的值，即某个瞬时的值作为对比基础
    private boolean initialized = false;
    CameraPreview cameraPreview;
    private static Camera camera = null;
    //原始图片文件夹路径
    public static final String saveDir = Environment.getExternalStorageDirectory().getPath()+ "/PATH/";
    //取消拍照
    private ImageView cancelButton;
    //提示用户
    private TextView hintText;
    //拍照
    private ImageView captureButton;
    //重新拍照
    private TextView remakeText;
    //上传图片
    private ImageView uploadButton;
    private ImageView previewView;
    private ReferenceLine referenceLine;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * Full path of the last raw capture written by onPictureTaken; cropAndSaveImage and
     * resetCapture delete that file.
     */
    private String capturedPath ;
    //原始图片地址
    private static String originalImagePath ;
    /**
     * Downscaled copy of the raw capture that is shown in the crop view.
     */
    private Bitmap croppedBitmap;
    //压缩后的图片地址,暂时和图片临时地址一致
    private String compressedPath;
    /**
     * Static, so it is shared by all instances; initView replaces it each time the activity is set
     * up.
     */
    private static PhotoSearchPresenter presenter;
    //临时图片的地址，用于压缩上传
    private String tempImagePath = Environment.getExternalStorageDirectory().getPath()+ "/PATH/temp"+System.currentTimeMillis()+".jpg";
    /**
     * Request code sent with every camera permission request from the capture button.
     */
    private int requestCode=0;
    //是否已经调用过finish
    private boolean finishing;
    @Override
    public void initView() {
        try {
            // requestWindowFeature must run before setContentView, which is why the content view
            // is set last here.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The presenter gets this activity as its callback, so upload results return through
            // onUploaded.
            presenter = new PhotoSearchPresenter<>(getApplicationContext(),this);
            //全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_take_phote);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 压缩回调
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // msg.obj is the path compressImage wrote, that is, tempImagePath. This handler was
            // created with the activity, so the message is handled on that thread and the upload
            // starts there rather than on the worker thread.
            compressedPath = msg.obj + "";
            uploadPhoto();
        }
    };

    /**
     * 上传图片
     */
    private void uploadPhoto() {
        // Uploads tempImagePath itself; the presenter reports back through onUploaded.
        presenter.uploadPhoto(tempImagePath);

    }

    /**
     * 图片上传成功的回调
     */
    @Override
    public void onUploaded(String imageId) {
        // A null id counts as failure: the dialog is left as it is and only the remake text
        // becomes clickable again.
        if (imageId != null) {
            cancelLoadingDialog();
            Intent intent = new Intent();
            // The broadcast carries the local compressed file path and the server id for whichever
            // receiver listens for this action.
            intent.setAction("com_fennorix_nep_student_upload_pic_success");
            intent.putExtra("img_path", tempImagePath);
            intent.putExtra("imgId", imageId);
            sendBroadcast(intent);
            finish();
        } else {
            remakeText.setClickable(true);
        }
    }

    /**
     * 按下拍照按钮
     *
     * @param data
     */
    @Override
    public void onPictureTaken(byte[] data) {
        // 设置按钮可用
        enableControls();
        // kk is the 1-24 hour field, so names are unique only to the second, and a second capture
        // within the same second overwrites the first file.
        DateFormat df = new DateFormat();
        String imgName = df.format("yyyyMMddkkmmss", System.currentTimeMillis()).toString() + ".jpg";
        // 定义保存路径
        capturedPath = saveDir;

        File file = new File(capturedPath);
        if (!file.exists()) {
            // The folder is created here on first use, because initData only empties a folder that
            // already exists.
            new File(capturedPath).mkdirs();
        }
        capturedPath += imgName;
        //保存原始图片
         saveBytesToFile(data,capturedPath);
        Logger.logInfo("裁剪之前图片大小=="+(new File(capturedPath).length()/1024));
        //显示图片
        try {
            // If decoding or display throws, the user is asked to retake; the preview restarts
            // below either way.
            croppedBitmap = decodeScaledBitmap(capturedPath);
            cropImageView.setImageBitmap(croppedBitmap);

        } catch (Exception e) {
            Log.e("info", e.getMessage());
            showToastMessage("拍摄异常，请重新拍摄！");
        }

        resumePreviewLayout();
    }


    /**
     * 保存byte数组到文件
     *
     * @param bytes
     * @param path
     */
    public void saveBytesToFile(byte[] bytes, String path) {
        // Data shorter than 3 bytes or an empty path is skipped silently. Write errors are only
        // printed, so the caller is not told when the file is missing.
        if (bytes.length < 3 || path.equals(""))//图片为空或错误路径直接返回
            return;
        try {
            FileOutputStream fos = new FileOutputStream(new File(path));//写入文件
            fos.write(bytes, 0, bytes.length);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将照片缩放到所要求的大小
     *
     * @param photoPath 照片的存储位置
     * @return
     */
    public static Bitmap decodeScaledBitmap(String photoPath) {

        //1.仅加载图片的尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);

        //根据图片的尺寸计算缩放的倍数
        options.inJustDecodeBounds = false;

        // Landscape images are sampled against a width of 1280 and portrait images against a
        // height of 720, and the factor is truncated. A 4000x3000 photo gives 4000/1280 = 3.125,
        // so 3, and a 3000x4000 photo gives 4000/720 = 5.55, so 5. Square images and images within
        // the limits keep 1.
        int scale;
        //根据原图宽高选择缩放倍数
        if (options.outWidth > options.outHeight && options.outWidth > 1280f) {
            //图片宽度大于高度时，按宽度计算
            scale = (int) (options.outWidth / 1280f);
        } else if (options.outWidth < options.outHeight && options.outHeight > 720f) {
            scale = (int) (options.outHeight / 720f);
        } else {
            scale = 1;
        }
        options.inSampleSize = scale > 0 ? scale : 1;
        //重新按指定的尺寸加载图片到内存
        return BitmapFactory.decodeFile(photoPath, options);

    }

    @Override
    public void initData() {

        try {
            // These lookups rely on initView's setContentView having run, so the ids resolve.
            referenceLine = (ReferenceLine) findViewById(R.id.line);
            cropImageView = (CropImageView) findViewById(R.id.cropImageView);
            cameraPreview = (CameraPreview) findViewById(R.id.cameraPreview);
            focusView = (FocusView) findViewById(R.id.view_focus);
            takePhotoLayout = (RelativeLayout) findViewById(R.id.take_photo_layout);
            cancelButton = (ImageView) findViewById(R.id.img_cancel);
            // Each button is handled in onClick by its view id.
            cancelButton.setOnClickListener(this);
            captureButton = (ImageView) findViewById(R.id.btn_capture);
            captureButton.setOnClickListener(this);
            uploadButton = (ImageView) findViewById(R.id.btn_upload);
            uploadButton.setOnClickListener(this);
            remakeText = (TextView) findViewById(R.id.tv_remake);
            remakeText.setOnClickListener(this);
            hintText = (TextView) findViewById(R.id.hint);
            previewView = (ImageView) findViewById(R.id.view);
            // Focus feedback is drawn by focusView, and capture results come back through
            // onPictureTaken.
            cameraPreview.setFocusView(focusView);
            cameraPreview.setOnCameraStatusListener(this);
            cropImageView.setGuidelines(2);
            //传感器
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // Only looked up here; registration happens in onResume and is undone in onPause.
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            permissionHelper = new PermissionRequester(this, this);
            //清空原始图片文件夹
            File pngFile = new File(saveDir);
            if (pngFile.isDirectory()) {
                File pngs[] = pngFile.listFiles();
                for (int i = 0; i < pngs.length; i++) {
                    pngs[i].delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        try {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            // The first event only seeds the baseline, so its offsets are 0 and it never triggers
            // focus.
            if (!initialized) {
                lastX = x;
                lastY = y;
                lastZ = z;
                initialized = true;
            }
            float offsetX = Math.abs(lastX - x);
            float offsetY = Math.abs(lastY - y);
            float offsetZ = Math.abs(lastZ - z);

            // Movement above 0.8 on any single axis between consecutive events refocuses. For
            // example, x going from 0.1 to 1.0 gives 0.9 and triggers it, while 0.5 to 1.0 does
            // not. The baseline then moves to the current reading, so slow drift never adds up.
            if (offsetX > 0.8 || offsetY > 0.8 || offsetZ > 0.8)
                cameraPreview.autoFocus();
            lastX = x;
            lastY = y;
            lastZ = z;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_capture:

                // Capture is gated on the camera permission; startPreview runs from the granted
                // callbacks below.
                permissionHelper.requestPermission(Manifest.permission.CAMERA, requestCode);
                break;
            case R.id.img_cancel:
                closePage();
                break;
            case R.id.tv_remake:
                resetCapture();
                break;
            case R.id.btn_upload:
                startUpload();
                break;
        }
    }


    /**
     * At most one loading dialog is held; showLoadingDialog dismisses any previous one first.
     */
    private Dialog photoLoadingDialog;

    @Override
    public void cancelLoadingDialog() {
        if (photoLoadingDialog != null) {
            photoLoadingDialog.dismiss();
            photoLoadingDialog = null;
        }
    }

    /**
     * 上传图片前压缩，因为压缩比较耗时
     */
    private void startUpload() {
        // The dialog is shown before the network check, so the no-network path has to dismiss it
        // again.
        showLoadingDialog("");
         if(!CommonUtils.isNetworkConnected(this)){
             cancelLoadingDialog();
             Toast.makeText(getApplication(),getResources().getString(R.string.the_current_network_is_not_available_please_check_the_network),Toast.LENGTH_LONG).show();
             return;
         }
        // Makes upload and remake unclickable until onUploaded or showToastMessage restores them.
        showUploadingState();
        try {
            // Cropping, file writes and decoding run off the main thread, and the result returns
            // through handler.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    compressImage();
                }
            }.start();
        } catch (Exception ex) {
            Logger.logError(ex.toString());
            showToastMessage("请检查拍照是否成功！");
        }

    }

    private int cropMode =1;

    /**
     * 压缩图片
     */
    private void compressImage() {
        //1.得到原始图片
        long startTime = System.currentTimeMillis();
        // Must run first, because it writes the cropped image and sets originalImagePath, which
        // the decodes below read.
        cropAndSaveImage();
        Logger.logInfo("原图地址=="+originalImagePath);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;   // 1.不解析图片数据到内存中
            Logger.logInfo("图片压缩第一步时间："+(System.currentTimeMillis()- startTime));
            startTime = System.currentTimeMillis();
            BitmapFactory.decodeFile(originalImagePath, options);    // 2.读取图片尺寸
            // ImageUtils computes the sample size from the bounds just read and the 960 by 640
            // target.
            options.inSampleSize = ImageUtils.calculateInSampleSize(options, 960, 640);    // 3.设置缩放倍数
            Logger.logInfo("图片压缩第二步时间："+(System.currentTimeMillis()- startTime));
            startTime = System.currentTimeMillis();
            options.inJustDecodeBounds = false;   // 解析图片数据到内存中
            //压缩图片并保存到临时地址
            ImageUtils.compressToFile(BitmapFactory.decodeFile(originalImagePath, options),tempImagePath);
            Message msg = handler.obtainMessage(1);
            msg.obj = tempImagePath;
            // Sends the path back to handler, so the upload call leaves the worker thread.
            handler.sendMessage(msg);
            Logger.logInfo("图片压缩第三步时间："+(System.currentTimeMillis()- startTime));
        } catch (Exception ex) {
            Logger.logError("鲁班压缩异常：" + ex.toString());
        }

    }

    /**
     * 展示上传状态
     */
    private void showUploadingState() {
        uploadButton.setVisibility(View.VISIBLE);
        remakeText.setVisibility(View.VISIBLE);
        uploadButton.setClickable(false);
        remakeText.setClickable(false);
    }


    /**
     * 点击裁切并保存图片
     */
    public void cropAndSaveImage() {
        // 获取裁切区域
        CropperImage cropperImage = cropImageView.getCroppedImage();
        Log.e("info", cropperImage.getX() + "," + cropperImage.getY());
        Log.e("info", cropperImage.getWidth() + "," + cropperImage.getHeight());
        // This local shadows the croppedBitmap field; it holds the cropped region and is recycled
        // at the end of this method.
        Bitmap croppedBitmap = cropperImage.getBitmap();
        // 定义保存路径
        String imgName = System.currentTimeMillis() + ".jpg";
        // Named by the current milliseconds, so each call targets a new file and the exists check
        // below normally passes.
        originalImagePath = saveDir + imgName;
        //保存图片
        File file = new File(originalImagePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                FileOutputStream fos = new FileOutputStream(originalImagePath);
                if (fos != null) {
                    // Quality 100 keeps the crop as captured; size reduction happens later in
                    // compressImage.
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //删除未裁剪图片
        File rawImg=new File(capturedPath);
        // The raw capture is removed once the crop is saved, leaving the cropped file and
        // tempImagePath.
        if(rawImg.exists()&& rawImg.isFile()){
            rawImg.delete();
        }
        // The bitmaps are recycled here, so nothing may draw them after this method returns.
        cropperImage.getBitmap().recycle();
        cropperImage.setBitmap(null);
        croppedBitmap.recycle();
    }


    /**
     * 关闭页面
     */
    private void closePage() {
        finish();

    }


    /**
     * 重拍
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void resetCapture() {
        remakeText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        captureButton.setVisibility(View.VISIBLE);
        uploadButton.setVisibility(View.GONE);

        cropImageView.setVisibility(View.GONE);

        cropImageView.setImageBitmap(null);
        //清除图片缓存
        cameraPreview.destroyDrawingCache();
        referenceLine.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        // setBackground needs API 16, hence the TargetApi annotation; clearing it removes the
        // black background set by enableControls.
        cameraPreview.setBackground(null);
        focusView.setVisibility(View.VISIBLE);
        // 重拍时，删除以前的图片文件
        File file = new File(capturedPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }

    }

    @Override
    public void finish() {
        // Lets onStop tell a finish requested by the page apart from a plain stop.
        finishing = true;
        super.finish();

    }

    /**
     * 点击拍照之后开启预览
     */
    private void startPreview() {
        // Disables capture and upload until onPictureTaken calls enableControls, so a second tap
        // cannot start another capture meanwhile.
        focusView.setVisibility(View.GONE);
        cropImageView.setVisibility(View.VISIBLE);
        uploadButton.setEnabled(false);
        captureButton.setEnabled(false);
        captureButton.setVisibility(View.GONE);
        uploadButton.setVisibility(View.VISIBLE);
        remakeText.setVisibility(View.VISIBLE);

        referenceLine.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        cameraPreview.takePicture();
    }

    /**
     * 设置操作按钮
     */
    private void enableControls() {
        // Runs first in onPictureTaken. Cancel is hidden because remake and upload, shown by
        // startPreview, replace it.
        cancelButton.setVisibility(View.GONE);
        uploadButton.setEnabled(true);
        captureButton.setEnabled(true);
        // 设置预览的黑色背景
        cameraPreview.setBackgroundColor(0xFF000000);
    }


    /**
     * 未截图时显示预览图片
     */
    private void resumePreviewLayout() {
        takePhotoLayout.setVisibility(View.VISIBLE);
        // The live preview restarts behind the crop view after each capture.
        cameraPreview.restartPreview();
    }

    private PermissionRequester permissionHelper;

    @Override
    public void onPermissionGranted(String permission) {
        switch (permission) {
            // Both grant paths, this one and onPermissionAutoGranted, start the capture in the
            // same way.
            case Manifest.permission.CAMERA:
                startPreview();
                break;
        }
    }

    @Override
    public void onPermissionAutoGranted(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                startPreview();
                break;
        }
    }

    @Override
    public void onPermissionDenied(String permission) {
        // On denial, a dialog offers the system Settings screen; leaving for it stops this
        // activity, and onStop then finishes it.
        DialogManager dialogManager = new DialogManager();
        dialogManager.setCallback(new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {
                // 跳转到”设置“界面
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);

            }

            @Override
            public void onNegative() {
                // do nothing
            }
        });
        dialogManager.show(this, R.layout.request_photo_dialog);
    }

    /**
     * @param requestCode  The request code passed in {@link android.app.Activity#requestPermissions(String[], int)}
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system's answer to permissionHelper, which was built in initData with this
        // activity as its callback.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // Stops accelerometer updates while the page is not in the foreground; they are
            // registered again in onResume.
            sensorManager.unregisterListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!animationStarted) {
                //启动动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(hintText, "rotation", 0f, 0f);
                animator.setStartDelay(800);
                animator.setDuration(1000);
                animator.setInterpolator(new LinearInterpolator());//动画匀速线性效果
                animator.start();

                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(10);
                animSet.start();
                animationStarted = true;

            }
            // Registered at UI rate on every resume, matching the unregister in onPause.
            sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {

        // Any stop not caused by finish closes the page, so the camera screen does not stay in the
        // back stack behind other screens.
        if (!finishing) {
            finish();
        }
        super.onStop();

    }


    //进度条
    @Override
    public void showLoadingDialog(String message) {
        // Dismissing first clears the field, so a new dialog is created on every call.
        cancelLoadingDialog();
        if(photoLoadingDialog == null){
            photoLoadingDialog = DialogFactory.createLoadingDialog(this,false);
        }
        try {
            // Errors from show are only printed.
            photoLoadingDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {

    }
    @Override
    public void showToastMessage(String message) {
        // Every toast also restores the clickability that showUploadingState removed, which hands
        // control back to the user after a failure message.
        remakeText.setClickable(true);
        uploadButton.setClickable(true);
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
