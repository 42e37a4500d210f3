/*
 * Collects a free-text report of at most 50 characters about one piece of content and hands it to
 * ReportPresenter with the content id and report type taken from the launching intent. Typing
 * updates a live character counter, and the report button rejects blank input with a toast.
 * Leaving with unsent text, by the back button or the system back key, asks for confirmation in a
 * dialog whose buttons are handled by ConfirmExitListener and CancelExitListener. The presenter
 * can close the screen through finishView.
 */
package com.fennorix.nep.student.business.accompanystu.personal.reportFunction;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.nep.student.R;

import java.util.Timer;

/**
* @Description: 举报
 */
public class ReportActivity extends BaseActivity implements TextWatcher,ReportView {
	
	private TextView titleView;
	private TextView countView;
	private Button reportButton;
	private Button backButton;
	
	EditText contentEdit;
	private ReportPresenter presenter;
	private String contentId;
    private String informType;
   
	@Override
	public void initView() {
		setContentView(R.layout.activity_report);
	}

	@Override
	public void initData() {
		// Either extra is null when absent from the intent; both are passed to submitReport
		// unchanged.
		contentId = getIntent().getStringExtra("contentID");
		informType = getIntent().getStringExtra("informType");
		titleView = (TextView) findViewById(R.id.tv_title);
    	titleView.setText(getResources().getString(R.string.report));
		contentEdit = (EditText) findViewById(R.id.et_add_content);
		// The activity is its own text watcher, so afterTextChanged keeps countView in step with
		// every edit.
		contentEdit.addTextChangedListener(this);
		//设置EditText的最大长度为50
		contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
		reportButton = (Button) findViewById(R.id.btn_report);
        reportButton.setOnClickListener(this);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        countView = (TextView) findViewById(R.id.tv_report_count);
        // Starting value for the empty field; afterTextChanged overwrites it on the first edit.
        countView.setText("0/50");
        // Runs DelayedFocusTask with this activity 280 ms later, on the Timer's own background
        // thread rather than the UI thread.
        new Timer().schedule(new DelayedFocusTask(this),280);
	}	

	@Override
	public void initListener() {
		presenter = new ReportPresenter(this, this);
	}

	@Override
	public void finishView() {
		finish();
	}	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_report:
			// Trimmed so that whitespace-only input counts as blank, e.g. "   " shows the non-null
			// toast instead of being sent; the text submitted is the trimmed form.
			String content = contentEdit.getText().toString().trim();
			if (RelativeTimeFormatter.isBlank(content)) {
				RelativeTimeFormatter.showToast(this, getResources().getString(R.string.message_nonull));
			} else {
				presenter.submitReport(contentId, informType, content);
		        ActivityUtil.onSubmitted(this);
			} 
			break;
		case R.id.btn_back:
			// Same rule as onBackPressed: only non-blank text brings up the discard confirmation,
			// otherwise the screen closes at once.
			if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
				showBackDialog();
			} else 
			    finish();	
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			showBackDialog();
		} else {
			finish();
		}		
	}
    private void showBackDialog(){
		// Both button listeners receive this activity, so they can act on it when the user
		// confirms or cancels.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.dialog));
		builder.setTitle(null);
		builder.setMessage(getResources().getString(R.string.backout_report));
		builder.setPositiveButton(getResources().getString(R.string.sure), new ConfirmExitListener(this));
		builder.setNeutralButton(getResources().getString(R.string.cancel), new CancelExitListener(this));
		builder.create().show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String editText = s.toString();
		// Counts the untrimmed text, so "ab " shows 3/50; the length filter keeps the count from
		// passing 50.
		countView.setText(editText.length()+"/50");
		
	}

}
