/*
 * Shows a preview/review chapter list in an expandable list and opens a four-part learning dialog
 * for a tapped sub-section. The presenter loads chapters for the chosen grade, subject and filter;
 * tapping a group loads its sections, and tapping a sub-section binds the preview, explanation,
 * sync drill and easy-error panels. Video taps go through requestPlayToken, which stores
 * currentVideoId and asks the presenter for a token. When onPlayTokenLoaded delivers it,
 * PlaybackNativeActivity starts at once on Wi-Fi, or after a confirmation dialog otherwise.
 * initViews needs rootView and the presenter set before it runs, and a right-side popup lets the
 * user change grade and subject.
 */
package com.fennorix.nep.student.business.previewreview;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseFragment;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.bean.ChapterBean.DataEntity.SectionsEntity.SubSectionEntity;
import com.fennorix.nep.student.business.coachclass.coachclasslist.PopupGridAdapter;
import com.fennorix.nep.student.business.directseed.OnItemActionListener;
import com.fennorix.nep.student.business.weekpass.professioncoursedetail.VideoPlayCallback;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.ChapterRepository;
import com.fennorix.nep.student.utils.CourseTypeLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预习复习章节列表页
 */
public class ChapterListFragment extends MVPBaseFragment implements View.OnClickListener,
        OnItemActionListener,
        ChapterGroupListener,
        SubSectionListener,
        KnowledgeView, VideoPlayCallback {

    /**
     * Inflated layout; every view lookup in initViews goes through it, so createContentView
     * assigns it before calling initViews.
     */
    private View rootView;
    ExpandableListView expandList;
    private ChapterListAdapter chapterAdapter;
    GridView gradeGrid;
    GridView subjectGrid;

    /**
     * Request parameters passed to the presenter by loadChapterList; initViews sets the starting
     * values from the user session.
     */
    String gradeCode;
    String subjectCode;
    /**
     * Display names shown in the header; initPopupWindow compares them with the map entries, so
     * both must be non-null by then.
     */
    String gradeName;
    String subjectName;
    private TextView gradeSubjectText;
    /**
     * Sub-section stored by onSubSectionClick; showDefaultLearnDialog reads it, so it must be set
     * before that dialog is built.
     */
    private ChapterBean.DataEntity.SectionsEntity.SubSectionEntity currentSubSection;

    /**
     * Sent as strings on every chapter-list request; with the defaults the page arguments become
     * "1" and "0".
     */
    private String chapterType = "0";
    private int pageStart = 0;
    private int pageNumber = 1;
    KnowledgePresenter presenter;
    PopupWindow popupWindow;//右侧筛选界面
    /**
     * Set in requestPlayToken and read in startPlayback, so a second video tap before the token
     * arrives replaces it.
     */
    String currentVideoId;//播放视频ID
    /**
     * Forced back to "0" by loadChapterList whenever sectionVersion is blank.
     */
    String filterValue = "0";//知识点筛选
    /**
     * Position of the current grade within the filtered grade list built in initPopupWindow, not
     * within the full grade map.
     */
    int gradeIndex = 0;//年级角标
    int subjectIndex = 0;//科目角标
    com.fennorix.nep.student.widget.dialog.CommonDialog learnDialog;
    private View emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    private Map<String, SubSectionEntity> subSectionMap = new HashMap<>();

    private TextView changeGradeView;
    /**
     * Group index recorded on group click; onSectionLoaded writes the loaded section into this
     * group.
     */
    private int chapterPosition;
    /**
     * Read from preferences under "mSectionVersion" with "" as default; blank means the filter is
     * reset.
     */
    private String sectionVersion;
    /**
     * Holds the last non-empty section list handed to the adapter.
     */
    private List<ChapterBean.DataEntity.SectionsEntity> sections;

    /**
     * 设置文本信息和color
     */
    private void setStatusText(TextView textView, boolean b, String color, String buUpperCase) {
        // Color.parseColor throws on a malformed string, so callers pass "#rrggbb" literals; every
        // caller here passes false, leaving the label inactive.
        textView.setEnabled(b);
        textView.setTextColor(Color.parseColor(color));
        textView.setText(buUpperCase);
    }

    /**
     * 展示学习对话框
     */
    private void showLearnDialog(SubSectionEntity entity) {
        // A null entity falls back to the dialog built from currentSubSection; otherwise any open
        // dialog is cancelled so only one is held.
        if (entity == null) {
            showDefaultLearnDialog();
            return;
        } else {
            if (learnDialog != null) {
                learnDialog.cancel();
                learnDialog = null;
            }
        }
        // Both dialog builders inflate the same layout, so the four bind methods below work for
        // either path.
        learnDialog = (new com.fennorix.nep.student.widget.dialog.CommonDialogBuilder()).create(getContext(), R.layout.dialog_chapter_learning);
        View layout = learnDialog.getContentView();
        //设置学习标题
        TextView titleView = (TextView) layout.findViewById(R.id.tv_learn_title);
        // Without a section name the title keeps its layout default.
        String subSection = entity.getSection();
        if (!TextUtils.isEmpty(subSection)) {
            titleView.setText(subSection);
        }
        //设置学习步骤
        TextView stepCountView = (TextView) layout.findViewById(R.id.tv_step_count);
        SpannableStringBuilder stepString = new SpannableStringBuilder();
        // The text is "只需 " + "4" + " 步"; "只需 " is three characters, so the span range 3 to 4
        // covers just the digit. Changing the prefix means moving both spans.
        stepString.append("只需 ").append("4").append(" 步");
        stepString.setSpan(new ForegroundColorSpan(Color.parseColor("#fdb413")), 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The dimension resource is in pixels and cast to int, so any fraction is dropped before
        // the size span is applied.
        stepString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.DIMEN_30PX)), 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        stepCountView.setText(stepString);
        //设置预习视频
        bindPrepareState(entity, layout);
        //设置讲解视频
        bindExplainState(entity, layout);
        //设置同步训练视频 同布操练 升华操练
        bindSyncOperationState(entity, layout);
        //绑定易错视频
        bindEasyErrorState(entity, layout);
        //设置点击监听
        learnDialog.setOnDialogListener(new LearnDialogListener(this));
        // Each bind method toggles between a filled layout and an empty layout, so they can run in
        // any order before show.
        learnDialog.show();
    }

    /**
     * Fills the easy-error panel: a list of the sub-section's easy-error videos, with this
     * fragment as the item listener, or a tappable empty state.
     */
    private void bindEasyErrorState(SubSectionEntity entity, View layout) {
        //设置易错
        LinearLayout easyErrorEmptyLayout = (LinearLayout) layout.findViewById(R.id.ll_easy_error_operation_empty);
        TextView easy_error_operation_empty = (TextView) layout.findViewById(R.id.tv_easy_error_operation_empty);
        LinearLayout easyErrorLayout = (LinearLayout) layout.findViewById(R.id.ll_easy_error_operation);
        ListView lv_easy_error_operation = (ListView) layout.findViewById(R.id.lv_easy_error_operation);
        lv_easy_error_operation.setFocusable(false);
        ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity contents = entity.getContext();
        // A missing context and an empty video list both lead to the same empty state, whose label
        // gets a click handler.
        if (contents == null || "".equals(contents)) {
            bindEmptyClick(entity, easyErrorEmptyLayout, easy_error_operation_empty, easyErrorLayout);
        } else {
            List<ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.YcVideosEntity> ycVideosEntities = contents.getYcVideos();
            if (ycVideosEntities == null || ycVideosEntities.size() <= 0) {
                bindEmptyClick(entity, easyErrorEmptyLayout, easy_error_operation_empty, easyErrorLayout);
            } else {
                easyErrorEmptyLayout.setVisibility(View.GONE);
                easyErrorLayout.setVisibility(View.VISIBLE);
                EasyErrorAdapter easyErrorAdapter = new EasyErrorAdapter(getContext(), ycVideosEntities, R.layout.item_easy_error_operation);
                // The list is passed both to the constructor and to setItems; taps come back
                // through this fragment's OnItemActionListener methods.
                easyErrorAdapter.setItems(ycVideosEntities);
                easyErrorAdapter.setListener(this);
                lv_easy_error_operation.setAdapter(easyErrorAdapter);
            }
        }
    }

    /**
     * 视频为空的点击处理
     */
    private void bindEmptyClick(SubSectionEntity entity, LinearLayout easyErrorEmptyLayout, TextView easy_error_operation_empty, LinearLayout easyErrorLayout) {
        // Shows the empty panel and hides the list; the click handler gets the sub-section's id
        // and name so it can act on this section.
        easyErrorEmptyLayout.setVisibility(View.VISIBLE);
        easyErrorLayout.setVisibility(View.GONE);
        String sectionId = entity.getSectionId();
        String section = entity.getSection();
        easy_error_operation_empty.setOnClickListener(new EasyErrorEmptyClickListener(this, sectionId, section));
    }

    /**
     * Fills the drill panel. It needs homework entries of both type "0" (basic) and type "1"
     * (lifting); if either is missing, the empty state is shown.
     */
    private void bindSyncOperationState(SubSectionEntity entity, View view) {
        //设置同步操练
        LinearLayout synchronousOperationLayout = (LinearLayout) view.findViewById(R.id.ll_synchronous_operation);
        //同步操练为空的界面
        LinearLayout synchronousOperationEmpty = (LinearLayout) view.findViewById(R.id.ll_synchronous_operation_empty);
        TextView basicOperation = (TextView) view.findViewById(R.id.tv_basic_operation);
        TextView liftingOperation = (TextView) view.findViewById(R.id.tv_lifting_operation);
        TextView synchronous_operation_empty = (TextView) view.findViewById(R.id.tv_synchronous_operation_empty);
        ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity homeworks = entity.getContext();
        String des = entity.getDes();
        // Each empty case follows one rule: a non-blank description is shown in blue, otherwise a
        // grey "开始学习" label.
        if (homeworks == null || "".equals(homeworks)) {
            if (!TextUtils.isEmpty(des)) {
                synchronousOperationLayout.setVisibility(View.GONE);
                synchronousOperationEmpty.setVisibility(View.VISIBLE);
                setStatusText(synchronous_operation_empty, false, "#35cafd", des);
            } else {
                synchronousOperationLayout.setVisibility(View.GONE);
                synchronousOperationEmpty.setVisibility(View.VISIBLE);
                setStatusText(synchronous_operation_empty, false, "#7b7b7b", "开始学习");
            }
        } else {
            // Size is 0 when the homework list is null, so a null list and an empty list are
            // handled alike.
            int size = homeworks.getTbHomeworks() == null ? 0 : homeworks.getTbHomeworks().size();
            if (homeworks.getTbHomeworks() == null || size <= 0) {
                if (!TextUtils.isEmpty(des)) {
                    synchronousOperationLayout.setVisibility(View.GONE);
                    synchronousOperationEmpty.setVisibility(View.VISIBLE);
                    setStatusText(synchronous_operation_empty, false, "#35cafd", des);
                } else {
                    synchronousOperationLayout.setVisibility(View.GONE);
                    synchronousOperationEmpty.setVisibility(View.VISIBLE);
                    setStatusText(synchronous_operation_empty, false, "#7b7b7b", "开始学习");
                }
            } else {
                // Keyed by homework type, so a repeated type keeps its last video id; types
                // "0","1","0" give a map of two entries with the later "0" id.
                Map<String, String> homeworkMap = new HashMap<>(size);
                for (int i = 0; i < size; i++) {
                    homeworkMap.put(homeworks.getTbHomeworks().get(i).getHomeworkType(), homeworks.getTbHomeworks().get(i).getVideoId());
                }
                // Both types must be present; a list holding only type "0" falls to the empty
                // state below.
                if (homeworkMap.containsKey("0") && homeworkMap.containsKey("1")) {
                    synchronousOperationLayout.setVisibility(View.VISIBLE);
                    synchronousOperationEmpty.setVisibility(View.GONE);
                    if (homeworkMap.containsKey("0")) {
                        String homeworkId = "";
                        for (String key : homeworkMap.keySet()) {
                            homeworkId = homeworkMap.get("0");
                        }
                        // The button is enabled even when the id is empty; then it simply has no
                        // click listener.
                        basicOperation.setEnabled(true);
                        //设置点击监听
                        if (!TextUtils.isEmpty(homeworkId)) {
                            basicOperation.setOnClickListener(new BasicOperationClickListener(this, homeworkId));
                        }
                    }
                    if (homeworkMap.containsKey("1")) {
                        String homeworkId = "";
                        for (String key : homeworkMap.keySet()) {
                            homeworkId = homeworkMap.get("1");
                        }
                        // The lifting button follows the same rule as the basic one, using the
                        // type "1" video id.
                        liftingOperation.setEnabled(true);
                        if (!TextUtils.isEmpty(homeworkId)) {
                            liftingOperation.setOnClickListener(new LiftingOperationClickListener(this, homeworkId));
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(des)) {
                        synchronousOperationLayout.setVisibility(View.GONE);
                        synchronousOperationEmpty.setVisibility(View.VISIBLE);
                        setStatusText(synchronous_operation_empty, false, "#35cafd", des);
                    } else {
                        synchronousOperationLayout.setVisibility(View.GONE);
                        synchronousOperationEmpty.setVisibility(View.VISIBLE);
                        setStatusText(synchronous_operation_empty, false, "#7b7b7b", "开始学习");
                    }
                }
            }
        }
    }

    /**
     * Fills the explanation panel, using only the first explanation video; further entries in the
     * list are not shown.
     */
    private void bindExplainState(SubSectionEntity entity, View layout) {
        //设置讲解视频
        LinearLayout explainLayout = (LinearLayout) layout.findViewById(R.id.ll_explain);
        TextView explain_play = (TextView) layout.findViewById(R.id.tv_explain_play);
        //讲解为空的界面
        LinearLayout explainEmptyLayout = (LinearLayout) layout.findViewById(R.id.ll_explain_empty);
        TextView explain_play_empty = (TextView) layout.findViewById(R.id.tv_explain_play_empty);

        ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity prepareEntity = entity.getContext();
        String des = entity.getDes();
        // With no context the grey label is set first and then replaced by the blue description if
        // one exists, the same result as the empty-list branch.
        if (prepareEntity == null || "".equals(prepareEntity)) {
            explainLayout.setVisibility(View.GONE);
            explainEmptyLayout.setVisibility(View.VISIBLE);
            setStatusText(explain_play_empty, false, "#7b7b7b", "开始学习");
            if (!TextUtils.isEmpty(des)) {
                setStatusText(explain_play_empty, false, "#35cafd", des);
            }
        } else {
            List<ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.JjVideosEntity> jjVideosList = prepareEntity.getJjVideos();
            if (jjVideosList == null || jjVideosList.size() <= 0) {
                if (!TextUtils.isEmpty(des)) {
                    explainLayout.setVisibility(View.GONE);
                    explainEmptyLayout.setVisibility(View.VISIBLE);
                    setStatusText(explain_play_empty, false, "#35cafd", des);
                } else {
                    explainLayout.setVisibility(View.GONE);
                    explainEmptyLayout.setVisibility(View.VISIBLE);
                    setStatusText(explain_play_empty, false, "#7b7b7b", "开始学习");
                }
            } else {
                explainLayout.setVisibility(View.VISIBLE);
                explainEmptyLayout.setVisibility(View.GONE);
                // Only index 0 is read, so the order of the list decides which explanation video
                // plays.
                String explainVideoId = jjVideosList.get(0).getVideoId();
                //设置点击监听
                if (!TextUtils.isEmpty(explainVideoId)) {
                    explain_play.setOnClickListener(new ExplainVideoClickListener(this, explainVideoId));
                }
            }
        }
    }

    /**
     * Fills the preview panel with the same empty-state rules as the explanation panel, using the
     * preview video list.
     */
    private void bindPrepareState(SubSectionEntity entity, View layout) {
        LinearLayout prepareLayout = (LinearLayout) layout.findViewById(R.id.ll_prepare);
        TextView prepare_paly = (TextView) layout.findViewById(R.id.tv_prepare_paly);
        //预习为空的界面
        LinearLayout prepareEmptylLayout = (LinearLayout) layout.findViewById(R.id.ll_prepare_empty);
        TextView prepare_paly_empty = (TextView) layout.findViewById(R.id.tv_prepare_paly_des);

        ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity prepareEntity = entity.getContext();
        String des = entity.getDes();
        if (prepareEntity == null || "".equals(prepareEntity)) {
            prepareLayout.setVisibility(View.GONE);
            prepareEmptylLayout.setVisibility(View.VISIBLE);
            setStatusText(prepare_paly_empty, false, "#7b7b7b", "开始学习");
            if (!TextUtils.isEmpty(des)) {
                setStatusText(prepare_paly_empty, false, "#35cafd", des);
            }
        } else {
            List<ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.YxVideosEntity> prepareVideosList = prepareEntity.getYxVideos();
            if (prepareVideosList == null || prepareVideosList.size() <= 0) {
                if (!TextUtils.isEmpty(des)) {
                    prepareLayout.setVisibility(View.GONE);
                    prepareEmptylLayout.setVisibility(View.VISIBLE);
                    setStatusText(prepare_paly_empty, false, "#35cafd", des);
                } else {
                    prepareLayout.setVisibility(View.GONE);
                    prepareEmptylLayout.setVisibility(View.VISIBLE);
                    setStatusText(prepare_paly_empty, false, "#7b7b7b", "开始学习");
                }
            } else {
                prepareLayout.setVisibility(View.VISIBLE);
                prepareEmptylLayout.setVisibility(View.GONE);
                // As with explanation, only the first preview video is wired to the play button.
                String prepareVideoId = prepareVideosList.get(0).getVideoId();
                //设置点击监听
                if (!TextUtils.isEmpty(prepareVideoId)) {
                    prepare_paly.setOnClickListener(new PrepareVideoClickListener(this, prepareVideoId));
                }
            }
        }
    }

    /**
     * 获取知识点播放码
     */
    final void requestPlayToken(String token) {
        // The argument is stored as currentVideoId, so callers pass a video id here; an empty one
        // shows the "readying" toast and sends no request.
        if (TextUtils.isEmpty(token)) {
            showToastMessage(getResources().getString(R.string.zz_readying));
        } else {
            currentVideoId = token;
            // The reply arrives in onPlayTokenLoaded, which decides whether to play now or to ask
            // first.
            presenter.loadPlayToken(token);
        }
    }

    /**
     * 播放
     */
    final void startPlayback(String token) {
        // An empty token starts nothing; the extras pair the token with the video id remembered
        // when the request was made.
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent(getContext(),
                    PlaybackNativeActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("videoId", currentVideoId);
            startActivity(intent);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String resName) {
        // Inflated with attachToRoot false so the base class can attach the returned view itself.
        rootView = inflater.inflate(R.layout.activity_chapterlist_layout, parent, false);
        initViews();
        return rootView;
    }

    @Override
    protected BasePresenter obtainPresenter() {
        // createPresenter also stores the instance in the presenter field, which loadChapterList
        // and the click handlers use.
        return createPresenter();
    }

    /**
     * 所有分组闭合
     */
    private void collapseAllGroups() {
        // Run after new sections are set so no group stays expanded at a position that now holds a
        // different chapter.
        for (int i = 0; i < chapterAdapter.getGroupCount(); i++) {
            expandList.collapseGroup(i);
        }
    }

    /**
     * 分组展开监听
     */
    private void setupGroupListener() {
        // Group expansion is handled by a separate listener class that receives this fragment.
        expandList.setOnGroupExpandListener(new GroupExpandListener(this));
    }

    private void setupTitleBar() {
        // Sets the title and hides the right-hand top-bar button on each call.
        TopBarHelper.bind(getActivity()).setTitle(getResources().getString(R.string.pre_review));
        TopBarHelper.bind(getActivity()).setRightButtonVisibility(View.GONE);
    }

    final void placeholder() {

    }

    /**
     * 页面初始化加载
     */
    final void loadChapterList() {
        // The empty view shows the loading text until showChapterList hides it or showEmptyView
        // replaces the message.
        emptyText.setText(getResources().getString(R.string.being_loaded));
        gradeSubjectText.setText(gradeName + " " + subjectName);
        // A blank stored section version resets the knowledge-point filter to "0" before each
        // request.
        if (TextUtil.isAnyBlank(new String[]{sectionVersion})) {
            filterValue = "0";
        }
        // Numbers are turned into strings here; with the defaults the presenter gets pageNumber
        // "1" and pageStart "0".
        presenter.loadChapterList(gradeCode, subjectCode, chapterType, pageNumber + "", pageStart + "", filterValue);
    }

    /**
     * Same build steps as showLearnDialog, but reads the stored currentSubSection and attaches a
     * different dialog listener.
     */
    private void showDefaultLearnDialog() {
        if (learnDialog != null) {
            learnDialog.cancel();
            learnDialog = null;
        }
        learnDialog = (new com.fennorix.nep.student.widget.dialog.CommonDialogBuilder()).create(getContext(), R.layout.dialog_chapter_learning);
        View v = learnDialog.getContentView();
        //设置学习标题
        TextView titleView = (TextView) v.findViewById(R.id.tv_learn_title);
        // currentSubSection is dereferenced without a check, so it must be non-null when this
        // runs.
        if (!TextUtils.isEmpty(currentSubSection.getSection())) {
            titleView.setText(currentSubSection.getSection());
        }

        //设置学习步骤
        TextView stepCountView = (TextView) v.findViewById(R.id.tv_step_count);
        SpannableStringBuilder stepString = new SpannableStringBuilder();
        stepString.append("只需 ").append("4").append(" 步");
        stepString.setSpan(new ForegroundColorSpan(Color.parseColor("#fdb413")), 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        stepString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.DIMEN_30PX)), 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        stepCountView.setText(stepString);

        bindPrepareState(currentSubSection, v);
        bindExplainState(currentSubSection, v);
        bindSyncOperationState(currentSubSection, v);
        bindEasyErrorState(currentSubSection, v);

        // The default listener differs from the one used in showLearnDialog; onResume may replace
        // either.
        learnDialog.setOnDialogListener(new DefaultLearnDialogListener(this));
        learnDialog.show();
    }

    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, for example 0.5 to dim it while the
        // filter popup is open.
        WindowManager.LayoutParams wl = getActivity().getWindow().getAttributes();
        wl.alpha = alpha;
        getActivity().getWindow().setAttributes(wl);
    }

    private void initPopupWindow() {
        // Builds the right-side filter popup once; only grade and subject grids stay in use.
        View pop = getActivity().getLayoutInflater().inflate(R.layout.pop, null);
        pop.findViewById(R.id.device_one).setVisibility(View.GONE);
        pop.findViewById(R.id.device_two).setVisibility(View.GONE);
        pop.findViewById(R.id.ll_date).setVisibility(View.GONE);
        // INVISIBLE, unlike the GONE sections above, keeps this row's space in the layout.
        pop.findViewById(R.id.ll_subject_time).setVisibility(View.INVISIBLE);
        List<String> gradeList = new ArrayList<>();
        gradeList.clear();
        String[] strendgrademap = CourseTypeLoader.GRADE_MAP;
        String[] grade_;
        for (int i = 0; i < strendgrademap.length; i++) {
            // Each entry is split on ':' and its second field is the display name matched against
            // gradeName.
            grade_ = strendgrademap[i].split(":");
            if (gradeName.equals(grade_[1])) {
                gradeIndex = i;
            }
            // These four grade names are left out of the grid, so every grid position is computed
            // over the remaining entries only.
            if ("高一".equals(grade_[1]) || "高二".equals(grade_[1])
                    || "高三".equals(grade_[1]) || "预初".equals(grade_[1])) {

            } else {
                gradeList.add(grade_[1]);
                if (gradeName.equals(grade_[1])) {
                    // Records the index in the filtered list; for example, if the current grade is
                    // the third kept entry, gradeIndex becomes 2.
                    gradeIndex = gradeList.size() - 1;
                }
            }
        }
        List<String> subjectList = new ArrayList<String>();
        subjectList.clear();
        String[] strsubjectmap = CourseTypeLoader.SUBJECT_MAP;
        String[] subject_;
        for (int i = 0; i < strsubjectmap.length; i++) {
            subject_ = strsubjectmap[i].split(":");
            if (subjectName.equals(subject_[1])) {
                subjectIndex = 0;
            }
            // Only 数学, 物理 and 化学 are offered, in the order they appear in the subject map.
            if ("数学".equals(subject_[1]) || "物理".equals(subject_[1])
                    || "化学".equals(subject_[1])) {
                subjectList.add(subject_[1]);
            }
        }
        gradeGrid = (GridView) pop.findViewById(R.id.gv_grade);
        final PopupGridAdapter gradeAdapter = new PopupGridAdapter(getContext(), gradeList, R.layout.gridview_pop);
        gradeGrid.setAdapter(gradeAdapter);
        // The checked state and the adapter's selected position are set together so the
        // highlighted cell matches the current grade.
        gradeGrid.setItemChecked(gradeIndex, true);
        gradeAdapter.setSelectedPosition(gradeIndex);
        // The grade and subject lists and adapters are handed to the click listeners, which handle
        // the user's picks.
        gradeGrid.setOnItemClickListener(new GradeItemClickListener(this, gradeList, gradeAdapter));

        subjectGrid = (GridView) pop.findViewById(R.id.gv_subject);
        final PopupGridAdapter subjectAdapter = new PopupGridAdapter(getContext(), subjectList, R.layout.gridview_pop);
        subjectGrid.setAdapter(subjectAdapter);
        subjectGrid.setItemChecked(subjectIndex, true);
        subjectAdapter.setSelectedPosition(subjectIndex);
        subjectGrid.setOnItemClickListener(new SubjectItemClickListener(this, subjectList, subjectAdapter));
        //创建PopupWindow对象，宽度为wrap_content
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        // A background drawable is set because older platform versions need one for outside
        // touches and back to dismiss the popup.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));

        pop.setOnTouchListener(new PopupTouchListener(this));

        // Reset gets both adapters so it can change the selections in both grids.
        pop.findViewById(R.id.bt_reset).setOnClickListener(new ResetClickListener(this, gradeAdapter, subjectAdapter));

        pop.findViewById(R.id.bt_complete).setOnClickListener(new CompleteClickListener(this));
    }

    protected void initViews() {
        // Order matters: the names are set before initPopupWindow compares them, and
        // sectionVersion is read before loadChapterList checks it.
        setupTitleBar();
        gradeSubjectText = (TextView) rootView.findViewById(R.id.tv_grade_subject);
        gradeName = DictInfo.getDictInfoVal(UserSession.getGrade());
        // The subject starts as 数学, and its id comes from ChapterRepository by that name.
        subjectName = "数学";
        gradeCode = UserSession.getGrade();
        subjectCode = ChapterRepository.getSubjectId(subjectName);

        expandList = (ExpandableListView) rootView.findViewById(R.id.expendlist);
        expandList.setGroupIndicator(null);
        // The adapter starts with no data; showChapterList supplies sections once the presenter
        // answers.
        chapterAdapter = new ChapterListAdapter(getContext(), null);
        expandList.setAdapter(chapterAdapter);
        // The casts pick which callback interface each setter takes; this fragment implements all
        // three.
        chapterAdapter.setItemActionListener((OnItemActionListener) this);
        chapterAdapter.setGroupListener((ChapterGroupListener) this);
        chapterAdapter.setSubSectionListener((SubSectionListener) this);
        emptyLayout = rootView.findViewById(R.id.rl_empty_msg);
        emptyText = (TextView) rootView.findViewById(R.id.tv_1);
        emptyText.setText(getResources().getString(R.string.being_loaded));
        emptyImage = (ImageView) rootView.findViewById(R.id.img_msg);
        emptyImage.setImageResource(R.drawable.zhouzhou_empty);
        // Tapping the empty view retries the load; see onClick.
        emptyLayout.setOnClickListener(this);
        changeGradeView = (TextView) rootView.findViewById(R.id.tv_change_grade);
        changeGradeView.setOnClickListener(this);

        sectionVersion = PrefsHelper.getString(getContext(),
                "mSectionVersion", "");

        // loadChapterList calls the presenter, so createPresenter must have run before initViews.
        loadChapterList();
        initPopupWindow();
        setupGroupListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry: reloads with the current grade, subject and filter.
            case R.id.rl_empty_msg:
                loadChapterList();
                break;
            case R.id.tv_change_grade:
                // Dims the window before showing the popup at the right edge of the root layout.
                setWindowAlpha(0.5f);
                popupWindow.showAtLocation(rootView.findViewById(R.id.layout_root), Gravity.RIGHT, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSectionLoaded(ChapterBean.DataEntity.SectionsEntity groupLearnEntity) {
        // Sections that are null or have no context are ignored, leaving the group as it was.
        if (groupLearnEntity != null && groupLearnEntity.getContext() != null) {
            chapterAdapter.updateSection(groupLearnEntity, chapterPosition);
        }
    }

    @Override
    public void onChapterListLoaded(Object object) {
        // The cast fails for anything that is not a ChapterBean; null passes through, and
        // showChapterList then shows the empty view.
        ChapterBean learnBean = (ChapterBean) object;
        showChapterList(learnBean);
    }

    @Override
    public void onSubSectionLoaded(Object object) {
        // Null or any other type shows a "暂无数据" (no data) toast instead of a dialog.
        if (object == null || !(object instanceof ChapterBean.DataEntity.SectionsEntity.SubSectionEntity)) {
            com.fennorix.android.util.ToastUtil.show(getContext(), "暂无数据");
        } else {
            showLearnDialog((SubSectionEntity) object);
        }
    }

    @Override
    public void onSubSectionClick(Object object, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSectionEntity) {
        // Stored first so the fallback dialog has a sub-section to read.
        currentSubSection = subSectionEntity;
        if (object == null || !(object instanceof ChapterBean.DataEntity.SectionsEntity.SubSectionEntity)) {
            showDefaultLearnDialog();
        } else {
            showLearnDialog((ChapterBean.DataEntity.SectionsEntity.SubSectionEntity) object);
        }
    }

    @Override
    public void onGroupClick(Object object, int groupPosition) {
        this.chapterPosition = groupPosition;
        // The payload is turned into a string; a null payload becomes the text "null".
        presenter.loadSection(object + "");
    }

    @Override
    public void onVideoClick(Object video, int position) {
        // The video payload is turned into a string and treated as a video id by requestPlayToken.
        requestPlayToken(video + "");
    }

    @Override
    public void onPlayVideo(String token) {
        requestPlayToken(token);
    }

    /**
     * 使用移动网络给一个提示
     */
    public void showWifiWarning(final String token) {
        // Builds the mobile-network warning; positive stops, negative continues with the given
        // token.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getContext());
        builder.setMessage(R.string.connect_not_wifi);
        builder.setPositiveButton(R.string.stop_playing,
                new StopPlayingListener(this));
        builder.setNegativeButton(R.string.continue_playing,
                new ContinuePlayingListener(this, token));
        AlertDialog dialog = builder.create();
        // Not cancelable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onPlayTokenLoaded(String token,String videoId) {
        // On Wi-Fi playback starts at once; on any other network the warning dialog decides.
        if (com.fennorix.common.net.NetworkUtil.isWifi(getContext())) {
            startPlayback(token);
        } else {
            showWifiWarning(token);
        }
    }

    @Override
    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        // Replaces the loading text with the no-video message.
        emptyText.setText(getResources().getString(R.string.sorry_no_coursor_video));
    }

    public void showChapterList(ChapterBean chapterBean) {
        // Only a bean with non-null data and a non-empty section list is shown; every other case
        // shows the empty view.
        if (chapterBean != null && chapterBean.getData() != null
                && chapterBean.getData().getSections() != null
                && chapterBean.getData().getSections().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            sections = chapterBean.getData().getSections();
            chapterAdapter.setSections(chapterBean.getData().getSections());
            collapseAllGroups();
        } else {
            showEmptyView();
        }
    }

    protected KnowledgePresenter createPresenter() {
        // Built with the fragment's context; the same instance is returned to the base class and
        // kept in the field.
        presenter = new KnowledgePresenter(getContext());
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An open learning dialog gets a new listener on resume, replacing the one set when it was
        // created.
        if (learnDialog != null) {
            learnDialog.setOnDialogListener(new ResumeDialogListener(this));
        }
    }
}
