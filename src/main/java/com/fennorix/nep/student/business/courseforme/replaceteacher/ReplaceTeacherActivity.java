/*
 * Shows a form for asking to change the teacher on an order and submits the typed reason. initData
 * reads the order id from the intent, sets up the title bar and caps the reason field at 50
 * characters with a live remaining count. A confirm click sends the trimmed reason through the
 * presenter created in initListener, which calls finishPage when the server accepts it.
 */
package com.fennorix.nep.student.business.courseforme.replaceteacher;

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
import com.fennorix.nep.student.R;

public class ReplaceTeacherActivity extends BaseActivity implements
		ReplaceTeacherView {
	private ReplaceTeacherPresenter mPresenter;// 换老师
	private RelativeLayout topbar;// 标题栏
	private Button btn_back;// 返回键
	private Button btn_new_back;// 返回键
	private TextView tv_title;// 标题
	private Button btn_confirm;// 确认提交
	private TextView tv_report_count;// 字数限制统计
	private EditText et_add_content;// 换老师原因
	private int maxLength = 50;
	private String orderId;// 订单编号

	@Override
	public void initView() {

		setContentView(R.layout.activity_replace_teacher);
	}

	@Override
	public void initData() {
		// Null if the intent has no "orderId" extra; the value is passed on to the request
		// unchanged.
		orderId = getIntent().getStringExtra("orderId");
		initTopBar();
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		tv_report_count = (TextView) findViewById(R.id.tv_report_count);
		et_add_content = (EditText) findViewById(R.id.et_add_content);
		et_add_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength) });
		et_add_content.addTextChangedListener(new TextWatcher() {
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
				// Counts down from 50, e.g. 20 characters typed shows 30.
				tv_report_count.setText(maxLength - s.toString().length() + "");
			}
		});
	}

	@Override
	public void initListener() {
		// Must run before any confirm click, since onClick uses mPresenter.
		mPresenter = new ReplaceTeacherPresenter(this, this);
	}

	@Override
	public void finishPage() {
		finish();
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
		tv_title.setText(getResources().getString(R.string.select_teacher));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_new_back:// 标题栏返回键
			finish();
			break;
		case R.id.btn_confirm:// 提交
			String content = et_add_content.getText().toString().trim();
			// Whitespace-only input is trimmed to empty and only triggers a prompt toast.
			if(TextUtils.isEmpty(content)){
				showToastMessage(getResources().getString(R.string.change_school_no_zero));
			}else{
				mPresenter.submitReplace(orderId,content);
			}
			break;
		}
	}

}
