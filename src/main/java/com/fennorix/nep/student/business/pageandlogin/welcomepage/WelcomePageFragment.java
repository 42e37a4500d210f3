/*
 * Renders one page of the welcome guide and picks its layout from the "type" argument that
 * newInstance sets. onCreate copies that argument into the type field before createView reads it.
 * Only page "2" has behaviour: its confirm button plays a rocket lift-off animation. When the
 * animation ends, the fragment opens either LoginActivity or MainActivity depending on a stored
 * preference, resets that preference and finishes the host activity.
 */
package com.fennorix.nep.student.business.pageandlogin.welcomepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;

/**
 * 引导页面
 */
public class WelcomePageFragment extends BaseFragment {

	private View rootView;
	/**
	 * Set in onAttach; used as the context for inflating layouts, reading and writing preferences,
	 * building intents and finishing the guide.
	 */
	private Activity hostActivity;
	private String type;
	private View firstLayout;
	private View secondLayout;
	private View thirdLayout;
	private ImageView rocketNormal;
	private ImageView rocketUp;
	private Button confirmButton;

	/**
	 * 获取当前页的实例
	 * 
	 * @param type
	 *            0为第一页，1为第二页，2为第三页
	 */
	public static WelcomePageFragment newInstance(String type) {
		WelcomePageFragment fragment = new WelcomePageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = activity;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String tag) {
		// A type other than "0", "1" or "2" inflates nothing, so rootView returns whatever it
		// already held, which is null for a new fragment.
		if (type != null && type.equals("0")) {
			rootView = View
					.inflate(hostActivity, R.layout.fragment_firstpageofguide, null);
			firstLayout = rootView.findViewById(R.id.layout_wellcome_first);
		} else if (type != null && type.equals("1")) {
			rootView = View.inflate(hostActivity,
					R.layout.fragment_secondpageofguide, null);
			secondLayout = rootView.findViewById(R.id.layout_wellcome_second);
		} else if (type != null && type.equals("2")) {
			rootView = View.inflate(hostActivity,
					R.layout.fragment_thirdpageofguide, null);
			thirdLayout = rootView.findViewById(R.id.layout_wellcome_third);
			rocketNormal = (ImageView) rootView.findViewById(R.id.iv_rocket_normal);
			rocketUp 	 = (ImageView) rootView.findViewById(R.id.iv_rocket_up);
			confirmButton= (Button) rootView.findViewById(R.id.btn_confirm);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Disabling the button first stops a second tap from starting another
					// animation and a second activity launch.
					confirmButton.setEnabled(false);
					playExitAnimation();
				}
			});
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is read twice here; a missing "type" entry leaves the field null.
		if (getArguments().getString("type") != null) {
			type = getArguments().getString("type");
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {

	}
	
	public void playExitAnimation() {
		// Moves the view straight up by 2000 pixels over 1500 ms; setFillAfter keeps it at the
		// final offset instead of snapping back.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0 , -2000);
		animation.setDuration(1500);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Swaps the resting rocket image for the lift-off image as the movement begins.
				rocketNormal.setVisibility(View.GONE);
				rocketUp.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Because the default is "1", a missing key acts like any value other than "0":
				// only the exact string "0" routes to LoginActivity, and everything else goes to
				// MainActivity.
				String isNetworkAvailable = PrefsHelper.getString(hostActivity, "isNetworkAvailable", "1");
				Intent intent;
				if (isNetworkAvailable != null && "0".equals(isNetworkAvailable)) {
					intent = new Intent(hostActivity, LoginActivity.class);
				} else {
					intent = new Intent(hostActivity, MainActivity.class);
				}
				startActivity(intent);
				// Writes "1" back after launching, so the next run goes to MainActivity unless "0"
				// is stored again; finishing the host then takes the guide off the back stack.
				PrefsHelper.putString(hostActivity, "isNetworkAvailable", "1");
				hostActivity.finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		rocketUp.startAnimation(animation);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
