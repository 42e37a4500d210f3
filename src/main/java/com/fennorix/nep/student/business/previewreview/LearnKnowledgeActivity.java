/*
 * Runs a two-tab screen in which a ViewPager shows either a chapter list or the shared
 * knowledge-point fragment, with a popup on the right for picking grade and subject. Each tab tap
 * rebuilds the pager adapter around a one-fragment list, and isChapter and isKnowledge stop a
 * repeat tap on the open tab from rebuilding it. The popup's grid listeners and buttons receive
 * this activity, and refreshTitleAndLoad puts grade and subject in the title and asks
 * KnowledgePresenter for chapters. Results come back through bindData, which casts the model to
 * ChapterBean before passing it on.
 */
package com.fennorix.nep.student.business.previewreview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.business.coachclass.coachclasslist.PopupGridAdapter;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.MyAdapter;
import com.fennorix.nep.student.utils.ChapterRepository;
import com.fennorix.nep.student.utils.CourseTypeLoader;

import java.util.ArrayList;
import java.util.List;

public class LearnKnowledgeActivity extends MVPBaseActivity implements KnowledgeView {
    private TextView tvKnowledgePoint, tvChapter, tvTitle;
    private TextView[] tabViews;
    private ViewPager viewPager;
    /**
     * sectionId, pageNo and offset are sent as strings with every chapter request in
     * refreshTitleAndLoad; the defaults give section "0", page "1" and offset "0".
     */
    private String sectionId = "0";
    private int offset = 0;
    private int pageNo = 1;
    private KnowledgePresenter knowledgePresenter;
    private List<Fragment> knowledgeFragmentList = new ArrayList<Fragment>();
    private List<Fragment> chapterFragmentList = new ArrayList<Fragment>();
    /**
     * Both flags start true. Each tab handler clears its own flag and sets the other one, so
     * switching tabs rebuilds the target page, while a second tap on the same tab only recolors
     * the tabs.
     */
    private boolean isKnowledge = true;
    private boolean isChapter = true;
    PopupWindow popupWindow;
    String subjectName;
    String dictInfoName;
    GridView gvSubject, gvGrade;
    String subjectCode, subjectId;
    /**
     * Positions in the filtered popup lists that start out checked.
     */
    int gradeIndex, subjectIndex;

    private void selectTab(int index) {
        // Index 0 is the chapter tab and index 1 is the knowledge-point tab, following the
        // tabViews order set in initViews; the chosen tab turns orange and the others turn grey.
        viewPager.setCurrentItem(index);
        for (int i = 0; i < tabViews.length; i++) {
            if (i == index) {
                tabViews[i].setTextColor(Color.parseColor("#fdba32"));
            } else {
                tabViews[i].setTextColor(Color.parseColor("#444444"));
            }
        }
    }

    /**
     * 动态变化标题栏名称
     */
    private void initTitleBar() {
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.pre_review));
        TopBarHelper.bind(this).setRightTitleText(R.string.screen);
        // The activity itself handles the right title click in onClick.
        TopBarHelper.bind(this).setRightTitleClickListener(this);
    }

    @Override
    protected void initViews() {
        // dictInfoName and subjectName must be set before initPopupWindow runs, because it
        // compares every grade and subject name against them with equals.
        dictInfoName = DictInfo.getDictInfoVal(UserSession.getGrade());
        subjectName = "数学";
        // subjectId holds the user's grade value exactly as read from the session.
        subjectId = UserSession.getGrade();
        subjectCode = ChapterRepository.getSubjectCode(subjectName);
        tvKnowledgePoint = (TextView) findViewById(R.id.tv_knowledge_point);
        tvChapter = (TextView) findViewById(R.id.tv_chapter);
        tvKnowledgePoint.setOnClickListener(this);
        tvChapter.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabViews = new TextView[]{tvChapter, tvKnowledgePoint};
        // isChapter is still true after the chapter fragment is shown here, so the first tap on
        // the chapter tab builds that fragment once more.
        selectTab(0);
        initTitleBar();
        showChapterFragment();
        initPopupWindow();
    }

    /**
     * 初始化课程筛选框
     */
    protected void initPopupWindow() {
        LayoutInflater inflater = getLayoutInflater();
        View rootDialog = inflater.inflate(R.layout.pop, null);
        rootDialog.findViewById(R.id.device_one).setVisibility(View.GONE);
        rootDialog.findViewById(R.id.device_two).setVisibility(View.GONE);
        rootDialog.findViewById(R.id.ll_date).setVisibility(View.GONE);
        rootDialog.findViewById(R.id.ll_subject_time).setVisibility(View.INVISIBLE);
        List<String> listGrade = new ArrayList<String>();
        listGrade.clear();
        String[] grades = CourseTypeLoader.GRADES;
        for (int i = 0; i < grades.length; i++) {
            String highGrades = grades[i];
            String[] temp = highGrades.split(":");
            // A grade that matches dictInfoName first records its index in the full GRADES array.
            // For grades kept in the list, the assignment after the add replaces that index with
            // the position in the filtered list. If the user's grade is one of the four skipped
            // names, the full-array index stays.
            if (dictInfoName.equals(temp[1])) {
                gradeIndex = i;
            }
            if ("高一".equals(temp[1]) || "高二".equals(temp[1])
                    || "高三".equals(temp[1]) || "预初".equals(temp[1])) {
                continue;
            }
            listGrade.add(temp[1]);
            if (dictInfoName.equals(temp[1])) {
                gradeIndex = listGrade.size() - 1;
            }
        }
        List<String> listSubject = new ArrayList<String>();
        listSubject.clear();
        String[] subject = CourseTypeLoader.SUBJECTS;
        for (int i = 0; i < subject.length; i++) {
            String subjects = subject[i];
            String[] temp = subjects.split(":");
            if (subjectName.equals(temp[1])) {
                subjectIndex = 0;
            }
            // Only these three subjects are offered, in the order they appear in SUBJECTS.
            if ("数学".equals(temp[1]) || "物理".equals(temp[1])
                    || "化学".equals(temp[1])) {
                listSubject.add(temp[1]);
            }
        }
        gvGrade = (GridView) rootDialog.findViewById(R.id.gv_grade);
        final PopupGridAdapter gradeAdapter = new PopupGridAdapter(this, listGrade,
                R.layout.gridview_pop);
        gvGrade.setAdapter(gradeAdapter);
        gvGrade.setItemChecked(gradeIndex, true);
        gradeAdapter.setSelectedPosition(gradeIndex);
        gvGrade.setOnItemClickListener(new PopupGradeClickListener(this, listGrade, gradeAdapter));
        gvSubject = (GridView) rootDialog.findViewById(R.id.gv_subject);
        final PopupGridAdapter subjectAdapter = new PopupGridAdapter(this, listSubject,
                R.layout.gridview_pop);
        gvSubject.setAdapter(subjectAdapter);
        gvSubject.setItemChecked(subjectIndex, true);
        subjectAdapter.setSelectedPosition(subjectIndex);
        gvSubject.setOnItemClickListener(new PopupSubjectClickListener(this, listSubject, subjectAdapter));
        // The final true makes the popup focusable, and the popup wraps its content in width and
        // fills the height.
        popupWindow = new PopupWindow(rootDialog, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        ColorDrawable colorDrawable = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        rootDialog.setOnTouchListener(new PopupTouchListener(this));
        rootDialog.findViewById(R.id.bt_reset).setOnClickListener(new PopupResetListener(this, gradeAdapter, subjectAdapter));
        rootDialog.findViewById(R.id.bt_complete).setOnClickListener(new PopupCompleteListener(this));

    }

    /**
     * 展示该章节知识点
     */
    private void showKnowledgeFragment() {
        // Reuses the single KnowledgeFragment from getInstance, whereas the chapter tab creates a
        // new ChapterListFragment each time.
        knowledgeFragmentList.clear();
        knowledgeFragmentList.add(KnowledgeFragment.getInstance());
        MyAdapter knowledgeAdapter = new MyAdapter(knowledgeFragmentList, getSupportFragmentManager());
        viewPager.setAdapter(knowledgeAdapter);
    }

    /**
     * 展示章节列表
     */
    private void showChapterFragment() {
        chapterFragmentList.clear();
        chapterFragmentList.add(new ChapterListFragment());
        MyAdapter chapterAdapter = new MyAdapter(chapterFragmentList, getSupportFragmentManager());
        viewPager.setAdapter(chapterAdapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter also stores the presenter in knowledgePresenter, which refreshTitleAndLoad
        // depends on.
        return newPresenter();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void bindData(Object model) {
        // The cast throws ClassCastException if the model is not a ChapterBean.
        ChapterBean chapterBean = (ChapterBean) model;
        showChapter(chapterBean);
    }

    final void refreshTitleAndLoad() {
        // The title becomes the grade name and the subject name with a space between them.
        TopBarHelper.bind(this).setTitle(dictInfoName + " " + subjectName);
        knowledgePresenter.loadChapters(subjectId, subjectCode, sectionId, pageNo + "", offset + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // Dims the whole window to half opacity, then shows the popup against the right
                // edge of layout_root.
                setWindowAlpha(0.5f);
                popupWindow.showAtLocation(findViewById(R.id.layout_root),
                        Gravity.RIGHT, 0, 0);
                break;

            case R.id.tv_chapter:
                selectTab(0);
                if (isChapter) {
                    showChapterFragment();
                    isKnowledge = true;
                    isChapter = false;
                }
                break;

            case R.id.tv_knowledge_point:
                selectTab(1);
                if (isKnowledge) {
                    showKnowledgeFragment();
                    isKnowledge = false;
                    isChapter = true;
                }
                break;

            default:
                break;
        }
    }

    //更改屏幕透明度
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha runs from 0.0f, fully transparent, to 1.0f, fully opaque.
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    protected KnowledgePresenter newPresenter() {
        knowledgePresenter = new KnowledgePresenter(this);
        return knowledgePresenter;
    }


    @Override
    public void showSection(ChapterBean.DataEntity.SectionsEntity section) {

    }

    public void showChapter(ChapterBean chapterList) {

    }

    @Override
    public void showSubjectName(String subjectId, String sectionId) {

    }

    @Override
    public void showHeadLayout() {
        // Replaces the activity's entire content view with the head layout.
        setContentView(R.layout.activity_learnknowledge_head);
    }

}
