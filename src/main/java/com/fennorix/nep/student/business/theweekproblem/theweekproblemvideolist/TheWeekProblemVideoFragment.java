/*
 * Shows one weekly-problem question page: the question image, the stored answer as HTML, a
 * finished or unfinished result banner, and two lists of related videos built from local data.
 * initView finds the views, then loadData fills the shared fields (exercise, questionBean, width,
 * height and both video lists) that the adapters and updateResultView read, so that order must
 * hold. A start-learn tap stores the row in selectedIndex and runs a login check keyed by
 * explainActionKey or itemActionKey, and onPermitted or onRejected follows. A permitted tap asks
 * AccessTokenPresenter for a token. The token returns through onTokenLoaded, which opens
 * PlaybackNativeActivity, with a Wi-Fi warning first when needed.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemvideolist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.android.view.dialog.DialogFactory;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.AreaBean;
import com.fennorix.nep.student.bean.ErrorMostBean;
import com.fennorix.nep.student.bean.ErrorMostVideoListBean;
import com.fennorix.nep.student.bean.ExercisesBean;
import com.fennorix.nep.student.bean.VdieoBean;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHBannerWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.LocalDatabaseHelper;
import com.fennorix.nep.student.utils.LoginManager;
import com.fennorix.nep.student.utils.ScreenUtils2;
import com.fennorix.nep.student.business.coachclass.coachclassdetails.MyListView;
import com.fennorix.nep.student.widget.dialog.ConfirmDialog;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as both the token view and the login callback, so the presenter and LoginManager both
 * report back into this fragment.
 */
public class TheWeekProblemVideoFragment extends BaseFragment implements AccessTokenView, LoginManager.LoginCallback {
    private String areaCode;
    private String checklistId;
    private String finishedFlag;
    private LinearLayout explainLayout;
    private MyListView explainListView;
    private View finishLayout;
    private ImageView correctTagImage;
    private TextView resultText;
    private View unfinishedLayout;
    private ScrollView scrollView;
    private TextView promptText;
    private View answerLayout;
    private LinearLayout knowledgeVideoLayout;//课本知识的整体布局
    private MyListView itemListView;//课本知识视频列表
    private ErrorMostVideoListAdapter explainAdapter;//视频讲解列表显示的adapter
    private List<ErrorMostVideoListBean> explainVideos;
    /**
     * Row of the last tapped start-learn button, or -1 before any tap; onPermitted ignores
     * callbacks while it is -1. One index serves both lists, and the callback key decides which
     * list it indexes.
     */
    private int selectedIndex = -1;
    /**
     * Keys passed to the login check; onPermitted compares the returned key to them to know which
     * list the tap came from.
     */
    private String explainActionKey = "adapterExplain";
    private String itemActionKey = "adapterItem";
    /**
     * Set when an explain video is sent for a token; startPlayback then adds the videofeaturescode
     * extra.
     */
    private boolean isExplainVideoPlayed = false;
    /**
     * Id of the video whose token was requested; onTokenLoaded receives only the token, so
     * startPlayback reads the id from here.
     */
    private String videoId;
    private Dialog loadingDialog;
    private List<ErrorMostVideoListBean> itemVideos;
    private ErrorMostVideoListAdapter itemAdapter;//知识视频列表显示的adapter
    private ErrorMostBean questionBean;
    private WebView answerWebView;
    private ExercisesBean exercise;
    private String questionSum, wrongCount;
    private ImageView questionImage;
    private DisplayImageOptions imageOptions;
    /**
     * Question image size as text, copied from the exercise; updateResultView treats empty, "0" or
     * "null" as unknown.
     */
    private String width, height;
    /**
     * Question index inside the checklist, from the "Position" argument, used to query both the
     * videos and the exercise.
     */
    private int position;
    private Toast toast;
    private AccessTokenPresenter videoPresenter;
    private ContentDialog planDialog;
    private View rootView;

    /**
     * Hides or shows the explain list together with its section, so an empty list leaves no
     * heading behind.
     */
    private void setExplainVisibility(int explainVisible) {
        explainListView.setVisibility(explainVisible);
        explainLayout.setVisibility(explainVisible);
    }

    private void setKnowledgeVisibility(int knowledgeVideoVisible) {
        itemListView.setVisibility(knowledgeVideoVisible);
        knowledgeVideoLayout.setVisibility(knowledgeVideoVisible);
    }

    /**
     * Reads this position's videos and exercise from local storage, splits the videos between the
     * two lists and loads the answer HTML; answerWebView and scrollView must already be found.
     */
    private void loadData() {
        List<VdieoBean> videoBeanList = VdieoBean.getVideosByCheckIdAndPosition(position, checklistId);
        // Removes later duplicates by videoId and keeps the first one; j walks down so a removal
        // never shifts an index not yet checked. Example ids [A,B,A,C,B]: i=0 removes index 2,
        // giving [A,B,C,B]; i=1 removes index 3, giving [A,B,C].
        for (int i = 0; i < videoBeanList.size() - 1; i++) {
            for (int j = videoBeanList.size() - 1; j > i; j--) {
                if (videoBeanList.get(j).getVideoId().equals(videoBeanList.get(i).getVideoId())) {
                    videoBeanList.remove(j);
                }
            }
        }
        exercise = ExercisesBean.getQuestionByPosition(position, checklistId);
        itemVideos = new ArrayList<ErrorMostVideoListBean>();
        explainVideos = new ArrayList<ErrorMostVideoListBean>();
        for (int i = 0; i < videoBeanList.size(); i++) {
            VdieoBean bean = videoBeanList.get(i);
            ErrorMostVideoListBean videoListBean = new ErrorMostVideoListBean();
            videoListBean.setVideoType(bean.getVideoType());
            videoListBean.setVideoSystemCode(bean.getVideoSystemCode());
            videoListBean.setVideoResId(bean.getVideoResId());
            videoListBean.setVideoId(bean.getVideoId());
            videoListBean.setGradeId(bean.getGradeId());
            videoListBean.setPlayCount(bean.getPlayCount());
            videoListBean.setSubjectId(bean.getSubjectId());
            videoListBean.setTheme(bean.getTheme());
            // Video type "1" goes to the explain list; every other type, null included, goes to
            // the knowledge list.
            if ("1".equals(bean.getVideoType())) {
                explainVideos.add(videoListBean);
            } else {
                itemVideos.add(videoListBean);
            }
        }
        // Kept in fields because updateResultView sizes and loads the question image from them
        // after the adapters are built.
        width = exercise.getWidth();
        height = exercise.getHeight();
        questionBean = new ErrorMostBean();
        questionBean.setResId(exercise.getResId());
        questionSum = exercise.getQuestionSum();
        wrongCount = exercise.getWrongCount();
        // Renders the answer as HTML with no base URL; the + "" makes the argument a String.
        answerWebView.loadDataWithBaseURL(null, exercise.getAnswer() + "", "text/html", "UTF-8", null);
        scrollView.scrollTo(0, 0);
    }

    /**
     * Must run after both adapters exist, since it registers on them. Row taps open the details
     * screen directly, while the start-learn button goes through the login check first.
     */
    private void bindListeners() {
        //点击知识视频列表事件
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LearningTreasureDetailsActivity.class);
                intent.putExtra(LearningTreasureDetailsActivity.extraKey, itemAdapter.getItem(position).getVideoId());
                intent.putExtra("videosystemcode", itemAdapter.getItem(position).getVideoSystemCode());
                startActivity(intent);
            }
        });
        //点击错题原因列表事件 explainlistview
        explainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Explain rows also pass an empty videofeaturescode and the checklistId as
                // learnknowhowkeyid, which knowledge rows don't.
                Intent intent = new Intent(getActivity(), LearningTreasureDetailsActivity.class);
                intent.putExtra(LearningTreasureDetailsActivity.extraKey, explainAdapter.getItem(position).getVideoId());
                intent.putExtra("videosystemcode", explainAdapter.getItem(position).getVideoSystemCode());
                intent.putExtra("videofeaturescode", "");
                intent.putExtra("learnknowhowkeyid", checklistId);
                startActivity(intent);
            }
        });
        //点击“开始学习”事件 explanListView
        explainAdapter.setStartLearnListener(new ErrorMostVideoListAdapter.OnStartLearnListener() {
            @Override
            public void onStartLearnClick(int position, ViewHolder holder, ErrorMostVideoListBean bean) {
                // Only the index is saved here; onPermitted looks the video up again under the
                // same key once the check passes.
                TheWeekProblemVideoFragment.this.selectedIndex = position;
                //先做登陆检查，通过后回调onPermitted
                Class<LearningTreasureDetailsActivity> classz = LearningTreasureDetailsActivity.class;
                LoginManager.getInstance().startWithLoginCheck(TheWeekProblemVideoFragment.this.context, classz, "zhouPermissions", TheWeekProblemVideoFragment.this.explainActionKey, TheWeekProblemVideoFragment.this);
            }
        });

        //点击“开始学习”事件 itemListView
        itemAdapter.setStartLearnListener(new ErrorMostVideoListAdapter.OnStartLearnListener() {
            @Override
            public void onStartLearnClick(int position, ViewHolder holder, ErrorMostVideoListBean bean) {
                TheWeekProblemVideoFragment.this.selectedIndex = position;
                //先做登陆检查，通过后回调onPermitted
                Class<LearningTreasureDetailsActivity> classz = LearningTreasureDetailsActivity.class;
                LoginManager.getInstance().startWithLoginCheck(TheWeekProblemVideoFragment.this.context, classz, "zhouPermissions", TheWeekProblemVideoFragment.this.itemActionKey, TheWeekProblemVideoFragment.this);
            }
        });
    }

    /**
     * 更新试卷结果视图
     */
    private void updateResultView() {
        //0未完成1完成
        if ("0".equals(finishedFlag)) {
            // Unfinished: shows the regional prompt and hides the answer. Any other flag, null
            // included, takes the finished branch.
            finishLayout.setVisibility(View.GONE);
            unfinishedLayout.setVisibility(View.VISIBLE);
            // The area name comes from looking up areaCode. When the code is empty or not found,
            // it is the text before the first comma of the session code name, or the whole string
            // if it has no comma.
            String areaName;
            if (TextUtils.isEmpty(areaCode)) {
                areaName = UserSession.getCodeName().split(",")[0];
            } else {
                AreaBean area = LocalDatabaseHelper.getAreaById(getActivity(), areaCode);
                if (area != null) {
                    areaName = area.getAreaName();
                } else {
                    areaName = UserSession.getCodeName().split(",")[0];
                }
            }
            // The prompt is built only when both counts are non-blank; otherwise promptText keeps
            // whatever text the layout gave it.
            if (!"null".equals(questionBean) && !TextUtil.isAnyBlank(questionSum) && !TextUtil.isAnyBlank(wrongCount)) {
                SpannableStringBuilder style = new SpannableStringBuilder(areaName + getResources().getString(R.string.total_have) + questionSum + getResources().getString(R.string.appear_wrong_10) + GlobalApplication.getContext().getResources().getString(R.string.this_question_have) + wrongCount + GlobalApplication.getContext().getResources().getString(R.string.errored));
                // Both counts are compiled as regular expressions and matched against the whole
                // sentence. Every place the digits appear, including inside another number or the
                // area name, gets a colour span and a 17sp size span converted to pixels.
                Pattern pattern = Pattern.compile(questionSum);
                Pattern pattern2 = Pattern.compile(wrongCount);
                Matcher matcher = pattern.matcher(style);
                Matcher matcher2 = pattern2.matcher(style);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new AbsoluteSizeSpan(ScreenUtils2.spToPx(getActivity(), 17.0F)),
                            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                while (matcher2.find()) {
                    int start = matcher2.start();
                    int end = matcher2.end();
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new AbsoluteSizeSpan(ScreenUtils2.spToPx(getActivity(), 17.0F)),
                            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                promptText.setText(style);
            }
            answerLayout.setVisibility(View.GONE);
        } else {
            finishLayout.setVisibility(View.VISIBLE);
            unfinishedLayout.setVisibility(View.GONE);
            // The text is 8 characters: range 0..4 (恭喜你,) gets the 24px dimension, and range 4..8
            // (答对了!) gets the 30px one.
            if ("1".equals(exercise.getIsRight())) {
                Spannable str = new SpannableString("恭喜你," + "答对了!");
                str.setSpan(new AbsoluteSizeSpan(getActivity().getResources().getDimensionPixelSize(R.dimen.DIMEN_30PX)), 4, 8,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new AbsoluteSizeSpan(getActivity().getResources().getDimensionPixelSize(R.dimen.DIMEN_24PX)), 0, 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultText.setText(str);
                resultText.setBackgroundColor(Color.parseColor(""));
                correctTagImage.setImageResource(R.drawable.ic_zz_surp);
            } else {
                Spannable str = new SpannableString("");
                str.setSpan(new AbsoluteSizeSpan(getActivity().getResources().getDimensionPixelSize(R.dimen.DIMEN_30PX)), 3, 7,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new AbsoluteSizeSpan(getActivity().getResources().getDimensionPixelSize(R.dimen.DIMEN_24PX)), 0, 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultText.setText(str);
                resultText.setBackgroundColor(Color.parseColor("#ffde0000"));
                correctTagImage.setImageResource(R.drawable.ic_zz_sad);
            }
        }
        // The image is sized and loaded only when the exercise has a resource id; this runs on
        // both finished and unfinished pages.
        if (!TextUtil.isAnyBlank(questionBean.getResId())) {
            //设定试题图片宽高
            ViewGroup.LayoutParams para = questionImage.getLayoutParams();
            // Missing or placeholder dimensions fall back to a fixed DIMEN_260PX height.
            if (((TextUtils.isEmpty(width)) || (TextUtils.isEmpty(height))) || "0".equals(width) || "0".equals(height) || "null".equals(height) || "null".equals(width)) {
                para.height = (int) getResources().getDimension(R.dimen.DIMEN_260PX);
            } else {
                int nowWidth = Integer.parseInt(width);
                int nowHeight = Integer.parseInt(height);
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                // The height keeps the image's aspect ratio across the screen width minus two 20px
                // margins, and the float cast avoids integer division. Example: on a 1080px screen
                // with a 600x300 image, (1080 − 40) × 0.5 gives 520px.
                para.height = (int) ((outMetrics.widthPixels - (2.0F * getResources().getDimension(R.dimen.DIMEN_20PX))) * ((float) nowHeight / nowWidth));
            }
            questionImage.setLayoutParams(para);
            Map<String, String> params = new HashMap<>();
            params.put("imgId", questionBean.getResId());
            // The resource id goes in as the imgId parameter; the loader caches the result by URL
            // in memory and on disk, as imageOptions sets.
            String url = ApiRequestHelper.buildRequestUrl("", params);
            ImageLoader.getInstance().displayImage(url, questionImage, imageOptions);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                              String cacheId) {
        // Inflated without a parent. The fragment needs an arguments Bundle carrying these keys.
        rootView = inflater.inflate(R.layout.activity_errormostvideo, null);
        Bundle bundle = this.getArguments();
        checklistId = bundle.getString("checklistId");
        // updateResultView reads "0" here as unfinished; an empty codenumber makes it fall back to
        // the session's area.
        finishedFlag = bundle.getString("isfinished");
        position = bundle.getInt("Position");
        areaCode = bundle.getString("codenumber");
        return rootView;
    }

    @Override
    protected void initView() {
        // These must be found before loadData runs, because it writes to answerWebView and
        // scrollView.
        finishLayout = rootView.findViewById(R.id.layout_finish);
        unfinishedLayout = rootView.findViewById(R.id.layout_no_finish);
        resultText = (TextView) rootView.findViewById(R.id.tv_result);
        answerWebView = (WebView) rootView.findViewById(R.id.tv_right_key);
        correctTagImage = (ImageView) rootView.findViewById(R.id.iv_corrent_tag);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrol_root);
        promptText = (TextView) rootView.findViewById(R.id.tv_prompt);
        questionImage = (ImageView) rootView.findViewById(R.id.iv_image);
        answerLayout = rootView.findViewById(R.id.layout_answer);
        loadData();
        // Question image options: a placeholder while loading, for an empty URL and on failure;
        // memory and disk caching; power-of-two downsampling; RGB_565 pixels; corners rounded with
        // radius 6.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.course_default)
                .showImageForEmptyUri(R.drawable.course_default)
                .showImageOnFail(R.drawable.course_default)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(100)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                        // 设置为圆角，弧度为6
                .displayer(new RoundedBitmapDisplayer(6)).build();
        itemListView = (MyListView) rootView.findViewById(R.id.myrefershlistview);
        explainListView = (MyListView) rootView.findViewById(R.id.myrefershlistview_explain);
        // Keeps the lists from taking focus inside the ScrollView.
        itemListView.setFocusable(false);
        explainListView.setFocusable(false);
        explainLayout = (LinearLayout) rootView.findViewById(R.id.ll_explain);
        knowledgeVideoLayout = (LinearLayout) rootView.findViewById(R.id.ll_knowledgevideo);
        //列表为空隐藏列表
        if (TextUtil.isListEmpty(itemVideos)) {
            setKnowledgeVisibility(View.GONE);
        } else {
            setKnowledgeVisibility(View.VISIBLE);
        }
        if (TextUtil.isListEmpty(explainVideos)) {
            setExplainVisibility(View.GONE);
        } else {
            setExplainVisibility(View.VISIBLE);
        }
        // Adapters wrap the lists built by loadData. updateResultView and bindListeners come
        // after, and bindListeners needs both adapters.
        itemAdapter = new ErrorMostVideoListAdapter(getActivity(), itemVideos, R.layout.activity_videolist_item);
        itemListView.setAdapter(itemAdapter);
        explainAdapter = new ErrorMostVideoListAdapter(getActivity(), explainVideos, R.layout.activity_videolist_item);
        explainListView.setAdapter(explainAdapter);
        updateResultView();
        bindListeners();
    }

    @Override
    public void onPermitted(Class<?> destinationClass, String callbackAction) {
        String systemCode = "";
        // Both branches differ only in the list used and in setting isExplainVideoPlayed. Only a
        // system code of exactly "3" is sent for a token; a blank or any other code shows the
        // not-playable toast.
        if (explainActionKey.equals(callbackAction)) {
            trackFunction("470443:当周问题清单视频页-点击开始学习按钮");
            if (selectedIndex != -1) {
                systemCode = explainVideos.get(selectedIndex).getVideoSystemCode();
                if (TextUtil.isAnyBlank(systemCode) || !"3".equals(systemCode)) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.the_video_not_play));
                } else {
                    videoId = explainAdapter.getItem(selectedIndex).getVideoId();
                    // The token result comes back through onTokenLoaded, which relies on the
                    // videoId stored just above.
                    videoPresenter.loadAccessToken(explainAdapter.getItem(selectedIndex).getVideoId());
                    isExplainVideoPlayed = true;
                }
            }
        } else if (itemActionKey.equals(callbackAction)) {
            trackFunction("470443:当周问题清单视频页-点击开始学习按钮");
            if (selectedIndex != -1) {
                systemCode = itemVideos.get(selectedIndex).getVideoSystemCode();
                if (TextUtil.isAnyBlank(systemCode) || !"3".equals(systemCode)) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.the_video_not_play));
                } else {
                    videoId = itemAdapter.getItem(selectedIndex).getVideoId();
                    videoPresenter.loadAccessToken(itemAdapter.getItem(selectedIndex).getVideoId());
                }
            }
        }
    }

    /**
     * Passes the token, the stored videoId and checklistId as sourceid; the empty
     * videofeaturescode extra is added only after an explain video was requested.
     */
    private void startPlayback(String token) {
        Intent playVideoFrame = new Intent(getActivity(), PlaybackNativeActivity.class);
        playVideoFrame.putExtra("token", token);
        playVideoFrame.putExtra("videoId", videoId);
        if (isExplainVideoPlayed) {
            playVideoFrame.putExtra("videofeaturescode", "");
        }
        playVideoFrame.putExtra("sourceid", checklistId);
        startActivity(playVideoFrame);
    }

    @Override
    public void onTokenLoaded(String token) {
        // A null token opens a confirm dialog whose button leads to card activation. A non-null
        // token plays at once on Wi-Fi and asks first otherwise.
        if (token != null) {
            //判断是否使用wifi
            if (NetworkUtils.isWifiConnected(getActivity())) {
                startPlayback(token);
            } else {
                showWifiWarningDialog(token);
            }
        } else {
            final ConfirmDialog confirmDialog = new ConfirmDialog.Builder().build(getActivity());
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onClick() {
                    confirmDialog.cancel();
                    Intent instance = new Intent(getActivity(), ActivationCardActivity.class);
                    TheWeekProblemVideoFragment.this.startActivity(instance);
                }
            });
            confirmDialog.show();
        }
    }

    @Override
    protected void initData() {
        // The presenter reports back through this fragment's AccessTokenView methods, and
        // onPermitted needs it to exist before any start-learn tap.
        videoPresenter = new AccessTokenPresenter(getActivity(), this);
    }

    /**
     * The positive button stops and the negative one continues, playing with the same token. The
     * dialog is not cancelable, so the user has to choose a button.
     */
    public void showWifiWarningDialog(final String token) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
                startPlayback(token);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onRejected() {
        planDialog = new ContentDialog.Builder().build(context, R.layout.plan_no_pre_dialog);
        planDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
            }
        });
        planDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
                Intent intent = new Intent();
                if (CommonUtils.isSpecialUserType()) {
                    intent.setClass(context, BHBannerWeekPassInactivatedActivity.class);
                } else {
                    intent.setClass(context, WeekPassInactivatedActivity.class);
                }
                startActivity(intent);
            }
        });
        planDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
            }
        });
        planDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the login screen returns, the check is repeated with the key LoginManager kept for
        // the pending action. The earlier start-learn tap, whose selectedIndex is still set, can
        // then reach onPermitted with the right list.
        if (requestCode == 1 && resultCode == 2) {//登陆
            String callbackKey = LoginManager.getInstance().getPermissionKey();
            //登陆后重新做登陆检查，通过后回调onPermitted
            Class<TheWeekProblemVideoActivity> classz = TheWeekProblemVideoActivity.class;
            LoginManager.getInstance().startWithLoginCheck(context, classz, "zhouPermissions", callbackKey, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (null != planDialog) {
            planDialog.cancel();
            planDialog = null;
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        // Any earlier loading dialog is closed first, so loadingDialog holds at most one. Errors
        // while creating or showing it are printed and ignored.
        try {
            cancelLoadingDialog();
            if (TextUtils.isEmpty(message)) {
                message = EduApplication.getContext().getResources().getString(R.string.loading);
            }
            loadingDialog = DialogFactory.createLoadingDialog(getActivity());
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToastMessage(final String msg) {
        // Does nothing when the fragment is detached. Otherwise it posts to the UI thread and
        // cancels the previous toast, so new messages replace old ones instead of queueing.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (toast != null) {
                        toast.cancel();
                        toast = null;
                    }
                    toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }
    }
}
