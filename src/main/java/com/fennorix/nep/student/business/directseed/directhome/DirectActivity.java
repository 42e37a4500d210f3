/*
 * Drives the live and on-demand course home screen. It settles on a grade, asks
 * DirectHomePresenter for that grade's page data, and renders the returned DirectBean as a
 * horizontal strip of today's live courses plus a non-scrolling list of course sections. onResume
 * picks the grade each time the screen returns: the session's temporary grade first, then its
 * saved grade, otherwise it opens GradeDialog. onGradeSelected repeats the load after a pick, and
 * the presenter answers through showDirectHome and onCourseAdded. All course clicks send type code
 * "7" to the speak-homework screens and every other code to the direct-seeding screens, while a
 * user identity of "-1" gets the no-login panel instead of user info.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.directseed.DirectSeedingActivity;
import com.fennorix.nep.student.business.directseed.DirectSeedingDitailActivity;
import com.fennorix.nep.student.business.directseed.buy.BuyDDActivity;
import com.fennorix.nep.student.business.learningplan.GradeBean;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.SpeakHomeworkDetailsActivity;
import com.fennorix.nep.student.business.speakhomework.speakhomeworklist.SpeakHomeworkActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves as the GradeDialog listener, the TodayLiveAdapter click listener and the
 * DirectView, so the dialog, the adapter and the presenter all call back into this activity.
 */
public class DirectActivity extends MVPBaseActivity implements GradeDialog.OnGradeSelectedListener, TodayLiveAdapter.OnCourseClickListener, DirectView {

    private RecyclerView todayRecycler, itemRecycler;
    private RelativeLayout noLoginLayout;
    private LinearLayout loginLayout;
    private TextView gradeText, todayTimeText, nameText, permissionText;
    private ImageView backImage;
    private UserHeadImage headImage;
    private RelativeLayout todayLayout;
    private Button renewButton, activeButton;
    /**
     * Holds the grade name shown in gradeText, not a code. Every request converts it with
     * CommonUtils.getGradeCodeByName. It starts empty and is cleared again when a logged-in user
     * has no grade at all.
     */
    private String currentGrade = "";
    private TodayLiveAdapter todayAdapter;
    private DirectListAdapter itemAdapter;
    private ImageService imageLoader;
    /**
     * Set by showDirectHome. openDirectList, openDirectDetail and openDemandDetail index it with
     * the clicked view's tag, so its positions must match the rows itemAdapter shows.
     */
    private List<DirectBean.DataBean.TypeListBean> typeList;
    private List<DirectBean.DataBean.TodayLiveCourseBean> todayLiveCourses;

    /**
     * Created on first use by showGradeDialog and reused afterwards. onClick and onResume call
     * selectGrade right after showGradeDialog, which relies on this being non-null by then.
     */
    private GradeDialog gradeDialog;

    @Override
    protected BasePresenter createPresenter() {
        // Other methods cast presenter to DirectHomePresenter, and this return type is what keeps
        // those casts valid.
        return createDirectHomePresenter();
    }

    @Override
    public void onCourseClick(DirectBean.DataBean.TodayLiveCourseBean beans) {
        if (beans != null) {
            // A today card with type code "7" opens the homework detail screen with its course id
            // as "classId"; every other code goes to the seeding detail screen.
            if("7".equals(beans.getTypeCode())) {
                Intent intent = new Intent(context,SpeakHomeworkDetailsActivity.class);
                intent.putExtra("classId",beans.getCourseId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, DirectSeedingDitailActivity.class);
                // The detail screen reads a ListEntity of the other DirectBean class under "bean",
                // so only the title and course id are copied across, and the type code travels
                // separately as "key".
                com.fennorix.nep.student.bean.DirectBean.DataEntity.ListEntity entity = new com.fennorix.nep.student.bean.DirectBean.DataEntity.ListEntity();
                entity.setCourseTitle(beans.getCourseTitle());
                entity.setCourseId(beans.getCourseId());
                intent.putExtra("bean", entity);
                intent.putExtra("key", beans.getTypeCode());
                startActivity(intent);
            }
        }
    }

    @Override
    public void showDirectHome(DirectBean bean) {
        if (bean != null) {
            // User info is filled only when the identity is not "-1"; for "-1", onResume has
            // already swapped in the no-login panel.
            if (!("-1").equals(UserSession.getUserIdentity())) {
                showUserInfo(bean);
            }
            todayLiveCourses = bean.getData().getTodayLiveCourse();
            if (todayLiveCourses != null && todayLiveCourses.size() != 0) {
                todayLayout.setVisibility(View.VISIBLE);
                Date date = new Date();
                // currTime is parsed as epoch milliseconds, so it must be a decimal string
                // whenever there are live courses to date.
                date.setTime(Long.valueOf(bean.getCurrTime()));
                String strDate = DateUtils.formatDateWithPatternSafe(date, "");
                todayTimeText.setText(strDate);
                todayAdapter.setItems(todayLiveCourses);
            } else {
                todayLayout.setVisibility(View.GONE);
            }
            typeList = bean.getData().getTypeList();
            // itemAdapter is only updated when the new list has entries.
            if (typeList != null && typeList.size() > 0) {
                itemAdapter.setItems(typeList);
            }
        }
    }

    //选择年级的回调
    @Override
    public void onGradeSelected(GradeBean gradeBean) {
        // The grade actually used is read back from UserSession.getTempGrade(), not from
        // gradeBean, which is only logged.
        Log.e("done", "callBack: " + gradeBean.getSubjectID() + gradeBean.getSubjectName());
        currentGrade = UserSession.getTempGrade();
        gradeText.setText(currentGrade);
        // Only a user whose identity is not "-1" and who has no saved grade gets the picked grade
        // added to the plan. Once onCourseAdded has stored a grade, later picks skip this call and
        // only reload.
        if (!("-1").equals(UserSession.getUserIdentity()) && TextUtils.isEmpty(UserSession.getGrade())) {
            ((DirectHomePresenter) presenter).addCourseToPlan(CommonUtils.getGradeCodeByName(currentGrade));
        }
        ((DirectHomePresenter) presenter).loadDirectHome(CommonUtils.getGradeCodeByName(currentGrade));
    }

    @Override
    public void initView() {
        // Sets the layout that initData's findViewById calls depend on, so it must run before
        // initData.
        setContentView(R.layout.activity_direct);
    }

    private void showUserInfo(DirectBean bean) {
        loginLayout.setVisibility(View.VISIBLE);
        noLoginLayout.setVisibility(View.GONE);
        nameText.setText(TextUtils.isEmpty(bean.getData().getUserInfo().getNickName()) ? "" : bean.getData().getUserInfo().getNickName());
        loadHeadImage(bean.getData().getUserInfo().getPpResId());
        showPrivilege(bean.getData().getPrivilegeDes());
        // "0" and "1" each get their own button text; any other value, including null, gets the
        // third text, because the constant-first equals calls never throw.
        if ("0".equals(bean.getData().getIsRenew())) {
            renewButton.setText("开通当当直播会员");
        } else if ("1".equals(bean.getData().getIsRenew())) {
            renewButton.setText("开通全部听课权");
        } else {
            renewButton.setText("续费当当直播会员");
        }
    }

    /**
     * Tries head image sources in a fixed order: the session's PpResId, then the server's ppResId
     * passed in (both turned into a URL by ApiRequestHelper.buildRequestUrl with an imgId
     * parameter), then the session's WxHeadImgUrl used as is, and finally the bundled head_icon
     * drawable.
     */
    public void loadHeadImage(String headImageUrl) {
        imageLoader = ImageManager.getInstance();
        if (!TextUtils.isEmpty(UserSession.getPpResId())) {
            Map<String, String> params = new HashMap<>();
            params.put("imgId", UserSession.getPpResId());
            String imageUrl = ApiRequestHelper.buildRequestUrl("", params);
            imageLoader.display(headImage, imageUrl);
        } else if (!TextUtils.isEmpty(headImageUrl)) {
            Map<String, String> params = new HashMap<>();
            params.put("imgId", headImageUrl);
            String imageUrl = ApiRequestHelper.buildRequestUrl("", params);
            imageLoader.display(headImage, imageUrl);
        } else if (!TextUtils.isEmpty(UserSession.getWxHeadImgUrl())) {
            imageLoader.display(headImage, UserSession.getWxHeadImgUrl());
        } else {
            headImage.setImageResource(R.drawable.head_icon);
        }
    }

    /**
     * Plain text is shown as is. With "#" delimiters, the text between the first and second "#" is
     * coloured yellow and the delimiters are removed. An empty or null value leaves the previous
     * text in place.
     */
    private void showPrivilege(String privilegeDes) {
        if (!TextUtils.isEmpty(privilegeDes)) {
            if (!privilegeDes.contains("#")) {
                permissionText.setText(privilegeDes);
            } else {
                // keep trailing empty parts so "text#highlight#" still yields three parts
                String[] split = privilegeDes.split("#", -1);
                // Example: "ab#cd#ef" splits into "ab", "cd" and "ef", so length1 = 2 and length2
                // = 4. The result is "abcdef" with "cd" in yellow. With a single "#", as in
                // "ab#cd", the text becomes "abcd" with "cd" yellow. Any parts after the third are
                // dropped.
                int length1 = split[0].length();
                int length2 = split[1].length() + length1;
                String str = split[0] + split[1] + (split.length > 2 ? split[2] : "");
                SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                ssb.setSpan(new ForegroundColorSpan(Color.YELLOW), length1, length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                permissionText.setText(ssb);
            }
        }
    }

    @Override
    protected void initData() {
        // These lookups need initView's setContentView to have run, and initViews relies on every
        // field found here.
        todayRecycler = (RecyclerView) findViewById(R.id.rv_today);
        itemRecycler = (RecyclerView) findViewById(R.id.rv_item);
        noLoginLayout = (RelativeLayout) findViewById(R.id.rv_noLogin);
        loginLayout = (LinearLayout) findViewById(R.id.ll_login);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        headImage = (UserHeadImage) findViewById(R.id.iv_head);
        todayLayout = (RelativeLayout) findViewById(R.id.rl_today);
        todayTimeText = (TextView) findViewById(R.id.tv_today_time);
        nameText = (TextView) findViewById(R.id.tv_trueName);
        permissionText = (TextView) findViewById(R.id.tv_permission);
        backImage = (ImageView) findViewById(R.id.iv_back);
        renewButton = (Button) findViewById(R.id.btn_Renew);
        activeButton = (Button) findViewById(R.id.btn_active);
        initViews();
    }

    private void initViews() {
        todayRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        todayAdapter = new TodayLiveAdapter(this);
        todayRecycler.setAdapter(todayAdapter);
        todayRecycler.setFocusable(false);
        todayAdapter.setClickListener(this);
        // The section list never scrolls vertically on its own; only the today strip scrolls,
        // sideways.
        itemRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The second argument makes this activity the adapter's listener, which is how btn_more,
        // layout_direct and layout_demand clicks reach onClick with a position tag.
        itemAdapter = new DirectListAdapter(this, this);
        itemRecycler.setAdapter(itemAdapter);
        itemRecycler.setFocusable(false);
        gradeText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        renewButton.setOnClickListener(this);
        activeButton.setOnClickListener(this);
    }

    @Override
    public void onCourseAdded(String grade) {
        // Stores the grade in the session, which onGradeSelected and onResume then read through
        // UserSession.getGrade().
        UserSession.setGrade(grade);
    }

    protected DirectHomePresenter createDirectHomePresenter() {
        return new DirectHomePresenter(context, this);
    }

    public void showGradeDialog() {
        if (gradeDialog == null) {
            gradeDialog = new GradeDialog(context, this);
        }
        gradeDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_grade:
                showGradeDialog();
                // Preselects the grade currently shown; it is an empty name until a grade has been
                // chosen.
                gradeDialog.selectGrade(currentGrade);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_active:
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.putExtra("loginFrom",2);
                loginIntent.putExtra("FROM","dangdanghome");
                startActivity(loginIntent);
                break;
            case R.id.btn_Renew:
                Intent intent = new Intent(context, BuyDDActivity.class);
                intent.putExtra("senduserid", 24);
                startActivity(intent);
                break;
            case R.id.btn_more:
                // These cases cast the view tag to int, so the adapter must tag these views with
                // an Integer position into typeList; any other tag type throws ClassCastException.
                openDirectList((int) v.getTag());
                break;
            case R.id.layout_direct:
                openDirectDetail((int) v.getTag());
                break;
            case R.id.layout_demand:
                openDemandDetail((int) v.getTag());
                break;
        }
    }

    private void openDemandDetail(int position) {
        // Opens an on-demand item from the section's video. For code "7", "classId" is the video's
        // course id, with empty turned into "". Otherwise the title, course id and video id are
        // copied into a ListEntity and passed along with "key", a "demand" marker and a separate
        // "videoId". If video is null, the chosen screen opens with no extras.
        DirectBean.DataBean.TypeListBean bean = typeList.get(position);
        if("7".equals(bean.getTypeCode())){
            Intent intent = new Intent(context, SpeakHomeworkDetailsActivity.class);
            if(bean.getVideo()!=null){
                intent.putExtra("classId", TextUtils.isEmpty(bean.getVideo().getCourseId())?"":bean.getVideo().getCourseId());
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, DirectSeedingDitailActivity.class);
            if(bean.getVideo()!=null){
                com.fennorix.nep.student.bean.DirectBean.DataEntity.ListEntity entity = new com.fennorix.nep.student.bean.DirectBean.DataEntity.ListEntity();
                entity.setCourseTitle(bean.getVideo().getCourseTitle());
                entity.setCourseId(bean.getVideo().getCourseId());
                entity.setVideoId(bean.getVideo().getVideoId());
                intent.putExtra("bean", entity);
                intent.putExtra("key", bean.getTypeCode());
                intent.putExtra("demand", "demand");
                intent.putExtra("videoId", entity.getVideoId());
            }
            startActivity(intent);
        }
    }

    /**
     * For code "7", the homework list opens with the grade code as "directGuide". Otherwise the
     * seeding list opens with this section's code and title, plus every section whose code is not
     * "7" under "message". Example: sections coded "1", "7" and "3" pass a two-entry list, "1"
     * then "3", in typeList order.
     */
    private void openDirectList(int position) {
        DirectBean.DataBean.TypeListBean bean = typeList.get(position);
        if("7".equals(bean.getTypeCode())){
            Intent intent = new Intent();
            intent.putExtra("directGuide", CommonUtils.getGradeCodeByName(currentGrade));
            intent.setClass(context, SpeakHomeworkActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context,
                    DirectSeedingActivity.class);
            intent.putExtra("key", bean.getTypeCode());
            intent.putExtra("title", bean.getTypeTitle());
            List<com.fennorix.nep.student.bean.DirectBean.DataEntity.TypeListEntity> list = new ArrayList<>();
            for (int i = 0; i < typeList.size(); i++) {
                if(!"7".equals(typeList.get(i).getTypeCode())){
                    com.fennorix.nep.student.bean.DirectBean.DataEntity.TypeListEntity entity = new com.fennorix.nep.student.bean.DirectBean.DataEntity.TypeListEntity();
                    entity.setTypeCode(typeList.get(i).getTypeCode());
                    entity.setTypeTitle(typeList.get(i).getTypeTitle());
                    list.add(entity);
                }
            }
            intent.putExtra("message", (Serializable) list);
            context.startActivity(intent);
        }
    }

    /**
     * Same routing as openDemandDetail, but it reads the section's course rather than its video
     * and sends no video or "demand" extras; a null course opens the screen with no extras.
     */
    private void openDirectDetail(int position) {
        DirectBean.DataBean.TypeListBean bean = typeList.get(position);
        if("7".equals(bean.getTypeCode())){
            Intent intent = new Intent(context, SpeakHomeworkDetailsActivity.class);
            if(bean.getCourse()!=null){
                intent.putExtra("classId", bean.getCourse().getCourseId());
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, DirectSeedingDitailActivity.class);
            if(bean.getCourse()!=null){
                com.fennorix.nep.student.bean.DirectBean.DataEntity.ListEntity entity = new com.fennorix.nep.student.bean.DirectBean.DataEntity.ListEntity();
                entity.setCourseTitle(bean.getCourse().getCourseTitle());
                entity.setCourseId(bean.getCourse().getCourseId());
                intent.putExtra("bean", entity);
                intent.putExtra("key", bean.getTypeCode());
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive the activity's window; it is only non-null
        // if it was ever shown.
        if (gradeDialog != null) {
            gradeDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the page reloads for the current grade after
        // visits to login, purchase or detail screens.
        if (!("-1").equals(UserSession.getUserIdentity())) {
            if (!TextUtils.isEmpty(UserSession.getTempGrade())) {
                currentGrade = UserSession.getTempGrade();
                gradeText.setText(currentGrade);
                ((DirectHomePresenter) presenter).loadDirectHome(CommonUtils.getGradeCodeByName(currentGrade));
            } else if(!TextUtils.isEmpty(UserSession.getGrade())) {
                // The saved grade is a code: it is turned into a name for display, then back into
                // a code for the request.
                currentGrade = CommonUtils.getGradeNameByCode(UserSession.getGrade());
                gradeText.setText(currentGrade);
                ((DirectHomePresenter) presenter).loadDirectHome(CommonUtils.getGradeCodeByName(currentGrade));
            } else {
                showGradeDialog();
                currentGrade = "";
                // With no grade at all, the dialog opens with "-1" preselected and nothing loads
                // until a pick triggers onGradeSelected.
                gradeDialog.selectGrade("-1");
            }
        } else {
            // The "-1" identity always gets the no-login panel, and it only ever uses the
            // temporary grade, never a saved one.
            loginLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
            currentGrade = UserSession.getTempGrade();
            if (!TextUtils.isEmpty(currentGrade)) {
                gradeText.setText(currentGrade);
                ((DirectHomePresenter) presenter).loadDirectHome(CommonUtils.getGradeCodeByName(currentGrade));
            } else {
                showGradeDialog();
            }
        }
    }
}
