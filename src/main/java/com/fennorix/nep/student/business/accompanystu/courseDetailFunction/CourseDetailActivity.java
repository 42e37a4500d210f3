/*
 * Loads one course by the id from the "courseID" extra and fills in its title, subject, level,
 * tags and price. initData must bind the text views before initListener asks the presenter for the
 * course, because the presenter answers through showDetail.
 */
package com.fennorix.nep.student.business.accompanystu.courseDetailFunction;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseDetail;

/**
 * @desc 课程详情
 */
public class CourseDetailActivity extends BaseActivity implements CourseDetailView<CourseDetail>{

	private String courseId;
	private TextView titleView, subjectView, levelView, priceView,tagView;
	private CourseDetailPresenter presenter;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_course_detail);
	}

	@Override
	public void showDetail(CourseDetail t) {
		String title = t.getCourseTitle();
		if(!TextUtils.isEmpty(title))
			titleView.setText(title);
		
		String levelid = t.getCompanionLevelId();
		String level = null;
		// Level text comes from a dictionary lookup of the level id; an empty id or an empty
		// lookup result leaves the view unchanged.
		if(!TextUtils.isEmpty(levelid))
			level = DictInfo.getDictInfoVal(levelid);
		
		if(!TextUtils.isEmpty(level)){
			levelView.setText(level);
		}
		
		String type = t.getCourseType();
		String subject = t.getSubject();
		if (!TextUtils.isEmpty(subject)) {
			subjectView.setVisibility(View.VISIBLE);
			// Type "9" shows the subject itself and "8" shows the all-subjects string; any other
			// type keeps the view visible with its current text.
			if ("9".equals(type)) {
				subjectView.setText(subject);
			} else if ("8".equals(type)) {
				subjectView.setText(getResources().getString(R.string.all_project));
			}
		}else{
			subjectView.setVisibility(View.GONE);
		}

		String s = t.getCompanionTag();
		if (!TextUtils.isEmpty(s)) {
			// Shows at most the first three comma-separated tags, each followed by three spaces;
			// e.g. "a,b,c,d" shows "a   b   c   ".
			String[] arr = s.split(",");
			tagView.setText("");
			int len = arr.length;
			if (len > 3) {
				len = 3;
			}
			for (int i = 0; i < len; i++) {
				tagView.append(arr[i] + "   ");
			}
		}
		
		String price = t.getPrice();
		String billMethod = t.getBillMethod();
		if(!TextUtils.isEmpty(price)){
			// Price is held in hundredths: "12345" becomes 123.45 and is shown with two decimals;
			// it must parse as a number, or parseDouble throws.
			double cost = Double.parseDouble(price)/100;
			
			// Bill method 3 appends the per-month unit, 1 the per-minute unit and 2 the per-day
			// unit; any other method leaves the price view unchanged.
			if("3".equals(billMethod))
				priceView.setText("￥"+String.format("%.2f", cost)+getResources().getString(R.string.RMB_month));
			
			else if("1".equals(billMethod))
				priceView.setText("￥"+String.format("%.2f", cost)+getResources().getString(R.string.RMB_min));
			
			else if("2".equals(billMethod))
				priceView.setText("￥"+String.format("%.2f", cost)+getResources().getString(R.string.RMB_day));
			
		}
	}

	@Override
	public void initData() {
		
		courseId = getIntent().getStringExtra("courseID");
		
		TopBarHelper.bind((Activity)this).setTitle(getResources().getString(R.string.details));
		TopBarHelper.bind((Activity)this).setRightButtonVisibility(8);
		titleView = (TextView) findViewById(R.id.tv_course_title);
		subjectView = (TextView) findViewById(R.id.tv_subject);
		levelView = (TextView) findViewById(R.id.tv_companion_level);
		priceView = (TextView) findViewById(R.id.tv_price);
		tagView = (TextView)findViewById(R.id.tv_custom_tag);
	}

	@Override
	public void initListener() {
		presenter = new CourseDetailPresenter(this, this);
		presenter.loadCourseDetail(courseId);
	}

	@Override
	public void onClick(View v) {
		
	}

}
