/*
 * Shows a question answered by filling a grid of blanks, where each blank is filled by picking an
 * option in a local HTML page, and stores and submits those picks. initData builds one
 * OptionalItems per "left" entry of the topic's JSON answer, restores saved picks and shows either
 * the answering or the result state. Tapping a blank sets selectedIndex and loads the option page,
 * whose JavaScript interface broadcasts the chosen index on answerAction; answerReceiver writes it
 * into the selected item and saveAnswers persists all picks. Commit submits once every blank has a
 * pick, and a 200 response marks the topic finished and jumps on. bindViews sets answerAction and
 * the views, so it must run before initData and setupOptionWebView.
 */
package com.fennorix.nep.student.business.practise.questionstatus;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ExercisesBean;
import com.fennorix.nep.student.bean.JsonAnswerBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.practise.AnswerQuestionBean;
import com.fennorix.nep.student.business.practise.OptionalItems;
import com.fennorix.nep.student.business.practise.OptionalWebAppInterface;
import com.fennorix.nep.student.business.practise.PageJumpListener;
import com.fennorix.nep.student.business.practise.PractiseQuestionBase;
import com.fennorix.nep.student.business.practise.UserAnswerBean;
import com.fennorix.nep.student.business.practise.adapter.OptionalItemAdapter;
import com.fennorix.nep.student.utils.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 此处需要使用webView
 * 选择题
 */
public class OptionalQuestionFragment extends PractiseQuestionBase implements View.OnClickListener {
	private Context context;
	private WebView optionWebView;
	private TextView currentQuestionView;
	private RecyclerView resultRecyclerView;
	private OptionalItemAdapter optionAdapter;
	private WebView questionWebView;
	private TextView totalQuestionView;
	private ImageView showImage;
	private TextView commitView;
	private PracticeTopicBean topic;
	/**
	 * Number shown as the current question; a successful submit jumps to questionNo + 1.
	 */
	private int questionNo;
	private List<OptionalItems> optionItems;
	/**
	 * Whether the option page layout is open; set when a blank is tapped, toggled by iv_show and
	 * cleared when an answer arrives.
	 */
	private boolean optionShown;
	private LinearLayout webviewLayout;
	private OptionalWebAppInterface webAppInterface;
	/**
	 * Built in bindViews as checklistId followed by questionId, e.g. "12" and "5" give "125"; the
	 * same string is the receiver's filter action and is handed to OptionalWebAppInterface, so its
	 * broadcasts reach this fragment.
	 */
	private String answerAction;
	private LocalBroadcastManager broadcastManager;
	private RelativeLayout resultLayout;
	private RelativeLayout commitLayout;
	private TextView resultText;
	/**
	 * Position of the blank being answered, -1 until one is tapped; while it is -1 incoming
	 * answers are dropped with a toast.
	 */
	private int selectedIndex = -1;
	private TextView answerTabView;

	public OptionalQuestionFragment(Context context, PracticeTopicBean topic, int questionNo) {
		super(context, topic);
		this.context = context;
		this.questionNo = questionNo;
		this.topic = topic;
	}

	/**
	 * Has no message handling and is used only to post the delayed repeat of showQuestion.
	 */
	private Handler handler = new Handler() {
	};

	/**
	 * Closes the option page, reads "page_index" as the picked option index, and stores its letter
	 * image, its text as rec, and a right flag (1 when the text equals the blank's aw, else 0),
	 * then refreshes the selection and saves. page_index must be a decimal string or parseInt
	 * throws.
	 */
	private BroadcastReceiver answerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(answerAction)) {
				if (selectedIndex < 0) {
					ToastUtil.showToast(OptionalQuestionFragment.this.context, "请选择题号");
					return;
				}
				webviewLayout.setVisibility(View.GONE);
				optionShown = false;
				int answerIndex = Integer.parseInt(intent.getStringExtra("page_index"));
				optionItems.get(selectedIndex).setImageRes(answerLetter(answerIndex));
				optionItems.get(selectedIndex).setRec(answerIndex + "");
				optionItems.get(selectedIndex).setRight(optionItems.get(optionAdapter.getSelectedPosition())
						.getAw().equals(intent.getStringExtra("page_index")) ? 1 : 0);
				optionAdapter.selectItem(optionAdapter.getSelectedPosition());
				saveAnswers();
			}
		}
	};

	/**
	 * 根据选项得到对应的图片
	 */
	private int answerLetter(int index) {
		int res;
		switch(index){
			case 0:
				res = R.drawable.ic_radio_checked_a;
				break;
			case 1:
				res = R.drawable.ic_radio_checked_b;
				break;
			case 2:
				res = R.drawable.ic_radio_checked_c;
				break;
			case 3:
				res = R.drawable.ic_radio_checked_d;
				break;
			case 4:
				res = R.drawable.ic_radio_checked_e;
				break;
			case 5:
				res = R.drawable.ic_radio_checked_f;
				break;
			default:
				res = R.drawable.ic_radio_checked_g;
				break;
		}
		return res;
	}

	/**
	 * 打印保存用户的答案
	 */
	private void restoreUserAnswers(){
		if(!TextUtils.isEmpty(topic.getUserAnswer())){
			String answer = topic.getUserAnswer();
			Logger.logInfo(answer);
			Logger.logInfo("用户答案=="+answer);
			try {
				Gson gson = new Gson();
				Type type = new TypeToken<List<UserAnswerBean>>(){}.getType();
				List<UserAnswerBean> userAnswerBean = gson.fromJson(answer,type);
				for(int i = 0; i < userAnswerBean.size(); i++){
					UserAnswerBean bean = userAnswerBean.get(i);
					int id = Integer.parseInt(bean.getId());
					optionItems.get(id).setRight(bean.getCor().equals("3")?1:0);
					optionItems.get(id).setImageRes(answerLetter(Integer.parseInt(bean.getRet())));
					optionItems.get(id).setRec(bean.getRet());
				}
				optionAdapter.notifyDataSetChanged();
			}catch (Exception e){
				Logger.logInfo("打印保存数据失败");
			}
		}
	}

	/**
	 * 设置WebView
	 */
	@SuppressLint("JavascriptInterface")
	private void setupOptionWebView() {
		optionWebView.getSettings().setJavaScriptEnabled(true);		//设置可以支持JavaScript
		webAppInterface = new OptionalWebAppInterface(context, answerAction);
		optionWebView.addJavascriptInterface(webAppInterface, "appInterface");
		optionWebView.loadUrl("file:///android_asset/optional.html");
		optionWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The page receives the selected blank's current pick, -1 if none, so it can mark
				// it.
				final int rec = getSelectedRec();
				// The JSON answer text is placed directly into the script as a literal; the same
				// call is repeated after 500 ms with identical arguments.
				optionWebView.loadUrl("JavaScript:showQuestion("+topic.getJsonAnswer()+","+rec+",'0','0')");
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						optionWebView.loadUrl("JavaScript:showQuestion("+topic.getJsonAnswer()+","+rec+",'0','0')");
					}
				}, 500);
				Logger.logInfo("JavaScript:showQuestion('" + topic.getJsonAnswer() + "'," + rec + ",'0','0')");
			}
		});
	}

	/**
	 * Returns the selected blank's pick as an int, or -1 when no blank is selected or it has no
	 * pick yet; rec "3" gives 3.
	 */
	private int getSelectedRec() {
		int rec;
		if (selectedIndex == -1 || TextUtils.isEmpty(optionItems.get(selectedIndex).getRec())) {
			rec = -1;
		}else {
			rec = Integer.parseInt(optionItems.get(selectedIndex).getRec());
		}
		return rec;
	}

	/**
	 * Collects one bean per answered blank (right state 0 or 1) with id as position, ret as pick
	 * and cor "1" for wrong or "3" for right, the same codes restoreUserAnswers reads. The topic
	 * counts as right only when the list is non-empty and every blank is right, so any unanswered
	 * blank makes it "0".
	 */
	private void saveAnswers() {
		List<AnswerQuestionBean.AnswersBean.UserAnswerBean> answer = new ArrayList();
		for (int i = 0; i < optionItems.size(); i++) {
			OptionalItems items = optionItems.get(i);
			if (items.isRight() >= 0) {
				AnswerQuestionBean.AnswersBean.UserAnswerBean bean = new AnswerQuestionBean.AnswersBean.UserAnswerBean();
				bean.setId(i + "");
				bean.setRet(items.getRec());
				bean.setCor(items.isRight() == 0 ? "1" : "3");
				answer.add(bean);
			}
		}
		boolean right = !optionItems.isEmpty();
		for (int i = 0; i < optionItems.size(); i++) {
			if (optionItems.get(i).isRight() != 1) {
				right = false;
				break;
			}
		}
		if (right) {
			topic.setIsRight("1");
		} else {
			topic.setIsRight("0");
		}

		// The same values are written to both tables, rows matched by question, checklist and
		// current user; userAnswer holds the list's toString text.
		ContentValues cv = new ContentValues();
		cv.put("userAnswer", answer.toString());
		cv.put("isRight", topic.getIsRight());
		DataSupport.updateAll(PracticeTopicBean.class, cv, "questionId = ? " +
						"and checklistId = ? " +
						"and userId = ?",
				topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());

		DataSupport.updateAll(ExercisesBean.class, cv, "questionId = ? " +
						"and checklistId = ? " +
						"and userId = ?",
				topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
	}

	@Override
	protected void bindViews(View view) {
		answerAction = topic.getChecklistId() + topic.getQuestionId();
		currentQuestionView = (TextView) view.findViewById(R.id.tv_currentQuestion);
		totalQuestionView = (TextView) view.findViewById(R.id.tv_totalQuestion);
		questionWebView = (WebView) view.findViewById(R.id.wv_question);
		optionWebView = (WebView) view.findViewById(R.id.rv_option);
		resultRecyclerView = (RecyclerView) view.findViewById(R.id.rv_result);
		showImage = (ImageView) view.findViewById(R.id.iv_show);
		commitView = (TextView) view.findViewById(R.id.tv_commit);

		answerTabView = (TextView) view.findViewById(R.id.tv_answer_tab);
		webviewLayout = (LinearLayout) view.findViewById(R.id.layout_webview);
		broadcastManager = LocalBroadcastManager.getInstance(context);
		// Registered here and unregistered in onRelease; the two calls must stay paired.
		IntentFilter filter = new IntentFilter(answerAction);
		broadcastManager.registerReceiver(answerReceiver, filter);

		resultLayout = (RelativeLayout) view.findViewById(R.id.rl_result);
		commitLayout = (RelativeLayout) view.findViewById(R.id.rl_commit);
		resultText = (TextView) view.findViewById(R.id.tv_result);
		// For practice types other than "1" the tab is relabelled, and onClick then calls
		// submitAnswerText instead of moving to the next page.
		if (!UserSession.getPracticeType().equals("1")) {
			answerTabView.setText("看讲解");
		}
	}

	@Override
	public void onResultReceived(Object obj, int responseId) {
		switch (responseId) {
			case 200:
				ContentValues cv = new ContentValues();
				cv.put("isFinished", "1");
				DataSupport.updateAll(PracticeTopicBean.class, cv, "questionId = ? " +
								"and checklistId = ? " +
								"and userId = ?",
						topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());

				DataSupport.updateAll(ExercisesBean.class, cv, "questionId = ? " +
								"and checklistId = ? " +
								"and userId = ?",
						topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
				refreshStatus();
				sendJumpToPage(context, questionNo + 1);
				break;
			case 404:
				ToastUtil.showToast(context, "答题失败！");
				break;
		}
	}

	@Override
	protected View inflateView() {
		return LayoutInflater.from(context).inflate(R.layout.question_optional_items, null);
	}

	@Override
	public void initData() {
		// Reloaded from the database so the JSON answer and saved picks are current before items
		// are built.
		topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(
				topic.getChecklistId(), topic.getQuestionId());
		String jsonAnswer = topic.getJsonAnswer();
		Gson gson = new Gson();
		JsonAnswerBean.JsonAnswerEntity jsonAnswerEntity = gson.fromJson(jsonAnswer, JsonAnswerBean.JsonAnswerEntity.class);
		String currentQuestion = String.valueOf(questionNo);
		currentQuestionView.setText(TextUtils.isEmpty(currentQuestion) ? "" : currentQuestion);
		String totalQuestion = String.valueOf(PracticeTopicBean.getTopicsCount(topic.getChecklistId()));
		totalQuestionView.setText("/" + totalQuestion);
		questionWebView.getSettings().setJavaScriptEnabled(true);
		questionWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		questionWebView.loadDataWithBaseURL(null, buildHtml(), "text/html", "UTF-8", null);
		// The number of left entries sets the number of blanks; each entry's aw is the text
		// compared against page_index.
		List<JsonAnswerBean.JsonAnswerEntity.LeftEntity> leftEntityList = jsonAnswerEntity.getLeft();
		showImage.setOnClickListener(this);
		commitView.setOnClickListener(this);
		answerTabView.setOnClickListener(this);

		optionItems = new ArrayList<>();
		// Each blank starts with the normal image, right state -1 meaning unanswered, its correct
		// aw and an empty pick.
		for (int i = 0; i < leftEntityList.size(); i++) {
			optionItems.add(new OptionalItems(R.drawable.ic_optional_normal, 
					-1, leftEntityList.get(i).getAw(), ""));
		}

		// Blanks are laid out four per row.
		resultRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
		optionAdapter = new OptionalItemAdapter(context, optionItems);
		resultRecyclerView.setAdapter(optionAdapter);
		// Tapping a blank remembers its position, highlights it, reloads the option page and opens
		// it.
		optionAdapter.setOptionListener(new PageJumpListener() {
			@Override
			public void answerLetter(int position) {
				selectedIndex = position;
				optionAdapter.selectItem(position);
				setupOptionWebView();
				showImage.setEnabled(true);
				optionShown = true;
				webviewLayout.setVisibility(View.VISIBLE);
			}
		});
		// Runs after the items and adapter exist, since it writes into them, and before
		// refreshStatus, which configures the adapter.
		restoreUserAnswers();
		setupOptionWebView();
		refreshStatus();
	}

	@Override
	public void refreshAnswer() {
		// Rebuilds everything, replacing optionItems and the adapter with new instances.
		initData();
	}

	@Override
	public void onRelease() {
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(answerReceiver);
		}
	}

	/**
	 * Re-reads the topic; an empty or "1" isFinished shows the result state, with picks locked,
	 * results shown in the adapter, commit hidden and a right or wrong banner. Any other value
	 * shows the answering state.
	 */
	public void refreshStatus() {
		topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(
				topic.getChecklistId(), topic.getQuestionId());
		String isFinished = topic.getIsFinished();
		if (TextUtils.isEmpty(isFinished) || "1".equals(isFinished)) {
			showImage.setEnabled(false);
			optionAdapter.setClickable(false);
			commitLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			optionAdapter.setShowResult(true);
			webviewLayout.setVisibility(View.GONE);

			SpannableStringBuilder builder = new SpannableStringBuilder();
			String isRight = topic.getIsRight();
			if (TextUtils.isEmpty(isRight) || !"1".equals(isRight)) {
				builder.append("抱歉,答错了！");
				// In the 7-character "抱歉,答错了！" index 3 is the character after the comma, so 3 to 7
				// enlarges and bolds the last four characters; changing the text requires new
				// offsets.
				builder.setSpan(new AbsoluteSizeSpan(
						(int) context.getResources().getDimension(R.dimen.DIMEN_30PX)),
						3, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				builder.setSpan(new StyleSpan(Typeface.BOLD), 3, 7,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				resultLayout.setVisibility(View.VISIBLE);
				resultLayout.setBackgroundResource(R.drawable.ic_answer_submit_wrong);
			} else {
				resultLayout.setVisibility(View.VISIBLE);
				resultLayout.setBackgroundResource(R.drawable.ic_answer_submit_right);
				builder.append("恭喜你,答对了！");
				// Here the comma sits at index 3, so 4 to 8 covers the last four characters of the
				// 8-character text.
				builder.setSpan(new AbsoluteSizeSpan(
						(int) context.getResources().getDimension(R.dimen.DIMEN_30PX)),
						4, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				builder.setSpan(new StyleSpan(Typeface.BOLD), 4, 8,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
			resultText.setText(builder);
		} else {
			webviewLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			optionAdapter.setClickable(true);
			commitLayout.setVisibility(View.VISIBLE);
			optionAdapter.setShowResult(false);
			// Stays disabled until a blank is tapped, which enables it.
			showImage.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_show:
				if (optionShown) {
					webviewLayout.setVisibility(View.GONE);
					optionShown = false;
				} else {
					webviewLayout.setVisibility(View.VISIBLE);
					setupOptionWebView();
					optionShown = true;
				}
				break;
			case R.id.tv_answer_tab:
				if (!UserSession.getPracticeType().equals("1")) {
					// Uses the topic's video id for the explanation request.
					submitAnswerText(topic.getVideoId());
				} else {
					goToNextPage();
				}
				break;
			case R.id.tv_commit:
				// Commit proceeds only when the list is non-empty and no blank is still at -1.
				boolean isFinished = !optionItems.isEmpty();
				for (int i = 0; i < optionItems.size(); i++) {
					if (optionItems.get(i).isRight() <= -1) {
						isFinished = false;
						break;
					}
				}
				if (isFinished) {
					// Re-read so isRight and userAnswer are what saveAnswers stored; if isRight is
					// still empty it is worked out the same way as in saveAnswers.
					topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(
							topic.getChecklistId(), topic.getQuestionId());
					List<AnswerQuestionBean.AnswersBean> beanList = new ArrayList<>();
					AnswerQuestionBean.AnswersBean bean = new AnswerQuestionBean.AnswersBean();
					if (TextUtils.isEmpty(topic.getIsRight())) {
						isFinished = !optionItems.isEmpty();
						for (int i = 0; i < optionItems.size(); i++) {
							if (optionItems.get(i).isRight() != 1) {
								isFinished = false;
								break;
							}
						}
						if (isFinished) {
							topic.setIsRight("1");
						} else {
							topic.setIsRight("0");
						}
					}
					bean.setIsRight(topic.getIsRight());
					bean.setMainId(topic.getMainQusId());
					bean.setShowType(topic.getShowType());
					bean.setTopicId(topic.getQuestionId());
					bean.setUserAnswer(topic.getUserAnswer());
					beanList.add(bean);
					AnswerQuestionBean answerQuestionBean = new AnswerQuestionBean();
					// Sends a one-answer payload with isFinished "0"; the response comes back
					// through onResultReceived.
					answerQuestionBean.setIsFinished("0");
					answerQuestionBean.setAnswers(beanList);
					submitAnswer(answerQuestionBean);
				} else {
					ToastUtil.showToast(context, "亲，请选择答案哦！");
				}
				break;
		}
	}
}
