/*
 * Shows a course evaluation: an overall score text and three rating bars, for lesson, teacher and
 * organisation, each with a caption. The values arrive as strings through the four-argument
 * constructor. They are applied when initView runs, which reads the layout that createView
 * inflated into rootView. Empty values, and "0" for the ratings, fall back to a full five-star
 * default.
 */
package com.fennorix.nep.student.business.coursedistribute.lessonEvalutaionFunction;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.nep.student.R;

/**
 * The lint check for fragments with non-default constructors is silenced. When the system
 * recreates this fragment through the empty constructor, the four values are null and every field
 * shows its default.
 */
@SuppressLint("ValidFragment")
public class LessonEvalutaionFragment extends BaseFragment {

    private RelativeLayout emptyLayout;
    private View rootView;

    private TextView scoreText;
    private TextView lessonText;
    private TextView teacherText;
    private TextView orgText;

    private RatingBar lessonRatingBar;
    private RatingBar teacherRatingBar;
    private RatingBar orgRatingBar;

    public LessonEvalutaionFragment() {
    }

    public LessonEvalutaionFragment(String score, String percent, String star1, String star2) {
        this.score = score;
        this.percent = percent;
        this.star1 = star1;
        this.star2 = star2;
    }

    /**
     * Raw values from the constructor: percent fills the lesson bar, star1 the teacher bar and
     * star2 the organisation bar.
     */
    private String score;
    private String percent;
    private String star1;
    private String star2;

    /**
     * Reads views from rootView, so createView must have run first.
     */
    private void initViews() {
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty);
        // The empty-state layout is always hidden here.
        emptyLayout.setVisibility(View.GONE);
        scoreText = (TextView) rootView.findViewById(R.id.tv_score);
        lessonText = (TextView) rootView.findViewById(R.id.tv_lesson);
        teacherText = (TextView) rootView.findViewById(R.id.tv_teacher);
        orgText = (TextView) rootView.findViewById(R.id.tv_org);

        lessonRatingBar = (RatingBar) rootView.findViewById(R.id.rab_lesson);
        // Each bar holds ratings from 0 to 5 in steps of 0.1, so a value like 4.3 is kept rather
        // than rounded to a whole star.
        lessonRatingBar.setMax(5);
        lessonRatingBar.setStepSize(0.1F);

        teacherRatingBar = (RatingBar) rootView.findViewById(R.id.rab_teacher);
        teacherRatingBar.setMax(5);
        teacherRatingBar.setStepSize(0.1F);

        orgRatingBar = (RatingBar) rootView.findViewById(R.id.rab_org);
        orgRatingBar.setMax(5);
        orgRatingBar.setStepSize(0.1F);

        if (!TextUtils.isEmpty(score)) {
            scoreText.setText(score);
        } else {
            scoreText.setText("100%");
        }

        // A non-empty value other than "0" is parsed with Float.parseFloat, so non-numeric text
        // throws NumberFormatException; for example, "4.3" sets the bar to 4.3. An empty value or
        // "0" shows the five_minutes caption and a rating of 5.
        if (!TextUtils.isEmpty(percent) && !percent.equals("0")) {
            float percentF = Float.parseFloat(percent);
            lessonText.setText(String.format("", percentF) + getResources().getString(R.string.minutes));
            lessonRatingBar.setRating(percentF);
        } else {
            lessonText.setText(getResources().getString(R.string.five_minutes));
            lessonRatingBar.setRating(5);
        }

        // The teacher rating follows the same rule as the lesson rating.
        if (!TextUtils.isEmpty(star1) && !star1.equals("0")) {
            float star1F = Float.parseFloat(star1);
            teacherText.setText(String.format("", star1F) + getResources().getString(R.string.minutes));
            teacherRatingBar.setRating(star1F);
        } else {
            teacherText.setText(getResources().getString(R.string.five_minutes));
            teacherRatingBar.setRating(5);
        }

        // The organisation rating follows the same rule.
        if (!TextUtils.isEmpty(star2) && !star2.equals("0")) {
            float star2F = Float.parseFloat(star2);
            orgText.setText(String.format("", star2F) + getResources().getString(R.string.minutes));
            orgRatingBar.setRating(star2F);
        } else {
            orgText.setText(getResources().getString(R.string.five_minutes));
            orgRatingBar.setRating(5);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        // The layout is inflated without a parent and stored in rootView for initViews.
        View view = View.inflate(getActivity(), R.layout.fragment_lessonevaluation, null);
        rootView = view;
        return rootView;
    }

    @Override
    protected void initView() {
        initViews();
    }

    /**
     * Nothing is loaded here; all values come from the constructor arguments.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
    }
}
