/*
 * Shows a paged list of one college student's dynamics, with a buy menu for adding courses to that
 * student. initData reads the student id, balance, name and earlier purchase total from the
 * intent, and setupViews wires the list, the buy menu and a receiver for dynamic-change
 * broadcasts. initListener then creates the presenter and requests page 1, and the presenter
 * answers through onListLoaded and onListUpdated. Purchases raise totalCount, which the new back
 * button returns to the caller as finalCount.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentDynamicFunction;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction.MyDynamicInfoAdapter;
import com.fennorix.nep.student.bean.MyDynamicInfoBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.List;

/**
 * 大学生主页动态界面（视图层）
 */
public class CollageStudentDynamicActivity extends BaseActivity implements AdapterView.OnItemClickListener, DynamicListView<MyDynamicInfoBean> {

	RefreshListView listView;
	private MyDynamicInfoAdapter adapter;
	private List<MyDynamicInfoBean> dynamicInfos;
	DynamicPresenter presenter;
	String collageStudentId;
	private RelativeLayout topBar;
	private TextView titleView;
	private TextView topBuyCountView;
	private String balance;
	private TextView consultationView;
	private TextView buyCourseView;
	private TextView minusView;
	private TextView buyCountView;
	private TextView plusView;
	private TextView buyConfirmView;
	private RelativeLayout buyMenu;
	DynamicHelper placeholder;
	/**
	 * The page number is sent to the presenter as text; reloadData resets it to 1.
	 */
	int pageNo = 1;
	ImageService imageLoader = null;
	private ImageView buyMenuCancelView;
	private Button backButton;
	private ImageView isBuyIcon;
	/**
	 * Running purchase total, seeded from the finalCount extra (default 0) and returned under the
	 * same key on back.
	 */
	private int totalCount = 0;
	private Button companyStudyButton;
	String headUrl;
	String userName;
	private ImageView createButton;
	private Button newBackButton;

	/**
	 * Holds this activity so a change broadcast can call reloadData; registered in setupViews and
	 * unregistered in onDestroy, so those two calls must stay paired.
	 */
	private BroadcastReceiver changeReceiver = new DynamicChangeReceiver(this);

	/**
	 * Restarts the list from page 1 with loadType 0, which onListLoaded treats as a replace;
	 * called by the change receiver and after a successful return for request code 100.
	 */
	final void reloadData(){
		//首先置顶列表
		listView.setSelection(0);
		adapter.clearData();
		//再加载数据
		pageNo = 1;
		presenter.loadDynamics(collageStudentId, "" + pageNo, 0);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_collagestudent_dynamic);
	}

	@Override
	public void onListLoaded(List infos, int loadType) {
		this.dynamicInfos = infos;
		// loadType 0 replaces the adapter data and any other value appends; dynamicInfos keeps
		// only the latest batch, not the whole list.
		if (loadType == 0) {
			adapter.setData(dynamicInfos);
		} else {
			adapter.addData(dynamicInfos);
		}
		listView.finishRefresh();
	}

	@Override
	public void initData() {
		//获取上一界面的数据。
		collageStudentId = getIntent().getStringExtra("collageStudentId");
		balance = getIntent().getStringExtra("balance");
		headUrl = getIntent().getStringExtra("headUrl");
		userName = getIntent().getStringExtra("name");
		totalCount = getIntent().getIntExtra("finalCount", 0);
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		topBar.setBackgroundColor(Color.parseColor(""));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(userName + getResources().getString(R.string._state));
		topBuyCountView = (TextView) findViewById(R.id.tv_top_buy_count);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setVisibility(View.GONE);
		newBackButton = (Button) findViewById(R.id.btn_new_back);
		newBackButton.setOnClickListener(this);
		newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
		newBackButton.setVisibility(View.VISIBLE);
		newBackButton.setOnClickListener(this);
		companyStudyButton = (Button)findViewById(R.id.btn_company_study);
		companyStudyButton.setVisibility(View.VISIBLE);
		companyStudyButton.setBackgroundResource(R.drawable.btn_shopping_cart);
		companyStudyButton.setOnClickListener(this);

		setupViews();
	}

	private void setupViews() {
		//加课界面
		buyMenu = (RelativeLayout) findViewById(R.id.rel_buy_menu);
		consultationView = (TextView) findViewById(R.id.tv_consultation);
		consultationView.setOnClickListener(this);
		buyCourseView = (TextView) findViewById(R.id.tv_buy_course);
		buyCourseView.setOnClickListener(this);
		minusView = (TextView) findViewById(R.id.tv_minus);
		minusView.setOnClickListener(this);
		buyCountView = (TextView) findViewById(R.id.tv_buy_count);
		plusView = (TextView) findViewById(R.id.tv_plus);
		plusView.setOnClickListener(this);
		buyConfirmView = (TextView) findViewById(R.id.tv_buy_confirm);
		buyConfirmView.setOnClickListener(this);
		buyMenuCancelView = (ImageView) findViewById(R.id.iv_buymenu_cancel);
		buyMenuCancelView.setOnClickListener(this);
		listView = (RefreshListView) findViewById(R.id.refresh_listview);
		listView.setOnItemClickListener(this);
		createButton = (ImageView) findViewById(R.id.iv_create);
		createButton.setOnClickListener(this);
		isBuyIcon = (ImageView) findViewById(R.id.iv_isbuy);
		imageLoader = ImageManager.getInstance();
		adapter = new MyDynamicInfoAdapter(this, this, dynamicInfos, R.layout.item_my_dynamic_info);
		listView.setEnabledModes(true, true);
		this.listView.setAdapter(adapter);

		// The empty-message view is added over the content and handed to the list, which shows it
		// while the adapter has no rows.
		View emptyView = View.inflate(this, R.layout.common_empty_msg, null);
		this.addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.listView.setEmptyView(emptyView);

		this.listView.setOnRefreshListener(new ListRefreshListener(this));

		IntentFilter intentFilter = new IntentFilter("android.intent.action.CHANGE_MY_DYNAMIC");//接收刷新我的动态的广播
		this.registerReceiver(changeReceiver, intentFilter);
		// A non-zero total carried in from the previous screen shows the count and the purchase
		// icon right away.
		if (totalCount != 0) {
			topBuyCountView.setText("" + totalCount);
			isBuyIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onListUpdated(List list, int loadType) {
		// Only loadType 1 appends here; for any other value the list just ends its refresh and
		// redraws.
		if (loadType == 1) {
			adapter.addData(list);
		}
		this.listView.finishRefresh();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void initListener() {
		presenter = new DynamicPresenter(this, this);
		presenter.loadDynamics(collageStudentId, "" + pageNo, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void hideBuyMenu() {
		buyMenu.setVisibility(View.GONE);
	}

	@Override
	public void addPurchaseCount() {
		//增加购买数量
		totalCount = totalCount + Integer.parseInt(buyCountView.getText().toString().trim());
		topBuyCountView.setText("" + totalCount);
		isBuyIcon.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Only request code 100 with RESULT_OK triggers a reload; other results are ignored.
		if (requestCode == 100 && resultCode== RESULT_OK){
			//返回成功后刷新列表
			reloadData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_new_back:
			Intent intent = new Intent();
			intent.putExtra("finalCount", totalCount);
			// The caller reads the updated purchase total from finalCount in the RESULT_OK intent.
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.tv_consultation:
			//咨询功能暂未开放
			Toast.makeText(this, getResources().getString(R.string.no_open), Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_buy_course:
			//弹出购买界面
			buyMenu.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_minus:
			int countMinus = Integer.parseInt(buyCountView.getText().toString().trim());
			// The quantity never drops below 1 here: "2" becomes "1", while "1" stays.
			if (countMinus != 1) {
				countMinus --;
				buyCountView.setText("" + countMinus);
			}
			break;
		case R.id.tv_plus:	
			// Raising the quantity has no upper bound.
			int countPlus = Integer.parseInt(buyCountView.getText().toString().trim());
			countPlus = countPlus + 1;
			buyCountView.setText("" + countPlus);
			break;
		// Sends the student id, the balance passed in at launch and the chosen quantity to the
		// presenter.
		case R.id.tv_buy_confirm:
			//购买课程(加课)
			presenter.buyCourse(collageStudentId, balance, buyCountView.getText().toString().trim());
			break;
		case R.id.iv_buymenu_cancel:
			buyMenu.setVisibility(View.GONE);
			// Closing the menu resets the quantity to 1 for the next purchase.
			buyCountView.setText("1");
			break;
		case R.id.btn_company_study:
			Intent intent2 = new Intent();
			// A global broadcast with action "change" and tab "tab_4", after which the application
			// returns to its main screen.
			intent2.setAction("change");
			intent2.putExtra("", "3");
			intent2.putExtra("tab", "tab_4");
			sendBroadcast(intent2);
			EduApplication.getInstance().returnToMain();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		unregisterReceiver(changeReceiver);
	}
}
