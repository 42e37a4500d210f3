/*
 * Shows one task's detail and lets the student report on it or edit an earlier report. initView
 * sets the layout, and initData reads the ids passed in the intent and binds the views.
 * initListener builds the presenter and starts the load, so it needs the taskId that initData set.
 * showTaskDetail fills the screen and picks a pending or completed layout from isFinish, and the
 * right title button then opens ReportTaskActivity or EditTaskReportActivity for a result. A
 * return code of 300 triggers a reload, and an inner adapter shows image ids as thumbnails that
 * open a picture viewer.
 */
package com.fennorix.nep.student.business.readChat.taskDetailProgressFunction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TaskDetailBean;
import com.fennorix.nep.student.business.readChat.reportTaskFunction.EditTaskReportActivity;
import com.fennorix.nep.student.business.readChat.reportTaskFunction.ReportTaskActivity;
import com.fennorix.nep.student.common.aboutPicture.PicScanActivity;
import com.fennorix.nep.student.utils.ActivityUtils;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailProgressActivity extends BaseActivity implements TaskDetailView<TaskDetailBean> {
    private TextView titleView;
    private TextView rightTitleView;
    private NoScrollGridView taskImagesGrid;
    /**
     * Shared loader used by the inner adapter; set in initData.
     */
    private ImageService imageLoader;
    private TextView progressSignView;
    private LinearLayout completeTaskLayout;
    private TextView reportContentView;
    private NoScrollGridView reportImagesGrid;
    /**
     * Read from the intent and used both for loading and in the bundle for the report screens.
     */
    private String taskId;
    /**
     * Forwarded to the report screens as receiverId.
     */
    private String teacherId;
    /**
     * Forwarded to the report screens as sessionId.
     */
    private String orderId;
    private String title;
    /**
     * Forwarded to the report screens as courseID.
     */
    private String coursesId;
    private String teacherName;
    /**
     * Comma-separated report image ids, passed to the edit screen as imgs.
     */
    private String reportImgIds;
    private TaskDetailPresenter presenter;
    /**
     * Report text from the last load, passed to the edit screen as content.
     */
    private String reportContent;
    /**
     * 0 for pending and 1 for done, taken from the last detail that carried a value; onClick reads
     * it to choose the next screen.
     */
    private int isFinish;
    private ImageView star1View, star2View, star3View;
    private LinearLayout evaluateLayout;
    private TextView taskTitleView, contentView, createTimeView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_task_details_progress);
    }

    @Override
    public void showTaskDetail(TaskDetailBean taskDetailBean) {
        String str;
        String isFinishStr;
        String stars;
        // A null bean leaves the screen unchanged.
        if (taskDetailBean != null) {
            reportContent = taskDetailBean.getReportContent();
            title = taskDetailBean.getTitle();
            taskTitleView.setText(title);
            contentView.setText(taskDetailBean.getContent());
            reportImgIds=taskDetailBean.getReportImgID();
            // getImgID must be non-null for split. A blank id list splits into one blank element,
            // so checking the first element hides the grid. Example: "a,b" gives two image cells.
            String[] imgids = taskDetailBean.getImgID().split(",");
            if (imgids == null || imgids.length == 0 || TextUtil.isAnyBlank(imgids[0])) {
                taskImagesGrid.setVisibility(View.GONE);
            } else {
                List<String> lstData = new ArrayList<>(Arrays.asList(imgids));
                taskImagesGrid.setIsIntercept(false);
                taskImagesGrid.setVisibility(View.VISIBLE);
                taskImagesGrid.setAdapter(new TaskDetailImageAdapter(this, lstData, R.layout.item_chat_image));
            }
            isFinishStr=taskDetailBean.getIsFinish();
            // When the field is missing, isFinish keeps its previous value, which is 0 at first.
            if(isFinishStr != null){
                isFinish=Integer.parseInt(isFinishStr);
            }
            stars=taskDetailBean.getEvaluate();
            // Pending task: show the progress sign, hide the completion block and turn the right
            // button into a report action.
            if ("0".equals(isFinishStr)) {
                progressSignView.setVisibility(View.VISIBLE);
                completeTaskLayout.setVisibility(View.GONE);
                rightTitleView.setText(getResources().getString(R.string.report_));
                rightTitleView.setOnClickListener(this);
            } else if ("1".equals(isFinishStr)) {
                // Done task: "0" hides the whole evaluation row, "1" shows two stars and "2" shows
                // three. Any other value leaves the stars as they were.
                if ("0".equals(stars)) {
                    star1View.setVisibility(View.GONE);
                    star2View.setVisibility(View.GONE);
                    star3View.setVisibility(View.GONE);
                    evaluateLayout.setVisibility(View.GONE);
                } else if ("1".equals(stars)) {
                    star1View.setVisibility(View.VISIBLE);
                    star2View.setVisibility(View.VISIBLE);
                    star3View.setVisibility(View.GONE);
                    evaluateLayout.setVisibility(View.VISIBLE);
                } else if ("2".equals(stars)) {
                    star1View.setVisibility(View.VISIBLE);
                    star2View.setVisibility(View.VISIBLE);
                    star3View.setVisibility(View.VISIBLE);
                    evaluateLayout.setVisibility(View.VISIBLE);
                }
                progressSignView.setVisibility(View.GONE);
                completeTaskLayout.setVisibility(View.VISIBLE);
                str = taskDetailBean.getReportContent();
                // The report text is shown only when it is non-empty.
                if (!TextUtils.isEmpty(str)) {
                    reportContentView.setText(str);
                    reportContentView.setVisibility(View.VISIBLE);
                } else {
                    reportContentView.setVisibility(View.GONE);
                }
                // Same blank check as for the task images; getReportImgID must be non-null.
                String[] reportImgs = taskDetailBean.getReportImgID().split(",");
                if (reportImgs == null || reportImgs.length == 0 || TextUtil.isAnyBlank(reportImgs[0])) {
                    reportImagesGrid.setVisibility(View.GONE);
                } else {
                    List<String> lstData = new ArrayList<>(Arrays.asList(reportImgs));
                    reportImagesGrid.setIsIntercept(false);
                    reportImagesGrid.setVisibility(View.VISIBLE);
                    reportImagesGrid.setAdapter(new TaskDetailImageAdapter(this, lstData, R.layout.item_chat_image));
                }
                // The right button becomes edit, and onClick picks the edit screen from isFinish.
                rightTitleView.setText(getResources().getString(R.string.edit));
                rightTitleView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void initData() {
        // These extras are forwarded in onClick; none is checked for null here.
        taskId = getIntent().getStringExtra("");
        teacherId = getIntent().getStringExtra("teacherId");
        orderId = getIntent().getStringExtra("orderID");
        coursesId = getIntent().getStringExtra("coursesId");
        teacherName = getIntent().getStringExtra("teachername");
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTitleView = (TextView) findViewById(R.id.tv_title_right);
        taskImagesGrid = (NoScrollGridView) findViewById(R.id.gv_task_imgs);
        progressSignView = (TextView) findViewById(R.id.tv_progress_sign);
        completeTaskLayout = (LinearLayout) findViewById(R.id.ll_complete_task);
        reportContentView = (TextView) findViewById(R.id.tv_report_content);
        reportImagesGrid = (NoScrollGridView) findViewById(R.id.gv_report_imgs);
        // The right button is visible before any detail arrives but gets its listener only in
        // showTaskDetail.
        rightTitleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(R.string.task_details));
        star1View = (ImageView) findViewById(R.id.iv_star_one);
        star2View = (ImageView) findViewById(R.id.iv_star_two);
        star3View = (ImageView) findViewById(R.id.iv_star_three);
        evaluateLayout = (LinearLayout) findViewById(R.id.ll_evaluate);
        taskTitleView = (TextView) findViewById(R.id.tv_task_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        createTimeView = (TextView) findViewById(R.id.tv_create_time);
        imageLoader = ImageManager.getInstance();
    }

    @Override
    public void initListener() {
        // Creating the presenter here starts the first load, which relies on taskId set in
        // initData.
        presenter = new TaskDetailPresenter(this, this);
        presenter.loadTaskDetail(taskId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 120 is the request code used in onClick. A child that returns 300 causes a fresh load,
        // so the status and report reflect its change.
        if (requestCode==120 && resultCode==300){
            presenter.loadTaskDetail(taskId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // The bundle keys differ from the extras this screen read: teacherId travels as
                // receiverId and orderId as sessionId.
                Bundle bundle = new Bundle();
                bundle.putString("taskId", taskId);
                bundle.putString("receiverId", teacherId);
                bundle.putString("sessionId", orderId);
                bundle.putString("courseID", coursesId);
                bundle.putString("teachername", teacherName);
                bundle.putString("title", title);
                Intent intent=null;
                // isFinish 0 opens the new report screen. 1 opens the edit screen and also passes
                // the current report text and image ids.
                if (isFinish==0) {
                    intent = new Intent(this, ReportTaskActivity.class);
                }else if (isFinish==1){
                    intent=new Intent(this, EditTaskReportActivity.class);
                    bundle.putString("content",reportContent);
                    bundle.putString("imgs",reportImgIds);
                }
                intent.putExtras(bundle);
                // Request code 120 is matched in onActivityResult.
                startActivityForResult(intent,120);
                break;
            default:
                break;
        }
    }

    /**
     * 任务详情图片适配器（可放大预览）
     */
    class TaskDetailImageAdapter extends BaseListAdapter<String> {

        /**
         * items holds image ids, one per grid cell.
         */
        public TaskDetailImageAdapter(Context context, List<String> items, int layoutId) {
            super(context, items, layoutId);
        }

        @Override
        public void bindView(final int position, ViewHolder vh, final String item) {
            ImageView imageContent = vh.findView(R.id.iv_imageContent);
            // An empty id hides the cell's image. Otherwise the id goes into a request URL as
            // imgId and is loaded with the activity's imageLoader.
            if (!TextUtils.isEmpty(item)) {
                imageContent.setVisibility(View.VISIBLE);
                Map<String, String> params = new HashMap<String, String>();
                params.put("imgId", item);
                imageLoader.display(imageContent, ApiRequestHelper.buildRequestUrl("", params));
            } else {
                imageContent.setVisibility(View.GONE);
            }
            imageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TaskDetailProgressActivity.this, PicScanActivity.class);
                    // The cast needs the adapter's list to be an ArrayList. The viewer gets the
                    // whole id list under img_urls together with the tapped position.
                    intent.putStringArrayListExtra("img_urls", (ArrayList<String>) items);
                    intent.putExtra("position", position);
                    TaskDetailProgressActivity.this.startActivity(intent);
                    ActivityUtils.applyOpenTransition(TaskDetailProgressActivity.this);
                }
            });
        }
    }

}
