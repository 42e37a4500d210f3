/*
 * Read-only screen that shows a student's earlier rating of a course. It takes the course and
 * undergraduate ids from the launching intent, builds the top bar and two rating bars with the
 * confirm button hidden, then asks a CourseEvaluationPresenter to load the evaluation. The
 * presenter's model fetches it over HTTP, and the result comes back through showEvaluation, which
 * fills the widgets. initListener relies on initData having run first, since it passes on the ids
 * that initData reads.
 */
package com.fennorix.nep.student.business.courseforme.courseaccompanydetails;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.nep.student.R;

/**
 * 课程详情评价页
 */
public class CourseEvaluationActivity extends BaseActivity implements CourseEvaluationView {

    private RelativeLayout topBar;
    private Button backButton;
    private Button newBackButton;
    private TextView titleView;
    private Button confirmButton;
    private RatingBar attitudeRating;
    private RatingBar processRating;
    private TextView evaluationText;

    private CourseEvaluationPresenter presenter;
    private String undergraduateId;
    private String courseId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_courseevaluation);
    }

    @Override
    public void showEvaluation(String attitude, String process, String evaluation) {
        // Each part is applied only when it is non-empty, so a null from a failed load leaves that
        // widget at its layout default.
        if (!TextUtils.isEmpty(attitude)) {
            // The score string is parsed as a number of stars, e.g. "4" sets 4 stars and "4.5"
            // sets 4.5; a non-numeric string would throw NumberFormatException here.
            float attitudeStars = Float.parseFloat(attitude);
            attitudeRating.setRating(attitudeStars);
        }

        if (!TextUtils.isEmpty(process)) {
            float processStars = Float.parseFloat(process);
            processRating.setRating(processStars);
        }

        if (!TextUtils.isEmpty(evaluation)) {
            evaluationText.setText(evaluation);
        }
    }

    @Override
    public void initData() {
        undergraduateId = getIntent().getStringExtra("undergraduateId");
        courseId = getIntent().getStringExtra("courseId");

        initTopBar();

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        // Hidden because this page only displays; submitting a rating happens in
        // CourseEvaluationUpdateActivity.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
        evaluationText = (TextView) findViewById(R.id.tv_evaluation);

        processRating = (RatingBar) findViewById(R.id.rat_process);
        attitudeRating = (RatingBar) findViewById(R.id.rat_attitude);
    }

    @Override
    public void initListener() {
        presenter = new CourseEvaluationPresenter(this, this);
        // The ids are null if the intent lacked those extras, and they are passed to the request
        // as they are.
        presenter.loadEvaluation(courseId, undergraduateId);
    }


    public void initTopBar() {
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        topBar.setBackgroundColor(Color.parseColor(""));
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.GONE);
        newBackButton = (Button) findViewById(R.id.btn_new_back);
        newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
        newBackButton.setVisibility(View.VISIBLE);
        newBackButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.order_message));
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the new back button is handled; a click on any other view that routes here, such as
        // the hidden confirm button, does nothing.
        switch (view.getId()) {
            case R.id.btn_new_back:
                finish();
                break;
        }
    }

}
