/*
 * Drives a lesson detail screen with a header (theme, grade, subject, start time and cover image),
 * two tabs that swap the question explanation and introduction fragments, and a button for signup
 * or joining the live class. Intent extras fill the header first while the buttons stay disabled.
 * Each onResume asks the presenter to load details for classId, and showDetail rewrites the
 * header, builds the fragments and re-enables the controls. The button's current label and the
 * login identity decide whether a tap logs in, signs up or requests a video token, and enterLive
 * asks for confirmation before opening the live activity off Wi-Fi.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction.HomePageOfSchoolActivity;
import com.fennorix.nep.student.business.homepage.consultation.ConsultationActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.common.camera.util.CameraUtil;
import com.fennorix.nep.student.common.video.activity.LiveNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.LocalDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeakHomeworkDetailsActivity extends MVPBaseActivity implements SpeakHomeworkDetailsView {

	// 胶片滚动条
	private ImageView tabLines[];
	private ImageView introduceLine;
	private ImageView contentLine;
	private TextView introduceTab;
	private TextView evaluationTab;
	private TextView[] tabs;
	private LinearLayout schoolLayout;
	private LinearLayout consultationLayout;
	private boolean firstLoad = true;
	private boolean firstShow = true;
	private Matrix matrix = new Matrix();
	private String emptyExtra;
	private TextView operationNameText;
	private TextView gradeText;
	private TextView projectText;
	private TextView timeText;
	private Button signupButton;
	private ImageView coverImage;
	/**
	 * Rows from showDetail: index 0 holds course fields, and later rows are question entries.
	 */
	private List<Map<String, Object>> detailList = new ArrayList<>();
	/**
	 * Rows 1 onward of detailList, shifted down one index; null until details with rows arrive.
	 */
	private List<Map<String, Object>> contentList;
	private IntroduceFragment introduceFragment;
	private ContentFragment contentFragment;
	private SpeakHomeworkDetailsPresenter presenter;
	private int imageHorizontalOffset;
	private int screenWidth;
	private String theme;
	/**
	 * Holds the raw extra until showDetail replaces it with the display name from
	 * CommonUtils.getGradeName.
	 */
	private String gradeId;
	private String subjectId; //科目 名称
	private String classStartTime;
	private String courseResId;
	private String classId;
	private String knowledgePoints;
	private ScrollView scrollView;

	/**
	 * Shows the indicator line under the tab at position and hides the rest; a position outside 0
	 * to 1 hides both lines.
	 */
	private void highlightTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			if (i == position) {
				tabs[position].setTextColor(Color.parseColor(""));
				tabLines[position].setVisibility(View.VISIBLE);
				tabLines[position].setBackgroundResource(R.drawable.vp_lines_normal);
			} else {
				tabs[i].setTextColor(Color.parseColor(""));
				tabLines[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Replaces whatever sits in fm_bottom. A null fragment or one already added is ignored, so
	 * tapping the visible tab does nothing. The commit runs asynchronously.
	 */
	private void switchFragment(android.support.v4.app.Fragment fragment) {
		if (fragment != null) {
			if (!fragment.isAdded()) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.fm_bottom, fragment);
				transaction.commit();
			}
		}
	}

	/**
	 * Called with false in initData so nothing reacts before the first showDetail, which then
	 * enables them.
	 */
	private void setButtonsClickable(boolean clickable) {
		signupButton.setClickable(clickable);
		introduceTab.setClickable(clickable);
		evaluationTab.setClickable(clickable);
		schoolLayout.setClickable(clickable);
		consultationLayout.setClickable(clickable);
	}

	/**
	 * Passes the video token, classId and a fixed course mode to the live screen.
	 */
	private void launchLiveActivity(String token) {
		Intent intent = new Intent(context, LiveNativeActivity.class);
		intent.putExtra("token", token);
		intent.putExtra("classId", classId);
		intent.putExtra("courseMode", "21");
		startActivity(intent);
	}

	private void showTopBar() {
		TopBarHelper.bind(SpeakHomeworkDetailsActivity.this).setTitle("");
	}

	/**
	 * Lets the header show values before the network detail arrives; grade and subject are used
	 * exactly as passed.
	 */
	private void readIntentExtras() {

		gradeId = getIntent().getStringExtra("gradeId");
		subjectId = getIntent().getStringExtra("subjectId");
		classStartTime = getIntent().getStringExtra("classStartTime");
		theme = getIntent().getStringExtra("theme");
		courseResId = getIntent().getStringExtra("courseResId");
		classId = getIntent().getStringExtra("classId");
	}

	/**
	 * Each field is written only when non-blank, so earlier text survives a missing value.
	 * classStartTime must be numeric epoch milliseconds, since Long.parseLong throws
	 * NumberFormatException on other text.
	 */
	private void fillViews() {
		if (!TextUtil.isAnyBlank(theme)) {
			operationNameText.setText(theme);
		}
		if (!TextUtil.isAnyBlank(gradeId)) {
			gradeText.setText(gradeId);
		}
		if (!TextUtil.isAnyBlank(subjectId)) {
			projectText.setText(subjectId);
		}
		if (!TextUtil.isAnyBlank(classStartTime)) {
			String from = new SimpleDateFormat("").format(new Date(Long.parseLong(classStartTime)));

			timeText.setText(getResources().getString(R.string.class_time_) + from);
		}
		if (!TextUtil.isAnyBlank(courseResId)) {
			Map<String, String> map = new HashMap<>();
			map.put("imgId", courseResId);
			ImageManager.getInstance().display(coverImage, ApiRequestHelper.buildRequestUrl("", map));
		}
	}

	/**
	 * When both widths are equal the offset is negative: at 1080 pixels, (1080 - 2160) / 4 = -270,
	 * which the matrix stores as its x translation.
	 */
	private void computeTabMetrics() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		imageHorizontalOffset = (screenW - screenWidth * 2) / 4;
		matrix.setTranslate(imageHorizontalOffset, 0);
	}

	/**
	 * contentFragment is rebuilt only when there are question rows or knowledge points; otherwise
	 * a previous instance is kept, or an empty one is made if none exists. introduceFragment is
	 * always rebuilt from the first row's courseDespText. A fresh content instance replaces the
	 * shown one because it is not yet added.
	 */
	private void showContent() {
		if (!TextUtil.isListEmpty(contentList) || !TextUtils.isEmpty(knowledgePoints)) {
			contentFragment = ContentFragment.create(contentList, knowledgePoints);
		}
		if (detailList.size() >= 1) {
			introduceFragment = IntroduceFragment.create((String) detailList.get(0).get("courseDespText"));
		} else {
			introduceFragment = IntroduceFragment.create("");
		}
		if (contentFragment == null) {
			contentFragment = new ContentFragment();
		}
		switchFragment(contentFragment);
	}

	/**
	 * newPresenter also stores the instance in presenter, which onClick and onResume use.
	 */
	@Override protected BasePresenter createPresenter() {
		return newPresenter();
	}

	/**
	 * On Wi-Fi the live screen opens at once; otherwise the user must confirm through the dialog.
	 */
	@Override public void enterLive(String token) {
		if (NetworkUtils.isWifiConnected(context)) {
			launchLiveActivity(token);
		} else {
			showWifiHintDialog(token);
		}
	}

	/**
	 * Header values are rebuilt by string concatenation, so a missing key becomes the text "null"
	 * rather than an empty value and is still passed to the name lookups.
	 */
	@Override public void showDetail(List<Map<String, Object>> detail, String status) {
		this.detailList = detail;
		// 课程信息
		if (!TextUtil.isListEmpty(detailList)) {
			Map<String, Object> baseDetail = detail.get(0);
			theme = "" + baseDetail.get("theme");
			gradeId = "" + baseDetail.get("gradeId");
			if (!TextUtils.isEmpty(gradeId)) {
				gradeId = CommonUtils.getGradeName(gradeId);
			}
			subjectId = "" + baseDetail.get("subjectId");
			if (!TextUtils.isEmpty(subjectId)) {
				subjectId = CommonUtils.getSubjectName(subjectId);
			}
			classStartTime = "" + baseDetail.get("classStartTime");
			courseResId = "" + baseDetail.get("courseResId");
			fillViews();
			if (!TextUtil.isAnyBlank((String) baseDetail.get("knowledgePoints"))) {
				// Updated only when the row has a non-blank knowledgePoints value; otherwise the
				// earlier value remains.
				knowledgePoints = LocalDatabaseHelper.getKnowledgePointNames(context, (String) baseDetail.get("knowledgePoints"));

			}
			// 课程讲解
			contentList = new ArrayList<Map<String, Object>>();
			contentList.clear();
			// Copies rows 1 onward, so four detail rows yield three content rows at indices 0 to
			// 2.
			for (int i = 1; i < detail.size(); i++) {
				contentList.add(i - 1, detail.get(i));
			}
		}
		// Status 0 shows the signup label and 1 the to-school label; any other status leaves the
		// button text unchanged.
		if (!TextUtil.isAnyBlank(status) && "0".equals(status)) {
			signupButton.setText(getResources().getString(R.string.signup));
		} else if (!TextUtil.isAnyBlank(status) && "1".equals(status)) {
			signupButton.setText(getResources().getString(R.string.to_school));
		}
		setButtonsClickable(true);
		// Everything is enabled except the school entry, which stays unclickable.
		schoolLayout.setClickable(false);
		showContent();
	}

	@Override public void initView() {
		setContentView(R.layout.activity_speakoperationdetails);
		showTopBar();
		computeTabMetrics();
	}

	/**
	 * The dialog cannot be cancelled, so back or outside taps cannot dismiss it. The positive
	 * button only closes it; the negative one closes it and starts the live screen.
	 */
	public void showWifiHintDialog(final String token) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.connect_not_wifi);
		builder.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				launchLiveActivity(token);
			}
		});

		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Looks up views, so the layout set in initView must already be in place. fillViews then shows
	 * the intent-supplied values, and the controls stay disabled until details load.
	 */
	@Override protected void initData() {
		emptyExtra = getIntent().getStringExtra("");
		readIntentExtras();
		introduceTab = (TextView) findViewById(R.id.tv_lesson_introduce_copy);
		introduceTab.setOnClickListener(this);
		evaluationTab = (TextView) findViewById(R.id.tv_lesson_evaluation_copy);
		evaluationTab.setOnClickListener(this);
		introduceLine = (ImageView) findViewById(R.id.iv_lesson_introduce_line_copy);
		contentLine = (ImageView) findViewById(R.id.iv_lesson_content_line_copy);
		tabs = new TextView[] { introduceTab, evaluationTab };
		tabLines = new ImageView[] { introduceLine, contentLine };

		schoolLayout = (LinearLayout) findViewById(R.id.school);
		schoolLayout.setOnClickListener(this);
		consultationLayout = (LinearLayout) findViewById(R.id.consultation);
		consultationLayout.setOnClickListener(this);
		operationNameText = (TextView) findViewById(R.id.tv_operationname);
		gradeText = (TextView) findViewById(R.id.tv_grade);
		projectText = (TextView) findViewById(R.id.tv_project);
		timeText = (TextView) findViewById(R.id.tv_time);
		coverImage = (ImageView) findViewById(R.id.iv_speakoperationimage);
		signupButton = (Button) findViewById(R.id.bt_signup);
		signupButton.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.sv_aa);
		highlightTab(0);
		fillViews();
		setButtonsClickable(false);
	}

	@Override public void showSignupSuccess() {
		showToastMessage("");
		signupButton.setText(getResources().getString(R.string.to_school));
	}

	protected SpeakHomeworkDetailsPresenter newPresenter() {
		presenter = new SpeakHomeworkDetailsPresenter(this);
		return presenter;
	}

	@Override public void onClick(View v) {

		switch (v.getId()) {
			// This tab shows the question explanations fragment, not the introduction.
			case R.id.tv_lesson_introduce_copy://讲解查看
				highlightTab(0);
				scrollView.scrollTo(10, 10);
				switchFragment(contentFragment);
				sendActioncode("410312:讲作业-课程详情-查看讲解内容");
				break;
			// This tab shows the introduction fragment.
			case R.id.tv_lesson_evaluation_copy://课程介绍
				highlightTab(1);
				switchFragment(introduceFragment);
				scrollView.scrollTo(10, 10);
				sendActioncode("410313:讲作业-课程详情-查看课程介绍");
				break;
			case R.id.school://学校

				// Needs the first detail row for its schoolId.
				if (!detailList.isEmpty()) {
					Intent intent = new Intent(SpeakHomeworkDetailsActivity.this, HomePageOfSchoolActivity.class);
					intent.putExtra("schoolId", (String) detailList.get(0).get("schoolId"));
					startActivity(intent);
					sendActioncode("410314:讲作业-课程详情-查看学校");
				}
				break;
			case R.id.consultation://咨询
				sendActioncode("");
				// The consultation screen opens only when CameraUtil.isSupported reports true.
				if (CameraUtil.isSupported(context)) {
					startActivity(new Intent(context, ConsultationActivity.class));
				}
				break;
			case R.id.bt_signup://报名

				// A "-1" identity sends the user to login. Otherwise the button's label decides:
				// any label other than signup requests a video access token, and the signup label
				// triggers signUp; both need a non-blank classId. showSignupSuccess switches the
				// label, so the next tap asks for a token.
				if ("-1".equals(UserSession.getUserIdentity())) {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("FROM", "dangdanghome");
					startActivity(intent);
				} else if (!getResources().getString(R.string.signup).equals(signupButton.getText()) && !TextUtil.isAnyBlank(classId)) {
					presenter.loadVideoAccessToken(classId);
					sendActioncode("410316:讲作业-课程详情-马上报名");
				} else if (getResources().getString(R.string.signup).equals(signupButton.getText()) && !TextUtil.isAnyBlank(classId)) {
					presenter.signUp(classId);
					sendActioncode("410317:讲作业-课程详情-开始上课");
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads details on every resume, so the status and button label refresh after returning
		// from login or another screen.
		presenter.loadQuestions(classId);
	}
}
