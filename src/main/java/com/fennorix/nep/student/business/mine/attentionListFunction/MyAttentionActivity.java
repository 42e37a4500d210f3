/*
 * Shows the follow menu: three rows that each open AttentionListActivity, passing "from" as "0"
 * for school, "1" for teacher or "2" for student, plus a top bar whose alternate back button
 * closes the screen. initData sets up the bar and the clickable rows, and clicks arrive through
 * onClickEvent.
 */
package com.fennorix.nep.student.business.mine.attentionListFunction;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.basic.EduActivity;
import com.fennorix.nep.student.R;

public class MyAttentionActivity extends EduActivity {

	private RelativeLayout topBar;
	private Button backButton, newBackButton;
	private TextView titleText;
	private LinearLayout schoolLayout, teacherLayout, studentLayout;

	@Override
	public void initData() {
		initTopBar();
		initViews();
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_myattention);
	}

	/**
	 * Hides the standard back button and shows the alternate one, with this activity as its click
	 * handler.
	 */
	public void initTopBar() {
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		topBar.setBackgroundColor(Color.parseColor(""));
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getResources().getString(R.string.mine_follow));
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setVisibility(View.GONE);
		newBackButton = (Button) findViewById(R.id.btn_new_back);
		newBackButton.setVisibility(View.VISIBLE);
		newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
		newBackButton.setOnClickListener(this);
	}

	public void initViews() {
		schoolLayout = (LinearLayout) findViewById(R.id.lay_school);
		schoolLayout.setOnClickListener(this);
		teacherLayout = (LinearLayout) findViewById(R.id.lay_teacher);
		teacherLayout.setOnClickListener(this);
		studentLayout = (LinearLayout) findViewById(R.id.lay_student);
		studentLayout.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		// The intent is built on every click, including back, but started only for the three list
		// rows.
		Intent intent = new Intent(this, AttentionListActivity.class);
		switch (v.getId()) {
		case R.id.btn_new_back:
			finish();
			break;
		case R.id.lay_school:
			intent.putExtra("from", "0");
			startActivity(intent);
			break;
		case R.id.lay_teacher:
			intent.putExtra("from", "1");
			startActivity(intent);
			break;
		case R.id.lay_student:
			// Student ("2") takes AttentionListActivity's non-org path, the same as teacher.
			intent.putExtra("from", "2");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
