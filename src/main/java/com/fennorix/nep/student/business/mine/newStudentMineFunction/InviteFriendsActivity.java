/*
 * Shows an invitation page. InviteFriendsPresenter loads invite info, and onInviteInfoLoaded
 * renders a QR code, a description and reward text and keeps the invitation id. The content layout
 * is captured as a bitmap and shared to WeChat, or saved to storage after a write-storage
 * permission request whose outcome comes back through the PermissionCallback methods. A local
 * "sharePicture" broadcast with status "sharePictureSuccess" reports a share for the stored id.
 * initListener starts the load, registers the receiver and creates the requester; onDestroy
 * unregisters the receiver and cancels the dialog.
 */
package com.fennorix.nep.student.business.mine.newStudentMineFunction;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.BitmapUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.ClockView;
import com.fennorix.nep.student.utils.PermissionCallback;
import com.fennorix.nep.student.utils.PermissionRequester;
import com.fennorix.nep.student.utils.QrCodeUtil;
import com.fennorix.nep.student.utils.WeChatShareHelper;
import com.fennorix.nep.student.bean.InviteFriendsBean;
import com.fennorix.nep.student.widget.customwebview.CustomWebviewActivity;

public class InviteFriendsActivity extends MVPNewBaseActivity implements ClockView, PermissionCallback {

    private static final String TAG = InviteFriendsActivity.class.getSimpleName();
    /**
     * The same request code is used by the photo button and by the rationale dialog's retry.
     */
    private static int REQUEST_WRITE_STORAGE = 1;

    private ImageView qrCodeImage;
    private TextView photoButton;
    private ConstraintLayout contentLayout;
    private TextView cancelButton;
    private TextView wechatButton;
    private TextView descriptionText;
    private TextView bottomText;
    private TextView friendsButton;
    private TextView detailsButton;
    private PermissionRequester permissionRequester;
    /**
     * Null until the invite info loads, and the receiver skips the report while it is empty.
     */
    private String invitationId;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String status = intent.getStringExtra("shareStatus");
            // Calling equals on the constant handles a missing extra without a null check.
            if ("sharePictureSuccess".equals(status)){
                if (!TextUtils.isEmpty(invitationId)){
                    ((InviteFriendsPresenter)presenter).reportShareSuccess(invitationId);
                }
            }
        }
    };
    private AlertDialog permissionDialog;

    private void shareToWeChat(int scene){
        // The layout is captured only when WeChat is installed; otherwise the user just gets a
        // hint toast.
        if (WeChatShareHelper.getInstance(context).isWeChatInstalled()){
            Bitmap bitmap = captureContentBitmap();
            WeChatShareHelper.getInstance(context).shareImage(bitmap, scene);
        }else {
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.weixinHint));
        }
    }

    public static void start(Context context){
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        context.startActivity(intent);
    }
    /**
     * 保存位图
     * @param bitmap 位图
     */
    private void saveBitmap(Bitmap bitmap) {
        // The toast reports the boolean result from BitmapUtil.saveBitmap.
        boolean saveBitmap = BitmapUtil.saveBitmap(context, bitmap);
        if (saveBitmap){
            Toast.makeText(context, "保存图片成功", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 注册分享broadcast
     */
    private void registerShareReceiver() {
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("sharePicture");
        broadcastManager.registerReceiver(shareReceiver, intentFilter);
    }

    /**
     * 打开详情
     */
    private void openDetails() {
        Intent intent = new Intent(this, CustomWebviewActivity.class);
        intent.putExtra("key", "邀请明细");
        RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        // The details URL is the base request URL followed by "?" and the encoded common
        // parameters plus urlCode, because RequestParams.toString produces a query string.
        requestParams.put("urlCode", "21300");
        String s1 = ApiRequestHelper.getRequestUrl("528034") + "?" + requestParams;
        Log.e(TAG, "requestDataSuccess: " + s1);
        intent.putExtra("webviewurl", s1);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected BasePresenter createPresenter() {
        return handleIntent();

    }

    public void onInviteInfoLoaded(InviteFriendsBean inviteFriendsBean) {
        if (inviteFriendsBean != null){
            InviteFriendsBean.DataBean data = inviteFriendsBean.getData();
            if (data != null){
                // If QR creation returns null, the image view keeps its previous content.
                Bitmap bitmap = createQrBitmap(data.getQrCodeUrl());
                if (bitmap != null){
                    qrCodeImage.setImageBitmap(bitmap);
                }
                descriptionText.setText(data.getInvitationDesc());
                // Example: a reward of 7 days gives "好友领用后你也能获得", then a line break, then "7天会员卡".
                String inviterRewardDays = "好友领用后你也能获得\n" + data.getInviterRewardDays() + "天会员卡";
                bottomText.setText(inviterRewardDays);

                invitationId = data.getInvitationId();
            }
        }

    }

    /**
     * 截取布局中的控件为位图
     * @return 位图
     */
    private Bitmap captureContentBitmap() {

        // The drawing cache must be enabled and built before getDrawingCache returns the current
        // rendering to copy.
        contentLayout.setDrawingCacheEnabled(true);
        contentLayout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(contentLayout.getDrawingCache());

        return bitmap;
    }

    /**
     * 显示权限提示
     */
    private void showPermissionDialog() {
        // "确定" asks for the permission again through the requester; "取消" only closes the dialog.
        permissionDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("应用需要开启读写SD卡的权限，是否继续？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                permissionRequester.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }

    @Override
    public void onPermissionAutoGranted(String permission) {
        // An automatic grant takes the same capture-and-save path as a user grant.
        onPermissionGranted(permission);
    }

    @Override
    public void onPermissionGranted(String permission) {
        Bitmap bitmap = captureContentBitmap();
        saveBitmap(bitmap);
    }

    @Override
    public void onPermissionDenied(String permission) {

        // The capture and save also run after a denial, and the toast reports whether saving
        // worked.
        Bitmap bitmap = captureContentBitmap();
        saveBitmap(bitmap);
    }

    /**
     * Called by the requester when a rationale should be shown; it opens the confirm dialog.
     */
    public void onPermissionRationale(String permission) {

        showPermissionDialog();
    }

    /**
     * 创建二维码位图
     */
    public Bitmap createQrBitmap(String url) {
        // The QR code is square, with both sides taken from the same dimension resource.
        int width = (int) getResources().getDimension(R.dimen.DIMEN_280PX);
        int height = (int) getResources().getDimension(R.dimen.DIMEN_280PX);
        return QrCodeUtil.createQrCode(url, width, height);
    }

    @Override
    protected void initView() {
        qrCodeImage = findViewById(R.id.iv_qrCode);
        photoButton = findViewById(R.id.tv_photo);
        contentLayout = findViewById(R.id.cl_bg);
        cancelButton = findViewById(R.id.tv_cancel);
        wechatButton = findViewById(R.id.tv_wechat);
        descriptionText = findViewById(R.id.tv_show);
        bottomText = findViewById(R.id.tv_bottom_show);
        friendsButton = findViewById(R.id.tv_friends);
        detailsButton = findViewById(R.id.tv_details);
        // setFlags replaces all existing paint flags with the underline flag alone.
        detailsButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    public void initListener() {
        // The presenter already exists by now, since createPresenter supplied it.
        super.initListener();
        //获取数据
        ((InviteFriendsPresenter)presenter).loadInviteInfo();
        //注册分享广播
        registerShareReceiver();

        // Click handlers use this requester, so it has to be created before any tap on the photo
        // button.
        permissionRequester = new PermissionRequester(this, this);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        photoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        detailsButton.setOnClickListener(this);
    }

    /**
     * The presenter is always an InviteFriendsPresenter, which the casts in this class depend on.
     */
    protected InviteFriendsPresenter handleIntent() {
        return new InviteFriendsPresenter(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_details:
                openDetails();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_wechat:
                // The chat button passes scene 0 and the friends button passes scene 1 to the
                // share helper.
                shareToWeChat(0);
                break;
            case R.id.tv_friends:
                shareToWeChat(1);
                break;
            case R.id.tv_photo:

                // Saving starts with the permission request; the save itself happens in the
                // permission callbacks.
                permissionRequester.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);

                break;
                default:
                    break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // broadcastManager is set only in registerShareReceiver, so it is null if that never ran.
        if (broadcastManager != null){
            broadcastManager.unregisterReceiver(shareReceiver);
        }

        if (permissionDialog != null){
            // The dialog is cancelled so it does not outlive the activity.
            permissionDialog.cancel();
            permissionDialog = null;
        }


    }
}
