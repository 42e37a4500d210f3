/*
 * A sticky-header list that adds pull-to-refresh at the top and load-more at the bottom. A header
 * view is hidden by a negative top padding equal to its measured height. While the first item is
 * showing, a downward drag reveals it by half the finger distance and moves mode from Pull_Down to
 * Release_Reafresh; lifting the finger past that point enters Refreshing and calls the listener's
 * onScrollStart. Scroll callbacks track the first visible item and whether the end is reached.
 * With auto-load on, stopping at the bottom shows the footer and calls onScrollEnd. The caller
 * must call onRefreshComplete to hide the opened view and allow the next refresh or load.
 */
package com.fennorix.nep.student.widget;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennorix.nep.student.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyStickyHeadersListView extends StickyListHeadersListView implements AbsListView.OnScrollListener{
    private final String tag = "RefreshListView";
    /**
     * Y of the last ACTION_DOWN. A value of 0 counts as unset, so the first move records its own
     * position instead of jumping from 0.
     */
    private int startY = 0;
    // 顶部视图的显示状态，默认不显示
    private DisplayMode mode = DisplayMode.Pull_Down;

    // 创建添加在list头的视图
    // 头视图
    private View headerView;
    // 头视图的高度
    private int headerHeight;
    // 头视图中的组件
    private ImageView arrowImageView;
    private ProgressBar headerProgressBar;
    private TextView stateTextView;
    private TextView lastUpdateTextView;
    // 当前listview显示的第一个item下标
    private int firstVisibleItem;
    // 动画
    // 向上翻转
    private Animation flipUpAnimation;
    // 向下翻转
    private Animation flipDownAnimation;

    /***************************************************************************************/
    // 用于标记在list后面添加视图的视图
    // 尾视图
    private View footerView;
    // 尾视图的高度
    private int footerHeight;
    // 尾视图中的布局
    private LinearLayout noMoreLayout;
    private LinearLayout loadingMoreLayout;
    // 是否可以自动加载，false表示不可以加载，true表示可以加载
    private boolean autoLoadEnabled;

    /***************************************************************************************/
    // 下拉刷新和滚动到底部自动加载的监听
    private OnListScrollListener onRefreshListener;
    /**
     * Set by onScroll when the last item is in view and the list holds more items than fit on
     * screen; read by onScrollStateChanged to trigger loading.
     */
    private boolean atBottom = false;
    /**
     * True from the load-more trigger until onRefreshComplete, which blocks a second trigger while
     * a load is running.
     */
    private boolean loadingMore = false;
    private boolean pullRefreshEnabled=true;
    private boolean noMoreData=false;
    public MyStickyHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化头尾视图
        initHeaderView();
        initFooterView();
        // Registers this class as its own scroll listener, so firstVisibleItem and atBottom stay
        // current for the touch and load-more logic.
        setOnScrollListener(this);
        // 自定义触屏监听器
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Records where the gesture begins, so offsetY is measured from this point.
                    startY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pullRefreshEnabled) {
                        if (mode != DisplayMode.Refreshing) {
                            if (startY == 0) {
                                startY = (int) event.getY();
                            }
                            // The header padding follows half the drag distance, starting from
                            // fully hidden. With headerHeight 100, a 150px drag gives 75-100=-25,
                            // so the header is partly shown. A 300px drag gives 150-100=50, so the
                            // header is fully shown with 50px extra.
                            int offsetY = ((int) event.getY() - startY)/2 + (-headerHeight);
                            // Only acts when the list is at the top and the pull reveals some of
                            // the header. Upward drags give offsetY at or below -headerHeight and
                            // fall through to normal scrolling.
                            if (firstVisibleItem == 0 && offsetY > (-headerHeight)) {
                                // The header is updated only when offsetY crosses 0, so each arrow
                                // animation starts once per crossing rather than on every move.
                                if (offsetY > 0
                                        && mode == DisplayMode.Pull_Down) {

                                    mode = DisplayMode.Release_Reafresh;
                                    updateHeaderState();

                                } else if (offsetY < 0
                                        && mode == DisplayMode.Release_Reafresh) {
                                    mode = DisplayMode.Pull_Down;
                                    updateHeaderState();

                                }
                                headerView.setPadding(0, offsetY, 0, 0);
                                // Consumes the move so the list does not scroll while the header
                                // is being pulled.
                                return true;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing before the threshold snaps the header back to hidden. Releasing
                    // past it pins the header at full height and notifies the listener.
                    if (mode == DisplayMode.Pull_Down) {
                        headerView.setPadding(0, -headerHeight, 0, 0);

                    } else if (mode == DisplayMode.Release_Reafresh) {
                        mode = DisplayMode.Refreshing;
                        updateHeaderState();

                        headerView.setPadding(0, 0, 0, 0);
                        if (onRefreshListener != null) {
                            onRefreshListener.onScrollStart();
                        }
                    }
                    break;
                }
                // Returning false lets the event continue to onTouchEvent, which runs the same
                // pull logic without the pullRefreshEnabled check.
                return false;
            }
        });
    }
    /**
     * 测试视图的宽高
     *
     * @param child
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, so the child picks its own width unless
        // its params give a fixed one.
        int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int height;
		int tempHeight = params.height;
		// A fixed positive height is measured exactly. WRAP_CONTENT, MATCH_PARENT or 0 are
		// measured UNSPECIFIED, so the view reports its natural height even though it is not yet
		// attached.
		if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight,
                    MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(width, height);
    }

    /**
     * 初始化尾部视图
     */
    private void initFooterView() {
        // 设置尾视图布局
        footerView = View.inflate(getContext(), R.layout.listview_footer, null);
        measureView(footerView);
        // Measured before attaching, because this height is what the negative bottom padding uses
        // to hide the footer.
        footerHeight = footerView.getMeasuredHeight();

        // 初始状态对用户不可用
        footerView.setPadding(0, 0, 0, -footerHeight);

        noMoreLayout=(LinearLayout) footerView.findViewById(R.id.ll_nomore);
        loadingMoreLayout=(LinearLayout) footerView.findViewById(R.id.ll_moreing);
        
        // Starts in the "loading" look. onRefreshComplete restores this same pair when it clears
        // noMoreData.
        loadingMoreLayout.setVisibility(View.VISIBLE);
        noMoreLayout.setVisibility(View.GONE);
        // add footer view
        addFooterView(footerView);
    }

    /**
     * 初始化头部视图
     */
    private void initHeaderView() {
        // add header view
        headerView = View.inflate(getContext(), R.layout.listview_header, null);
        arrowImageView = (ImageView) headerView.findViewById(R.id.iv_listview_header_arrow);
        headerProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_listview_header);
        stateTextView = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
        lastUpdateTextView = (TextView) headerView.findViewById(R.id.tv_listview_header_last_update_time);

        arrowImageView.setMinimumWidth(50);
        // The label starts with the time the header was inflated and is refreshed by
        // onRefreshComplete.
        lastUpdateTextView.setText(getResources().getString(R.string.end_time)
                + getLastUpdateTime());
        // 测量视图的宽和高
        measureView(headerView);
        // The measured height drives every hide, reveal and threshold calculation, so it must be
        // taken before the padding is changed.
        headerHeight = headerView.getMeasuredHeight();

        addHeaderView(headerView);
        // 初始状态对用户不可用,改变headerView的实际位置
        headerView.setPadding(0, -headerHeight, 0, 0);

        // Both animations must exist before the first pull calls updateHeaderState.
        initAnimations();
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        // 箭头动画，一个从下到上，一个从上到下<br>
        // 从0度到-180度旋转180度
        flipUpAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setDuration(500);
        // 保持变换结果
        flipUpAnimation.setFillAfter(true);
        // 从-180度到-360度旋转180度
        flipDownAnimation = new RotateAnimation(-180, -360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // flipDown continues from -180 to -360, which looks the same as the start. With fillAfter
        // set, the arrow keeps each end pose, so the two animations can alternate without a jump.
        flipDownAnimation.setDuration(500);
        flipDownAnimation.setFillAfter(true);
    }

    /**
     * 根据状态更新视图
     */
    private void updateHeaderState() {
        // Called only when mode changes. Refreshing swaps the arrow for the progress bar until the
        // header is reset.
        if (mode == DisplayMode.Pull_Down) {
            arrowImageView.startAnimation(flipDownAnimation);
            stateTextView.setText(getResources().getString(R.string.pull_fresh));
        } else if (mode == DisplayMode.Release_Reafresh) {
            arrowImageView.startAnimation(flipUpAnimation);
            stateTextView.setText(getResources().getString(R.string._loosen_refresh));
        } else if (mode == DisplayMode.Refreshing) {
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.GONE);
            headerProgressBar.setVisibility(View.VISIBLE);
            stateTextView.setText(getResources().getString(R.string.refreshing));
        }
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    private String getLastUpdateTime() {
        // A new formatter is built on each call, using the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
    }

    /**
     * 结束当前刷新或加载
     */
    public void onRefreshComplete() {
    	// A finished load-more only hides the footer. Otherwise the header is reset to Pull_Down,
    	// hidden, and its time label is updated. When noMoreData is set, both the header and the
    	// footer are reset, and the footer goes back to its loading layout.
    	if(!noMoreData){
    		if(loadingMore){
        		loadingMore=false;
        		footerView.setPadding(0, 0, 0, -footerHeight);
        	}else{        		
                mode = DisplayMode.Pull_Down;
                headerView.setPadding(0, -headerHeight, 0, 0);
                headerProgressBar.setVisibility(View.VISIBLE);
                arrowImageView.setVisibility(View.GONE);
                stateTextView.setText(getResources().getString(R.string.pull_fresh));
                lastUpdateTextView.setText(getResources().getString(R.string.end_time) + getLastUpdateTime());
        	}
    	}else{
    		mode = DisplayMode.Pull_Down;
            headerView.setPadding(0, -headerHeight, 0, 0);
            headerProgressBar.setVisibility(View.VISIBLE);
            arrowImageView.setVisibility(View.GONE);
            stateTextView.setText(getResources().getString(R.string.pull_fresh));
            lastUpdateTextView.setText(getResources().getString(R.string.end_time) + getLastUpdateTime());
    		if(noMoreData){
    			noMoreData=false;
    			loadingMore=false;
        	    loadingMoreLayout.setVisibility(View.VISIBLE);
        	    noMoreLayout.setVisibility(View.GONE);
    			footerView.setPadding(0, 0, 0, -footerHeight);
    		}
    	}
    }

    /**
     * 用来控制list能不能下拉和上拉
     *
     * @param pullEnable
     *            允许下拉刷新
     * @param autoEnable
     *            允许加载更多
     */
    public void setPullAndAutoLoad(boolean pullEnable, boolean autoEnable) {
        // pullEnable is checked only by the touch listener. autoEnable gates onScrollStateChanged
        // and starts false, so load-more stays off until this is called.
        this.pullRefreshEnabled=pullEnable;
    	this.autoLoadEnabled = autoEnable;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
    	// The raw specs are stored first, so a measured size is still set if super.onMeasure
    	// throws; any exception here is swallowed.
    	try{
        	setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);    		
        	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	}catch(Exception e){
    		
    	}
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Kept for the touch code, which allows pulling only when this is 0.
        this.firstVisibleItem = firstVisibleItem;
        if (onRefreshListener != null) {
            onRefreshListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        // 当滚动到最后一个全部可见时
        if ((firstVisibleItem + visibleItemCount == totalItemCount)
                && totalItemCount > visibleItemCount) {
            atBottom = true;
        } else {
            atBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滚动或快速滑动时
        if (autoLoadEnabled
                && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)) {
            // 判断是否滚动到底部
            if (!loadingMore &&atBottom) {
                // The flag is set before the callback, so repeated idle or fling events at the
                // bottom do not start a second load.
                loadingMore=true;
                footerView.setPadding(0, 0, 0, 0);
                // Scrolling to the last position brings the now-revealed footer into view.
                setSelection(getCount());
                if (onRefreshListener != null) {
                    onRefreshListener.onScrollEnd();
                }   
            }
        }
    }

    /**
     * 自定义监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startY = (int) event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // During Refreshing, move events are neither consumed nor passed to the base class, so
            // the list cannot be dragged while it refreshes.
            if (mode != DisplayMode.Refreshing) {
                if (startY == 0) {
                    startY = (int) event.getY();
                }
                int offsetY = ((int) event.getY() - startY)/2 + (-headerHeight);
                if (firstVisibleItem == 0 && offsetY > (-headerHeight)) {
                    if (offsetY > 0
                            && mode == DisplayMode.Pull_Down) {

                        mode = DisplayMode.Release_Reafresh;
                        updateHeaderState();

                    } else if (offsetY < 0
                            && mode == DisplayMode.Release_Reafresh) {
                        mode = DisplayMode.Pull_Down;
                        updateHeaderState();

                    }
                    headerView.setPadding(0, offsetY, 0, 0);
                    return true;
                }
            } else {
                // 刷新中不交给父类处理
                return false;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (mode == DisplayMode.Pull_Down) {
                headerView.setPadding(0, -headerHeight, 0, 0);

            } else if (mode == DisplayMode.Release_Reafresh) {
                mode = DisplayMode.Refreshing;
                updateHeaderState();

                headerView.setPadding(0, 0, 0, 0);
                if (onRefreshListener != null) {
                    onRefreshListener.onScrollStart();
                }
            }
            break;
        }
        // Down, up and moves not used for the header reach the base class, so normal scrolling
        // still works.
        return super.onTouchEvent(event);
    }

    // 加入刷新和加载更多监听
    public void setOnRefreshListener(OnListScrollListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Pull_Down means hidden or pulled below the threshold, Release_Reafresh means pulled past
     * full height, and Refreshing means pinned open until onRefreshComplete.
     */
    public enum DisplayMode {

        Pull_Down, Release_Reafresh, Refreshing
    }

}
