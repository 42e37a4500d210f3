/*
 * Shows a hint dialog anchored at the top of the screen with a usage count and two images. The
 * close image cancels the dialog, and the download image tries to launch another installed app and
 * otherwise opens its market page. onCreate sets the layout first, then sizes the window, then
 * binds the views, so findViewById finds the inflated children.
 */
package com.fennorix.nep.student.business.learningplan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.nep.student.R;

public class BanHaiHintDialog extends Dialog implements View.OnClickListener {
  private  String userCount;

    public BanHaiHintDialog(@NonNull Context context, String userCount) {
        // The transparentDialog style supplies the dialog's look, and the window size is set later
        // in setDialogWindow.
        super(context, R.style.transparentDialog);
        this.context = context;
        this.userCount=userCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_banhai_hint);

        setDialogWindow();

        initViews();
    }

    /**
     * Pins the window to the top and stretches it to full width, with height wrapping the content.
     * getWindow can be null, so the null check leaves the default size in that case.
     */
    private void setDialogWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();

            window.setGravity(Gravity.TOP);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(lp);
        }
    }

    private Context context;
    private ImageView downloadImage, closeImage;
    private TextView countText;

    private void initViews() {
        downloadImage = (ImageView) findViewById(R.id.iv_BanHaiDownload);
        closeImage = (ImageView) findViewById(R.id.img_close);
        countText = (TextView) findViewById(R.id.tv_useBhCount);
        // userCount is inserted as given, so a null count shows as the text null in the sentence.
        countText.setText("截至目前：" + userCount + "位学生在使用班海");
        downloadImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close://取消
                cancel();
                break;
            case R.id.iv_BanHaiDownload://下载应用
                try {
                    // If the app is missing, getLaunchIntentForPackage gives no usable intent and
                    // starting it fails. Any exception then sends control to the market-link
                    // fallback below.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.fennorix.psdapp");
                    context.startActivity(intent);
                } catch (Exception e) {
                    Uri uri = Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.fennorix.psdapp");//市场链接
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }

                // The dialog closes after either the launch or the fallback.
                cancel();
                break;
        }
    }
}
