/*
 * Shows a two-image screen for an inactive week pass: a first image one screen tall, then a second
 * image 1.5 screens tall, with three buttons whose positions and widths come from the display
 * size. The outer two buttons open ActivationCardActivity with key 1, and the middle one scrolls
 * down by one screen height. On every resume where CommonUtils.isNoBasicPrivilegeValue() is false,
 * a buy dialog appears that leads to BuyZzFromHtmlActivity or to ActivationCardActivity with key
 * 4. Both back paths go to MainActivity when CommonUtils.hasBasicPrivilege() is false.
 */
package com.fennorix.nep.student.business.weekpass.bhweekpass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzFromHtmlActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.io.InputStream;

public class BHWeekPassInactivatedActivity extends BaseActivity {

    private ImageView backImage;
    private ScrollView scrollView;
    private Button scrollButton;    //下拉按钮
    private Button firstButton;
    /**
     * Display size in pixels, set by initLayout; screenHeight is also the scroll target of the
     * middle button.
     */
    private int screenWidth;
    private int screenHeight;

    //以下变量均是以高度为基准
    private float firstButtonTopRatio = 0.3515625f;
    /**
     * Each ratio is subtracted, as a fraction of screen height, from a base offset in initLayout
     * to give a button's top margin.
     */
    private float scrollButtonTopRatio = 0.09375f;
    private Button thirdButton;
    private float thirdButtonTopRatio = 0.125f;
    private ImageView twoStepImage;

    /**
     * Decodes a raw resource without sampling in RGB_565, which uses two bytes per pixel and no
     * alpha, half the memory of ARGB_8888; BitmapFactory returns null if the stream cannot be
     * decoded.
     */
    public static Bitmap decodeBitmap(Context ctx, int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream is = ctx.getResources().openRawResource(drawableId);
        return BitmapFactory.decodeStream(is, null, options);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_bh_weekpass_inactivated);
    }

    @Override
    public void initData() {
        backImage = (ImageView) findViewById(R.id.iv_back);
        firstButton = (Button) findViewById(R.id.btn1);
        scrollButton = (Button) findViewById(R.id.btn2);
        thirdButton = (Button) findViewById(R.id.btn3);
        twoStepImage = (ImageView) findViewById(R.id.iv_two);
        // The activity itself is the click listener, and onClick dispatches by view id.
        scrollButton.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);

        // Must run after the lookups above, because it reads each view's layout params.
        initLayout();
    }

    private void initLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Both backgrounds are decoded here and set directly on the ImageViews rather than taken
        // from the layout.
        Bitmap backImageBitmap = decodeBitmap(this, R.drawable.ic_one_step_bg);
        Bitmap installTwoBitmap = decodeBitmap(this, R.drawable.ic_two_step_bg);

        backImage.setImageBitmap(backImageBitmap);
        // These casts require each view's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException.
        RelativeLayout.LayoutParams backLayout = (RelativeLayout.LayoutParams) backImage.getLayoutParams();
        RelativeLayout.LayoutParams twoLayout = (RelativeLayout.LayoutParams) twoStepImage.getLayoutParams();
        // Integer math 2h - h/2: for h = 1920 this gives 3840 - 960 = 2880, one and a half
        // screens.
        twoLayout.height = 2 * screenHeight - screenHeight / 2;
        // Exactly one screen tall, the same distance that the middle button scrolls.
        backLayout.height = screenHeight;
        backImage.setLayoutParams(backLayout);
        twoStepImage.setLayoutParams(twoLayout);
        twoStepImage.setImageBitmap(installTwoBitmap);

        scrollView = (ScrollView) findViewById(R.id.my_scroll);
        RelativeLayout.LayoutParams firstButtonParamet = (RelativeLayout.LayoutParams) firstButton.getLayoutParams();
        RelativeLayout.LayoutParams scrollButtonParamet = (RelativeLayout.LayoutParams) scrollButton.getLayoutParams();
        RelativeLayout.LayoutParams thirdButtonParamet = (RelativeLayout.LayoutParams) thirdButton.getLayoutParams();

        // Top margin is h - 0.3515625h; for h = 1920 that is 1920 - 675 = 1245 px. Width is half
        // the screen.
        firstButtonParamet.topMargin = (int) (screenHeight - firstButtonTopRatio * screenHeight);
        firstButtonParamet.width = screenWidth / 2;

        // For h = 1920: 1920 - 180 = 1740 px, near the bottom of the first screen. Width is a
        // third of the screen.
        scrollButtonParamet.topMargin = (int) (screenHeight - screenHeight * scrollButtonTopRatio);
        scrollButtonParamet.width = screenWidth / 3;


        // 3h - h/2 - 0.125h; for h = 1920 that is 5760 - 960 - 240 = 4560, which is 240 px short
        // of the 4800 px combined height of the two images.
        thirdButtonParamet.topMargin = (int) (3 * screenHeight - screenHeight / 2 - screenHeight * thirdButtonTopRatio);
        thirdButtonParamet.width = screenWidth / 2;


        // Setting the modified params back requests a new layout, so the new margins and widths
        // take effect.
        firstButton.setLayoutParams(firstButtonParamet);
        scrollButton.setLayoutParams(scrollButtonParamet);
        thirdButton.setLayoutParams(thirdButtonParamet);
    }

    @Override
    public void back(View view) {
        // Without basic privilege, back opens MainActivity and finishes this screen; otherwise
        // BaseActivity's back handling runs.
        if (!CommonUtils.hasBasicPrivilege()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.back(view);
        }
    }

    /**
     * Left empty because listeners are registered in initData.
     */
    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btn1 and btn3 behave identically and both pass key 1.
            case R.id.btn1: {
                Intent intent = new Intent(this, ActivationCardActivity.class);
                intent.putExtra("key", 1);
                startActivity(intent);
                String eventContent = "";
                trackFunction(eventContent);
            }
            break;
            case R.id.btn2:
                // Scrolls to y = screenHeight, past the one-screen-tall first image.
                scrollView.smoothScrollTo(0, screenHeight);
                break;
            case R.id.btn3: {
                Intent intent = new Intent(this, ActivationCardActivity.class);
                intent.putExtra("key", 1);
                startActivity(intent);
                String eventContent = "";
                trackFunction(eventContent);
            }
            break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors back(): only the back key without basic privilege is redirected, and every other
        // key goes to BaseActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && !CommonUtils.hasBasicPrivilege()) {
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 选择弹窗
     */
    private ContentDialog buyDialog;

    /**
     * Any earlier dialog is cancelled first so repeated onResume calls never stack dialogs.
     */
    private void showBuyDialog() {
        if (buyDialog != null) {
            buyDialog.cancel();
            buyDialog = null;
        }
        buyDialog = new ContentDialog.Builder().build(context, R.layout.dialog_buy_zz);
        Log.i("", "" + buyDialog);
        // The cancel action opens BuyZzFromHtmlActivity, and the confirm action below opens
        // ActivationCardActivity with key 4; each closes the dialog after starting its activity.
        buyDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(context, BuyZzFromHtmlActivity.class);
                startActivity(intent);
                buyDialog.cancel();

                String eventContent = "";
                trackFunction(eventContent);
            }

        });
        buyDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(context, ActivationCardActivity.class);
                intent.putExtra("key", 4);
                startActivity(intent);
                buyDialog.cancel();

                String eventContent = "";
                trackFunction(eventContent);
            }

        });
        // The close action only dismisses the dialog.
        buyDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                buyDialog.cancel();
            }

        });
        buyDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing records that the dialog was already shown, so it reappears on each resume,
        // including returns from the activities this screen launches.
        if (!CommonUtils.isNoBasicPrivilegeValue()) {
            showBuyDialog();
        }
    }
}
