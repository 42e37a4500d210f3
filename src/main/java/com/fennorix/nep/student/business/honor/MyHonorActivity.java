/*
 * Shows the user's medal wall and can build a shareable image of it. initListener asks the
 * presenter from createPresenter to load data, and the result comes back through onHonorLoaded.
 * That method fills the avatar, the name and a three-column medal grid, and caches the data bean
 * for sharing. Tapping the share icon opens a ShareDialog that is given this activity, and the
 * tv_share_weChat and tv_share_friend ids are handled in onClick. shareImage then renders an
 * off-screen layout from buildShareView into a bitmap for WeChatShareHelper, and onDestroy
 * recycles the bitmaps held in fields.
 */
package com.fennorix.nep.student.business.honor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserInfo;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.BitmapHelper;
import com.fennorix.nep.student.utils.QrCodeUtil;
import com.fennorix.nep.student.utils.WeChatShareHelper;
import com.fennorix.nep.student.bean.HonorWallBean;
import com.fennorix.nep.student.bean.MyHonorBean;
import com.fennorix.nep.student.widget.NewCircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的勋章
 */
public class MyHonorActivity extends MVPNewBaseActivity implements HonorWallMoreAdapter.HonorWallMoreAdapterListener,MyHonorView {

    private Toolbar mToolbar;
    private RecyclerView mRlItem;
    private HonorWallMoreAdapter honorWallMoreAdapter;
    private ImageView mIvShare;
    /**
     * Last rendered share image, kept in a field so onDestroy can recycle it; each share replaces
     * it.
     */
    private Bitmap bitmap;
    /**
     * Snapshot of the on-screen avatar used in the share layout; it is recycled and redrawn
     * whenever buildShareView runs while the avatar has a non-zero size.
     */
    private Bitmap layersBitmap;
    private NewCircleImageView photo;
    private TextView name;
    private TextView mSize;
    private TextView no_honor;
    private ShareDialog mShareDialog;
    /**
     * Data from the latest onHonorLoaded, read by shareImage and buildShareView; it is null until
     * a load returns data.
     */
    private MyHonorBean.DataBean mHonorWallListBean;

    /**
     * Adapter callback for a grid cell; item is passed unchanged to the detail screen and position
     * is not used.
     */
    @Override
    public void onMedalClick(int position, String item) {
        HonorWallDetailsActivity.start(context, item);
    }

    /**
     * Presenter callback. A response whose data part is null sets the cached bean to null and
     * returns before touching any view.
     */
    @Override
    public void onHonorLoaded(MyHonorBean myHonorBean) {
        mHonorWallListBean = myHonorBean.getData();
        if (mHonorWallListBean == null) return;

        // Avatar sources in priority order are ppResId, then wxHeadImgUrl, then the bundled
        // head_icon; both remote cases pass their value as the imgId parameter of the same request
        // URL.
        if (!TextUtils.isEmpty(mHonorWallListBean.getPpResId())) {
            Map<String, String> param = new HashMap<>(16);
            param.put("imgId", mHonorWallListBean.getPpResId());
            String url = ApiRequestHelper.buildRequestUrl("528005", param);
            ImageManager.getInstance().display(photo, url);
        } else {
            if (!TextUtils.isEmpty(mHonorWallListBean.getWxHeadImgUrl())) {
                Map<String, String> param = new HashMap<>(16);
                param.put("imgId", mHonorWallListBean.getWxHeadImgUrl());
                String url = ApiRequestHelper.buildRequestUrl("528005", param);
                ImageManager.getInstance().display(photo, url);
            } else {
                photo.setImageResource(R.drawable.head_icon);
            }
        }

        // Nickname wins over real name; if both are empty the label is set to an empty string.
        String fullname = "";
        if (!TextUtils.isEmpty(mHonorWallListBean.getNickName())) {
            fullname = mHonorWallListBean.getNickName();
        } else if (!TextUtils.isEmpty(mHonorWallListBean.getName())) {
            fullname = mHonorWallListBean.getName();
        }
        name.setText(fullname);


        List<HonorWallBean.MedalListBean> medalListBeans = mHonorWallListBean.getMedalList();
        // A null or empty medal list hides the count, the grid and the share icon and shows the
        // no-medal text, so sharing is only offered when at least one medal exists.
        if (medalListBeans == null || medalListBeans.size() == 0) {
            mSize.setVisibility(View.GONE);
            mRlItem.setVisibility(View.GONE);
            no_honor.setVisibility(View.VISIBLE);
            mIvShare.setVisibility(View.GONE);
        } else {
            mSize.setVisibility(View.VISIBLE);
            // Example: a list of 4 medals gives 共获得4枚勋章.
            mSize.setText("共获得" + medalListBeans.size() + "枚勋章");
            no_honor.setVisibility(View.GONE);
            mRlItem.setVisibility(View.VISIBLE);
            honorWallMoreAdapter.setData(medalListBeans);
            mIvShare.setVisibility(View.VISIBLE);
        }

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyHonorActivity.class);
        context.startActivity(intent);
    }

    /**
     * Three-column grid whose adapter reports taps back to this activity; it needs mRlItem to be
     * found first, which initView does.
     */
    private void initMedalRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        mRlItem.setLayoutManager(gridLayoutManager);
        honorWallMoreAdapter = new HonorWallMoreAdapter(context);
        mRlItem.setAdapter(honorWallMoreAdapter);
        honorWallMoreAdapter.setListener(this);

    }

    /**
     * The dialog is created once on first use and then reused; it receives this activity so its
     * buttons arrive in onClick.
     */
    private void showShareDialog() {
        if (mShareDialog == null)
            mShareDialog = new ShareDialog(context, this);
        mShareDialog.show();
    }

    /**
     * position is the share target passed straight to WeChatShareHelper: 0 for the tv_share_weChat
     * button, 1 for tv_share_friend. The dialog is hidden first; without WeChat installed only a
     * toast is shown, and with no cached medals nothing is shared.
     */
    private void shareImage(final int position) {
        if (mShareDialog.isShowing()) {
            mShareDialog.hide();
        }
        if (WeChatShareHelper.getInstance(context).isWeChatInstalled()) {
            if (mHonorWallListBean == null || mHonorWallListBean.getMedalList() == null || mHonorWallListBean.getMedalList().size() == 0)
                return;
            // Renders the detached share layout into a new bitmap and keeps it in the field so
            // onDestroy can recycle it.
            bitmap = BitmapHelper.createBitmapFromView(buildShareView(mHonorWallListBean));
            WeChatShareHelper.getInstance(context).shareImage(bitmap, position);
        } else {
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.weixinHint));
        }
    }

    /**
     * Inflates a detached share layout and fills it with a screen-wide content area, a copy of the
     * on-screen avatar, a shortened user name, the medal count, at most six medals and a QR code.
     */
    private View buildShareView(MyHonorBean.DataBean dataBean) {
        final View shareView = LayoutInflater.from(context).inflate(R.layout.honor_share_details_view, null, false);//获得分享布局
        // 设置布局宽度
        ConstraintLayout mClContent = (ConstraintLayout) shareView.findViewById(R.id.clContent);
        ViewGroup.LayoutParams layoutParams = mClContent.getLayoutParams();
        // Width is pinned to the screen width so the rendered image matches the device; height
        // follows content.
        layoutParams.width = (int) ScreenUtils.getScreenSize(context).x;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mClContent.setLayoutParams(layoutParams);
        // 头像
        ImageView mIvPhoto = (ImageView) shareView.findViewById(R.id.iv_photo);
        // The avatar is copied by drawing the on-screen view into a bitmap, which needs it laid
        // out; a zero size keeps the previous snapshot, or falls back to head_icon if there is
        // none.
        if (photo.getWidth() > 0 && photo.getHeight() > 0) {
            if (layersBitmap != null) {
                layersBitmap.recycle();
            }
            layersBitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
            photo.draw(new Canvas(layersBitmap));
        }
        if (layersBitmap != null) {
            mIvPhoto.setImageBitmap(layersBitmap);
        } else {
            mIvPhoto.setImageResource(R.drawable.head_icon);
        }
        // 用户名
        TextView tv_userName = (TextView) shareView.findViewById(R.id.tv_userName);
        // The name here comes from UserInfo, not the loaded bean, nickname first, and is cut to
        // six chars: a nine-char name keeps chars 0 to 5.
        String f_fullname = "";
        if (!TextUtils.isEmpty(UserInfo.getNickName())) {
            f_fullname = UserInfo.getNickName();
        } else if (!TextUtils.isEmpty(UserInfo.getUserName())) {
            f_fullname = UserInfo.getUserName();
        }
        if (f_fullname.length() > 6) {
            tv_userName.setText(f_fullname.substring(0, 6));
        } else {
            tv_userName.setText(f_fullname);
        }
        // 共获得几枚勋章
        TextView tv_getHonor = (TextView) shareView.findViewById(R.id.tv_getHonor);
        if (mHonorWallListBean == null || mHonorWallListBean.getMedalList() == null || mHonorWallListBean.getMedalList().size() == 0) {
            tv_getHonor.setText("共获得" + 0 + "枚勋章");
        } else {
            tv_getHonor.setText("共获得" + dataBean.getMedalList().size() + "枚勋章");
        }


        TextView tv_kehai = (TextView) shareView.findViewById(R.id.tv_kehai);
        // More than six medals switches to the longer footer text, matching the grid below, which
        // shows only the first six.
        if (dataBean.getMedalList().size()>6) {
            tv_kehai.setText("更多勋章可查看课海APP");
        } else {
            tv_kehai.setText("课海APP");
        }
        if (mHonorWallListBean != null && mHonorWallListBean.getMedalList() != null && mHonorWallListBean.getMedalList().size() != 0) {
            // 所有勋章的条目
            RecyclerView mRlItem = (RecyclerView) shareView.findViewById(R.id.rv_item);

            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            mRlItem.setLayoutManager(layoutManager);
            HonorWallMoreAdapter honorWallMoreAdapter = new HonorWallMoreAdapter(context);
            mRlItem.setAdapter(honorWallMoreAdapter);
            int i = mHonorWallListBean.getMedalList().size();
            List<HonorWallBean.MedalListBean> dataList = mHonorWallListBean.getMedalList();
            // subList is a view of the loaded list; seven medals show indexes 0 to 5, while six or
            // fewer show all of them.
            honorWallMoreAdapter.setData(i > 6 ? dataList.subList(0, 6) : dataList);
        }
        // 二维码
        ImageView iv_qrCode = (ImageView) shareView.findViewById(R.id.iv_qrCode);
        // QR code of a fixed address string, added as the last part of the share image.
        iv_qrCode.setImageBitmap(createQrBitmap("http://a.app.qq.com/o/simple.jsp?pkgname=com.fennorix.nep.student"));
        return shareView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_honor;
    }

    /**
     * Builds the presenter through handleIntent, so a subclass can return its own; initListener
     * casts it back to MyHonorPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return handleIntent();
    }

    /**
     * Square QR bitmap whose side is the DIMEN_280PX dimension in pixels, truncated to int.
     */
    public Bitmap createQrBitmap(String content) {
        return QrCodeUtil.createQrCode(content, (int) getResources().getDimension(R.dimen.DIMEN_280PX), (int) getResources().getDimension(R.dimen.DIMEN_280PX));
    }

    @Override
    protected void initView() {
        // The recycler must be found before initMedalRecycler, which sets its layout manager and
        // adapter.
        mRlItem = (RecyclerView) findViewById(R.id.rv_item);
        initMedalRecycler();
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        photo = (NewCircleImageView) findViewById(R.id.iv_photo);
        mToolbar = (Toolbar) findViewById(R.id.tl_title);
        name = (TextView) findViewById(R.id.tv_userName);
        mSize = (TextView) findViewById(R.id.tv_getHonor);
        no_honor = (TextView) findViewById(R.id.tv_noHonor);
    }

    @Override
    public void initListener() {
        // Starts the data load, whose result arrives in onHonorLoaded; the cast relies on
        // createPresenter returning a MyHonorPresenter.
        super.initListener();
        ((MyHonorPresenter) presenter).loadData();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Share icon clicks go to this activity's onClick.
        mIvShare.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected MyHonorPresenter handleIntent() {
        return new MyHonorPresenter(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.tv_share_weChat:
                shareImage(0);
                break;
            case R.id.tv_share_friend:
                shareImage(1);
                break;
            default:
                break;
        }
    }

    /**
     * Frees both bitmaps and dismisses the dialog, nulling each field afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        if (layersBitmap != null) {
            layersBitmap.recycle();
            layersBitmap = null;
        }

        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
    }
}
