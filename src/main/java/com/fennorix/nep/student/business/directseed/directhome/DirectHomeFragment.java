/*
 * Shows a list of course types for the grade the user picks, and offers a membership button. A
 * popup with three radio groups lets the user pick one grade among twelve buttons. The picked name
 * is saved as the temp grade in UserSession and turned into a code for DDHomePresenter.loadDDHome,
 * which returns the result through showData into DirectTypeAdapter. A refresh broadcast, becoming
 * visible to the user and onResume each re-read the grade from the session and resync the buttons
 * and title. initView builds the views and the popup, and the later callbacks use the fields they
 * set.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DDHomeBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.directseed.buy.BuyDDActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.ScreenUtils2;

import java.util.List;

public class DirectHomeFragment extends BaseFragment
  implements DataView<DDHomeBean, WeekPassPrivilegeBean> {
  /**
   * Rows shown by typeAdapter; null until showData gets a non-empty list, and the adapter is first
   * built with this null.
   */
  private List<DDHomeBean.DataEntity.TypeListEntity> typeList;
  private DDHomePresenter presenter;
  private View rootView;
  private TextView gradeTextView;
  private Button activeButton;
  private ListView typeListView;
  private DirectTypeAdapter typeAdapter;
  private LocalBroadcastManager broadcastManager;
  private Activity activity;
  private FrameLayout popupView;
  private PopupWindow gradePopup;
  private RadioButton gradeOneButton;
  private RadioButton gradeTwoButton;
  private RadioButton gradeThreeButton;
  private RadioButton gradeFourButton;
  private RadioButton gradeFiveButton;
  private RadioButton gradeSixButton;
  private RadioButton gradeSevenButton;
  private RadioButton gradeEightButton;
  private RadioButton gradeNineButton;
  private RadioButton gradeTenButton;
  private RadioButton gradeElevenButton;
  private RadioButton gradeTwelveButton;
  /**
   * Grade name that onGradeChecked last acted on; a check that gives the same name returns early,
   * so repeated listener calls for one selection do nothing more.
   */
  private String lastGrade;
  /**
   * Id of the checked button in each group, or -1 once the group is cleared. A group whose field
   * is -1 treats its next check as taking over the selection and clears the other two groups,
   * whose listeners then reset their own fields to -1; this keeps at most one grade checked across
   * all three groups.
   */
  private int selectedPrimary = -1;
  private int selectedJunior = -1;
  private int selectedHigh = -1;
  private RadioButton[] gradeButtons; //把年级全部放进去
  private RadioGroup primaryGroup; //大年级之一
  private RadioGroup juniorGroup; //大年级之一
  private RadioGroup highGroup; //大年级之一
  /**
   * Set when onGradeChecked sends a request and reset by showData, so grade changes made before
   * the result arrives update the title and session but send no second request.
   */
  private boolean gradeLoaded = false;
  /**
   * Grade display name matched against button text; stays empty until a button or the session
   * provides one.
   */
  private String selectedGrade = "";
  private String selectedCode = "";
  /**
   * On the refresh action, re-reads the grade from the session; with no grade the user is asked
   * through the popup, otherwise the list is reloaded for it.
   */
  BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("com.fennorix.nep.student.ddhom".equals(intent.getAction())) {
        restoreSelectedGrade();
        if (TextUtils.isEmpty(selectedGrade)) {
          showGradeDialog();
        } else {
          requestTypeList();
        }
      }
    }
  };

  /**
   * Acts only while the fragment is visible to the user: it labels the button for joining or
   * renewing by login state and privilege, then loads the grade, which either opens the picker or
   * requests the list.
   */
  private void updateActiveButton() {
    if (getUserVisibleHint()) {
      if (("-1".equals(UserSession.getUserIdentity())) || !CommonUtils.hasExtendedPrivilege()) {
        // 未登录 | 不是会员 显示开通VIP
        activeButton.setText("开通会员");
      } else {
        // 已登录且是会员 显示续费
        activeButton.setText("会员续费");
      }
      loadSelectedGrade();
    }
  }

  /**
   * Converts the name to a code for the presenter; the response comes back through showData.
   */
  private void requestTypeList() {
    selectedCode = CommonUtils.getGradeCodeByName(selectedGrade);
    presenter.loadDDHome(new String[]{selectedCode});
  }

  /**
   * Routes clicks to this fragment's onClick and registers the refresh receiver; onDestroy
   * unregisters it through broadcastManager, so this must have run first.
   */
  private void initViews() {
    gradeTextView = (TextView) rootView.findViewById(R.id.tv_title_grade);
    gradeTextView.setOnClickListener(this);
    activeButton = (Button) rootView.findViewById(R.id.btn_active);
    rootView.findViewById(R.id.layout_grade).setOnClickListener(this);
    activeButton.setOnClickListener(this);
    typeListView = (ListView) rootView.findViewById(R.id.lv_ddhome);
    typeListView.setFocusable(false);
    typeAdapter = new DirectTypeAdapter(activity, typeList, R.layout.dd_home_item);
    typeListView.setAdapter(typeAdapter);
    CommonUtils.setListViewHeightBasedOnChildren(typeListView);
    broadcastManager = LocalBroadcastManager.getInstance(activity);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.fennorix.nep.student.ddhom");
    broadcastManager.registerReceiver(refreshReceiver, intentFilter);
  }

  /**
   * Builds the grade popup once; the last PopupWindow argument makes it non-focusable.
   */
  private void initGradeDialog() {
    popupView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.dd_select_dialog, null);
    highGroup = (RadioGroup) popupView.findViewById(R.id.rg_high);
    juniorGroup = (RadioGroup) popupView.findViewById(R.id.rg_juniormiddle);
    primaryGroup = (RadioGroup) popupView.findViewById(R.id.rg_primary);
    RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A -1 id means this group was cleared. Otherwise onGradeChecked runs before the other
        // groups are cleared, so its scan can still see their check, and it keeps the last checked
        // button in array order.
        if (checkedId == -1) {
          selectedHigh = -1;
        } else {
          onGradeChecked();
          if (selectedHigh == -1) {
            selectedHigh = checkedId;
            primaryGroup.clearCheck();
            juniorGroup.clearCheck();
          }
        }
      }
    };
    primaryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == -1) {
          selectedPrimary = -1;
        } else {
          // Only the first check since this group was cleared clears the others. That happens
          // before onGradeChecked, so the scan sees this group alone. For example, with grade
          // eight checked in the junior group, tapping grade three stores its id here, clears the
          // junior group (whose listener sets selectedJunior to -1), and the scan then finds only
          // grade three.
          if (selectedPrimary == -1) {
            selectedPrimary = checkedId;
            highGroup.clearCheck();
            juniorGroup.clearCheck();
          }
          onGradeChecked();
        }
      }
    });
    juniorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == -1) {
          selectedJunior = -1;
        } else {
          if (selectedJunior == -1) {
            selectedJunior = checkedId;
            highGroup.clearCheck();
            primaryGroup.clearCheck();
          }
          onGradeChecked();
        }
      }
    });
    highGroup.setOnCheckedChangeListener(listener1);
    gradeOneButton = (RadioButton) popupView.findViewById(R.id.rb_one);
    gradeTwelveButton = (RadioButton) popupView.findViewById(R.id.rb_Twelve);
    gradeTwoButton = (RadioButton) popupView.findViewById(R.id.rb_two);
    gradeThreeButton = (RadioButton) popupView.findViewById(R.id.rb_three);
    gradeFourButton = (RadioButton) popupView.findViewById(R.id.rb_four);
    gradeFiveButton = (RadioButton) popupView.findViewById(R.id.rb_five);
    gradeSixButton = (RadioButton) popupView.findViewById(R.id.rb_six);
    gradeSevenButton = (RadioButton) popupView.findViewById(R.id.rb_seven);
    gradeEightButton = (RadioButton) popupView.findViewById(R.id.rb_egiht);
    gradeNineButton = (RadioButton) popupView.findViewById(R.id.rb_nine);
    gradeTenButton = (RadioButton) popupView.findViewById(R.id.rb_ten);
    gradeElevenButton = (RadioButton) popupView.findViewById(R.id.rb_eleven);
    // Ordered from grade one to grade twelve; onGradeChecked keeps the last checked entry in this
    // order.
    gradeButtons = new RadioButton[]{
        gradeOneButton,
        gradeTwoButton,
        gradeThreeButton,
        gradeFourButton,
        gradeFiveButton,
        gradeSixButton,
        gradeSevenButton,
        gradeEightButton,
        gradeNineButton,
        gradeTenButton,
        gradeElevenButton,
        gradeTwelveButton};
    DisplayMetrics dm = CommonUtils.getDisplayMetrics(activity);
    int screenHeight = dm.heightPixels;
    // The height leaves 50dp of the screen uncovered; on a 1920-pixel screen where 50dp is 150
    // pixels, the popup is 1770 pixels tall.
    gradePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - ScreenUtils2.dip2px(activity, 50.0F),  false);
    // A tap on any grade closes the popup through onClick; the selection itself is handled by the
    // group listeners.
    for (int i = 0; i < gradeButtons.length; i++) {
      gradeButtons[i].setOnClickListener(this);
    }
  }

  private void showGradeDialog() {
    // Dismissing first avoids showing a popup that is already showing; the popup is built lazily
    // if it is missing.
    dismissGradePopup();
    if (gradePopup == null) initGradeDialog();
    gradePopup.showAtLocation((View) rootView.findViewById(R.id.id_linearlayout), Gravity.TOP, 0, 0);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = null;
    switch (v.getId()) {
      case R.id.layout_grade:
      case R.id.tv_title_grade:
        showGradeDialog();
        break;
      case R.id.btn_active:
        // An identity of "-1" means not logged in; logged-in users go to the purchase screen, and
        // others go to login with extras that mark where they came from.
        if (!("-1".equals(UserSession.getUserIdentity()))) {
          Intent buyddintent = new Intent(activity, BuyDDActivity.class);
          buyddintent.putExtra("senduserid", 24);
          startActivity(buyddintent);
        } else {
          intent = new Intent(activity, LoginActivity.class);
          intent.putExtra("loginFrom", 2);
          intent.putExtra("FROM", "dangdanghome");
          startActivity(intent);
        }
        break;
      case R.id.rb_one:
      case R.id.rb_two:
      case R.id.rb_three:
      case R.id.rb_four:
      case R.id.rb_five:
      case R.id.rb_six:
      case R.id.rb_seven:
      case R.id.rb_egiht:
      case R.id.rb_nine:
      case R.id.rb_ten:
      case R.id.rb_eleven:
      case R.id.rb_Twelve:
        dismissGradePopup();
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initViews.
    broadcastManager.unregisterReceiver(refreshReceiver);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Unlike updateActiveButton, this runs without checking visibility. It also unchecks every
    // button that doesn't match, but it neither opens the picker nor requests the list.
    if (("-1".equals(UserSession.getUserIdentity())) || !CommonUtils.hasExtendedPrivilege()) {
      // 未登录 | 不是会员 显示开通VIP
      activeButton.setText("开通会员");
    } else {
      // 已登录且是会员 显示续费
      activeButton.setText("会员续费");
    }
    // The temp grade set by the picker wins over the stored grade code, which is converted to a
    // name; with neither, selectedGrade keeps its previous value.
    if (!TextUtils.isEmpty(UserSession.getTempGrade())) {
      selectedGrade = UserSession.getTempGrade();
    } else if (!TextUtils.isEmpty(UserSession.getGrade())) {
      selectedGrade = CommonUtils.getGradeNameByCode(UserSession.getGrade());
    }
    for (int i = 0; i < gradeButtons.length; i++) {
      if (selectedGrade.equals(gradeButtons[i].getText())) {
        gradeButtons[i].setChecked(true);
      } else {
        gradeButtons[i].setChecked(false);
      }
    }
    if (TextUtils.isEmpty(selectedGrade)) {
      gradeTextView.setText("年级");
    } else {
      gradeTextView.setText(selectedGrade);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      updateActiveButton();
    }
  }

  @Override
  protected View createView(LayoutInflater inflater,
                            ViewGroup container, Bundle savedInstanceState,
                            String tag) {
    // The root view is reused across view recreations and detached from its old parent, since a
    // view already attached to a parent cannot be added again.
    if (rootView == null)
      rootView = inflater.inflate(R.layout.direct_fragment_layout, null);
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    // A new presenter is bound each time the view is created.
    presenter = new DDHomePresenter(this, activity);
    return rootView;
  }

  @Override
  protected void initView() {
    // Builds the views before the popup; onResume and loadSelectedGrade read gradeButtons, so both
    // must have run.
    initViews();
    initGradeDialog();
  }

  @Override
  public void showData(DDHomeBean ddHome) {
    // Reset even for a null result, so the next grade change can send a request again.
    gradeLoaded = false;
    if (ddHome != null) {
      if (ddHome.getData() != null) {
        // Only a non-empty list replaces the rows; a null or empty list keeps the rows already
        // shown.
        if (ddHome.getData().getTypeList() != null
            && ddHome.getData().getTypeList().size() > 0) {
          typeList = ddHome.getData().getTypeList();
          typeAdapter.setItems(typeList);
        }
      }
      CommonUtils.setListViewHeightBasedOnChildren(typeListView);
    }
  }

  @Override
  protected void initData() {
    updateActiveButton();
  }

  /**
   * Checks the matching button without unchecking others outside its group. With no grade it opens
   * the picker; otherwise it requests the list.
   */
  protected void loadSelectedGrade() {
    if (!TextUtils.isEmpty(UserSession.getTempGrade())) {
      selectedGrade = UserSession.getTempGrade();
    } else if (!TextUtils.isEmpty(UserSession.getGrade())) {
      selectedGrade = CommonUtils.getGradeNameByCode(UserSession.getGrade());
    }
    for (int i = 0; i < gradeButtons.length; i++) {
      // Checking a button notifies its group's listener, which leads into onGradeChecked.
      if (selectedGrade.equals(gradeButtons[i].getText())) {
        gradeButtons[i].setChecked(true);
      }
    }
    if (TextUtils.isEmpty(selectedGrade)) {
      showGradeDialog();
      gradeTextView.setText("年级");
    } else {
      gradeTextView.setText(selectedGrade);
      requestTypeList();
    }
  }

  /**
   * Reads the grade from the checked buttons and acts only when it changed. For example, picking
   * grade seven from nothing gives its text, which differs from lastGrade; the name becomes the
   * title and temp grade, and a request is sent unless one is pending.
   */
  private void onGradeChecked() {
    dismissGradePopup();
    for (int i = 0; i < gradeButtons.length; i++) {
      if (gradeButtons[i].isChecked())
        selectedGrade = gradeButtons[i].getText().toString();
    }
    // Clearing a group also calls back here, so an unchanged name stops the work from running
    // twice.
    if (selectedGrade.equals(lastGrade)) return;
    lastGrade = selectedGrade;
    Logger.logInfo("checkName = " + selectedGrade);
    if (TextUtils.isEmpty(selectedGrade)) {
      gradeTextView.setText("年级");
    } else {
      gradeTextView.setText(selectedGrade);
    }
    // Saved in the session so that restoreSelectedGrade, loadSelectedGrade and onResume find this
    // choice later.
    UserSession.setTempGrade(selectedGrade);
    if (!gradeLoaded && !TextUtils.isEmpty(selectedGrade)) {
      gradeLoaded=true;
      requestTypeList();
    }
  }

  /**
   * Reads the same sources as loadSelectedGrade but also unchecks buttons that don't match, and it
   * sends no request; the receiver decides that.
   */
  private void restoreSelectedGrade() {
    if (!TextUtils.isEmpty(UserSession.getTempGrade())) {
      selectedGrade = UserSession.getTempGrade();
    } else if (!TextUtils.isEmpty(UserSession.getGrade())) {
      selectedGrade = CommonUtils.getGradeNameByCode(UserSession.getGrade());
    }
    for (int i = 0; i < gradeButtons.length; i++) {
      if (selectedGrade.equals(gradeButtons[i].getText())) {
        gradeButtons[i].setChecked(true);
      } else {
        gradeButtons[i].setChecked(false);
      }
    }
    if (TextUtils.isEmpty(selectedGrade)) {
      gradeTextView.setText("年级");
    } else {
      gradeTextView.setText(selectedGrade);
    }
  }

  public void dismissGradePopup() {
    // Does nothing when the popup has not been built or is not showing.
    if (gradePopup != null && gradePopup.isShowing()) gradePopup.dismiss();
  }

  @Override
  public void showToastMessage(String message) {
    super.showToastMessage(message);
  }
}
