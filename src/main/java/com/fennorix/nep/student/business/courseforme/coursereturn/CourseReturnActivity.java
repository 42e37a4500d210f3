/*
 * Shows a refund request screen for one order and sends the typed reason through a presenter.
 * initData reads the order details bean and order id from the launching intent, binds the views
 * and caps the reason field with a live remaining-character counter. It then fills the course
 * summary and works out a refund figure from the bean's numeric strings. A confirm click hands the
 * trimmed reason to the presenter created in initListener, which later calls finishPage on success
 * or shows a toast on failure.
 */
package com.fennorix.nep.student.business.courseforme.coursereturn;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.OrderDetailsBean;

import java.util.HashMap;
import java.util.Map;

public class CourseReturnActivity extends BaseActivity implements CourseReturnView {
	/**
	 * Created in initListener, so a confirm click before that would reach a null presenter.
	 */
	private CourseReturnPresenter mPresenter;// 退款申请
	private RelativeLayout topbar;// 标题栏
	private Button btn_back;// 返回键
	private Button btn_new_back;// 返回键
	private TextView tv_title;// 标题
	private UserHeadImage user_headimage;// 老师头像
	private TextView tv_teacher_name;// 老师姓名
	private TextView tv_infos;// 学部班级学科
	private TextView tv_course_duration;// 课程时长
	private TextView tv_return_balance;// 可退课时费
	private TextView tv_course_price;// 课程费用
	private TextView tv_course_title;// 课程名称
	private EditText et_adjust_content;// 退款原因
	private Button btn_confirm;// 确认提交
	private TextView tv_report_count;// 字数限制统计
	/**
	 * Read from the "bean" intent extra; when absent, showCourseInfo leaves every course field at
	 * its layout text.
	 */
	private OrderDetailsBean mOrderDetailsBean;// 订单详情
	/**
	 * Shared by the length filter and the counter, so the counter falls from 50 to 0 as the reason
	 * is typed.
	 */
	private int maxLength = 50;
	private String orderId;// 订单编号
	private ImageService imageLoader;

	@Override
	public void initView() {
		setContentView(R.layout.activity_quit_course);
	}

	@Override
	public void initData() {
		mOrderDetailsBean = (OrderDetailsBean) this.getIntent()
				.getSerializableExtra("bean");
		orderId = getIntent().getStringExtra("orderId");
		initTopBar();
		user_headimage = (UserHeadImage) findViewById(R.id.user_headimage);
		tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
		tv_infos = (TextView) findViewById(R.id.tv_infos);
		tv_course_duration = (TextView) findViewById(R.id.tv_course_duration);
		tv_return_balance = (TextView) findViewById(R.id.tv_return_balance);
		tv_course_price = (TextView) findViewById(R.id.tv_course_price);
		tv_course_title = (TextView) findViewById(R.id.tv_course_title);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		tv_report_count = (TextView) findViewById(R.id.tv_report_count);
		et_adjust_content = (EditText) findViewById(R.id.et_adjust_content);
		et_adjust_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength) });
		et_adjust_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows characters left, e.g. 12 typed gives 38; until the first edit the counter
				// keeps its layout text.
				tv_report_count.setText(maxLength - s.toString().length() + "");
			}
		});
		imageLoader = ImageManager.getInstance();
		showCourseInfo();
	}

	// 显示课程详细信息
	private void showCourseInfo() {
		if (mOrderDetailsBean != null) {
			String headUrl = mOrderDetailsBean.getHeadUrl();
			if (!TextUtils.isEmpty(headUrl)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("imgId", headUrl);
				// The head URL is not loaded directly: it becomes the imgId parameter of a URL
				// built by ApiRequestHelper, and that URL goes to the image loader.
				String url = ApiRequestHelper.buildRequestUrl("", params);
				imageLoader.display(user_headimage, url);
			}
			String courseProject = mOrderDetailsBean.getTitle();
			if (!TextUtils.isEmpty(courseProject)) {
				tv_course_title.setText(courseProject);
			} else {
				tv_course_title.setText(getResources().getString(
						R.string.no_name_project));
			}
			String teacherName = mOrderDetailsBean.getName();
			if (!TextUtils.isEmpty(teacherName)) {
				tv_teacher_name.setText(teacherName);
			} else {
				tv_teacher_name.setText(getResources().getString(
						R.string.another));
			}
			// Joins only the non-empty parts with single spaces, e.g. section and subject without
			// grade gives "section subject"; all empty gives an empty line.
			String infos = "";
			String studySection = mOrderDetailsBean.getStudySection();
			String grade = mOrderDetailsBean.getGrade();
			String subject = mOrderDetailsBean.getSubject();
			if (!TextUtils.isEmpty(studySection)) {
				infos = studySection + " ";
			}
			if (!TextUtils.isEmpty(grade)) {
				infos = infos + grade + " ";
			}
			if (!TextUtils.isEmpty(subject)) {
				infos = infos + subject;
			}
			tv_infos.setText(infos);
			String courseTime = mOrderDetailsBean.getCourseTime();// 课程总课时
			int courseDuration;
			int will = 0;

			String courseFinishTime = mOrderDetailsBean.getCourseFinishTime();// 课时已用
			int finishTime = 0;
			if (!TextUtils.isEmpty(courseFinishTime)) {
				// Integer division by 60 truncates, e.g. "150" gives 2; a non-numeric string makes
				// parseInt throw NumberFormatException.
				finishTime = Integer.parseInt(courseFinishTime) / 60;
			}
			if (!TextUtils.isEmpty(courseTime)) {
				courseDuration = Integer.parseInt(courseTime) / 60;
				tv_course_duration.setText(getResources().getString(
						R.string.common)
						+ courseDuration
						+ getResources().getString(R.string.time_));
			} else {
				tv_course_duration.setText(getResources().getString(
						R.string.common_zero_time));
				courseDuration = 0;
			}
			// Truncating division by 100; when the balance is empty, will stays 0, the price view
			// keeps its layout text and the refund shown is 0.
			if (!TextUtils.isEmpty(mOrderDetailsBean.getBalance())) {
				will = Integer.parseInt(mOrderDetailsBean.getBalance()) / 100;
				tv_course_price.setText(will + "");
			}
			// 应退课时
			int countTime = courseDuration - finishTime;
			// 课时单价
			will = courseDuration != 0 ? will / courseDuration : 0;
			// 应退课时费
			int countMoney = will * countTime;
			// Worked example: course time "600", finished "180" and balance "50000" give duration
			// 10, finished 3 and price 500, so the per-unit figure is 500 / 10 = 50 and the refund
			// is 50 * 7 = 350; a zero duration forces the per-unit figure, and so the refund, to
			// 0.
			tv_return_balance.setText(getResources().getString(
					R.string.should_back_money)
					+ countMoney);
		}
	}

	@Override
	public void initListener() {
		// This activity is both context and view, so presenter callbacks return to finishPage and
		// the BaseView dialog and toast methods.
		mPresenter = new CourseReturnPresenter(this,this);
	}

	// 标题栏设置
	public void initTopBar() {
		topbar = (RelativeLayout) findViewById(R.id.topbar);
		topbar.setBackgroundColor(Color.parseColor(""));
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.GONE);
		btn_new_back = (Button) findViewById(R.id.btn_new_back);
		btn_new_back.setBackgroundResource(R.drawable.btn_new_back_normal);
		btn_new_back.setVisibility(View.VISIBLE);
		btn_new_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.back_project_apply));
	}

	@Override
	public void finishPage() {
		// Called by the presenter after a successful submit, closing the screen.
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_new_back:// 标题栏返回键
			finish();
			break;
		case R.id.btn_confirm:// 提交
			String content = et_adjust_content.getText().toString().trim();
			// The reason is trimmed first, so whitespace-only input counts as empty and shows a
			// prompt toast instead of sending a request.
			if(!TextUtils.isEmpty(content)){
				mPresenter.submitReturn(orderId, content);
			}else{
				showToastMessage(getResources().getString(R.string.back_project_reason));
			}
			break;
		}
	}

}
