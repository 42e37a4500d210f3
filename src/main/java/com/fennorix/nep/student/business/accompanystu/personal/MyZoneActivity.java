/*
 * Shows a user's zone: a header with name, school, grade and avatar, and question and post
 * counters that also act as tabs above a ViewPager whose adapter starts empty here. initData reads
 * userId and the isChat flag from the intent, binds the views, configures the image loader and
 * sets up the tabs. initListener creates MyZonePresenter and loads either the chat variant or the
 * normal zone for that user. Results arrive through showMyInfo and showZoneInfo. selectedTab
 * drives both onClick and updateTabState.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyInfo;
import com.fennorix.nep.student.bean.MyZoneBean;

public class MyZoneActivity extends BaseActivity implements QuesRefreshListener<MyZoneBean> {

    /**
     * 背景
     */
    ImageView backgroundImage;
    /**
     * fragment
     */
    private ViewPager viewPager;
    /**
     * 个人空间适配器
     */
    private MyZoneAdapter pagerAdapter;
    /**
     *TAB导航文本
     */
    private TextView[] tabViews;
    /**
     * TAB内容视图
     */
    private View[] tabContents;
    /**
     * 用户名
     */
    private TextView usernameView;
    /**
     * 学校名
     */
    private TextView schoolView;
    /**
     * 年级名
     */
    private TextView gradeView;
    /**
     * 分割线
     */
    private TextView dividerView;
    /**
     * 用户头像
     */
    private UserHeadImage headImage;
    private ImageService imageLoader;
    String userId;
    MyZonePresenter presenter;
    /**
     *疑问
     */
    private TextView doubtCountView;
    /**
     *帖子
     */
    private TextView postCountView;
    /**
     * 判断是否从聊天界面进入的标志
     */
    boolean isChat;
    /**
     * Index of the highlighted tab; tab i pairs with content view i and pager page i.
     */
    int selectedTab = 0;
    /**
     * 标题返回键
     */
    private RelativeLayout titleBack;

    /**
     * Captures this activity as the context later used to fetch the inflater service.
     */
    private Context context = MyZoneActivity.this;
    private LayoutInflater inflater;
    private static float cornerRadius = 10.0f;
    private static float strokeWidth = 10.0f;
    private static int maxCount = 7;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_zone);
    }

    @Override
    public void showMyInfo(MyInfo myInfoBean) {
        // Updates only school, avatar and grade; name, counters and divider are left to
        // showZoneInfo.
        schoolView.setText(myInfoBean.getSchool());
        // The avatar address is the base request URL with filePath set to the bean's image path
        // and compress=false appended as query parameters.
        imageLoader.display(headImage, ApiRequestHelper.getRequestUrl("")+"?filePath="+myInfoBean.getHeadImgUrl()+"&compress=false");

        /**
         * 展示年级Id 并转换成年级name
         */
        String gradeID = myInfoBean.getGradeID();
        // The grade view is changed only when the id maps to non-empty text through DictInfo;
        // otherwise it keeps its previous value.
        if (!TextUtils.isEmpty(gradeID)) {
            String gradeVal = null;
            if (!TextUtils.isEmpty(gradeID)) {
                gradeVal = DictInfo.getDictInfoVal(gradeID);
            }
            if (!TextUtils.isEmpty(gradeVal)) {
                gradeView.setText(gradeVal);
            }
        }
    }

    @Override
    public void showZoneInfo(MyZoneBean myZoneBean) {
        // A null bean changes nothing. Name and school are overwritten only when non-empty, so
        // earlier text, for example from showMyInfo, survives missing fields.
        if(myZoneBean != null){
            //姓名
            String userName = myZoneBean.getUserName();
            if (!TextUtils.isEmpty(userName)) {
                usernameView.setText(userName);
            }
            //学校
            String schoolName = myZoneBean.getSchoolName();
            if (!TextUtils.isEmpty(schoolName)) {
                schoolView.setText(schoolName);
            }
            //帖子
            String postCount = myZoneBean.getTopicNum();
            // A topic number of "12" shows the post label followed by 12; null or empty shows the
            // post_zero string instead.
            if (!TextUtils.isEmpty(postCount)) {
                postCountView.setText(getResources().getString(R.string.post) + postCount);
            }else {
                postCountView.setText(getApplication().getResources().getString(R.string.post_zero));
            }
            //疑问
            String doubtCount = myZoneBean.getQuestionNum();
            if (!TextUtils.isEmpty(doubtCount)) {
                doubtCountView.setText(getResources().getString(R.string.doubt) + doubtCount);
            }else {
                doubtCountView.setText(getResources().getString(R.string.doubt_zero));
            }
            //头像
            imageLoader.display(headImage, ApiRequestHelper.getRequestUrl("")+"?filePath="+myZoneBean.getHeadImgUrl()+"&compress=false");
            // Called after display so the head image redraws with whatever the loader has set.
            headImage.refresh();
            //年级
            String gradeID = myZoneBean.getGradeID();
            if (!TextUtils.isEmpty(gradeID)) {
                String gradeVal = null;
                if (!TextUtils.isEmpty(gradeID)) {
                    gradeVal = DictInfo.getDictInfoVal(gradeID);
                }
                if (!TextUtils.isEmpty(gradeVal)) {
                    gradeView.setText(gradeVal);
                }
                // The divider is shown only when a grade id exists, even if its lookup gave no
                // text.
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");
        // Defaults to false, so an intent without the flag loads the normal zone.
        isChat = getIntent().getBooleanExtra("isChat",false);
        backgroundImage = (ImageView)findViewById(R.id.normal_image);
        //设置背景透明度
        backgroundImage.getBackground().setAlpha(30);
        // The inflater is fetched once from the activity context and reused afterwards.
        if(inflater == null){
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        headImage = (UserHeadImage) findViewById(R.id.iv_user_headimage);
        doubtCountView = (TextView) findViewById(R.id.tv_query);
        // Initial labels shown until showZoneInfo replaces them with the counts.
        doubtCountView.setText(getResources().getString(R.string.doubt_));
        postCountView = (TextView) findViewById(R.id.tv_post);
        postCountView.setText(getResources().getString(R.string.post_));
        usernameView = (TextView)findViewById(R.id.tv_username);

        schoolView = (TextView)findViewById(R.id.tv_mother_school);
        // Lets a school name too long for the view scroll inside it.
        schoolView.setMovementMethod(ScrollingMovementMethod.getInstance());

        gradeView = (TextView)findViewById(R.id.tv_grade);
        dividerView = (TextView)findViewById(R.id.tv_divider);

        // 控件初始化
        viewPager = (ViewPager) findViewById(R.id.myzooe_viewPager);
        pagerAdapter = new MyZoneAdapter(getSupportFragmentManager(),null);
        viewPager.setAdapter(pagerAdapter);
        imageLoader=ImageManager.getInstance();
        // The display options and a 180 by 180 thumbnail size are set before any avatar is
        // requested.
        imageLoader.setDisplayOptions(UilImageService.defaultOptions);
        imageLoader.setThumbSize(180,180);
        titleBack = (RelativeLayout) findViewById(R.id.myzone_title_back);
        titleBack.setOnClickListener(this);
        // The counter views double as tabs: index 0 is questions, 1 is posts, matching the content
        // views on the next line.
        tabViews = new TextView[] { doubtCountView, postCountView };
        tabContents = new View[] { findViewById(R.id.view_forum_query), findViewById(R.id.view_forum_post) };
        // Both calls loop over tabViews, so the arrays must be built before them.
        initPageListeners();
        updateTabState();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initListener() {
        presenter =new MyZonePresenter(this,this);
        // The isChat flag from the intent picks which presenter load runs for the same userId.
        if(isChat){
            presenter.loadChatZone(userId);
        }else {
            presenter.loadZone(userId);
        }
    }

    @Override
    public void onClick(View v) {
        // Title back finishes the activity; every click, including that one, then moves the pager
        // to selectedTab.
        switch (v.getId()) {
            case R.id.myzone_title_back:
                MyZoneActivity.this.finish();
                break;
            case R.id.tv_query:
                selectedTab = 0;
                break;
            case R.id.tv_post:
                selectedTab = 1;
                break;
        }
        viewPager.setCurrentItem(selectedTab);
    }
    /*
     * 添加监听事件
     */
    private void initPageListeners() {
        viewPager.setOnPageChangeListener(new MyZonePageListener(this));
        for (TextView view : tabViews) {
            view.setOnClickListener(this);
        }
    }
    /*
     * 更新TAB状态
     */
    final void updateTabState() {
        // tabContents is indexed with the same i as tabViews, so both arrays need the same length;
        // an out-of-range selectedTab greys every tab and hides every content view.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == selectedTab) {
                tabViews[i].setTextColor(-7352214);
                tabContents[i].setVisibility(View.VISIBLE);
            } else {
                tabViews[i].setTextColor(Color.DKGRAY);
                tabContents[i].setVisibility(View.GONE);
            }
        }
    }
}
