/*
 * Screen for adding a wrong question: the user photographs the question and, optionally, its
 * answer, picks a subject, and submits. Each photo is taken in PhotoTransitionActivity, and its
 * result returns as a broadcast carrying a local image path and an image id. The flag field, set
 * just before the picker opens, decides whether that broadcast fills the question slot or the
 * answer slot. Submitting needs a question image id and goes through AddErrorPresenter.
 * onSubmitResult then either broadcasts a refresh and finishes, or shows a failure toast. The
 * receiver is registered in initData and unregistered in onDestroy.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle.adderrortopic;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.search.photosearch.PhotoTransitionActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.dialog.DialogManager;

import java.io.File;

public class AddErrorActivity extends MVPBaseActivity implements RadioGroup.OnCheckedChangeListener, AddErrorView {

    private RelativeLayout topicImageRoot;
    private LinearLayout topicPhotoLayout;
    private LinearLayout answerPhotoLayout;
    private ImageView topicImage;
    private RelativeLayout answerImageRoot;
    private ImageView answerImage;
    /**
     * Question image id taken from the photo broadcast; submit requires it, and its delete button
     * clears it to empty.
     */
    private String topicImageId;
    /**
     * Optional answer image id; when it is empty or null, AddErrorModel sends no answer.
     */
    private String answerImageId;
    private RadioGroup subjectRadioGroup;
    /**
     * Subject value from preferences or the radio buttons; CommonUtils.getSubjectCodeByName
     * converts it before it is submitted or stored.
     */
    private String subjectCode;
    /**
     * Local file of the answer photo; the answer delete button removes it from disk.
     */
    private String answerImagePath;
    private String topicImagePath;
    private ImageService imageLoader;
    private MyBroadCastReciver photoReceiver;
    private AddErrorPresenter addErrorPresenter;
    private View rootView;
    private View spaceView;

    /**
     * Slot for the next photo broadcast: 1 is the question and 2 is the answer. At 0, before any
     * picker opens, incoming broadcasts are ignored.
     */
    private  int flag=0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_errortopic);
    }

    /**
     * 根据传入的参数过滤学科id
     * @param name
     * @return
     */
    private String findSubjectCode(String name) {
        // Scans every entry of EducationDataUtils.subjectCodes and returns the text after the
        // first colon of the last entry that contains name. With no match it returns empty. An
        // entry that contains name but has no colon would throw ArrayIndexOutOfBoundsException at
        // split[1].
        String resultCode = "";
        String[] subjectCodes = EducationDataUtils.subjectCodes;
        for (int i = 0; i < subjectCodes.length; i++) {
            if (subjectCodes[i].contains(name)) {
                String[] split = subjectCodes[i].split(":");
                resultCode = split[1];
            }
        }
        return resultCode;
    }


    /**
     * Measures the content at its natural height. If that is shorter than the screen height minus
     * the status bar and the DIMEN_91PX dimension, it stretches the root to that height. The
     * spacer then gets the remainder beyond DIMEN_1001PX, less 20 pixels.
     */
    private void adjustLayoutHeight() {
        // UNSPECIFIED specs let the root report its full content height, regardless of the window
        // size.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int measureSpec1 = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        rootView.measure(measureSpec,measureSpec1);
        int measuredHeight = rootView.getMeasuredHeight();
        int height = (int) (CommonUtils.getDisplayMetrics(this).heightPixels - getResources().getDimension(R.dimen.DIMEN_91PX) - CommonUtils.getStatusBarHeight(this));
        // Content that is as tall as the space or taller keeps its measured layout.
        if (measuredHeight<height){
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            ViewGroup.LayoutParams spaceViewLayoutParams = spaceView.getLayoutParams();
            layoutParams.height = height;
            spaceViewLayoutParams.height = (int) (height-getResources().getDimension(R.dimen.DIMEN_1001PX))-20;
            spaceView.setLayoutParams(spaceViewLayoutParams);
            rootView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initData(){
        rootView = findViewById(R.id.layout_root);
        spaceView = findViewById(R.id.view_space);
        // Runs before the other view lookups because it needs only rootView and spaceView.
        adjustLayoutHeight();
        answerImageRoot = (RelativeLayout) findViewById(R.id.layout_answer_root);
        answerImage = (ImageView) findViewById(R.id.iv_answer);
        topicImage = (ImageView) findViewById(R.id.iv_topic);
        topicImageRoot = (RelativeLayout) findViewById(R.id.layout_photo_topic_root);
        answerPhotoLayout = (LinearLayout) findViewById(R.id.layout_take_answer_root);
        topicPhotoLayout = (LinearLayout) findViewById(R.id.layout_take_photo_root);
        // Both image slots start hidden, and the take-photo layouts show until a photo broadcast
        // arrives.
        answerImageRoot.setVisibility(View.GONE);
        topicImageRoot.setVisibility(View.GONE);
        findViewById(R.id.layout_take_answer).setOnClickListener(this);
        findViewById(R.id.layout_topic_take_photo).setOnClickListener(this);
        findViewById(R.id.iv_answer_delete).setOnClickListener(this);
        findViewById(R.id.iv_topic_delete).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        TopBarHelper.bind((Activity) this).setTitle("");
        imageLoader = ImageManager.getInstance();
        subjectRadioGroup = (RadioGroup) findViewById(R.id.rg_subject);
        // The listener is set before the preselection below, so check() also runs onCheckedChanged
        // and overwrites subjectCode with the chosen button's value.
        subjectRadioGroup.setOnCheckedChangeListener(this);
        // The subject stored under the subjectId preference picks the initial radio button; an
        // empty mapped code checks the first one.
        String subjectId = PrefsHelper.getString(this,"subjectId","");
        subjectCode = findSubjectCode(subjectId);
        if (TextUtils.isEmpty(subjectCode) || "".equals(subjectCode)) {
            subjectRadioGroup.check(R.id.rb_chinese);
        } else if ("".equals(subjectCode)) {
            subjectRadioGroup.check(R.id.rb_math);
        } else if ("".equals(subjectCode)) {
            subjectRadioGroup.check(R.id.rb_english);
        }else if ("".equals(subjectCode)){
            subjectRadioGroup.check(R.id.rb_physisc);
        }else if ("".equals(subjectCode)){
            subjectRadioGroup.check(R.id.rb_chemistry);
        }
        // The receiver delivers photo results to the slots. From API 33 a runtime receiver must
        // declare whether it is exported, and RECEIVER_NOT_EXPORTED limits it to broadcasts from
        // this app.
        photoReceiver = new MyBroadCastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com_fennorix_nep_student_upload_pic_success");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(photoReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(photoReceiver, filter);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
       // Delegates to buildPresenter so the new presenter is also kept in addErrorPresenter for
       // the submit button.
       return buildPresenter();
    }

    protected AddErrorPresenter buildPresenter(){
        addErrorPresenter= new AddErrorPresenter(this);
        return addErrorPresenter;
    }

    @Override
    public void onSubmitResult(int result){
        // 0 means success: a refresh_shortboard_action broadcast carries the subject, the
        // converted subject is saved under the subjectId preference that initData reads, and the
        // screen closes. Any other value shows a failure toast and keeps the screen open.
        if(result == 0){
            Intent intent = new Intent();
            intent.setAction("refresh_shortboard_action");
            intent.putExtra("key", subjectCode);
            PrefsHelper.putString(this,"subjectId",CommonUtils.getSubjectCodeByName(subjectCode));
            sendBroadcast(intent);
            finish();
        }else{
            showToastMessage("题目上传失败！");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each button sets subjectCode; an id outside these five leaves it unchanged.
        switch (i) {
            case R.id.rb_chinese:
                subjectCode = "";
                break;
            case R.id.rb_math:
                subjectCode = "";
                break;
            case R.id.rb_english:
                subjectCode = "";
                break;
            case R.id.rb_physisc:
                subjectCode = "";
                break;
            case R.id.rb_chemistry:
                subjectCode = "";
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_topic_take_photo:
                // flag is set before the picker opens, so the later broadcast goes to the question
                // slot.
                flag = 1;
                openPhotoPicker();
                break;
            case R.id.iv_topic_delete:
                // Deletes the local question photo, ignoring the delete result. It also clears the
                // id, so submit refuses until a new question photo arrives.
                File file = new File(topicImagePath);
                if (file.exists()) {
                    boolean delete = file.delete();
                }
                topicImageId = "";
                topicImageRoot.setVisibility(View.GONE);
                topicPhotoLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_answer_delete:
                File file1 = new File(answerImagePath);
                if (file1.exists()) {
                    boolean delete = file1.delete();
                }
                answerImageId = "";
                answerImageRoot.setVisibility(View.GONE);
                answerPhotoLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_take_answer:
                // Routes the next broadcast to the answer slot.
                flag = 2;
                openPhotoPicker();
                break;
            case R.id.btn_commit:
                // A question image is required; the answer image is optional, and AddErrorModel
                // omits it when empty.
                if (TextUtils.isEmpty(topicImageId)) {
                    showToastMessage("");
                }else{
                    // subjectCode is converted the same way onSubmitResult converts it before
                    // storing it.
                    addErrorPresenter.submitErrorTopic(topicImageId,answerImageId, CommonUtils.getSubjectCodeByName(subjectCode));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initData registered, so it does not outlive the activity.
        if (photoReceiver != null) {
            unregisterReceiver(photoReceiver);
        }
    }

    /**
     * Inner class so it can update the activity's views and fields directly; it routes each
     * broadcast by flag.
     */
    class MyBroadCastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String img_path = intent.getStringExtra("img_path");
            String imgId = intent.getStringExtra("imgId");
            // flag is not reset after a broadcast, so a later broadcast for the same slot replaces
            // the previous image.
            switch (flag) {
                case 1:
                    try {
                        imageLoader.display(topicImage, "file:///" + img_path);
                        topicImageId = imgId;
                        topicPhotoLayout.setVisibility(View.GONE);
                        topicImageRoot.setVisibility(View.VISIBLE);
                        topicImagePath = img_path;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    answerImagePath = img_path;
                    imageLoader.display(answerImage, "file:///" + img_path);
                    answerImageId = imgId;
                    answerImageRoot.setVisibility(View.VISIBLE);
                    answerPhotoLayout.setVisibility(View.GONE);
                    break;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the camera permission that openPhotoPicker asks for; once it is
        // granted, the picker opens here.
        if(requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, PhotoTransitionActivity.class);
                startActivity(intent);
            } else {
                ToastUtil.showToast(context, "您已关闭了拍照权限!,请打开权限！");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Above API 22 it checks the camera runtime permission and requests it if missing. On older
     * versions it probes the camera by opening camera 0 and starting a preview. A successful probe
     * releases the camera and opens the picker; a failed one shows a dialog whose positive button
     * opens system settings.
     */
    private void openPhotoPicker() {
        if (Build.VERSION.SDK_INT>22){
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},1);
            }else{
                Intent i = new Intent(this, PhotoTransitionActivity.class);
                startActivity(i);
            }
        }else{
            Camera mCamera = null;
            try {
                // Exceptions are swallowed, and the null check below decides the outcome, so a
                // camera that opened but failed later still counts as available.
                mCamera = Camera.open(0);
                Camera.Parameters mParameters = mCamera.getParameters();
                mCamera.setParameters(mParameters);
                mCamera.startPreview();
            } catch (Exception e) {
            }

            if( mCamera != null) {
                try {
                    mCamera.release();
                    Intent i = new Intent(this, PhotoTransitionActivity.class);
                    // On this older path the picker is started for a result with request code 100,
                    // while photo data still arrives through the broadcast.
                    startActivityForResult(i, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DialogManager.DialogCallback dialogCallback = new DialogManager.DialogCallback() {
                    @Override
                    public void onPositive() {
                        Intent intent = new Intent("android.settings.SETTINGS");
                        startActivity(intent);
                    }
                    @Override
                    public void onNegative() {
                    }
                };
                DialogManager dialogManager = new DialogManager();
                dialogManager.setCallback(dialogCallback);
                dialogManager.show(this, R.layout.request_photo_dialog);
            }
        }
    }
}
