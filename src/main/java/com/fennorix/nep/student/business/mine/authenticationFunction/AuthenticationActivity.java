/*
 * Collects and submits a student's authentication profile: nickname, real name, university, major,
 * hometown, three school names, a head image and two student-card images. initData chooses a
 * locked (view) or editable form, and fillData, an AuthenticationView callback, fills the inputs
 * from an AuthenticationBean. showImage and updateStuImage keep bean's comma-separated card-image
 * list in step with what is displayed. Picking an image runs the camera or album, then the system
 * crop into tmpImagePath, then presenter.uploadImage with pickTarget. School picks come back
 * through onActivityResult, the hometown through a "getbean" broadcast, and confirm validates,
 * copies the fields into bean and submits it.
 */
package com.fennorix.nep.student.business.mine.authenticationFunction;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.BitmapHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AuthenticationBean;
import com.fennorix.nep.student.business.mine.searchHomeTownFunction.SearchHomeTownActivity;
import com.fennorix.nep.student.business.mine.searchSchoolFunction.SearchSchoolActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AuthenticationActivity extends BaseActivity implements AuthenticationView{

    //是否为查看模式
    private boolean isShowMode;
    //显示学生头像
    private UserHeadImage userHead;
    //学生头像背景
    private ImageView headBg;
    //上传的新头像ImageId
    private String uploadedImgId;
    //标题栏右按钮
    private TextView titleRightButton;
    //本地广播管理器
    private LocalBroadcastManager broadcastManager;
    //学生证正面
    private ImageView frontImage;
    //学生证反面
    private ImageView backImage;
    /**
     * Request codes for the image flow; the three school pickers use the literal codes 1005, 1006
     * and 1007, and onClick and onActivityResult must agree on all of them.
     */
    private static final int TAKE_A_PICTURE = 1001;//拍照
    private static final int ALBUM = 1002;//相册
    private static final int CROP = 1004;//照片处理
    //判断是否是从学生认证界面过来
    private boolean isAuthFlow;
    /**
     * Read from the "userid" intent extra in initViews and passed to every query, submit and
     * head-image update.
     */
    private String userId; // 用户ID
    private IntentFilter receiverFilter;
    private MyBroadcastReciver receiver;

    private EditText userNameInput; // 用户昵称输入框
    private EditText nickNameInput;//昵称
    private EditText trueNameInput;//姓名
    private EditText uniInput;//学校
    private EditText majorInput;//专业
    private EditText highSchoolInput;//高中
    private EditText middleSchoolInput;//初中
    private EditText primarySchoolInput;//小学
    TextView hometownText;

    private String nickNameValue;//昵称
    private String trueNameValue;//姓名
    private String uniValue;//学校
    private String majorValue;//专业
    private String highSchoolValue;//高中
    private String middleSchoolValue;//初中
    private String primarySchoolValue;//小学
    private String hometownValue; // 家乡

    private LinearLayout nickNameLayout;//昵称
    private LinearLayout trueNameLayout;//姓名
    private LinearLayout uniLayout;//学校
    private LinearLayout majorLayout;//专业
    private LinearLayout highSchoolLayout;//高中
    private LinearLayout middleSchoolLayout;//初中
    private LinearLayout primarySchoolLayout;//小学
    private LinearLayout hometownLayout;//家乡

    private ImageView nickNameIcon;//昵称的箭头
    private ImageView trueNameIcon;//姓名的箭头
    private ImageView uniIcon;//学校的箭头
    private ImageView majorIcon;//专业的箭头
    private ImageView hometownIcon;//家乡的箭头
    private ImageView highSchoolIcon;//高中的箭头
    private ImageView middleSchoolIcon;//初中的箭头
    private ImageView primarySchoolIcon;//小学的箭头
    private ImageView photoImage;//学生头像的箭头

    /**
     * Built in initViews so that setEditMode can enable or hide each group in one loop instead of
     * touching every view by name.
     */
    private EditText[] editTexts = null;
    private ImageView[] iconViews = null;
    private View[] views = null;
    private LinearLayout[] tabLayouts = null;

    /**
     * The object that is edited and finally submitted; fillData replaces it with the bean it
     * receives, and the hometown receiver writes area fields into it.
     */
    AuthenticationBean bean = new AuthenticationBean();//普通数据实体对象
    /**
     * Holds the object last passed to fillData; the title-bar toggle points bean back at it before
     * refilling the form.
     */
    private AuthenticationBean originalBean ;// 缓存最初的用户数据

    private View firstView;
    private View secondView;
    private View thirdView;
    private View fourthView;
    private View fifthView;
    private View sixthView;
    private View seventhView;

    private TextView confirmButton;
    private AuthenticationPresenter presenter;

    private ImageService imageLoader;

    /**
     * Toggle state for the title-bar button; its current value is passed to setEditMode before it
     * is flipped, so it starts false and the first tap unlocks the form.
     */
    private boolean editMode = false;
    /**
     * Which image the next pick is for: 0 head, 1 card front, 2 card back, the same codes
     * showImage takes as its type.
     */
    private int pickTarget = 0;
    private RelativeLayout picSourcePanel;
    private TextView photoButton;
    private TextView albumButton;
    private TextView cancelButton;
    /**
     * One file path shared by the camera output, the crop output and the upload, so only one pick
     * can be in progress at a time.
     */
    private String tmpImagePath = null;
    private boolean loaded = false;
    /**
     * Guards initViews so the "getbean" receiver is registered only once even if initViews runs
     * again.
     */
    private boolean receiverRegistered = false;

    /**
     * Passing -1 paints every row white; an index highlights that row in tabLayouts order (4
     * hometown, 5 high, 6 middle, 7 primary). An index outside 0..7 matches no row, so all rows
     * end up white.
     */
    private void selectTab(int selected) {
        if (selected == -1) {//全部设为白色背景
            for (int i = 0; i < tabLayouts.length; i++) {
                tabLayouts[i].setBackgroundColor(getResources().getColor(R.color.white));
            }
        } else {//选择背景
            for (int i = 0; i < tabLayouts.length; i++) {
                if (selected == i) {
                    tabLayouts[i].setBackgroundResource(R.drawable.edit_login_pressed);
                } else {
                    tabLayouts[i].setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        }
    }


    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void cropImage(Uri uri) {

        // Shrinks the file at tmpImagePath in place to fit 712x960 at quality 85; it works on that
        // file, not on the uri that is then handed to the crop.
        BitmapHelper.compressAndSave(new File(tmpImagePath), tmpImagePath, 712.0F, 960.0F, 85);
        // 调用系统裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // With return-data false the crop writes its result to the "output" file, tmpImagePath,
        // rather than returning a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", Uri.fromFile(new File(tmpImagePath)));
        intent.putExtra("scale", true); // 去黑边
        startActivityForResult(intent, CROP);
    }

    @Override
    public void initView() {
        initLayout();
        initViews();
    }

    @Override
    public void initListener() {
    }

    //初始化当前的Activity
    public void initLayout() {
        setContentView(R.layout.activity_authentication);
    }

    /**
     * 填充数据
     */
    @Override
    public void fillData(AuthenticationBean bean) {
        // Both fields end up referring to the object passed in, so later edits to bean also show
        // through originalBean.
        this.bean = bean;
        this.originalBean = bean;
        String nickName = bean.getNickName();//昵称
        // Empty values are skipped, so fields that already hold text keep it rather than being
        // cleared.
        if (!TextUtils.isEmpty(nickName)) {
            nickNameInput.setText(nickName);
            userNameInput.setText(nickName);
        }
        String truename = bean.getName();
        if (!TextUtils.isEmpty(truename)) {
            trueNameInput.setText(truename);
        }
        String uni = bean.getSchool();
        if (!TextUtils.isEmpty(uni)) {
            uniInput.setText(uni);
        }
        String major = bean.getMajor();
        if (!TextUtils.isEmpty(major)) {
            majorInput.setText(major);
        }
        String hometown = bean.getAreaName();
        if (!TextUtils.isEmpty(hometown)) {
            hometownText.setText(hometown);
        }
        String highSchool = bean.getHighSchoolName();
        if (!TextUtils.isEmpty(highSchool)) {
            highSchoolInput.setText(highSchool);
        }
        String middleSchool = bean.getMiddleSchoolName();
        if (!TextUtils.isEmpty(middleSchool)) {
            middleSchoolInput.setText(middleSchool);
        }
        String primarySchool = bean.getPrimarySchoolName();
        if (!TextUtils.isEmpty(primarySchool)) {
            primarySchoolInput.setText(primarySchool);
        }
        // Showing the head image also records its id in uploadedImgId, so confirm later sends
        // updateHeadImage even when the head was not changed.
        String imgResID = bean.getPpResId();//imgId
        if (!TextUtils.isEmpty(imgResID)) {
            showImage(imgResID, 0);
        }
        String[] stuImg = null;
        String photoImg = bean.getStuImg();// 学生证图片ID，以逗号分隔
        // A null list leaves stuImg null; an empty string splits to one blank element, which the
        // next check also treats as no images.
        if (photoImg != null) {
            stuImg = photoImg.split(",");
        }
        if (stuImg == null || stuImg.length == 0 || TextUtil.isAnyBlank(new String[]{stuImg[0]})) {
        } else if (stuImg.length == 1) {//只有一张图片
            showImage(stuImg[0], 1);
            // Set after showImage because showImage type 1 always makes backImage visible; with
            // one card image this line hides the back again.
            frontImage.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
        } else if (stuImg.length == 2) {//两张图片
            // showImage 1 and 2 rewrite bean's list through updateStuImage with the same ids, so
            // "a,b" stays "a,b".
            showImage(stuImg[0], 1);
            showImage(stuImg[1], 2);
            frontImage.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置图片
     */
    @Override
    public void showImage(String imgId, int type) {
        // Each case builds a request url carrying only imgId and loads it into the matching view;
        // cases 1 and 2 also patch bean's card-image list so it matches the displayed images.
        Map<String, String> options = null;
        switch (type) {
            case 0:
                options = new HashMap<String, String>();
                options.put("imgId", imgId);
                imageLoader.display(userHead, ApiRequestHelper.buildRequestUrl("", options));
                // Remembered for the confirm button, which sends this id as the new head image.
                uploadedImgId = imgId;
                userHead.refresh();
                break;
            case 1:
                options = new HashMap<String, String>();
                options.put("imgId", imgId);
                imageLoader.display(frontImage, ApiRequestHelper.buildRequestUrl("", options));
                // After a front image exists the back slot is shown so the user can fill it next.
                backImage.setVisibility(View.VISIBLE);//设置反面显示
                updateStuImage(imgId, 1);
                break;
            case 2:
                options = new HashMap<String, String>();
                options.put("imgId", imgId);
                imageLoader.display(backImage, ApiRequestHelper.buildRequestUrl("", options));
                updateStuImage(imgId, 2);
                break;

        }

    }

    /**
     * set edit mode
     *
     * @param edit
     */
    public void setEditMode(boolean edit) {
        // True locks the form: the title button reads "edit", confirm is hidden, rows are white,
        // picker rows and images stop taking clicks, inputs are disabled and arrows and separators
        // are hidden.
        if (edit) {//显示
            titleRightButton.setText(getResources().getString(R.string.edit));
            confirmButton.setVisibility(View.GONE);
            selectTab(-1);
            highSchoolLayout.setClickable(false);
            middleSchoolLayout.setClickable(false);
            primarySchoolLayout.setClickable(false);
            hometownLayout.setClickable(false);
            this.frontImage.setClickable(false);
            this.backImage.setClickable(false);
            this.userHead.setClickable(false);
            for (int i = 0; i < editTexts.length; i++) {
                editTexts[i].setEnabled(false);
            }
            for (int i = 0; i < iconViews.length; i++) {
                iconViews[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < views.length; i++) {
                views[i].setVisibility(View.GONE);
            }
            // Each switch back to the locked state reloads the saved profile, so the server data
            // replaces the displayed values.
            presenter.queryAuthentication(userId);
                /*请求服务器
                 *根据服务器传回来的数据，设置相应的状态，背景，图片
			     */
        } else {//编辑,可以设置为点击状态，注意颜色的变化
            titleRightButton.setText(getResources().getString(R.string.cancel));
            confirmButton.setVisibility(View.VISIBLE);
            // Unlocking highlights the first row (nickname) and shows every arrow and separator
            // again.
            selectTab(0);
            highSchoolLayout.setClickable(true);
            middleSchoolLayout.setClickable(true);
            primarySchoolLayout.setClickable(true);
            hometownLayout.setClickable(true);
            this.frontImage.setClickable(true);
            this.backImage.setClickable(true);
            this.userHead.setClickable(true);
            for (int i = 0; i < editTexts.length; i++) {
                editTexts[i].setEnabled(true);
            }
            for (int i = 0; i < iconViews.length; i++) {
                iconViews[i].setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < views.length; i++) {
                views[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化执行对象
     */
    public void initViews() {
        // Reads the intent extras, registers the hometown receiver, binds every view and click
        // listener, groups views for setEditMode and selectTab, and prepares the temp image path
        // and loader; initView runs it after setContentView, so the layout ids resolve.
        userId = getIntent().getStringExtra("userid");
        bean.setUserId(userId);
        isShowMode = getIntent().getBooleanExtra("isshow", false);
        isAuthFlow = getIntent().getBooleanExtra("isAuth", false);
        if (!receiverRegistered) {
            receiverFilter = new IntentFilter();
            receiverFilter.addAction("getbean");
            receiver = new MyBroadcastReciver(this);
            // A context-wide receiver for the "getbean" action; the hometown search result reaches
            // the form only through it.
            registerReceiver(receiver, receiverFilter);
            receiverRegistered = true;
        }

        TopBarHelper.bind(this).setBackButtonVisibility(View.GONE);
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.authentication_apply));
        TopBarHelper.bind(this).setRightButtonVisibility(View.VISIBLE);
        titleRightButton = (TextView) findViewById(R.id.tv_title_right);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        userHead = (UserHeadImage) findViewById(R.id.ui_userHead);
        userHead.setOnClickListener(this);
        headBg = (ImageView) findViewById(R.id.iv_headbg);

        frontImage = (ImageView) findViewById(R.id.iv_front);
        frontImage.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(this);
        userNameInput = (EditText) findViewById(R.id.et_userName);

        OnFocusChangeListener focusChangeListener = new InputFocusChangeListener(this);//焦点改变监听事件
        nickNameInput = (EditText) findViewById(R.id.et_nickname);
        nickNameInput.setOnFocusChangeListener(focusChangeListener);
        trueNameInput = (EditText) findViewById(R.id.et_truename);
        trueNameInput.setOnFocusChangeListener(focusChangeListener);
        uniInput = (EditText) findViewById(R.id.et_uni);
        uniInput.setOnFocusChangeListener(focusChangeListener);

        majorInput = (EditText) findViewById(R.id.et_major);
        majorInput.setOnFocusChangeListener(focusChangeListener);
        highSchoolInput = (EditText) findViewById(R.id.et_highschool);
        middleSchoolInput = (EditText) findViewById(R.id.et_middleschool);
        primarySchoolInput = (EditText) findViewById(R.id.et_primaryschool);
        hometownText = (TextView) findViewById(R.id.et_hometown);
        nickNameIcon = (ImageView) findViewById(R.id.iv_nickname);
        trueNameIcon = (ImageView) findViewById(R.id.iv_truename);
        uniIcon = (ImageView) findViewById(R.id.iv_uni);
        majorIcon = (ImageView) findViewById(R.id.iv_major);
        hometownIcon = (ImageView) findViewById(R.id.iv_hometown);
        highSchoolIcon = (ImageView) findViewById(R.id.iv_highschool);
        middleSchoolIcon = (ImageView) findViewById(R.id.iv_middleschool);
        primarySchoolIcon = (ImageView) findViewById(R.id.iv_primaryschool);
        photoImage = (ImageView) findViewById(R.id.iv_photo);

        nickNameLayout = (LinearLayout) findViewById(R.id.lay_nickname);
        trueNameLayout = (LinearLayout) findViewById(R.id.lay_truename);
        uniLayout = (LinearLayout) findViewById(R.id.lay_uni);
        majorLayout = (LinearLayout) findViewById(R.id.lay_major);
        highSchoolLayout = (LinearLayout) findViewById(R.id.lay_highschool);
        highSchoolLayout.setOnClickListener(this);
        middleSchoolLayout = (LinearLayout) findViewById(R.id.lay_middleschool);
        middleSchoolLayout.setOnClickListener(this);
        primarySchoolLayout = (LinearLayout) findViewById(R.id.lay_primaryschool);
        primarySchoolLayout.setOnClickListener(this);
        hometownLayout = (LinearLayout) findViewById(R.id.lay_hometown);
        hometownLayout.setOnClickListener(this);

        firstView = findViewById(R.id.view_first);
        secondView = findViewById(R.id.view_second);
        thirdView = findViewById(R.id.view_third);
        fourthView = findViewById(R.id.view_forth);
        fifthView = findViewById(R.id.view_fifth);
        sixthView = findViewById(R.id.view_sixth);
        seventhView = findViewById(R.id.view_five);

        // Only these five inputs are toggled; the school and hometown texts are filled from
        // pickers rather than typed.
        editTexts = new EditText[]{userNameInput, nickNameInput, trueNameInput, uniInput, majorInput};
        iconViews = new ImageView[]{nickNameIcon, trueNameIcon, uniIcon, majorIcon, hometownIcon, highSchoolIcon, middleSchoolIcon, primarySchoolIcon, photoImage,};
        views = new View[]{firstView, secondView, thirdView, fourthView, fifthView, sixthView, seventhView};
        // Order fixes the indices onClick passes to selectTab: 4 hometown, 5 high school, 6 middle
        // school, 7 primary school.
        tabLayouts = new LinearLayout[]{
                nickNameLayout, trueNameLayout, uniLayout, majorLayout,
                hometownLayout, highSchoolLayout, middleSchoolLayout,
                primarySchoolLayout
        };


        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        // Gives focus to a placeholder view so no input starts focused.
        findViewById(R.id.view_getfocuable).requestFocus();
        //选择图片来源
        picSourcePanel = (RelativeLayout) findViewById(R.id.selectPicSourcePanel);
        photoButton = (TextView) findViewById(R.id.tv_photo);
        photoButton.setOnClickListener(this);
        albumButton = (TextView) findViewById(R.id.tv_album);
        albumButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        tmpImagePath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
        imageLoader = ImageManager.getInstance();
    }

    /**
     * Replaces one slot of bean's comma-separated card-image list, index 1 front or 2 back. With
     * "a" stored, a new front "b" gives "b" and a new back "b" gives "a,b". With "a,b" stored, a
     * new back "c" gives "a,c".
     */
    public void updateStuImage(String imgId, int index) {
        String[] imgs = null;
        String image = bean.getStuImg();
        if (image != null) {
            imgs = image.split(",");
        }
        // An empty string splits to [""], so it counts as no images and the id becomes the whole
        // list.
        if (imgs == null || imgs.length == 0 || "".equals(imgs[0])) {//原来没有图片
            bean.setStuImg(imgId);
        } else if (imgs.length == 1) {//原来只有一张图片
            // With one image stored, a front replaces it and a back is appended after it.
            bean.setStuImg(index == 1 ? imgId : bean.getStuImg() + "," + imgId);
        } else if (imgs.length == 2) {//原来有两张图片/更新第一张或更新第二章
            if (index == 1) {
                bean.setStuImg(imgId + "," + imgs[1]);
            } else if (index == 2) {
                bean.setStuImg(imgs[0] + "," + imgId);
            }
        } else if (imgs.length > 2) {//重新设置两张图片的时候
            // More than two ids clears the list, so the user must set both images again.
            bean.setStuImg("");
        } else {
            bean.setStuImg(imgId);
        }
    }

    @Override
    public void initData() {
        // In view mode the form starts locked and the title button toggles editing; otherwise the
        // form is editable at once and the button is hidden.
        presenter = new AuthenticationPresenter(this, this);
        if (isShowMode) {//查看模式

            titleRightButton.setVisibility(View.VISIBLE);
            titleRightButton.setText(getResources().getString(R.string.edit));
            titleRightButton.setOnClickListener(this);
            this.setEditMode(true);//设置查看状态
            presenter.queryAuthentication(userId);//查询userid的个人信息
        } else {//可编辑状态
            titleRightButton.setVisibility(View.GONE);
            this.setEditMode(false);

        }

    }

    //输入框非空验证
    public Boolean validateInput() {
        // Checks fields in a fixed order and toasts only the first failure. It also stores the
        // trimmed values in the *Value fields that the confirm button copies into bean, so it must
        // run before those copies.
        Boolean isOk = true;
        nickNameValue = nickNameInput.getText().toString().trim();
        trueNameValue = trueNameInput.getText().toString().trim();
        uniValue = uniInput.getText().toString().trim();
        majorValue = majorInput.getText().toString().trim();

        highSchoolValue = highSchoolInput.getText().toString().trim();
        middleSchoolValue = middleSchoolInput.getText().toString().trim();
        primarySchoolValue = middleSchoolInput.getText().toString().trim();
        hometownValue = hometownText.getText().toString().trim();

        String highName = highSchoolInput.getText().toString().trim();
        String middleName = middleSchoolInput.getText().toString().trim();
        String primaryName = primarySchoolInput.getText().toString().trim();

        if (TextUtils.isEmpty(nickNameValue)) {
            Toast.makeText(this, R.string.nickname_cannot_be_empty, Toast.LENGTH_SHORT).show();
            isOk = false;
        } else if (TextUtils.isEmpty(trueNameValue)) {

            Toast.makeText(this, R.string.name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            isOk = false;
        } else if (TextUtils.isEmpty(uniValue)) {

            Toast.makeText(this, R.string.uni_cannot_be_empty, Toast.LENGTH_SHORT).show();
            isOk = false;
        } else if (TextUtils.isEmpty(majorValue)) {

            Toast.makeText(this, R.string.magor_cannot_be_empty, Toast.LENGTH_SHORT).show();
            isOk = false;
        } else if (TextUtils.isEmpty(hometownValue)) {//家乡不能为空

            Toast.makeText(this, R.string.hometown_cannot_be_empty, Toast.LENGTH_SHORT).show();
            isOk = false;
        } else {//图片不能为空，只能是两张图片
            // The card list must split into exactly two ids; the school-name checks run only after
            // it passes.
            String stuImages = bean.getStuImg();//不能为空
            if (stuImages != null) {
                String[] imagess = stuImages.split(",");
                // Split drops trailing empty strings, so a list such as "," yields length 0 and
                // gets the upload prompt, while "" yields length 1 and gets the two-images prompt.
                if (imagess.length == 0) {

                    Toast.makeText(this, R.string.upload__two_image, Toast.LENGTH_SHORT).show();
                    isOk = false;
                } else if (imagess.length != 2) {

                    Toast.makeText(this, R.string.only_two_image, Toast.LENGTH_SHORT).show();
                    isOk = false;
                } else if (TextUtils.isEmpty(highName)) {//高中是必填项，非空验证

                    Toast.makeText(this, R.string.high_school_no_null, Toast.LENGTH_SHORT).show();
                    isOk = false;
                } else if (TextUtils.isEmpty(middleName)) {//初中是必填项，非空验证

                    Toast.makeText(this, R.string.mill_school_no_null, Toast.LENGTH_SHORT).show();
                    isOk = false;
                } else if (TextUtils.isEmpty(primaryName)) {//小学是必填项，非空验证

                    Toast.makeText(this, R.string.primary_school_no_null, Toast.LENGTH_SHORT).show();
                    isOk = false;
                }


            } else {

                Toast.makeText(this, R.string.upload__two_image, Toast.LENGTH_SHORT).show();
                isOk = false;
            }

        }

        return isOk;

    }

    //提交成功的回调
    @Override
    public void onSubmitSuccess() {
        // Only when opened from the authentication flow does it announce the change, both
        // context-wide as "change" with Tag "0" and through the local manager; the screen closes
        // in every case.
        if (isAuthFlow) {
            Intent intent = new Intent();
            intent.setAction("change");
            intent.putExtra("Tag", "0");
            this.sendBroadcast(intent);
            broadcastManager.sendBroadcast(new Intent("android.intent.action_CHANGE_AUTHENTICATION"));
        }
        finish();
    }

    /**
     * activity call back
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera writes straight to tmpImagePath through EXTRA_OUTPUT, so the crop starts from
        // that file and the result intent is not read.
        if (requestCode == TAKE_A_PICTURE && resultCode == Activity.RESULT_OK) {//拍照
            cropImage(Uri.fromFile(new File(tmpImagePath)));

        } else if (requestCode == ALBUM && resultCode == Activity.RESULT_OK && data != null) {//打开相册
            /**
             * 获取图片路径
             */
            cropImage(data.getData());

        } else if (requestCode == CROP && data != null) {//图片处理
            // Uploads the cropped file at tmpImagePath for the slot chosen in pickTarget.
            presenter.uploadImage(tmpImagePath, pickTarget);
        } else if (requestCode == 1005 && data != null) {//高中数据设置
            bean.setHighSchoolID(data.getStringExtra("schoolId"));
            bean.setHighSchoolName(data.getStringExtra("schoolName"));
            highSchoolInput.setText(data.getStringExtra("schoolName"));
        } else if (requestCode == 1006 && data != null) {//初中数据设置
            bean.setMiddleSchoolID(data.getStringExtra("schoolId"));
            bean.setMiddleSchoolName(data.getStringExtra("schoolName"));
            middleSchoolInput.setText(data.getStringExtra("schoolName"));
        } else if (requestCode == 1007 && data != null) {//小学数据设置
            bean.setPrimarySchoolID(data.getStringExtra("schoolId"));
            bean.setPrimarySchoolName(data.getStringExtra("schoolName"));
            primarySchoolInput.setText(data.getStringExtra("schoolName"));
        }
    }


    /**
     * button listener
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_confirm://确认按钮
                // On success the validated values go into bean before submit, so the submitted
                // object carries the latest input.
                Boolean isTrue = this.validateInput();
                if (isTrue) {
                    bean.setNickName(nickNameValue);
                    bean.setName(trueNameValue);
                    bean.setSchool(uniValue);
                    bean.setMajor(majorValue);
                    bean.setUserId(userId);
                    presenter.submitAuthentication(bean);
                    // The head image is sent in a separate call, made whenever an id was recorded
                    // by showImage type 0.
                    if (!TextUtils.isEmpty(this.uploadedImgId)) {
                        presenter.updateHeadImage(userId, uploadedImgId);
                    }
                }
                break;

            case R.id.ui_userHead://头像
                // Opens the source panel; the chosen camera or album result is later uploaded for
                // this target.
                pickTarget = 0;
                picSourcePanel.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_front:
                pickTarget = 1;//正面
                picSourcePanel.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_back:
                pickTarget = 2;//反面
                picSourcePanel.setVisibility(View.VISIBLE);
                break;

            case R.id.lay_hometown://家乡

                selectTab(4);
                intent = new Intent(this, SearchHomeTownActivity.class);
                intent.putExtra("type", 0);
                // The hometown search is not started for a result; its answer comes back as a
                // "getbean" broadcast handled by MyBroadcastReciver.
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;

            case R.id.lay_highschool://高中

                selectTab(5);
                intent = new Intent(this, SearchSchoolActivity.class);
                intent.putExtra("type", 0);
                // The request code picks the branch in onActivityResult that stores a high-school
                // choice.
                startActivityForResult(intent, 1005);
                break;

            case R.id.lay_middleschool://初中

                selectTab(6);
                intent = new Intent(this, SearchSchoolActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1006);
                break;

            case R.id.lay_primaryschool://小学

                selectTab(7);
                intent = new Intent(this, SearchSchoolActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1007);
                break;

            case R.id.tv_title_right://右上角的按钮
                // First tap from the locked view: editMode is false, so setEditMode(false) unlocks
                // and editMode becomes true; the next tap locks again and re-queries.
                setEditMode(editMode);//切换编辑状态
                editMode = !editMode;
                // Points bean at the object fillData last received and refills the inputs from it.
                bean = originalBean;
                this.fillData(bean);
                break;
            case R.id.tv_photo://拍照

                picSourcePanel.setVisibility(View.GONE);
                // Resets the shared temp path before capture, so the camera, crop and upload all
                // use the same file.
                tmpImagePath = ImageFileHelper.getEmpDir() + "/TMP.jpg";
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tmpImagePath)));
                intent.putExtra("android.intent.extra.videoQuality", 1);
                startActivityForResult(intent, TAKE_A_PICTURE);
                break;
            case R.id.tv_album://相册

                picSourcePanel.setVisibility(View.GONE);
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, ALBUM);//跳转到相册
                break;
            case R.id.tv_cancel://取消
                picSourcePanel.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initViews and stops the image loader.
        this.unregisterReceiver(this.receiver);
        imageLoader.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回上一页，且不改变之前的状态
        //判断退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open source panel and keeps the screen; otherwise the screen
            // finishes.
            if (picSourcePanel.getVisibility() == View.VISIBLE) {
                picSourcePanel.setVisibility(View.GONE);
                return true;
            } else {
                this.finish();
                return super.onKeyDown(keyCode, event);
            }
        }
        // Any other key is reported as handled here.
        return true;
    }
}
