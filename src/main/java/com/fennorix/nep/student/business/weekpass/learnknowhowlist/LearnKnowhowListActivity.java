/*
 * Shows a paged list of study videos and a separate explain-video section, both inside a scroll
 * view with pull-to-refresh. initData finds the views, reads the intent extras, builds the two
 * adapters and asks the presenter for page 1. The presenter later calls showKnowhowList with the
 * parsed data and page count, and calls onTokenLoaded once a play token arrives. Row clicks open a
 * details screen, while play-icon clicks fetch a token and start playback, asking first when not
 * on Wi‑Fi. currentPage, totalPages, items and explainVideos are shared by the refresh callbacks,
 * the display code and the click handlers.
 */
package com.fennorix.nep.student.business.weekpass.learnknowhowlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.LearnKnowhowListBean;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.business.coachclass.coachclassdetails.MyListView;
import com.fennorix.nep.student.widget.customlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习秘笈列表实现类
 */
public class LearnKnowhowListActivity extends MVPBaseActivity implements LearnKnowhowItemListener, LearnKnowhowView<LearnKnowhowListBean>, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private RelativeLayout emptyView;
    private PullToRefreshView refreshView;
    private MyListView listView, explainListView;
    private ScrollView scrollView;
    private LinearLayout failLayout, explainLayout;
    private TextView failText, explainText;

    /**
     * The 1-based page to request; header refresh resets it to 1 and footer refresh advances it.
     */
    private int currentPage = 1;
    /**
     * The page count as a string from the last response; footer refresh parses it, so a response
     * must have arrived before paging.
     */
    private String totalPages;

    private LearnKnowhowAdapter adapter;
    private LearnKnowhowAdapter explainAdapter;

    private String keyName, opt, sourceId, chapterLearn, errorProne, gradeAndSubject, videoId;

    private LearnKnowhowPresenter presenter;
    /**
     * items holds only the latest page, not everything shown; explainVideos holds the explain
     * entries from the latest response.
     */
    private List<LearnKnowhowListBean.DataBean.LearnKnowhowItemBean> items,explainVideos;

    /**
     * Filled with ids from a list whenever a row or play icon is clicked. A clicked id found here
     * adds an empty videofeaturescode extra to the launched screen.
     */
    private List<String> playedVideoIds = new ArrayList<>();
    /**
     * When "1", the empty videofeaturescode extra is never added.
     */
    private String fromShort = "";

    @Override
    protected BasePresenter createPresenter() {
    	// createLearnKnowhowPresenter also keeps the instance in presenter, which every load call
    	// uses.
    	return createLearnKnowhowPresenter();
    }

    /**
     * Must run after the views are found, because it changes explainLayout, explainText and
     * failText.
     */
    private void readIntentExtras() {
        sourceId = getIntent().getStringExtra("learnknowhowkeyid");
        keyName = getIntent().getStringExtra("learnknowhowkeyname");
        opt = getIntent().getStringExtra("learnknowhowopt");
        chapterLearn = getIntent().getStringExtra("chapter_learn");
        errorProne = getIntent().getStringExtra("error_prone");
        gradeAndSubject = getIntent().getStringExtra("show_gradeandsubject");
        fromShort = getIntent().getStringExtra("learnknowhow_from_short");
        
        
        if ("error_prone".equals(errorProne)) {
        	explainLayout.setVisibility(View.GONE);//易错点和常见错题解析栏目不展开了
		}
        if ("1".equals(chapterLearn)) { //如果是章节，不显示易错点和错题解析的标题
        	explainText.setText("");
        	failText.setText("");
		}
        // An empty source id shows a toast and returns before the title is set; initData still
        // builds the adapters and requests data.
        if (TextUtils.isEmpty(sourceId)) {
            ToastUtil.showToast(this, getResources().getString(R.string.learning_knowledge_more));
            return ;
        }
        if (TextUtils.isEmpty(opt)) {
            // Normalised so the request never passes null for opt.
            opt = "";
        }
        if (!TextUtils.isEmpty(keyName)) {
            TopBarHelper.bind(this).setTitle(keyName);
        } else {
            TopBarHelper.bind(this).setTitle(getResources().getString(R.string.learning_knowledge));
        }
    }
    
    /**
     * Sizes a list to its full content by measuring every row with an unspecified spec and adding
     * the dividers between rows. For example, rows of 40, 40 and 60 px with a 1 px divider give
     * 140 + 2 = 142. The list then shows all its rows inside the ScrollView.
     */
    public void setListViewHeight(ListView listView) {

	       if (listView == null)
	          return;
	       ListAdapter listAdapter = listView.getAdapter();
	       if (listAdapter == null)
	          return;
	       int totalHeight = 0;
	       for (int i = 0; i < listAdapter.getCount(); i++) {
	          //listAdapter.getCount()返回数据项的数目 
	          View listItem = listAdapter.getView(i, null, listView); //计算子项View 的宽高 
	          listItem.measure(0, 0); //统计所有子项的总高度 
	          totalHeight = totalHeight + listItem.getMeasuredHeight();
	       }
	       ViewGroup.LayoutParams params = listView.getLayoutParams();
	       params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	       listView.setLayoutParams(params);
	    }

    @Override
    public void showKnowhowList(LearnKnowhowListBean bean, String totalPages) {
        this.totalPages = totalPages;
        scrollView.setVisibility(View.VISIBLE);
        items = bean.getData().getList();
        explainVideos = bean.getData().getExplainVideo();
        // 判断是否有易错点视频,如果有把列表里重复的去掉
        if (explainVideos!=null && explainVideos.size()>0) {
			// Removes list rows whose video id equals the first explain video's id, so that video
			// is not shown twice.
			for (int i = 0; i < items.size(); i++) {
				String explainVideoId = explainVideos.get(0).getVideoId();
				if (!TextUtils.isEmpty(explainVideoId)) {
					if (items.get(i).getVideoId().equals(explainVideoId)) {
						items.remove(i);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
        
        //判断是否显示没有视频的占位
        emptyView.setVisibility(View.GONE);
        // Only the main adapter gets the server time.
        adapter.setCurrentTime(bean.getCurrTime());
        // Page 1 replaces the adapter contents; later pages append to them.
        if (currentPage == 1) {
        	// A null explain list hides that section, fills the main list and returns after
        	// resizing, which skips the empty-view check below.
        	if (bean.getData().getExplainVideo() == null){
				 
				explainLayout.setVisibility(View.GONE);	
				adapter.clearItems();
				adapter.setItems(items);
				setListViewHeight(explainListView);
				setListViewHeight(listView);
				return;
			}else if (bean.getData().getExplainVideo().size() > 0
					&& bean.getData().getExplainVideo() != null) {
			
				explainLayout.setVisibility(View.VISIBLE);
				explainAdapter.setItems(bean.getData().getExplainVideo());
			} else {
			
				explainLayout.setVisibility(View.GONE);
			}
        	// An empty main page hides failLayout; the adapter is filled again from items just
        	// below.
        	if (items.size() == 0 && explainVideos != null) {
				failLayout.setVisibility(View.GONE);
				adapter.clearItems();
				adapter.setItems(null);
			}
        	// An empty explain list hides its section and clears its adapter.
        	if (explainVideos.size() == 0 && items != null) {
				explainLayout.setVisibility(View.GONE);
				explainAdapter.setItems(null);
			}
            adapter.clearItems();
            adapter.setItems(items);
        } else {
            adapter.addItems(items);
        }
        // The empty view appears only when both lists come back empty.
        if (items.size() == 0 && explainVideos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
		}
        // Resizing runs after the adapters change, so the heights match the new rows.
        setListViewHeight(explainListView);
        setListViewHeight(listView);
    }
    
    private void loadKnowhowList() {
        // Requests currentPage with the intent's opt and source id.
        presenter.loadKnowhowList(opt, sourceId, String.valueOf(currentPage));
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_learnknowhow_list);
    }

    @Override
    public void initData() {
        explainText = (TextView) findViewById(R.id.tv_explain);
        explainLayout = (LinearLayout) findViewById(R.id.ll_explain);
    	emptyView = (RelativeLayout) findViewById(R.id.rl_empty_msg);
        listView = (MyListView) findViewById(R.id.refresh_listview);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        
        //易错点视频列表
        explainListView = (MyListView) findViewById(R.id.refresh_listview_explain);
        failLayout = (LinearLayout) findViewById(R.id.ll_fail_question_explain);
        refreshView = (PullToRefreshView) findViewById(R.id.pulltorefreshview);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        failText = (TextView) findViewById(R.id.tv_fail_question_explain);

        readIntentExtras();

        // The main adapter gets an empty gradeAndSubject, which its click handler checks with
        // TextUtil.isAnyBlank to choose recommendName.
        explainAdapter = new LearnKnowhowAdapter(this, null, R.layout.item_learnknowhow_explain, gradeAndSubject);
        adapter = new LearnKnowhowAdapter(this, null, R.layout.item_learnknowhow, "");
        adapter.setItemListener(this);
        explainAdapter.setItemListener(this);
        
        listView.setAdapter(adapter);
        explainListView.setAdapter(explainAdapter);

        // 请求接口加载数据
        loadKnowhowList();
    }
    
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reloads page 1 and ends the pull state right after sending the request, without waiting
        // for the response.
        currentPage = 1;
        presenter.loadKnowhowList(opt, sourceId, "1");
        view.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Past the last page, for example moving to 4 with totalPages "3", currentPage becomes 0
        // and nothing loads.
        currentPage++;
        if (currentPage > Integer.parseInt(totalPages)) {
            currentPage = 0;
            view.onFooterRefreshComplete();
        } else {
            presenter.loadKnowhowList(opt, sourceId, String.valueOf(currentPage));
            view.onFooterRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {

    }

    protected LearnKnowhowPresenter createLearnKnowhowPresenter() {
    	presenter = new LearnKnowhowPresenter(this);
        return presenter;
    }


    @Override
    public void onExplainVideoLoaded(String videoId) {
    	// Keeps the clicked id for playVideo and records every explain-video id before asking for
    	// a token.
    	this.videoId = videoId;
    	for (int i = 0; i < explainVideos.size(); i++) {
            String videoId1 = explainVideos.get(i).getVideoId();
            playedVideoIds.add(videoId1);
        }
    	presenter.loadVideoToken(videoId);
    }
    
    @Override
	public void onTokenLoaded(String token, String systemCode) {
        // On Wi‑Fi playback starts at once; otherwise the user confirms first.
        if (NetworkUtils.isWifiConnected(this)) {
            playVideo(token);
        } else {
            showWifiDialog(token);
        }
	}
    
    private void playVideo(String token) {
        // An empty token shows a failure toast instead of starting playback.
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, PlaybackNativeActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("videoId", videoId);
            // An id seen in either list gets an empty videofeaturescode extra, unless the screen
            // was opened with fromShort "1".
            if (playedVideoIds != null && playedVideoIds.contains(videoId) && !"1".equals(fromShort)) {
                intent.putExtra("videofeaturescode", "");
            }
            intent.putExtra("sourceid", sourceId);
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, getString(R.string.failed_on_demand));
        }
    }
    
    public void showWifiDialog(final String token) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.connect_not_wifi);
        builder.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                playVideo(token);
            }
        });
        AlertDialog dialog = builder.create();
        // The dialog can't be cancelled by back or outside taps, so the user must pick a button;
        // only the negative button goes on to play.
        dialog.setCancelable(false);
        dialog.show();
    }


    @Override
    public void onItemClick(String videoId, String recommendName) {
        // Records every id on the current page before opening the details screen, where the same
        // videofeaturescode rule applies.
        for (int i = 0; i < items.size(); i++) {
            String videoId1 = items.get(i).getVideoId();
            playedVideoIds.add(videoId1);
        }
        Intent intent = new Intent();
        intent.setClass(this,LearningTreasureDetailsActivity.class);
        intent.putExtra(LearningTreasureDetailsActivity.extraKey, videoId);
        intent.putExtra("videosystemcode", "3");
        intent.putExtra("learnknowhowkeyid", sourceId);
        if (playedVideoIds != null && playedVideoIds.contains(videoId) && !"1".equals(fromShort)) {
            intent.putExtra("videofeaturescode", "");
        }
        startActivity(intent);
    	
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
