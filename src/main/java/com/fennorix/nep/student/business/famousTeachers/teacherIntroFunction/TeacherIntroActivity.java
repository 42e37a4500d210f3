/*
 * Shows one teacher's introduction screen. It binds the labelled views and asks a
 * TeacherIntroPresenter to load the introduction for the teacherId taken from the launching
 * intent. It fills the views when the presenter calls back showTeacherIntro, and a tap on the
 * follow row asks the presenter to follow the same teacher. The views are fields set in initData
 * and the presenter is set in initListener, so showTeacherIntro and onClick rely on those having
 * run first. The image loader is stopped when the screen is destroyed.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherIntroFunction;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TeacherIntro;

import java.util.HashMap;
import java.util.Map;

public class TeacherIntroActivity extends BaseActivity implements TeacherIntroView<TeacherIntro>{

	private TextView teacherName,professionalTitle,workDuration,teachDuration,courseCount,evaluateCount,
	personalExperience,teacherCharacter,teachAchievement,teacherLabel;
	private UserHeadImage headImage;
	private ImageService imageLoader;
	private RatingBar ratingBar;
	private LinearLayout followLayout;
	private TeacherIntroPresenter presenter;
	/**
	 * Read from the "teacherId" intent extra in initData and reused for both loading the
	 * introduction and following the teacher.
	 */
	private String teacherId;


	private void initTitleBar(){
		TopBarHelper.bind(this).setTitle(getResources().getString(R.string.teacher_introduce));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_teacher_introduction);

	}

	@Override
	public void showTeacherIntro(TeacherIntro intro) {
		String teacherNames = intro.getName();
		if(!TextUtils.isEmpty(teacherNames)){
			teacherName.setText(teacherNames);
			// The name fills two views: the plain name, and the name followed by the teacher
			// suffix string.
			teacherLabel.setText(teacherNames+getResources().getString(R.string.teacher));
		}

		String workTime = intro.getSeniority();
		if(!TextUtils.isEmpty(workTime)){
			workDuration.setText(getResources().getString(R.string.teach_birth)+workTime+getResources().getString(R.string.year));
		}

		String teachTime = intro.getWorkHour();
		if(!TextUtils.isEmpty(teachTime)){
			// The value is divided by 60 with integer division before display, so "150" shows 2
			// and "59" shows 0.
			int time = Integer.parseInt(teachTime);
			teachDuration.setVisibility(View.VISIBLE);
			teachDuration.setText(getResources().getString(R.string.teach_time)+time/60);
		}else{
			teachDuration.setVisibility(View.GONE);

		}

		String course = intro.getTeachCourses();
		if(!TextUtils.isEmpty(course)){
			courseCount.setText(getResources().getString(R.string.projects)+course);
		}

		String evaluate = intro.getEvaluateTotal();
		if(!TextUtils.isEmpty(evaluate)){
			evaluateCount.setText(getResources().getString(R.string.evaluate)+evaluate);
		}

		String experience = intro.getTeachingExperience();
		if(!TextUtils.isEmpty(experience)){
			// Html.fromHtml renders markup in this and the next two rich-text fields instead of
			// showing tags as text.
			personalExperience.setText(Html.fromHtml(experience));
		}

		String teacherCharacters = intro.getTeachingFeature();
		if(!TextUtils.isEmpty(teacherCharacters)){
			teacherCharacter.setText(Html.fromHtml(teacherCharacters));
		}

		String achievement = intro.getTeachingGrade();
		if(!TextUtils.isEmpty(achievement)){
			teachAchievement.setText(Html.fromHtml(achievement));
		}

		String headImgUrl = intro.getPpResId();
		if(!TextUtils.isEmpty(headImgUrl)){
			Map<String,String> imgIdMap = new HashMap();
			imgIdMap.put("imgId", headImgUrl);
			imageLoader.display(headImage, ApiRequestHelper.buildRequestUrl(
					"",imgIdMap));
		}else{
			// Without an image id the default avatar is shown, so a stale image is not left from
			// the layout.
			headImage.setImageResource(R.drawable.authentication_default_avater);
		}
		// Refresh runs after either branch so the head view redraws whichever image was set.
		headImage.refresh();

		String stars = intro.getTeaScore();
		// The bar starts at 5 and is overwritten only by a parsable score, so a missing or
		// malformed teaScore such as "abc" leaves five stars, while "3.5" shows 3.5.
		ratingBar.setRating((float) 5);
		if(!TextUtils.isEmpty(stars)){

			try {
				float evaluateCount = Float.parseFloat(stars);
				ratingBar.setRating(evaluateCount);
			}catch (NumberFormatException e){
				e.printStackTrace();
			}

		}
		//专业职称
		String mProfession = intro.getProfessionalTitle();
		// Stays null unless DictInfo maps the code, so an empty or unmapped code falls through to
		// the title_zero text.
		String profession = null;
		if(!TextUtils.isEmpty(mProfession)){
			profession = DictInfo.getDictInfoVal(mProfession);
		}
		if(!TextUtils.isEmpty(profession)){
			professionalTitle.setText(getResources().getString(R.string.title)+profession);
		}else{
			professionalTitle.setText(getResources().getString(R.string.title_zero));
		}

	}

	@Override
	public void initData() {
		// Must be read before initListener, which passes it to the presenter.
		teacherId = getIntent().getStringExtra("teacherId");
		initTitleBar();

		headImage = (UserHeadImage) findViewById(R.id.headimage);
		teacherName = (TextView) findViewById(R.id.tv_teacher_name);

		teacherLabel = (TextView) findViewById(R.id.tv_teacher);
		professionalTitle = (TextView) findViewById(R.id.tv_professional_title);
		workDuration = (TextView) findViewById(R.id.tv_work_duration);
		teachDuration = (TextView) findViewById(R.id.tv_teach_duration);
		courseCount = (TextView) findViewById(R.id.tv_course_count);
		evaluateCount = (TextView) findViewById(R.id.tv_evaluate_count);
		personalExperience = (TextView) findViewById(R.id.tv_personal_experience);
		teacherCharacter = (TextView) findViewById(R.id.tv_teacher_character);
		teachAchievement = (TextView) findViewById(R.id.tv_teach_achievement);
		followLayout = (LinearLayout) findViewById(R.id.ll_follow);
		// The activity itself handles this click in onClick.
		followLayout.setOnClickListener(this);
		ratingBar = (RatingBar) findViewById(R.id.rb_courseScore);
		imageLoader = ImageManager.getInstance();

	}

	@Override
	public void initListener() {
		// The activity serves as both context and view, and loading starts as soon as the
		// presenter exists.
		presenter = new TeacherIntroPresenter(this,this);
		presenter.loadIntro(teacherId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_new_back:
				finish();
				break;
			case R.id.ll_follow:
				// Uses the teacherId from the intent, the same id the introduction was loaded for.
				presenter.followTeacher(teacherId);
				break;
			default:
				break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending image work once the screen is gone.
		imageLoader.stop();
	}
}
