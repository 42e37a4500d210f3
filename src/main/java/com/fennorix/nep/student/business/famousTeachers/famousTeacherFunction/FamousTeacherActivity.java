/*
 * Screen that lists teachers page by page, with three sort tabs and a drop-down filter popup. The
 * activity keeps the current page, the sort code and four filter values, and every load passes all
 * six to FamousTeacherPresenter. Results come back through showTeachers for page 1 and through
 * showMoreTeachers for later pages. The popup holds a CourseTypeAdapter list. Its confirm button
 * copies the adapter's picks into the filter fields, restarts at page 1 and reloads.
 */
package com.fennorix.nep.student.business.famousTeachers.famousTeacherFunction;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseTypeBeans;
import com.fennorix.nep.student.bean.FamousTeacherBean;
import com.fennorix.nep.student.business.famousTeachers.homePageOfTeacherFunction.HomePageOfTeacherActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.MyStickyHeadersListView;
import com.fennorix.nep.student.widget.DropDownPopup;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamousTeacherActivity extends BaseActivity implements FamousTeacherListView {

	private Context context = this;

	private TextView tv_famous_synthesis;
	private TextView tv_famous_ofschoolage;
	private TextView tv_famous_highestrated;

	private RefreshListView refreshListView;
	/**
	 * True until the filter popup is first opened. After that, the same option groups are reused,
	 * so earlier picks carry over.
	 */
	private boolean isfirst = true;
	/**
	 * Page number, counted from 1 and sent as a string. Pull-to-refresh, every sort tab and the
	 * filter confirm reset it to 1; each load-more raises it by one.
	 */
	private int currentPage = 1;

	/**
	 * Filter values sent with every request. "ignore" is sent for any group in which no option has
	 * been picked.
	 */
	public String courseType = "ignore";
	public String gradeId = "ignore";
	public String subjectId = "ignore";
	public String HighestDegree = "ignore";
	/**
	 * Sort code of the selected tab: "000", "001" or "003", as set in onClick.
	 */
	private String sortType = "000";

	private LinearLayout ll_texcher_select;
	private RotateAnimation animation_down;
	private RotateAnimation animation_up;
	private LinearLayout ll_texcher_select_middle;
	private TextView btn_arow_famteacher;

	private List<CourseTypeBeans> courseTypeBeans;

	private DropDownPopup filterPopup;
	private MyStickyHeadersListView mListView;
	private CourseTypeAdapter adapter;

	private LinearLayout ll_main;

	private TextView measureView;

	private TeacherAdapter teacherAdapter;

	private FamousTeacherPresenter teacherPresenter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_famousteacher);
	}

	/**
	 * Routes the three sort tabs and the filter button to onClick. It then builds the popup, the
	 * filter list inside it and the teacher list, and highlights the first tab to match the
	 * default sort code "000".
	 */
	@Override
	public void initData() {

		TextView tv_avatar_title = (TextView) findViewById(R.id.tv_avatar_title);
		tv_avatar_title.setText(getResources().getString(R.string.famous_teacher));
		btn_arow_famteacher = (TextView) findViewById(R.id.btn_arow_famteacher);
		tv_famous_synthesis = (TextView) findViewById(R.id.tv_famous_synthesis);
		tv_famous_ofschoolage = (TextView) findViewById(R.id.tv_famous_ofschoolage);
		tv_famous_highestrated = (TextView) findViewById(R.id.tv_famous_highestrated);
		ll_texcher_select = (LinearLayout) findViewById(R.id.ll_texcher_select);
		ll_texcher_select.setOnClickListener(this);
		tv_famous_synthesis.setOnClickListener(this);
		tv_famous_ofschoolage.setOnClickListener(this);
		tv_famous_highestrated.setOnClickListener(this);
		ll_texcher_select_middle = (LinearLayout) findViewById(R.id.ll_texcher_select_middle);
		// The popup must exist before initListView, which looks up the filter list and confirm
		// button inside it.
		initFilterPopup();
		initListView();
		initRefreshListView();
		initSwitchButton(0);
	}

	private void initRefreshListView() {
		refreshListView = (RefreshListView) findViewById(R.id.refresh_listview);
		refreshListView.setEnabledModes(true, true);
		refreshListView.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onRefresh() {
				// Restarts at page 1 with the current filters and sort. Page-1 results reach
				// showTeachers, which replaces the list.
				currentPage = 1;
				teacherPresenter.loadTeachers(currentPage + "", courseType, gradeId, subjectId, HighestDegree,
						sortType);
				// finishRefresh runs as soon as the request is sent, not when its response
				// arrives.
				refreshListView.finishRefresh();
			}

			@Override
			public void onLoadMore() {
				// Asks for the next page. Its results reach showMoreTeachers and are appended.
				currentPage++;
				teacherPresenter.loadTeachers(currentPage + "", courseType, gradeId, subjectId, HighestDegree, sortType);
				refreshListView.finishRefresh();
			}
		});
		teacherAdapter = new TeacherAdapter();
		refreshListView.setAdapter(teacherAdapter);
	}

	/**
	 * Binds one FamousTeacherBean per row. The constructor also inflates item_text, only to fill
	 * the activity's measureView.
	 */
	private class TeacherAdapter extends BaseListAdapter<FamousTeacherBean> {

		public TeacherAdapter() {
			super(getApplicationContext(), null, R.layout.item_famousteacher_super);
			View inflate = View.inflate(context, R.layout.item_text, null);
			measureView = (TextView) inflate.findViewById(R.id.text);
		}

		@Override
		public void bindView(int position, ViewHolder holder, final FamousTeacherBean bean) {
			// Tapping a row opens HomePageOfTeacherActivity, with the bean's user id as the
			// teacherId extra.
			holder.getItemView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FamousTeacherActivity.this, HomePageOfTeacherActivity.class);
					intent.putExtra("teacherId", bean.getUserId());
					startActivity(intent);
				}
			});

			UserHeadImage imageView = holder.findView(R.id.uhi_famousteacher_image);
			// With a picture id, the image is loaded from a URL that carries the id as its imgId
			// parameter. Without one, the default avatar drawable is set as the background. The
			// view is made visible in both cases.
			if (!TextUtils.isEmpty(bean.getPpResId())) {
				imageView.setVisibility(View.VISIBLE);
				Map<String, String> params = new HashMap<String, String>();
				params.put("imgId", bean.getPpResId());
				ImageManager.getInstance().display(imageView, ApiRequestHelper.buildRequestUrl("", params));
			} else {
				imageView.setVisibility(View.VISIBLE);
				imageView.setBackgroundResource(R.drawable.authentication_default_avater);
			}

			// 设置老师名字
			if (!TextUtils.isEmpty(bean.getName())) {
				holder.setText(R.id.tv_famousteacher_name, bean.getName());
			} else {
				holder.setText(R.id.tv_famousteacher_name, "");
			}

			// 设置老师职称
			String professionaltitle = bean.getProfessionalTitle();
			String title = null;
			if (!TextUtils.isEmpty(professionaltitle)) {
				// The title code is looked up through DictInfo. A missing code or an empty lookup
				// shows the title_zero text instead.
				title = DictInfo.getDictInfoVal(professionaltitle);
			}
			if (!TextUtils.isEmpty(title)) {
				holder.setText(R.id.tv_famousteacher_professionaltitle, getResources().getString(R.string.title)
						+ title);
			} else {
				holder.setText(R.id.tv_famousteacher_professionaltitle, getResources().getString(R.string.title_zero));
			}

			// 设置老师教龄
			if (!TextUtils.isEmpty(bean.getSeniority())) {
				holder.setText(R.id.tv_famousteacher_seniority,
						getResources().getString(R.string.teach_birth) + bean.getSeniority());
			} else {
				holder.setText(R.id.tv_famousteacher_seniority, "");
			}

			RatingBar rb_courseScore = holder.findView(R.id.rb_courseScore);
			// The rating bar runs from 0 to 5 in steps of 0.1. An empty or non-numeric score shows
			// a full 5, so "4.3" displays 4.3 while "n/a" displays 5.
			rb_courseScore.setMax(5);
			rb_courseScore.setStepSize(0.1f);
			if (!TextUtils.isEmpty(bean.getTeaScore())) {
				try {
					rb_courseScore.setRating(Float.parseFloat(bean.getTeaScore()));
				} catch (NumberFormatException e) {
					rb_courseScore.setRating(5);
					e.printStackTrace();
				}
			} else {
				rb_courseScore.setRating(5);
			}
			if (!TextUtils.isEmpty(bean.getCourseCode())) {
				// courseCode holds comma-separated codes that EducationDataUtils turns into
				// subject names. Empty names are skipped and the rest are joined, each followed by
				// a space: Math and Art give "Math Art ".
				String[] split = bean.getCourseCode().split(",");
				Log.e("arr",split.toString());
				List<String> subjectNameList = new ArrayList<>(EducationDataUtils.subjectNamesOf(split));
				String str = "";
				for (int i = 0; i < subjectNameList.size(); i++) {
					if (!TextUtils.isEmpty(subjectNameList.get(i))) {
						str = str + subjectNameList.get(i) + " ";
					}
				}
				holder.setText(R.id.tv_subject, str);
			} else {
				holder.setText(R.id.tv_subject, "");
			}
		}
	}

	@Override
	public void initListener() {
		teacherPresenter = new FamousTeacherPresenter(FamousTeacherActivity.this, this);
		teacherPresenter.loadTeachers(currentPage + "", courseType, gradeId, subjectId, HighestDegree, sortType);
	}

	@Override
	public void showTeachers(List list) {
		teacherAdapter.setItems(list);
		teacherAdapter.notifyDataSetChanged();
	}

	@Override
	public void showMoreTeachers(List list) {
		if (list != null) {
			if (list.size() < 10) {
				teacherAdapter.addItems(list);
				refreshListView.setNoMoreData();
			} else {
				teacherAdapter.addItems(list);
				refreshListView.finishRefresh();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Each sort tab sets its code, returns to page 1, highlights itself and reloads with the
		// current filters.
		case R.id.tv_famous_synthesis:// 综合
			sortType = "000";
			currentPage = 1;
			initSwitchButton(0);
			teacherPresenter.loadTeachers(currentPage + "", courseType, gradeId, subjectId, HighestDegree, sortType);
			break;
		case R.id.tv_famous_ofschoolage:// 教龄
			sortType = "001";
			currentPage = 1;
			initSwitchButton(1);
			teacherPresenter.loadTeachers(currentPage + "", courseType, gradeId, subjectId, HighestDegree, sortType);
			break;
		case R.id.tv_famous_highestrated:// 评分
			sortType = "003";
			currentPage = 1;
			initSwitchButton(2);
			teacherPresenter.loadTeachers(currentPage + "", courseType, gradeId, subjectId, HighestDegree, sortType);
			break;
		case R.id.ll_texcher_select: // 筛选条件
			// Opens the filter popup, whose list was set up in initListView.
			initListViews();
			break;
		case R.id.tv_sure:
			// Confirm button inside the popup. Null picks become "ignore", paging restarts at 1
			// and the current sort code is kept. The popup closes after the request is sent.
			Map<String, String> filters = adapter.getSelectedFilters();
			courseType = filters.get("courseType") != null ? filters.get("courseType") : "ignore";
			gradeId = filters.get("gradeId") != null ? filters.get("gradeId") : "ignore";
			subjectId = filters.get("subjectId") != null ? filters.get("subjectId") : "ignore";
			HighestDegree = filters.get("highestDegree") != null ? filters.get("highestDegree") : "ignore";
			currentPage = 1;
			teacherPresenter.loadTeachers(currentPage + "", courseType, gradeId, subjectId, HighestDegree, sortType);
			filterPopup.dismiss();
			break;
		default:
			break;
		}
	}

	private void initSwitchButton(int index) {
		// Resets all three tabs to the normal colour, then colours one: 0 the 综合 tab, 1 the 教龄
		// tab, any other value the 评分 tab.
		Resources resources = getBaseContext().getResources();
		tv_famous_synthesis.setTextColor(resources.getColorStateList(R.color.task_list_textcolor));
		tv_famous_ofschoolage.setTextColor(resources.getColorStateList(R.color.task_list_textcolor));
		tv_famous_highestrated.setTextColor(resources.getColorStateList(R.color.task_list_textcolor));

		if (index == 0) {
			tv_famous_synthesis.setTextColor(resources.getColorStateList(R.color.super_main_color));
		} else if (index == 1) {
			tv_famous_ofschoolage.setTextColor(resources.getColorStateList(R.color.super_main_color));
		} else {
			tv_famous_highestrated.setTextColor(resources.getColorStateList(R.color.super_main_color));
		}
	}

	/**
	 * 1.listview的设置
	 * 
	 */
	private void initListView() {
		// The list lives in the popup's layout, so filterPopup must already exist. The popup sends
		// tv_sure clicks to this activity's onClick.
		mListView = (MyStickyHeadersListView) filterPopup.findView(R.id.list);
		mListView.setPullAndAutoLoad(false, false);
		adapter = new CourseTypeAdapter(this);
		mListView.setAdapter(adapter);
		ll_main = (LinearLayout) filterPopup.findView(R.id.ll_main);

		filterPopup.setClickListener(R.id.tv_sure, this);
	}

	/** ---------------------------- 2.下拉筛选的设置 开始 ------------------------------ */

	private void initFilterPopup() {
		filterPopup = new DropDownPopup(this, R.layout.new_teacher_filter);

		// Two 180-degree rotations with fillAfter: the arrow turns when the popup opens and turns
		// back when it is dismissed.
		animation_up = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation_up.setDuration(400);
		animation_up.setFillAfter(true);

		animation_down = new RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation_down.setDuration(400);
		animation_down.setFillAfter(true);

		filterPopup.setListener(new DropDownPopup.PopupListener() {
			@Override
			public void onShow(View v) {
				btn_arow_famteacher.startAnimation(animation_up);
			}

			@Override
			public void onDismiss(View v) {
				btn_arow_famteacher.startAnimation(animation_down);
			}
		});
	}

	private void initListViews() {
		// Option groups are built only on the first open. Later opens pass the same list again, so
		// istrue flags set earlier still show as picked.
		if (isfirst) {
			courseTypeBeans = EducationDataUtils.buildCourseTypeGroups();
			isfirst = false;
		} else {
			courseTypeBeans = courseTypeBeans;
		}
		setCourseTypes(courseTypeBeans);
		ll_main.setVisibility(View.VISIBLE);
		// Anchored to the middle part of the filter bar.
		filterPopup.showAt(ll_texcher_select_middle);
	}

	public void setCourseTypes(List<CourseTypeBeans> list) {
		// A null list is ignored, leaving the adapter's previous groups in place.
		if (list != null) {
			adapter.setCourseTypes(list);
			adapter.notifyDataSetChanged();
		}
	}
}
