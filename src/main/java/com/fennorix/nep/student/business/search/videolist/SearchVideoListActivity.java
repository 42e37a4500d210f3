/*
 * Shows one searched question above a list of matching videos, and lets the user bookmark the
 * question, reserve help through a footer button and play videos. The question appears either as a
 * server image (when a "resId" extra is given) or as HTML in a WebView. initView builds the views
 * and reads the intent extras. initData then creates the VideoListPresenter2 and starts the
 * search, so it depends on expEntity being read first. The VideoListView2 overrides here update
 * the screen from presenter results. The PlayListener overrides (onVideoPlay, onVideoStatus)
 * receive taps forwarded by VideoListAdapter. Privilege and reservation state is shared through
 * UserSession.
 */
package com.fennorix.nep.student.business.search.videolist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.SearchVideoResultBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.business.learningtreasure.callback.PlayListener;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.ShortBoardTitleActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.widget.dialog.ConfirmDialog;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.HashMap;
import java.util.List;

public class SearchVideoListActivity extends BaseActivity implements PlayListener, VideoListView2 {

    /**
     * Question entry passed in under the serializable extra "1". Its type, topic id, knowledge
     * point and kId pick the search in initData, and showSimilarResult marks it reserved.
     */
    private SearchVideoResultBean.DataEntity.ExpListEntity expEntity;
    private TextView typeDescView;
    private Gson gson;
    private String videoId;
    private ListView videoListView;
    private VideoListAdapter adapter;
    private LinearLayout titleLayout;
    private VideoListPresenter2 presenter;
    private String subjectId;
    /**
     * Read from the "tag" extra and only handed back, unchanged, in the result intent built by
     * back().
     */
    private int tag;
    private View footerView;
    private Button appointmentButton;
    /**
     * Passed to presenter.uploadImage when an appointment is confirmed before any image ids are
     * known.
     */
    private String key;
    private String resId;
    /**
     * When non-blank, this id is used instead of the topic id when the filled bookmark icon is
     * tapped.
     */
    private String collectionId;
    private ImageView noCollectionIcon;
    private ImageView collectionIcon;
    /**
     * Counts startPlayback calls since the last onResume. The first call launches the player; the
     * second and later ones only show a slow-down toast until onResume resets the count to 0.
     */
    private int clickCount = 0;
    private String subject;
    private View emptyView;
    private TextView emptyHintView;
    private WebView webView;
    private TextView emptyTitleView;
    private ImageView questionImage;
    /**
     * Set by onImageIds. Once non-empty, confirming an appointment skips the upload and goes
     * straight to loadSimilarQuestions.
     */
    private String imageIds;

    /**
     * Puts the empty placeholder into its loading state, with the title hidden and the hint
     * showing the loading text. It also caches the placeholder's text views, which showVideoList
     * later reuses, so it must run before any list arrives.
     */
    private void showEmptyView() {

        emptyView = findViewById(R.id.include_empty);
        emptyView.setVisibility(View.VISIBLE);
        emptyTitleView = (TextView) emptyView.findViewById(R.id.tv_1);
        emptyTitleView.setVisibility(View.GONE);
        emptyHintView = (TextView) emptyView.findViewById(R.id.tv_2);
        emptyHintView.setVisibility(View.VISIBLE);
        emptyHintView.setText(getResources().getString(R.string.being_loaded));
    }

    /**
     * Only the first comma-separated piece of the stored code number is sent; for example "A,B"
     * sends "A", and a value without a comma is sent whole.
     */
    private void loadSimilarQuestions() {
        presenter.searchSimilarQuestions(imageIds,
                UserSession.getGrade(),
                UserSession.getCodeNum().split(",")[0],
                "",
                "");
    }


    public void initLayout() {
        setContentView(R.layout.activity_question_video_list);
    }

    @Override
    public void initListener() {
    }

    /**
     * A status of 1 opens the activation dialog; any other value shows a try-later toast.
     */
    @Override
    public void onVideoStatus(int homeworkPbservation) {
        if (1 == homeworkPbservation) {
            showActivationDialog();
        } else {
            showToastMessage(getResources().getString(R.string.attach_latter));
        }
    }

    /**
     * Confirming closes the dialog and opens ActivationCardActivity.
     */
    private void showActivationDialog() {
        final ConfirmDialog dialog = new ConfirmDialog.Builder().build(this);
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick() {
                dialog.cancel();
                Intent intent = new Intent(context, ActivationCardActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }


    /**
     * The decision comes from the privilege JSON cached in UserSession, not from the bean
     * argument. An empty cache triggers a reload through the presenter. Otherwise only the first
     * entry with the matching privilege code is checked. If the server time is below its value
     * (for example 1000 < 2000), the appointment dialog opens; otherwise the privilege is
     * reloaded. A missing or empty list opens the activation dialog.
     */
    @Override
    public void onWeekPrivilege (WeekPrivilegeBean bean) {
        String privilege = UserSession.getPrivilege();
        if (TextUtils.isEmpty(privilege)) {
            presenter.loadWeekPrivilege();
        } else {
            WeekPrivilegeBean priBean = gson.fromJson(privilege, WeekPrivilegeBean.class);
            List<WeekPrivilegeBean.DataEntity.PrivilegeInfoEntity> privilegeList = priBean.getData().getPrivilegeInfo();
            if (privilegeList != null && privilegeList.size() > 0) {
                // Both the stored service time and the entry's privilege value must be numeric,
                // because Long.parseLong throws NumberFormatException otherwise.
                long serviceTime = Long.parseLong(UserSession.getServiceTime());
                for (WeekPrivilegeBean.DataEntity.PrivilegeInfoEntity privilegeInfoEntity : privilegeList) {
                    if ("".equals(privilegeInfoEntity.getPrivilegeCode())) {
                        long value = Long.parseLong(privilegeInfoEntity.getPrivilegeValue());
                        if (serviceTime < value) {
                            showAppointmentDialog();
                        } else {
                            presenter.loadWeekPrivilege();
                        }
                        break;
                    }
                }
            } else {
                showActivationDialog();
            }
        }
    }

    /**
     * Confirming stores reservation flag "1" in UserSession, which onResume reads to disable the
     * footer button. It then uploads the question image by key if no image ids are known yet, or
     * asks for similar questions directly. Cancel and close only dismiss the dialog.
     */
    private void showAppointmentDialog() {
        final ContentDialog dialog = new ContentDialog.Builder()
                .build(context, R.layout.appointment_dialog);
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
                UserSession.setIsReservation("1");
                if (TextUtils.isEmpty(imageIds)) {
                    presenter.uploadImage(key);
                } else {
                    loadSimilarQuestions();
                }
            }
        });
        dialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.show();

    }


    private void showToast(String msg) {
        ToastUtil.showToast(context, msg);
    }

    /**
     * An identity of "-1" is treated as not signed in and leads to LoginActivity. Otherwise the id
     * is kept so startPlayback can pass it to the player, and video authorization is requested.
     */
    @Override
    public void onVideoPlay(String videoId) {
        String userIdentity = UserSession.getUserIdentity();
        if (!"-1".equals(userIdentity)) {
            this.videoId = videoId;
            presenter.getVideoAuth(videoId);
        } else {
            showToastMessage(getResources().getString(R.string.no_sign_in));
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }


    /**
     * The list replaces the adapter's items. An empty list turns the loading placeholder into a
     * no-video message. The footer with the appointment button is removed once a non-empty list
     * arrives and is not added back here. A type other than "0", "1" or "2" leaves the description
     * text unchanged.
     */
    @Override
    public void showVideoList(List list, String type) {
        adapter.setItems(list);
        if (TextUtil.isListEmpty(list)) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTitleView.setVisibility(View.VISIBLE);
            emptyTitleView.setText(getResources().getString(R.string.sorry_no_video));
            emptyHintView.setText(getResources().getString(R.string.another_title));
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (list != null && list.size() > 0) {
            videoListView.removeFooterView(footerView);
        }
        if ("2".equals(type)) {
            typeDescView.setText(getResources().getString(R.string.simKnolegeVideoDes));
        } else if ("1".equals(type)) {
            typeDescView.setText(getResources().getString(R.string.simVideoDes));
        } else if ("0".equals(type)) {

            typeDescView.setText(getResources().getString(R.string.exVideoDes));
        }
    }

    /**
     * Order matters: the layout is set first, then the bookmark icons and title, then the extras
     * are read, then the question and list are built. The loading placeholder is shown last. The
     * filled bookmark icon starts visible when the "learnknowhowkeyname" extra is present.
     */
    @Override
    public void initView() {
        initLayout();
        noCollectionIcon = (ImageView) findViewById(R.id.iv_no_collection);
        collectionIcon = (ImageView) findViewById(R.id.iv_collection);
        noCollectionIcon.setOnClickListener(this);
        collectionIcon.setOnClickListener(this);
        if (getIntent().getStringExtra("learnknowhowkeyname") != null) {
            noCollectionIcon.setVisibility(View.GONE);
            collectionIcon.setVisibility(View.VISIBLE);
        }
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.topic_explanation));
        int isCache = getIntent().getIntExtra("", 0);
        if (isCache != 0) {
            TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.error_listen));
        }
        gson = new Gson();
        titleLayout = (LinearLayout) findViewById(R.id.layout_title);

        expEntity = (SearchVideoResultBean.DataEntity.ExpListEntity) getIntent().
                getSerializableExtra("1");
        resId = getIntent().getStringExtra("resId");
        collectionId = getIntent().getStringExtra("");
        tag = getIntent().getIntExtra("tag", 0);
        subjectId = getIntent().getStringExtra("subjectId");
        // Both subject and subjectId are read from the same "subjectId" extra.
        subject = getIntent().getStringExtra("subjectId");
        webView = (WebView) findViewById(R.id.tv_question);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        questionImage = (ImageView) findViewById(R.id.question_imageview);
        key = getIntent().getStringExtra("key");
        // A non-blank resId takes priority over HTML. The title area wraps its content, the
        // WebView is hidden, and the image is fetched through a request URL built with imgId set
        // to resId.
        if (!TextUtil.isAnyBlank(resId)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            titleLayout.setLayoutParams(params);

            webView.setVisibility(View.GONE);
            questionImage.setVisibility(View.VISIBLE);

            //通过图片的id，获取在网络服务器保存的图片
            String imgUrl = "";
            HashMap<String, String> param = new HashMap<>();
            param.put("imgId", resId);
            imgUrl = ApiRequestHelper.buildRequestUrl(imgUrl, param);

            ImageManager.getInstance().display(questionImage, imgUrl);
        } else if (!TextUtil.isAnyBlank(expEntity.getContentHtml())) {
            webView.setVisibility(View.VISIBLE);
            questionImage.setVisibility(View.GONE);
            webView.loadDataWithBaseURL(null, expEntity.getContentHtml(), "text/html", "UTF-8", null);
        }

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        videoListView = (ListView) findViewById(R.id.video_list);
        // The footer holds the appointment button. It is added before setAdapter, which older
        // ListView versions require for footers.
        footerView = LayoutInflater.from(this).inflate(R.layout.appointment_zhouzhou_bottom, null);
        appointmentButton = (Button) footerView.findViewById(R.id.btn_appointment);
        appointmentButton.setOnClickListener(this);
        videoListView.addFooterView(footerView);
        adapter = new VideoListAdapter(this);
        adapter.setListener(this);
        videoListView.setAdapter(adapter);
        // Row clicks do nothing here; taps are handled by the per-row listeners set in
        // VideoListAdapter.
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        typeDescView = (TextView) findViewById(R.id.tv_type_des);
        showEmptyView();
    }


    /**
     * A null URL leads to the activation dialog. On Wi-Fi the video plays at once; on any other
     * connection the user is warned first.
     */
    @Override
    public void onVideoUrl (String videoUrl) {
        if (null != videoUrl) {
            if (NetworkUtils.isWifiConnected(this)) {
                startPlayback(videoUrl);
            } else {
                showWifiWarning(videoUrl);
            }
        } else {
            showActivationDialog();
        }
    }

    /**
     * The URL is passed to the player under the "token" extra, together with the videoId stored by
     * onVideoPlay.
     */
    private void startPlayback (String videoUrl) {
        clickCount++;
        if (clickCount >= 2) {
            showToastMessage(getResources().getString(R.string.please_sllowly));
        } else {
            Intent intent = new Intent(this, PlaybackNativeActivity.class);
            intent.putExtra("token", videoUrl);
            intent.putExtra("videoId", videoId);
            startActivity(intent);
        }
    }


    /**
     * Returns RESULT_OK with tag and with subjectId under the "subjectid" key, then finishes. The
     * view argument is not read, so onKeyDown passes null.
     */
    @Override
    public void back (View v) {
        Intent intent = new Intent(this, ShortBoardTitleActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("subjectid", subjectId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The presenter must exist before any click or callback uses it. Type 4 searches by topic and
     * kId. A non-empty knowledge point searches with type "3". An empty kId searches with the
     * entry's own type. A non-4 entry with no knowledge point and a non-empty kId starts no
     * request, so the loading placeholder stays.
     */
    @Override
    public void initData() {
        presenter = new VideoListPresenter2(this, this);
        if (4 == expEntity.getType()) {
            presenter.searchVideoList(expEntity.getTopicId(), expEntity.getkId());
        } else if (!TextUtils.isEmpty(expEntity.getKnowledgePoint()) && 4 != expEntity.getType()) {
            presenter.searchVideos(expEntity.getTopicId(), "3", expEntity.getKnowledgePoint());
        } else if (TextUtils.isEmpty(expEntity.getkId()) && 4 != expEntity.getType()) {
            presenter.searchVideos(expEntity.getTopicId(), "" + expEntity.getType(), expEntity.getKnowledgePoint());
        }
    }

    /**
     * Stores the ids so a later appointment confirm can skip the upload, then requests similar
     * questions.
     */
    @Override
    public void onImageIds(String ids) {
        imageIds = ids;
        loadSimilarQuestions();
    }

    /**
     * Shows the received dialog, marks the question entry reserved and disables the appointment
     * button.
     */
    @Override
    public void showSimilarResult() {
        final ContentDialog dialog = new ContentDialog.Builder()
                .build(context, R.layout.recieve_dialog);
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });


        dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });

        dialog.show();
        if (expEntity != null) {
            expEntity.setIsReservaed(true);
        }
        appointmentButton.setEnabled(false);
    }

    /**
     * On a successful save, switches to the filled bookmark icon and toasts the returned text.
     */
    @Override
    public void onTopicSaved(String subject) {
        noCollectionIcon.setVisibility(View.GONE);
        collectionIcon.setVisibility(View.VISIBLE);
        showToast(subject);
    }

    /**
     * Switches back to the empty bookmark icon and toasts the error.
     */
    @Override
    public void onTopicFailed(String error) {
        noCollectionIcon.setVisibility(View.VISIBLE);
        collectionIcon.setVisibility(View.GONE);
        showToast(error);
    }

    /**
     * A removed bookmark switches back to the empty icon and shows a fixed message; msg is not
     * shown.
     */
    @Override
    public void onCollectSuccess(String msg) {
        collectionIcon.setVisibility(View.GONE);
        noCollectionIcon.setVisibility(View.VISIBLE);
        showToast(getResources().getString(R.string.dropCollectionDes));
    }

    @Override
    public void onCollectFailed(String info) {
        showToast(info);
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch, so the user must choose. The
     * stop button only dismisses, and the continue button starts playback.
     */
    public void showWifiWarning(final String videoUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
                startPlayback(videoUrl);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * The empty icon saves the question when logged in. The filled icon removes the bookmark by
     * collectionId, or by topic id if collectionId is blank. The appointment button repeats the
     * privilege check of onWeekPrivilege, except that an empty privilege list reloads the
     * privilege instead of opening the activation dialog.
     */
    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.iv_no_collection:
                if (CommonUtils.checkLogin(this)) {
                    presenter.saveTopicSubject(expEntity.getTopicId(), expEntity.getSubject());
                }
                break;
            case R.id.iv_collection: // 取消采集
                if (!TextUtil.isAnyBlank(collectionId)) {
                    presenter.collectVideo(collectionId);
                } else {
                    presenter.collectVideo(expEntity.getTopicId());
                }
                break;
            case R.id.btn_appointment:
                if (CommonUtils.checkLogin(this)) {
                    String privilege = UserSession.getPrivilege();
                    if (TextUtils.isEmpty(privilege)) {
                        presenter.loadWeekPrivilege();
                    } else {
                        WeekPrivilegeBean priBean = gson.fromJson(privilege, WeekPrivilegeBean.class);
                        List<WeekPrivilegeBean.DataEntity.PrivilegeInfoEntity> privilegeList = priBean.getData().getPrivilegeInfo();
                        if (privilegeList != null && privilegeList.size() > 0) {
                            long serviceTime = Long.parseLong(UserSession.getServiceTime());
                            for (WeekPrivilegeBean.DataEntity.PrivilegeInfoEntity privilegeInfoEntity : privilegeList) {
                                if ("".equals(privilegeInfoEntity.getPrivilegeCode())) {
                                    long value = Long.parseLong(privilegeInfoEntity.getPrivilegeValue());
                                    if (serviceTime < value) {
                                        showAppointmentDialog();
                                    } else {
                                        presenter.loadWeekPrivilege();
                                    }
                                    break;
                                }
                            }
                        } else {
                            presenter.loadWeekPrivilege();
                        }
                    }
                }
                break;
        }
    }

    /**
     * The back key goes through back() so the caller receives a result. The method returns false
     * for every key and never calls the superclass.
     */
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            back(null);
        }
        return false;
    }

    /**
     * Disables the appointment button once reservation flag "1" is stored, and resets clickCount
     * so a video can be launched again after returning from the player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String reservation = UserSession.getIsReservation();
        if ("1".equals(reservation)) {
            appointmentButton.setEnabled(false);
        }
        clickCount = 0;
    }
}
