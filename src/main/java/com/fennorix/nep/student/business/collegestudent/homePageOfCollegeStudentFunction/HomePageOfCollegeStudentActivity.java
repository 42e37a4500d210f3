/*
 * Shows one college student's profile page and lets a logged-in user add that student's sessions
 * to a cart. The call order is fixed: initView sets the layout, initData reads the launching extra
 * and looks up views through initTopBar then initViews, and initListener builds a
 * HomePagePresenter and asks it to load data for that extra. bindData, hideBuyMenu and addBuyCount
 * implement HomePageView, the interface the presenter is handed. bindData stores the bean in
 * famousBean, which the click handlers read later. cartCount is shared by the badge, addBuyCount,
 * onActivityResult and the "finalCount" extras sent to child screens.
 */
package com.fennorix.nep.student.business.collegestudent.homePageOfCollegeStudentFunction;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.FamousBean;
import com.fennorix.nep.student.business.collegestudent.collageStudentDynamicFunction.CollageStudentDynamicActivity;
import com.fennorix.nep.student.business.collegestudent.collageStudentEvaluationFunction.CollageStudentEvaluationActivity;
import com.fennorix.nep.student.business.collegestudent.collageStudentIntroFunction.CollageStudentIntroActivity;
import com.fennorix.nep.student.business.im.view.ChatActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.common.aboutPicture.PicScanActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.utils.ActivityUtils;
import com.fennorix.nep.student.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageOfCollegeStudentActivity extends BaseActivity implements HomePageView{

	private Button newBackButton;
	private Button companyStudyButton;
	private UserHeadImage headImage;
	private TextView nameText;
	private TextView signature;
	private TextView balance;
	private TextView answerCount;
	private TextView dynamicCount;
	private TextView evaluateCount;
	private TextView consultation;
	private TextView buyCourse;
	private TextView minus;
	private TextView buyCountText;
	private TextView plus;
	private TextView buyConfirm;

	private ImageView buyMenuCancel;
	private RelativeLayout buyMenu;
	private TextView university;
	private TextView experience;
	private TextView style;
	private TextView introduce;
	private TextView firstResult;
	private TextView secondResult;
	private TextView thirdResult;
	private TextView fourthResult;
	//查看某项目结果
	private TextView[] resultViews = null;
	private LinearLayout answerLayout;
	private LinearLayout dynamicLayout;
	private LinearLayout evaluateLayout;
	private LinearLayout attentionLayout;
	private LinearLayout selfIntroduceLayout;
	private LinearLayout accompanyResultsLayout;
	private LinearLayout studentEvaluationLayout;
	private LinearLayout bottomLayout;

	private View firstView;
	private View secondView;
	private View thirdView;
	//查看多项目控件
	private View[] layoutViews = null;
	private UserHeadImage studentImage;
	private TextView studentName;
	private TextView praiseTime;
	private TextView praiseContent;
	private TextView praiseBottom;
	private RatingBar ratingBar;
	private RelativeLayout topBar;
	private TextView title;
	private Button backButton;
	private RelativeLayout guideLayout;
	private ImageView guideHide;
	private RelativeLayout authenticationImage;
	private ImageView buyIcon;
	private TextView topBuyCount;
	/**
	 * Created in initListener; the buy-confirm and follow clicks call into it.
	 */
	private HomePagePresenter presenter;
	private ImageService imageLoader;
	private String extraValue;
	/**
	 * Null until bindData receives a non-null bean; most click branches dereference it directly.
	 */
	private FamousBean famousBean;
	private int buyNumber;
	private String friendName;
	private String friendId;
	/**
	 * Cart badge count; addBuyCount adds one, and a non-zero finalCount returned from a child
	 * screen replaces it.
	 */
	private int cartCount=0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_collagestudent);
	}

	/**
	 * 展示多项目结果
	 */
	public void showResultViews(int number){
		if(number >=0){
			for (int i = 0; i < number && i < layoutViews.length; i++) {
				layoutViews[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 绑定数据方法
	 */
	@Override
	public void  bindData(final FamousBean bean) {
		// A null bean is ignored, so the views keep whatever they showed before.
		if (bean != null) {
			famousBean = bean;
			friendName = bean.getName();
			friendId = bean.getUserId();
			String head = bean.getHeadUrl();
			if (!TextUtils.isEmpty(head)) {
				Map<String, String> param = new HashMap<>();
				param.put("imgId", head);
				// The header image URL is built with the head value passed as the imgId query
				// parameter.
				imageLoader.display(headImage, ApiRequestHelper.buildRequestUrl("", param));
			}

			String name = bean.getName();
			if (!TextUtils.isEmpty(name)) {
				nameText.setText(name);
			} else {
				nameText.setText("");
			}

			String priceString = bean.getBalance();
			if (!TextUtils.isEmpty(priceString)) {
				// The balance string is in hundredths and is divided by 100 before formatting, so
				// "2500" is passed as 25.0; a non-numeric string makes parseDouble throw.
				balance.setText(getResources().getString(R.string.study_read_) + String.format("",
						(double) Double.parseDouble(priceString) / 100) + getResources().getString(R.string.RMB_month));
			} else {
				balance.setVisibility(View.GONE);
			}

			String score = bean.getMeanScore();
			// An empty score or exactly "0" gives zero stars; any other value goes through
			// parseFloat, which throws on non-numeric text, and is shown on a 5-star bar in 0.1
			// steps.
			if (TextUtils.isEmpty(score) || score.equals("0")) {
				ratingBar.setRating(0f);
			} else {
				float avgStar = Float.parseFloat(score);
				ratingBar.setMax(5);
				ratingBar.setStepSize(0.1f);
				ratingBar.setRating(avgStar);
			}

			String questionCount = bean.getQuestionCount();
			if (!TextUtils.isEmpty(questionCount)) {
				answerCount.setText(questionCount);
			} else {
				answerCount.setText("0");
			}
			String dynamicCounts = bean.getDynamicCount();
			if(!TextUtils.isEmpty(dynamicCounts)){
				dynamicCount.setText(dynamicCounts);
			}else{
				dynamicCount.setText("0");
			}
			String evaluateCounts = bean.getEvaluateCount();
			if(!TextUtils.isEmpty(evaluateCounts)){
				evaluateCount.setText(evaluateCounts);
			}else{
				evaluateCount.setText("0");
			}
			String universityStr = bean.getSchool();
			String marjarStr = bean.getMajor();
			// School and major are joined with three spaces; only a school gives trailing spaces,
			// and neither gives an empty line.
			String universityEnd = "";
			if (!TextUtils.isEmpty(universityStr)) {
				universityEnd = universityStr + "   ";
			}
			if (!TextUtils.isEmpty(marjarStr)) {
				universityEnd += marjarStr;
			}
			university.setText(universityEnd);

			String experienceStr = bean.getStudyExperience();
			if (!TextUtils.isEmpty(experienceStr)) {
				experience.setText(experienceStr);
			} else {
				experience.setText("");
			}
			String styleStr = bean.getTeachStyle();
			if (!TextUtils.isEmpty(styleStr)) {
				// Comma-separated teaching styles are shown with three spaces between them.
				style.setText(styleStr.replace(",", "   "));
			} else {
				style.setText("");
			}

			String introStr = bean.getIntroduce();
			if (!TextUtils.isEmpty(introStr)) {
				introduce.setText(introStr);
			} else {
				introduce.setText("");
			}
			//代教成果
			String results = "";
			if (!TextUtils.isEmpty(bean.getCommpanyResults())) {
				// The results arrive as a bracketed list of quoted items. Example:
				// ["Math","Physics"] becomes "Math","Physics", splits into two items, calls
				// showResultViews(1) and setResultVisibility(2), and each item has its first and
				// last characters (the quotes) removed, giving Math and Physics.
				results = bean.getCommpanyResults().replace("[", "").replace("]", "");
			}
			if (!TextUtils.isEmpty(results) && results.length() > 2) {
				String[] array = results.split(",");
				//显示多项目个数
				showResultViews(array.length-1);
				//隐藏不必要的控件
				setResultVisibility(array.length);
				for (int i = 0; i < array.length && i < resultViews.length; i++) {
					// Only the first four items are shown. Each item must be at least two
					// characters long for the substring call, and a comma inside an item would
					// split it.
					resultViews[i].setText(array[i].substring(1, array[i].length() - 1));
				}
			} else {
				// With no usable results, the whole section and all four result views are hidden.
				accompanyResultsLayout.setVisibility(View.GONE);
				for (int j = 0; j < resultViews.length; j++) {
					resultViews[j].setVisibility(View.GONE);
				}
			}

			//课程评价

			String studentHead = bean.getStudentHeadUrl();

			if (!TextUtils.isEmpty(studentHead)) {
				Map<String, String> param1 = new HashMap<>();
				param1.put("imgId", studentHead);
				imageLoader.display(studentImage, ApiRequestHelper.buildRequestUrl("", param1));
			}

			String studentNames = bean.getStuName();
			if(!TextUtils.isEmpty(studentNames)){
				studentName.setText(studentNames);
			}else{
				studentName.setText(	"");
			}

		String studentPraiseTime =bean.getStudentEvaluationTime();
			if(!TextUtils.isEmpty(studentPraiseTime)){
				// The evaluation time is epoch milliseconds as a string; it is formatted, and only
				// the part before the first space is kept. Non-numeric text makes parseLong throw.
				String[] timeArr = DateUtils.formatMillisToDateTime(Long.valueOf(Long.parseLong(studentPraiseTime))).split(" ");
				String praiseTimeStr=timeArr[0];
				praiseTime.setText(praiseTimeStr);
			}else{
				praiseTime.setText("");
			}

			String evaluateMessage = bean.getEvaluateDes();
			if(!TextUtils.isEmpty(evaluateMessage)){
				praiseContent.setText(evaluateMessage);
			}else{
				// Without evaluation text, both the evaluation block and the bottom line are
				// hidden, not just emptied.
				praiseContent.setText("");
				studentEvaluationLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			}

			String bottomStr="";
			String attention = bean.getAttitude();
			String process =bean.getProcess();
			// The bottom line is built from up to two parts, attitude and then process, each added
			// only when present; with neither, the text is empty.
			if(!TextUtils.isEmpty(attention)){
				bottomStr = getResources().getString(R.string.example_attitude) + attention + getResources().getString(R.string.mins);
			}
			if(!TextUtils.isEmpty(process)){
				bottomStr = bottomStr + getResources().getString(R.string.read_process)  + process+ getResources().getString(R.string.minutes);
			}
			praiseBottom.setText(bottomStr);
		}
	}


	@Override
	public void initData() {
		// Read here because initListener passes this value to presenter.loadData, so it has to be
		// set before that call.
		extraValue = getIntent().getStringExtra("");
		initTopBar();
		initViews();
	}

	/**
	 * Shows resultViews at indexes below number and hides the rest. Example: number 2 shows the
	 * first two and hides the third and fourth; zero or a negative number hides all four.
	 */
	public void setResultVisibility(int number){
		for (int i = 0; i < resultViews.length; i++) {
			if(i<=number-1){
				resultViews[i].setVisibility(View.VISIBLE);
			}else{
				resultViews[i].setVisibility(View.GONE);
			}
		}

	}


	/**
	 * Besides the top bar, this also looks up the result views, the evaluation views and
	 * headImage, so resultViews exists once this returns.
	 */
	private void initTopBar() {
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		topBar.setBackgroundColor(Color.parseColor(""));
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(getResources().getString(R.string.collage_student_the_home_page));
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setVisibility(View.GONE);
		newBackButton = (Button) findViewById(R.id.btn_new_back);
		newBackButton.setOnClickListener(this);
		newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
		newBackButton.setVisibility(View.VISIBLE);
		newBackButton.setOnClickListener(this);
		companyStudyButton = (Button) findViewById(R.id.btn_company_study);
		companyStudyButton.setVisibility(View.VISIBLE);
		companyStudyButton.setBackgroundResource(R.drawable.btn_shopping_cart);
		companyStudyButton.setOnClickListener(this);
		buyIcon = (ImageView)findViewById(R.id.iv_isbuy) ;
		topBuyCount = (TextView)findViewById(R.id.tv_top_buy_count);

		firstResult = (TextView) findViewById(R.id.tv_first_results);
		secondResult = (TextView) findViewById(R.id.tv_second_results);
		thirdResult = (TextView) findViewById(R.id.tv_third_results);
		fourthResult = (TextView) findViewById(R.id.tv_forth_results);
		resultViews = new TextView[] { firstResult, secondResult, thirdResult, fourthResult };

		studentName = (TextView) findViewById(R.id.tv_student_name);
		praiseTime = (TextView) findViewById(R.id.tv_praise_time);
		praiseContent = (TextView) findViewById(R.id.tv_praise_content);
		praiseBottom = (TextView) findViewById(R.id.tv_praise_bottom);
		studentImage = (UserHeadImage) findViewById(R.id.iv_student);
		headImage = (UserHeadImage) findViewById(R.id.iv_head);
	}

	/**
	 * 描述：初始化控件
	 */
	private void initViews() {
		headImage = (UserHeadImage) findViewById(R.id.iv_head);
		nameText = (TextView) findViewById(R.id.tv_name);
		signature = (TextView) findViewById(R.id.tv_signature);
		balance = (TextView) findViewById(R.id.tv_balance);
		answerCount = (TextView) findViewById(R.id.tv_answer_count);
		dynamicCount = (TextView)findViewById(R.id.tv_dynamic_count);
		evaluateCount = (TextView)findViewById(R.id.tv_evaluate_count);
		consultation = (TextView) findViewById(R.id.tv_consultation);
		consultation.setOnClickListener(this);
		buyCourse = (TextView) findViewById(R.id.tv_buy_course);
		buyCourse.setOnClickListener(this);
		minus = (TextView) findViewById(R.id.tv_minus);
		minus.setOnClickListener(this);
		buyCountText = (TextView) findViewById(R.id.tv_buy_count);
		plus = (TextView) findViewById(R.id.tv_plus);
		plus.setOnClickListener(this);
		buyConfirm = (TextView) findViewById(R.id.tv_buy_confirm);
		buyConfirm.setOnClickListener(this);
		buyMenuCancel = (ImageView) findViewById(R.id.iv_buymenu_cancel);
		buyMenuCancel.setOnClickListener(this);

		university = (TextView) findViewById(R.id.tv_uni);
		experience = (TextView) findViewById(R.id.tv_experience);
		style = (TextView) findViewById(R.id.tv_style);
		introduce = (TextView) findViewById(R.id.tv_introduce);
		buyMenu = (RelativeLayout) findViewById(R.id.rel_buy_menu);

		firstView = findViewById(R.id.first);
		secondView = findViewById(R.id.second);
		thirdView = findViewById(R.id.third);
		// Index order matters: showResultViews reveals these from the front.
		layoutViews = new View[] { firstView, secondView, thirdView };


		//跳转
		answerLayout = (LinearLayout) findViewById(R.id.lay_answer);
		answerLayout.setOnClickListener(this);
		dynamicLayout	=(LinearLayout)findViewById(R.id.lay_dynamic);
		dynamicLayout.setOnClickListener(this);
		evaluateLayout = (LinearLayout) findViewById(R.id.lay_evaluate);
		evaluateLayout.setOnClickListener(this);
		attentionLayout = (LinearLayout) findViewById(R.id.lay_attention);
		attentionLayout.setOnClickListener(this);

		selfIntroduceLayout = (LinearLayout) findViewById(R.id.lay_self_introduce);
		selfIntroduceLayout.setOnClickListener(this);
		accompanyResultsLayout = (LinearLayout) findViewById(R.id.lay_accompany_results);
		accompanyResultsLayout.setOnClickListener(this);
		studentEvaluationLayout = (LinearLayout) findViewById(R.id.lay_student_evaluation);
		studentEvaluationLayout.setOnClickListener(this);
		bottomLayout =(LinearLayout) findViewById(R.id.lay_bottom);

		ratingBar = (RatingBar) findViewById(R.id.rat_stars);
		authenticationImage =(RelativeLayout)findViewById(R.id.rl_authentication_image);
		authenticationImage.setOnClickListener(this);

		guideLayout =(RelativeLayout) findViewById(R.id.rel_gude);
		guideHide = (ImageView)findViewById(R.id.iv_gude_hide);
		guideHide.setOnClickListener(this);

		// The guide overlay shows while the stored preference is "show", which is the default when
		// nothing is stored; tapping the hide icon stores "hide", so the overlay is skipped on
		// later visits.
		String isShow = PrefsHelper.getString(this, "isShow", "show");
		if (!TextUtils.isEmpty(isShow) && isShow.equals("show")) {
			guideLayout.setVisibility(View.VISIBLE);
		}
		// The image loader is assigned last; bindData uses it for both avatars, so bindData
		// depends on initViews having finished.
		imageLoader = ImageManager.getInstance();
	}

    /**
     * An identity of "-1" counts as logged out: a toast appears, LoginActivity opens with isintent
     * set to true, and the caller gets false. Callers go on only when this returns true.
     */
    private boolean checkLogin() {
        if ("-1".equals(UserSession.getUserIdentity())) {
            Toast.makeText(this, getResources().getString(R.string.no_sign_in), Toast.LENGTH_SHORT).show();
            Intent intent =new Intent(this, LoginActivity.class);
            intent.putExtra("isintent", true);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 请求数据
     */
	@Override
	public void initListener() {
		// The activity is passed for both constructor arguments; loading uses the extra read in
		// initData.
		presenter = new HomePagePresenter(this,this);
		presenter.loadData(extraValue);
	}

	@Override
	public void hideBuyMenu() {
		// Closes the buy menu without resetting the quantity, unlike the cancel icon.
		buyMenu.setVisibility(View.GONE);
	}

	@Override
	public void addBuyCount() {
		// Each call shows the cart icon and adds one to the badge, whatever quantity was bought.
		// Example: a badge of 2 becomes 3.
		buyIcon.setVisibility(View.VISIBLE);
		int count=cartCount+Integer.parseInt("1");
		cartCount = count;
		topBuyCount.setText(cartCount+"");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			int finalCount = data.getIntExtra("finalCount",0);
			if(finalCount != 0){
				cartCount = finalCount;
				buyIcon.setVisibility(View.VISIBLE);
				topBuyCount.setText(cartCount + "");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * OnClick
	 */
	@Override
	public void onClick(final View view) {
		Intent intent = null;
		switch (view.getId()) {
			case R.id.btn_new_back:
				finish();
				break;
			case R.id.tv_consultation:
				// The chat type is set to 2 on the global application before ChatActivity opens
				// with the current user id and the friend name and id taken from bindData.
				if (CommonUtils.checkLogin(this)) {
					GlobalApplication.getInstance().setCHATTYPE(2);
					intent = new Intent(this, ChatActivity.class);
					intent.putExtra("UserId", UserSession.getUserId());
					intent.putExtra("FriendName", friendName);
					intent.putExtra("FriendId", friendId);
					startActivity(intent);
					trackFunction("420002:点击榜样马上咨询");
				}
				break;

			case R.id.tv_buy_course:
				// The menu opens only after the login check passes, but the tracking call runs
				// either way.
				if (checkLogin()){
					buyMenu.setVisibility(View.VISIBLE);
				}
				trackFunction("");
				break;
			case R.id.tv_minus:
				// The quantity is read back from the displayed text, so that text must stay an
				// integer; starting from 1, it does not go below 1.
				buyNumber = Integer.parseInt(buyCountText.getText().toString().trim());
				if (buyNumber != 1) {
					buyNumber--;
					buyCountText.setText("" + buyNumber);
				}
				break;
			case R.id.tv_plus:
				// There is no upper bound on the quantity.
				int buy = Integer.parseInt(buyCountText.getText().toString().trim());
				buy++;
				buyCountText.setText("" + buy);
				break;
			case R.id.tv_buy_confirm:
				// Sends the student id, the raw balance string and the displayed quantity to the
				// presenter; cart updates reach this screen only through the HomePageView methods.
				presenter.addToCart(famousBean.getUserId(), famousBean.getBalance(), buyCountText.getText().toString().trim());
				break;
			case R.id.iv_buymenu_cancel:
				buyMenu.setVisibility(View.GONE);
				// Cancelling also resets the quantity to 1 for the next time the menu opens.
				buyCountText.setText("1");
				break;
			case R.id.iv_gude_hide:
				guideLayout.setVisibility(View.GONE);
				PrefsHelper.putString(this, "isShow", "hide");
				break;
			case R.id.rl_authentication_image:
				// The pretty-face field is a comma-separated list of image ids; when a head image
				// exists, it is put at index 0, and the viewer always opens at position 0.
				// Example: "a,b" with head h opens [h, a, b] showing h first.
				if(!TextUtil.isAnyBlank(new String[] { famousBean.getPrettyFace() })){
					String[] prettyFace = famousBean.getPrettyFace().split(",");
					if (prettyFace != null) {
						ArrayList<String> prettyFaceList = (ArrayList<String>) splitToList(prettyFace);
						if (prettyFaceList != null && prettyFaceList.size() > 0) {
							if (!TextUtil.isAnyBlank(new String[] { famousBean.getHeadUrl() })) {
								prettyFaceList.add(0, famousBean.getHeadUrl());
								openPicScan(0, prettyFaceList);
							} else {
								openPicScan(0, prettyFaceList);
							}
						} else {
							if (!TextUtil.isAnyBlank(new String[] { famousBean.getHeadUrl() })) {
								prettyFaceList.add(0, famousBean.getHeadUrl());
								openPicScan(0, prettyFaceList);
							} else {
								ToastHelper.showToast(this, getResources().getString(R.string.no_image), Toast.LENGTH_SHORT);
							}
						}
					} else {
						if (!TextUtil.isAnyBlank(new String[] { famousBean.getHeadUrl() })) {
							List<String> headUrl = new ArrayList<>();
							headUrl.add(famousBean.getHeadUrl());
							openPicScan(0, (ArrayList) headUrl);
						} else {
							ToastHelper.showToast(this, getResources().getString(R.string.no_image), Toast.LENGTH_SHORT);
						}
					}
				}else{
					// With no pretty-face images, the head image is shown alone; if that is also
					// blank, a no-image toast appears.
					if (!TextUtil.isAnyBlank(new String[] { famousBean.getHeadUrl() })) {
						List<String> headUrl = new ArrayList<>();
						headUrl.add(famousBean.getHeadUrl());
						openPicScan(0, (ArrayList) headUrl);
					} else {
						ToastHelper.showToast(this, getResources().getString(R.string.no_image), Toast.LENGTH_SHORT);
					}
				}

				break;
			case R.id.lay_dynamic:
				intent = new Intent(this, CollageStudentDynamicActivity.class);
				// Started for a result with code 100 and given cartCount, so a changed count can
				// come back through onActivityResult.
				intent.putExtra("collageStudentId", famousBean.getUserId());
				intent.putExtra("balance",famousBean.getBalance());
				intent.putExtra("headUrl",famousBean.getHeadUrl());
				intent.putExtra("name",famousBean.getName());
				intent.putExtra("finalCount",cartCount);
				startActivityForResult(intent,100);
				trackFunction("420003:点击榜样动态");
				break;
			case R.id.lay_evaluate:
				// Uses request code 101; onActivityResult handles it the same way as 100.
				intent = new Intent(this, CollageStudentEvaluationActivity.class);
				intent.putExtra("collageStudentId", famousBean.getUserId());
				intent.putExtra("price", famousBean.getBalance());
				intent.putExtra("finalCount",cartCount);
				startActivityForResult(intent,101);
				trackFunction("");
				break;
			case R.id.lay_attention:
				// Follow is sent only when the bean carries an order id; otherwise the tap does
				// nothing.
				if(!TextUtils.isEmpty(famousBean.getOrderId())){
					presenter.follow(famousBean.getOrderId());
				}
				break;
			case R.id.lay_self_introduce:
				intent = new Intent(this, CollageStudentIntroActivity.class);
				intent.putExtra("bean", famousBean);
				intent.putExtra("finalCount", cartCount);
				startActivityForResult(intent,100);
				trackFunction("420010:点击自我介绍");
				break;
			case R.id.lay_student_evaluation:
				// Started without a result and without finalCount, so cart changes made there do
				// not come back here.
				intent = new Intent(this, CollageStudentEvaluationActivity.class);
				intent.putExtra("collageStudentId", famousBean.getUserId());
				intent.putExtra("price", famousBean.getBalance());
				startActivity(intent);
				break;
			case R.id.btn_company_study:
				if(checkLogin()) {
					// Broadcasts a "change" action naming tab_4, then returns to the main screen,
					// which lets the receiver switch to the cart tab.
					Intent companyStudyIntent = new Intent();
					companyStudyIntent.setAction("change");
					companyStudyIntent.putExtra("", "3");
					companyStudyIntent.putExtra("tab", "tab_4");
					sendBroadcast(companyStudyIntent);
					EduApplication.getInstance().returnToMain();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the guide overlay is visible, the back key skips the default handling, so the user
		// has to dismiss the guide before leaving.
		if(keyCode == KeyEvent.KEYCODE_BACK && guideLayout.getVisibility() == View.VISIBLE){
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Copies the array into a new ArrayList, or returns null for a null or empty array; the cast
	 * to ArrayList in onClick relies on the list type created here.
	 */
	private List<String> splitToList(String[] prettyFace) {
		List<String> list = null;
		if (prettyFace != null && prettyFace.length != 0) {
			list = new ArrayList<>();
			for (String pretty : prettyFace) {
				list.add(pretty);
			}
		}
		return list;
	}

	/**
	 * 查看图片
	 *
	 * @Title: openPicScan
	 */
	private void openPicScan(int position, ArrayList<String> urls) {
		// The viewer gets the URL list under "img_urls" and the starting index under "position",
		// and it is launched through ActivityUtils.
		Intent intent = new Intent(this, PicScanActivity.class);
		intent.putStringArrayListExtra("img_urls", urls);
		intent.putExtra("position", position);
		ActivityUtils.startActivity(this, intent);
	}
}
