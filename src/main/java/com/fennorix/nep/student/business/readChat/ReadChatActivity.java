/*
 * Hosts four child screens (chat, question library, task, summary) as pages of a ViewPager,
 * started through a LocalActivityManager and mirrored by a TabHost whose custom indicators act as
 * the tab strip. Swiping a page selects the matching tab, and selecting a tab moves the pager and
 * restyles the indicators, so the two controls stay in step through their listeners. A guide
 * overlay stays up until it is dismissed, a choice kept in preferences, and the back key is held
 * while the overlay shows. Camera and album results are cropped into the shared capture path, and
 * the finished crop is announced with a broadcast.
 */
package com.fennorix.nep.student.business.readChat;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.util.BitmapHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.im.view.ChatActivity;
import com.fennorix.nep.student.business.readChat.questionFunction.QuestionActivity;
import com.fennorix.nep.student.business.readChat.summaryFunction.SummaryActivity;
import com.fennorix.nep.student.business.readChat.taskAccompanyFunction.TaskAccompanyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReadChatActivity extends ActivityGroup{

	/**
	 * Decor views of the started child activities, in tab order; the same list backs the pager
	 * adapter, so page i is tab i.
	 */
	List<View> pageViews;
	Context context = null;
	LocalActivityManager localActivityManager = null;
	TabHost tabHost = null;
	private ViewPager viewPager = null;
	private List<View> indicatorMarks = new ArrayList<>();
	private List<TextView> tabTitles = new ArrayList<>();
	private List<RelativeLayout> tabLayouts = new ArrayList<>();
	/**
	 * tabTitleResIds, tabActivities and tabIds are parallel arrays indexed by tab position; only
	 * the first tabCount (4) entries of each are read.
	 */
	private int[] tabTitleResIds = new int[]{R.string.communication,R.string.doubt_library,R.string.task,R.string.summary};
	private Class[] tabActivities = new Class[]{ChatActivity.class, QuestionActivity.class, TaskAccompanyActivity.class, SummaryActivity.class};
	private String[] tabIds = new String[]{"","","","","",""};
	private RelativeLayout topBar;
	private Button backButton,newBackButton;
	private TextView titleView;
	private String teacherName;
	private String orderId;
	private String teacherId;
	private String coursesId;
	private RelativeLayout accompanyBg;
	private ImageView hideButton;
	/**
	 * Set by both the page listener and the tab listener to the selected index.
	 */
	private int currentTab = 0;
	private int tabCount = 4;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * LocalActivityManager.startActivity launches the child under the given id and returns its
	 * Window; that window's decor view becomes the page shown in the pager.
	 */
	private View startTabActivity(String idString, Intent intent) {
		Window window = localActivityManager.startActivity(idString, intent);
		return window.getDecorView();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set before any child is started below, so the children are created with the chat type
		// already at 1.
		GlobalApplication.getInstance().setCHATTYPE(1);
		setContentView(R.layout.viewpager);
		topBar = (RelativeLayout)findViewById(R.id.topbar);
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setBackgroundResource(R.drawable.btn_new_back_normal);
		backButton.setVisibility(View.GONE);
		newBackButton = (Button)findViewById(R.id.btn_new_back);
		newBackButton.setVisibility(View.VISIBLE);
		newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
		newBackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		teacherName = getIntent().getStringExtra("teachername");
		orderId = getIntent().getStringExtra("orderID");
		teacherId = getIntent().getStringExtra("teacherId");
		coursesId = getIntent().getStringExtra("coursesId");
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText(teacherName);
		accompanyBg = (RelativeLayout)findViewById(R.id.accompany_chat_bg);
		// A stored "1" means the overlay was dismissed earlier. The default "0" keeps the overlay
		// and wires the hide button, which stores "1" so the overlay stays hidden on later visits.
		if("1".equals(PrefsHelper.getString(this, "isShowAccompany", "0"))){
			accompanyBg.setVisibility(View.GONE);
		}else{
			hideButton = (ImageView)findViewById(R.id.iv_hide);
			hideButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PrefsHelper.putString(ReadChatActivity.this, "isShowAccompany", "1");
					accompanyBg.setVisibility(View.GONE);
				}
			});
		}
		context = this;
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		pageViews = new ArrayList<View>();
		// The second argument puts the manager in single-activity mode; dispatchCreate passes the
		// saved state to it and has to happen before any child is started.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
		tabHost = (TabHost)findViewById(R.id.tabhost);
		// The plain setup() prepares the tab widget, and the overload with the manager is what
		// lets tabs take an Intent as content.
		tabHost.setup();
		tabHost.setup(localActivityManager);
		// For each tab, this starts its child with the same four extras from this activity's
		// intent, keeps the child's view as a page, and builds a custom indicator whose click
		// moves the pager.
		for (int i = 0; i < tabCount; i++) {
			Intent intent = new Intent(context, tabActivities[i]);
			intent.putExtra("orderID", orderId);
			intent.putExtra("teacherId", teacherId);
			intent.putExtra("coursesId", coursesId);
			intent.putExtra("teachername", teacherName);
			View view = startTabActivity(tabIds[i], intent);
			pageViews.add(view);
			RelativeLayout countRelativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
			TextView titleText = (TextView) countRelativeLayout.findViewById(R.id.tv_title);
			View indicatorMark = countRelativeLayout.findViewById(R.id.iv_mark);
			// Only the first tab starts selected, so only its indicator mark is visible.
			if(i == 0){
				titleText.setTextColor(Color.parseColor(""));
				indicatorMark.setVisibility(View.VISIBLE);
			}else{
				titleText.setTextColor(Color.parseColor(""));
				indicatorMark.setVisibility(View.GONE);
			}
			countRelativeLayout.setBackgroundColor(0xffffffff);
			titleText.setText(getResources().getString(tabTitleResIds[i]));
			countRelativeLayout.setOnClickListener(new TabClickListener(i));
			// The TabHost also gets the intent as content. The indicator lists are filled in tab
			// order, so index i in each list refers to tab i.
			tabHost.addTab(tabHost.newTabSpec(tabIds[i]).setIndicator(countRelativeLayout).setContent(intent));
			tabLayouts.add(countRelativeLayout);
			tabTitles.add(titleText);
			indicatorMarks.add(indicatorMark);
		}
		// A limit equal to the page count keeps all four child views attached, so switching pages
		// does not detach them.
		viewPager.setOffscreenPageLimit(tabCount);
		viewPager.setAdapter(new TabPagerAdapter(pageViews));
		// Page to tab: a swipe selects the same index in the TabHost, which fires the tab listener
		// below, and reports the tab to statistics.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				tabHost.setCurrentTab(arg0);
				currentTab = arg0;
				reportTabStatistics(arg0);
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
		});
		// Tab to page: this finds the tab whose id equals the changed id, moves the pager there,
		// shows its mark and title colour, and resets the others.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String arg0) {
				for(int i = 0; i < tabCount; i++){
					if(tabIds[i].equals(arg0)){
						viewPager.setCurrentItem(i);
						tabTitles.get(i).setTextColor(Color.parseColor(""));
						indicatorMarks.get(i).setVisibility(View.VISIBLE);
						currentTab = i;
					}else{
						tabTitles.get(i).setTextColor(Color.parseColor(""));
						indicatorMarks.get(i).setVisibility(View.GONE);
					}
				}
			}
		});
		// Re-checks the same preference after setup and shows the overlay when it was never
		// dismissed.
		if("0".equals(PrefsHelper.getString(this, "isShowAccompany", "0"))){
			accompanyBg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the overlay is visible, the back key returns false without reaching
		// super.onKeyDown. The default back handling there therefore does not run, and the screen
		// stays open until the overlay is hidden.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(accompanyBg.getVisibility() == View.VISIBLE){
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Click handler for one indicator; it only moves the pager, and the pager listener then
	 * selects the tab. Its constructor also reports its index to statistics, which happens once
	 * per tab while onCreate builds the indicators.
	 */
	public class TabClickListener implements OnClickListener{

		private int index = 0;
		public TabClickListener(int i){
			index = i;
			reportTabStatistics(i);
		}
		@Override
		public void onClick(View arg0) {
			viewPager.setCurrentItem(index);
		}
		
	}
	
	/**
	 * Serves the prebuilt child views. instantiateItem adds the view for a position and returns
	 * that same view as its key, so isViewFromObject can compare by identity and destroyItem
	 * removes the view again.
	 */
	private class TabPagerAdapter extends PagerAdapter {

		private List<View> pages;
		
		private TabPagerAdapter(List<View> pages) {
			this.pages = pages;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(pages.get(position));
		}

		@Override
		public void finishUpdate(View container) {}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}

		/**
		 * Returns null, so the pager keeps no adapter state across recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {}
		
	}
	
	/**
	 * Maps tab index 0 to 3 to its statistics event; any other index reports nothing.
	 */
	private void reportTabStatistics(int index){
		if(index == 0){
			EduApplication.setFunctionStatistics("442002:点击陪读下的交流", this);
		}else if(index == 1){
			EduApplication.setFunctionStatistics("442003:点击陪读下的疑问库", this);
		}else if(index == 2){
			EduApplication.setFunctionStatistics("442004:点击陪读下的任务", this);
		}else if(index == 3){
			EduApplication.setFunctionStatistics("442005:点击陪读下的总结", this);
		}
	}

	/**
	 * Compresses the file at the capture path in place with the size and quality values shown,
	 * whatever uri is passed. It then asks the system crop screen to read the uri and write a JPEG
	 * back to the capture path, and the result comes back as request 1004.
	 */
	private void cropPicture(Uri uri){
		BitmapHelper.compressAndSave(new File(GlobalApplication.getInstance().getCapturePath()), GlobalApplication.getInstance().getCapturePath(), 712.0F, 960.0F, 85);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("output", Uri.fromFile(new File(GlobalApplication.getInstance().getCapturePath())));
		intent.putExtra("scale", true);
		startActivityForResult(intent, 1004);
	}

	/**
	 * Request 1001 (camera OK) crops the capture file, and 1002 (album OK with data) crops the
	 * picked image. Request 1004 (crop with data) broadcasts action getxmpppush with Tag "0" and
	 * the capture path; super runs after every branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1001 && resultCode == RESULT_OK) { // 表示调用相机拍照成功 
			File file = new File(GlobalApplication.getInstance().getCapturePath());
			Uri uri = Uri.fromFile(file);
			cropPicture(uri);
		}else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) { // 表示成功取得本地图片
			Uri selectedImage = data.getData();
			cropPicture(selectedImage);
		}else if(requestCode == 1004 && data != null){ // 剪切完毕（保存路径在（GlobalApplication.getInstance().getCapturePath()）），发送广播
			Intent sendmessageintent = new Intent();
			sendmessageintent.setAction("getxmpppush");
			sendmessageintent.putExtra("Tag", "0");
			sendmessageintent.putExtra("capturePath", GlobalApplication.getInstance().getCapturePath());
			sendBroadcast(sendmessageintent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
