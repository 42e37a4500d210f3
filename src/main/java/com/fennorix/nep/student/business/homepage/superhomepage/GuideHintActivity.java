/*
 * Shows a pager of guide images chosen by the extra passed to start, and closes itself once the
 * user taps the last image. initView reads the extra into guideStatus, and initData, which depends
 * on that field, picks the image set, builds a GuideImageAdapter and moves one page forward on
 * each page tap. Finishing records in UserSession that the shown guide was seen, and the back key
 * is swallowed, so tapping through is the only way out.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.widget.UnScrollViewPager;

public class GuideHintActivity extends MVPBaseActivity {
    private int[] homeGuideImages = new int[]{R.drawable.home_guide_1, R.drawable.home_guide_2,
            R.drawable.home_guide_3, R.drawable.home_guide_4};
    private int[] zhouGuideImages = new int[]{R.drawable.zhou_guide_1, R.drawable.zhou_guide_2, R.drawable.zhou_guide_3};
    /**
     * Keeps this default only when the intent is missing; getStringExtra returns null when the
     * extra is absent, and null fails the equality checks below, so that case shows the home set.
     */
    private String guideStatus = "";    //  为空时显示 zhou_guide 引导图，否则显示 home_guide 引导图


    /**
     * Passing "" shows the three zhou images; any other non-null value shows the four home images.
     */
    public static void start(Context context, String guideStatus) {
        Intent intent = new Intent(context, GuideHintActivity.class);
        intent.putExtra("guideStatus", guideStatus);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The activity runs without a presenter; all of its logic lives in the page-click listener
        // below.
        return null;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_guide_hint);
        Intent intent = getIntent();
        if (intent != null) {
            guideStatus = intent.getStringExtra("guideStatus");
        }
    }

    @Override
    protected void initData() {
        final UnScrollViewPager viewPager = (UnScrollViewPager) findViewById(R.id.unVP);
        GuideImageAdapter guideImageAdapter;
        if ("".equals(guideStatus)) {
            guideImageAdapter = new GuideImageAdapter(zhouGuideImages, context);
        } else {
            guideImageAdapter = new GuideImageAdapter(homeGuideImages, context);
        }
        viewPager.setAdapter(guideImageAdapter);
        guideImageAdapter.setPageClickListener(new GuideImageAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                if ("".equals(guideStatus)) {
                    // A tap on the last zhou page (index 2 of three) stores "1" as the zhou guide
                    // flag and closes with no exit animation; any earlier tap jumps to the next
                    // page without a scroll animation.
                    if (position == zhouGuideImages.length - 1) {
                        UserSession.setGuideZhou("1");
                        finish();
                        overridePendingTransition(0, 0);
                    } else {
                        viewPager.setCurrentItem(position + 1, false);
                    }
                } else {
                    // Same rule for the home set, whose last index is 3 of four images.
                    if (position == homeGuideImages.length - 1) {
                        UserSession.setGuideHome("1");
                        finish();
                        overridePendingTransition(0, 0);
                    } else {
                        viewPager.setCurrentItem(position + 1, false);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        //  屏蔽返回键
    }

    @Override
    public void onClick(View view) {

    }
}
