/*
 * Shows the logged-in student's reading list in a refreshable list, with a title-bar menu button
 * that opens a one-item dropdown. The base activity's lifecycle hooks drive setup: initData builds
 * the presenter, initView sets the layout, and initListener wires the title bar, the popup and
 * then loadData. The presenter reports back through onDataLoaded, which replaces the rows,
 * addData, which appends rows, and stopRefresh. While the activity lives, a registered receiver
 * turns each "changetrue" broadcast that carries a chat message into a jump to the reading chat
 * screen.
 */
package com.fennorix.nep.student.business.collegestudent.myReadFunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction.PopupMenuAdapter;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.MyReadBean;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.readChat.ReadChatActivity;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.List;

/**
 * 我的阅读
 */
public class MyReadActivity extends BaseActivity implements MyReadView<MyReadBean> {

    /** 列表 */
    RefreshListView refreshListView;
    /**
     * Created only in loadData's logged-in branch, so onDataLoaded and addData rely on that branch
     * having run.
     */
    private CommonAdapter adapter = null;
    /** 上下文 */
    private Context context = this;
    /** 页面控制器 */
    MyReadPresenter presenter = null;
    /** 导入图片加载类 */
    ImageService imageLoader = null;
    /** 我的阅读课信息 */
    private List<MyReadBean> myReads;
    /** 页码 */
    int pageIndex;
    /** 左侧返回按钮 */
    private Button backButton;

    /** 弹框 */
    private TextView setButton;
    private View popupView;
    private ListView popupListView;
    private PopupMenuAdapter popupAdapter;
    private String menuItems[];

    /** 标题文字视图 、标题栏右侧按钮图标视图*/
    private TextView btnAvatarTitle;
    private TextView avatarTitle;
    /**
     * Registered in loadData at most once, guarded by receiverRegistered, and unregistered in
     * onDestroy.
     */
    private MyBroadcastReciver receiver;
    private IntentFilter filter;

    /**
     * 初始化标题栏中的按钮控件
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        btnAvatarTitle = (TextView) findViewById(R.id.btn_avatar_title);
        // The avatar button is hidden; the visible menu trigger is tv_set, which initPopup shows.
        btnAvatarTitle.setVisibility(View.GONE);
        btnAvatarTitle.setOnClickListener(this);
        avatarTitle = (TextView) findViewById(R.id.tv_avatar_title);
        avatarTitle.setText(getResources().getString(R.string.main_student_myread));
    }

    /**
     * 弹出小菜单
     */
    PopupWindow popupWindow = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set:
                // The window is built on the first tap and reused afterwards, so popupView must
                // already be inflated by initPopup.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    // A transparent background drawable is set so the focusable window can be
                    // dismissed by touching outside it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                }
                popupWindow.showAsDropDown(avatarTitle, 0, 0);
                break;
        }
    }

    /**
     * 初始化弹出菜单的弹框
     */
    private void initPopup() {
        setButton = (TextView) findViewById(R.id.tv_set);
        setButton.setOnClickListener(this);
        setButton.setVisibility(View.VISIBLE);

        popupView = LayoutInflater.from(this).inflate(R.layout.popup_view, null);
        popupListView = (ListView) popupView.findViewById(R.id.lsv_content);
        popupAdapter = new PopupMenuAdapter(this);
        // The menu holds a single entry, so the list's item positions are only ever 0.
        menuItems = new String[]{
                getResources().getString(R.string.main_stydent_findread)
        };
        popupAdapter.setItems(menuItems);
        popupListView.setAdapter(popupAdapter);
        popupListView.setOnItemClickListener(new PopupItemClickListener(this));
    }



    @Override
    public void initData() {
        // loadData calls presenter, so this must have run before initListener reaches loadData.
        presenter = new MyReadPresenter(this, this);
    }

    @Override
    public void initView() {
        // The findViewById calls made from initListener depend on this layout already being set.
        setContentView(R.layout.activity_student_myread);
    }

    @Override
    public void initListener() {
        initViews();
        initPopup();
        loadData();

    }

    @Override
    public void stopRefresh() {
        refreshListView.finishRefresh();
    }

    /** 消息接收广播是否已注册 */
    private boolean receiverRegistered = false;
	private boolean isPending = false;

    /***
     * 未登录时跳转登录页，否则初始化列表并加载第一页数据
     */
    private void loadData() {
        // A user id of "-1" takes the not-logged-in branch: a toast is shown, LoginActivity is
        // started with isintent=true, and no list, receiver or request is set up.
        if ("-1".equals(UserSession.getUserId())) {
            Toast.makeText(this,getResources().getString(R.string.no_sign_in),Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this,LoginActivity.class);
            intent.putExtra("isintent", true);
            startActivity(intent);
        }else {
            // This keeps a second loadData call from registering another receiver for the same
            // action.
            if (!receiverRegistered) {
                filter = new IntentFilter();
                filter.addAction("changetrue");
                receiver = new MyBroadcastReciver(this);
                // From API 33, the overload with a flag is used, and RECEIVER_NOT_EXPORTED keeps
                // broadcasts from other apps out.
                if (Build.VERSION.SDK_INT >= 33) {
                    registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(receiver, filter);
                }
                receiverRegistered = true;
            }
            refreshListView = (RefreshListView) findViewById(R.id.lv_forum);
            adapter = new MyReadAdapter(this);
            refreshListView.setAdapter(adapter);
            refreshListView.setEnabledModes(true, true);
            refreshListView.setEmptyView(findViewById(R.id.rl_empty_msg));
            refreshListView.setOnRefreshListener(new ReadRefreshListener(this));
            /*获取可以在Acitivity中使用的View对象*/
            View view = View.inflate(this, R.layout.common_empty_msg, null);
            /*把这个View对象添加到Acitivity中显示*/
            addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // This replaces the rl_empty_msg empty view set above, so the inflated
            // common_empty_msg overlay is the one shown when the adapter is empty.
            refreshListView.setEmptyView(view);
            imageLoader = ImageManager.getInstance();

		// Each load restarts at page 1. The token, the page index and 100 go to the presenter.
		pageIndex = 1;
            presenter.loadMyReads(UserSession.getToken(), pageIndex, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // If loadData never registered a receiver, this call can throw. The exception is
            // printed and swallowed so destruction still completes.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 展示我的阅读数据
     *
     * @param data
     */
    @Override
    public void onDataLoaded(List<MyReadBean> data) {
        // The old rows are cleared before the new list is set, so a refresh replaces rather than
        // appends.
        adapter.clear();
        myReads = data;
        adapter.setData(myReads);
    }

    @Override
    public void addData(List<MyReadBean> data) {
        // Rows are appended to what the adapter already holds, and the list is then told to
        // redraw.
        adapter.addData(data);
        adapter.notifyDataSetChanged();
    }
    /**
     * It keeps an explicit reference to the activity so it can start the chat screen from that
     * activity's context.
     */
    class MyBroadcastReciver extends BroadcastReceiver {
        final MyReadActivity activity;
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "changetrue" matters, and a broadcast without a "message" extra is ignored.
            // Otherwise, the message's receiver name, receiver id and order id, plus the coursesId
            // extra, are copied into extras for ReadChatActivity.
            if (intent.getAction().equals("changetrue")) {
                ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("message");
                if (chatMessage == null) {
                    return;
                }
                String coursesId = intent.getStringExtra("coursesId");
                Intent intent1 = new Intent(activity, ReadChatActivity.class);
                intent1.putExtra("teachername", chatMessage.getReceivedUserName());
                intent1.putExtra("teacherId", chatMessage.getReceivedUserID());
                intent1.putExtra("orderID", chatMessage.getOrderID());
                intent1.putExtra("coursesId", coursesId);
                activity.startActivity(intent1);
            }
        }
        MyBroadcastReciver(MyReadActivity activity) {
            super();
            this.activity = activity;
        }
    }


}
