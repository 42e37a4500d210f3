/*
 * Shows the user's collected courses in a paged, swipe-to-delete list, with tabs that filter by
 * course mode. The activity keeps the current page and mode and asks MyCollectPresenter for data.
 * The data comes back through the CollectView methods, which replace, append or blank the list. An
 * edit mode, toggled from the title bar, reveals per-row check buttons and a bottom bar whose
 * button submits the list for removal. Per-row checks and the check-all button share each bean's
 * checked flag. The inner CollectAdapter renders the rows and opens course details when a row is
 * tapped.
 */
package com.fennorix.nep.student.business.mine.myCollectFunction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyCollectBean;
import com.fennorix.nep.student.business.coursedistribute.coursedetailfun.CourseDetailsActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.ToastHelper;
import com.fennorix.nep.student.widget.CheckButton;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenu;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuCreator;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuItem;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuListView;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements
		CollectView<MyCollectBean> {

	/**
	 * Current page number as an integer. It is sent to the presenter as a string and reset to 1 by
	 * refresh, tab changes and the first load.
	 */
	private int page;
	private SwipeMenuRefreshListView listView;
	private CollectAdapter adapter;
	private RelativeLayout collectLayout; // 收藏列表主页面
	private LinearLayout emptyLayout; // 空白状态

	private LinearLayout barLayout;
	private CheckButton checkAllButton;
	private TextView payButton;
	private MyCollectPresenter presenter;
	/**
	 * True while the row check buttons and the bottom bar are shown. The title bar's right button
	 * flips it, and a removal result clears it.
	 */
	private boolean editMode = false;
	/**
	 * Tracks the check-all toggle and decides whether the next check-all tap clears or sets every
	 * row.
	 */
	private boolean allChecked = false;

	private TextView allTab;
	private TextView oneToOneTab;
	private TextView lessonTab;
	private TextView companyTab;
	
	private View firstIndicator;
	private View secondIndicator;
	private View thirdIndicator;

	/**
	 * Image service obtained in initData and used by the adapter to load row pictures.
	 */
	private ImageService imageLoader = null;
	/**
	 * Course mode filter sent with each query: "-1" for the all tab, and "0", "1" and "2" for the
	 * other tabs. The default matches the all tab.
	 */
	private String courseMode = "-1";

	/**
	 * Converts density-independent pixels to whole pixels for the current display, truncating any
	 * fraction; for example, 96 dp at density 2.0 gives 192.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * 更新Tabs
	 * @param selectedIndex
	 *            0-all; 1-1V1; 2-class;3-pieces
	 */
	private void updateTabs(int selectedIndex) {
		// Resets every tab to the normal text colour and hides all three indicator views, then
		// highlights the chosen tab and its indicator.
		Resources resources = getBaseContext().getResources();
		allTab.setTextColor(resources
				.getColorStateList(R.color.task_list_textcolor));
		oneToOneTab.setTextColor(resources
				.getColorStateList(R.color.task_list_textcolor));
		lessonTab.setTextColor(resources
				.getColorStateList(R.color.task_list_textcolor));
		companyTab.setTextColor(resources
				.getColorStateList(R.color.task_list_textcolor));
		firstIndicator.setVisibility(View.INVISIBLE);
		secondIndicator.setVisibility(View.INVISIBLE);
		thirdIndicator.setVisibility(View.INVISIBLE);

		if (selectedIndex == 0) {
			allTab.setTextColor(resources
					.getColorStateList(R.color.super_main_color));
			firstIndicator.setVisibility(View.VISIBLE);
		} else if (selectedIndex == 1) {
			oneToOneTab.setTextColor(resources
					.getColorStateList(R.color.super_main_color));
			secondIndicator.setVisibility(View.VISIBLE);
		} else if (selectedIndex == 2) {
			lessonTab.setTextColor(resources
					.getColorStateList(R.color.super_main_color));
			thirdIndicator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Asks for confirmation before removing one collected course. The id is final so the anonymous
	 * listener can capture it.
	 */
	private void showRemoveDialog(final String createId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
				R.style.dialog));
		builder.setTitle(null);
		builder.setMessage(getResources().getString(R.string.sure_remove));
		builder.setPositiveButton(
				getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The positive button passes the captured course id to the presenter's
						// loadCollects.
						presenter.loadCollects(createId);
						trackFunction("");
					}
				});

		// Cancel only dismisses the dialog; nothing is sent.
		builder.setNeutralButton(getResources().getString(
				R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	/**
	 * Binds the list screen's views and listeners. The list starts visible, the empty view hidden
	 * and the all tab selected.
	 */
	private void initViews() {
		checkAllButton = (CheckButton) findViewById(R.id.btn_check);
		checkAllButton.setOnClickListener(this);

		collectLayout = (RelativeLayout) findViewById(R.id.rl_collect);
		collectLayout.setVisibility(View.VISIBLE);

		emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_collect);
		emptyLayout.setVisibility(View.GONE);

		barLayout = (LinearLayout) findViewById(R.id.ll_bar);
		payButton = (TextView) findViewById(R.id.tv_to_pay);
		payButton.setOnClickListener(this);

		listView = (SwipeMenuRefreshListView) findViewById(R.id.listview);
		// The adapter starts with no items; rows arrive later through showCollectList or
		// appendCollectList.
		adapter = new CollectAdapter(this, null, R.layout.item_my_collen);
		listView.setEnabledModes(true, true);
		listView.setAdapter(adapter);
		initSwipeMenu();
		listView.setOnRefreshListener(new RefreshListener(){
			@Override
			public void onRefresh() {//刷新监听
				// Pull-to-refresh restarts from page 1 with the current mode filter.
				page = 1;
				presenter.searchCollects(page+"",courseMode);
				// The refresh indicator is closed right after the request is sent, not when its
				// result arrives.
				listView.finishRefresh();//结束刷新
					
			}
			@Override
			public void onLoadMore() {//加载更多
				// Load-more advances the page before requesting it, for example from 1 to 2, and
				// keeps the current mode.
				page++;
				presenter.searchCollects(page+"",courseMode);
				listView.finishRefresh();//结束加载
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

		});
		

		allTab = (TextView) findViewById(R.id.tv_all);
		allTab.setOnClickListener(this);
		oneToOneTab = (TextView) findViewById(R.id.tv_onetoone);
		oneToOneTab.setOnClickListener(this);
		lessonTab = (TextView) findViewById(R.id.tv_lesson);
		lessonTab.setOnClickListener(this);
		companyTab = (TextView) findViewById(R.id.tv_company);
		companyTab.setOnClickListener(this);
		firstIndicator = findViewById(R.id.first);
		secondIndicator = findViewById(R.id.second);
		thirdIndicator = findViewById(R.id.third);
		
		// Selects the all tab to match the initial courseMode of "-1".
		updateTabs(0);
	}

	/**
	 * Sets the title and a right-side edit button whose clicks are handled in onClick.
	 */
	private void initTitleBar() {
		TopBarHelper
				.bind(this)
				.setTitle(
						this.getResources().getString(R.string.my_collection));
		TopBarHelper.bind(this).setRightTitleText(R.string.edit);
		TopBarHelper.bind(this).setRightTitleClickListener(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_my_collect);
	}

	@Override
	public void showCollectList(List<MyCollectBean> list) {
		// Shows the list and hides the empty view. A null list keeps the adapter's current items.
		collectLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);
		if (list != null) {
			adapter.setItems(list);
		}

	}

	@Override
	public void showBottomBar(boolean b) {
		// GONE rather than INVISIBLE, so the bar takes no space when hidden.
		if (b) {
			barLayout.setVisibility(View.VISIBLE);
		} else {
			barLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void initData() {
		
		// 显示图片
		imageLoader = ImageManager.getInstance();
		imageLoader.setDisplayOptions(UilImageService.courseOptions);
						
		initTitleBar();
		initViews();
	}

	@Override
	public void appendCollectList(List<MyCollectBean> list) {
		// An empty or null page means there is nothing more to load, so load-more is switched off
		// instead of adding rows.
		if(list != null && list.size() > 0){
			adapter.addItems(list);
		}else{
			listView.setNoMoreData();
		}
		
	}

	@Override
	public void initListener() {
		// The presenter is created here and the first page of the current mode is requested.
		// Clicks and refreshes that use the presenter rely on this having run.
		presenter = new MyCollectPresenter(this, this);

		// 获取收藏列表
		page = 1;
		presenter.searchCollects(page+"",courseMode);
	}

	@Override
	public void showEmptyState() {
		// Hides the list and shows the empty view, the reverse of showCollectList.
		collectLayout.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showDeleteResult(String resMsg) {
		// After a removal the screen leaves edit mode, hides the bottom bar and reloads the
		// current page and mode.
		ToastHelper.showToast(this, resMsg, Toast.LENGTH_SHORT).show();
		TopBarHelper.bind(this).setRightTitleText(R.string.edit);
		editMode = false;
		presenter.searchCollects(page+"",courseMode);
		barLayout.setVisibility(View.GONE);
	}

	/**
	 * Adds a single swipe action to each row, a 96 dp wide delete item, and handles its clicks.
	 */
	public void initSwipeMenu() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem
						.setBackground(R.drawable.shopping_del_normal);
				// set item width
				deleteItem.setWidth(dpToPx(96));
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The position indexes the adapter's items. Index 0 is the only menu item created
				// above, the delete action.
				List<MyCollectBean> items = adapter.getItems();
				MyCollectBean colleBean = items.get(position);
				switch (index) {
				case 0:
					showRemoveDialog(colleBean.getCourseId());
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 刷新checkAll按钮状态
	 */
	public void updateCheckAllState() {
		// Leaves the check-all button checked only when every item is checked. Each checked item
		// sets it true; the first unchecked item sets it false and stops the loop. An empty list
		// leaves the button as it was.
		List<MyCollectBean> items = adapter.getItems();
		for (int i = 0; i < items.size(); i++) {
			MyCollectBean collectBean = items.get(i);
			if (collectBean.isChecked()) {
				checkAllButton.setIsChecked(true);
			} else {
				checkAllButton.setIsChecked(false);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_new_back:
			finish();
			break;
		case R.id.btn_check:// 全选
			// The branch follows allChecked, not the button's own state. It clears or sets every
			// bean's checked flag, redraws the rows, and flips allChecked and the button together.
			if (allChecked) {
				List<MyCollectBean> items = adapter.getItems();
				for (int i = 0; i < items.size(); i++) {
					MyCollectBean collectBean = items.get(i);
					collectBean.setIsChecked(false);
				}
				adapter.notifyDataSetChanged();
				allChecked = false;
				checkAllButton.setIsChecked(false);
			} else {
				List<MyCollectBean> items = adapter.getItems();
				for (int i = 0; i < items.size(); i++) {
					MyCollectBean collectBean = items.get(i);
					collectBean.setIsChecked(true);
				}
				adapter.notifyDataSetChanged();
				allChecked = true;
				checkAllButton.setIsChecked(true);
			}
			break;
		case R.id.tv_title_right:
			// Leaving edit mode hides each row's check button through its show flag and hides the
			// bottom bar. Entering edit mode does the reverse and relabels the title button as
			// complete.
			if (editMode) {// in edit mode
				TopBarHelper.bind(this).setRightTitleText(
						R.string.edit);
				barLayout.setVisibility(View.GONE);
				List<MyCollectBean> listData = adapter.getItems();
				if (!TextUtil.isListEmpty(listData)) {
					for (int i = 0; i < listData.size(); i++) {
						MyCollectBean collectBean = listData.get(i);
						collectBean.setIsShow(false);
					}
				}
				adapter.notifyDataSetChanged();
				editMode = false;
			} else {// not in edit mode
				TopBarHelper.bind(this).setRightTitleText(
						R.string.complete);
				barLayout.setVisibility(View.VISIBLE);
				List<MyCollectBean> listData = adapter.getItems();
				if (!TextUtil.isListEmpty(listData)) {
					for (int i = 0; i < listData.size(); i++) {
						MyCollectBean collectBean = listData.get(i);
						collectBean.setIsShow(true);
					}
				}
				adapter.notifyDataSetChanged();
				editMode = true;
			}
			break;
		case R.id.tv_to_pay:// 移除
			// The whole adapter list goes to the presenter, checked and unchecked items alike;
			// each bean's checked flag marks what is selected.
			List<MyCollectBean> listData = adapter.getItems();
			presenter.saveCollects(listData);
			break;
			
		case R.id.tv_all:
			// Each tab sets its mode, restarts at page 1, highlights itself and requests that
			// page. The other three tabs also record a tracking event.
			courseMode = "-1";
			page = 1;
			updateTabs(0);
			presenter.searchCollects(page+"",courseMode);
			break;
        case R.id.tv_onetoone:
        	courseMode = "0";
        	page = 1;
        	updateTabs(1);
        	presenter.searchCollects(page+"",courseMode);
        	trackFunction("460003:我的收藏-一对一");
			break;
		case R.id.tv_lesson:
			courseMode = "1";
			page = 1;
			updateTabs(2);
			presenter.searchCollects(page+"",courseMode);
			trackFunction("460004:我的收藏-班课");
			break;
		case R.id.tv_company:
			courseMode = "2";
			page = 1;
			updateTabs(3);
			presenter.searchCollects(page+"",courseMode);
			trackFunction("460005:我的收藏-陪读");
			break;	
		default:
			break;
		}
	}

	/**
	 * Binds one MyCollectBean to a row, hides optional fields that are empty, and wires the row's
	 * check button and tap.
	 */
	class CollectAdapter extends BaseListAdapter<MyCollectBean> {
		public CollectAdapter(Context context, List<MyCollectBean> myCollectBeans,
				int layoutId) {
			super(context, myCollectBeans, layoutId);
		}

		@Override
		public void bindView(int position, ViewHolder vh,
				final MyCollectBean item) {
			final CheckButton checkButton = (CheckButton) vh
					.findView(R.id.btn_check);
			vh.findView(R.id.btn_check).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Flips the item's checked flag from the button's current state and
							// refreshes the check-all button. It then redraws so bindView applies
							// the new flag.
							item.setIsChecked(!checkButton.isChecked());
							MyCollectActivity.this.updateCheckAllState();
							CollectAdapter.this.notifyDataSetChanged();
						}
					});

			String courseTitle = item.getCourseTitle();
			if (!TextUtils.isEmpty(courseTitle)) {
				vh.setText(R.id.tv_collect_name, courseTitle);
			}

			// Each optional text field is shown only when non-empty and is set to GONE otherwise.
			String courseType = item.getCourseType();
			if (!TextUtils.isEmpty(courseType)) {
				vh.setVisibility(R.id.tv_collect_type, View.VISIBLE);
				// The course type is shown through EducationDataUtils.stageLabelOf rather than as
				// the raw value.
				vh.setText(R.id.tv_collect_type,
					EducationDataUtils.stageLabelOf(courseType));
			} else {
				vh.setVisibility(R.id.tv_collect_type, View.GONE);
			}

			String grade = item.getGrade();
			if (!TextUtils.isEmpty(grade)) {
				vh.setVisibility(R.id.tv_collect_grade, View.VISIBLE);
				vh.setText(R.id.tv_collect_grade,
						grade);
			} else {
				vh.setVisibility(R.id.tv_collect_grade, View.GONE);
			}

			String subject = item.getSubject();
			if (!TextUtils.isEmpty(subject)) {
				vh.setVisibility(R.id.tv_collect_subject, View.VISIBLE);
				vh.setText(R.id.tv_collect_subject, subject);
			} else {
				vh.setVisibility(R.id.tv_collect_subject, View.GONE);
			}

			String teacherName = item.getName();
			if (!TextUtils.isEmpty(teacherName)) {
				vh.setVisibility(R.id.tv_collect_teachername, View.VISIBLE);
				vh.setText(R.id.tv_collect_teachername, teacherName);
			} else {
				vh.setVisibility(R.id.tv_collect_teachername, View.GONE);
			}

			String duration = item.getDuration();
			if (!TextUtils.isEmpty(duration)) {
				vh.setVisibility(R.id.tv_course_duration, View.VISIBLE);
				// The duration is placed between two string resources.
				vh.setText(R.id.tv_course_duration, getResources().getString(R.string.common) + duration
						+ getResources().getString(R.string.time_));
			} else {
				vh.setVisibility(R.id.tv_course_duration, View.GONE);
			}

			String price = item.getPrice();
			// The price is divided by 100.0 before formatting, so "1500" becomes 15.0, and the
			// currency string resource is appended. Non-numeric text makes parseDouble throw
			// NumberFormatException.
			if (!TextUtils.isEmpty(price)) {
				vh.setVisibility(R.id.tv_buy_num, View.VISIBLE);
				vh.setText(R.id.tv_buy_num,
						String.format("", Double.parseDouble(price) / 100.0d)
								+ getResources().getString(R.string.rmb));
			} else {
				vh.setVisibility(R.id.tv_buy_num, View.GONE);
			}

			String courseMode = item.getCourseMode();
			// Modes "0", "1" and "2" pick the tag text; any other value leaves the tag as it was.
			if ("0".equals(courseMode)) {
				vh.setText(R.id.tv_collect_type_tag,
						getResources().getString(R.string.one_one));
			} else if ("1".equals(courseMode)) {
				vh.setText(R.id.tv_collect_type_tag,
						getResources().getString(R.string.class_));
			} else if ("2".equals(courseMode)) {
				vh.setText(R.id.tv_collect_type_tag,
						getResources().getString(R.string.study_read));
			}
			
			ImageView imageView = vh.findView(R.id.iv_collect_image);
            String resId = item.getAdvertiseResId();
            
        	// A non-empty resource id becomes a request URL with an imgId parameter, which goes to
        	// the image loader. Otherwise the default course drawable is shown.
        	if(!TextUtils.isEmpty(resId)){
        		imageView.setVisibility(View.VISIBLE);

        		Map<String, String> mapData = new HashMap<String, String>();
        		mapData.put("imgId", resId);
        		imageLoader.display(imageView,
				ApiRequestHelper.buildRequestUrl("", mapData));

        	}else {
        		imageView.setImageResource(R.drawable.bg_course_default);
        	}

			// The show flag, which edit mode sets on every item, controls whether the check button
			// is visible.
			if (item.isShow()) {
				vh.setVisibility(R.id.btn_check, View.VISIBLE);
			} else {
				vh.setVisibility(R.id.btn_check, View.GONE);
			}

			// The button mirrors the bean's checked flag on every bind, so the bean, not the view,
			// holds the selection.
			boolean checked = item.isChecked();
			CheckButton button = vh.findView(R.id.btn_check);
			if (checked) {
				button.setIsChecked(true);
			} else {
				button.setIsChecked(false);
			}
			
			// Tapping the row opens CourseDetailsActivity with the course id under the extra key
			// courseId.
			vh.getItemView().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MyCollectActivity.this,CourseDetailsActivity.class);
							intent.putExtra("courseId", item.getCourseId());
							startActivity(intent);
						}
					});
		}
	}
}
