/*
 * Shows a school's introduction and lets the student follow the school. initData reads the
 * "schoolId" and "content" extras before calling initViews, so content is already known when
 * initViews decides what to display. initListener creates the SchoolIntroPresenter, and a click on
 * the attention layout calls it with schoolId. The follow result comes back as a toast through the
 * presenter.
 */
package com.fennorix.nep.student.business.famousSchools.schoolIntroFunction;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.nep.student.R;

/**
 * 著名学校——学校简介界面。 包括学校简介、关注。
 */
public class SchoolIntroActivity extends BaseActivity implements
		SchoolIntroView {
	/**
	 * Created in initListener; the attention click calls it, so it must exist before that click
	 * can arrive.
	 */
	private SchoolIntroPresenter presenter;
	
	private RelativeLayout topBar;
	private TextView titleView;
	private Button backButton;

	private LinearLayout attentionLayout; // "关注"布局
	private TextView introView; // 学校简介文字
	private WebView webView;

	private String schoolId;
	private String content;

	/**
	 * 初始化控件，参数赋值等
	 */
	private void initViews() {
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		topBar.setBackgroundColor(Color.parseColor(""));

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(
				R.string.school_brief_introduction));

		introView = (TextView) findViewById(R.id.tv_school_intro);

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		attentionLayout = (LinearLayout) findViewById(R.id.lay_attention);
		attentionLayout.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.web_intro);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setHorizontalScrollBarEnabled(false); // 去掉WebView横向滚动条
		webView.setVerticalScrollBarEnabled(false); // 去掉WebView竖向滚动条

		// Non-empty content is rendered as UTF-8 HTML in the WebView and the plain text view is
		// hidden. Null or empty content shows the school_no_introduce text instead, and the
		// WebView stays empty.
		if (!TextUtils.isEmpty(content)) {
			webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
			introView.setVisibility(View.GONE);
		} else {
			introView.setText(getResources().getString(
					R.string.school_no_introduce));
			introView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_school_intro);
	}

	@Override
	public void initData() {
		schoolId = getIntent().getStringExtra("schoolId");
		content = getIntent().getStringExtra("content");
		initViews();
	}

	@Override
	public void initListener() {
		presenter = new SchoolIntroPresenter(this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.lay_attention: // 关注
			// Sends the id read from the intent. A missing extra arrives as null and is passed
			// through to FollowModel unchanged.
			presenter.followSchool(schoolId);
			break;

		}
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            if(null!=webView){
                // Child views are removed before destroy, and the field is nulled so the null
                // check skips teardown if it runs again. Any exception during teardown is only
                // printed.
                webView.removeAllViews();
                webView.destroy();
                webView=null;
            }
        }catch (Exception e){
           e.printStackTrace();
        }
    }
}
