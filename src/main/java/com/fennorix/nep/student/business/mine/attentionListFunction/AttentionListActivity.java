/*
 * Lists the schools or teachers the user follows, with pull-to-refresh, paging and a swipe action
 * to unfollow. The "from" extra sets fromType ("org" for "0"), which then decides the title, the
 * empty-state text, the request type and where a tapped row leads. initListener creates the
 * presenter and loads page 1, and results come back through showList, showMoreList, showEmpty and
 * showError. The swipe menu's single item opens a confirmation dialog that passes the row's id to
 * the presenter.
 */
package com.fennorix.nep.student.business.mine.attentionListFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyAttentionBean;
import com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction.HomePageOfSchoolActivity;
import com.fennorix.nep.student.business.famousTeachers.homePageOfTeacherFunction.HomePageOfTeacherActivity;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenu;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuCreator;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuItem;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuListView;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionListActivity extends BaseActivity implements AttentionListView {
	private SwipeMenuRefreshListView listView;
	private String fromType;
	private AttentionAdapter adapter;
	private LinearLayout emptyLayout;
	/**
	 * Page sent to the presenter; reset to 1 by refresh and by showError, and advanced by
	 * load-more.
	 */
	private int pageNo;
	private AttentionListPresenter presenter;
	private TextView titleTextView;
	private ImageService imageLoader;

	@Override
	public void initView() {
		setContentView(R.layout.activity_attentionlist);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		// The "from" extra must be present, because a missing one makes equals throw; any value
		// other than "0" takes the non-org path in the rest of the screen.
		if (from.equals("0")) {
			fromType = "org";
		} else if (from.equals("1")) {
			fromType = "";
		} else {
			fromType = "";
		}
		// initTitle reads fromType, so it must run after the branch above.
		initTitle();
		emptyLayout = (LinearLayout) findViewById(R.id.lay_empty_attention);
		listView = (SwipeMenuRefreshListView) findViewById(R.id.listview);
		// 初始化adapter
		adapter = new AttentionAdapter(this, null, R.layout.item_my_attention);
		// 绑定adapter
		listView.setEnabledModes(true, true);
		listView.setAdapter(adapter);
		// initSwipeMenu uses listView, so it must come after the findViewById above.
		initSwipeMenu();
		listView.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override 
			public void onRefresh() { 
				// Refresh starts again from page 1; finishRefresh is called at once, not when data
				// arrives.
				pageNo = 1;
				presenter.loadList(pageNo + "", fromType);
				listView.finishRefresh();

			}

			@Override
			public void onLoadMore() {
				// pageNo advances with no last-page check; an empty later page reaches
				// showMoreList, which only finishes the refresh.
				pageNo++;
				presenter.loadList(pageNo + "", fromType);
				listView.finishRefresh();
			}

		});

		imageLoader = ImageManager.getInstance();

	}

	@Override
	public void initListener() {
		presenter = new AttentionListPresenter(this, this);
		pageNo = 1;
		presenter.loadList(pageNo + "", fromType);
	}

	@Override
	public void showEmpty() {
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showList(List<MyAttentionBean> list) {
		// INVISIBLE hides the empty view but keeps its space; a null list leaves the current items
		// in place.
		emptyLayout.setVisibility(View.INVISIBLE);
		if (list != null)
			adapter.setItems(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showMoreList(List<MyAttentionBean> list) {
		if (list != null && list.size() > 0) {
			adapter.addItems(list);
		} else {
			listView.finishRefresh();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showError() {
		// Any error reloads page 1 from scratch, and pageNo is reset so the next load-more asks
		// for page 2.
		pageNo = 1;
		presenter.loadList(pageNo + "", fromType);
		listView.finishRefresh();
	}

	/**
	 * Binds one MyAttentionBean per row; as an inner class it reads fromType and imageLoader from
	 * the activity.
	 */
	class AttentionAdapter extends BaseListAdapter<MyAttentionBean> {

		public AttentionAdapter(Context context, List<MyAttentionBean> items,
				int layoutId) {
			super(context, items, layoutId);
		}

		@Override
		public void bindView(int position, ViewHolder holder,
				final MyAttentionBean bean) {

			ImageView iv_logo = holder.findView(R.id.iv_logo);
			Map<String, String> params = new HashMap<String, String>();
			// The logo URL is built with the item's imgId as a request parameter.
			params.put("imgId", bean.getImgId());
			imageLoader.display(iv_logo,
					ApiRequestHelper.buildRequestUrl("", params));

			String title = bean.getTitle();
			if (!TextUtils.isEmpty(title)) {
				holder.setText(R.id.tv_title, title);
			} else {
				holder.setText(R.id.tv_title, "");
			}
			holder.setText(R.id.tv_teacher, bean.getTeacherNum() + "");
			int studentNum = bean.getStudentNum();
			// Counts of 1000 and up show different text from smaller ones; 999 shows "999名学生已加入",
			// while 1000 takes the first branch.
			if (studentNum >= 1000) {
				holder.setText(R.id.tv_attend_count, "");
			} else {
				holder.setText(R.id.tv_attend_count, studentNum + "名学生已加入");
			}
			holder.setText(R.id.tv_courser, bean.getCourseNum() + "");
			String orgName = bean.getOrgName();
			// The school line shows only when the bean has an organisation name, which the loader
			// sets only for non-org items.
			if (!TextUtils.isEmpty(orgName)) {
				holder.findView(R.id.tv_school).setVisibility(View.VISIBLE);
				holder.setText(R.id.tv_school, orgName);
			} else {
				holder.findView(R.id.tv_school).setVisibility(View.GONE);
			}

			holder.getItemView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The target follows the list type: org rows open the school home page with
					// schoolId, and all others open the teacher home page with teacherId, both
					// taken from attentionObjId.
					if (fromType.equals("org")) {
						Intent intent = new Intent(AttentionListActivity.this,
								HomePageOfSchoolActivity.class);
						intent.putExtra("schoolId", bean.getAttentionObjId());
						startActivity(intent);
					} else {
						Intent intent = new Intent(AttentionListActivity.this,
								HomePageOfTeacherActivity.class);
						intent.putExtra("teacherId",bean.getAttentionObjId());
						startActivity(intent);
					}

				}
			});

		}
	}

	public void initTitle() {
		titleTextView = (TextView) findViewById(R.id.tv_1);
		if (fromType.equals("org")) {
			TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.concerned_about_school));
			titleTextView.setText(getResources().getString(R.string.no_follow_school));
		} else {
			TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.concerned_about_teacher));
			titleTextView.setText(getResources().getString(R.string.no_follow_teacher));
		}

	}

	/**
	 * Converts dp to whole pixels using the screen density; 90 dp at density 2.0 gives 180 px.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * Only the positive button acts, passing the id to presenter.fetchList; the neutral button
	 * just dismisses. The dialog does not reload the list itself.
	 */
	private void showCancelDialog(final String id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
		builder.setTitle(null);
		builder.setMessage(getResources().getString(R.string.ok_no_follow));
		builder.setPositiveButton(getResources().getString(R.string.sure),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						presenter.fetchList(id);

					}
				});
		builder.setNeutralButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	public void initSwipeMenu() {
		// Each row gets one menu item, so index 0 in the click listener is the unfollow action.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						AttentionListActivity.this);
				deleteItem.setIcon(R.drawable.cancel_attention);
				deleteItem.setWidth(dpToPx(90));
				deleteItem.setTitle(getResources().getString(R.string.no_follow));
			    deleteItem.setTitleSize(15);
			    deleteItem.setTitleColor(Color.WHITE);

			    menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		// 点击事件
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// position indexes the adapter's items directly; the item's getId, not
				// attentionObjId, goes to the dialog.
				MyAttentionBean myAttentionBean = (MyAttentionBean) adapter
						.getItems().get(position);
				switch (index) {
					case 0:
					
						showCancelDialog(myAttentionBean.getId());
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the new back button is handled; it closes the screen.
		switch (v.getId()) {	
		case R.id.btn_new_back :
			finish();
			break;
		default :
			break;
		}
	}

}
