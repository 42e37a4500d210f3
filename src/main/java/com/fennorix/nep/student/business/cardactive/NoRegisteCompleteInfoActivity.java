/*
 * Collects a nickname, location, grade and score level from a newly registered user, saves them,
 * and then activates a card and moves on to a home screen. initListener creates the presenter and
 * asks it for existing user info, and onInfoSaved prefills the form and builds both grid adapters
 * from the returned data. The activation button checks the form with validateInput and passes the
 * values to saveUserInfo. After that, onCardInfoResult copies the values into UserSession and
 * requests the listen card for codeNumber, onListenCardLoaded requests week-pass data, and
 * onWeekPassLoaded picks the next screen by entryType. A broadcast receiver registered in onResume
 * updates the chosen area while the screen is alive.
 */
package com.fennorix.nep.student.business.cardactive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseTypeBean;
import com.fennorix.nep.student.bean.MyBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.directseed.DirectSeedingActivity;
import com.fennorix.nep.student.business.mine.listenCardFunction.CourseTypeAdapter;
import com.fennorix.nep.student.business.mine.listenCardFunction.ListenCardBean;
import com.fennorix.nep.student.business.mine.listenCardFunction.UserInfoBean;
import com.fennorix.nep.student.business.mine.searchHomeTownFunction.SearchHomeTownActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.NoScrollGridView;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.List;

public class NoRegisteCompleteInfoActivity extends BaseActivity implements CardActiveView {
    private TextView locationView;
    private EditText nickNameInput;
    private NoScrollGridView levelGrid;
    private NoScrollGridView majorGrid;
    private CourseTypeAdapter levelAdapter;
    private CourseTypeAdapter majorAdapter;
    private List<CourseTypeBean> levelList;
    private List<CourseTypeBean> majorList;
    private CardActiveBasePresenter presenter;
    private ContentDialog confirmDialog;
    /**
     * Card number from the "codenumber" extra; it is sent to loadListenCard only after the profile
     * has been saved.
     */
    private String codeNumber;
    /**
     * Labels for the four score levels. initLevelList gives them ids "1" to "4" in this order, and
     * onInfoSaved matches those ids against the saved student rank.
     */
    private String[] levelNames = {"较差学生", "初等学生", "中等学生", "优秀学生"};
    /**
     * Set by validateInput, or by onInfoSaved when a grade matches, and read by onCardInfoResult,
     * so it holds the grade that was submitted.
     */
    private String gradeId;
    private String scoreLevelId;
    /**
     * Created at declaration and never replaced, so the receiver and onInfoSaved only fill in its
     * code and name; it is also passed as the "bean" extra to the hometown search.
     */
    private MyBean areaBean = new MyBean();
    /**
     * Read from the "key" extra, or -1 when absent. Values 1 and 4 lead to the week-pass flow and
     * 2 to the extended-privilege flow.
     */
    private int entryType;

    /**
     * Handles "getbean" broadcasts that carry a MyBean under "bean". It shows the area name and
     * copies the code and name into areaBean, whose code validateInput requires.
     */
    private BroadcastReceiver areaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyBean mBean = (MyBean) intent.getSerializableExtra("bean");
            String areaName = mBean.getAreaName();
            locationView.setText(areaName);
            areaBean.setAreaCode(mBean.getAreaCode());
            areaBean.setAreaName(mBean.getAreaName());
        }
    };

    /**
     * Builds the level items unselected. i + 1 + "" adds before concatenating, so index 0 gets id
     * "1" and index 3 gets id "4".
     */
    private void initLevelList() {
        levelList = new ArrayList<>();
        for (int i = 0; i < levelNames.length; i++) {
            CourseTypeBean courseTypeBean = new CourseTypeBean();
            courseTypeBean.setIstrue(false);
            courseTypeBean.setId(i + 1 + "");
            courseTypeBean.setName(levelNames[i]);
            levelList.add(courseTypeBean);
        }
    }

    /**
     * Returns true when something is missing, after a toast for the first missing field in the
     * order nickname, location text, area code, grade, level. It returns false only when all are
     * present, and the click handler saves only on false; on success gradeId and scoreLevelId hold
     * the ids selected in the two grids.
     */
    private boolean validateInput() {
        boolean mb = true;
        if (TextUtils.isEmpty(nickNameInput.getText())) {
            showToastMessage("请填写昵称");
        } else if (TextUtils.isEmpty(locationView.getText())) {
            showToastMessage("请填写所在地");
        } else if (TextUtils.isEmpty(areaBean.getAreaCode())) {
            showToastMessage("请填写所在地");
        } else {
            // majorAdapter stays null until onInfoSaved builds it, so before then the grade counts
            // as not chosen. levelAdapter is built in the same place, so it is already set
            // whenever this branch reaches it.
            gradeId = majorAdapter == null ? null : majorAdapter.getSelectedCourseId();
            if (TextUtils.isEmpty(gradeId)) {
                showToastMessage("请填写年级");
            } else {
                scoreLevelId = levelAdapter.getSelectedCourseId();
                if (TextUtils.isEmpty(scoreLevelId)) {
                    showToastMessage("请填写成绩水平");
                } else {
                    mb = false;
                }
            }
        }
        return mb;
    }

    /**
     * Layout and message depend on entryType 1 (or 4) or 2. In both cases the cancel action closes the
     * dialog and leaves the screen.
     */
    private void showGiveUpDialog() {
        SpannableStringBuilder spannableStringBuilder = null;
        switch (entryType) {
            case 1:
            case 4:
                spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.if_giveup_active));
                confirmDialog = new ContentDialog.Builder()
                        .build(context, R.layout.zz_back_dialog);
                confirmDialog.setCancelListener(new ContentDialog.ActionListener() {
                    @Override
                    public void onClick() {
                        confirmDialog.cancel();
                        NoRegisteCompleteInfoActivity.this.finish();

                    }
                });
                break;
            case 2:
                spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.if_giveupdd_active));
                confirmDialog = new ContentDialog.Builder()
                        .build(context, R.layout.dd_back_dialog);
                confirmDialog.setCancelListener(new ContentDialog.ActionListener() {
                    @Override
                    public void onClick() {
                        confirmDialog.cancel();
                        NoRegisteCompleteInfoActivity.this.finish();

                    }
                });
                break;
            // Any other entryType, including -1 when the extra was missing, leaves at once with no
            // dialog and no tracking.
            default:
                NoRegisteCompleteInfoActivity.this.finish();
                return;
        }
        ContentDialog.setContent(spannableStringBuilder);
        // Confirm keeps the user on this screen to go on filling the form, while close only
        // dismisses the dialog.
        confirmDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                confirmDialog.cancel();
                trackFunction("470439:无账号激活完善信息页-点击继续按钮");

            }
        });
        confirmDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                confirmDialog.cancel();
            }
        });
        confirmDialog.show();
        // The back-click event is tracked only when a dialog was actually shown.
        trackFunction("470437:无账号激活完善信息页-点击返回按钮");
    }

    @Override
    public void initView() {
        setContentView(R.layout.active_no_regist_perfect_information);
    }

    /**
     * For entryType 1 or 4 with basic privilege, account type "2" opens the BH week-pass home and
     * any other type opens the regular one. Without that privilege nothing happens and this screen
     * stays open. For 2, extended privilege opens the direct seeding screen, otherwise a toast is
     * shown; other entryType values do nothing.
     */
    @Override
    public void onWeekPassLoaded(WeekPassPrivilegeBean bean) {

        switch (entryType) {
            case 1:
            case 4:
                if (CommonUtils.hasBasicPrivilege()) {
                    String accountType = UserSession.getAccountType();
                    if (!TextUtils.isEmpty(accountType) && "2".equals(accountType)) {
                        startActivity(new Intent(this, BhWeekPassHomeActivity.class));
                    } else {
                        startActivity(new Intent(this, WeekPassHomeActivity.class));
                    }
                    finish();
                }
                break;
            case 2:
                if (CommonUtils.hasExtendedPrivilege()) {
                    startActivity(new Intent(this, DirectSeedingActivity.class));
                    finish();
                } else {
                    showToastMessage(getResources().getString(R.string.nodangdangpre));
                }

                break;
        }


    }

    @Override
    public void onListenCardLoaded(ListenCardBean bean) {
        // A non-null card means activation succeeded, and the chain moves on to loading week-pass
        // data; null shows a failure toast and closes the screen.
        if (bean != null) {
            showToastMessage(getString(R.string.activation_success));
            //激活成功,访问周通信息
            presenter.loadWeekPass();
        } else {
            showToastMessage(getString(R.string.activation_faile));
            finish();
        }
    }

    /**
     * Prefills the form from a UserInfoBean, turning each value into a String with + "", so a null
     * field appears as the text "null". It reads levelList, so initData must have run first.
     */
    @Override
    public void onInfoSaved(Object obj) {
        if (obj != null) {
            UserInfoBean infoBean = (UserInfoBean) obj;
            nickNameInput.setText(infoBean.getData().getNickName() + "");
            locationView.setText(infoBean.getData().getAreaName() + "");
            areaBean.setAreaCode(infoBean.getData().getAreaCode() + "");
            areaBean.setAreaName(infoBean.getData().getAreaName() + "");
            //更新选中年级
            majorList = EducationDataUtils.loadGrades(0);
            for (int i = 0; i < majorList.size(); i++) {

                if (majorList.get(i).getId().equals(infoBean.getData().getCalss())) {
                    majorList.get(i).setIstrue(true);
                    gradeId=majorList.get(i).getId();
                } else {
                    majorList.get(i).setIstrue(false);
                }
            }
            //更新选中水平
            for (int i = 0; i < levelList.size(); i++) {
                // The rank is compared as a string, so a rank of 3 becomes "3" and selects the
                // third label.
                if (levelList.get(i).getId().equals(infoBean.getData().getStudentRank() + "")) {
                    levelList.get(i).setIstrue(true);
                } else {
                    levelList.get(i).setIstrue(false);
                }
            }
            // Both adapters are rebuilt from the marked lists so the selections show in the grids
            // and validateInput can read them back.
            majorAdapter = new CourseTypeAdapter(this, majorList, R.layout.item_create_course);
            majorGrid.setAdapter(majorAdapter);

            levelAdapter = new CourseTypeAdapter(this, levelList, R.layout.item_create_course);
            levelGrid.setAdapter(levelAdapter);

        }
    }

    @Override
    public void initData() {
        entryType = getIntent().getIntExtra("key", -1);
        locationView = (TextView) findViewById(R.id.home_location);
        nickNameInput = (EditText) findViewById(R.id.nickName);
        levelGrid = (NoScrollGridView) findViewById(R.id.gv__level);
        levelGrid.setIsIntercept(false);
        majorGrid = (NoScrollGridView) findViewById(R.id.gv__major);
        majorGrid.setIsIntercept(false);
        TopBarHelper.bind((Activity) this).setTitle("完善资料");
        codeNumber = getIntent().getStringExtra("codenumber");
        initLevelList();
    }

    @Override
    public void onCardInfoResult(Object result) {
        // Only a non-null result stores the submitted values and continues; the area code is saved
        // as the code number and the area name as the code name. A null result changes nothing and
        // shows no message.
        if (result != null) {
            showToastMessage("资料完善成功");
            UserSession.setGrade(gradeId);
            UserSession.setCodeNum(areaBean.getAreaCode());
            UserSession.setCodeName(areaBean.getAreaName());
            UserSession.setStudyLevel(scoreLevelId);
            UserSession.setNickname(nickNameInput.getText().toString());
            presenter.loadListenCard(codeNumber);
        }
    }

    @Override
    public void back(View view) {
        // The top bar's back action and the system back key both lead to the give-up dialog.
        showGiveUpDialog();
    }

    @Override
    public void initListener() {
        // The presenter has to exist before any click or callback, since they all call it.
        presenter = new CardActiveBasePresenter(this, this);
        presenter.loadUserInfo();
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive too fast get a toast and are otherwise ignored.
        if (CommonUtils.isFastClick()) {
            showToastMessage(getResources().getString(R.string.click_sllowly));
        } else {
            switch (view.getId()) {
                case R.id.btn_activation_sure:
                    trackFunction("470436:无账号激活完善信息页-点击激活按钮");
                    if (!validateInput()) {
                        presenter.saveUserInfo(nickNameInput.getText().toString(), gradeId, areaBean.getAreaCode(), scoreLevelId,areaBean.getAreaName());
                    }
                    break;
                case R.id.layout_home_location:
                    // Opens the hometown search with type 0 and the current area under "bean".
                    Intent intent = new Intent(this, SearchHomeTownActivity.class);
                    intent.putExtra("type", 0);
                    if (areaBean != null) {
                        intent.putExtra("bean", areaBean);
                        startActivity(intent);
                    }
                    else {
                        ToastUtil.showToast(this,"获取就读地址失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onResume.
        unregisterReceiver(areaReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showGiveUpDialog();
            // Returning true consumes the back key, so the screen closes only through the dialog's
            // actions.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver stays registered until onDestroy, so a broadcast sent while another screen
        // is on top still reaches this one.
        IntentFilter intentFilter = new IntentFilter("getbean");
        registerReceiver(areaReceiver, intentFilter);
    }
}
