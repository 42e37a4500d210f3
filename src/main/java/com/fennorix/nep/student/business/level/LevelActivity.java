/*
 * Shows the user's learning level and a horizontal strip of medals, one per grade. initData binds
 * the views, starts the looping Lottie animation, sets up the RecyclerView with a LevelAdapter and
 * asks LevelPresenter to load, and the presenter answers through showLevel. showLevel fills the
 * header from the user's grade, marks each medal achieved or not by comparing grades, hands the
 * list to the adapter and shows the last achieved medal. Tapping a medal in the strip calls
 * onMedalSelected, which redraws the header for that medal through showMedal.
 */
package com.fennorix.nep.student.business.level;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.lottie.LottieAnimationView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelActivity extends MVPBaseActivity implements LevelView, LevelAdapter.LevelItemClickListener {

    private ImageView iconView;
    private TextView titleView, levelView, rankView, desView;
    private RecyclerView recyclerView;
    private LevelAdapter adapter;

    /**
     * Null until showLevel runs, so the adapter is built with null and shows zero rows until
     * setItems. From then on the adapter holds this same list instance, so flag changes made here
     * or in the adapter are seen by both.
     */
    private List<LevelBean.DataEntity.MedalSourceEntity> medalList;
    private ImageService imageLoader;
    private LottieAnimationView lottieView;

    private void setTextColors(int desColor, int rankColor) {
        desView.setTextColor(getResources().getColor(desColor));
        rankView.setTextColor(getResources().getColor(rankColor));
    }

    /**
     * Redraws the header for one medal. Achieved medals get the lit image id, the normal
     * backgrounds and the visible animation. The others get the unlit image id, gray backgrounds
     * and a hidden animation. Example: an achieved medal with ranking "0" hides the rank text,
     * while an unachieved medal shows its gradeCount there.
     */
    private void showMedal(LevelBean.DataEntity.MedalSourceEntity item) {
        titleView.setText(item.getGradeDes());


        Map<String, String> params = new HashMap<>();
        if (item.isAchieve()) {
            //已经达成
            params.put("imgId", item.getMedalSourceId());
            titleView.setBackgroundResource(R.drawable.ic_level_title_bg);
            levelView.setBackgroundResource(R.drawable.ic_level_text_bg);
            lottieView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the rank view's space, so the header layout does
            // not shift between medals.
            if (!"0".equals(item.getRanking())) {
                rankView.setText("" + item.getRanking() + "");
                rankView.setVisibility(View.VISIBLE);
            } else {
                rankView.setVisibility(View.INVISIBLE);
            }
            setTextColors(R.color.color_40387f, R.color.color_9490b8);
        } else {
            // The rank view must be made visible again here because an earlier achieved medal with
            // ranking "0" may have hidden it.
            rankView.setVisibility(View.VISIBLE);
            setTextColors(R.color.color_333333, R.color.color_999);
            lottieView.setVisibility(View.INVISIBLE);
            params.put("imgId", item.getNoMedalSourceId());
            titleView.setBackgroundResource(R.drawable.ic_level_title_gray_bg);
            levelView.setBackgroundResource(R.drawable.ic_level_text_gray_bg);
            rankView.setText(item.getGradeCount() + "");


        }
        // Both branches put exactly one "imgId" entry, so the image request differs only by which
        // image id was chosen.
        imageLoader.display(iconView, ApiRequestHelper.buildRequestUrl("", params));


        levelView.setText(item.getGradeName());
        desView.setText(item.getGradeDes());
    }

    private void initTitleBar() {
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.level_of_learning_tyrants));
        TopBarHelper.bind((Activity) this);
        TopBarHelper.showVersionHint();
        TopBarHelper.bind((Activity) this).setTitleColor(getResources().getColor(R.color.text_666666));
        TopBarHelper.bind((Activity) this).setTopBarColor(0xFFFFFFFF);
        //设置黑色的返回按钮
        TopBarHelper.bind((Activity) this).setBackButtonBackground(R.drawable.btn_new_back_black);
    }
    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply its own LevelPresenter by overriding
        // that method.
        return newPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMedalSelected(LevelBean.DataEntity.MedalSourceEntity item) {
        showMedal(item);
    }

    @Override
    public void showLevel(LevelBean bean) {
        // The presenter passes null when the request fails or the response is unsuccessful. Null
        // bean or data leaves the screen as it was.
        if (bean != null && bean.getData() != null) {
            // The header is first filled from the user's own grade. A default medal selected below
            // then overwrites it.
            if (bean.getData().getUserGrade() != null) {
                LevelBean.DataEntity.UserGradeEntity user = bean.getData().getUserGrade();
                titleView.setText(user.getGradeDes());
                Map<String, String> params = new HashMap<String, String>();
                params.put("imgId", user.getMedalSourceId());
                Logger.logInfo("等级图片地址==" + ApiRequestHelper.buildRequestUrl("", params));
                imageLoader.display(iconView, ApiRequestHelper.buildRequestUrl("", params));
                levelView.setText(user.getGradeName());
                desView.setText(user.getGradeDes());
                rankView.setText("" + user.getRanking() + "");
            }
            // The strip is only built when a user grade exists, since its grade is the threshold
            // for every medal.
            if (bean.getData().getUserGrade() != null && bean.getData().getMedalSource() != null && bean.getData().getMedalSource().size() > 0) {
                medalList = bean.getData().getMedalSource();
                // Ends as the index of the last achieved medal in list order. Example: medal
                // grades 1, 2, 3, 4 and user grade 2 mark items 0 and 1 achieved, leaving 1. If no
                // medal is at or below the user grade, it stays -1 and the header keeps the user's
                // values.
                int defaultSlect = -1;
                for (int i = 0; i < medalList.size(); i++) {
                    // Both grades are compared as integers, and Integer.parseInt throws
                    // NumberFormatException on a null or non-numeric grade.
                    if (Integer.parseInt(medalList.get(i).getGrade()) <= Integer.parseInt(bean.getData().getUserGrade().getGrade())) {
                        //已达标
                        medalList.get(i).setAchieve(true);
                        defaultSlect = i;
                    } else {
                        medalList.get(i).setAchieve(false);
                    }
                    // Clears every old selection, so at most the default medal ends up selected.
                    medalList.get(i).setSelected(false);
                }
                adapter.setItems(medalList);
                if (defaultSlect > -1) {
                    // The adapter reads this flag when it next binds the rows, because it holds
                    // the same list.
                    medalList.get(defaultSlect).setSelected(true);
                    showMedal(medalList.get(defaultSlect));
                }

            }
        }
    }

    @Override
    public void initView() {
        // The findViewById calls in initData need this layout set first.
        setContentView(R.layout.activity_level_layout);
    }

    @Override
    protected void initData() {
        initTitleBar();
        iconView = (ImageView) findViewById(R.id.iv_level_icon);
        lottieView = (LottieAnimationView) findViewById(R.id.mylottieView);
        // The animation's images are looked up under the "images" asset folder, and the animation
        // loops from progress 0.
        lottieView.setImageAssetsFolder("images");
        lottieView.setAnimation("light.json");
        lottieView.loop(true);
        lottieView.setProgress(0.0f);
        lottieView.playAnimation();
        titleView = (TextView) findViewById(R.id.tv_level_title);
        levelView = (TextView) findViewById(R.id.tv_level);
        rankView = (TextView) findViewById(R.id.tv_level_rank);
        desView = (TextView) findViewById(R.id.tv_level_des);
        //试图管理者；
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //线性管理者；
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        //适配器和数据
        adapter = new LevelAdapter(this, medalList);
        //点击事件
        adapter.setItemClickListener(this);
        //给recyclerView设置适配器
        recyclerView.setAdapter(adapter);
        // showMedal, the only user of imageLoader in this class, runs only after the load answers,
        // and loadLevel is called after this line.
        imageLoader = new UilImageService();

        ((LevelPresenter) presenter).loadLevel();

    }

    protected LevelPresenter newPresenter() {
        return new LevelPresenter(this);
    }
}
