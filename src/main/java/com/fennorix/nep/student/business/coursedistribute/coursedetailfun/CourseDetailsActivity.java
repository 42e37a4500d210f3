/*
 * Shows one course, chosen by the courseId intent extra. From here the user can add the course to
 * the cart, collect it, open the cart, or visit the school or teacher page. initData looks up the
 * views and initListener creates the presenter, which starts the detail and cart-count loads;
 * results come back through showCourseDetail and showCartCount. A local broadcast, registered in
 * initData, reloads the cart badge. The last shown bean is kept so either tab can rebuild the
 * ViewPager's single fragment from it. Adding to the cart, collecting and opening the cart page
 * each check login first.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedetailfun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.coursedistribute.lessonEvalutaionFunction.LessonEvalutaionFragment;
import com.fennorix.nep.student.business.coursedistribute.lessonIntroduceFunction.LessonIntroduceFragment;
import com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction.HomePageOfSchoolActivity;
import com.fennorix.nep.student.business.famousTeachers.homePageOfTeacherFunction.HomePageOfTeacherActivity;
import com.fennorix.nep.student.business.mine.shoppingCartFunction.ShoppingCartActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.MyAdapter;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDetailsActivity extends BaseActivity implements CourseDetailView {
  private String schoolName;
  private String courseId;
  /**
   * Filled from the detail's extraValue2. While it is empty, a tap on the teacher row hides the
   * arrow instead of navigating.
   */
  private String teacherId;
  /**
   * Taken from the last shown detail and sent back when collecting. It is null if no detail has
   * arrived.
   */
  private String courseMode;
  /**
   * Taken from the detail's orgId and passed to the school page as it is, even when null.
   */
  private String schoolId;

  private ImageView courseImage;// 课程图片
  private TextView titleView;// 课程标题
  private TextView contentView;// 课程年级、学科
  private TextView gradeView;// 课程类型
  private TextView priceView;// 课程原价
  private TextView durationView;// 课程时长
  private TextView buyNumView;// 已购买人数
  private TextView schoolView;// 学校名称
  private TextView teacherView;// 老师名称
  private TextView targetView;// 适用对象
  private TextView nameView;
  private ImageView arrowRight;

  private View consultationView;// 课程咨询
  private ImageView collectionIcon;// 收藏按钮

  private LinearLayout collectionLayout;// 收藏view
  private LinearLayout schoolLayout;// 学校view
  private LinearLayout teacherLayout;// 老师view

  private UserHeadImage userHeadImage;// 头像

  private Context context;
  private LocalBroadcastManager localBroadcastManager;
  private CourseDetailPresenter presenter;
  private TextView shoppingCartView;// 立即支付
  private TextView introduceTab;// 课程介绍点击文字
  private TextView evaluationTab;// 课程评价点击文字
    private ImageView introduceLine;// 图片就是一段横线
    private ImageView evaluationLine;// 图片就是一段横线
    /**
     * Kept in the same order as tabTexts, with index 0 for the introduction and 1 for the
     * evaluation, because selectTab pairs the two arrays by index.
     */
    private ImageView[] tabLines;// 下划线图片数组
    private TextView[] tabTexts;// 文字数组，用来选中
  private MyViewPager viewPager;// viewpager

  /**
   * Replaced each time a tab is built. Both builders give it a list of exactly one fragment.
   */
  private MyAdapter adapter;
  private List<Fragment> introduceFragments = new ArrayList<>();//课程介绍
  private List<Fragment> evaluationFragments = new ArrayList<>();//课程评价数据
  private ImageService imageLoader;//图片加载
    /**
     * Both flags start true. Opening a tab clears its own flag and sets the other's, so tapping
     * the shown tab again does not rebuild it, while the other tab is rebuilt from the current
     * bean when it is opened.
     */
    private boolean introduceNeedsLoad = true;//刷新课程介绍
    private boolean evaluationNeedsLoad = true;//刷新课程评价
/**
 * Replaced at the start of every showCourseDetail call. Both tab builders read their text from it.
 */
private CourseDetailBean detailBean=new CourseDetailBean();
  //广播接收器，接收购物车数据
  private BroadcastReceiver cartNumReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction() == "android.intent.action.GET_SHOPPING_CART_NUM") {
        // Any matching broadcast, including the one this activity sends in refreshCartCount,
        // triggers a new cart-count request.
        presenter.loadCartCount();
      }
    }
  };

  /**
   * Gives tabTexts[current] and its underline the pressed look and resets the others. Any index
   * other than 0 or 1 leaves every tab in the normal state.
   */
  private void selectTab(int current) {//切换选中的标签
          for (int i = 0; i < tabTexts.length; i++) {
            if (i == current) {
              tabTexts[i].setTextColor(Color.parseColor(""));
              tabLines[i].setBackgroundResource(R.drawable.vp_lines_press);//下划线线高亮
            } else {
              tabTexts[i].setTextColor(Color.parseColor(""));
              tabLines[i].setBackgroundResource(R.drawable.vp_lines_normal);
            }
          }
        }

  @Override
  public void initView() {
    // Only sets the layout. View lookups happen in initData.
    setContentView(R.layout.head_course);
  }

  private void initTitleBar() {
    TopBarHelper.bind(this).setTitle(getResources().getString(R.string.course_Details));
  TopBarHelper.bind(this).setRightButtonBackground(R.drawable.shopping_cart);
    // The badge starts hidden until a count arrives.
    TopBarHelper.bind(this).setBadgeVisibility(View.GONE);
    TopBarHelper.bind(this).setRightButtonClickListener(this);
  }

  @Override
  public void showCartCount(int count) {
    // A count of 0 hides the badge, and a positive count such as 3 sets its text to "3". A
    // negative count leaves the badge as it was.
    if (count == 0) {
      TopBarHelper.bind(this).setBadgeVisibility(View.GONE);
    } else if (count > 0) {
      TopBarHelper.bind(this).setBadgeText("" + count);
    }
  }

  @Override
  public void showCourseDetail(CourseDetailBean detail) {
    // The bean is stored before the null check, so the tab builders later read whatever arrived
    // here.
    detailBean=detail;
    if (detail == null) {
      return;
    }
    //课程收藏的课程类型
    courseMode = detail.getCourseMode();
    // 课程图片
    String img = detail.getCourseResId();
    // The cover is requested only for a non-empty id, sent as the imgId query parameter. Otherwise
    // the view keeps its current image.
    if (!TextUtils.isEmpty(img)) {
      Map<String, String> params = new HashMap<>();
      params.put("imgId", img);
      imageLoader.display(courseImage, ApiRequestHelper.buildRequestUrl("", params));
    }
    //课程标题
    String title = detail.getCourseTitle();
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    } else {
      titleView.setText(getResources().getString(R.string.no_name_project));
    }
    //课程类型
    String courseType = detail.getCourseType();
    if (!TextUtils.isEmpty(courseType)) {
     gradeView.setText(courseType);
    } else {
      gradeView.setVisibility(View.GONE);
    }
    //年级科目
    String subject = detail.getSubject();
    if (!TextUtils.isEmpty(subject)) {
      contentView.setText(subject);
    } else {
      contentView.setVisibility(View.GONE);
    }
    //课程原价
    String price = detail.getPrice();
    if (!TextUtils.isEmpty(price)) {
      // The stored price is divided by 100 before formatting, so "1999" becomes 19.99. A
      // non-numeric value throws NumberFormatException.
      priceView.setText("" + String.format("", Double.parseDouble(price) / 100) + "");
    } else {
      priceView.setText(getResources().getString(R.string.price_no));
    }
    //学校名称
    schoolName = detail.getSchoolName();
    if (!TextUtils.isEmpty(schoolName)) {
      schoolView.setText(schoolName);
    } else {
      schoolView.setText(getResources().getString(R.string.no_message));
    }
    //老师头像
    String headimg = detail.getExtraValue1();
    // The avatar is loaded the same way as the cover, from the detail's extraValue1.
    if (!TextUtils.isEmpty(headimg)) {
      Map<String, String> params = new HashMap<>();
      params.put("imgId", headimg);
      imageLoader.display(userHeadImage, ApiRequestHelper.buildRequestUrl("", params));
    }
    //适用对象
    String name = detail.getApplicableCommunity();
    if (!TextUtils.isEmpty(name)) {
      targetView.setText(name);
    } else {
      targetView.setText(getResources().getString(R.string.another));
    }
    //课程时长
    String professionDes = detail.getCourseTime();
    if (!TextUtils.isEmpty(professionDes)) {
      // The value is divided by 60, rounded to a whole number and printed as a float. So "90"
      // gives 1.5, which rounds to 2 and shows as 2.0 between the two string resources.
      durationView.setText(getResources().getString(R.string.common) + (float) Math.round(Float.parseFloat(professionDes) / 60) + getResources().getString(R.string.time_));
    } else {
      durationView.setVisibility(View.GONE);
    }
    //已购买人数
    String purchased = detail.getSales();
    if (!TextUtils.isEmpty(purchased)) {
      buyNumView.setText(getResources().getString(R.string.purchased) + purchased);
    } else {
      buyNumView.setVisibility(View.GONE);
    }
    String teacherName=detail.getTeacherName();
    // Without a teacher name the whole teacher row is hidden, so it can no longer be tapped.
    if(!TextUtils.isEmpty(teacherName)){
      teacherView.setText(teacherName);
    }else{
      teacherLayout.setVisibility(View.GONE);
    }
//详情展示到课程介绍，第一次进入的
    if(introduceNeedsLoad){
      // Only a detail that arrives while the introduction flag is set builds the introduction
      // fragment. Later details keep the existing fragment and its description.
      initIntroduceTab();
      introduceNeedsLoad=false;
    }
teacherId=detail.getExtraValue2();
  schoolId=detail.getOrgId();
  }

  // 课程介绍和课程评论初始化
  private void initIntroduceTab() {//课程介绍
    // The fragment receives the description when it is constructed, so it shows the bean's state
    // at the moment this tab is built.
    introduceFragments.clear();
    introduceFragments.add(new LessonIntroduceFragment(detailBean.getDes()));
    // A new adapter replaces the previous one each time, so the pager shows only this tab's
    // fragment.
    adapter = new MyAdapter(this.introduceFragments, getSupportFragmentManager());
    viewPager.setOffscreenPageLimit(0);
    viewPager.setAdapter(adapter);
  }

    private void initEvaluationTab() {//课程评价
      evaluationFragments.clear();
      // If any of the four evaluation values is blank, all four are replaced by empty strings. A
      // course with a rate but no org count therefore shows no figures at all.
      if(TextUtil.isAnyBlank(detailBean.getFavorableRate())
              ||TextUtil.isAnyBlank(detailBean.getCourse())
              ||TextUtil.isAnyBlank( detailBean.getTeacher())
              ||TextUtil.isAnyBlank(detailBean.getOrg())){
        evaluationFragments.add(new LessonEvalutaionFragment("","","",""));
      }
      else
        evaluationFragments.add(new LessonEvalutaionFragment(detailBean.getFavorableRate(),detailBean.getCourse(),detailBean.getTeacher(),detailBean.getOrg()));
      adapter = new MyAdapter(this.evaluationFragments, getSupportFragmentManager());
      viewPager.setOffscreenPageLimit(0);
      viewPager.setAdapter(adapter);
    }

  @Override
  public void initData() {
    context = this;
    localBroadcastManager = LocalBroadcastManager.getInstance(this);//获取应用进程中的一个单例对象，里面注册了很多广播监听器。
    // The receiver is registered with LocalBroadcastManager, so only broadcasts sent within this
    // app's process reach it. onDestroy unregisters it.
    localBroadcastManager.registerReceiver(cartNumReceiver, new IntentFilter("android.intent.action.GET_SHOPPING_CART_NUM"));

    //顶部标题栏
    initTitleBar();
    //课程图片
    courseImage = (ImageView) findViewById(R.id.iv_course_image);
    //课程标题
    titleView = (TextView) findViewById(R.id.tv_course_title);
    //课程收藏按钮
    collectionIcon = (ImageView) findViewById(R.id.iv_collection);
    // This activity is the click listener for every tappable view, and onClick dispatches on the
    // view id.
    collectionIcon.setOnClickListener(this);
    //课程咨询按钮
    consultationView = findViewById(R.id.iv_consultation);
    consultationView.setOnClickListener(this);
    //课程类型
    gradeView = (TextView) findViewById(R.id.tv_course_grade);
    //课程年级及科目
    contentView = (TextView) findViewById(R.id.tv_content);
    //课程原价
    priceView = (TextView) findViewById(R.id.tv_course_price);
    //课程时长
    durationView = (TextView) findViewById(R.id.tv_course_duration);
    //课程学校
    schoolView = (TextView) findViewById(R.id.tv_course_school);
    nameView = (TextView) findViewById(R.id.tv_course_name);
    //老师名字
    teacherView = (TextView) findViewById(R.id.tv_teacher_name);
    //课程适用范围
    targetView = (TextView) findViewById(R.id.tv_teach_target);
    //已购买人数
    buyNumView = (TextView) findViewById(R.id.tv_buy_num);

    //立即报名
    shoppingCartView = (TextView) findViewById(R.id.tv_shopping_cart);
    shoppingCartView.setOnClickListener(this);

    //选择课程介绍
      introduceTab = (TextView) findViewById(R.id.tv_lesson_introduce_copy);
      introduceTab.setOnClickListener(this);
      //选择课程评价
      evaluationTab = (TextView) findViewById(R.id.tv_lesson_evaluation_copy);
      evaluationTab.setOnClickListener(this);
    // The order here must match tabLines below, because selectTab pairs the two arrays by index.
    tabTexts = new TextView[]{introduceTab,evaluationTab};
//学校和老师点击事件
    schoolLayout = (LinearLayout) findViewById(R.id.lay_school);
    schoolLayout.setOnClickListener(this);
    teacherLayout=(LinearLayout)findViewById(R.id.lay_teacher);
    teacherLayout.setOnClickListener(this);

    //老师头像
    userHeadImage = (UserHeadImage) findViewById(R.id.user_headimage);

      //选择课程子页面:课程介绍
      introduceLine = (ImageView) findViewById(R.id.iv_lesson_introduce_line_copy);
      //课程评价
      evaluationLine = (ImageView) findViewById(R.id.iv_lesson_content_line_copy);
    tabLines = new ImageView[]{introduceLine, evaluationLine};
//选择子页面详情
    viewPager = (MyViewPager) findViewById(R.id.viewpager);

    collectionLayout = (LinearLayout) findViewById(R.id.layout_collection_course);
    collectionLayout.setOnClickListener(this);

    // A teacher tap shows this arrow when a teacher id is known and hides it when none is.
    arrowRight= (ImageView) findViewById(R.id.iv_arraw_right);

//加载图片框架
    imageLoader = ImageManager.getInstance();
//默认显示课程介绍选中
      //进入时默认选中第一个子页面：课程介绍
    selectTab(0);
  }

  @Override
  public void initListener() {
    // The presenter exists only from this point on. The cart receiver and every click handler that
    // loads or sends data call it.
    presenter = new CourseDetailPresenter(this, this);

    // 获取课程ID
    courseId = getIntent().getStringExtra("courseId");
//加载课程详情
    if (!TextUtils.isEmpty(courseId)) {
      // No detail request is made for a missing or empty courseId, so the views keep their layout
      // defaults. The cart count still loads.
      presenter.loadCourseDetail(courseId);
    }

    // 获取购物车数量
    presenter.loadCartCount();
  }

  @Override
  public void refreshCartCount() {
    // 刷新购物车数量
    localBroadcastManager.sendBroadcast(new Intent("android.intent.action.GET_SHOPPING_CART_NUM"));
    // The broadcast also reaches this activity's own receiver, which calls loadCartCount. This
    // screen therefore requests the count both through the receiver and directly.
    presenter.loadCartCount();
  }

  //是否登录,做用户判断登录过跳转过去购物车或者收藏课程，还有报名的时候做判断
  public boolean ensureLoggedIn() {
    // "-1" is the identity treated as not logged in. The user is then sent to LoginActivity with
    // isintent set, and false tells the caller to drop its action.
    if ("-1".equals(UserSession.getUserIdentity())) {
      Toast.makeText(this, this.getResources().getString(R.string.no_sign_in), Toast.LENGTH_SHORT).show();
      Intent intent = new Intent(this, LoginActivity.class);
      intent.putExtra("isintent", true);
      startActivity(intent);
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_new_back://顶上标题栏的返回按钮
        finish();
        break;
      case R.id.tv_shopping_cart://add join shopping cart
        if (ensureLoggedIn()) {
          // courseId comes from the intent extra, and the request is sent even if it is empty.
          presenter.addToCart(courseId);
          trackFunction("410118:一对一-课程详情-加入购物车");
        }
        break;
      case R.id.btn_right://顶上标题栏的购物车按钮
        if (ensureLoggedIn()) {
          Intent intent = new Intent(this, ShoppingCartActivity.class);
          startActivity(intent);
        }
        break;

      case R.id.layout_collection_course://收藏按钮
        if (ensureLoggedIn()) {
          // courseMode stays null until a detail has been shown.
          presenter.collectCourse(courseId, courseMode);
          trackFunction("410116:一对一-课程详情-点击收藏");
        }
        break;
      case R.id.iv_consultation:
       ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.function_no_open));
        break;
      case R.id.tv_lesson_introduce_copy:
        selectTab(0);
          // The introduction is rebuilt only when flagged, and then the evaluation is flagged for
          // rebuilding, because both tabs share one pager and building one replaces the other's
          // fragment.
          if (introduceNeedsLoad) {
            initIntroduceTab();
            introduceNeedsLoad = false;
            evaluationNeedsLoad=true
            ;
          }

        trackFunction("410113:一对一-课程详情-查看课程介绍");
        break;
      case R.id.tv_lesson_evaluation_copy:
        selectTab(1);
          // This mirrors the introduction case: the evaluation is rebuilt from the current bean,
          // and the introduction is flagged so that returning to it rebuilds it.
          if (evaluationNeedsLoad) {
            initEvaluationTab();
            introduceNeedsLoad=true;
            evaluationNeedsLoad = false;
          }

        trackFunction("410114:一对一-课程详情-查看课程评价");
        break;
    case R.id.lay_school:
      // There is no login check here. schoolId is null if no detail has arrived.
      Intent intent=new Intent(this, HomePageOfSchoolActivity.class);
      intent.putExtra("schoolId",schoolId);
      startActivity(intent);
      trackFunction("410115:一对一-课程详情-查看学校");//点击跳转到学校的简介页面
      break;
    case R.id.lay_teacher:
        // The arrow's visibility changes only on a tap, so before the first tap it keeps its
        // layout default.
        if (TextUtils.isEmpty(teacherId)){//没有老师ID时隐藏箭头
          arrowRight.setVisibility(View.GONE);
        }
        else{
          arrowRight.setVisibility(View.VISIBLE);
          Intent intent1=new Intent(this,HomePageOfTeacherActivity.class);
          intent1.putExtra("teacherId",teacherId);
          startActivity(intent1);
        }

      break;
      default:break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The receiver is removed after the superclass cleanup, matching the registration in initData.
    localBroadcastManager.unregisterReceiver(cartNumReceiver);
  }
}
