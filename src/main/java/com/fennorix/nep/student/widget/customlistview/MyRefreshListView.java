/*
 * ListView with a pull-to-refresh header and a load-more footer, each hidden by a negative padding
 * equal to its measured height. Touch moves set the header's top padding and switch displayMode
 * between states, and lifting the finger after a long enough pull calls onRefresh. Scroll
 * callbacks notice when the last row is visible, and a stop or fling there shows the footer and
 * calls onLoadMore. The loadingMore and noMoreData flags block repeat loads until the caller
 * reports back through finishRefresh, setNoMoreData or resetFooter.
 */
package com.fennorix.nep.student.widget.customlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennorix.nep.student.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义下拉加载刷新控件
 */
public class MyRefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	private final String tag = "RefreshListView";

	private View headerView;
	private View footView;
	private TextView updateTimeText;
	private TextView stateText;
	private ImageView arrowImage;
	private ProgressBar progressBar;

	/**
	 * Finger y at ACTION_DOWN. A move that sees 0 here uses its own y as the start instead.
	 */
	private int downY = 0;

	/**
	 * Natural heights from measureView. Used as negative padding, they hide the header above the
	 * list and the footer below it.
	 */
	private int headerHeight;
	private int footerHeight;

	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	private DisplayMode displayMode = DisplayMode.Pull_Down;
	private LinearLayout loadingLayout;
	private LinearLayout noMoreLayout;
	private int firstVisibleItem;
	
	private boolean atBottom = false;
	private boolean loadingMore = false;// 记录正在加载数据
	private boolean noMoreData = false;// 是否已没有更多数据
	private RefreshListener refreshListener;// 下拉，上拉刷新的回调接口
	private TextView footTipText;
	private ImageView noMessageImage;
	private OnMoveHeightListener moveListener;
	private int moveHeight;
	private boolean refreshEnabled;//是否允许下拉刷新
	private boolean loadMoreEnabled;//是否允许上拉加载
	public MyRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initHeader();
		initFooter();

		setOnScrollListener(this);
	}
	
	/**
	 * Repeats initFooter's setup for a caller's layout, which must contain ll_nomore and
	 * ll_moreing because both are used without a null check.
	 */
	private void inflateFooter(int layoutId) {
		footView = View.inflate(getContext(), layoutId, null);
		
		measureView(footView);
		footerHeight = footView.getMeasuredHeight();
		footView.setPadding(0, 0, 0, -footerHeight);
		noMoreLayout = (LinearLayout) footView.findViewById(R.id.ll_nomore);
		loadingLayout = (LinearLayout) footView.findViewById(R.id.ll_moreing);

		loadingLayout.setVisibility(View.VISIBLE);
		noMoreLayout.setVisibility(View.GONE);

		this.addFooterView(footView);
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Measures a view that has no parent yet, so its height is known before it is added. A
	 * positive fixed height is measured exactly, while wrap or match height is left unspecified so
	 * the view reports its natural size.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}

		view.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 设置FootView
	 */
	private void initFooter() {
		footView = View.inflate(getContext(), R.layout.listview_foot, null);
		this.measureView(footView);
		footerHeight = footView.getMeasuredHeight();
		// 设置内边距
		footView.setPadding(0, 0, 0, -footerHeight);
		// 获取里面的子布局
		noMoreLayout = (LinearLayout) footView.findViewById(R.id.ll_nomore);
		loadingLayout = (LinearLayout) footView.findViewById(R.id.ll_moreing);
		footTipText = (TextView) footView.findViewById(R.id.tv_tip);
		noMessageImage= (ImageView)footView.findViewById(R.id.iv_nomess);
		
		// 一开始，显示正在加载数据
		loadingLayout.setVisibility(View.VISIBLE);
		noMoreLayout.setVisibility(View.GONE);
		this.addFooterView(footView);
		// The listener makes the footer clickable, so a tap on it goes to this empty handler.
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});

	}

	private void initHeader() {
		headerView = View.inflate(getContext(), R.layout.listview_header, null);

		arrowImage = (ImageView) headerView
				.findViewById(R.id.iv_listview_header_arrow);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.pb_listview_header);
		stateText = (TextView) headerView
				.findViewById(R.id.tv_listview_header_state);
		updateTimeText = (TextView) headerView
				.findViewById(R.id.tv_listview_header_last_update_time);
		arrowImage.setMinimumWidth(50);

		updateTimeText.setText("2131231220" + getLastUpdateTime());
		// The header must be measured first, since headerHeight drives every hide and pull
		// calculation.
		this.measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		this.addHeaderView(headerView);

		headerView.setPadding(0, -headerHeight, 0, 0);

		this.initAnimations();
	}

	/**
	 * 初始化动画
	 */
	private void initAnimations() {
		// Both animations rotate about the arrow's centre for 500 ms. fillAfter keeps the end
		// angle, so the arrow stays flipped at -180 and returns by going on to -360.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnim.setDuration(500);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, -360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnim.setDuration(500);
		rotateDownAnim.setFillAfter(true);
	}

	/**
	 * Pull_Down while the header is hidden or pulled short, Release_Reafresh once it is pulled
	 * past its full height, and Refreshing from release until finishRefresh.
	 */
	public enum DisplayMode {
		Pull_Down, Release_Reafresh, Refreshing
	}

	private void updateHeaderState() {
		switch (displayMode) {
		case Pull_Down:
			// 执行正向动画
			arrowImage.startAnimation(rotateDownAnim);
			stateText.setText(R.string.pull_fresh);
			break;
		case Release_Reafresh:
			// 执行反向动画
			arrowImage.startAnimation(rotateUpAnim);
			stateText.setText(R.string._loosen_refresh);
			break;
		case Refreshing:
			// 执行刷新动画
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			stateText.setText(R.string.refreshing);
			break;
		}
	}

	private String getLastUpdateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(new Date());
	}

	/**
	 * 当刷新结束之后，重置header
	 */
	public void finishRefresh() {
		// While more data is possible, this ends a running load-more, leaving the header untouched
		// and the footer shown; otherwise it ends a pull refresh.
		if (noMoreData == false) {
			if (loadingMore == true) {// 结束上拉加载
				loadingMore = false;
				footView.setPadding(0, 0, 0, 0);
			} else {// 结束下拉刷新
				displayMode = DisplayMode.Pull_Down;
				headerView.setPadding(0, -headerHeight, 0, 0);

				progressBar.setVisibility(View.GONE);
				arrowImage.setVisibility(View.VISIBLE);

				stateText.setText(R.string.pull_fresh);
				updateTimeText.setText("2131231220" + getLastUpdateTime());
			}
		} else {
			// After setNoMoreData both flags are true, so this branch resets the header and also
			// returns the footer to its hidden loading state, as resetFooter does.
			displayMode = DisplayMode.Pull_Down;
			headerView.setPadding(0, -headerHeight, 0, 0);

			progressBar.setVisibility(View.GONE);
			arrowImage.setVisibility(View.VISIBLE);

			stateText.setText(R.string.pull_fresh);
			updateTimeText.setText("2131231220" + getLastUpdateTime());
			
			if(noMoreData) {
				noMoreData = false;
				loadingMore = false;
				loadingLayout.setVisibility(View.VISIBLE);
				noMoreLayout.setVisibility(View.GONE);
				footView.setPadding(0, 0, 0, -footerHeight);
			}
		}

	}
	
	/**
	 * 开启下拉或上拉刷新
	 */
	public void setEnabledModes(boolean b1,boolean b2) {
		// b2 controls the load-more trigger in onScrollStateChanged.
		this.refreshEnabled = b1;
		this.loadMoreEnabled = b2;
	}
	/**
	 * 数据加载完成
	 */
	public void setNoMoreData() {
		noMoreData = true;
		// loadingMore is set as well, so no new load starts while the no-more footer shows.
		loadingMore = true;
		loadingLayout.setVisibility(View.GONE);
		noMoreLayout.setVisibility(View.VISIBLE);
		footView.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * 还原脚布局(当有新数据加载进来的时候可调用)
	 */
	public void resetFooter() {
		noMoreData = false;
		loadingMore = false;
		loadingLayout.setVisibility(View.VISIBLE);
		noMoreLayout.setVisibility(View.GONE);
		footView.setPadding(0, 0, 0, -footerHeight);
	}
	
	
	/**
	 * 获取onmove的高度
	 * */
	public int getMoveHeight() {
		return moveHeight;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// onTouchEvent reads this and pulls the header only while position 0, the header, is the
		// first visible row.
		this.firstVisibleItem = firstVisibleItem;
		if(refreshListener!=null){
			refreshListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// The counts include the header and footer. For example, first row 5 with 10 visible of 15
		// gives 15, so the list is at its bottom.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount >= visibleItemCount) {
			// 现在已经滑到底端
			atBottom = true;
		} else {
			atBottom = false;
		}
		getScrollY();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A load starts only when it is enabled, the list is idle or flinging, no load is running
		// and the last row is visible.
		if (loadMoreEnabled&&(scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING)
				&& !loadingMore && atBottom) {
			loadingMore = true;
			footView.setPadding(0, 0, 0, 0);

			this.setSelection(this.getCount());// 显示最下面的数据

			// 执行加载数据的任务
			if (refreshListener != null) {
				
				refreshListener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// During a refresh a move returns false without reaching ListView, so the list does
			// not scroll.
			if (displayMode == DisplayMode.Refreshing) {// 正在刷新时不交给父类处理
				return result;
			}
			if (downY == 0) {
				downY = (int) ev.getY();
			}
			int moveY = (int)ev.getY();
			moveHeight = downY - moveY;
			if (moveListener != null && moveHeight > 0) {
				moveListener.onMoveHeight(moveHeight);
			}
			// The header follows half of the finger's travel. With headerHeight 100, a 240 px drag
			// down gives -100 + 120 = 20, above 0, so the state becomes Release_Reafresh; a 100 px
			// drag gives -50 and stays in Pull_Down.
			int paddingTop = -headerHeight + (moveY - downY)/2;// 持续变化的paddingTop
			
			// Upward travel gives padding below -headerHeight, which leaves the header alone.
			if (firstVisibleItem == 0 && paddingTop >= -headerHeight) {
				if (paddingTop > 0
						&& displayMode == DisplayMode.Pull_Down) {// 执行松开刷新动画的条件
					displayMode = DisplayMode.Release_Reafresh;
					updateHeaderState();
				} else if (paddingTop < 0
						&& displayMode == DisplayMode.Release_Reafresh) {// 执行下拉刷新动画的条件
					displayMode = DisplayMode.Pull_Down;
					updateHeaderState();
				}
			
				// 动作下拉过程中，逐渐显示头部
				headerView.setPadding(0, paddingTop, 0, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			// When the finger lifts before the threshold, the header hides again without a
			// refresh.
			if (displayMode == DisplayMode.Pull_Down) {// 只是下拉而没有触发更新操作
				headerView.setPadding(0, -headerHeight, 0, 0);

			} else if (displayMode == DisplayMode.Release_Reafresh) {
				displayMode = DisplayMode.Refreshing;
				updateHeaderState();

				headerView.setPadding(0, 0, 0, 0);

				// 添加执行操作：
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}

			break;
		}

		// Every event except a move during a refresh also reaches ListView for normal scrolling
		// and clicks.
		if (!result) {
			result = super.onTouchEvent(ev);
		}
		return result;
	}
	
	public void setFootView(int resid){

		this.removeFooterView(footView);
		inflateFooter(resid);
	}
	
	public void setOnMoveHeightLister(OnMoveHeightListener moveListener) {
		this.moveListener = moveListener;
	}

	/**
	 * 设置刷新加载接口
	 * 
	 * @param listener
	 */
	public void setOnRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}
	
	public interface OnMoveHeightListener {
		void onMoveHeight(int height);
	}

}
