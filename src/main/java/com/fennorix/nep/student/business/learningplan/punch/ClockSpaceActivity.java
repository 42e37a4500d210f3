/*
 * Shows one user's check-in space: a header with avatar, name, membership badges, study time,
 * reward counts, check-in and like totals, and below it a paged list of that user's check-ins. The
 * target user id arrives as the "senduserid" extra set by start and is read in initData, which
 * binds the views and asks the presenter for the header and page 1. The presenter answers through
 * showHead, showList and showMoreList, while onLoadMore raises pageNo and requests the next page.
 * When more pages remain, an empty ClockSpaceListDataBean is appended as a trailing placeholder
 * row; showMoreList removes it before adding the new rows.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ClockSpaceHeadBean;
import com.fennorix.nep.student.bean.ClockSpaceListBean;
import com.fennorix.nep.student.bean.ClockSpaceListDataBean;
import com.fennorix.nep.student.bean.UserRewardBean;

import java.util.HashMap;
import java.util.Map;

public class ClockSpaceActivity extends MVPBaseActivity implements ClockSpaceAdapter.AdvertisementClickListener, ClockSpaceView
{

    private ImageView      avatarImage;      // 头像
    private ImageView      zzVipIcon;        // 周周特权、vip
    private ImageView      ddVipIcon;        // DD vip
    private ImageView      ddHighVipIcon;    // DD 精英vip
    private TextView       usernameText;     // 用户名
    private TextView       durationText;     // 学习时长
    private TextView       integralText;     // 积分
    private TextView       pearlText;        // 珍珠
    private TextView       shellText;        // 贝壳
    private TextView       clockCountText;   // 打卡
    private TextView       likeCountText;    // 赞数
    private RecyclerView   recyclerView;     // recyclerview

    private ClockSpaceAdapter clockAdapter;
    private int            pageNo = 1;
    private String         totalPages;
    private ImageService    imageLoader;
    private String         targetUserId;

    /**
     * Opens this screen for the given user; the id travels under the "senduserid" key that
     * initData reads back into targetUserId.
     */
    public static void start(Context context, String userId)
    {
        Intent intent = new Intent(context, ClockSpaceActivity.class);
        intent.putExtra("senduserid", userId);
        context.startActivity(intent);
    }

    /**
     * createClockSpacePresenter is protected and returns ClockSpacePresenter. initView and onLoadMore cast
     * presenter to that type, so an override must still return one.
     */
    @Override
    protected BasePresenter createPresenter()
    {
        return createClockSpacePresenter();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            default:
                break;
        }
    }

    /**
     * Opens the check-in detail for the tapped row, passing the space's user id. The trailing
     * placeholder row has no clock data, so tapping it does nothing.
     */
    @Override
    public void onItemClick(int position)
    {
        ClockSpaceListDataBean item = (ClockSpaceListDataBean) clockAdapter.getList().get(position);
        if (item != null && item.getClockData() != null && item.getClockData().getClockId() != null) ClockFinishActivity.start(this, false,
                item.getClockData().getClockId(), targetUserId);
    }

    @Override
    public void showHead(ClockSpaceHeadBean clockSpaceHeadBean)
    {
        if (clockSpaceHeadBean != null && clockSpaceHeadBean.getData() != null)
        {
            // Avatar priority is the uploaded resource id first, turned into a URL through
            // ApiRequestHelper with key "528005". Then comes the WeChat head URL, then the default
            // head_icon.
            if (!TextUtils.isEmpty(clockSpaceHeadBean.getData().getPpResId()))
            {
                Map<String, String> stringMap = new HashMap<String, String>(1);
                stringMap.put("imgId", clockSpaceHeadBean.getData().getPpResId());
                String avatarUrl = ApiRequestHelper.buildRequestUrl("528005", stringMap);
                imageLoader.display(avatarImage, avatarUrl);
            }
            else if (!TextUtils.isEmpty(clockSpaceHeadBean.getData().getWxHeadImgUrl()))
            {
                imageLoader.display(avatarImage, clockSpaceHeadBean.getData().getWxHeadImgUrl());
            }
            else
            {
                avatarImage.setImageResource(R.drawable.head_icon);
            }

            String nameStr = "";
            if (!TextUtils.isEmpty(clockSpaceHeadBean.getData().getNickName()))
            {
                nameStr = clockSpaceHeadBean.getData().getNickName();
            }
            else if (!TextUtils.isEmpty(clockSpaceHeadBean.getData().getName()))
            {
                nameStr = clockSpaceHeadBean.getData().getName();
            }
            // Names of five or more characters are cut to their first five, so a seven-character
            // nickname shows only its first five characters.
            if (nameStr.length() >= 5)
            {
                nameStr = nameStr.substring(0, 5);
            }
            usernameText.setText(nameStr);
            // All three badges are hidden first, so they stay hidden when no privilege object is
            // present; only a value of exactly "1" shows a badge.
            zzVipIcon.setVisibility(View.GONE);
            ddVipIcon.setVisibility(View.GONE);
            ddHighVipIcon.setVisibility(View.GONE);
            if(clockSpaceHeadBean.getData().getPrivilege() != null){
            if ("1".equals(clockSpaceHeadBean.getData().getPrivilege().getZzVip()))
            {
                zzVipIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                zzVipIcon.setVisibility(View.GONE);
            }
            if ("1".equals(clockSpaceHeadBean.getData().getPrivilege().getDdAdvancedVip()))
            {
                ddHighVipIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                ddHighVipIcon.setVisibility(View.GONE);
            }
            if ("1".equals(clockSpaceHeadBean.getData().getPrivilege().getDdBasicVip()))
            {
                ddVipIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                ddVipIcon.setVisibility(View.GONE);
            }
            // The elite badge outranks the basic one: when both flags are "1", only the elite icon
            // stays visible.
            if (ddHighVipIcon.getVisibility() == View.VISIBLE)
            {
                ddVipIcon.setVisibility(View.GONE);
            }
            }
            
            if (!TextUtils.isEmpty(clockSpaceHeadBean.getData().getStudyTime()))
            {
                long millons = Long.parseLong(clockSpaceHeadBean.getData().getStudyTime());

                // Divides the value by 60 and rounds up, so 125 gives 3 minutes, 120 gives 2, and
                // 0 gives 0.
                int mins = (int) (millons % 60 == 0 ? millons / 60 : (millons / 60 + 1));
                durationText.setText(mins + "分钟");

            }
            if (clockSpaceHeadBean.getData().getUserRewardList() != null)
            {
                // Each reward count is reset to "0" before the loop, so a code missing from the
                // list shows zero. Codes other than the three matched are ignored, and a repeated
                // code leaves the last value shown.
                integralText.setText("0");
                pearlText.setText("0");
                shellText.setText("0");
                for (int i = 0; i < clockSpaceHeadBean.getData().getUserRewardList().size(); i++)
                {
                    UserRewardBean rewardBean = (UserRewardBean) clockSpaceHeadBean.getData().getUserRewardList().get(i);
                    if ("PRI00001".equals(rewardBean.getRewardCode()))// 积分
                    {
                        integralText.setText(rewardBean.getRewardNum());
                    }
                    else if ("PRI00002".equals(rewardBean.getRewardCode()))// 珍珠
                    {
                        pearlText.setText(rewardBean.getRewardNum());
                    }
                    else if ("PRI-COLOR".equals(rewardBean.getRewardCode()))// 贝壳
                    {
                        shellText.setText(rewardBean.getRewardNum());
                    }
                }
            }
            if (!TextUtils.isEmpty(clockSpaceHeadBean.getData().getClockNumber()))
            {
                clockCountText.setText(clockSpaceHeadBean.getData().getClockNumber());
            }
            else
            {
                clockCountText.setText("0");
            }
            if (!TextUtils.isEmpty(clockSpaceHeadBean.getData().getLikeNumber()))
            {
                likeCountText.setText(clockSpaceHeadBean.getData().getLikeNumber());
            }
            else
            {
                likeCountText.setText("0");
            }
        }
    }

    @Override
    public void showList(Object obj)
    {
        if (obj != null)
        {
            ClockSpaceListBean clockSpaceListBean = (ClockSpaceListBean) obj;
            if (clockSpaceListBean.getData() != null)
            {
                // totalPages is kept as a string for showMoreList. When it is empty, hasMore stays
                // true and no placeholder row is added.
                totalPages = clockSpaceListBean.getData().getTotalPages();
                boolean hasMore = true;
                if (!TextUtils.isEmpty(targetUserId))
                {
                    clockAdapter.setUserId(targetUserId);
                }
                if (!TextUtils.isEmpty(totalPages))
                {
                    // With totalPages "3" and pageNo 1, a placeholder row is appended and hasMore
                    // is true; once pageNo reaches 3, no placeholder is added and hasMore becomes
                    // false.
                    if (pageNo >= Integer.parseInt(totalPages))
                    {
                        hasMore = false;
                    }
                    else
                    {
                        clockSpaceListBean.getData().getList().add(new ClockSpaceListDataBean());
                    }
                }
                clockAdapter.setData(clockSpaceListBean.getData().getList(), hasMore);
            }
        }
    }

    @Override
    public void initView()
    {
        setContentView(R.layout.student_activity_clockdetail);
    }

    @Override
    public void showMoreList(Object obj)
    {
        if (obj != null)
        {
            ClockSpaceListBean clockSpaceListBean = (ClockSpaceListBean) obj;
            if (clockSpaceListBean.getData() != null)
            {
                // Drops the placeholder row that the previous page appended, so it does not stay
                // in the middle of the list once the new rows arrive.
                clockAdapter.getList().remove(clockAdapter.getItemCount() - 1);
                boolean hasMore = true;
                if (!TextUtils.isEmpty(totalPages))
                {
                    // pageNo has already been raised by onLoadMore, so this compares the page just
                    // received with the total recorded by showList.
                    if (pageNo >= Integer.parseInt(totalPages))
                    {
                        hasMore = false;
                    }
                    else
                    {
                        clockSpaceListBean.getData().getList().add(new ClockSpaceListDataBean());
                    }
                }
                clockAdapter.addData(clockSpaceListBean.getData().getList(), hasMore);
            }
        }
    }

    @Override
    protected void initData()
    {
        // Must be read before the two loads below, since both requests and the adapter's user id
        // depend on it.
        targetUserId = getIntent().getStringExtra("senduserid");

        avatarImage = (ImageView) findViewById(R.id.iv_user_headimage);
        zzVipIcon = (ImageView) findViewById(R.id.iv_zz_vip);
        ddHighVipIcon = (ImageView) findViewById(R.id.iv_dd_high_vip);
        ddVipIcon = (ImageView) findViewById(R.id.iv_dd_vip);
        imageLoader = ImageManager.getInstance();
        usernameText = (TextView) findViewById(R.id.tv_username);
        durationText = (TextView) findViewById(R.id.tv_duration);
        integralText = (TextView) findViewById(R.id.tv_integral);
        pearlText = (TextView) findViewById(R.id.tv_pearl);
        shellText = (TextView) findViewById(R.id.tv_shell);
        clockCountText = (TextView) findViewById(R.id.tv_clock);
        likeCountText = (TextView) findViewById(R.id.tv_likes);
        recyclerView = (RecyclerView) findViewById(R.id.rc_clock_detail);
        clockAdapter = new ClockSpaceAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(clockAdapter);
        clockAdapter.setAdvertisementClickListener(this);
        // Header data and page 1 are requested together; their callbacks can arrive in either
        // order because they update separate views.
        recyclerView.setFocusable(false);
        ((ClockSpacePresenter) presenter).loadHeadInfo(targetUserId);
        ((ClockSpacePresenter) presenter).loadClockList("" + pageNo, targetUserId);
    }

    /**
     * The only source of the presenter; whatever it returns is cast to ClockSpacePresenter in
     * initData and onLoadMore.
     */
    protected ClockSpacePresenter createClockSpacePresenter()
    {
        return new ClockSpacePresenter(this);
    }

    @Override
    public void onLoadMore()
    {
        // pageNo is raised before the request, so showMoreList sees the number of the page being
        // delivered.
        pageNo++;
        ((ClockSpacePresenter) presenter).loadClockList("" + pageNo, targetUserId);
    }
}
