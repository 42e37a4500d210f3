/*
 * Collects the student's recent scores in up to five number fields, and the grade saved in
 * UserSession decides which fields show and what they hold. initData attaches the text listeners
 * and buttons and then fills the shared scores list. That list comes either from the fixed subject
 * list trimmed by grade, or from the saved recent-score JSON padded to five entries and then
 * trimmed. On next, saveScores copies the field text into that list, every entry must be non-empty
 * and at most 150, and the list is sent to the presenter. onAchievementSaved stores the result and
 * advances the step.
 */
package com.fennorix.nep.student.business.learningplan.constitute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.MVPBaseFragment;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.RecentScoreBean;
import com.fennorix.nep.student.business.learningplan.ScoreBean;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.Logger;

import java.util.ArrayList;

/**
 * 成绩fragment
 */
public class ScoreFragment extends MVPBaseFragment<AchievementView, AchievementPresenter> implements TextWatcher, View.OnClickListener, AchievementView {
    private View rootView;
    private EditText chineseInput, mathInput, englishInput, physicsInput, chemistryInput;
    private TextView backButton, nextButton;
    private boolean viewReady;
    private StepListener listener;
    /**
     * Built by showScores and written by saveScores. Its length decides how many scores are
     * checked and submitted.
     */
    private ArrayList<ScoreBean> scores;

    /**
     * 根据年级修改view
     */
    private void showScores(String grade) {
        // Rebuilds the list from scratch on each call. With no saved score, each coreSubjects
        // entry is split on ':' into a ScoreBean and the list is trimmed the same way as the weak
        // subject list: the gradeOptions[8] id keeps all, the gradeOptions[7] id drops the last
        // one, and other grades drop the last two.
        scores = new ArrayList<>();
        if (TextUtils.isEmpty(UserSession.getRecentScore())) {
            String[] strings = EducationDataUtils.coreSubjects;
            for (int i = 0; i < strings.length; i++) {
                String[] arr = strings[i].split(":");
                scores.add(new ScoreBean(arr[0], arr[1]));
            }
            if (EducationDataUtils.gradeOptions[7].split(":")[0].equals(grade)) {
                scores.remove(scores.size() - 1);
            } else if (EducationDataUtils.gradeOptions[8].split(":")[0].equals(grade)) {
                Logger.logInfo("初三的数据");
            } else {
                scores.remove(scores.size() - 2);
                scores.remove(scores.size() - 1);
            }

        } else {
            Logger.logError("initScoreView: " + UserSession.getRecentScore());
            // The saved JSON is parsed as RecentScoreBean and its getPicture list replaces the
            // defaults. A list of three or four entries is padded from coreSubjects[3] and [4] to
            // five; other sizes are left as they are.
            scores = new Gson().fromJson(UserSession.getRecentScore(), RecentScoreBean.class).getPicture();
            // 已保存的成绩不足五科时补齐
            String[] strings = EducationDataUtils.coreSubjects;
            if (scores.size() == 3) {
                String[] arr = strings[3].split(":");
                scores.add(new ScoreBean(arr[0], arr[1]));
                String[] arr2 = strings[4].split(":");
                scores.add(new ScoreBean(arr2[0], arr2[1]));
            } else if (scores.size() == 4) {
                String[] arr = strings[4].split(":");
                scores.add(new ScoreBean(arr[0], arr[1]));

            }

        }
        // For the gradeOptions[7] grade four fields show. englishInput is hidden, physicsInput
        // takes scores[2] with the english background, and chemistryInput takes scores[3] with the
        // physics background. A five-entry list is then cut to four.
        if (EducationDataUtils.gradeOptions[7].split(":")[0].equals(grade)) {
            chineseInput.setBackgroundResource(R.drawable.ic_grade_chinese);
            if (scores.size() > 0) {
                chineseInput.setText(scores.get(0).getAchievement());
            }
            chineseInput.setVisibility(View.VISIBLE);

            if (scores.size() > 1) {
                mathInput.setText(scores.get(1).getAchievement());
            }
            mathInput.setVisibility(View.VISIBLE);
            mathInput.setBackgroundResource(R.drawable.ic_grade_arith);

            englishInput.setVisibility(View.GONE);
            physicsInput.setBackgroundResource(R.drawable.ic_grade_english);
            if (scores.size() > 2) {
                physicsInput.setText(scores.get(2).getAchievement());
            }
            physicsInput.setVisibility(View.VISIBLE);
            chemistryInput.setBackgroundResource(R.drawable.ic_grade_physics);
            if (scores.size() > 3) {
                chemistryInput.setText(scores.get(3).getAchievement());
            }
            physicsInput.setVisibility(View.VISIBLE);
            chemistryInput.setVisibility(View.VISIBLE);
            if (scores.size() == 5) {
                scores.remove(scores.size() - 1);
            }

        } else if (EducationDataUtils.gradeOptions[8].split(":")[0].equals(grade)) {

            // For the gradeOptions[8] grade all five fields show and take scores 0 to 4 in field
            // order.
            chineseInput.setBackgroundResource(R.drawable.ic_grade_chinese);
            if (scores.size() > 0) {
                chineseInput.setText(scores.get(0).getAchievement());
            }
            if (scores.size() > 1) {
                mathInput.setText(scores.get(1).getAchievement());
            }
            mathInput.setBackgroundResource(R.drawable.ic_grade_arith);
            englishInput.setBackgroundResource(R.drawable.ic_grade_english);
            if (scores.size() > 2) {
                englishInput.setText(scores.get(2).getAchievement());
            }
            englishInput.setVisibility(View.VISIBLE);
            physicsInput.setBackgroundResource(R.drawable.ic_grade_physics);
            physicsInput.setVisibility(View.VISIBLE);
            chemistryInput.setBackgroundResource(R.drawable.ic_grade_chemistry);
            if (scores.size() > 3) {
                physicsInput.setText(scores.get(3).getAchievement());
            }
            if (scores.size() > 4) {
                chemistryInput.setText(scores.get(4).getAchievement());
            }
            chemistryInput.setVisibility(View.VISIBLE);
        } else {
            // Any other grade shows only the first three fields. A list of five loses two entries
            // and a list of four loses one, so submit checks and sends exactly three.
            chineseInput.setBackgroundResource(R.drawable.ic_grade_chinese);
            if (scores.size() > 0) {
                chineseInput.setText(scores.get(0).getAchievement());
            }
            mathInput.setBackgroundResource(R.drawable.ic_grade_arith);
            if (scores.size() > 1) {
                mathInput.setText(scores.get(1).getAchievement());
            }
            englishInput.setBackgroundResource(R.drawable.ic_grade_english);
            if (scores.size() > 2) {
                englishInput.setText(scores.get(2).getAchievement());
            }
            englishInput.setVisibility(View.VISIBLE);
            //去除物理化学
            if (scores.size() == 5) {
                scores.remove(scores.size() - 1);
                scores.remove(scores.size() - 1);
            } else if (scores.size() == 4) {
                scores.remove(scores.size() - 1);
            }
            physicsInput.setVisibility(View.GONE);
            chemistryInput.setVisibility(View.GONE);
        }
    }

    private void restoreScores() {
        loadScores();
    }

    /**
     * Reads the grade from UserSession each time, so reloadScores picks up a grade chosen after
     * this fragment was set up.
     */
    private void loadScores() {
        String grade = UserSession.getGrade();

        showScores(grade);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        rootView = inflater.inflate(R.layout.fragment_score, container, false);

        return rootView;
    }

    @Override
    public void initData() {
        chineseInput.addTextChangedListener(this);
        mathInput.addTextChangedListener(this);
        englishInput.addTextChangedListener(this);
        physicsInput.addTextChangedListener(this);
        chemistryInput.addTextChangedListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Runs after the listeners are attached, so filling the fields also passes through
        // afterTextChanged.
        restoreScores();
    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAchievementSaved(String scores) {
        // This stored string is what showScores later parses as RecentScoreBean JSON.
        UserSession.setRecentScore(scores);

        if (null != listener) listener.onNext(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves all five fields. A text that is exactly "0" is cleared, and a value
        // above 150, such as "151", shows a warning but stays in the field.
        String sNum = s.toString();
        if (s.toString().length() == 1 && sNum.equals("0")) {
            s.clear();
        }
        if (!TextUtils.isEmpty(s) && Integer.valueOf(s.toString())> 150) {
            ToastUtil.showToast(context, "请认真填写您的成绩！");
        }
    }

    @Override
    public void initView() {
        chineseInput = (EditText) rootView.findViewById(R.id.et_1);
        mathInput = (EditText) rootView.findViewById(R.id.et_2);
        englishInput = (EditText) rootView.findViewById(R.id.et_3);
        physicsInput = (EditText) rootView.findViewById(R.id.et_4);
        chemistryInput = (EditText) rootView.findViewById(R.id.et_5);
        backButton = (TextView) rootView.findViewById(R.id.tv_back);
        nextButton = (TextView) rootView.findViewById(R.id.tv_next);
    }

    /**
     * Copies field text into scores by position. It expects scores already built by showScores for
     * the same grade: four entries for gradeOptions[7], five for gradeOptions[8], three otherwise.
     */
    public void saveScores(String grade) {

        //基础的数据肯定有语数英
        scores.get(0).setAchievement(chineseInput.getText().toString());
        scores.get(1).setAchievement(mathInput.getText().toString());

        if (EducationDataUtils.gradeOptions[7].split(":")[0].equals(grade)) {
            // For this grade, the third and fourth scores come from physicsInput and
            // chemistryInput, matching how showScores laid them out.
            scores.get(2).setAchievement(physicsInput.getText().toString());
            scores.get(3).setAchievement(chemistryInput.getText().toString());

        } else if (EducationDataUtils.gradeOptions[8].split(":")[0].equals(grade)) {
            //初中语数英物化
            scores.get(2).setAchievement(englishInput.getText().toString());
            scores.get(3).setAchievement(physicsInput.getText().toString());
            scores.get(4).setAchievement(chemistryInput.getText().toString());
        } else {
            // Only the first three entries are written here. The hidden fields are not read.
            scores.get(2).setAchievement(englishInput.getText().toString());
            physicsInput.setVisibility(View.GONE);
            chemistryInput.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected AchievementPresenter createPresenter() {
        return new AchievementPresenter(getBaseActivity(), this);
    }

    public void reloadScores() {
        loadScores();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                if (null != listener) {
                    listener.back(this);
                }
                break;
            case R.id.tv_next:
                String grade = UserSession.getGrade();
                saveScores(grade);
                // Ends true only when every entry is non-empty and at most 150. The loop stops at
                // the first bad entry, and an empty list leaves it false.
                boolean nullObject = false;
                for (int i = 0; i < scores.size(); i++) {
                    if (TextUtils.isEmpty(scores.get(i).getAchievement()) || Integer.valueOf(scores.get(i).getAchievement())>150) {

                        nullObject = false;
                        break;
                    } else {
                        nullObject = true;
                    }
                }
                if (nullObject) {
                    // Wraps the list's toString output, "[a, b, ...]" built from each
                    // ScoreBean.toString, under an achievement key.
                    String score = "{ \"achievement\": " + scores.toString() + "}";

                    Logger.logError(score);
                    presenter.submitAchievement(score);
                } else {
                    ToastUtil.showToast(getBaseActivity(), "请认真填写您的成绩！");
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Unlike LocationSelectFragment, becoming visible starts no load here; scores are filled
        // from initData.
        super.setUserVisibleHint(isVisibleToUser);
    }


}
