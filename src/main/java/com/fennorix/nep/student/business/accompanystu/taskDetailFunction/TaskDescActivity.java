/*
 * Shows one task's title, content and images, loaded by TaskDescPresenter for the id in the launch
 * extras. Once the task is finished it also shows the completion report, the report images and a
 * star rating. Which views are visible is decided entirely in showTaskDetail from the isFinish and
 * evaluate codes of the returned bean. Tapping normal or good submits an evaluation along with the
 * original extras. notifyStarChanged and returnWithMessage each send a broadcast and then close
 * the screen; the first sends the CHANGE_STAR action that TaskListActivity reloads on.
 */
package com.fennorix.nep.student.business.accompanystu.taskDetailFunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.TaskDetailBean;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
* @Description: 任务详情
 */
public class TaskDescActivity extends BaseActivity implements TaskDescView<TaskDetailBean> {
	
	private TextView titleView;
	private NoScrollGridView imageGrid;
    private TextView progressSignView;
	private LinearLayout completeLayout;
	private TextView contentView;
	
	ImageService imageLoader;
	
	private TextView reportContentView;
	private NoScrollGridView reportImageGrid;
	
	private LinearLayout evaluateBar;
	private TextView normalView;
	private TextView goodView;
	private ImageView starOne;
	private ImageView starTwo;
	private ImageView starThree;
	private LinearLayout evaluateLayout;
	private Bundle extras;
	
	private TaskDescPresenter presenter;
	
	private String taskId;
	private String taskTitle;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_study_task_progress);
	}

	@Override
	public void initData() {
		extras = getIntent().getExtras();
		// extras is kept because submitEvaluate receives the whole bundle, not just this id.
		taskId = extras.getString("id");
		TopBarHelper.bind(this).setRightButtonVisibility(View.GONE);
		TopBarHelper.bind(this).setTitle(getResources().getString(R.string.task_details));
	    imageGrid = (NoScrollGridView) findViewById(R.id.gv_task_imgs);
	    progressSignView = (TextView) findViewById(R.id.tv_progress_sign);
	    completeLayout = (LinearLayout) findViewById(R.id.ll_complete_task);
	    reportContentView = (TextView) findViewById(R.id.tv_report_content);
	    reportImageGrid = (NoScrollGridView) findViewById(R.id.gv_report_imgs);
	    evaluateBar = (LinearLayout) findViewById(R.id.ll_evaluate_bar);
	    normalView = (TextView) findViewById(R.id.tv_normal);
	    goodView = (TextView) findViewById(R.id.tv_good);
	    starOne = (ImageView) findViewById(R.id.iv_star_one);
	    starTwo = (ImageView) findViewById(R.id.iv_star_two);
	    starThree = (ImageView) findViewById(R.id.iv_star_three);
	    evaluateLayout = (LinearLayout) findViewById(R.id.ll_evaluate);
	    // Clicks on the two rating buttons are handled by this activity's onClick.
	    normalView.setOnClickListener(this);
	    goodView.setOnClickListener(this);

	    titleView = (TextView) findViewById(R.id.tv_task_title);
	    contentView = (TextView) findViewById(R.id.tv_content);
	    imageLoader = ImageManager.getInstance();
	}
	
	@Override
	public void initListener() {
		presenter = new TaskDescPresenter(this, this);
		// Loading starts as soon as the presenter exists; onActivityResult repeats this same call
		// to refresh the task.
		presenter.loadTaskDetail(taskId);
	}
	
	public void notifyStarChanged() {
		// TaskListActivity's changeStarReceiver reloads the week it is showing when this action
		// arrives.
		Intent pushIntent = new Intent("android.intent.action.CHANGE_STAR");
		sendBroadcast(pushIntent);
		finish();
	}
	
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only request 120 coming back with result 300 reloads the same task; any other result
    	// leaves the screen as it is.
    	if (requestCode == 120) {
    		if (resultCode == 300) {
    			presenter.loadTaskDetail(taskId);
			}
		}
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_normal:
			// These codes match those read back in showTaskDetail: "1" later shows two stars, and
			// "2" shows three.
			presenter.submitEvaluate(extras, "1");
			break;
		case R.id.tv_good:
			presenter.submitEvaluate(extras, "2");
			break;
		}
	}
	
	@Override
	public void returnWithMessage(ChatMessage message) {
		Intent intent = new Intent();
		intent.setAction("getxmpppush");
		// setPackage limits delivery to receivers in this app; the message and Tag "1" travel as
		// extras.
		intent.setPackage(getPackageName());
		intent.putExtra("message", message);
		intent.putExtra("Tag","1");
        sendBroadcast(intent);
		// Result 300 is also the code TaskListActivity's onActivityResult closes on when it
		// arrives for request 200.
		setResult(300);
		finish();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void showTaskDetail(TaskDetailBean item) {
		// A null item leaves every view as it was.
		if (item != null) {
			taskTitle = item.getTitle();
			titleView.setText(taskTitle);
			contentView.setText(item.getContent());	
			String imgId = item.getImgID();
			// Splitting gives one id per image, e.g. "a,b" gives two grid cells. An empty string
			// still yields one empty element, so the grid is hidden by the blank check on the
			// first element.
			String[] images = imgId.split(",");
			if(images == null || images.length == 0 || TextUtil.isAnyBlank(new String[]{images[0]})) {
				imageGrid.setVisibility(View.GONE);
			}else {
				List<String> list = new ArrayList<String>(Arrays.asList(images));
    			imageGrid.setIsIntercept(false);
    			imageGrid.setVisibility(View.VISIBLE);
    			imageGrid.setAdapter(new ImageGridAdapter(this, this, list, R.layout.item_chat_image));
			}
		    String isFinish = item.getIsFinish();
		    String evaluate = item.getEvaluate();
		    // isFinish "0" shows only the in-progress mark; a value other than "0" or "1" changes
		    // no visibility at all.
		    if ("0".equals(isFinish)) {
		    	progressSignView.setVisibility(View.VISIBLE);
				completeLayout.setVisibility(View.GONE);
				evaluateBar.setVisibility(View.GONE);
				evaluateLayout.setVisibility(View.GONE);
			}else if ("1".equals(isFinish)) {
				// evaluate "0" means not yet rated: no stars and no evaluation row. An unknown
				// code leaves the stars and evaluateLayout as they were.
				if ("0".equals(evaluate)) {
					starOne.setVisibility(View.GONE);
					starTwo.setVisibility(View.GONE);
					starThree.setVisibility(View.GONE);
					evaluateLayout.setVisibility(View.GONE);
				}else if ("1".equals(evaluate)) {
					starOne.setVisibility(View.VISIBLE);
					starTwo.setVisibility(View.VISIBLE);
					starThree.setVisibility(View.GONE);
					evaluateLayout.setVisibility(View.VISIBLE);
				}else if ("2".equals(evaluate)) {
					starOne.setVisibility(View.VISIBLE);
					starTwo.setVisibility(View.VISIBLE);
					starThree.setVisibility(View.VISIBLE);
					evaluateLayout.setVisibility(View.VISIBLE);
				}
				progressSignView.setVisibility(View.GONE);
				completeLayout.setVisibility(View.VISIBLE);
				// The rating bar is shown for every finished task, whether it is rated or not.
				evaluateBar.setVisibility(View.VISIBLE);
				String reportContent = item.getReportContent();
				if (TextUtils.isEmpty(reportContent)) {
					reportContentView.setVisibility(View.GONE);
				}else {
					reportContentView.setText(reportContent);
					reportContentView.setVisibility(View.VISIBLE);
				}
				String reportImgId = item.getReportImgID();
				// Same split-and-first-element rule as the task images, applied to the report
				// images.
				String[] rimages = reportImgId.split(",");
				if(rimages == null || rimages.length == 0 || TextUtil.isAnyBlank(new String[]{rimages[0]})) {
					reportImageGrid.setVisibility(View.GONE);
				}else {
					List<String> list = new ArrayList<String>(Arrays.asList(rimages));
	    			reportImageGrid.setIsIntercept(false);
	    			reportImageGrid.setVisibility(View.VISIBLE);
	    			reportImageGrid.setAdapter(new ImageGridAdapter(this, this, list, R.layout.item_chat_image));
				}
			}
		}
	}
}
