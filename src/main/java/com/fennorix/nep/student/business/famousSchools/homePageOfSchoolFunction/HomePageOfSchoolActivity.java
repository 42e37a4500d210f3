/*
 * Shows a school's home page. The activity inflates its layout, finds its views into parallel
 * arrays by resource id, and reads the school id from the launching intent. It then passes itself
 * to a SchoolHomePresenter and asks it to load that school; as a SchoolHomeView it receives the
 * data through showSchool and error tips through showMessage. showSchool copies each FamousBean
 * field into a view at a fixed array index, using defaults for empty values and hiding sections
 * that have no data. One onClick opens the intro, review or course screens, forwards follow and
 * add actions to the presenter, or shows a not-yet-available toast.
 */
package com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.FamousBean;
import com.fennorix.nep.student.bean.TeacherBean;
import com.fennorix.nep.student.business.famousSchools.schoolCourseFunction.SchoolCourseActivity;
import com.fennorix.nep.student.business.famousSchools.schoolEvaluationFunction.SchoolEvaluationActivity;
import com.fennorix.nep.student.business.famousSchools.schoolIntroFunction.SchoolIntroActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.utils.ActivityUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 学校主页_学校首页_业务功能
 */
public class HomePageOfSchoolActivity extends BaseActivity implements SchoolHomeView {
	
	private RelativeLayout topBar;
	private TextView titleText;
	private TextView rightTitleText;
	private Button backButton;
	private Button newBackButton;
	
	private TextView attentionCountText; //关注学校的人数
	private RatingBar starRatingBar;
	private LinearLayout evaluationBottomLayout;
	
	private ImageView outsideCircleImage; //外层旋转图片
	private ImageView insideCircleImage; //内层旋转图片
	
	private LinearLayout attentionLayout; //关注学校的布局
	private LinearLayout evaluationLayout;//点击跳转学员评论
	private LinearLayout lessonLayout; //学校的课程布局
	private LinearLayout teachersLayout; //学校明星教师的布局
	private LinearLayout schoolSurveyLayout; //学校概况布局 
	private LinearLayout lessonesLayout; //学校相关课程
	private LinearLayout famousTeachersLayout; //学校名师
	private LinearLayout famousTeachersShowLayout; //若无名师时隐藏
	
	private TextView noLessonText; //若无课程，显示
	private LinearLayout schoolLessonLayout; //若有课程，显示布局
	private LinearLayout bottomLayout; //若无学员评价隐藏
	private LinearLayout oneToOneLayout; //一对一课时布局
	private LinearLayout classLessonLayout; //班课课时布局
	private LinearLayout attendLayout; //已参课程布局
	private LinearLayout accompanyLayout; //陪伴学习布局
	
	private UserHeadImage schoolHeadImage; //学校头像
	private UserHeadImage teacherHeadImage1; //名字教师头像1
	private UserHeadImage teacherHeadImage2; //名师教师头像2
	private UserHeadImage teacherHeadImage3; //名师教师头像3
	private UserHeadImage teacherHeadImage4; //名师教师头像4
	private UserHeadImage teacherHeadImage5; //名师教师头像5
	private UserHeadImage teacherHeadImage6; //名师教师头像6
	private UserHeadImage studentHeadImage; //点评人头像
	
	private TextView nameText; //学校名称
	private TextView scanCountText; //学校能浏览课程的人数
	private TextView studentCountText; //学校学员人数
	private TextView infoText3; //培训课程值
	private TextView infoText4; //支持学段值
	private TextView infoText5; //培训科目值
	private TextView infoText6; //首课名称值
	private TextView infoText7; //首课类型
	private TextView infoText8; //年级/科目/时长(分钟)
	private TextView infoText9; //首课金额
	private TextView infoText10; //提供一对一课时数
	private TextView infoText11; //提供班课课时数 
	private TextView infoText12; //已参加课程课时数
	private TextView infoText13; //每周陪伴学习课时数
	private TextView infoText14; //教师名字1
	private TextView infoText15; //教师名字2
	private TextView infoText16; //教师名字3
	private TextView infoText17; //教师名字4
	private TextView infoText18; //教师名字5
	private TextView infoText19; //教师名字6
	private TextView infoText20; //投稿人姓名
	private TextView infoText21; //投稿标题主题
	private TextView infoText22; //投稿标时间
	private TextView infoText23; //投稿人内容
	private TextView infoText24; //按项目 评分
	/**
	 * Text views in display order, which showSchool reaches only by position: 0 name, 1 browse
	 * count, 2 student count, 4 stages, 5 subjects, 6 to 9 first-lesson title, type, details and
	 * price, 10 to 13 lesson counts, 14 to 19 the six teacher names, 20 to 23 the latest review,
	 * 24 the combined score line. Reordering entries changes which value lands in which view.
	 */
	private TextView[] infoTexts = {nameText,scanCountText,studentCountText,infoText3,infoText4,infoText5,infoText6,infoText7,infoText8,infoText9
			,infoText10,infoText11,infoText12,infoText13,infoText14,infoText15,infoText16,infoText17,infoText18,infoText19,infoText20
			,infoText21,infoText22,infoText23,infoText24}; 
	 
	private int[] textIds = {
									   		
									   		};
	
	/**
	 * Avatar views, filled by position from headImageIds: 0 is the school, 1 to 6 are the teachers
	 * in teacher-list order, and the last entry is the reviewer. showSchool relies on this order.
	 */
	private UserHeadImage[] headImages={schoolHeadImage,teacherHeadImage1,teacherHeadImage2,
			teacherHeadImage3,teacherHeadImage4,teacherHeadImage5,teacherHeadImage6,studentHeadImage};
	
	private int[] headImageIds = {R.id.iv_head,
								   		  R.id.iv_first_head,
								   		  R.id.iv_second_head,
								   		  R.id.iv_third_head,
								   		  R.id.iv_forth_head,
								   		  R.id.iv_fifth_head,
								   		  R.id.iv_sixth_head,
								   		 R.id.iv_student};

	/**
	 * Clickable sections, each paired by position with the id at the same index in layoutIds and
	 * given this activity as its click listener. showSchool shows or hides position 7, the review
	 * section, by index.
	 */
	private LinearLayout[] layouts = {attentionLayout,
			                                                lessonLayout,
			                                                teachersLayout,
			                                                evaluationLayout,
			                                                schoolSurveyLayout,
			                                                lessonesLayout,
			                                                famousTeachersLayout,
			                                                bottomLayout,
			                                                oneToOneLayout,
			                                                classLessonLayout,
			                                                attendLayout,
			                                                accompanyLayout};
	
	private int[] layoutIds = {R.id.lay_attention,
									  R.id.lay_lesson,
									  R.id.lay_teachers,
									  R.id.lay_evaluation,
									  R.id.lay_school_survey,
									  R.id.lay_lessones,
									  R.id.lay_famous_teachers,
									  R.id.lay_bottom,
									  R.id.lay_onetoone,
									  R.id.lay_classlesson,
									  R.id.lay_attend,
									  R.id.lay_accompany};
	
	
	/**
	 * Taken from the "schoolId" intent extra and passed to every presenter call and child screen.
	 * It is null when the extra is absent.
	 */
	private String schoolId; //学校id
	/**
	 * Set only by showSchool, so it stays null until school data has arrived.
	 */
	private FamousBean famousBean; //名校信息
	private SchoolHomePresenter presenter;
	/**
	 * Shared image loader that fetches avatar images into the head views.
	 */
	private ImageService imageLoader;
	
	@Override
	public void initView() {
		// The layout must be in place here, before initData looks up views.
		setContentView(R.layout.activity_homepageofschool);
	}
	
	@Override
	public void initData() {
		initTopBar();
		initViews();
		// Read after the views are set up and before initListener runs, which needs this id to
		// start loading.
		schoolId = getIntent().getStringExtra("schoolId");
		imageLoader = ImageManager.getInstance();
		
	}

	@Override
	public void initListener() {
		presenter = new SchoolHomePresenter(this, this);
		// Loading starts as soon as listeners are set up; the result arrives later through the
		// SchoolHomeView callbacks.
		presenter.loadSchoolDetail(schoolId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_school_survey: //学校概况
			Intent intent = new Intent(this, SchoolIntroActivity.class);
			intent.putExtra("schoolId", schoolId);
			// famousBean is assigned only in showSchool, so this case depends on the school data
			// having loaded. The school description is handed to the intro screen as "content".
			intent.putExtra("content", famousBean.getDes());
			startActivity(intent);
			trackFunction("430008:点击学校概况");
			break;
		case R.id.tv_title_right:
			presenter.addSchool(schoolId); //添加名校
			break;
		case R.id.lay_attention: //关注学校
			presenter.followSchool(schoolId);
			trackFunction("430002:点击关注学校");
			break;
		case R.id.lay_evaluation: //点击跳转学员评论
			// When the user is signed out, checkLogin itself redirects to login, so only a
			// signed-in user reaches the review list. The tracking event below is recorded in
			// either case.
			if (checkLogin()) {
				Intent intent1 = new Intent(this,SchoolEvaluationActivity.class);
				intent1.putExtra("schoolId", schoolId);
				startActivity(intent1);
			}
			trackFunction("430007:查看学校学员评论");
			break;
		case R.id.lay_famous_teachers:
			showToastMessage("该功能暂未开放");
			break;
		case R.id.btn_new_back:
			finish();
			break;
		// The bottom review panel opens the same review list as lay_evaluation but records no
		// tracking event.
		case R.id.lay_evaluation_bottom:
			if (checkLogin()) {
				Intent intent1 = new Intent(this,SchoolEvaluationActivity.class);
				intent1.putExtra("schoolId", schoolId);
				startActivity(intent1);
			}
			break;
		case R.id.lay_lessones: //查看相关课程
			Intent intent3 = new Intent(this,SchoolCourseActivity.class);
			intent3.putExtra("schoolId", schoolId);
			startActivity(intent3);
			break;
		case R.id.lay_lesson: //点击学校本校课程
			showToastMessage(getResources().getString(R.string.coming_and_soon));
			trackFunction("430003:点击学校本校课程");
			break;
		case R.id.lay_teachers: //点击学校明星教师
			showToastMessage(getResources().getString(R.string.coming_and_soon));
			trackFunction("431001:点击学校明星教师");
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 初始化视图
	 */
	private void initTopBar() {
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		topBar.setBackgroundColor(Color.parseColor(""));
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getResources().getString(R.string.school_the_home_page));
		rightTitleText = (TextView) findViewById(R.id.tv_title_right);
		rightTitleText.setVisibility(View.VISIBLE);
		rightTitleText.setText(getResources().getString(R.string.add_school)); //添加自己的学校
		rightTitleText.setOnClickListener(this);;
		
		// The standard back button is hidden and the alternative back button is shown instead; its
		// click reaches onClick, which finishes the activity.
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setVisibility(View.GONE);
		newBackButton = (Button) findViewById(R.id.btn_new_back);
		newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
		newBackButton.setVisibility(View.VISIBLE);
		newBackButton.setOnClickListener(this);
		
	}
	
	private void initViews() {
		
		// Each avatar view is looked up by the id at the same position in headImageIds, so both
		// arrays must keep the same length and order.
		for (int i = 0; i < headImages.length; i++) { //头像
			headImages[i] = (UserHeadImage) findViewById(headImageIds[i]);
		}
		
		for (int i = 0; i < infoTexts.length; i++) { //文本数据
			infoTexts[i] = (TextView) findViewById(textIds[i]);
		}
		
		// Every section gets this activity as its listener, which is why their ids appear as cases
		// in onClick.
		for (int i = 0; i < layouts.length; i++) {
			layouts[i] = (LinearLayout) findViewById(layoutIds[i]);
			layouts[i].setOnClickListener(this);
		}
		
		attentionCountText = (TextView) findViewById(R.id.tv_attention_count);
		starRatingBar = (RatingBar) findViewById(R.id.rat_stars);
		evaluationBottomLayout = (LinearLayout) findViewById(R.id.lay_evaluation_bottom);
		evaluationBottomLayout.setOnClickListener(this);
		
		outsideCircleImage = (ImageView) findViewById(R.id.iv_outside_circle);
		insideCircleImage = (ImageView) findViewById(R.id.iv_inside_circle);
		// Both decorative circle images start rotating as soon as the views are set up, each with
		// a different argument to startRotation.
		new ActivityUtils().startRotation(outsideCircleImage,"1");
		new ActivityUtils().startRotation(insideCircleImage,"0");
		
		// Uses the same id as the famous-teachers entry in layouts; it is looked up again so
		// showSchool can hide it through this field.
		famousTeachersLayout = (LinearLayout) findViewById(R.id.lay_famous_teachers);
		famousTeachersShowLayout = (LinearLayout) findViewById(R.id.lay_famous_teachers_show);
		
		noLessonText = (TextView) findViewById(R.id.tv_no_lesson);
		schoolLessonLayout = (LinearLayout) findViewById(R.id.lay_school_lesson);
	}
	
	/**
	 * 显示学校数据
	 */
	@Override
	public void showSchool(FamousBean famousBean) {
		// Kept so that onClick can later pass the description to the intro screen.
		this.famousBean = famousBean;
		//学校名称  
		String name = famousBean.getName();
		// Throughout this method, an empty or null value falls back to a placeholder resource or
		// "0", so no view is left with its layout text for counts and names.
		if (!TextUtils.isEmpty(name)) {
			infoTexts[0].setText(name);
		} else {
			infoTexts[0].setText(getResources().getString(R.string.another));
		}
		//学校能浏览课程的人数
		String scanCount = famousBean.getScanCount();
		if (!TextUtils.isEmpty(scanCount)) {
			infoTexts[1].setText(scanCount);
		} else {
			infoTexts[1].setText("0");
		}
		
		//学校学员人数
		String studentCount = famousBean.getStudentCount();
		if (!TextUtils.isEmpty(studentCount)) {
			infoTexts[2].setText(studentCount);
		} else {
			infoTexts[2].setText("0");
		}
		
		//关注学校的人数
		String attentCount  = famousBean.getAttentCount();
		if(!TextUtils.isEmpty(attentCount)){
			attentionCountText.setText(attentCount);
		}else{
			attentionCountText.setText("0");
		}
		
		//培训课程
		String grade = famousBean.getGrade();
		if (!TextUtils.isEmpty(grade)) {
			// Grades arrive as a comma-separated list of codes. Each code becomes a stage label
			// through EducationDataUtils, and the labels are joined with no separator after the
			// train_class prefix. For example, "1,2" shows the prefix followed by the label for
			// "1" and then the label for "2". An empty or null grade shows train_class_all.
			String[] grades = grade.split(",");
			StringBuffer sbGrade = new StringBuffer();
			if (!TextUtils.isEmpty(grade)) {
				for (int i = 0; i < grades.length; i++) {
					sbGrade.append(EducationDataUtils.stageLabelOf(grades[i]));
				}
				infoTexts[4].setText(getResources().getString(R.string.train_class)+sbGrade.toString());
			} else {
				infoTexts[4].setText(getResources().getString(R.string.train_class_all));
			}
		} else {
			infoTexts[4].setText(getResources().getString(R.string.train_class_all));
		}
		
		//培训科目
		String subject = famousBean.getSubject();
		if (!TextUtils.isEmpty(subject)) {
			// Uses the same comma split. subjectNamesOf receives the whole array, and its i-th
			// name is appended followed by two spaces. When subject is empty, infoTexts[5] keeps
			// whatever the layout gave it.
			String[] subjects = subject.split(",");
			StringBuffer sbSubject = new StringBuffer(getResources().getString(R.string.train_project));
			for (int i = 0; i < subjects.length; i++) {
				sbSubject.append(EducationDataUtils.subjectNamesOf(subjects).get(i) + "  ");
			}
			infoTexts[5].setText(sbSubject.toString());
		} 
		
		//首课名称
		String title = famousBean.getFirstLessonTitle();
		// Without a first-lesson title, the lesson detail block is hidden and the no-lesson text
		// is shown; the title slot is still set to title_no.
		if (!TextUtils.isEmpty(title)) {
			infoTexts[6].setText(title);
		} else {
			noLessonText.setVisibility(View.VISIBLE);
			schoolLessonLayout.setVisibility(View.GONE);
			infoTexts[6].setText(getResources().getString(R.string.title_no));
		}
		//首课类型
		String stype = famousBean.getFirstLessonStype();
		if (!TextUtils.isEmpty(stype)) {
			// "0" marks a one-to-one lesson; any other non-empty value is shown as a class lesson.
			if (stype.equals("0")) { //类型为1对1课程
				infoTexts[7].setText(getResources().getString(R.string.one_one));
			} else {//类型为班课
				infoTexts[7].setText(getResources().getString(R.string.class_));
			}
		} else {
			infoTexts[7].setText("");
		}
		//首课年级/科目/时长(分钟)
		String grade2 = famousBean.getFirstLessonGrade();
		String subject2 = famousBean.getFirstLessonSubject();
		String time = famousBean.getFirstLessonTime();
		String gradeSubjectTime = "";
		// Each part is appended only when present, and grade and subject are each followed by four
		// spaces, so a missing part leaves no gap.
		if (!TextUtils.isEmpty(grade2)) {
			gradeSubjectTime = grade2 + "    ";
		} 
		if (!TextUtils.isEmpty(subject2)) {
			gradeSubjectTime+= subject2+"    ";
		} 
		if (!TextUtils.isEmpty(time)) {
			// Integer division by 60, so "5400" gives 90 and "5430" also gives 90. A non-numeric
			// value throws NumberFormatException.
			int length = Integer.parseInt(time)/60;
			gradeSubjectTime+=length + getResources().getString(R.string.time);
		} 
		infoTexts[8].setText(gradeSubjectTime);
		
		//首课金额 
		String price = famousBean.getFirstLessonPrice();
		if (!TextUtils.isEmpty(price)) {
			// Integer division truncates, so "12345" becomes 123. billMethod is read only when a
			// price exists and must then be non-null, because equals is called on it. "1" adds the
			// min unit, "2" adds the day unit, and any other value shows the bare number.
			int length = Integer.parseInt(price)/100; //金额单位：分,转换为元
			String billMethod = famousBean.getBillMethod(); //计费方式
			if (billMethod.equals("1")) {
				infoTexts[9].setText(""+length+getResources().getString(R.string.min));
			} else if (billMethod.equals("2")) {
				infoTexts[9].setText(""+length+getResources().getString(R.string.day));
			} else {
				infoTexts[9].setText(""+length);
			}
		} else {
			infoTexts[9].setText(getResources().getString(R.string.offer_no));
		}
		
		//提供一对一课时数
		String oneToOneCount = famousBean.getOneToOneCount();
		if (!TextUtils.isEmpty(oneToOneCount)) {
			infoTexts[10].setText(oneToOneCount);
		} else {
			infoTexts[10].setText("0");
		}
		//提供班课课时数
		String classLessonCount = famousBean.getClassLessonCount();
		if(!TextUtils.isEmpty(classLessonCount)){
			infoTexts[11].setText(classLessonCount);
		} else {
			infoTexts[11].setText("0");
		}
		
		//已参加课程课时数
		String attendCount = famousBean.getAttendCount();
		if(!TextUtils.isEmpty(attendCount)){
			infoTexts[12].setText(attendCount);
		} else {
			infoTexts[12].setText("0");
		}
		
		//每周陪伴学习课时数
		String accompanyCount = famousBean.getAccompanyCount();
		if(!TextUtils.isEmpty(accompanyCount)){
			infoTexts[13].setText(accompanyCount);
		} else {
			infoTexts[13].setText("0");
		}
		
		//教师名字
		ArrayList<TeacherBean> teacherLists = famousBean.getTeacherList();
		// Teacher i fills name slot 14+i and avatar slot i+1, which match the six teacher
		// positions in the arrays. A null or empty list hides both teacher sections instead.
		if (teacherLists != null && teacherLists.size() > 0) {
			for (int i = 0; i <teacherLists.size(); i++) {
				String teacherName = teacherLists.get(i).getName();
				String imgId = teacherLists.get(i).getId();
				
				if (!TextUtils.isEmpty(teacherName)) {
					infoTexts[14+i].setText(teacherName);
				} else {
					infoTexts[14+i].setText(getResources().getString(R.string.another));
				}
				
				// The avatar URL is built from the teacher id as an "imgId" request parameter. A
				// missing id uses the default avatar drawable.
				if (!TextUtils.isEmpty(imgId)) { //头像
					Map<String, String> headImg = new HashMap<String, String>();
					headImg.put("imgId", imgId);
					imageLoader.display(headImages[i+1],ApiRequestHelper.buildRequestUrl("", headImg));
				} else {
					headImages[i+1].setImageResource(R.drawable.authentication_default_avater);
				}
			}
		} else {
			famousTeachersLayout.setVisibility(View.GONE);
			famousTeachersShowLayout.setVisibility(View.GONE);
		}
		//投稿人姓名
		String userName = famousBean.getEcaluateUserName();
		if (!TextUtils.isEmpty(userName)) {
			infoTexts[20].setText(userName);
		} else {
			infoTexts[20].setText(getResources().getString(R.string.another));
		}
		
		//投稿标题
		String uploadTopic = famousBean.getStudentEvaluationTitle();
		if (!TextUtils.isEmpty(uploadTopic)) {
			infoTexts[21].setText(uploadTopic);
		} else {
			infoTexts[21].setText("");
		}
		
		//投稿标时间
		String uploadTime = famousBean.getStudentEvaluationTime();
		if (!TextUtils.isEmpty(uploadTime)) {
			// uploadTime is parsed as an epoch-millisecond long and shown as year-month-day. A
			// non-numeric value throws NumberFormatException.
			String evaluationTime = DateFormat.format("yyyy-MM-dd", Long.parseLong(uploadTime)).toString();
			infoTexts[22].setText(evaluationTime);
		} else {
			infoTexts[22].setText("");
		}
		
		//投稿内容
		String uploadContent= famousBean.getStudentEvaluationContent();
		if (!TextUtils.isEmpty(uploadContent)) {
			infoTexts[23].setText(uploadContent);
		} else {
			infoTexts[23].setText("");
		}
		
		//按项目、教师、机构评分拼接
		String endScoreString = "";
		String leaseScore = famousBean.getLessonScore();
		String teacherScore = famousBean.getTeacherScore();
		String organizationScore = famousBean.getOrganizationScore();
		if (!TextUtils.isEmpty(leaseScore)) {
			endScoreString = getResources().getString(R.string.project_)+leaseScore+getResources().getString(R.string.mins);
		} else {
			endScoreString = getResources().getString(R.string.project_zero_min);
		}
		if (!TextUtils.isEmpty(teacherScore)) {
			endScoreString += getResources().getString(R.string.teacher_)+teacherScore+getResources().getString(R.string.mins);
		} else {
			endScoreString +=getResources().getString(R.string.teacher_zero);
		}
		if (!TextUtils.isEmpty(organizationScore)) {
			endScoreString+=getResources().getString(R.string.organization)+organizationScore+getResources().getString(R.string.minutes);
		} else {
			endScoreString +=getResources().getString(R.string.organization_zero);
		}
		//按项目评分
		infoTexts[24].setText(endScoreString);
		
		// The review section and its bottom panel are hidden only when both the title and the
		// content are empty; either one keeps both visible.
		if (TextUtils.isEmpty(uploadTopic) && TextUtils.isEmpty(uploadContent)) {
			evaluationBottomLayout.setVisibility(View.GONE);
			layouts[7].setVisibility(View.GONE);
		} else {
			evaluationBottomLayout.setVisibility(View.VISIBLE);
			layouts[7].setVisibility(View.VISIBLE);
		}
		
		//设置头像
		String imgId = famousBean.getHeadUrl();
		//学校头像
		if (!TextUtils.isEmpty(imgId)) {
			Map<String, String> headImg = new HashMap<String, String>();
			headImg.put("imgId", imgId);
			imageLoader.display(headImages[0],ApiRequestHelper.buildRequestUrl("", headImg));
		} else {
			headImages[0].setImageResource(R.drawable.authentication_default_avater);
		}
		
		//评论等级
		String startNum = famousBean.getStars();
		// The literal text "null" is treated the same as an empty value. Only a parsed value sets
		// the maximum of 5 and the 0.1 step before setting the rating. Otherwise the rating is set
		// to 5 without changing those settings.
		if (!TextUtils.isEmpty(startNum) && !startNum.equals("null")) {
			float stars = Float.parseFloat(startNum);
			starRatingBar.setMax(5);    // 设置评分满数为5颗星
            starRatingBar.setStepSize(0.1f);// 设置评分步长为0.1
            starRatingBar.setRating(stars); 
		} else {
            starRatingBar.setRating(5); 
        } 
		
		//设置投稿人头像
		String headImgId = famousBean.getStudentHeadUrl();
		// The reviewer's avatar always goes to the last avatar slot, using the same "imgId" URL
		// scheme and the same default image.
		if (!TextUtils.isEmpty(headImgId)) {
			Map<String,String> studentImgId = new HashMap<String,String>();
			studentImgId.put("imgId", headImgId);
			imageLoader.display(headImages[headImages.length-1], ApiRequestHelper.buildRequestUrl("", studentImgId));
		} else {
			headImages[headImages.length-1].setImageResource(R.drawable.authentication_default_avater);
		}
	}

	/**
	 * 显示数据异常提示语
	 */
	@Override
	public void showMessage(String tips) {
		// Uses the application context, so the toast does not depend on this activity staying
		// alive.
		Toast.makeText(getApplicationContext(), tips, Toast.LENGTH_SHORT).show();;
	}
	
	/**
	 * 判断登录，未登录跳转到登录界面
	 * 
	 * @return
	 */
	private boolean checkLogin() {
		// An identity of "-1" counts as signed out. In that case the method shows a toast, opens
		// LoginActivity with "isintent" set to true, and returns false so the caller skips its
		// navigation.
		if ("-1".equals(UserSession.getUserIdentity())) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_sign_in), Toast.LENGTH_SHORT).show();
			Intent intentLog = new Intent(HomePageOfSchoolActivity.this,
					LoginActivity.class);
			intentLog.putExtra("isintent", true);
			startActivity(intentLog);
			return false;
		}
		return true;
	}
}
