/*
 * Shows a school's evaluations: a header with average course, teacher and school scores plus a
 * favorable-rate percentage, four filter tabs, and a pull-to-refresh list with paging. initData
 * builds the views and sets the default filter. initListener then creates the presenter and fires
 * the first request, so it relies on schoolId and evaluateType already being set. Results come
 * back through showHead, setEvaluations and appendEvaluations. Tab clicks and refresh restart at
 * page 1 and replace the list, while load-more increments pageIndex and appends. A page of fewer
 * than 10 items marks the list as having no more data.
 */
package com.fennorix.nep.student.business.famousSchools.schoolEvaluationFunction;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.EvaluationBean;
import com.fennorix.nep.student.bean.EvaluationHead;
import com.fennorix.nep.student.bean.EvaluationRey;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价名教
 */
public class SchoolEvaluationActivity extends BaseActivity implements EvaluationPageView<EvaluationBean> {

	private EvaluationPresenter<EvaluationBean> presenter;
	private LayoutInflater inflater;
	private RelativeLayout topBar;
	private TextView titleView;
	private Button backButton;
	private Button newBackButton;
	/**
	 * Index order is fixed: 0 all, 1 good, 2 general, 3 poor. It matches selectedTab and the tab
	 * cases in onClick.
	 */
	private TextView[] filterTabs;
	private TextView percentView;
	private RatingBar courseScoreBar;
	private RatingBar teaScoreBar;
	private RatingBar schoolScoreBar;
	private TextView courseScoreText;
	private TextView teaScoreText;
	private TextView schoolScoreText;

	private EvaluationAdapter adapter;

	private View headView;
	private String schoolId;
	/**
	 * The page number is 1-based and is sent to the server as text.
	 */
	private int pageIndex;
	/**
	 * The filter name sent as parm: "total1", "good", "medium" or "difference".
	 */
	private String evaluateType;

	private int selectedTab = 0;

	private RefreshListView listView;

	/**
	 * 切换顶部分类的TAB
	 */

	private void selectTab(int i) {
		// The footer is reset on every call, even a repeat click, so a list that had reached its
		// end can page again under the reloaded filter. Styles swap only when the tab actually
		// changes.
		listView.resetFooter();
		if (i != selectedTab) {
			filterTabs[selectedTab].setTextColor(Color.parseColor(""));
			filterTabs[selectedTab].setBackgroundResource(R.drawable.btn_gray_square);
			filterTabs[i].setTextColor(Color.WHITE);
			filterTabs[i].setBackgroundResource(R.drawable.btn_yellow_square);
			selectedTab = i;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_teahcerevaluation);
	}

	private ImageService imageLoader;

	@Override
	public void showHead(EvaluationHead head) {
		// Each average sets both a rating bar, cast to float, and its text label.
		double courseScore = head.getAvgsourceScore();
		courseScoreBar.setRating((float) courseScore);
		courseScoreText.setText(String.format("", courseScore));

		double teacherScore = head.getAvgteaScore();
		teaScoreBar.setRating((float) teacherScore);
		teaScoreText.setText(String.format("", teacherScore));

		double schoolScore = head.getAvgorgScore();
		schoolScoreBar.setRating((float) schoolScore);
		schoolScoreText.setText(String.format("", Double.valueOf(schoolScore)));

		// The favorable rate arrives as a fraction, so it is scaled to a percentage before "%" is
		// appended.
		double percent = head.getFavorableRate() * 100;
		percentView.setText(String.format("", percent) + "%");

	}

	@Override
	public void setEvaluations(List<EvaluationBean> evaluations) {
		// The adapter is cleared first so that an empty or null page leaves the list empty instead
		// of showing the previous filter's items.
		adapter.clearItems();
		if (evaluations != null && evaluations.size() > 0) {
			adapter.setItems(evaluations);
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void initData() {
		// This is null if the launching intent carried no "schoolId" extra.
		schoolId = getIntent().getStringExtra("schoolId");
		initTopBar();
		initHeadView();

		evaluateType = "total1";
		listView = (RefreshListView) findViewById(R.id.refresh_listview);
		listView.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh restarts at page 1 with type 0, so the result replaces the list.
				pageIndex = 1;
				presenter.loadEvaluations(schoolId, pageIndex + "", "0", evaluateType, 0);
				// finishRefresh runs right after the request is issued, not when the response
				// arrives, so the indicator ends before the data appears.
				listView.finishRefresh();
			}

			@Override
			public void onLoadMore() {
				// The page counter advances before the request, and type 1 makes the result append
				// to the current items.
				pageIndex++;
				presenter.loadEvaluations(schoolId, pageIndex + "", "0", evaluateType, 1);
				listView.finishRefresh();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		// The adapter starts with no items; only the presenter callbacks fill it.
		adapter = new EvaluationAdapter(this, null, R.layout.item_teacher_evaluation);
		listView.setAdapter(adapter);
		listView.setEnabledModes(true, true);
		listView.addHeaderView(headView);
		// bindView depends on this loader to show avatars.
		imageLoader = ImageManager.getInstance();
	}

	@Override
	public void appendEvaluations(List<EvaluationBean> evaluations) {
		if (evaluations != null) {
			// 10 is treated as a full page. For example, 7 items are added and the footer switches
			// to no-more-data, while 10 items keep load-more available.
			if (evaluations.size() < 10) {
				adapter.addItems(evaluations);
				listView.setNoMoreData();
			} else {
				adapter.addItems(evaluations);
				listView.resetFooter();
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initListener() {
		// The presenter is created here, so no presenter call is possible before initListener
		// runs.
		presenter = new EvaluationPresenter<EvaluationBean>(this, this);
		pageIndex = 1;
		// The first load uses type 1, so page 1 goes through appendEvaluations into the empty
		// adapter. A short first page therefore also marks no more data.
		presenter.loadEvaluations(schoolId, "" + pageIndex, "0", evaluateType,1);
	}

	public void initTopBar() {
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		topBar.setBackgroundColor(Color.parseColor(""));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.student_evaluate));
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setVisibility(View.GONE);
		newBackButton = (Button) findViewById(R.id.btn_new_back);
		newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
		newBackButton.setVisibility(View.VISIBLE);
		newBackButton.setOnClickListener(this);
	}

	public void initHeadView() {

		if (inflater == null) {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// The header is inflated without a parent and then added to the list by initData.
		headView = inflater.inflate(R.layout.headview_teacherevaluation, null);
		percentView = (TextView) headView.findViewById(R.id.tv_percent);
		courseScoreBar = (RatingBar) headView.findViewById(R.id.rb_courseScore);
		teaScoreBar = (RatingBar) headView.findViewById(R.id.rb_teaScore);
		schoolScoreBar = (RatingBar) headView.findViewById(R.id.rb_schoolScore);
		courseScoreText = (TextView) headView.findViewById(R.id.tv_courseScore);
		teaScoreText = (TextView) headView.findViewById(R.id.tv_teaScore);
		schoolScoreText = (TextView) headView.findViewById(R.id.tv_schoolScore);
		filterTabs = new TextView[4];
		filterTabs[0] = (TextView) headView.findViewById(R.id.tv_all);
		filterTabs[1] = (TextView) headView.findViewById(R.id.tv_good);
		filterTabs[2] = (TextView) headView.findViewById(R.id.tv_general);
		filterTabs[3] = (TextView) headView.findViewById(R.id.tv_poor);
		// All four tabs share this activity's onClick, which dispatches by view id.
		for (int i = 0; i < filterTabs.length; i++) {
			filterTabs[i].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_new_back:
			finish();
			break;
		case R.id.tv_all:
			// Each tab resets to page 1, stores its filter, restyles the tabs, and reloads with
			// type 0 so the new results replace the old ones.
			pageIndex = 1;
			evaluateType = "total1";
			selectTab(0);
			presenter.loadEvaluations(schoolId, pageIndex + "", "0", evaluateType, 0);
			break;
		case R.id.tv_good:
			pageIndex = 1;
			evaluateType = "good";
			selectTab(1);
			presenter.loadEvaluations(schoolId, pageIndex + "", "0", evaluateType, 0);
			break;
		case R.id.tv_general:
			pageIndex = 1;
			evaluateType = "medium";
			selectTab(2);
			presenter.loadEvaluations(schoolId, pageIndex + "", "0", evaluateType, 0);
			break;
		case R.id.tv_poor:
			pageIndex = 1;
			evaluateType = "difference";
			selectTab(3);
			presenter.loadEvaluations(schoolId, pageIndex + "", "0", evaluateType, 0);
			break;
		}
	}

	/**
	 * 评价名教
	 */
	class EvaluationAdapter extends BaseListAdapter<EvaluationBean> {

		public EvaluationAdapter(Context context, List<EvaluationBean> items, int layoutId) {
			super(context, items, layoutId);
		}

		@Override
		public void bindView(final int position, ViewHolder holder, EvaluationBean item) {

			// A non-empty ppResId is sent as imgId to build the avatar URL; otherwise the default
			// avatar is shown. Setting one or the other on every bind keeps a recycled row from
			// showing a stale image.
			final UserHeadImage headImage = holder.findView(R.id.iv_head);
			String headUrl = item.getPpResId();
			if (!TextUtils.isEmpty(headUrl)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("imgId", headUrl);
				String url = ApiRequestHelper.buildRequestUrl("", params);
				imageLoader.display(headImage, url);
			} else {
				headImage.setImageResource(R.drawable.authentication_default_avater);
			}
			// Empty-text fallbacks below likewise overwrite whatever a recycled row last
			// displayed.
			headImage.refresh();
			final String userName = item.getUserName();
			if (!TextUtils.isEmpty(userName)) {
				holder.setText(R.id.tv_name, userName);
			} else {
				holder.setText(R.id.tv_name,"");
			}
			String title = item.getCourseName();
			if (!TextUtils.isEmpty(title)) {
				holder.setText(R.id.tv_title, title);
			} else {
				holder.setText(R.id.tv_title, "");
			}
			String content = item.getDes();
			if (!TextUtils.isEmpty(content)) {
				holder.setText(R.id.tv_content, content);
			} else {
				holder.setText(R.id.tv_content, "");

			}
			final String orgScore = item.getOrgScore();
			final String courseScore = item.getSourceScore();
			final String teacherScore = item.getTeaScore();

			TextView labelView = holder.findView(R.id.tv_scores);
			// The three score segments are appended into one label, in the order course, teacher,
			// school, so it is cleared first on every bind.
			labelView.setText("");
			if (!TextUtils.isEmpty(courseScore)) {
				double score = 0.0;
				// Unparseable score text prints a stack trace and is shown as 0.0 instead of
				// failing the bind.
				try {
					score = Double.parseDouble(courseScore);
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
				labelView.append(getResources().getString(R.string.projects)
						+ String.format("", score)
						+ getResources().getString(R.string.mins));
			} else {
				labelView.append(getResources().getString(R.string.project_zero_min));
			}
			if (!TextUtils.isEmpty(teacherScore)) {
				double score = 0.0;
				try {
					score = Double.parseDouble(teacherScore);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				labelView.append(getResources().getString(R.string.teacher_)
						+ String.format("", score)
						+ getResources().getString(R.string.mins));
			} else {
				labelView.append(getResources().getString(R.string.project_zero_min));
			}
			if (!TextUtils.isEmpty(orgScore)) {
				double score = 0.0;
				try {
					score = Double.parseDouble(orgScore);
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
				labelView.append(getResources().getString(R.string.mechanism)
						+ String.format("", score)
						+ getResources().getString(R.string.minutes));
			} else {
				labelView.append(getResources().getString(R.string.mechanism_zero));
			}

			String timeString = item.getTime();
			// The raw time string is converted into a relative form before display.
			String formatTime = RelativeTimeFormatter.formatDate(timeString);
			holder.setText(R.id.tv_time, formatTime);

			final List<EvaluationRey> evaluateRey = item.getEvaluateRey();
			int replyCount = evaluateRey.size();
			if (evaluateRey == null) {
				holder.setText(R.id.tv_reply_count,
						getResources().getString(R.string.reply_zero));
			} else {
				holder.setText(R.id.tv_reply_count, getResources().getString(R.string.reply__)
						+ replyCount + ")");
			}

			// Replies are rebuilt from scratch on each bind because a recycled row may still hold
			// the previous item's reply views.
			final LinearLayout replyLayout = holder.findView(R.id.ll_container);
			if (evaluateRey != null && evaluateRey.size() > 0) {
				replyLayout.setVisibility(View.VISIBLE);
				replyLayout.removeAllViews();
				for (int j = 0; j < replyCount; j++) {
					// 一条一条的添加
					View itemView = View.inflate(SchoolEvaluationActivity.this,
							R.layout.sub_item_evaluation, null);

					TextView eveItem = (TextView) itemView.findViewById(R.id.tv_reply_content);
					eveItem.setText("");
					// Each reply line reads: replier name in color, the reply word, the evaluation
					// author's name in color, then the reply content.
					SpannableString spannableString0 = new SpannableString(evaluateRey.get(j)
							.getReUserName());
					spannableString0.setSpan(new ForegroundColorSpan(
							Color.parseColor("")), 0, spannableString0.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					eveItem.append(spannableString0);
					eveItem.append(getResources().getString(R.string.reply));
					String replyContent = evaluateRey.get(j).getContent();
					// userName here is the evaluation's author, captured from the outer item, so
					// every reply line names the same target.
					SpannableString spannableString1 = new SpannableString(userName);
					spannableString1.setSpan(new ForegroundColorSpan(
							Color.parseColor("")), 0, spannableString1.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					eveItem.append(spannableString1);
					eveItem.append(""+replyContent);
					replyLayout.addView(itemView);
				}
				holder.findView(R.id.tv_reply_count).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});

			} else {
				// Hidden rather than emptied, so a recycled row that previously had replies shows
				// no gap.
				replyLayout.setVisibility(View.GONE);

			}

		}
	}

}
