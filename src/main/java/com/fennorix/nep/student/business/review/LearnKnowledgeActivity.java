/*
 * A screen that shows either a chapter list or a knowledge-point list in a ViewPager, switched by
 * two tab text views, plus a filter popup opened from the title bar's right button to choose grade
 * and subject. initData seeds grade and subject from the user session, sets up the tabs, shows the
 * chapter page and builds the popup. The popup's complete button sends the chosen codes to
 * presenter.loadChapters. createReviewPresenter both returns the presenter and stores it in
 * presenter for later calls. Of the ChapterReviewView callbacks, only showChapters does anything:
 * it casts its argument to ChapterBean.
 */
package com.fennorix.nep.student.business.review;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.business.coachclass.coachclasslist.CoachClassFilterAdapter;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.MyAdapter;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.util.ArrayList;
import java.util.List;

public class LearnKnowledgeActivity extends MVPBaseActivity implements
        ChapterReviewView {
    private TextView chapterTextView;
    private TextView pointTextView;
    private ViewPager viewPager;
    private TextView[] tabTextViews;
    /**
     * Each of these lists holds a single fragment and is cleared and refilled every time its page
     * is shown.
     */
    private List<Fragment> knowledgeFragments = new ArrayList<>();
    private List<Fragment> chapterFragments = new ArrayList<>();
    /**
     * Both flags start true, so the first tap on either tab rebuilds that tab's page, even the
     * chapter page that initData already shows. After that, each tap rebuilds only when the other
     * page was the one last shown.
     */
    private boolean chapterPageShown = true;
    private boolean knowledgePageShown = true;
    private ChapterReviewPresenter presenter;
    private PopupWindow filterPopup;
    private TextView titleView;
    private String selectedGrade;
    private String selectedSubject;
    private GridView gradeGrid;
    private GridView subjectGrid;
    private String gradeId;
    private String subjectId;
    private int gradeIndex;
    private int subjectIndex;
    /**
     * These values are passed to loadChapters as text: teaVersion "", currPage "1" and pageSize
     * "0".
     */
    private String teaVersion = "";
    private int pageSize = 0;
    private int currPage = 1;

    @Override
    protected BasePresenter createPresenter() {
        return createReviewPresenter();
    }

    /**
     * 选项卡切换，设置选项卡文字颜色
     *
     * @param index
     */
    private void selectTab(int index) {
        // Index 0 is the chapter tab and 1 is the knowledge tab, following the order of
        // tabTextViews.
        viewPager.setCurrentItem(index);
        for (int i = 0; i < tabTextViews.length; i++) {
            if (i == index) {
                tabTextViews[i].setTextColor(Color.parseColor(""));
            } else {
                tabTextViews[i].setTextColor(Color
                        .parseColor(""));
            }
        }
    }

    /**
     * 设置窗口透明度
     *
     * @param alpha 设置透明度
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window. onClick dims it to 0.5 before opening
        // the popup, and FilterDismissListener restores it to 1.0.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * 初始化头标题
     */
    private void initTitleBar() {
        TopBarHelper.bind((Activity) this).setTitle(
                getResources().getString(R.string.pre_review));
        TopBarHelper.bind((Activity) this).setRightTitleText(R.string.screen);
        // Sends right-title clicks to this activity's onClick.
        TopBarHelper.bind((Activity) this).setRightTitleClickListener(this);
    }

    /**
     * 设置知识点fragment
     */
    private void showKnowledgeFragments() {
        knowledgeFragments.clear();
        knowledgeFragments.add(KnowledgeFragment.getInstance());
        // Each call builds a new MyAdapter, which replaces the pager's whole content with the
        // single fragment in the list.
        MyAdapter adapter = new MyAdapter(knowledgeFragments,
                getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    /**
     * 设置章节fragment
     */
    private void showChapterFragments() {
        chapterFragments.clear();
        chapterFragments.add(new ChapterListFragment());
        MyAdapter adapter = new MyAdapter(chapterFragments,
                getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    /**
     * 刷新数据
     */
    private void reloadData() {
        // Before loading, the title shows the current grade and subject labels separated by a
        // space. The request uses the matching codes gradeId and subjectId.
        titleView.setText(selectedGrade + " " + selectedSubject);
        presenter.loadChapters(gradeId, subjectId, teaVersion, currPage + "",
                pageSize + "");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_learnknowledge_head);
    }

    @Override
    public void showChapters(Object object) {// 显示章节数据
        // The argument must be a ChapterBean, or the cast throws ClassCastException.
        showChapterBean((ChapterBean) object);
    }

    public void showChapterBean(ChapterBean chapterBean) {

    }

    @Override
    public void showSection(ChapterBean.DataEntity.SectionsEntity sections, int position) {// 显示课程主数据

    }

    @Override
    public void showVideoAccess(String url, String videoName) {// 显示视频数据

    }

    @Override
    public void showError() {
    }

    @Override
    protected void initData() {
        // The grade label is looked up from the session's grade code through DictInfo. The subject
        // starts empty, and subjectId is derived from that empty name.
        selectedGrade = DictInfo.getDictInfoVal(UserSession.getGrade());
        selectedSubject = "";
        gradeId = UserSession.getGrade();
        subjectId = CommonUtils.getSubjectCodeByName(selectedSubject);

        pointTextView = (TextView) findViewById(R.id.tv_knowledge_point);
        chapterTextView = (TextView) findViewById(R.id.tv_chapter);
        pointTextView.setOnClickListener(this);
        chapterTextView.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabTextViews = new TextView[]{chapterTextView, pointTextView};
        // The chapter tab is the starting tab, and showChapterFragments then supplies its page.
        selectTab(0);
        initTitleBar();
        showChapterFragments();
        // Only builds the popup; onClick displays it when the title's right button is tapped.
        showFilterPopup();
    }

    protected ChapterReviewPresenter createReviewPresenter() {
        presenter = new ChapterReviewPresenter(this);
        return presenter;
    }

    /**
     * 初始化章节筛选弹窗
     */
    protected void showFilterPopup() {
        // Hides the parts of the shared popup layout this screen does not use. INVISIBLE, unlike
        // GONE, keeps the space of the subject-time row.
        View contentView = getLayoutInflater().inflate(R.layout.pop, null);
        contentView.findViewById(R.id.device_one).setVisibility(View.GONE);
        contentView.findViewById(R.id.device_two).setVisibility(View.GONE);
        contentView.findViewById(R.id.ll_date).setVisibility(View.GONE);
        contentView.findViewById(R.id.ll_subject_time).setVisibility(View.INVISIBLE);
        contentView.findViewById(R.id.ll_grade).setVisibility(View.VISIBLE);
        String[] gradeGridData;
        String[] subjectGridData;
        final List<String> gradeLabels = new ArrayList<>();
        gradeLabels.clear();
        gradeGridData = EducationDataUtils.gradeNames;
        for (int i = 0; i < gradeGridData.length; i++) {
            final String[] gradeStr = gradeGridData[i].split("");
            if (selectedGrade.equals(gradeStr[1])) {
                gradeIndex = i;
            }
            if ("".equals(gradeStr[1])
                    || "".equals(gradeStr[1])
                    || "".equals(gradeStr[1])
                    || "".equals(gradeStr[1])) {
            } else {
                gradeLabels.add(gradeStr[1]);
                if (selectedGrade.equals(gradeStr[1])) {
                    gradeIndex = gradeLabels.size() - 1;
                }
            }
        }
        final List<String> subjectLabels = new ArrayList<>();
        subjectLabels.clear();
        subjectGridData = EducationDataUtils.subjectCodes;
        for (int i = 0; i < subjectGridData.length; i++) {
            final String[] subjectStr = subjectGridData[i].split("");
            if (selectedSubject.equals(subjectStr[1])) {
                // A match resets subjectIndex to 0, the first grid cell. Otherwise the field keeps
                // its earlier value, which is 0 by default.
                subjectIndex = 0;
            }
            // Subjects are kept only when this test passes, the reverse of the grade loop, which
            // keeps entries that fail its test.
            if ("".equals(subjectStr[1])
                    || "".equals(subjectStr[1])
                    || "".equals(subjectStr[1])) {
                subjectLabels.add(subjectStr[1]);
            }
        }
        gradeGrid = (GridView) contentView.findViewById(R.id.gv_grade);
        gradeGrid.setVisibility(View.VISIBLE);
        final CoachClassFilterAdapter gradeAdapter = new CoachClassFilterAdapter(this, gradeLabels, R.layout.gridview_pop);
        gradeGrid.setAdapter(gradeAdapter);
        // Both calls are needed: the grid's checked state and the adapter's own highlight position
        // are set separately.
        gradeGrid.setItemChecked(gradeIndex, true);
        gradeAdapter.setSelectedPos(gradeIndex);
        gradeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only updates the pending grade code and label and moves the highlight.
                // Nothing reloads until the complete button is pressed.
                gradeId = EducationDataUtils.gradeCodeOf(gradeLabels.get(position));
                selectedGrade = gradeLabels.get(position);

                gradeAdapter.setSelectedPos(position);
                gradeAdapter.notifyDataSetChanged();
            }
        });
        subjectGrid = (GridView) contentView.findViewById(R.id.gv_subject);
        final CoachClassFilterAdapter subjectAdapter = new CoachClassFilterAdapter(this, subjectLabels, R.layout.gridview_pop);
        subjectGrid.setAdapter(subjectAdapter);
        subjectGrid.setItemChecked(subjectIndex, true);
        subjectAdapter.setSelectedPos(subjectIndex);
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with grades, a subject tap only stages the choice until the complete button
                // is pressed.
                subjectId = EducationDataUtils.subjectCodeOf(subjectLabels.get(position));
                selectedSubject = subjectLabels.get(position);
                subjectAdapter.setSelectedPos(position);
                subjectAdapter.notifyDataSetChanged();
            }
        });
        filterPopup = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        filterPopup.setAnimationStyle(R.style.AnimationRightFade);
        ColorDrawable dw = new ColorDrawable(-1);
        filterPopup.setBackgroundDrawable(dw);
        // Restores window alpha however the popup closes, whether by the complete button or
        // otherwise.
        filterPopup.setOnDismissListener(new FilterDismissListener());
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches continue to the grids and buttons inside the popup.
                return false;
            }
        });
        contentView.findViewById(R.id.bt_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the highlights back on the indices worked out when the popup was built and
                // restores the session defaults. It neither reloads the data nor calls
                // notifyDataSetChanged on the adapters.
                gradeGrid.setItemChecked(gradeIndex, true);
                gradeAdapter.setSelectedPos(gradeIndex);
                subjectGrid.setItemChecked(subjectIndex, true);
                subjectAdapter.setSelectedPos(subjectIndex);
                selectedGrade = DictInfo.getDictInfoVal(UserSession.getGrade());
                selectedSubject = "";
                gradeId = UserSession.getGrade();
                subjectId = CommonUtils.getSubjectCodeByName(selectedSubject);
            }
        });
        contentView.findViewById(R.id.bt_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads with the staged choices first. Then dismiss closes the popup, which also
                // restores window alpha through FilterDismissListener.
                reloadData();
                filterPopup.dismiss();
                sendActioncode("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // The window is dimmed before the popup opens and undimmed on dismiss.
                setWindowAlpha(0.5f);
                filterPopup.showAtLocation(
                        (View) findViewById(R.id.layout_root),
                        Gravity.RIGHT, 0, 0);
                break;
            case R.id.tv_chapter:
                selectTab(0);
                // The page is rebuilt only when the knowledge page was the one shown last.
                if (knowledgePageShown) { // 切换为章节
                    showChapterFragments();
                    chapterPageShown = true;
                    knowledgePageShown = false;
                }
                break;
            case R.id.tv_knowledge_point:
                selectTab(1);
                // The knowledge page is rebuilt only when the chapter page was the one shown last.
                if (chapterPageShown) {
                    showKnowledgeFragments();
                    chapterPageShown = false;
                    knowledgePageShown = true;
                }
                break;
        }
    }

    class FilterDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }
}
