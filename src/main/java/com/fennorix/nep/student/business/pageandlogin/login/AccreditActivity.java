/*
 * Handles a ticket request for a service in another app and returns the outcome over binder IPC.
 * initListener binds to that service by explicit component name, and the connection callback keeps
 * its TicketService proxy in ticketService until it disconnects. The enter button forwards to
 * AccreditPresenter. onTicketLoaded sends result 1 with the ticket or 0 with a message and closes
 * the page, and the back button sends 0 before leaving. onDestroy unbinds.
 */
package com.fennorix.nep.student.business.pageandlogin.login;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.TicketService;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.bean.AccreditBean;

/**
 * 授权页面，将票据结果返回给授权服务
 */
public class AccreditActivity extends MVPNewBaseActivity implements AccreditView {

    private Button enterButton;
    public static final String TAG = AccreditActivity.class.getSimpleName();
    private TicketService ticketService;

    /**
     * 初始化头部
     */
    private void initTitleBar() {
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.accreditActivity));
        TopBarHelper.bind(this).setTitleColor(getResources().getColor(R.color.white));
        TopBarHelper.bind(this).setTopBarColor(Color.parseColor("#fcb314"));
        TopBarHelper.bind(this).setBackButtonVisibility(View.VISIBLE);
        TopBarHelper.bind(this).setBackButtonBackground(R.drawable.btn_new_back_normal);
    }

    /**
     * 连接授权服务
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // asInterface wraps the raw binder in a TicketService proxy; until this callback runs,
            // ticketService is null and no result is sent.
            ticketService = TicketService.TicketServiceStub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (ticketService != null) ticketService = null;
        }
    };

    /**
     * 绑定授权服务
     */
    private void bindTicketService() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.fennorix.psdapp", "com.fennorix.psdapp.common.service.AccreditService"));
        // BIND_AUTO_CREATE starts the remote service if it is not running; the binding is released
        // in onDestroy.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accredit;
    }

    /**
     * 通过IPC将票据结果发送给授权服务，然后关闭页面
     */
    @Override
    public void onTicketLoaded(AccreditBean data) {
        try {
            // Three outcomes: no connection yet only logs, a non-null bean sends code 1 with its
            // ticket, and a null bean sends code 0 with an error text.
            if (ticketService == null) {
                Logger.logError("发送票据失败");
            } else if (data != null) {
                String token = data.getData().getTicket();
                ticketService.sendResult(1, token);
            } else {
                ticketService.sendResult(0, "数据异常");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Logger.logError("发送票据失败");
        } finally {
            // finish sits in finally, so the page closes on every path, including a
            // RemoteException from sendResult.
            finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return handleIntent();
    }

    @Override
    public void back(View v) {
        try {
            // Tells the remote side the user backed out (code 0) before the normal back handling;
            // a RemoteException is logged and back still proceeds.
            if (ticketService != null) {
                ticketService.sendResult(0, "用户返回了");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "requestTicketSuccess: ");
        }
        super.back(v);
    }

    @Override
    protected void initView() {
        initTitleBar();
        enterButton = (Button) findViewById(R.id.btn_enter);
    }

    @Override
    public void initListener() {
        super.initListener();
        bindTicketService();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        enterButton.setOnClickListener(this);
    }

    protected AccreditPresenter handleIntent() {
        return new AccreditPresenter(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter:
                ((AccreditPresenter) presenter).onEnterClick();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }
}
