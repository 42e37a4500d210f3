/*
 * Hosts two child activities inside one screen. A LocalActivityManager starts them, and their
 * decor views become the two pages of a ViewPager. A TabHost with two custom header indicators
 * switches between the same two activities under tags A and B. The pager and the tab host each get
 * a change listener constructed with this activity. The header also carries a back button, a
 * create-course button and a settings button that opens a drop-down menu built on first use.
 * onCreate must set the content view before initTabs and initPopupMenu look up their views.
 */
package com.fennorix.nep.student.business.accompanystu.courseTabFunction;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction.PopupMenuAdapter;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.accompanystu.accompanyallfun.AccompanyAllActivity;
import com.fennorix.nep.student.business.accompanystu.createCourseFunction.CreateCourseActivity;
import com.fennorix.nep.student.business.accompanystu.myAccompanyListFunction.MyAccompanyListActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseTabActivity extends ActivityGroup implements View.OnClickListener{

    /**
     * Decor views of the two child activities in tab order (index 0 is A, index 1 is B); handed to
     * the pager adapter as its pages.
     */
    private List<View> tabViews;
    TabHost tabHost;
    ViewPager pager;
    private TextView allTab;
    private LocalActivityManager activityManager;
    /**
     * Horizontal padding in pixels read from DIMEN_10PX and truncated to int; applied to the
     * facing sides of the two tab labels.
     */
    private int tabPadding;
    private TextView appointTab;
    /**
     * Index selected on the tab host at start-up; 0 selects the A tab.
     */
    int currentTab = 0;
    private Button backButton;
    /**
     * 菜单选择弹出框
     */
    private TextView setButton;
    /**
     * Labels for the settings popup, read through the application instance when this activity
     * object is constructed, so that instance must already exist; their order is the order of the
     * list rows.
     */
    private String[] menuItems = new String[]{GlobalApplication.getInstance().getResources().getString(R.string.model_power), GlobalApplication.getInstance().getResources().getString(R.string.my_state)};
    /**
     * Built on the first settings click and reused for every later click.
     */
    PopupWindow popupWindow = null;
    private View popupView;
    private ListView popupList;
    private PopupMenuAdapter popupAdapter;

    private TextView createCourseTab;

    LocalBroadcastManager broadcastManager;


    //创建tab的视图
    private View createTabView(String id, Intent intent) {
        // Starting under an id registers the child with the manager; the returned window's decor
        // view is the whole child screen, which the pager then shows as a page.
        Window w = activityManager.startActivity(id, intent);
        return w.getDecorView();//转成View对象返回
    }

    /**
     * 初始化菜单
     */
    private void initPopupMenu() {
        // Looked up in the activity's own layout, so this must run after setContentView.
        setButton = (TextView) findViewById(R.id.tv_set);
        setButton.setOnClickListener(this);
        setButton.setVisibility(View.VISIBLE);
        // Inflated without a parent; it becomes the PopupWindow content on the first settings
        // click, so it has to exist before that click.
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_view, null);
        popupList = (ListView) popupView.findViewById(R.id.lsv_content);
        popupAdapter = new PopupMenuAdapter(this);
        popupAdapter.setItems(menuItems);
        popupList.setAdapter(popupAdapter);
        popupList.setOnItemClickListener(new PopupItemClickListener(this));
    }

    /**
     * Index 0 marks A pressed and hides the create-course button; index 1 marks B pressed and
     * shows it; any other index changes nothing. Both branches set the same padding, and the
     * selected label turns green (#8fd16a) while the other turns white.
     */
    private void updateTabStyle(int tabIndex) {
        if (tabIndex == 0)
        {
            appointTab.setBackgroundResource(R.drawable.course_tab_appoint_pressed);
            allTab.setBackgroundResource(R.drawable.course_tab_all_normal);
            appointTab.setPadding(0, 0, tabPadding, 0);
            allTab.setPadding(tabPadding, 0, 0, 0);
            allTab.setTextColor(Color.WHITE);
            appointTab.setTextColor(Color.parseColor("#8fd16a"));
            createCourseTab.setVisibility(View.GONE);
        } else if (tabIndex == 1) {
            appointTab.setBackgroundResource(R.drawable.course_tab_appoint_normal);
            allTab.setBackgroundResource(R.drawable.course_tab_all_pressed);
            appointTab.setPadding(0, 0, tabPadding, 0);
            allTab.setPadding(tabPadding, 0, 0, 0);
            allTab.setTextColor(Color.parseColor("#8fd16a"));
            appointTab.setTextColor(Color.WHITE);
            createCourseTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化tab
     */
    private void initTabs(Bundle savedInstanceState) {
        tabHost = (TabHost) findViewById(R.id.tabhost_course);
        pager = (ViewPager) findViewById(R.id.viewpager);
        tabViews = new ArrayList<View>();
        // The second argument is single mode, in which the manager keeps only one child resumed at
        // a time; dispatchCreate passes the saved state on so children can restore it.
        activityManager = new LocalActivityManager(this, true);
        activityManager.dispatchCreate(savedInstanceState);

        //创建2个需要在tab中显示视图
        Intent appointIntent = new Intent(this, MyAccompanyListActivity.class);
        // The ids A and B given here are the same strings used as tab tags below.
        tabViews.add(createTabView("A", appointIntent));

        Intent allIntent = new Intent(this, AccompanyAllActivity.class);
        tabViews.add(createTabView("B", allIntent));

        tabHost = (TabHost) findViewById(R.id.tabhost_course);
        tabHost.setup();
        // The form of setup that takes the activity manager is required for tabs whose content is
        // an Intent, as both tabs here are.
        tabHost.setup(activityManager);
        tabPadding = (int) getResources().getDimension(R.dimen.DIMEN_10PX);
        //顶部加载自定义
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget_appoint, null);
        relativeLayout.setBackgroundColor(Color.parseColor("#8fd16a"));
        appointTab = (TextView) relativeLayout.findViewById(R.id.tv_appoint);
        backButton = (Button) relativeLayout.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        RelativeLayout allRelative = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget_all, null);
        allRelative.setBackgroundColor(Color.parseColor("#8fd16a"));
        allTab = (TextView) allRelative.findViewById(R.id.tv_all_accompany);
        createCourseTab = (TextView) allRelative.findViewById(R.id.tv_create_course);
        createCourseTab.setOnClickListener(this);

        /**初始化Tabhost
         * 设置tabhost的名字，id
         *
         * 初始化显示设置的视图（xml 或者布局文件）
         * 显示要显示的视图（可以是xml 或者布局文件）
         * */
        tabHost.addTab(tabHost.newTabSpec("A").setIndicator(relativeLayout).setContent(appointIntent));
        tabHost.addTab(tabHost.newTabSpec("B").setIndicator(allRelative).setContent(allIntent));
        tabHost.setCurrentTab(currentTab);

        //初始化pager
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, tabViews);
        pager.setAdapter(tabPagerAdapter);
        // A limit of 2 is at least the page count minus one, so neither child view is destroyed
        // while off screen.
        pager.setOffscreenPageLimit(2);
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.tv_set:
                if (popupWindow == null) {
                    // Focusable and sized to its content; the transparent background (colour 0) is
                    // what lets a touch outside the popup close it.
                    popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                }
                // Anchored directly below the B tab label.
                popupWindow.showAsDropDown(allTab, 0, 0);
                break;
            case R.id.tv_create_course:
                // Opens the creation screen as an ordinary activity, outside the local activity
                // manager.
                Intent intent = new Intent(CourseTabActivity.this,CreateCourseActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature requested after the content is
        // set throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_course_tab);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        // initTabs creates the child activities and the header views; the popup setup after it
        // only needs the content view.
        initTabs(savedInstanceState);
        initPopupMenu();
    }
}
