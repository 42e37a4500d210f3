/*
 * Shows a grade- and subject-filtered chapter list for review practice, as an expandable list of
 * sections and their sub-sections. initData wires the views and adapter, reads the default grade
 * from the user session with the subject fixed to 数学, and asks the presenter for chapters; the
 * presenter answers through showChapters, showSection, showVideoAccess and showError. A right-side
 * popup with grade and subject grids edits the same gradeName, gradeCode, subjectName and
 * subjectCode fields that loadChapters reads, and its complete button reloads. Expanding a group
 * requests that section's details, and picking a sub-section opens PracticeHomeActivity. A video
 * click first fetches an access token, then opens the player, asking before it plays when not on
 * Wi-Fi.
 */
package com.fennorix.nep.student.business.review;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseFragment;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.business.coachclass.coachclasslist.CoachClassFilterAdapter;
import com.fennorix.nep.student.business.directseed.SectionClickListener;
import com.fennorix.nep.student.business.review.practicehome.PracticeHomeActivity;
import com.fennorix.nep.student.business.weekpass.professioncoursedetail.PlayPermissionCallback;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for ChapterReviewPresenter and as the listener for its own adapter's section,
 * video and group events, so every list callback and network reply lands in this class.
 */
public class ChapterListFragment extends MVPBaseFragment implements View.OnClickListener, SectionClickListener,
        ChapterExpandableAdapter.VideoClickListener, ChapterExpandableAdapter.SectionExpandListener,
        ChapterReviewView, PlayPermissionCallback {


    /**
     * Current filter: the codes go to the presenter and the names to the header text. The popup
     * grids overwrite these fields on each tap, so a choice stays even if the popup closes without
     * complete, and the next load uses it.
     */
    private String gradeName, subjectName, gradeCode, subjectCode;
    private TextView gradeSubjectText, changeGradeText, loadingText;
    private View rootView, emptyView;
    private PopupWindow popupWindow;
    private GridView gradeGrid, subjectGrid;  //年级GridView,科目GridView
    private ExpandableListView expandList;
    private ChapterExpandableAdapter chapterAdapter;
    /**
     * Positions of the starting grade and subject inside the filtered popup lists, worked out once
     * in initPopupWindow; the reset button returns the grids to these.
     */
    private int gradeIndex, subjectIndex;
    private ImageView msgToImage, emptyImage;
    /**
     * sortType, startIndex and pageNum are set only here, so every load asks for the first page
     * from index 0 with sort type "0".
     */
    private String sortType = "0";
    private int startIndex = 0;
    private int pageNum = 1;
    private String chapterStatus = "0";
    private ChapterReviewPresenter presenter;
    private List<ChapterBean.DataEntity.SectionsEntity> sections;
    private Map<String, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity> subSectionMap = new HashMap<>();
    private int sectionIndex; //点击了第几个小节
    private String sectionVersion;  //小节数据版本
    /**
     * Id of the last video asked for. openPlayback sends this field with the token, so a later
     * click made before the reply arrives decides which video opens.
     */
    private String videoId;
    private ChapterBean.DataEntity.SectionsEntity.SubSectionEntity currentSubSection; //记录当前点击的小节

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String pageActionCode) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_chapterlist_layout, container, false);
        // initData runs from MVPBaseFragment.onActivityCreated; it calls loadChapters, which uses
        // presenter, so presenter must be built before then.
        return rootView;
    }

    @Override
    public void initData() {
        initTitleBar();
        gradeSubjectText = (TextView) rootView.findViewById(R.id.tv_grade_subject);
        // The starting grade is the session grade and its dictionary name; the subject always
        // starts as 数学, and its code is looked up from that name.
        gradeName = DictInfo.getDictInfoVal(UserSession.getGrade());
        subjectName = "数学";
        gradeCode = UserSession.getGrade();
        subjectCode = CommonUtils.getSubjectCodeByName(subjectName);
        expandList = (ExpandableListView) rootView.findViewById(R.id.expendlist);
        expandList.setGroupIndicator(null);//去掉自己的一级指示标志
        // The adapter starts with no sections; showChapters fills it once the presenter replies.
        chapterAdapter = new ChapterExpandableAdapter(getContext(), null);
        expandList.setAdapter(chapterAdapter);
        chapterAdapter.setSectionListener(this);
        chapterAdapter.setVideoListener(this);
        chapterAdapter.setGroupListener(this);
        emptyView = rootView.findViewById(R.id.rl_empty_msg);
        msgToImage = (ImageView) rootView.findViewById(R.id.img_msg_to);
        msgToImage.setVisibility(View.GONE);
        loadingText = (TextView) rootView.findViewById(R.id.tv_1);
        // The empty view doubles as loading message and retry button: it shows this text while
        // loading, and showError swaps in the no-content text.
        loadingText.setText(getResources().getString(R.string.being_loaded));
        emptyImage = (ImageView) rootView.findViewById(R.id.img_msg);
        emptyImage.setImageResource(R.drawable.zhouzhou_empty);
        emptyView.setOnClickListener(this);
        changeGradeText = (TextView) rootView.findViewById(R.id.tv_change_grade);
        changeGradeText.setOnClickListener(this);
        sectionVersion = PrefsHelper.getString(getContext(), "mSectionVersion", "");
        loadChapters();
        // Needs gradeName and subjectName set above, since it matches them against the grade and
        // subject tables to find the starting grid positions.
        initPopupWindow();
        initExpandListener();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowAlpha(float bgAlpha) {
        // Lowering alpha dims the whole activity window behind the filter popup;
        // PopupDismissListener sets it back to 1.0.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void showSection(ChapterBean.DataEntity.SectionsEntity section, int position) {
        // Replies without a section or without its content are ignored, leaving the group as it
        // was.
        if (section != null && section.getContext() != null) {
            chapterAdapter.mergeSectionContext(section, position);
        }
    }

    public void showChapters(ChapterBean data) {
        // A missing body and an empty section list both count as no content and show the retry
        // view.
        if (data == null || data.getData() == null || data.getData().getSections() == null || data.getData().getSections().size() <= 0) {
            showError();
        } else {
            emptyView.setVisibility(View.GONE);
            sections = data.getData().getSections();
            chapterAdapter.setSections(data.getData().getSections());
            // Groups start collapsed after each load, including any left open from the previous
            // grade or subject.
            collapseAllGroups();
        }

    }

    @Override
    public void onSelected(Object data) {

    }

    @Override
    public void onVideoClick(Object data, int childPosition) {
        prepareVideo(data + "");
    }

    @Override
    public void onSubSectionSelected(Object data, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity item) {
        // The clicked item is recorded before the check, so it is kept even when the click is
        // rejected.
        currentSubSection = item;
        // Only a real sub-section object opens practice. Anything else, null included, means the
        // sub-section has no content yet, and only a notice is shown.
        if (data == null || !(data instanceof ChapterBean.DataEntity.SectionsEntity.SubSectionEntity)) {
            showToastMessage("当前节次正在维护，敬请期待");
            return; //过滤无效小节的点击事件
        }
        // isFastClick keeps a double tap from starting the practice screen twice; item, not data,
        // is passed on as the SectionBean extra.
        if (!CommonUtils.isFastClick()) {
            Intent intent = new Intent(getActivity(), PracticeHomeActivity.class);
            intent.putExtra("SectionBean", item);
            startActivity(intent);
        }
    }

    @Override
    public void showVideoAccess(String token, String subsectionId) {
        // Reply to loadVideoAccess: on Wi-Fi the player opens at once, otherwise the user decides
        // in showWifiDialog.
        if (NetworkUtils.isWifiConnected(getContext())) {
            /**
             * 当前wifi,跳转播放器
             */
            openPlayback(token);
        } else {
            /**
             * 当前不是wifi，询问用户是否继续播放
             */
            showWifiDialog(token);
        }
    }

    @Override
    public void showChapters(Object data) {
        // The presenter callback takes Object and the cast happens here, so the presenter must
        // pass a ChapterBean or null.
        showChapters((ChapterBean) data);
    }

    @Override
    public void onSectionExpanded(Object data, int position) {
        // The section reply is merged at the position of the group that asked for it, even when
        // another group is expanded before the reply arrives.
        sectionIndex = position;
        presenter.loadSection(data + "", position);
    }

    @Override
    public void requestPlayPermission(String videoId) {
        // Takes the same token request path as a video click in the list.
        prepareVideo(videoId);
    }

    @Override
    protected BasePresenter createPresenter() {
        // buildPresenter both returns the presenter to the base class and stores it in the
        // presenter field that loadChapters, loadSection and loadVideoAccess use.
        return buildPresenter();
    }

    private void prepareVideo(String videoId) {
        // An empty id means the video is not ready yet; no token is requested.
        if (TextUtils.isEmpty(videoId)) {
            showToastMessage(getResources().getString(R.string.zz_readying));
            return;  //过滤无效视频的点击事件
        }
        // Stored so openPlayback can send it with the token that comes back later.
        this.videoId = videoId;
        presenter.loadVideoAccess(videoId);

    }

    public void showWifiDialog(final String token) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.connect_not_wifi);
        // The positive button stops playback and only closes the dialog; the negative button is
        // the one that plays.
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
                openPlayback(token);
            }
        });
        AlertDialog alertDialog = builder.create();
        // Not cancelable, so back or an outside tap cannot close it; one of the two buttons must
        // be chosen.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void openPlayback(String token) {
        // With an empty token nothing opens and no message is shown.
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent(getContext(), PlaybackNativeActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("videoId", videoId);
            startActivity(intent);
        }
    }

    private void clearFilters() {

    }

    @Override
    public void showError() {
        // Reuses the empty view with a no-content message; tapping it calls loadChapters again.
        emptyView.setVisibility(View.VISIBLE);
        loadingText.setText(getResources().getString(R.string.sorry_no_coursor_video));
    }

    /**
     * 折叠所有的group
     */
    private void collapseAllGroups() {
        // Walks every group the adapter holds now, so the count is read after setSections.
        for (int i = 0; i < chapterAdapter.getGroupCount(); i++) {
            expandList.collapseGroup(i);
        }
    }

    /**
     * A subclass that overrides this must still set the presenter field, since the rest of the
     * fragment calls that field directly.
     */
    protected ChapterReviewPresenter buildPresenter() {
        presenter = new ChapterReviewPresenter(getContext());
        return presenter;
    }

    /**
     * Runs however the popup closes, the complete button included, so the dim never stays behind.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            //恢复原来的背景
            setWindowAlpha(1.0f);
        }
    }

    /**
     * 初始化弹出层
     */
    protected void initPopupWindow() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View gridlayout = inflater.inflate(R.layout.pop, null);
        View tvReceive = gridlayout.findViewById(R.id.device_one);
        View tvTransfer = gridlayout.findViewById(R.id.device_two);
        View lTextBook = gridlayout.findViewById(R.id.ll_date);
        View lPublish = gridlayout.findViewById(R.id.ll_subject_time);
        // The shared pop layout has more filters than this screen uses; only the grade and subject
        // grids stay, and the INVISIBLE row still keeps its space.
        tvReceive.setVisibility(View.GONE);
        tvTransfer.setVisibility(View.GONE);
        lTextBook.setVisibility(View.GONE);
        lPublish.setVisibility(View.INVISIBLE);

        //年级
        final List<String> gradeNames = new ArrayList<>();
        gradeNames.clear();
        for (int i = 0; i < EducationDataUtils.gradeNames.length; i++) {
            // Each table entry is split at ':' and its second part is the name shown and matched.
            String[] str = EducationDataUtils.gradeNames[i].split(":");
            if (gradeName.equals(str[1])) {
                gradeIndex = i;
            }
            // 高一, 高二, 高三 and 预初 are left out of the grid. If the current grade is one of them,
            // gradeIndex keeps its table index i, since the later update is skipped. Otherwise
            // that update replaces i with the filtered position: with entries for 一年级, 预初 and 初一
            // in that order and gradeName 初一, i is 2 but gradeIndex ends as 1.
            if("高一".equals(str[1])||"高二".equals(str[1])||"高三".equals(str[1])||"预初".equals(str[1])){
                continue;
            }
            gradeNames.add(str[1]);
            if (gradeName.equals(str[1])) {
                gradeIndex = gradeNames.size() - 1;
            }
        }


        //科目
        final List<String> subjectNames = new ArrayList<>();
        subjectNames.clear();
        for (int i = 0; i < EducationDataUtils.subjectCodes.length; i++) {
            String[] str = EducationDataUtils.subjectCodes[i].split(":");
            // A matching subject name sets subjectIndex to 0, whatever its place in the table.
            if (subjectName.equals(str[1])) {
                subjectIndex = 0;
            }
            // Only 数学, 物理 and 化学 are offered, in table order.
            if("数学".equals(str[1])||"物理".equals(str[1])||"化学".equals(str[1])){
                subjectNames.add(str[1]);
            }
        }
        gradeGrid = (GridView) gridlayout.findViewById(R.id.gv_grade);
        final CoachClassFilterAdapter gradeadapter = new CoachClassFilterAdapter(getContext(), gradeNames, R.layout.gridview_pop);
        gradeGrid.setAdapter(gradeadapter);
        // Both the grid's checked state and the adapter's selected position are set, so the
        // highlight matches when the popup opens.
        gradeGrid.setItemChecked(gradeIndex, true);
        gradeadapter.setSelectedPos(gradeIndex);
        gradeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选定好年级
                gradeCode = EducationDataUtils.gradeCodeOf(gradeNames.get(position));
                gradeName = gradeNames.get(position);
                gradeadapter.setSelectedPos(position);
                gradeadapter.notifyDataSetChanged();
            }
        });

        subjectGrid = (GridView) gridlayout.findViewById(R.id.gv_subject);
        final CoachClassFilterAdapter subjectadapter = new CoachClassFilterAdapter(getContext(), subjectNames, R.layout.gridview_pop);
        subjectGrid.setAdapter(subjectadapter);
        subjectGrid.setItemChecked(subjectIndex, true);
        subjectadapter.setSelectedPos(subjectIndex);
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选定好科目
                subjectCode = EducationDataUtils.subjectCodeOf(subjectNames.get(position));
                subjectName = subjectNames.get(position);
                subjectadapter.setSelectedPos(position);
                subjectadapter.notifyDataSetChanged();
            }
        });

        // Content width, full height and focusable; onClick shows it at the right edge.
        popupWindow = new PopupWindow(gridlayout,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.FILL_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        // -1 is the colour int with all bits set, which is opaque white.
        ColorDrawable dw = new ColorDrawable(-1);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOnDismissListener(new PopupDismissListener());

        // Returning false leaves touches on the panel to the grids and buttons as usual.
        gridlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //重置
        gridlayout.findViewById(R.id.bt_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the grids back on the starting positions and the fields back on the session
                // grade and 数学. It does not reload, so complete must still be pressed.
                gradeGrid.setItemChecked(gradeIndex, true);
                gradeadapter.setSelectedPos(gradeIndex);
                subjectGrid.setItemChecked(subjectIndex, true);
                subjectadapter.setSelectedPos(subjectIndex);
                gradeName = DictInfo.getDictInfoVal(UserSession.getGrade());
                subjectName = "数学";
                gradeCode = UserSession.getGrade();
                subjectCode = CommonUtils.getSubjectCodeByName(subjectName);
            }
        });

        //完成
        gridlayout.findViewById(R.id.bt_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads with whatever the grids left in the fields, then closes the popup, which
                // also restores the window alpha.
                clearFilters();
                loadChapters(); //筛选完，重新加载
                popupWindow.dismiss();
                sendActioncode("410203:辅导班列表-点击筛选");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_empty_msg: //点击重新加载
                loadChapters();
                break;
            case R.id.tv_change_grade: //切换年级
                // Dims first, then shows the popup against the right edge of layout_root.
                setWindowAlpha(0.5f);
                popupWindow.showAtLocation((View) rootView.findViewById(R.id.layout_root), Gravity.RIGHT, 0, 0);
                break;
        }
    }

    private void loadChapters() {
        // Before asking, resets the empty view text to the loading message and the header to the
        // current grade and subject; chapterStatus is set to "0" on each call.
        loadingText.setText(getResources().getString(R.string.being_loaded));
        gradeSubjectText.setText(gradeName + " " + subjectName);
        chapterStatus = "0";
        // Every number goes as a string; the reply comes back through showChapters or showError.
        presenter.loadChapters(gradeCode, subjectCode, sortType, pageNum + "", startIndex + "", chapterStatus);

    }

    private void initExpandListener() {
        // Accordion behaviour: opening a group closes every other one, so at most one section is
        // expanded at a time.
        expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int count = expandList.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        expandList.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        // Sets the title and hides the right-hand title item each time initData runs.
        TopBarHelper.bind(getActivity()).setTitle(getResources().getString(R.string.pre_review));
        TopBarHelper.bind(getActivity()).setRightTitleVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
