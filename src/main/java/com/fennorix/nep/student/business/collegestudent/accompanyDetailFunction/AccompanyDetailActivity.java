/*
 * Shows one accompany-reading course and lets the user reach the shopping cart. initView sets the
 * layout, initData reads the course id from the launching intent and binds the views, and
 * initListener builds the presenter and asks it to load the course, which comes back through
 * bindCourseDetail. LoadAdder flies a ball image from the ball_start badge to the ball_end badge
 * on a full-window overlay, then reloadShoppingCartNum refreshes the end badge from the
 * presenter's cart count. The cart and add buttons send a logged-out user to the login screen
 * first, and closing the screen broadcasts a local request to refresh cart counts.
 */
package com.fennorix.nep.student.business.collegestudent.accompanyDetailFunction;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.android.view.customview.BadgeView;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.CourseDetailBean;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 陪读详情界面（视图层）
 *
 */
public class AccompanyDetailActivity extends BaseActivity implements DetailView<CourseDetailBean> {

	private TextView findread_tv_item_name;
	private TextView findread_tv_item_mygrade;
	private TextView findread_tv_item_class;
	private TextView findread_tv_item_uni;
	private TextView findread_tv_item_major;
	private TextView findread_tv_item_grade;
	private UserHeadImage findread_tv_item_userimage;
	private TextView tv_line;
	private TextView tv_price;
	private TextView add_into_shopcart;
	private BadgeView bv_begin;
	BadgeView bv_end;
	private TextView tv_title;
	private Button btn_back;
	private ImageView iv_ball;
	private FrameLayout fl_shopping_cart;
	private ViewGroup animContainer;
	private int cartCount = 0;
	private ImageService imageLoader;
	private String courseId;
	private BadgeView buyNumView;
	private AccompanyDetailPresenter detailPresenter;
	private LocalBroadcastManager localManager;
	private LocalBroadcastManager mLocalBroadcastManager;
	private Intent intent;
	
	/**
	 * 实现小球设置坐标的方法
	 */
	private View setAnimation(final ViewGroup parent, View v, int[] pos) {

		// The margins place the view inside the full-window LinearLayout overlay, so pos, taken in
		// window coordinates, sets its top-left corner; e.g. pos {40, 900} gives leftMargin 40 and
		// topMargin 900.
		int x = pos[0];
		int y = pos[1];

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.leftMargin = x;
		params.topMargin = y;

		v.setLayoutParams(params);

		return v;

	}

	/**
	 * Runs one ball flight: a fresh overlay from createAnimLayout holds the view, the view is
	 * placed at pos, and its offsets to bv_end's window position drive two separate translations.
	 */
	private void doAnim( View view, int[] pos) {

		animContainer = null;

		animContainer = createAnimLayout();

		// 将找到的内容添加到控件中
		animContainer.addView(view);

		final View view2 = setAnimation(animContainer, view, pos);

		/***
		 * 获取控件的实际位置
		 */
		int endlocation[] = new int[2];
		bv_end.getLocationInWindow(endlocation);

		/**
		 * 实现x轴的变化。
		 */
		final int deltaX;
		final int deltaY;

		// Offsets are end minus start in window coordinates; e.g. start {100, 1200} and end {600,
		// 300} give deltaX 500 and deltaY -900, so the ball moves right and up.
		deltaX = endlocation[0] - pos[0];
		deltaY = endlocation[1] - pos[1];
		// Horizontal motion is linear while the vertical translation below accelerates, so
		// together they trace a curve rather than a straight line.
		final TranslateAnimation translateAnimation2 = new TranslateAnimation(0, deltaX, 0, 0);
		translateAnimation2.setInterpolator(new LinearInterpolator());
		translateAnimation2.setRepeatCount(0);
		translateAnimation2.setFillAfter(true);

		/**
		 * 实现Y轴的变化
		 */
		final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, deltaY);
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		translateAnimation.setRepeatCount(0);
		translateAnimation2.setFillAfter(true);
		// Passing false lets each child keep its own interpolator instead of sharing one, which is
		// what keeps the two axes at different speeds.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);

		set.addAnimation(translateAnimation2);

		// Set on the set, the 800 ms duration applies to both translations, so they start and
		// finish together.
		set.setDuration(800);

		view2.startAnimation(set);

		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 将view隐藏
				reloadShoppingCartNum();
				view2.setVisibility(View.GONE);
			}
		});
	}


	/**
	 * Builds a transparent full-window LinearLayout and adds it to the decor view, so the ball is
	 * drawn above the activity's other views.
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);

		animLayout.setId(Integer.MAX_VALUE - 1); // View ID
		animLayout.setBackgroundResource(android.R.color.transparent);

		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 刷新商品数量
	 */

	public void reloadShoppingCartNum() {

		// The presenter supplies the count as a string; null leaves the badge as it is.
		String buyNum = detailPresenter.getCartNum(courseId);

		if (buyNum != null) {
			// parseInt throws NumberFormatException on non-numeric text, and a negative count
			// matches neither branch and leaves the badge unchanged; e.g. "3" shows the badge with
			// 3, "0" hides it.
			cartCount = Integer.parseInt(buyNum);

			if (cartCount == 0) {
				bv_end.setVisibility(View.INVISIBLE);
			} else if (cartCount > 0) {
				bv_end.setVisibility(View.VISIBLE);
				bv_end.setText(buyNum);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// A local broadcast, delivered only to receivers registered with LocalBroadcastManager in
		// this app, asking them to refresh the cart count; it relies on mLocalBroadcastManager
		// being set in initData.
		intent = new Intent("android.intent.action.GET_SHOPPING_CART_NUM");
			//通知刷新购物车数量
			mLocalBroadcastManager.sendBroadcast(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_shopping_cart:
			// A user id of "-1" is treated as logged out: the activity is handed to the
			// application object and the login screen opens with the isintent1 flag instead of the
			// cart.
			if("-1".equals(UserSession.getUserId())){ 
				GlobalApplication.getInstance().addActivity(this);
				Intent intent = new Intent(this,LoginActivity.class);
				intent.putExtra("isintent1", true);
				this.startActivity(intent); 
			}else{
				// Result code 600 tells the launching screen that the cart was requested before
				// this screen closes.
				setResult(600);
				AccompanyDetailActivity.this.finish();	 
			}
			break;
		case R.id.add_into_shopcart:
			if("-1".equals(UserSession.getUserId())){
				GlobalApplication.getInstance().addActivity(this);
				Intent intent = new Intent(this,LoginActivity.class);
				intent.putExtra("isintent1", true);
				this.startActivity(intent);
			}else{
					detailPresenter.getCartNum(courseId);
			}
			break;
		case R.id.btn_back:
			AccompanyDetailActivity.this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_accompany_detail);
	}
	@Override
	public void initData() {
		//获取课程ID
		courseId = getIntent().getStringExtra("courseId");
		
		localManager = LocalBroadcastManager.getInstance(this);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.read_project_introduce));
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		fl_shopping_cart = (FrameLayout) findViewById(R.id.fl_shopping_cart);
		fl_shopping_cart.setOnClickListener(this);
		add_into_shopcart =(TextView) findViewById(R.id.add_into_shopcart);
		findread_tv_item_name = (TextView) this.findViewById(R.id.findread_tv_item_name);
		findread_tv_item_mygrade = (TextView) this.findViewById(R.id.findread_tv_item_mygrade);
		findread_tv_item_class = (TextView) this.findViewById(R.id.findread_tv_item_class);
		findread_tv_item_uni = (TextView) this.findViewById(R.id.findread_tv_item_uni);
		findread_tv_item_major = (TextView) this.findViewById(R.id.findread_tv_item_major);
		findread_tv_item_grade = (TextView) this.findViewById(R.id.findread_tv_item_grade);
		tv_price = (TextView) this.findViewById(R.id.tv_price);
		bv_begin = (BadgeView) findViewById(R.id.ball_start);
		TextView askView = (TextView) findViewById(R.id.tv_ask);
		// The start badge stays invisible; it is read only for its window position, as the ball's
		// launch point.
		bv_begin.setVisibility(View.INVISIBLE);

		bv_end = (BadgeView) findViewById(R.id.ball_end);
		// Hidden until a cart count arrives through bindCourseDetail or reloadShoppingCartNum.
		bv_end.setVisibility(View.GONE);
		tv_line = (TextView)findViewById(R.id.tv_line);
		add_into_shopcart.setOnClickListener(this);
		this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		buyNumView = new BadgeView(this,bv_end);
		buyNumView.setTextColor(Color.WHITE);
		buyNumView.setBackgroundColor(Color.RED);
		//设置badgeview字体大小
		buyNumView.setTextSize(0);
		findread_tv_item_userimage = (UserHeadImage) this.findViewById(R.id.findread_tv_item_userimage);
		//图片加载
		imageLoader = ImageManager.getInstance();
	}

	@Override
	public void bindCourseDetail(CourseDetailBean courseDetail) {
		// A null bean leaves the screen unchanged, and an empty text field keeps whatever the
		// layout shows.
		if(null!=courseDetail){
			String courseTitle = courseDetail.getCourseTitle();
			if (!TextUtils.isEmpty(courseTitle)) {
				findread_tv_item_name.setText(courseTitle);
			}
			String lecturerName = courseDetail.getName();
			if(!TextUtils.isEmpty(lecturerName)){
				findread_tv_item_mygrade.setText(lecturerName);
			}
			// The lecturer id, not a photo URL, becomes the userId parameter of the request URL
			// that the image loader shows in the avatar.
			String headPhoto = courseDetail.getLecturerId();
			if(!TextUtils.isEmpty(headPhoto)){
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("userId", headPhoto);
				imageLoader.display(findread_tv_item_userimage, ApiRequestHelper.buildRequestUrl("", paramMap));
			}
			findread_tv_item_userimage.refresh();
			String subjectName = courseDetail.getSubject();
			String courseType = courseDetail.getCourseType();
			// Course type "9" shows the subject, "8" shows the all-projects string, and any other
			// type leaves the field untouched.
			if("9".equals(courseType)){
				findread_tv_item_class.setText(subjectName);
			}else if("8".equals(courseType)){
				findread_tv_item_class.setText(getResources().getString(R.string.all_project));
			}
			String schoolName = courseDetail.getSchool();
			if(!TextUtils.isEmpty(schoolName)){
				findread_tv_item_uni.setText(schoolName);
			}
			String companionName = courseDetail.getMajor();
			if(!TextUtils.isEmpty(companionName)){
				findread_tv_item_major.setText(companionName);
				tv_line.setVisibility(View.VISIBLE);
			}else{
				tv_line.setVisibility(View.INVISIBLE);
			}

			String levelId = courseDetail.getCompanionLevelId();
			String companionLevel = null;
			if(!TextUtils.isEmpty(levelId)){
				// The level id is resolved to display text through DictInfo; an empty result
				// leaves the grade field as it is.
				companionLevel = DictInfo.getDictInfoVal(levelId);
			}
			if(!TextUtils.isEmpty(companionLevel)){
				findread_tv_item_grade.setText(companionLevel);
			}
			String price = courseDetail.getPrice();
			String unit = courseDetail.getBillMethod();
			if(!TextUtils.isEmpty(price)){
				// The price arrives in hundredths and is divided by 100, e.g. "1250" becomes 12.5;
				// non-numeric text makes parseDouble throw NumberFormatException.
				double priceDobule = Double.parseDouble(price);
				priceDobule = priceDobule/100;
				// The billing method picks the unit suffix: "3" per month, "1" per minute, "2" per
				// day; any other value leaves the price text unchanged.
				if("3".equals(unit)){//按月
					tv_price.setText("" + String.format("", priceDobule) + getResources().getString(R.string.RMB_month));
				}else if("1".equals(unit)){//按分钟
					tv_price.setText("" + String.format("", priceDobule) + getResources().getString(R.string.RMB_min));
				}else if("2".equals(unit)){//按天
					tv_price.setText("" + String.format("", priceDobule) + getResources().getString(R.string.RMB_day));
				}
			}
			String buyNumber = courseDetail.getCartNum();
			// Only the exact string "0" hides the badge; any other value, null included, shows it
			// with that text.
			if ("0".equals(buyNumber)) {
				bv_end.setVisibility(View.INVISIBLE);
			} else {
				bv_end.setVisibility(View.VISIBLE);
				bv_end.setText(buyNumber);
			}
		}
	}
	@Override
	public void initListener() {
		// The presenter must exist before any cart action or reloadShoppingCartNum runs, and
		// courseId must already be read in initData, since it goes out with the session token to
		// load the detail.
		detailPresenter = new AccompanyDetailPresenter(this, this);
		detailPresenter.loadCourseDetail(UserSession.getToken(), courseId);
	}

	/**
	 * 开启动画
	 */

	public void LoadAdder() {

		// The window coordinates of the hidden start badge become the ball's starting margins on
		// the overlay.
		int pre_location[] = new int[2];
		bv_begin.getLocationInWindow(pre_location);
		iv_ball = new ImageView(this);
		iv_ball.setImageResource(R.drawable.sign);
		doAnim(iv_ball, pre_location);
	}

}
