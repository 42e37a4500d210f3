/*
 * Shows the student's homework results in a list and sends a tapped homework either to its
 * explanation video or to a paper screen. Creating the presenter also starts the list load, and
 * the presenter later pushes results back through showHomeworkList and onVideoTokenReady. initView
 * must run before initData so that the layout exists when the list view is looked up. The videoId
 * field carries the tapped homework's video id from the click to playVideo, because the token
 * callback does not return it.
 */
package com.fennorix.nep.student.business.weekpass.homeworksituation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BhWeekPassHomeBean;
import com.fennorix.nep.student.bean.HomeWorkSituationBean;
import com.fennorix.nep.student.business.weekpass.bhweekpass.ItemClickListener;
import com.fennorix.nep.student.business.weekpass.bhworkpaper.BhWorkPagerActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;

import java.util.List;

/**
 * 我的作业情况
 */

public class HomeworkSituationActivity extends MVPBaseActivity implements ItemClickListener,HomeworkSituationView {

    private ListView listView;

    private HomeworkSituationPresenter homeworkPresenter;

    private HomeworkSituationAdapter adapter ;

    private List<HomeWorkSituationBean> homeworkList;

    /**
     * Video id of the last homework sent for a token; playVideo reads it, so it must be set before
     * requestVideoToken is called.
     */
    private String  videoId;


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 作业点解事件
     */
    public void onHomeworkClick(HomeWorkSituationBean bean) {
        // A null bean is ignored. An empty video id shows a notice. An error count of exactly "0"
        // asks for a video token, and any other count, including null or empty, opens the paper
        // screen; for example errorNum "3" opens BhWorkPagerActivity while "0" requests a token.
        if(bean != null){
            String errorNum = bean.getErrorNum();//错题数量
            String videoIdentify = bean.getVideoId();
            if(TextUtils.isEmpty(videoIdentify)){//无本地讲解
            	ToastUtil.showToast(this, "周周正在讲解此作业，即将开放！");
            } else{
                if(!TextUtils.isEmpty(errorNum) && "0".equals(errorNum)){//无错题
                	if(!CommonUtils.isFastClick()){
                		videoId = videoIdentify;
                		homeworkPresenter.requestVideoToken(videoId);
                	}
                } else{//有错题
                    Intent intent = new Intent(this, BhWorkPagerActivity.class);
                    // Copies the row's fields into the bean type the paper screen expects, which
                    // is passed as the "homeworksBean" extra.
                    BhWeekPassHomeBean.DataBean.HomeworksBean homeworksBean = new BhWeekPassHomeBean.DataBean.HomeworksBean();
                    homeworksBean.setHomeworkAnswerID(bean.getHomeworkAnswerID());
                    homeworksBean.setHomeworkPlatformId(bean.getHomeworkPlatformId());
                    homeworksBean.setHomeworkTitle(bean.getHomeworkTitle());
                    homeworksBean.setUploadTime(bean.getUploadTime());
                    homeworksBean.setObjectiveAnswers(bean.getObjectiveAnswers());
                    homeworksBean.setCorrectRate(bean.getCorrectRate());
                    homeworksBean.setErrorNum(bean.getErrorNum());
                    homeworksBean.setVideoId(bean.getVideoId());
                    intent.putExtra("homeworksBean",homeworksBean);
                    startActivity(intent);
                }
            }
        }
    }

    private void initTitleBar() {
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.my_homework_situation));
        TopBarHelper.bind(this).setRightTitleVisibility(View.GONE);
    }

    @Override
    public void showHomeworkList(List<HomeWorkSituationBean> homeworks) {
        // The adapter must already exist, so this depends on initData having run first.
        this.homeworkList = homeworks;
        adapter.setItems(this.homeworkList);
    }

	@Override
	public void onVideoTokenReady(String videoToken, String videoCode) {
		// On Wi-Fi the video plays at once; otherwise the user must confirm in a dialog first.
		if (NetworkUtils.isWifiConnected(this)) {// wifi网络
			playVideo(videoToken);
		} else {//非wifi网络
			showNotWifiDialog(videoToken);
		}
	}

	/**
     * 点击显示是否 非wifi 弹出框
     */
	public void showNotWifiDialog(final String videoToken) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.connect_not_wifi);
		builder.setPositiveButton(R.string.stop_playing,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.continue_playing,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						playVideo(videoToken);
					}
				});
		AlertDialog dialog = builder.create();
		// The dialog cannot be cancelled, so it closes only through one of its two buttons, and
		// only the negative button starts playback.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	private void playVideo(String videoToken){
		// An empty or null token shows the on-demand failure notice instead of opening the player.
		if (!TextUtils.isEmpty(videoToken)) {
			Intent intent = new Intent(this,
					PlaybackNativeActivity.class);
			intent.putExtra("token", videoToken);
			intent.putExtra("videoId", videoId);
			startActivity(intent);
		} else {
			ToastUtil.showToast(this, getString(R.string.failed_on_demand));
		}
	}

	@Override
	public void onClick(View view) {
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_homeworksituation) ;
		initTitleBar();
	}
	
	private void initViews(){
		listView =(ListView) findViewById(R.id.myrefershlistview);
	}

    @Override
    protected void initData() {
        // The list view must be found before the adapter is attached to it; homeworkList may still
        // be null here, and showHomeworkList fills the adapter later.
        initViews();
        adapter = new HomeworkSituationAdapter(this, homeworkList, R.layout.activity_homeworksituation_item);
        adapter.setClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Object object) {
        // Item clicks from the adapter arrive as Object and are cast back to the row bean.
        onHomeworkClick((HomeWorkSituationBean)object);
    }

    /**
     * Builds the presenter and starts the homework load at once; the presenter callbacks that
     * touch the view first check that one is attached.
     */
    protected HomeworkSituationPresenter newPresenter(){
        homeworkPresenter = new HomeworkSituationPresenter(this) ;
        homeworkPresenter.loadHomeworks();
        return homeworkPresenter ;
    }
}
