/*
 * Message screen with two tab pages, system messages and contacts, held in a non-swipeable
 * CscrolViewPager. The action-bar radio group is the only way to switch pages, so onCheckedChanged
 * maps each radio button to a page index. initFragments hands both fragments this activity's
 * collections by reference, so the pages share them. initView must run before initData, because
 * initData finds views in the layout that initView sets.
 */
package com.fennorix.nep.student.business.homepage.information;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MessageBean;
import com.fennorix.nep.student.utils.StatusBarHelper2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity implements OnCheckedChangeListener {

    private RadioGroup radioGroup; //Tab标签Group

    private CscrolViewPager viewPager;

    private MessageViewpagerAdapter pagerAdapter;
    /**
     * Order matters: index 0 is the system message page and index 1 is the contacts page, matching
     * the indexes in onCheckedChanged.
     */
    private List<Fragment> fragments  = new ArrayList<Fragment>();
    private List<Map<String, Object>> systemMessages = new ArrayList<Map<String,Object>>();
    private SparseArray<List<MessageBean>> contactGroups = new SparseArray<List<MessageBean>>();
    private  View includeView;

    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar(){
        TopBarHelper.bind((Activity) this).setViewVisibility(R.id.btn_right,View.GONE);
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.mess));
    }

    /**
     *初始化View
     */
    @Override
    public void initView() {
        // Must come before setContentView, since Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_systemmessageandcontact);
        includeView = findViewById(R.id.incloud);
        // The translucent status bar is applied only on API 19 and later, with includeView passed
        // to the helper.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarHelper2.setTranslucentStatusBar(MessageActivity.this, includeView);
        }
        initActionBar();
    }

    /**
     *初始化Data
     */
    @Override
    public void initData() {
        radioGroup = (RadioGroup) findViewById(R.id.actionbar_coursor_title_rg);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager = (CscrolViewPager) findViewById(R.id.viewPager);
        initFragments();
        initData3();
    }

    private void initData3() {

     }

    /**
     *初始化Fragment
     */
    private void initFragments(){
        fragments.add(new SystemMessageFragment(systemMessages));
        fragments.add(new ContactFragment(contactGroups));
       
        pagerAdapter = new MessageViewpagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of one keeps both fragments alive whichever page is shown.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     *初始化Listener
     */
    @Override
    public void initListener() {
    }

    /**
     * 设置当前页
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.actionbar_coursor_list: 
                // Passing false switches pages without the slide animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.actionbar_coursor_sailed: 
                viewPager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }
}
