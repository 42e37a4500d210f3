/*
 * Collects a student's location, grade, score level and nickname, then submits them and activates
 * the card whose number came in the intent. initListener creates the presenter and requests the
 * current profile, and showUserInfo fills the form and builds both grid adapters. The location is
 * picked in SearchHomeTownActivity and comes back through the "getbean" broadcast receiver.
 * Confirming runs validateForm and then submitListenCardInfo; showSubmitResult stores the values
 * in UserSession and fetches the card, and a success leads through fetchWeekPass to showWeekPass,
 * where fromType decides the next screen. Back presses open a confirm dialog instead of leaving.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseTypeBean;
import com.fennorix.nep.student.bean.MyBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.business.mine.searchHomeTownFunction.SearchHomeTownActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.NoScrollGridView;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 随听卡完善信息
 */

public class CompleteInfoActivity extends BaseActivity implements WeekPassView {


    private EditText nickNameEdit;

    //设置所在地
    private LocalBroadcastManager broadcastManager;
    private TextView locationText;
    /**
     * Holds the chosen area code and name. It is filled from the loaded profile and from the
     * broadcast receiver, passed to SearchHomeTownActivity, and read on submit.
     */
    private MyBean userBean = new MyBean();
    private NoScrollGridView majorGrid; // 年级
    private NoScrollGridView levelGrid; //成绩水平
    private CourseTypeAdapter gradeAdapter;
    private CourseTypeAdapter levelAdapter;
    private List<CourseTypeBean> gradeList;
    private List<CourseTypeBean> levelList;
    /**
     * initLevelList turns these names into ids "1" to "4", in this order.
     */
    private String[] levelNames = new String[]{"较差学生", "初等学生", "中等学生", "优秀学生"};
    private String codeNumber;
    /**
     * selectedGrade and selectedLevel are set by validateForm from the grid adapters and are saved
     * into UserSession later by showSubmitResult.
     */
    private String selectedGrade;
    private String selectedLevel;
    /**
     * Value of the "key" extra, or -1 when it is absent. 1 and 4 lead to a week pass home and 2
     * leads to the main screen; the value also picks the back dialog.
     */
    private int fromType;

    private WeekPassPresenter presenter;
    private ContentDialog dialog;


    /**
     * 初始化课程类型数据
     */
    private void initLevelList() {
        // Built with every entry unselected. showUserInfo iterates this list to mark the entry
        // whose id equals the profile's studentRank, so the list must exist by then.
        levelList = new ArrayList<>();
        for (int i = 0; i < levelNames.length; i++) {
            CourseTypeBean temp = new CourseTypeBean();
            temp.setIstrue(false);
            temp.setId((i + 1) + "");
            temp.setName(levelNames[i]);
            levelList.add(temp);
        }
    }

    /**
     * 验证表单
     */
    private boolean validateForm() {
        // Returns true when the form is incomplete, after a toast for the first missing field, and
        // false when everything is filled. Callers submit only on false. The checks run in this
        // order: location text, area code, grade, level, nickname.
        boolean validFlag = true;
        //验证个人信息
        TextView text = locationText;
        if (TextUtils.isEmpty(text.getText())) {
            showToastMessage("请填写所在地");
            return validFlag;
        }
        if (TextUtils.isEmpty(userBean.getAreaCode())) {
            showToastMessage("请填写所在地");
            return validFlag;
        }
        // Side effect: stores the grid selections into selectedGrade and selectedLevel for the
        // submit call and showSubmitResult. The adapters stay null until showUserInfo runs, in
        // which case the grade is reported as missing.
        selectedGrade = gradeAdapter == null ? null : gradeAdapter.getSelectedCourseId();  //选择的年级
        if (TextUtils.isEmpty(selectedGrade)) {
            showToastMessage("请填写年级");
            return validFlag;
        }

        selectedLevel = levelAdapter == null ? null : levelAdapter.getSelectedCourseId();   //选择的成绩水平
        if (TextUtils.isEmpty(selectedLevel)) {
            showToastMessage("请填写成绩水平");
            return validFlag;
        }

        if (TextUtils.isEmpty(nickNameEdit.getText())) {
            showToastMessage("请填写昵称");
            return validFlag;
        }
        validFlag = false;
        return validFlag;
    }


    @Override
    public void initView() {
        setContentView(R.layout.active_perfect_information);
    }

    @Override
    public void showWeekPass(WeekPassPrivilegeBean weekPassPrivilegeBean) {
        // Only fromType 1, 4 and 2 act; any other value leaves the user on this page.
        switch (fromType) {
            case 1:
            case 4:
                // For 1 and 4 without the basic privilege, nothing happens and the page stays open
                // without a message.
                if (CommonUtils.hasBasicPrivilege()) {
                    String accountType = UserSession.getAccountType();
                    Intent intent;
                    // Account type "2" goes to the Bh week pass home; an empty or any other value
                    // goes to the regular one.
                    if (TextUtils.isEmpty(accountType) || !"2".equals(accountType)) {
                        intent = new Intent(this, WeekPassHomeActivity.class);
                    } else {
                        intent = new Intent(this, BhWeekPassHomeActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }
                break;
            case 2:
                if (CommonUtils.hasExtendedPrivilege()) {
                    // 激活听课卡Activity的finish
                    broadcastManager.sendBroadcast(new Intent("com.fennorix.com.finishActivationCard"));

                    // Opens MainActivity, then broadcasts a tab-select request for page 1 before
                    // closing this page.
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    startActivity(mainIntent);
                    Intent indexIntent = new Intent("android.intent.action_TAB_SELECT");
                    indexIntent.putExtra("page", 1);
                    broadcastManager.sendBroadcast(indexIntent);
                    finish();
                } else {
                    showToastMessage(getResources().getString(R.string.nodangdangpre));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void showListenCard(ListenCardBean listenCardBean) {
        // A null bean gives the failure toast. On success the home screen is told by broadcast to
        // refresh, and the week pass fetch decides where to go next.
        if (listenCardBean != null) {
            showToastMessage(getString(R.string.activation_success));
            Intent intent = new Intent("com.fennorix.nep.student.home.refresh");
            broadcastManager.sendBroadcast(intent);
            presenter.fetchWeekPass();
        } else {
            showToastMessage(getString(R.string.activation_faile));
        }

    }

    @Override
    public void showUserInfo(Object result) {
        if (result != null) {
            // The result is cast without a check, so the presenter must deliver a UserInfoBean
            // here.
            UserInfoBean infoBean = (UserInfoBean) result;

            //昵称的填充
            if (TextUtils.isEmpty(infoBean.getData().getNickName())) {
                nickNameEdit.setText("");
            } else {
                nickNameEdit.setText(infoBean.getData().getNickName() + "");
            }
            //所在地的填充
            if (TextUtils.isEmpty(infoBean.getData().getAreaName())) {
                locationText.setText("");
            } else {
                locationText.setText(infoBean.getData().getAreaName() + "");
            }
            userBean.setAreaCode(infoBean.getData().getAreaCode() + "");
            userBean.setAreaName(infoBean.getData().getAreaName() + "");

            // 年级填充状态
            gradeList = EducationDataUtils.loadGrades(0);
            for (int i = 0; i < gradeList.size(); i++) {
                if (gradeList.get(i).getId().equals(infoBean.getData().getCalss())) {
                    gradeList.get(i).setIstrue(true);
                    selectedGrade = gradeList.get(i).getId();
                } else {
                    gradeList.get(i).setIstrue(false);
                }
            }

            //成绩水平填充状态
            for (int i = 0; i < levelList.size(); i++) {
                if (levelList.get(i).getId().equals(infoBean.getData().getStudentRank() + "")) {
                    levelList.get(i).setIstrue(true);
                } else {
                    levelList.get(i).setIstrue(false);
                }
            }

            // Both adapters are created anew on each call, replacing whatever the grids showed
            // before.
            gradeAdapter = new CourseTypeAdapter(this, gradeList,
                    R.layout.item_create_course);
            majorGrid.setAdapter(gradeAdapter); // 显示所有的年级

            levelAdapter = new CourseTypeAdapter(this, levelList,
                    R.layout.item_create_course);
            levelGrid.setAdapter(levelAdapter); //显示所有的成绩水平
        }
    }

    @Override
    public void initData() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // fromType defaults to -1 when "key" is missing. That value takes no action in
        // showWeekPass and builds no back dialog.
        fromType = getIntent().getIntExtra("key", -1);

        locationText = (TextView) findViewById(R.id.home_location);
        nickNameEdit = (EditText) findViewById(R.id.nickName);

        levelGrid = (NoScrollGridView) findViewById(R.id.gv__level);
        levelGrid.setIsIntercept(false);
        majorGrid = (NoScrollGridView) findViewById(R.id.gv__major);
        majorGrid.setIsIntercept(false);

        TopBarHelper.bind((Activity) this).setTitle("完善资料");
        codeNumber = getIntent().getStringExtra("codenumber"); //随听卡编号
        initLevelList();
    }

    @Override
    public void showSubmitResult(Object result) {
        // On a null result nothing is stored and the card is not fetched.
        if (result != null) {
            showToastMessage("修改成功");
            // The saved values come from validateForm's last run and from userBean, not from the
            // server result.
            UserSession.setGrade(selectedGrade);
            UserSession.setCodeNum(userBean.getAreaCode());
            UserSession.setCodeName(userBean.getAreaName());
            UserSession.setStudyLevel(selectedLevel);
            // Activation starts only after the profile was accepted; its outcome arrives in
            // showListenCard.
            presenter.fetchListenCard(codeNumber);
        }
    }

    @Override
    public void back(View v) {
        showBackDialog();
    }

    @Override
    public void initListener() {
        //初始化数据
        presenter = new WeekPassPresenter(this, this);
        // The profile request needs the presenter created just above; its answer arrives in
        // showUserInfo.
        presenter.completeListenCardInfo();

    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are refused with a toast before any button is handled,
        // the location picker included.
        if (CommonUtils.isFastClick()) {
            showToastMessage(getResources().getString(R.string.click_sllowly));
            return;
        }
        switch (v.getId()) {
            case R.id.layout_home_location:
                //所在地设置
                Intent intent = new Intent(this, SearchHomeTownActivity.class);
                // The current userBean is passed with type 0; the chosen area returns through the
                // "getbean" broadcast handled by receiver.
                intent.putExtra("type", 0);
                intent.putExtra("bean", userBean);
                startActivity(intent);
                break;
            case R.id.btn_activation_sure:
                //点击确定进行激活
                trackFunction("410426:激活-激活随听卡后完善资料确定按钮");
                // validateForm returns false when the form is complete, so submission happens only
                // then.
                if (!validateForm()) {
                    presenter.submitListenCardInfo(
                            nickNameEdit.getText().toString(),
                            selectedGrade,
                            userBean.getAreaCode(),
                            selectedLevel,
                            locationText.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onResume.
        unregisterReceiver(receiver);
    }

    // 监听是否点击了手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed by returning true, so the activity does not close directly;
            // it closes only through the dialog's cancel action.
            case KeyEvent.KEYCODE_BACK:
                showBackDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showBackDialog() {
        switch (fromType) {
            case 1:
            case 4:
                // The dialog text is set through the static ContentDialog.setContent before build,
                // so this call has to come first.
                ContentDialog.setContent(new SpannableStringBuilder(getResources().getString(R.string.if_giveup_active)));
                dialog = new ContentDialog.Builder().build(this, R.layout.zz_back_dialog);
                dialog.setCancelListener(new ContentDialog.ActionListener() {
                    @Override
                    public void onClick() {
                        // The cancel action is the one that abandons the form and closes the
                        // activity.
                        dialog.cancel();
                        CompleteInfoActivity.this.finish();
                    }
                });
                break;
            case 2:
                ContentDialog.setContent(new SpannableStringBuilder(getResources().getString(R.string.if_giveupdd_active)));
                dialog = new ContentDialog.Builder().build(this, R.layout.dd_back_dialog);
                dialog.setCancelListener(new ContentDialog.ActionListener() {
                    @Override
                    public void onClick() {
                        dialog.cancel();
                        CompleteInfoActivity.this.finish();

                    }
                });
                break;
            default:
                break;
        }
        // For any other fromType no dialog is ever built, so dialog stays null and back only sends
        // the tracking event.
        if (dialog != null) {
            dialog.setConfirmListener(new ContentDialog.ActionListener() {
                @Override
                public void onClick() {
                    // Confirm just closes the dialog and keeps the user on the form.
                    dialog.cancel();
                    trackFunction("470439:无账号激活完善信息页-点击继续按钮");
                }
            });
            dialog.setCloseListener(new ContentDialog.ActionListener() {
                @Override
                public void onClick() {
                    dialog.cancel();

                }
            });
            dialog.show();
        }
        // This event is sent on every back press, whether or not a dialog appears.
        trackFunction("470437:无账号激活完善信息页-点击返回按钮");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //接受
        IntentFilter filter = new IntentFilter("getbean");
        // Registered on each resume for the "getbean" action that carries the picked location.
        registerReceiver(receiver, filter);
    }

    // 广播的接收模块
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Expects a MyBean under "bean". Its area name is shown, and both of its area fields
            // replace those in userBean.
            MyBean data = (MyBean) intent.getSerializableExtra("bean");
            String name = data.getAreaName();
            locationText.setText(name);

            userBean.setAreaCode(data.getAreaCode());
            userBean.setAreaName(data.getAreaName());
        }
    };
}
