/*
 * Introductory week-pass screen: two images in a scroll view with image buttons placed by ratios
 * of the screen size, leading to activation, registration, login or purchase. initData binds the
 * views and listeners, then layoutViews decodes the images, sizes them and the buttons, and posts
 * an initial scroll. The button handlers branch on UserSession.getUserIdentity(). One outcome
 * shows the register dialog or the login page; the other opens activation or purchase directly.
 */
package com.fennorix.nep.student.business.weekpass.weekpasshome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.cardactive.NoRegistActiveActivity;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzFromHtmlActivity;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.io.InputStream;

public class WeekPassInactivatedActivity extends BaseActivity {
    private int screenHeight, screenWidth;
    /**
     * marginRatio sets the scroll button's top margin in layoutViews.
     */
    private float marginRatio = 0.09375F, offsetRatio = 0.15625F;
    private ImageView backIcon, firstButton, thirdButton, secondImage;
    private Button scrollButton, backButton;
    private ScrollView scrollView;
    private ImageView buyZzButton;

    /**
     * RGB_565 stores two bytes per pixel instead of four, halving memory for these large
     * backgrounds. decodeStream returns null if the resource cannot be decoded.
     */
    public static Bitmap decodeBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, options);
    }

    // 对话框
    private void showRegisterDialog() {
        // The dialog text is handed to ContentDialog through a static setter before the dialog is
        // built. Confirm opens NoRegistActiveActivity with "key" 1, cancel opens LoginActivity
        // with loginFrom 1, and close only dismisses the dialog. Confirm and cancel also send a
        // tracking code.
        SpannableStringBuilder content = new SpannableStringBuilder(
                getResources().getString(R.string.haveregisted));
        ContentDialog.setContent(content);
        final ContentDialog dialog = new ContentDialog.Builder().build(context,
                R.layout.zz_register_dialog);
        dialog.setConfirmListener(new ContentDialog.ActionListener() {

            @Override
            public void onClick() {
                dialog.cancel();
                Intent intent1 = new Intent(context,
                        NoRegistActiveActivity.class);
                intent1.putExtra("key", 1);
                startActivity(intent1);
                trackFunction("");
            }
        });

        dialog.setCancelListener(new ContentDialog.ActionListener() {

            @Override
            public void onClick() {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("loginFrom", 1);
                startActivity(intent);
                dialog.cancel();
                trackFunction("470431:周周通介绍页-点击已注册过按钮");

            }
        });
        dialog.setCloseListener(new ContentDialog.ActionListener() {

            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void layoutViews() {

        // 设备属性
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size is read first because every height, width and margin below is derived from
        // it, and the btn2 click reuses screenHeight.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // 导入资源图片
        Bitmap bitmap1 = decodeBitmap(this, R.drawable.bg_zz_kh_one);
        Bitmap bitmap2 = decodeBitmap(this, R.drawable.bg_zz_kh_two);
        backIcon.setImageBitmap(bitmap1);

        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backIcon
                .getLayoutParams();
        RelativeLayout.LayoutParams secondParams = (RelativeLayout.LayoutParams) secondImage
                .getLayoutParams();
        // The first image is exactly one screen tall, the same distance btn2 scrolls; the second
        // is 1.2 screens tall.
        secondParams.height = (int) (screenHeight * 1.2);
        backParams.height = screenHeight;

        backIcon.setLayoutParams(backParams);
        secondImage.setLayoutParams(secondParams);
        secondImage.setImageBitmap(bitmap2);

        // 让滑动条直接滑动到,初始化状态
        scrollView = (ScrollView) findViewById(R.id.my_scroll);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) firstButton
                .getLayoutParams();
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) scrollButton
                .getLayoutParams();
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) thirdButton
                .getLayoutParams();
        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) buyZzButton
                .getLayoutParams();

        // The scroll button's top margin is screenHeight minus 2 × 0.09375 of it. On a 1920-pixel
        // screen that is 1920 - 360 = 1560, and on a 1080-pixel width the button is 360 wide.
        lp2.topMargin = (int) (screenHeight - screenHeight * marginRatio * 2);
        lp2.width = screenWidth / 3;
        // 通过比例 来确定顶部间距
        lp1.topMargin = (int) (2.2 * screenHeight - getResources().getDimension(
                R.dimen.DIMEN_200PX));
        // The width keeps a 291/1079 share of the screen and the height keeps a 291:106 ratio. On
        // a 1080-pixel screen that gives 1080*291/1079 = 291 after integer division, by
        // 291*106/291 = 106. The top margin above is 2.2 screen heights minus the 200px dimension.
        lp1.width = screenWidth * 291 / 1079;
        lp1.height = lp1.width * 106 / 291;
        // The third and buy buttons copy the first button's top margin and size, so all three
        // share the same vertical offset and dimensions.
        lp3.topMargin = lp1.topMargin;
        lp3.width = lp1.width;
        lp3.height = lp1.height;
        // 准备添加按钮
        lp4.topMargin = lp1.topMargin;
        lp4.width = lp1.width;
        lp4.height = lp1.height;
        // 设置按钮位置
        firstButton.setLayoutParams(lp1);
        scrollButton.setLayoutParams(lp2);
        thirdButton.setLayoutParams(lp3);
        buyZzButton.setLayoutParams(lp4);

        // Posting defers the scroll to DIMEN_90PX until the scroll view has run a layout pass with
        // the new params.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(
                        0,
                        (int) getResources().getDimension(
                                R.dimen.DIMEN_90PX));
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_kh_weekpass_inactivated);
    }

    @Override
    public void initData() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        firstButton = (ImageView) findViewById(R.id.btn1);
        scrollButton = (Button) findViewById(R.id.btn2);
        thirdButton = (ImageView) findViewById(R.id.btn3);
        buyZzButton = (ImageView) findViewById(R.id.btn_buy_zz);
        buyZzButton.setOnClickListener(this);

        secondImage = (ImageView) findViewById(R.id.iv_two);
        scrollButton.setOnClickListener(this);
        backButton = (Button) findViewById(R.id.btn_back);
        // 设置监听
        backButton.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);

        // 进行界面布局
        layoutViews();
        TopBarHelper.bind((Activity) this)
                .setTitle("");
    }

    /**
     * Listeners are registered in initData instead, so this hook stays empty.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // btn1 and btn3 behave the same way. One identity value shows the register dialog, any
            // other opens ActivationCardActivity with "key" 1, and the tracking call runs in both
            // branches.
            case R.id.btn1:
                // 判断用户是否已经登录
                if ("".equals(UserSession.getUserIdentity())) {
                    showRegisterDialog();
                } else {
                    // 去激活
                    Intent intent = new Intent(this, ActivationCardActivity.class);
                    intent.putExtra("key", 1);
                    startActivity(intent);
                }
                trackFunction("");
                break;
            // Scrolls down one screen height, the height given to the first image.
            case R.id.btn2:
                // 动画切换
                scrollView.smoothScrollTo(0, screenHeight);
                break;
            case R.id.btn3:
                // 判断用户是否已经登录
                if ("".equals(UserSession.getUserIdentity())) {
                    showRegisterDialog();
                } else {
                    // 去激活
                    Intent intent = new Intent(this, ActivationCardActivity.class);
                    intent.putExtra("key", 1);
                    startActivity(intent);
                }
                trackFunction("");
                break;
            // One identity value goes to LoginActivity with loginFrom 1 and a buyzzcard extra;
            // every other value goes straight to the purchase page.
            case R.id.btn_buy_zz:
                // 判断用户是否登录
                if ("".equals(UserSession.getUserIdentity())) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("loginFrom", 1);
                    intent.putExtra("buyzzcard", "");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, BuyZzFromHtmlActivity.class));
                }
                trackFunction("");
                break;
            default:
                break;
        }
    }
}
