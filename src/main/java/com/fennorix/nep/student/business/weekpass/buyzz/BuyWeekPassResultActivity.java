/*
 * Shows the outcome of a week-pass payment from the intent extras "result", "payType" and "days".
 * initData binds the view fields and then calls dispatchResult, which picks the success or failure
 * layout. The fields must be bound first, since showSucceed and showFail use them. The confirm
 * button opens a week-pass home chosen by account type, and the retry button just closes this
 * screen.
 */
package com.fennorix.nep.student.business.weekpass.buyzz;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;

public class BuyWeekPassResultActivity extends BaseActivity {

	private RelativeLayout     successLayout;
	private RelativeLayout     failLayout;
	private Button             sureButton;
	private Button             againButton;
	private TextView           dateCountText;



	@Override
	public void initView() {
		
		setContentView(R.layout.activity_buy_result);
	}

	private void dispatchResult() {
		
		TopBarHelper.bind(this).setTitle("");
		String result = getIntent().getStringExtra("result");
		String payType = getIntent().getStringExtra("payType");
		String count = getIntent().getStringExtra("days");
		// With no result extra nothing is shown, and both layouts keep their layout-file
		// visibility.
		if (TextUtils.isEmpty(result)) return;
		
		// Success needs non-empty days and payType. A "succeed" result missing either one falls
		// through and is not "fail", so nothing is shown.
		if (("succeed").equals(result) && !TextUtils.isEmpty(count) && !TextUtils.isEmpty(payType)) {
			showSucceed(payType, count);
			return;
		}
		if (("fail").equals(result)) {
			showFail();
			return;
		}
	
	}

    public void showSucceed(String payUrl, String count) {
    	
    	StringBuilder sb = new StringBuilder();
    	successLayout.setVisibility(View.VISIBLE);
    	failLayout.setVisibility(View.GONE);
    	sureButton.setVisibility(View.VISIBLE);
    	sureButton.setOnClickListener(BuyWeekPassResultActivity.this);
    	againButton.setVisibility(View.GONE);
    	
    	// The payUrl parameter carries the pay type code. Code "34" gets a fixed message and
    	// ignores count. Any other code appends count as given; for example, "7" gives the prefix
    	// followed by 7.
    	if (("34").equals(payUrl)) {
    		sb.append("您已拥有周周通和当当直播5天使用权！");
    	}else {
    		sb.append("您已拥有周周通").append(count).append("");
		}
    	dateCountText.setText(sb.toString());
    }
    
    public void showFail() {
    	
    	successLayout.setVisibility(View.GONE);
    	failLayout.setVisibility(View.VISIBLE);
    	sureButton.setVisibility(View.GONE);
    	againButton.setVisibility(View.VISIBLE);
    	againButton.setOnClickListener(BuyWeekPassResultActivity.this);
    	
    }

	@Override
	public void initData() {
		
		successLayout = (RelativeLayout) findViewById(R.id.rl_pay_succecd);
		failLayout = (RelativeLayout) findViewById(R.id.rl_pay_fail);
		sureButton = (Button) findViewById(R.id.btn_buy_sure);
		againButton = (Button) findViewById(R.id.btn_buy_again);
		dateCountText = (TextView) findViewById(R.id.tv_date_count);
		// Runs after the findViewById calls because showSucceed and showFail dereference these
		// fields.
		dispatchResult();
	}

	@Override
	public void initListener() {
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_buy_sure:
			String accountType = UserSession.getAccountType();
			// Account type "2" leads to BhWeekPassHomeActivity; any other or empty value leads to
			// WeekPassHomeActivity.
			if (!TextUtils.isEmpty(accountType) && ("2").equals(accountType)) {
				intent = new Intent(BuyWeekPassResultActivity.this, BhWeekPassHomeActivity.class);
			}else {
				intent = new Intent(BuyWeekPassResultActivity.this, WeekPassHomeActivity.class);
			}
			startActivity(intent);
			finish();
			break;
		case R.id.btn_buy_again:
			
			// The purchase screen that started this one is not finished when it does so, so
			// closing here returns to it for another attempt.
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	

}
