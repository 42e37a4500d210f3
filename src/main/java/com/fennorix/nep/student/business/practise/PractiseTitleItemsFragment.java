/*
 * Hosts one practice question inside the pager. newInstance packs the topic and its 1-based number
 * into the arguments, and createView picks a question page class by show type and builds its view.
 * The built view is cached in rootView and returned on later view creations. onDestroyView
 * detaches the cached view from its parent so it can be attached again.
 */
package com.fennorix.nep.student.business.practise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.practise.questionstatus.JudgeQuestionFragment;
import com.fennorix.nep.student.business.practise.questionstatus.LineQuestionPage;
import com.fennorix.nep.student.business.practise.questionstatus.MultiSelectQuestionView;
import com.fennorix.nep.student.business.practise.questionstatus.OptionalQuestionFragment;
import com.fennorix.nep.student.business.practise.questionstatus.SingleChoiceFragment;
import com.fennorix.nep.student.business.practise.questionstatus.SubjectiveFragment;

/**
 * 练习的题目页面
 */
public class PractiseTitleItemsFragment extends BaseFragment {
    private View rootView;
    private PractiseQuestionBase questionView;

    /**
     *
     * @param item 每道题目的内容
     * @param titleNum 每道题目的编号
     */
    public static PractiseTitleItemsFragment newInstance(PracticeTopicBean item, int titleNum) {
        Bundle args = new Bundle();
        args.putSerializable("practiceTopicBean", item);
        args.putInt("position", titleNum);
        PractiseTitleItemsFragment fragment = new PractiseTitleItemsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String content) {
        PracticeTopicBean topic = (PracticeTopicBean) getArguments().getSerializable("practiceTopicBean");

        int position = getArguments().getInt("position");
        // A cached view is returned unchanged, so the question page is built only once per
        // fragment instance.
        if (rootView != null) {
            return rootView;
        }
        //根据类型新建相应的题目题型
        switch (topic.getShowType()){
            case "1":
                questionView = new SingleChoiceFragment(getContext(), topic, position);
                break;
            case "2":
                questionView = new MultiSelectQuestionView(getContext(), topic, position);
                break;
            case "9":
                questionView = new JudgeQuestionFragment(getContext(), topic, position);
                break;
            case "11":
                questionView = new OptionalQuestionFragment(getContext(), topic, position);
                break;
            case "12":
                questionView = new LineQuestionPage(getContext(), topic, position);
                break;
            default:
                questionView = new SubjectiveFragment(getContext(), topic, position);
                break;
        }
        if (rootView == null) {
            // buildPage already runs initData, so the call below fills the data a second time.
            rootView = questionView.buildPage();
            questionView.initData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the cached view from its old parent lets createView return it again without the
        // view still being attached to a parent.
        if(rootView != null && rootView.getParent() != null){
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
    @Override
    public void onDestroy() {
        // Any exception here is swallowed, including when questionView was never created.
        try {
            super.onDestroy();
            questionView.onRelease();
        }catch (Exception ex){
        }
    }
}
