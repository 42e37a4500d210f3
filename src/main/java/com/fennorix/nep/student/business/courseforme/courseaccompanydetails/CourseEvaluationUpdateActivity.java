/*
 * Form where a student rates a course on attitude and process, writes a comment and submits it.
 * initData reads the course id, the teacher id and an extra value from the intent and binds the
 * widgets; initListener creates the CourseEvaluationUpdatePresenter. A confirm click runs
 * validateInput, which stores the scores and text in fields. If they pass, it hands them with the
 * ids to the presenter, and on success the presenter calls closeActivity.
 */
package com.fennorix.nep.student.business.courseforme.courseaccompanydetails;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.nep.student.R;

/**
 * 提交课程评价页
 */
public class CourseEvaluationUpdateActivity extends BaseActivity implements CourseEvaluationView {

    private RelativeLayout topBar;
    private Button backButton;
    private Button newBackButton;
    private TextView titleView;
    private Button confirmButton;
    private RatingBar attitudeRating;
    private RatingBar processRating;
    private EditText evaluationInput;

    private CourseEvaluationUpdatePresenter presenter;

    /**
     * Filled by validateInput and read by onClick right after it, so these hold current values
     * only once validation has run.
     */
    private String attitudeScore;
    private String processScore;
    private String evaluationContent;
    private String courseId;
    private String teacherId;
    /**
     * Read from the intent and forwarded unchanged as the loadparam of the submission.
     */
    private String extraData;

    @Override
    public void initView() {
        setContentView(R.layout.activity_courseevaluationupdate);
    }

    @Override
    public void showEvaluation(String attitude, String process, String evaluation) {
        //提交评价无需进行实现
    }

    @Override
    public void initData() {
        courseId = getIntent().getStringExtra("courseId");
        teacherId = getIntent().getStringExtra("teacherId");
        extraData = getIntent().getStringExtra("");
        initTopBar();
        evaluationInput = (EditText) findViewById(R.id.et_evaluation);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        processRating = (RatingBar) findViewById(R.id.rat_process);
        attitudeRating = (RatingBar) findViewById(R.id.rat_attitude);
    }

    @Override
    public void initListener() {
        // Only creates the presenter; nothing is loaded, so the form starts at its layout
        // defaults.
        presenter = new CourseEvaluationUpdatePresenter(this, this);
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

    /**
     * 验证用户输入，获取评论内容等
     * @return 输入是否有效
     */
    public boolean validateInput() {
        boolean isValidated = false;

        // Casting truncates partial stars, e.g. 3.5 becomes "3" and 0.5 becomes "0", which the
        // check below rejects. The concatenation never yields an empty string, so the isEmpty
        // guards always pass.
        attitudeScore = "" + (int) (attitudeRating.getRating());
        processScore = "" + (int) (processRating.getRating());
        evaluationContent = evaluationInput.getText().toString().trim();

        // Checks run in the order attitude, process, then text, and only the first failure shows a
        // toast.
        if (!TextUtils.isEmpty(attitudeScore) && attitudeScore.equals("0")) {
            Toast.makeText(this, getResources().getString(R.string.attitude_to_evaluate), Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(processScore) && processScore.equals("0")) {
            Toast.makeText(this, getResources().getString(R.string.process_to_evaluate), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(evaluationContent)) {
            Toast.makeText(this, getResources().getString(R.string.message_no_null), Toast.LENGTH_SHORT).show();
        } else {
            isValidated = true;
        }

        return isValidated;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Nothing is sent when validation fails; the toast from validateInput is the only
                // feedback.
                if (validateInput()) {
                    presenter.submitEvaluation(courseId, teacherId, attitudeScore,
                            processScore, evaluationContent, extraData);
                }
                break;
            case R.id.btn_new_back:
                finish();
                break;
        }
    }

}
