/*
 * Base screen for live video lessons. It arranges the slide area, tab area, floating video window
 * and input bar for portrait and landscape, and hides on-screen controls after inactivity.
 * updateLayout reads orientation and chat visibility from ConfigManager and rewrites the layout
 * params of the five bound views, and both onConfigurationChanged and toggleFullScreen call it.
 * resumeControls shows the controls and starts a timer that hides them after five seconds unless
 * the static suspended flag is set. Dragging moves the video window within the screen, and a wake
 * lock keeps the screen on between onResume and onStop.
 */
package com.fennorix.nep.student.common.video.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennorix.common.util.ConfigManager;
import com.fennorix.common.util.DisplayUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.video.view.InputBarView;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.utils.ScreenUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 横竖屏基类
 * 
 */
public abstract class BasicHtActivity extends BaseActivity implements
		View.OnTouchListener {

	@Bind(R.id.ppt_Layout)
	 RelativeLayout pptLayout;

	@Bind(R.id.ppt_container)
	 FrameLayout pptContainer;

	@Bind(R.id.desktop_video_container)
	 FrameLayout desktopVideoContainer;

	@Bind(R.id.video_container)
	 FrameLayout videoViewContainer;
	
	@Bind(R.id.play_container)
	 LinearLayout linearContainer;
	
	@Bind(R.id.tab_container)
	 LinearLayout tab_container;
	
	@Bind(R.id.inputEdt_layout)
	 InputBarView vgInputLayout;
	
	
	/**
	 * True while the controls are shown: resumeControls sets it, pauseControls clears it, and the
	 * scheduled task checks it before hiding.
	 */
	protected boolean active = false;
	
	public int screenWidth;
	
	public int screenHeight;

	/**
	 * Static, so one setSuspended call stops control hiding in every instance of this class.
	 */
	private static boolean suspended = false;

	private ScheduledExecutorService scheduler;
	
	public InputMethodManager inputMethodManager;
	public PowerManager.WakeLock wakeLock;
	/**
	 * Finger position inside the touched view at ACTION_DOWN, subtracted from the raw screen
	 * position while dragging.
	 */
	private float touchStartX = 0;
	private float touchStartY = 0;

	private AlertDialog exitDialog;

	abstract void onControlsShown();

	abstract void onControlsHidden();

	/**
	 * Subclasses may override this to push the portrait video window below extra content; the base
	 * adds nothing.
	 */
	public int getTopOffset() {
		return 0;
	}

	
	public void setChatVisible(boolean visible) {

	}

	/**
	 * Rebuilds all layout params from the current screen size on each call, after first calling
	 * onLayoutUpdate for subclasses. Portrait stacks a full-width 4:3 slide area above the tabs.
	 * Landscape gives the slides the full width and height while chat is visible; otherwise the
	 * slides take 72% of the width and the tabs and input bar the other 28%.
	 */
	public void updateLayout() {
		onLayoutUpdate();

		int width = DisplayUtils.getScreenWidth(this);
		int height = DisplayUtils.getScreenHeight(this)
				- DisplayUtils.getStatusBarHeight(this);

		boolean portrait = ConfigManager.getInstance(this).isPortrait();

		// Returns before touching any params when the views are not bound, for example after
		// unbind.
		if (null == linearContainer || null == tab_container) {
			return;
		}

		LinearLayout.LayoutParams tabParams = null;
		RelativeLayout.LayoutParams vParams = null;
		LinearLayout.LayoutParams pptLayoutParams = null;
		RelativeLayout.LayoutParams pptParams = null;
		RelativeLayout.LayoutParams inputParams = null;
		
		linearContainer.setOrientation(portrait ? LinearLayout.VERTICAL
				: LinearLayout.HORIZONTAL);
		vParams = (RelativeLayout.LayoutParams) videoViewContainer
				.getLayoutParams();
		tabParams = (LinearLayout.LayoutParams) tab_container
				.getLayoutParams();
		pptLayoutParams = (LinearLayout.LayoutParams) pptLayout
				.getLayoutParams();
		pptParams = (RelativeLayout.LayoutParams) pptContainer
				.getLayoutParams();
		inputParams = (RelativeLayout.LayoutParams) vgInputLayout
				.getLayoutParams();

		// 视频窗口宽度为屏幕的40%或28%，按4:3比例显示
		if (ScreenUtils.isPad(this) || !portrait) {
			vParams.width = (int) (width * 0.28);
		} else {
			vParams.width = (int) (width * 0.4);
		}
		// Keeps 4:3 by dividing first: a width of 302 gives 302/4*3 = 75*3 = 225.
		vParams.height = vParams.width / 4 * 3;

		// 老师授课界面设置为透明
		pptLayout.setBackgroundColor(Color.TRANSPARENT);

		if (portrait) {
			// 竖屏
			height = width * 3 / 4;
			tabParams.width = width;
			tabParams.height = height;
			tabParams.weight = 1;
			tabParams.topMargin = 0;

			pptLayoutParams.height = height;
			inputParams.width = width;

			vParams.leftMargin = width - videoViewContainer.getLayoutParams().width;
			vParams.topMargin = getTopOffset() + height;
			
			tab_container.setVisibility(View.VISIBLE);
			setChatVisible(false);
		} else {
			// 横屏
			pptLayoutParams.height = height;

			tabParams.width = 0;
			tabParams.height = -1;
			tabParams.weight = 1;
			
			vParams.leftMargin = width - videoViewContainer.getLayoutParams().width;
			vParams.topMargin = 0;

			tab_container.setVisibility(View.GONE);
			if (ConfigManager.getInstance(this).isChatVisible()) {
				// 聊天打开的状态，则显示聊天，隐藏tab
				tab_container.setVisibility(View.GONE);
				setChatVisible(true);
			} else {
				tab_container.setVisibility(View.VISIBLE);
				setChatVisible(false);

				// The tabs start below the video window when it is visible, so the two do not
				// overlap.
				if (videoViewContainer.getVisibility() == View.VISIBLE) {
					tabParams.topMargin = vParams.height;
				} else {
					tabParams.topMargin = 0;
				}

				inputParams.width = (int) (width * 0.28);
				// Example on a 1920-wide screen: the input bar gets 537 and the slides 1382 wide
				// by 1036 high.
				width = (int) (width * 0.72);
				height = width * 3 / 4;
				pptLayout.setBackgroundColor(Color.BLACK);
			}

		}
		pptLayoutParams.width = width;
		pptParams.width = width;
		pptParams.height = height;
		// 往上移动输入框的高度，避免被tab挡住
		tabParams.bottomMargin = vgInputLayout.getHeight();
				
		//给内容项赋值
		pptLayout.setLayoutParams(pptLayoutParams);
		pptContainer.setLayoutParams(pptParams);
		tab_container.setLayoutParams(tabParams);
		videoViewContainer.setLayoutParams(vParams);
		vgInputLayout.setLayoutParams(inputParams);
		// Passes the final slide width, which in landscape without chat is 72% of the screen.
		vgInputLayout.setWidthOffset(width);
	}

	protected void startScheduler() {
		// Shutting down any earlier scheduler first keeps just one hide timer per activity.
		stopScheduler();
		Runnable linearRun = new Runnable() {
			@Override
			public void run() {
				if (active && scheduler != null && !scheduler.isShutdown()
						&& !suspended) {
					BasicHtActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (active) {
								pauseControls();
							} else {
								stopScheduler();
							}
						}
					});
				}
			}
		};
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first run is 5 s after start and then every 5 s. The task hops to the UI thread and
		// hides the controls, or stops the scheduler if they went inactive in the meantime.
		scheduler.scheduleAtFixedRate(linearRun, 5, 5, TimeUnit.SECONDS);
	}

	protected void stopScheduler() {
		if (scheduler != null) {
			if (!scheduler.isShutdown()) {
				scheduler.shutdown();
			}
			scheduler = null;
		}
	}

	/**
	 * Does nothing while suspended. Otherwise it stops the timer before hiding, so no further
	 * periodic run starts.
	 */
	protected final void pauseControls() {
		if (!suspended) {
			stopScheduler();
			onControlsHidden();
			active = false;
		}
	}

	protected final void resumeControls() {
		// startScheduler replaces the scheduler anyway, so each call here restarts the 5 s
		// countdown.
		if (scheduler != null) {
			if (!scheduler.isShutdown()) {
				scheduler.shutdown();
			}
		}
		onControlsShown();
		active = true;
		startScheduler();
	}

	public static void setSuspended(boolean suspended) {
		BasicHtActivity.suspended = suspended;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float touchOriX = event.getRawX();
		float touchOriY = event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// getX and getY are relative to the touched view, while moves use screen coordinates,
			// so the difference is the view's new top-left position on the screen.
			touchStartX = event.getX();
			touchStartY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int marginX = (int) (touchOriX - touchStartX);
			int marginY = (int) (touchOriY - touchStartY);

			moveVideoView(marginX, marginY);
			break;
		case MotionEvent.ACTION_UP:
			int marginX1 = (int) (touchOriX - touchStartX);
			int marginY1 = (int) (touchOriY - touchStartY);
			moveVideoView(marginX1, marginY1);
			touchStartX = 0;
			touchStartY = 0;
			break;
		}
		return true;
	}

	/**
	 * 移动浮动小窗口
	 * 
	 * @param marginX
	 * @param marginY
	 */
	private void moveVideoView(int marginX, int marginY) {

		// Nothing moves while ConfigManager reports movement locked.
		boolean portrait = ConfigManager.getInstance(BasicHtActivity.this).isPortrait();
		if (!ConfigManager.getInstance(BasicHtActivity.this).isMoveLocked()) {

			// 取出需要改变的所有数值
			int requestedOrientation = this.getRequestedOrientation();
			// 屏幕宽度
			int sceenWidth = 0;
			int sceenHeight = 0;
			
			int videoWidth = videoViewContainer.getWidth();
			int videoHeight = videoViewContainer.getHeight();

			if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					|| requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
				sceenWidth = this.screenWidth;
				sceenHeight = this.screenHeight;
			} else {
				sceenWidth = this.screenWidth;
				sceenHeight = this.screenHeight;
			}
			
			//orientation为：1--竖屏，0--横屏
			if(portrait){
				sceenWidth = this.screenWidth;
				sceenHeight = this.screenHeight;
			}else if(requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				sceenWidth = this.screenHeight;
				sceenHeight = this.screenWidth;
			}else if(linearContainer.getOrientation() == 1){
				//普通直播，竖屏时vertical = 1；横屏时horizontal = 0
				sceenWidth = this.screenWidth;
				sceenHeight = this.screenHeight;
			}else{
				sceenWidth = this.screenHeight;
				sceenHeight = this.screenWidth;
			}

			// Clamps into the range 0 to screen size minus window size; with screen width 1080 and
			// a window 432 wide, marginX 800 becomes 648 and -20 becomes 0.
			marginX = marginX <= 0 ? 0
					: (marginX >= sceenWidth - videoWidth ? sceenWidth
							- videoWidth : marginX);
			marginY = marginY <= 0 ? 0
					: (marginY >= sceenHeight - videoHeight ? sceenHeight
							- videoHeight : marginY);
			setViewMargins(videoViewContainer, marginX, marginY);
		}
	}

	/**
	 * 设置view的左边距和上边距
	 * 
	 * @param view
	 * @param marginX
	 * @param marginY
	 */
	public void setViewMargins(View view, int marginX, int marginY) {
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				view.getLayoutParams());
		params.leftMargin = marginX;
		// Subtracts the status bar height because the drag position is measured on the whole
		// screen.
		params.topMargin = marginY - DisplayUtils.getStatusBarHeight(this);

		view.setLayoutParams(new RelativeLayout.LayoutParams(params));
	}

	public void showConnectError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.not_connect);
		builder.setTitle(R.string.tips);
		builder.setPositiveButton(R.string.goback,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.setNegativeButton(R.string.refresh,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Refresh keeps the user here and asks the SDK to reload. The dialog
						// cannot be cancelled by back or an outside tap, so one of the two buttons
						// must be chosen.
						HtSdk.getInstance().reload();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The controls are hidden and the layout rebuilt before the SDK and the superclass handle
		// the new configuration.
		onControlsHidden();
		updateLayout();
		HtSdk.getInstance().onConfigurationChanged();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenHeight = DisplayUtils.getScreenHeight(this);
		screenWidth = DisplayUtils.getScreenWidth(this);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A full wake lock keeps the screen on; it is acquired in onResume and released in onStop.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"ModeTwoActivity");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		ConfigManager.getInstance( this).setRunning(true);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopScheduler();
		// Stops the hide timer, clears the bound views so that updateLayout returns early, and
		// releases the shared ConfigManager state.
		ButterKnife.unbind(this);
		ConfigManager.getInstance(this).setAttached(false);
		ConfigManager
				.getInstance(this).release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	private void showExitDialog() {
		if (null == exitDialog) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.exit);
			builder.setTitle(R.string.tips);
			builder.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							stopScheduler();
							dialog.dismiss();
							finish();
						}
					});
			builder.setNegativeButton(R.string.cancel,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			exitDialog = builder.create();
		}
		exitDialog.show();

	}

	public void toggleFullScreen() {
		// Flips chat visibility in ConfigManager. The layout is rebuilt here only when the video
		// is visible; otherwise ConfigManager.showVideo is called instead.
		boolean chatVisible = ConfigManager.getInstance(BasicHtActivity.this )
				.isChatVisible();
		ConfigManager.getInstance(BasicHtActivity.this)
				.setChatVisible(!chatVisible);
		if (ConfigManager.getInstance(BasicHtActivity.this)
				.isVideoVisible()) {
			updateLayout();
		} else {
			ConfigManager.getInstance(BasicHtActivity.this ).showVideo();
		}
	}

	public void handleBack() {
		Configuration config = this.getResources().getConfiguration();
		// In landscape, back leaves full-screen mode rather than asking to exit.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ConfigManager.getInstance(BasicHtActivity.this )
					.setFullScreenMode(false);
		} else {
			showExitDialog();
		}
	}

	public void onLayoutUpdate() {

	}
	
}
