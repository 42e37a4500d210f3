/*
 * Lets a user type or scan a membership card code and activate it, choosing labels and the
 * follow-up screen from the integer passed in the "key" extra. Input is capped at twenty
 * characters, and the confirm button is enabled only while text is present. Confirming sends the
 * user to a registration screen or a profile completion screen, or asks the presenter to activate
 * the card. A successful activation then loads the week pass, and onWeekPassLoaded decides by type
 * and privilege which home screen replaces this one.
 */
package com.fennorix.nep.student.business.cardactive;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.directseed.DirectSeedingActivity;
import com.fennorix.nep.student.business.mine.listenCardFunction.ListenCardBean;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.common.zxing.CaptureActivity;
import com.fennorix.nep.student.utils.CommonUtils;

/**
 * 无账号激活（输入激活码）
 */
public class NoRegistActiveActivity extends BaseActivity implements CardActiveCallbackView {

	private EditText inputNumber;
	private Button activationButton;
	private ImageView codeIcon;
	private CardActivePresenter presenter;
	/**
	 * Read from the "key" extra, and -1 when it is absent. Values 1 and 2 pick both the labels and
	 * the post-activation screen, 4 only changes the labels, and the value is forwarded to the
	 * next screens.
	 */
	private int activationType;
	private TextView tipsText;

	@Override
	public void initView() {
		setContentView(R.layout.activity_active_noregiste);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		activationType = intent.getIntExtra("key",-1);

		tipsText = (TextView) findViewById(R.id.tv_other_des_three);
		inputNumber = (EditText) findViewById(R.id.et_number);
		findViewById(R.id.tv_scan).setOnClickListener(this);
		findViewById(R.id.img_scan).setOnClickListener(this);
		activationButton = (Button) findViewById(R.id.btn_activation_sure);
		codeIcon = (ImageView) findViewById(R.id.imge_code_icon);
		activationButton.setOnClickListener(this);

		updateTipsByType();

		inputNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Editable edit = inputNumber.getText();
				int length = edit.length();
				if (length > 0) {
					activationButton.setEnabled(true);
					codeIcon.setImageResource(R.drawable.bar_code);
				} else {
					activationButton.setEnabled(false);
					codeIcon.setImageResource(R.drawable.bar_code_icon);
				}
				// Cuts the text to its first twenty characters and restores the cursor, clamped to
				// the new length. Pasting 25 characters with the cursor at 25 leaves 20 characters
				// with the cursor at 20, while a cursor at 5 stays at 5. The setText call fires
				// this watcher again with length 20, which only re-enables the button, so it does
				// not loop.
				if (length > 20){
					showToastMessage("亲，输入密码长度超标了哦~");
					int selectEndIndex = Selection.getSelectionEnd(edit);
					String str = edit.toString();
					String newStr = str.substring(0,20);
					inputNumber.setText(newStr);
					edit = inputNumber.getText();
					Selection.setSelection(edit, selectEndIndex > edit.length()?edit.length():selectEndIndex);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void initListener() {
		presenter = new CardActivePresenter(this,this);
	}

	@Override
	public void onWeekPassLoaded(WeekPassPrivilegeBean weekPassBean) {
		// Types other than 1 and 2, including 4 and -1, fall through without navigating.
		switch (activationType){
			case 1:
				boolean flag = CommonUtils.hasBasicPrivilege();
				// Without the basic privilege nothing happens and the screen stays open; account
				// type "2" selects BhWeekPassHomeActivity instead of WeekPassHomeActivity.
				if (flag) {
					String accountType = UserSession.getAccountType();
					if (!TextUtils.isEmpty(accountType) && "2".equals(accountType)){
						startActivity(new Intent(this, BhWeekPassHomeActivity.class));
					} else {
						startActivity(new Intent(this, WeekPassHomeActivity.class));
					}
					finish();
				}
				break;
			case 2:
				boolean isHas = CommonUtils.hasExtendedPrivilege();
				if (isHas) {
					startActivity(new Intent(this, DirectSeedingActivity.class));
					finish();
				} else {
					showToastMessage(getResources().getString(R.string.nodangdangpre));
				}
				break;
		}
	}

	@Override
	public void onCardInfoResult(Object cardIno) {

	}

	@Override
	public void onListenCardLoaded(ListenCardBean listenCardBean) {
		if (listenCardBean != null) {
			showToastMessage(getString(R.string.activation_success));
			// On success the screen stays open while the week pass is loaded. A null result
			// finishes the screen.
			presenter.loadWeekPass();
		} else {
			showToastMessage(getString(R.string.activation_faile));
			finish();
		}
	}

	@Override
	public void onInfoSaved(Object info){

	}

	//激活类型
	private void updateTipsByType(){
		switch (activationType){
			case 1:
				inputNumber.setHint("请输入周周通会员卡密码");
				TopBarHelper.bind((Activity) this).setTitle("激活周周通会员");
				tipsText.setText("3、条形码为周周通唯一标识码，激活识别仅一次机会。");
				break;
			case 2:
				inputNumber.setHint("请输入当当直播会员卡密码");
				tipsText.setText("3、条形码为当当直播唯一标识码，激活识别仅一次机会。");
				TopBarHelper.bind((Activity) this).setTitle("激活当当直播会员");
				break;
			// Type 4 sets the title and tip but leaves the hint from the layout; any other
			// unlisted value leaves the title, tip and hint untouched.
			case 4:
				TopBarHelper.bind((Activity) this).setTitle("激活周周通会员");
				tipsText.setText("3、条形码为周周通唯一标识码，激活识别仅一次机会。");
				break;
		}
	}

	//判断用户信息是否填写完整
	private boolean isUserInfoIncomplete(){
		// Info counts as incomplete when the code number, grade or study level is empty, or when
		// the study level is "0".
		if (TextUtils.isEmpty(UserSession.getCodeNum()) || TextUtils.isEmpty(UserSession.getGrade())
				|| TextUtils.isEmpty(UserSession.getStudyLevel()) || (!TextUtils.isEmpty(UserSession.getStudyLevel())
				&&"0".equals(UserSession.getStudyLevel()))){
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 matches the scan launched from onClick. Setting the text also runs the
		// length watcher, so a scanned code longer than twenty characters is cut.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:
					String str = data.getStringExtra("code");
					if(!TextUtils.isEmpty(str)){
						inputNumber.setText(str);
						activationButton.setEnabled(true);
					}
					break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		// The fast-click guard runs before the view check, so it throttles scan taps and confirm
		// taps alike.
		if (CommonUtils.isFastClick()) {
			showToastMessage(getResources().getString(R.string.click_sllowly));
			return;
		}
		switch (v.getId()) {
			case R.id.btn_activation_sure:
				trackFunction("470434:无账号激活输入卡密码页-点击下一步按钮");
				if (TextUtils.isEmpty(inputNumber.getText())) {
					showToastMessage("激活码不能为空！");
					break;
				}
				// A user identity of "-1" goes to registration with the raw text, whitespace kept.
				// Other users either complete their profile first or activate directly, both with
				// whitespace removed from the code.
				if (!"-1".equals(UserSession.getUserIdentity())) {

					if (isUserInfoIncomplete()) {
						Intent intent = new Intent(context, NoRegisteCompleteInfoActivity.class);
						intent.putExtra("codenumber", CommonUtils.removeWhitespace(inputNumber.getText().toString()));
						intent.putExtra("key",activationType);
						startActivity(intent);
					} else {
						presenter.loadListenCard(CommonUtils.removeWhitespace(inputNumber.getText().toString()));
					}
				} else
				{
					Intent intent = new Intent(context,RegisteWithoutPicActivity.class);
					intent.putExtra("codenumber",inputNumber.getText().toString());
					intent.putExtra( "key",activationType);
					startActivity(intent);
				}
				break;
			case R.id.tv_scan:
			case R.id.img_scan:
				Intent intent1 = new Intent(context, CaptureActivity.class);
				startActivityForResult(intent1, 100);
				trackFunction("470433:无账号激活输入卡密码页-点击扫码按钮");
				break;
			default:
				break;
		}
	}
}
