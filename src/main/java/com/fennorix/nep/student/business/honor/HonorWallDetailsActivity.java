/*
 * Shows one medal in detail and lets the user share it as an image. start passes the medal code in
 * the intent, initData reads it, and initListener asks the presenter for details only when the
 * code is non-empty. onDetailsLoaded stores the medal and fills the icon, title, description and
 * footer by medal type and obtain status. The share button opens a dialog whose two choices call
 * shareImage, which renders buildShareView from the stored medal into a bitmap; onDestroy recycles
 * the bitmaps and dismisses the dialog.
 */
package com.fennorix.nep.student.business.honor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserInfo;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.BitmapHelper;
import com.fennorix.nep.student.utils.QrCodeUtil;
import com.fennorix.nep.student.util.SpannableBuilder;
import com.fennorix.nep.student.utils.WeChatShareHelper;
import com.fennorix.nep.student.bean.HonorWallBean;
import com.fennorix.nep.student.bean.HonorWallDetailsBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 荣耀墙单个勋章详情页
 *
 */
public class HonorWallDetailsActivity extends MVPNewBaseActivity implements HonorWallDetailsView {
    /**
     * Intent extra key written by start and read back in initData.
     */
    public static String MEDAL_CODE = "medalCode";

    private ImageView iconView;
    private TextView descView;
    private TextView bottomView;
    private ImageView backgroundView;
    private ImageView shareButton;
    private ImageView closeButton;
    private TextView titleView;
    /**
     * Created on the first share tap and reused after that; onDestroy dismisses it.
     */
    private ShareDialog shareDialog;
    private Bitmap weChatBitmap;
    private Bitmap friendBitmap;
    private Bitmap qrBitmap;

    /**
     * Set from the intent in initData; when it is null or empty, no details are requested.
     */
    private String medalCode;//荣耀墙id
    /**
     * Set by onDetailsLoaded; shareImage returns early while it is still null, so nothing is
     * shared before details arrive.
     */
    private HonorWallBean.MedalListBean medal;

    public static void start(Context context, String medalCode){
        Intent intent = new Intent(context, HonorWallDetailsActivity.class);
        intent.putExtra(MEDAL_CODE, medalCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_honor_wall_details;
    }

    @Override
    public void initData() {
        super.initData();
        medalCode = getIntent().getStringExtra(MEDAL_CODE);
    }

    @Override
    public void initListener() {
        super.initListener();
        //详情页数据
        if (!TextUtils.isEmpty(medalCode)) {
            ((HonorWallDetailsPresenter) presenter).loadMedalDetails(medalCode);
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    protected HonorWallDetailsPresenter handleIntent(){
        return new HonorWallDetailsPresenter(context);
    }

    @Override
    public void onDetailsLoaded(HonorWallDetailsBean bean) {
        // With no data the views keep their layout defaults and medal stays null, which also
        // blocks sharing.
        medal = bean.getData();
        if (medal == null) return;
        String obtainStatus = medal.getObtainStatus();

        Map<String, String> param = new HashMap<>(16);
        // Obtain status "0" selects the dark image; any other value, null included, selects the
        // light one.
        if ("0".equals(obtainStatus)) {
            param.put("imgId", medal.getDarkBigResourceId());
        } else {
            param.put("imgId", medal.getLightBigResourceId());
        }
        // The image id goes in as the imgId parameter of the built request URL; buildShareView
        // loads the avatar and the icon the same way.
        String realUrl = ApiRequestHelper.buildRequestUrl("528005", param);
        // The default icon background shows while the image loads and stays if the load fails.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.ic_honor_default_icon_bg)
                .error(R.drawable.ic_honor_default_icon_bg);
        com.bumptech.glide.Glide.with(iconView).load(realUrl).apply(options).into(iconView);
        titleView.setText(medal.getMedalName());


        // The text depends on medal type "0", "1", "2" or anything else, and within each type on
        // the obtain status. For example, type "0" not obtained, with item times 10 and 200
        // holders, gives "完成10次朗读" over "200人已获得". Obtained with ranking 15, it gives "完成了10次朗读"
        // over "你是第15名获得者", with the color chained right after the ranking piece.
        if ("0".equals(medal.getMedalType())) {
            if ("0".equals(obtainStatus)) {
                String text = "完成" + medal.getItemTimes() + "次朗读";
                text += "\n" + medal.getTotalObtainNumber() + "人已获得";
                descView.setText(text);
            } else {
                String text = "完成了" + medal.getItemTimes() + "次朗读";
                descView.setText(SpannableBuilder.create(text, context)
                        .append("\n你是第", context)
                        .append(medal.getRanking(), context)
                        .setColor(Color.parseColor("#fcb314"))
                        .append("名获得者", context)
                        .build());
            }
        } else if ("1".equals(medal.getMedalType())) {
            // Type "1" counts weeks of study instead of readings; otherwise the text is built as
            // for type "0".
            if ("0".equals(obtainStatus)) {
                String text = "完成" + medal.getItemTimes() + "周学习";
                text += "\n" + medal.getTotalObtainNumber() + "人已获得";
                descView.setText(text);
            } else {
                String text = "完成了" + medal.getItemTimes() + "周学习";
                descView.setText(SpannableBuilder.create(text, context)
                        .append("\n你是第", context)
                        .append(medal.getRanking(), context)
                        .setColor(Color.parseColor("#fcb314"))
                        .append("名获得者", context)
                        .build());
            }
        } else if ("2".equals(medal.getMedalType())) {
            // Type "2" shows only the holder count when not obtained; when obtained it leads with
            // the ranking and puts the times obtained on the second line, e.g. "第3位获得者" over
            // "已获得5次".
            if ("0".equals(obtainStatus)) {
                String text = medal.getTotalObtainNumber() + "人已获得";
                descView.setText(text);
            } else {
                descView.setText(SpannableBuilder.create("第", context)
                        .append(medal.getRanking(), context)
                        .setColor(Color.parseColor("#fcb314"))
                        .append("位获得者\n已获得" + medal.getItemTimes() + "次", context)
                        .build());
            }
        } else {
            // Any other type, null included, shows either the holder count or just the ranking.
            if ("0".equals(obtainStatus)) {
                String text = medal.getTotalObtainNumber() + "人已获得";
                descView.setText(text);
            } else {
                descView.setText(SpannableBuilder.create("你是第", context)
                        .append(medal.getRanking(), context)
                        .setColor(Color.parseColor("#fcb314"))
                        .append("位获得者", context)
                        .build());
            }
        }


        // obtainStatus 0-未获得
        if ("0".equals(obtainStatus)) {
            // For a medal that is not obtained the plain background is used and the share button
            // is hidden.
            bottomView.setText("——未获得——");
            backgroundView.setImageResource(R.drawable.ic_honor_wall_normal_bg);
            shareButton.setVisibility(View.GONE);
        } else {
            String text = "";
            // The obtain time is parsed as a long and formatted as yyyy.MM.dd; an empty time
            // leaves the footer blank.
            if (!TextUtils.isEmpty(medal.getObtainTime())) {
                text = "——" + DateUtil.formatDate(Long.valueOf(medal.getObtainTime()), "yyyy.MM.dd") + "获得——";
            }
            bottomView.setText(text);
            backgroundView.setImageResource(R.drawable.ic_honor_wall_select_bg);
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return handleIntent();
    }

    private void showShareDialog(){
        // The dialog is built once on the first tap and reused; onClick handles its two share ids,
        // and the activity is passed to the dialog for that.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context, this);
        }
        shareDialog.show();
    }

    /**
     * 生成二维码
     *
     * @param content 二维码内容
     */
    public Bitmap createQrCode(String content) {
        // Both sides use the same dimension, so the code is square.
        int height = (int) getResources().getDimension(R.dimen.DIMEN_280PX);
        int width = (int) getResources().getDimension(R.dimen.DIMEN_280PX);
        return QrCodeUtil.createQrCode(content, height, width);
    }


    /**
     * 生成易传播布局
     */
    private View buildShareView(HonorWallBean.MedalListBean media) {

        // Inflated without a parent because the view is never attached; shareImage only draws it
        // into a bitmap.
        View mEasyView = LayoutInflater.from(context).inflate(R.layout.honor_share_view, null);
        ConstraintLayout contentLayout = (ConstraintLayout) mEasyView.findViewById(R.id.clContent);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // Forces the content to screen width with wrapped height, so the detached layout has a
        // definite width when it is drawn.
        layoutParams.width = ScreenUtils.getScreenSize(context).x;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(layoutParams);

        //用户头像
        ImageView userImg = (ImageView) mEasyView.findViewById(R.id.iv_user);
        // The avatar falls back from the main avatar id to the backup id, then to the default head
        // icon.
        if (!TextUtils.isEmpty(UserInfo.getAvatarId())) {
            Map<String, String> param = new HashMap<>(16);
            param.put("imgId", UserInfo.getAvatarId());
            String realUrl = ApiRequestHelper.buildRequestUrl("528005", param);
            ImageManager.getInstance().display(userImg, realUrl);
        } else if (!TextUtils.isEmpty(UserInfo.getBackupAvatarId())) {
            Map<String, String> param2 = new HashMap<>(16);
            param2.put("imgId", UserInfo.getBackupAvatarId());
            String realUrl2 = ApiRequestHelper.buildRequestUrl("528005", param2);
            ImageManager.getInstance().display(userImg, realUrl2);
        } else {
            userImg.setImageResource(R.drawable.head_icon);
        }
        //用户名称
        TextView tvUser = (TextView) mEasyView.findViewById(R.id.tv_user);
        // The name falls back from the real name to the user name, then to an empty string.
        String realName = "";
        if (!TextUtils.isEmpty(UserInfo.getRealName())) {
            realName = UserInfo.getRealName();
        } else if (!TextUtils.isEmpty(UserInfo.getUserName())) {
            realName = UserInfo.getUserName();
        }
        // Names longer than six characters keep only their first six, e.g. an eight-character name
        // loses its last two.
        if (realName.length() > 6) {
            realName = realName.substring(0, 6);
        }
        tvUser.setText(realName);

        //荣耀墙图标
        ImageView ivIcon = (ImageView) mEasyView.findViewById(R.id.iv_icon);
        // Same dark or light choice as onDetailsLoaded, read from the stored medal.
        if ("0".equals(medal.getObtainStatus())) {
            Map<String, String> param = new HashMap<>(16);
            param.put("imgId", medal.getDarkBigResourceId());
            String realUrl = ApiRequestHelper.buildRequestUrl("528005", param);
            ImageManager.getInstance().display(ivIcon, realUrl);
        } else {
            Map<String, String> param2 = new HashMap<>(16);
            param2.put("imgId", medal.getLightBigResourceId());
            String realUrl2 = ApiRequestHelper.buildRequestUrl("528005", param2);
            ImageManager.getInstance().display(ivIcon, realUrl2);
        }

        //荣耀墙名称
        TextView tvTitle = (TextView) mEasyView.findViewById(R.id.tv_title);
        tvTitle.setText(media.getMedalName());

        //荣耀描述
        TextView tvHint = (TextView) mEasyView.findViewById(R.id.tv_hint);
        String hint = "";
        // A plain-text form of the obtained description, with no highlight; e.g. type "2" with 5
        // times and ranking 3 gives "已获得5次" over "排名第3名".
        if ("0".equals(medal.getMedalType())) {
            hint = "完成" + medal.getItemTimes() + "次朗读";
            hint += "\n第" + medal.getRanking() + "名获得者";
        } else if ("1".equals(medal.getMedalType())) {
            hint = "完成" + medal.getItemTimes() + "周学习";
            hint += "\n第" + medal.getRanking() + "名获得者";
        } else if ("2".equals(medal.getMedalType())) {
            hint = "已获得" + medal.getItemTimes() + "次";
            hint += "\n排名第" + medal.getRanking() + "名";
        } else {
            hint = "第" + medal.getRanking() + "位获得者";
        }

        tvHint.setText(hint);

        //二维码
        ImageView qrCode = (ImageView) mEasyView.findViewById(R.id.iv_qrCode);
        // The QR code holds a fixed address and is generated again on every share.
        qrCode.setImageBitmap(createQrCode("http://a.app.qq.com/o/simple.jsp?pkgname=com.fennorix.nep.student"));

        return mEasyView;
    }

    /**
     * 根据id截屏分享
     *
     * @param type 0分享到微信，1分享到朋友圈
     */
    private void shareImage(int type) {
        //这里就是我们需要做的截屏分享，将对应的View填充你的分享布局
        if (shareDialog.isShowing()) {
            // The dialog is hidden, not dismissed, so showShareDialog can show the same instance
            // again.
            shareDialog.hide();
        }
        // If the app is not installed, only a toast appears and no bitmap is built.
        if (WeChatShareHelper.getInstance(context).isWeChatInstalled()) {
            if (medal == null) return;
            //返回自定义控件的Bitmap

            friendBitmap = BitmapHelper.createBitmapFromView(buildShareView(medal));
            // The bitmap is kept in friendBitmap so onDestroy can recycle it; the type, 0 or 1, is
            // passed to the helper unchanged.
            WeChatShareHelper.getInstance(context).shareImage(friendBitmap, type);
        } else {
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.weixinHint));
        }
    }

    @Override
    public void onClick(View view) {
        // iv_close and iv_share are in this screen's layout; the two share ids are clicks
        // forwarded from the share dialog.
        switch (view.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.tv_share_weChat:
                //微信分享
                shareImage(0);
                break;
            case R.id.tv_share_friend:
                //朋友圈分享
                shareImage(1);
                break;
        }
    }

    @Override
    protected void initView() {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_des);
        bottomView = (TextView) findViewById(R.id.tv_bottom);
        backgroundView = (ImageView) findViewById(R.id.lav_bg);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        closeButton = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling the bitmaps and clearing the fields after the base teardown frees their pixel
        // memory along with the screen.
        if (weChatBitmap != null) {
            weChatBitmap.recycle();
            weChatBitmap = null;
        }
        if (friendBitmap != null) {
            friendBitmap.recycle();
            friendBitmap = null;
        }
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
}
