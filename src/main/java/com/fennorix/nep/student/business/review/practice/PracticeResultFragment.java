/*
 * Result page shown after the practice questions. It reads the questions for the current video and
 * practice type from the local store, then splits them into answered tags and a grid of unanswered
 * question numbers. Its button either jumps back to the first unanswered question or submits the
 * new answers. Jumps are "jumptopage" local broadcasts with a zero-based page index, handled by
 * PreviewPracticeActivity. A submit goes through PracticeResultPresenter, whose success callback
 * saves the results, opens the report screen, closes the host activity and broadcasts a refresh.
 * Loading waits until the view exists and the page is visible, in either order.
 */
package com.fennorix.nep.student.business.review.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AnswerBean;
import com.fennorix.nep.student.bean.AnswerResultBean;
import com.fennorix.nep.student.bean.ExercisesReward;
import com.fennorix.nep.student.bean.PreviewExerciseBean;
import com.fennorix.nep.student.business.review.practicereport.OldPreviewReporActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.widget.NoScrollGridView;
import com.fennorix.nep.student.widget.flowlayout.FlowLayout;
import com.fennorix.nep.student.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @className PracticeResultFragment.java
 * @description 类功能描述 做题结果的页面
 */
public class PracticeResultFragment extends BaseFragment implements AdapterView.OnItemClickListener, PracticeResultView {
	private View rootView;
	private View layoutBg;
	private TagFlowLayout flowLayout;
	private LinearLayout replyLayout;//已回答的题目
	private LinearLayout noAnswerLayout;//未回答的题目
	private NoScrollGridView noAnswerGrid;//没有回复的题目
	private BlankAnswerAdapter noAnswerAdapter;
	private PracticeAnswerAdapter answerAdapter;//有填空题时的adapter
	private TextView submitResult;//提交试卷按钮

	private List<PreviewExerciseBean> exercises;//做题传过来的数据
	private LocalBroadcastManager broadcastManager;//向答题页面发送未回答的题目

	/**
	 * Rebuilt on every refresh and handed to the tag adapter, so tag positions index into this
	 * list.
	 */
	private List<AnswerBean> answeredList = new ArrayList<AnswerBean>();//存储填空题答案
	/**
	 * Holds 1-based question numbers as strings, in the order the questions are stored.
	 */
	private List<String> unansweredPositions = new ArrayList<String>();//未回复题目的列表
	/**
	 * Built by submitAnswers and read again in onSubmitSuccess, so a success callback relies on a
	 * submit having run first.
	 */
	private AnswerResultBean resultBean;
	private PracticeResultPresenter presenter;
	private Context context;
	private String rewardNum;
	/**
	 * Set in onViewCreated and cleared in onDestroyView, so initViews never touches a destroyed
	 * view.
	 */
	private boolean viewCreated;
	/**
	 * Chooses the submit button's action: submit when true, jump to an unanswered question when
	 * false.
	 */
	private boolean allAnswered;


	/*
	页面可见时，若视图已经创建则加载数据
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before the view exists; loadIfVisible then waits for onViewCreated.
		if (isVisibleToUser) loadIfVisible();
	}


	private void loadIfVisible() {
		// Both conditions must hold, so data loads on whichever of visibility or view creation
		// comes last, and again each time the page becomes visible.
		if (getUserVisibleHint() && viewCreated) {
			//初始化数据
			initViews();
		}
	}






	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		/*
		视图已经创建，刷新页面
		 */
		viewCreated = true;
		// Covers the case where the page was already visible before its view was created.
		loadIfVisible();
	}

	@Override
	public void onAccessTokenLoaded(String accessToken, String videoSystemCode) {

	}

	@Override
	public void onDestroyView() {

		/*
		页面已经销毁，做个标志
		 */
		super.onDestroyView();
		viewCreated = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			// The presenter is only created in initData, so it can still be null here.
			presenter.detachView();
		}
	}

	@Override
	public void onSubmitSuccess(Object data) {
		//更新数据库中当前的练习数据
		List<AnswerResultBean.AnswersEntity> answers = resultBean.getAnswers();
		// Each answer sent in this submission is written back to the local store with the finished
		// flag "1".
		if (answers != null) {
			for (int i = 0; i < answers.size(); i++) {
				AnswerResultBean.AnswersEntity answer = answers.get(i);
				//向数据库保存数据
				PreviewExerciseBean.updataResultById(
						PreviewPracticeActivity.videoId, PreviewPracticeActivity.practiceType, answer.getTopicId(), answer.getUserAnswer(), answer.getIsRight(), "1"
				);
			}
		}
		// Called once after the per-answer updates, for the same video id and practice type.
		PreviewExerciseBean.updataAllResultById(
				PreviewPracticeActivity.videoId, PreviewPracticeActivity.practiceType
		);
		//跳转到做题报告的界面去刷新练习界面
		openReport(data);
		// Sent after openReport has started the report screen and finished the host activity.
		sendRefreshBroadcast();
	}

	@Override
	public void onSubmitFailed() {
		/*
		提交失败时的处理
		 */
		ToastUtil.showToast(context, "");
	}





	/**
	 * Passes the static video id, type, other video id and other type from PreviewPracticeActivity
	 * to the report screen.
	 */
	private void openReport(Object data) {
		Intent intent = new Intent(context, OldPreviewReporActivity.class);
		intent.putExtra("PrcaticeVideoId", PreviewPracticeActivity.videoId);
		intent.putExtra("PrcaticeType", PreviewPracticeActivity.practiceType);
		intent.putExtra("PrcaticeOtherVideoId", PreviewPracticeActivity.otherVideoId);
		intent.putExtra("PrcaticeOtherType", PreviewPracticeActivity.otherType);
		if (data != null) {
			// The presenter delivers an ExercisesReward parsed from the response, so the cast
			// holds for that caller.
			ExercisesReward exercisesReward = (ExercisesReward) data;
			if (exercisesReward != null &&
					exercisesReward.getData() != null &&
					exercisesReward.getData().getAwards() != null &&
					exercisesReward.getData().getAwards().size() > 0) {
				List<ExercisesReward.DataEntity.AwardsEntity> awards = exercisesReward.getData().getAwards();
				int numLb = 0;
				int numTl = 0;
				// Each award's amount is added to one of two counters or kept as rewardNum,
				// depending on its reward code. Integer.parseInt throws on an amount that is not a
				// number.
				for (int j = 0; j < awards.size(); j++) {
					if (awards.get(j).getRewardCode().equals("")) {
						numLb += Integer.parseInt(awards.get(j).getRewardNum());
					} else if (awards.get(j).getRewardCode().equals("")) {
						numTl += Integer.parseInt(awards.get(j).getRewardNum());
					} else if ("".equals(awards.get(j).getRewardCode())) {
						rewardNum = awards.get(j).getRewardNum();
					}
				}
				// Reward extras are only added when at least one counter is positive.
				if (numLb > 0 || numTl > 0) {
					intent.putExtra("", numLb + "");
					intent.putExtra("", numTl + "");
					intent.putExtra("caibei_nlb", rewardNum);
				}
			}
		}
		startActivity(intent);
		// Closes the practice activity, so going back from the report screen does not return to
		// the questions.
		getActivity().finish();
	}

	/**
	 * Reads the questions again from the store, so answers saved on earlier pages are included
	 * each time the page shows.
	 */
	private void initViews() {
		//获取传进来的数据
		exercises = PreviewExerciseBean.getQuestionByVideoId(PreviewPracticeActivity.videoId, PreviewPracticeActivity.practiceType);

		//根据题目展示相应的视图
		flowLayout = (TagFlowLayout) rootView.findViewById(R.id.id_flowlayout);
		replyLayout = (LinearLayout) rootView.findViewById(R.id.ll_hava_reply);
		noAnswerLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_answer);
		noAnswerGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_no_answer);
		submitResult = (TextView) rootView.findViewById(R.id.tv_submit_result);
		submitResult.setOnClickListener(this);

		layoutBg = rootView.findViewById(R.id.layout_bg);
		ViewGroup.LayoutParams params = layoutBg.getLayoutParams();
		DisplayMetrics dm = CommonUtils.getDisplayMetrics(getActivity());
		float margin = 2.0F * getActivity().getResources().getDimension(R.dimen.DIMEN_30PX);
		// The background keeps a 720:994 aspect ratio within the screen width minus two margins.
		// Example: with a width of 1080 px and a margin sum of 60 px, the height is 1020 × 994 /
		// 720 ≈ 1408 px.
		params.height = (int) ((dm.widthPixels - margin) * 994.0F / 720.0F);
		layoutBg.setLayoutParams(params);
		//展示每道题的情况
		if (exercises != null && exercises.size() > 0) {
			refreshAnswers();
		}
	}

	private void refreshAnswers() {
		// Cleared because this runs again every time the page becomes visible.
		answeredList.clear();
		unansweredPositions.clear();
		//遍历数据，挑选出所有的数据
		for (int i = 0; i < exercises.size(); i++) {
			final PreviewExerciseBean item = exercises.get(i);
			AnswerBean entity = new AnswerBean();
			// A null or empty user answer counts as unanswered.
			if (!TextUtils.isEmpty(item.getUserAnswer())) {
				entity.setAnswer(item.getUserAnswer());
				entity.setPosition(String.valueOf(item.getQuestionPostion()));
				answeredList.add(entity);
			} else {
				unansweredPositions.add(String.valueOf(item.getQuestionPostion()));
			}
		}

		//初始化没有回复的数据
		noAnswerAdapter = new BlankAnswerAdapter(context, null, R.layout.item_no_answer);
		// The grid adapter starts with no items and is only filled when unanswered questions
		// exist.
		noAnswerGrid.setAdapter(noAnswerAdapter);
		//进入到没有回复的题目的监听
		noAnswerGrid.setOnItemClickListener(this);
		// When every question has an answer, the button switches to submit mode.
		if (unansweredPositions.size() == 0) {
			noAnswerLayout.setVisibility(View.GONE);
			allAnswered = true;
			submitResult.setText("");
		} else {
			noAnswerLayout.setVisibility(View.VISIBLE);
			noAnswerAdapter.setItems(unansweredPositions);
			allAnswered = false;
			submitResult.setText("");
		}
		if (answeredList.size() == 0) {
			replyLayout.setVisibility(View.GONE);
		} else {
			replyLayout.setVisibility(View.VISIBLE);
		}
		//初始化有填空题的数据
		answerAdapter = new PracticeAnswerAdapter(answeredList, context);
		// A new adapter is made on each refresh, so the tags always match the rebuilt
		// answeredList.
		flowLayout.setAdapter(answerAdapter);
		flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				//点击有回复的标签跳转到对应的位置上
				String clickPosition = answeredList.get(position).getPosition();
				// Question numbers are 1-based and pages are 0-based, so question 3 sends index 2.
				// A number below 1 sends nothing.
				int index = Integer.parseInt(clickPosition);
				if (index >= 1) {
					Intent intent = new Intent("jumptopage");
					intent.putExtra("index", index - 1);
					broadcastManager.sendBroadcast(intent);
				}
				return false;
			}
		});
	}


	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
		rootView = inflater.inflate(R.layout.item_practice_result, container, false);
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	protected void initView() {

	}


	@Override
	protected void initData() {
		/*
		构造广播，presenter
		 */
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		// The presenter gets the context stored in onAttach.
		presenter = new PracticeResultPresenter(context);
		presenter.attachView(this);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_submit_result:
				// A click that CommonUtils treats as too fast shows a toast and is ignored.
				if (CommonUtils.isFastClick()){
					ToastUtil.showToast(context, "");
					return;
				}
				trackFunction("");
				// Uses the state from the last refresh.
				if (allAnswered) {
					submitAnswers();
				} else {
					jumpToFirstUnanswered();
				}
				break;
		}


	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index;
		Adapter adapter = parent.getAdapter();
		Object data = adapter.getItem(position);
		// Grid items may be AnswerBean objects or plain position strings. Either way the text is
		// parsed, so item "4" jumps to page 3.
		if (data instanceof AnswerBean) {
			String clickPosition = ((AnswerBean) data).getPosition();
			index = Integer.parseInt(clickPosition);
		} else {
			 index = Integer.parseInt(String.valueOf(adapter.getItem(position)));
		}
		//点击未回复的题目跳转的指定位置
		if (index >= 1) {
			Intent intent = new Intent("jumptopage");
			intent.putExtra("index", index - 1);
			broadcastManager.sendBroadcast(intent);
		}
	}


	/******************************************************************************************
	 **************************************私有辅助函数********************************************
	 ******************************************************************************************/


	/**
	 * 跳转到第一个未回复的题目
	 */
	private void jumpToFirstUnanswered() {
		// The first entry is the first unanswered question in stored order.
		if (unansweredPositions!=null && unansweredPositions.size()>0){
			int index =Integer.parseInt(unansweredPositions.get(0));
			if (index >= 1) {
				Intent intent = new Intent("jumptopage");
				intent.putExtra("index", index - 1);
				broadcastManager.sendBroadcast(intent);
			}
		}
	}


	/**
	 * 提交答案
	 */
	private void submitAnswers() {

		/*
		 * 组装json
		 */
		List<AnswerResultBean.AnswersEntity> answers = new ArrayList<>();
		for (PreviewExerciseBean bean : exercises) {
			// Questions already finished or still unanswered are skipped, so only new answers are
			// sent.
			if ("1".equals(bean.getIsFinished())) {
				continue;
			}
			if (TextUtils.isEmpty(bean.getUserAnswer()))
				continue;
			AnswerResultBean.AnswersEntity answer = new AnswerResultBean.AnswersEntity();
			answer.setUserAnswer(bean.getUserAnswer());
			String currAnswer = bean.getAnswer();
			// The correct answer is compared without commas, so a stored "A,C" becomes "AC". A
			// user answer of "AC" is marked "1", while "CA" is marked "0" because order matters.
			currAnswer = currAnswer.replaceAll(",", "");
			String isRight = currAnswer.equals(bean.getUserAnswer()) ? "1" : "0";
			if ("1".equals(isRight)) {
				bean.setIsRight("1");
			} else {
				bean.setIsRight("0");
			}
			// The right/wrong flag is set on the bean and copied to the submitted entity.
			answer.setIsRight(bean.getIsRight());
			answer.setShowType(bean.getTopicType());
			answer.setTopicId(bean.getTopicId());
			answers.add(answer);
		}
		resultBean = new AnswerResultBean();
		resultBean.setAnswers(answers);
		// The whole submission is marked finished. The outcome returns through onSubmitSuccess or
		// onSubmitFailed.
		resultBean.setIsFinished("1");
		String json = new Gson().toJson(resultBean);
		presenter.submitAnswers(json, PreviewPracticeActivity.videoId, PreviewPracticeActivity.practiceType);


	}

	private void sendRefreshBroadcast() {
		/*
		发送一个广播，刷新练习界面
		 */
		Intent intent2 = new Intent("refurbishInterface");
		intent2.putExtra("PrcaticeVideoId", PreviewPracticeActivity.videoId);
		intent2.putExtra("PrcaticeType", PreviewPracticeActivity.practiceType);
		// Carries the video id and type so the receiver can tell which practice to reload.
		broadcastManager.sendBroadcast(intent2);
	}

}
