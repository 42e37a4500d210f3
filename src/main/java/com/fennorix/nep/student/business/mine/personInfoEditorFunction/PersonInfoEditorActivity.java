/*
 * Shows a student's profile and lets the user switch the screen between a read-only display and an
 * edit form, then save it. A presenter loads the profile into showPersonInfo, and setEditMode
 * rearranges the same views for either mode, relying on the view references and arrays that
 * initData binds. In edit mode, grid adapters keep the grade, gender and weak-subject choices on
 * list beans and in the genderId and majorId fields. The confirm button copies these, together
 * with the text inputs, into userBean for the presenter to save. A new avatar goes through camera
 * or album, then crop, then upload. The hometown comes back from a search screen as a broadcast.
 */
package com.fennorix.nep.student.business.mine.personInfoEditorFunction;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.BitmapHelper;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseTypeBean;
import com.fennorix.nep.student.bean.CourseTypeBeans;
import com.fennorix.nep.student.bean.GenderBean;
import com.fennorix.nep.student.bean.MyBean;
import com.fennorix.nep.student.business.mine.searchHomeTownFunction.SearchHomeTownActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.PermissionCallback;
import com.fennorix.nep.student.utils.PermissionRequester;
import com.fennorix.nep.student.widget.NoScrollGridView;
import com.fennorix.nep.student.widget.dialog.DialogManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonInfoEditorActivity extends BaseActivity implements PersonInfoEditorView, PermissionCallback {
    private LinearLayout headIconLayout;
    private ImageView headBackground;
    private UserHeadImage headImage;
    /**
     * majorAdapter holds the nested single-choice grade adapter and genderAdapter the nested
     * gender adapter; both are rebuilt each time edit mode is entered.
     */
    private BaseListAdapter majorAdapter, genderAdapter;
    private List<CourseTypeBean> majorList;
    private ImageView nicknameIcon;
    /**
     * Inputs that setEditMode enables and disables together; the school input is not in this array
     * and is switched on its own.
     */
    private EditText[] editTexts = null;
    private ImageView[] icons = null;
    private View[] views = null;
    /**
     * Rows lit by highlightLayout, indexed as truename, nickname, hometown, school, grade grid,
     * gender grid, introduction; the focus listener in initData and the school row click use these
     * same indexes.
     */
    private LinearLayout[] layouts = null;
    private View firstView, secondView, thirdView, fourthView, fifthView, sixthView, seventhView;
    private LinearLayout truenameLayout;
    private LinearLayout nicknameLayout;
    private LinearLayout hometownLayout;
    private LinearLayout schoolLayout;
    private View locationView;
    private View schoolView;
    private ImageView schoolIcon;
    private LinearLayout majorLayout;
    private LinearLayout genderLayout;
    private ImageView hometownIcon;
    /**
     * True while the form is in edit mode; setEditMode stores the opposite of its argument, so
     * calling setEditMode(editMode) flips between the two modes.
     */
    private boolean editMode = true;
    private EditText truenameEdit;
    private EditText nicknameEdit;
    private EditText majorEdit;
    private EditText genderEdit;
    private EditText introduceEdit;
    private EditText weakSubjectsEdit;
    private EditText schoolEdit;
    private NoScrollGridView majorGridView, genderGridView, weakSubjectsGridView;
    private LinearLayout introduceLayout;
    private ImageView headArrow;
    private View headIconView;
    private RelativeLayout picSourcePanel;
    private TextView photoText;
    private TextView albumText;
    private TextView cancelText;
    private TextView hometownText;
    private ImageView majorIcon;
    /**
     * Passed to the presenter with each upload: 0 when the avatar image itself was tapped, 2 when
     * the iv_back view was.
     */
    private int pickType = 0;
    /**
     * Id returned by the last avatar upload; submit writes it into the profile and sends it again
     * to updateAvatar.
     */
    private String uploadedImageId;
    /**
     * One path shared by camera capture, crop output and upload, so all three steps read and write
     * the same file.
     */
    private String photoPath = null;
    private ImageView truenameArrow;
    private ImageView locationIcon;
    private TextView confirmText;
    private ImageService imageLoader;
    private IntentFilter receiverFilter;
    private LinearLayout majorTwoLayout;
    private LinearLayout genderTwoLayout;
    private TextView warnText;
    private PersonInfoPresenter presenter;
    /**
     * Profile being shown or edited; showPersonInfo replaces it with the loaded copy, and the
     * hometown broadcast, the school result and the confirm click write into it.
     */
    private MyBean userBean = new MyBean();
    /**
     * Package-level CourseTypeAdapter, a separate class from the nested adapter of the same simple
     * name used for grades; submit reads the selected flags back from its items.
     */
    private com.fennorix.nep.student.business.mine.personInfoEditorFunction.CourseTypeAdapter weakCourseAdapter;
    private List<CourseTypeBean> weakCourseList;
    /**
     * Weak-subject ids split from a comma-joined string; first filled from the "weaksubjects"
     * extra, replaced when the loaded profile has a weak-course value, and replaced again after
     * submit.
     */
    private String[] weakCourseIds;
    private String weakSubjectsExtra;
    private ImageView weakSubjectsIcon;
    private LinearLayout weakSubjectsLayout, weakSubjectsBeforeLayout;
    /**
     * When false, the top-bar back button is hidden and onKeyDown swallows the Back key.
     */
    private boolean isEditable = true;
    private PermissionRequester permissionHelper;
    /**
     * Ids chosen in the gender and grade grids; set when edit mode matches the profile's values
     * and whenever an item is tapped, and read on submit.
     */
    private String genderId, majorId;

    /**
     * 获取焦点变色
     */
    private void highlightLayout(int Point) {
        // Passing -1 sets every row to white. An index from 0 to 6 gives that row the pressed
        // drawable and sets the rest to white, e.g. 3 lights only the school row. Any other index
        // leaves every row white.
        int layouts_length = layouts.length;
        if (Point == -1) {
            for (int i = 0; i < layouts_length; i++) {
                layouts[i].setBackgroundColor(getResources().getColor(R.color.white));
            }
        } else {
            for (int i = 0; i < layouts_length; i++) {
                if (Point == i) {//设置第Point个控件为焦点，及其他失去焦点
                    layouts[i].setBackgroundResource(R.drawable.edit_login_pressed);
                } else {
                    layouts[i].setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * 裁剪头像
     *
     * @param originalImageUri 图片Uri
     */
    private void cropImage(Uri originalImageUri) {
        // The file at photoPath is compressed before cropping; for an album pick the crop reads
        // the picked image from the given Uri, not from this file.
        File file = new File(photoPath);

        BitmapHelper.compressAndSave(file, photoPath, 712f, 960f, 85);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originalImageUri, "image/*");

        // return-data false combined with EXTRA_OUTPUT makes the cropper write a JPEG to photoPath
        // instead of returning a bitmap, which is why the result for code 1004 uploads from that
        // path.
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        intent.putExtra("scale", true);

        startActivityForResult(intent, 1004);
    }

    /**
     * Check if this device has a camera
     */
    public static boolean isCameraAvailable() {
        // Probes for a camera by opening the default one and writing its own parameters back. Any
        // exception during open or parameter setting leaves the result false. The camera is
        // released afterwards in every case so the capture app can open it.
        boolean available = false;
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                camera.setParameters(parameters);
                available = true;
            }
        } catch (Exception e) {
        }

        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return available;
    }

    /**
     * Handles the "getbean" action sent after a hometown is chosen: the bean's area name is shown,
     * and both the area code and name are copied into userBean so that submit saves them.
     */
    private BroadcastReceiver areaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            MyBean phb = (MyBean) intent.getSerializableExtra("bean");

            hometownText.setText(phb.getAreaName());
            userBean.setAreaCode(phb.getAreaCode());
            userBean.setAreaName(phb.getAreaName());
        }

    };


    /**
     * Called from onResume; the receiver is unregistered only in onDestroy.
     */
    private void registerAreaReceiver() {
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("getbean");
        registerReceiver(areaReceiver, receiverFilter);
    }


    /**
     * 初始化薄弱学科
     */
    private void setupWeakSubjects() {
        // Joins the display names of weakCourseIds with commas, e.g. two ids give "First,Second".
        // If the only name renders as the text "null", as Java string concatenation does for a
        // null reference, the box is cleared instead.
        String result = "";
        if (weakCourseIds != null) {
            if (weakCourseIds.length > 0) {
                for (int i = 0; i < weakCourseIds.length; i++) {
                    if (i == weakCourseIds.length - 1) {
                        result += EducationDataUtils.subjectNameOf(weakCourseIds[i]);
                    } else {
                        result += EducationDataUtils.subjectNameOf(weakCourseIds[i]) + ",";
                    }
                }
            } else {
                result = "";
            }
            if ("null".equals(result)) {
                result = "";
            }
            weakSubjectsEdit.setText(result);
        } else {
            weakSubjectsEdit.setText("");
        }

        // Marks each list bean whose id appears in weakCourseIds as selected; beans not listed
        // keep the flag they already had, since nothing is reset here.
        if (weakCourseIds != null) {
            if (weakCourseIds.length > 0) {
                for (int i = 0; i < weakCourseIds.length; i++) {
                    for (int j = 0; j < weakCourseList.size(); j++) {
                        if (weakCourseList.get(j).getId().equals(weakCourseIds[i])) {
                            weakCourseList.get(j).setIstrue(true);
                        }
                    }
                }
            }
        }
        // A fresh adapter is built on every call, so the grid redraws from the flags that were
        // just set.
        weakCourseAdapter = new com.fennorix.nep.student.business.mine.personInfoEditorFunction.CourseTypeAdapter(this, weakCourseList, R.layout.item_create_course);
        weakSubjectsGridView.setAdapter(weakCourseAdapter);
    }

    /** 校验必填项，有错误时提示并返回true*/
    private boolean validateForm() {
        // Checks real name, nickname, hometown, school and grade in that order and toasts only the
        // first one that is empty. It returns true on a failed check, so callers go on only on
        // false. Gender and introduction are not checked.
        boolean hasError = false;
        String name = truenameEdit.getText().toString().trim();
        String nickname = nicknameEdit.getText().toString().trim();
        String hometown = hometownText.getText().toString().trim();
        String school = schoolEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            hasError = true;
            showToastMessage("真实姓名不能为空");
        } else if (TextUtils.isEmpty(nickname)) {
            hasError = true;
            showToastMessage("昵称不能为空");
        } else if (TextUtils.isEmpty(hometown)) {
            hasError = true;
            showToastMessage("所在地不能为空");
        }else if (TextUtils.isEmpty(school)) {
            hasError = true;
            showToastMessage("就读学校不能为空");
        } else if (TextUtils.isEmpty(majorId)) {
            hasError = true;
            showToastMessage("就读年级不能为空");
        }else {
            hasError = false;
        }
        return hasError;
    }





    /**
     * 拍照
     */
    private void takePhoto() {
        // Hides the picker panel and makes sure the target file exists before its Uri goes to the
        // camera app as EXTRA_OUTPUT; the picture lands at photoPath, and result code 1001 leads
        // to the crop.
        picSourcePanel.setVisibility(View.GONE);
        photoPath = ImageFileHelper.getDefaultImagePath();
        File file = new File(photoPath);
        if (file.exists()) {
            Logger.logInfo("");
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If the camera cannot be opened, the settings dialog is shown instead of starting
        // capture.
        if (isCameraAvailable()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, 1001);
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Dialog built from request_photo_dialog; its negative action opens the system settings screen
     * and its positive action does nothing here.
     */
    private void showPermissionDialog() {
        DialogManager dialogManager = new DialogManager();
        dialogManager.setCallback(new DialogManager.DialogCallback() {
            @Override
            public void onNegative() {
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }

            @Override
            public void onPositive() {
            }
        });
        dialogManager.show(this, R.layout.request_photo_dialog);
    }


    @Override
    public void initView() {
        // Only inflates the layout; view lookups happen in initData.
        setContentView(R.layout.activity_personinfo_detail);
    }

    @Override
    public void showPersonInfo(MyBean myBean) {
        // Takes the loaded bean as the working copy even when it is null. Fields are filled only
        // from non-empty values, so an empty value leaves whatever the input already showed.
        userBean = myBean;
        if (null != myBean) {
            String name = myBean.getName();
            if (!TextUtils.isEmpty(name)) {
                truenameEdit.setText(name);
            }

            String nickname = myBean.getNickName();
            if (!TextUtils.isEmpty(nickname)) {
                nicknameEdit.setText(nickname);
            }

            String rzQy = myBean.getAreaName();
            if (!TextUtils.isEmpty(rzQy)) {
                hometownText.setText(rzQy);
            }

            String school = myBean.getSchool();
            if (!TextUtils.isEmpty(school)) {
                schoolEdit.setText(school);
            }

            // The grade code is shown as its dictionary value; with no code the input is set to an
            // empty string.
            String major = myBean.getCalss();
            String majorId = "";
            if (!TextUtils.isEmpty(major)) {
                majorId += DictInfo.getDictInfoVal(major);
            }
            majorEdit.setText(majorId);

            String sex = myBean.getSex();
            // Only "1" shows the girl label; any other value, null included, shows the boy label.
            if ("1".equals(sex)) {
                genderEdit.setText(getResources().getString(R.string.girl));
            } else {
                genderEdit.setText(getResources().getString(R.string.boy));

            }

            String introduce = myBean.getIntroduce();
            if (!TextUtils.isEmpty(introduce)) {
                introduceEdit.setText(introduce);
            }

            // An avatar resource id becomes an image URL through an imgId parameter; without one,
            // the session's head image URL is shown if it is non-empty.
            String ppResId = myBean.getPpResId();
            if (!TextUtils.isEmpty(ppResId)) {
                Map<String, String> params = new HashMap<>();
                params.put("imgId", ppResId);
                imageLoader.display(headImage, ApiRequestHelper.buildRequestUrl("", params));
            } else {
                if (!TextUtils.isEmpty(UserSession.getWxHeadImgUrl())) {
                    imageLoader.display(headImage, UserSession.getWxHeadImgUrl());
                }
            }
            //weak subjects
            if (myBean.getWeakCourse() != null) {
                // Splitting happens only for a non-null value, so a profile without weak courses
                // keeps the ids from the intent extra. Grid flags are not touched here;
                // setupWeakSubjects applies them when a mode is set.
                String weakCourseIds1 = myBean.getWeakCourse();
                weakCourseIds = weakCourseIds1.split(",");
            }

            // Rebuilds the joined weak-subject names for the display box the same way
            // setupWeakSubjects does, clearing a lone "null".
            String result = "";

            if (weakCourseIds != null) {
                for (int i = 0; i < weakCourseIds.length; i++) {
                    if (i == weakCourseIds.length - 1) {
                        result += EducationDataUtils.subjectNameOf(weakCourseIds[i]);
                    } else {
                        result += EducationDataUtils.subjectNameOf(weakCourseIds[i]) + ",";
                    }
                }
            }
            if ("null".equals(result)) {
                result = "";
            }
            weakSubjectsEdit.setText(result);

        }
        // A caller that passed false in "key" lands in edit mode once the data has arrived.
        if (getIntent().getBooleanExtra("key", true) == false) {
            setEditMode(false);
        }
    }

    @Override
    public void showImageUploaded(String imageId, int pickType) {
        Map<String, String> params = new HashMap<>();
        params.put("imgId", imageId);
        presenter.updateAvatar(imageId);
        UserSession.setPpResId(imageId);
        imageLoader.display(headImage, ApiRequestHelper.buildRequestUrl("", params));
        uploadedImageId = imageId;
        headImage.refresh();
    }


    /**
     * An argument of true builds the read-only display and leaves editMode false; false builds the
     * edit form and leaves editMode true. Every view and array it touches is bound in initData,
     * which has to run first.
     */
    public void setEditMode(boolean useShowMode) {
        TopBarHelper topBarHelper;
        if (useShowMode) {
            topBarHelper = TopBarHelper.bind(this);
            topBarHelper.setRightTitleText(R.string.edit);//使右上角标题栏显示“编辑”，而非“保存”
            schoolEdit.setEnabled(false);//学校不可编辑
            //修改所在地、所在学校和头像的内容居中
            headArrow.setVisibility(View.GONE);
            truenameArrow.setVisibility(View.GONE);
            locationView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = hometownText.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ViewGroup.LayoutParams params1 = schoolEdit.getLayoutParams();
            params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            schoolEdit.setLayoutParams(params1);
            hometownText.setLayoutParams(params);
            params = headIconLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            headIconLayout.setLayoutParams(params);
            //真实姓名和昵称右对齐
            truenameEdit.setGravity(Gravity.RIGHT);
            nicknameEdit.setGravity(Gravity.RIGHT);
            //隐藏薄弱学科选中布局，显示薄弱学科未选中布局
            weakSubjectsBeforeLayout.setVisibility(View.VISIBLE);
            weakSubjectsLayout.setVisibility(View.GONE);
            //让组件隐藏
            headIconView.setVisibility(View.GONE);
            schoolView.setVisibility(View.GONE);
            confirmText.setVisibility(View.GONE);
            // Clears any focus highlight so no row looks active in display mode.
            highlightLayout(-1);
            hometownLayout.setClickable(false);//所在地不可编辑
            schoolLayout.setClickable(false);//学校不可编辑
            headImage.setClickable(false);//头像不可编辑
            majorLayout.setVisibility(View.VISIBLE);
            genderLayout.setVisibility(View.VISIBLE);
            majorTwoLayout.setVisibility(View.GONE);
            genderTwoLayout.setVisibility(View.GONE);
            //展示模式下输入框不可编辑
            for (int i = 0; i < editTexts.length; i++) {
                editTexts[i].setEnabled(false);
            }
            warnText.setVisibility(View.GONE);
            for (int i = 0; i < views.length; i++) {
                views[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < icons.length; i++) {
                icons[i].setVisibility(View.GONE);
            }
            // Refreshes the weak-subject text and flags so the display box matches the current
            // ids.
            setupWeakSubjects();
            editMode = false;
        } else {
            topBarHelper = TopBarHelper.bind(this);
            topBarHelper.setRightTitleText(R.string.cancel);
            headArrow.setVisibility(View.VISIBLE);
            locationView.setVisibility(View.VISIBLE);//显示所在地输入框下方的横线
            schoolView.setVisibility(View.VISIBLE);//显示学校输入框下方的横线
            truenameArrow.setVisibility(View.VISIBLE);//显示真实姓名的右方的箭头
            headIconView.setVisibility(View.VISIBLE);
            //“所在地”、“所在学校”、“头像”文本和输入框右对齐
            ViewGroup.LayoutParams params = hometownText.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            hometownText.setLayoutParams(params);
            ViewGroup.LayoutParams params1 = schoolEdit.getLayoutParams();
            params1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            schoolEdit.setLayoutParams(params1);
            params = headIconLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            headIconLayout.setLayoutParams(params);
            //真实姓名和昵称左对齐
            truenameEdit.setGravity(Gravity.LEFT);
            nicknameEdit.setGravity(Gravity.LEFT);
            //显示薄弱学科选中布局，隐藏薄弱学科未选中布局
            weakSubjectsBeforeLayout.setVisibility(View.GONE);
            weakSubjectsLayout.setVisibility(View.VISIBLE);
            confirmText.setVisibility(View.VISIBLE);
            hometownLayout.setClickable(true);//所在地可编辑
            schoolLayout.setClickable(true);//学校可编辑
            headImage.setClickable(true);//头像可编辑
            warnText.setVisibility(View.VISIBLE);
            majorTwoLayout.setVisibility(View.VISIBLE);
            genderTwoLayout.setVisibility(View.VISIBLE);
            majorLayout.setVisibility(View.GONE);
            genderLayout.setVisibility(View.GONE);

            //编辑模式下输入框是可编辑的
            for (int i = 0; i < editTexts.length; i++) {
                editTexts[i].setEnabled(true);
            }
            for (int i = 0; i < icons.length; i++) {
                icons[i].setVisibility(View.VISIBLE);
            }
            // The grade list is reloaded each time, and the entry whose id equals the profile's
            // class code is selected and copied into majorId. If nothing matches, no entry is
            // selected and majorId keeps its earlier value, which validateForm then checks.
            majorList = EducationDataUtils.loadGrades(0);
            for (int i = 0; i < majorList.size(); i++) {
                if (majorList.get(i).getId().equals(userBean.getCalss())) {
                    majorList.get(i).setIstrue(true);
                    majorId = majorList.get(i).getId();
                } else {
                    majorList.get(i).setIstrue(false);
                }
            }
            majorGridView.setIsIntercept(false);
            majorAdapter = new CourseTypeAdapter(this, majorList, R.layout.item_create_course);
            majorGridView.setAdapter(majorAdapter);
            List<GenderBean> genderList = new ArrayList<>();
            // Male starts selected, but the loop below resets both flags from the profile's sex
            // value, e.g. "1" selects female and sets genderId to "1". A value matching neither id
            // leaves both unselected and genderId unchanged.
            GenderBean male = new GenderBean();
            male.setName(getResources().getString(R.string.boy));
            male.setId("0");
            male.setIstrue(true);
            GenderBean female = new GenderBean();
            female.setName(getResources().getString(R.string.girl));
            female.setId("1");
            female.setIstrue(false);
            genderList.add(male);
            genderList.add(female);

            for (int i = 0; i < genderList.size(); i++) {
                if (genderList.get(i).getId().equals(userBean.getSex())) {
                    genderList.get(i).setIstrue(true);
                    genderId = genderList.get(i).getId();
                } else {
                    genderList.get(i).setIstrue(false);
                }
            }
            genderGridView.setIsIntercept(false);
            genderAdapter = new GenderAdapter(this, genderList, R.layout.item_create_course);
            genderGridView.setAdapter(genderAdapter);
            setupWeakSubjects();
            schoolEdit.setEnabled(true);//学校可编辑
            editMode = true;
        }
    }

    @Override
    public void initData() {
        // Both flags come from the same "key" extra, which defaults to true. With true the screen
        // opens in display mode. With false it opens in edit mode and the top-bar back button is
        // hidden.
        editMode = getIntent().getBooleanExtra("key", true);
        isEditable = getIntent().getBooleanExtra("key", true);
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.student_information));
        if (!isEditable) {
            TopBarHelper.bind(this).setBackButtonVisibility(View.INVISIBLE);
        }
        TopBarHelper.bind(this).setRightTitleText(R.string.edit);
        // The right-title click reaches onClick as tv_title_right, where it toggles the mode.
        TopBarHelper.bind(this).setRightTitleClickListener(this);

        headIconLayout = (LinearLayout) findViewById(R.id.ly_headIcon);
        locationView = (View) findViewById(R.id.location_view);
        truenameArrow = (ImageView) findViewById(R.id.iv_truename);
        schoolView = (View) findViewById(R.id.school_view);
        headArrow = (ImageView) findViewById(R.id.iv_head_into);
        headIconView = findViewById(R.id.head_icon_view);
        headImage = (UserHeadImage) findViewById(R.id.ui_userHead);
        headImage.setOnClickListener(this);
        headBackground = (ImageView) findViewById(R.id.iv_headbg);
        List<CourseTypeBeans> courseTypeList = EducationDataUtils.buildTypeGroupsWithProjects();

        weakSubjectsGridView = (NoScrollGridView) findViewById(R.id.gv_weak_subjects);
        weakSubjectsIcon = (ImageView) findViewById(R.id.iv_weak_subjects);
        weakSubjectsEdit = (EditText) findViewById(R.id.et_weak_subjects);
        weakSubjectsGridView.setIsIntercept(false);
        // Weak subjects are offered from the third group returned by buildTypeGroupsWithProjects.
        weakCourseList = courseTypeList.get(2).getTypeBeans();
        // Maps each input to its row index in layouts, so focusing an input lights its row and
        // clears the others.
        View.OnFocusChangeListener focus = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                switch (v.getId()) {
                    case R.id.et_truename:
                        highlightLayout(0);
                        break;
                    case R.id.et_nickname:
                        highlightLayout(1);
                        break;
                    case R.id.et_hometown:
                        highlightLayout(2);
                        break;
                    case R.id.et_uni:
                        highlightLayout(3);
                        break;
                    case R.id.et_major:
                        highlightLayout(4);
                        break;
                    case R.id.et_gender:
                        highlightLayout(5);
                        break;
                    case R.id.et_selfintroduction:
                        highlightLayout(6);
                        break;
                    default:
                        break;
                }
            }
        };
        weakSubjectsLayout = (LinearLayout) findViewById(R.id.layout_weak_subjects);
        weakSubjectsBeforeLayout = (LinearLayout) findViewById(R.id.layout_weak_subjects_before);
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        nicknameEdit.setOnFocusChangeListener(focus);
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Past 30 characters the nickname is cut to its first 30 and the cursor is clamped
                // to the new end. For example, pasting up to 35 characters with the cursor at 35
                // leaves 30 characters with the cursor at 30. The setText call fires this watcher
                // again, but the length is then 30, so the branch is skipped and it does not loop.
                Editable editable = nicknameEdit.getText();
                int len = editable.length();

                if (len > 30) {
                    showToastMessage("亲，输入字数太多了哦~");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 30);
                    nicknameEdit.setText(newStr);
                    editable = nicknameEdit.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        truenameEdit = (EditText) findViewById(R.id.et_truename);
        truenameEdit.setOnFocusChangeListener(focus);
        truenameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same 30-character cap and cursor clamping for the real name.
                Editable editable = truenameEdit.getText();
                int len = editable.length();

                if (len > 30) {
                    showToastMessage("亲，输入字数太多了哦~");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 30);
                    truenameEdit.setText(newStr);
                    editable = truenameEdit.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        hometownText = (TextView) findViewById(R.id.et_hometown);
        schoolEdit = (EditText) findViewById(R.id.et_uni);
        schoolEdit.setOnFocusChangeListener(focus);
        majorEdit = (EditText) findViewById(R.id.et_major);
        majorEdit.setOnFocusChangeListener(focus);
        genderEdit = (EditText) findViewById(R.id.et_gender);
        genderEdit.setOnFocusChangeListener(focus);
        introduceEdit = (EditText) findViewById(R.id.et_selfintroduction);
        introduceEdit.setOnFocusChangeListener(focus);
        introduceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The introduction is capped the same way at 300 characters.
                Editable editable = introduceEdit.getText();
                int len = editable.length();
                if (len > 300) {
                    showToastMessage("亲，输入字数太多了哦~");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 300);
                    introduceEdit.setText(newStr);
                    editable = introduceEdit.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nicknameIcon = (ImageView) findViewById(R.id.iv_nickname);
        schoolIcon = (ImageView) findViewById(R.id.iv_school);
        majorIcon = (ImageView) findViewById(R.id.iv_major);
        locationIcon = (ImageView) findViewById(R.id.iv_location);
        hometownIcon = (ImageView) findViewById(R.id.iv_hometown);
        majorGridView = (NoScrollGridView) findViewById(R.id.gv__major);
        genderGridView = (NoScrollGridView) findViewById(R.id.gv_gender);
        nicknameLayout = (LinearLayout) findViewById(R.id.lay_nickname);
        truenameLayout = (LinearLayout) findViewById(R.id.lay_truename);
        schoolLayout = (LinearLayout) findViewById(R.id.lay_uni);
        schoolLayout.setOnClickListener(this);
        majorLayout = (LinearLayout) findViewById(R.id.lay_major);
        genderLayout = (LinearLayout) findViewById(R.id.lay_gender);
        genderLayout.setOnClickListener(this);
        hometownLayout = (LinearLayout) findViewById(R.id.lay_hometown);
        hometownLayout.setOnClickListener(this);
        introduceLayout = (LinearLayout) findViewById(R.id.lay_selfintroduction);
        majorTwoLayout = (LinearLayout) findViewById(R.id.lay_majortwo);
        genderTwoLayout = (LinearLayout) findViewById(R.id.lay_gendertwo);
        firstView = (View) findViewById(R.id.view_first);
        secondView = (View) findViewById(R.id.view_second);
        thirdView = (View) findViewById(R.id.view_third);
        fourthView = (View) findViewById(R.id.view_forth);
        fifthView = (View) findViewById(R.id.view_fifth);
        sixthView = (View) findViewById(R.id.view_sixth);
        seventhView = (View) findViewById(R.id.view_seventh);
        warnText = (TextView) findViewById(R.id.tv_warn);
        editTexts = new EditText[]{
                nicknameEdit,
                truenameEdit,
                majorEdit,
                genderEdit,
                introduceEdit,
        };
        // Icons and divider views are shown and hidden as groups by setEditMode.
        icons = new ImageView[]{nicknameIcon, schoolIcon, hometownIcon, majorIcon, locationIcon};
        views = new View[]{firstView, secondView, thirdView, fourthView, fifthView, sixthView, seventhView};
        // Order must match the indexes passed to highlightLayout by the focus listener and the
        // school row click.
        layouts = new LinearLayout[]{truenameLayout, nicknameLayout, hometownLayout, schoolLayout, majorTwoLayout, genderTwoLayout, introduceLayout};
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(this);
        // Gives the first focus to this view rather than to an input, so no row starts
        // highlighted.
        findViewById(R.id.view_getfocuable).requestFocus();

        picSourcePanel = (RelativeLayout) findViewById(R.id.selectPicSourcePanel);

        photoText = (TextView) findViewById(R.id.tv_photo);
        photoText.setOnClickListener(this);
        albumText = (TextView) findViewById(R.id.tv_album);
        albumText.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);

        // A default path is set here as well as in takePhoto, so crop and upload have a path for
        // an album pick too.
        photoPath = ImageFileHelper.getDefaultImagePath();
        imageLoader = ImageManager.getInstance();
        // A literal "null" extra counts as no weak subjects.
        weakSubjectsExtra = getIntent().getStringExtra("weaksubjects");
        if (weakSubjectsExtra != null) {
            if (!weakSubjectsExtra.equals("null")) {
                weakCourseIds = weakSubjectsExtra.split(",");
            }
        }

        // The activity receives the granted, auto-granted and denied callbacks below.
        permissionHelper = new PermissionRequester(this, this);
    }

    /**
     * A granted camera permission leads straight to taking the photo.
     */
    @Override
    public void onPermissionGranted(String permission) {
        takePhoto();
    }

    @Override
    public void initListener() {
        // Creates the presenter, starts the profile load and sets the starting mode from editMode;
        // the loaded profile arrives later through showPersonInfo.
        presenter = new PersonInfoPresenter(getApplicationContext(), this);
        presenter.loadPersonInfo();
        setEditMode(editMode);
    }


    /**
     * Permission that was already held is handled the same as a fresh grant.
     */
    @Override
    public void onPermissionAutoGranted(String permission) {
        takePhoto();
    }

    /**
     * After a save, the input shows the chosen grade's dictionary value, and setEditMode(editMode)
     * switches from edit mode back to display mode. isEditable is then set to true, so the back
     * button is made visible.
     */
    @Override
    public void showSaveSuccess() {
        if (majorId != null) {
            majorEdit.setText(DictInfo.getDictInfoVal(majorId));
        }
        setEditMode(editMode);
        isEditable = true;
        if (!isEditable) {
            TopBarHelper.bind(this).setBackButtonVisibility(View.INVISIBLE);
        } else {
            TopBarHelper.bind(this).setBackButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * A refusal opens the same settings dialog used when the camera cannot be opened.
     */
    @Override
    public void onPermissionDenied(String permission) {
        showPermissionDialog();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes here are 1001 for camera capture, 1002 for album pick, 1004 for crop and
        // 1005 for the school result. A capture or pick goes to cropImage, and a crop that returns
        // data uploads the file at photoPath.
        if (requestCode == 1001 && resultCode == RESULT_OK) {//照相
            Uri uri = Uri.fromFile(new File(photoPath));

            cropImage(uri);

        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {//选择相册
            Uri originalImageUri = data.getData();
            cropImage(originalImageUri);
        } else if (requestCode == 1004 && data != null) {//裁剪
            presenter.uploadImage(photoPath, pickType);
        } else if (requestCode == 1005 && data != null) {
            userBean.setSchool(data.getStringExtra("schoolName"));
            schoolEdit.setText(data.getStringExtra("schoolName"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When editMode is true the right title reads cancel. The inputs are reloaded from
            // userBean to drop unsaved text, and then setEditMode switches back to display mode.
            case R.id.tv_title_right://编辑/取消
                if (null != userBean) {
                    if (editMode) {
                        showPersonInfo(userBean);
                    }
                }
                setEditMode(editMode);
                break;
            case R.id.iv_back://修改头像
                // Marks an avatar change started from iv_back; the panel offers camera, album or
                // cancel.
                pickType = 2;
                picSourcePanel.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_new_back:
                // Broadcasts the "personaldetail" action and then closes the screen.
                Intent intent = new Intent();
                intent.setAction("personaldetail");
                sendBroadcast(intent);
                finish();
                break;
            case R.id.tv_confirm://提交
                // Runs only when validateForm reports no error.
                if (!validateForm()) {
                    String name = truenameEdit.getText().toString().trim();
                    String nickname = nicknameEdit.getText().toString().trim();
                    String hometown = hometownText.getText().toString();
                    String introduction = introduceEdit.getText().toString().trim();

                    userBean.setName(name);
                    userBean.setNickName(nickname);
                    userBean.setCalss(majorId);
                    userBean.setSex(genderId);
                    userBean.setIntroduce(introduction);
                    // Rewrites the introduction input with its trimmed text.
                    introduceEdit.setText("");
                    introduceEdit.setText(introduction);
                    userBean.setPpResId(uploadedImageId);
                    // Collects the ids of selected weak-subject items into a comma string, e.g.
                    // selected ids 3 and 7 give "3,7". With none selected the string is empty, and
                    // splitting it yields one empty element.
                    List<CourseTypeBean> weakCourseList1 = weakCourseAdapter.getItems();
                    String weakCourseIds = "";
                    for (int i = 0; i < weakCourseList1.size(); i++) {
                        if (weakCourseList1.get(i).istrue()) {
                            if (TextUtils.isEmpty(weakCourseIds)) {
                                weakCourseIds += weakCourseList1.get(i).getId();
                            } else {
                                weakCourseIds += "," + weakCourseList1.get(i).getId();
                            }
                        }
                    }
                    this.weakCourseIds = weakCourseIds.split(",");
                    userBean.setWeakCourse(weakCourseIds);
                    // An empty school shows a toast and leaves the bean's earlier school value;
                    // the save itself depends only on the hometown text below.
                    if (TextUtils.isEmpty(schoolEdit.getText())){
                        showToastMessage("学校不能为空");
                    } else {
                        userBean.setSchool("" + schoolEdit.getText());
                    }
                    if (!TextUtils.isEmpty(hometown)) {
                        presenter.savePersonInfo(userBean);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.address_no_null), Toast.LENGTH_SHORT).show();
                    }
                    // The avatar id is sent again after the save whenever an upload has happened
                    // on this screen.
                    if (!TextUtils.isEmpty(uploadedImageId)) {
                        presenter.updateAvatar(uploadedImageId);
                    }
                }
                break;
            case R.id.ui_userHead://修改头像
                // Marks an avatar change started from the head image itself.
                pickType = 0;
                picSourcePanel.setVisibility(View.VISIBLE);
                break;
            case R.id.lay_hometown://所在地
                // Opens the hometown search with type 0 and the current bean; the choice comes
                // back through the "getbean" broadcast handled by areaReceiver, not as an activity
                // result.
                Intent intentArea = new Intent(this, SearchHomeTownActivity.class);
                intentArea.putExtra("type", 0);
                intentArea.putExtra("bean", userBean);
                startActivity(intentArea);
                break;
            case R.id.lay_uni:
                // Tapping the school row lights it as index 3 and enables its input.
                highlightLayout(3);
                schoolEdit.setEnabled(true);//学校可编辑
                break;
            case R.id.tv_photo:
                // Requests the camera permission with code 0; the outcome arrives in
                // onPermissionGranted, onPermissionAutoGranted or onPermissionDenied.
                permissionHelper.requestPermission(Manifest.permission.CAMERA, 0);
                break;
            case R.id.tv_album:
                picSourcePanel.setVisibility(View.GONE);
                // The picked image comes back under request code 1002 and is then cropped.
                Intent getAlbum = new Intent(Intent.ACTION_PICK);
                getAlbum.setType("image/*");
                startActivityForResult(getAlbum, 1002);
                break;
            case R.id.tv_cancel:
                picSourcePanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered and the field set to null, so a later pass skips it.
        if (areaReceiver != null) {
            Logger.logInfo("");
            unregisterReceiver(areaReceiver);
            areaReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With isEditable, Back first closes the picture panel if it is open and otherwise
        // finishes the screen. When isEditable is false, every key, Back included, is reported as
        // handled, so Back cannot leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEditable) {
            boolean ret = true;
            if (picSourcePanel.getVisibility() == View.VISIBLE) {
                picSourcePanel.setVisibility(View.GONE);
            } else {
                finish();
                ret = super.onKeyDown(keyCode, event);
            }
            return ret;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to PermissionRequester, which dispatches it to the permission
        // callbacks above.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerAreaReceiver();
    }


    class GenderAdapter extends BaseListAdapter<GenderBean> {
        public GenderAdapter(Context context, List<GenderBean> list, int defaultResId) {
            super(context, list, defaultResId);
        }

        @Override
        public void bindView(final int position, ViewHolder holder, GenderBean genderBean) {
            String city_cn = genderBean.getName();
            if (!TextUtils.isEmpty(city_cn)) {
                holder.setText(R.id.tv_item, city_cn);
            }

            if (genderBean.istrue()) {
                holder.findView(R.id.iv_item).setBackgroundResource(R.drawable.register_circle_pressed);
            } else {
                holder.findView(R.id.iv_item).setBackgroundResource(R.drawable.register_circle_normal);
            }

            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            ((GenderBean) items.get(i)).setIstrue(true);
                            genderId = ((GenderBean) items.get(i)).getId();
                        } else {
                            ((GenderBean) items.get(i)).setIstrue(false);
                        }
                    }
                    GenderAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * 年级选择适配器
     */
    class CourseTypeAdapter extends BaseListAdapter<CourseTypeBean> {

        public CourseTypeAdapter(Context context, List<CourseTypeBean> list, int defaultResId) {
            super(context, list, defaultResId);
        }

        @Override
        public void bindView(final int position, ViewHolder holder, CourseTypeBean courseTypeBean) {
            String city_cn = courseTypeBean.getName();
            if (!TextUtils.isEmpty(city_cn)) {
                holder.setText(R.id.tv_item, city_cn);
            }

            if (courseTypeBean.istrue()) {
                holder.findView(R.id.iv_item).setBackgroundResource(R.drawable.register_circle_pressed);
            } else {
                holder.findView(R.id.iv_item).setBackgroundResource(R.drawable.register_circle_normal);
            }

            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            ((CourseTypeBean) items.get(i)).setIstrue(true);
                            majorId = ((CourseTypeBean) items.get(i)).getId();
                        } else {
                            ((CourseTypeBean) items.get(i)).setIstrue(false);
                        }
                    }
                    CourseTypeAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
