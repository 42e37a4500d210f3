/*
 * Browses a three-level knowledge tree for one grade and subject and opens the matching knowhow
 * list when a node without children is reached. KnowledgePresenter loads the tree for gradeId and
 * subjectId, onKnowledgeLoaded builds a KnowledgeTree and fills the first column, and onItemClick
 * walks down by finding which column's adapter was tapped. A popup with grade and subject grids
 * edits the filter: taps change only the adapters' selections, confirmScreen copies them into the
 * indexes, ids and labels and reloads, and resetScreen returns them to the user's grade and the
 * default subject. The grade and subject choices come from fixed tables built in an instance
 * initializer.
 */
package com.fennorix.nep.student.business.review.knowledge;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserInfo;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.bean.GradeAndSub;
import com.fennorix.nep.student.bean.KnowledgeBean;
import com.fennorix.nep.student.bean.KnowledgeBean.ChildrenBean;
import com.fennorix.nep.student.business.readaloud.OnItemClickListener;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.widget.EmptyRecycleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 知识点精讲首页
 */
public class KnowledgeActivity extends MVPNewBaseActivity implements OnItemClickListener, KnowledgeView {

    private int selectedGradeIndex;
    private int selectedSubjectIndex;

    private PopupWindow popupWindow;
    private GradeFilterAdapter gradeAdapter, subjectAdapter;
    private TextView subjectText, gradeText;
    private LinearLayout screenLayout;
    private View divider;
    /**
     * Static, but rebuilt by the instance initializer below each time an activity is created.
     */
    private static List<GradeAndSub> subjectList, gradeList;

    {
        // Each entry is "id:name" split at the colon into a GradeAndSub, keeping table order, so
        // "1008" lands at index 6 in gradeList.
        String[] gradeStr = new String[]{"1001:一年级", "1002:二年级", "1003:三年级", "1004:四年级", "1005:五年级", "1006:六年级",
                "1008:初一", "1009:初二", "1010:初三"};
        String[] subjectStr = new String[]{"10011:数学", "10010:语文", "10012:英语"};

        gradeList = new ArrayList<>();
        for (String s : gradeStr) {
            String[] keyPair = s.split(":");
            gradeList.add(new GradeAndSub(keyPair[0], keyPair[1]));
        }
        subjectList = new ArrayList<>();
        for (String s : subjectStr) {
            String[] keyPair = s.split(":");
            subjectList.add(new GradeAndSub(keyPair[0], keyPair[1]));
        }
    }

    private String subjectId;
    private String gradeId;
    private String gradeName;
    private String subjectName;
    private int spanCount = 4;

    //返回给定年级在列表中的索引，找不到时返回0
    private int indexOfGrade(List<GradeAndSub> list, String gradeId) {
        // Linear scan by id; gradeId must be non-null because equals is called on it. An unmatched
        // id gives 0, the first grade, so an id such as "9999" shows as the first grade's name.
        for (int i = 0; i < list.size(); i++) {
            GradeAndSub grade = list.get(i);
            if (gradeId.equals(grade.getId())) return i;
        }
        return 0;
    }

    {
        // Runs after the table-building block above because Java executes instance initializers in
        // source order. The default subject is index 1 (10010), and the grade comes from UserInfo
        // or, when that is empty, from AccountUtils by user id.
        subjectId = subjectList.get(1).getId();//默认语文
        gradeId = TextUtils.isEmpty(UserInfo.getGradeId()) ? AccountUtils.getGradeIdByUserId(UserInfo.getUserId()) : UserInfo.getGradeId();
        gradeName = gradeList.get(indexOfGrade(gradeList, gradeId)).getName();
        subjectName = subjectList.get(1).getName();
    }


    private EmptyRecycleView emptyRecycler;
    private RecyclerView page2Recycler, page3Recycler;
    private LinearLayout emptyView;
    private KnowledgeListAdapter page1Adapter, page2Adapter, page3Adapter;
    private KnowledgeTree knowledgeTree;
    private View line1, line2;

    /**
     * 显示二级目录
     */
    private void showSecondLevel(int position) {
        // A missing tree, first level or second-level map returns without opening anything; only a
        // map with no entry for the tapped id falls through to the knowhow list.
        if (knowledgeTree == null) return;
        List<ChildrenBean> firstLevel = knowledgeTree.getFirstLevel();
        if (firstLevel == null || firstLevel.size() == 0) return;
        Map<String, List<ChildrenBean>> secondLevelMap = knowledgeTree.getSecondLevelMap();
        if (secondLevelMap == null || secondLevelMap.size() == 0) return;

        List<ChildrenBean> list = secondLevelMap.get(firstLevel.get(position).getId());
        if (list == null || list.size() == 0) {
            //如果不存在，直接显示知识点精讲
            openLearnKnowhowList(firstLevel.get(position));
            return;
        }
        // The chosen children are kept in the tree so showThirdLevel can index them by the
        // position the second column reports.
        knowledgeTree.setSecondLevel(list);

        page2Recycler.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);

        // Hides the third column so a level from an earlier branch is not shown beside the new
        // second level.
        page3Recycler.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);

        // -1 clears any highlighted row before the new data arrives.
        page2Adapter.setSelectedPosition(-1);
        page2Adapter.setData(list);
        page2Adapter.setOnItemClickListener(this);
    }

    private void openLearnKnowhowList(ChildrenBean item) {
        Intent intent = new Intent(context, LearnKnowhowListActivity.class);
        // The target receives the node id and name, the current gradeId and the mode "k".
        intent.putExtra("learnknowhowkeyid", item.getId());
        intent.putExtra("learnknowhowkeyname", item.getName());
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("learnknowhowopt", "k");
        intent.putExtra("show_gradeandsubject", "show_gradeandsubject");
        startActivity(intent);

    }

    /**
     * 显示三级目录
     */
    private void showThirdLevel(int position) {
        // Reads the list saved by showSecondLevel; a null or empty list or map returns silently,
        // and an item without children opens the knowhow list directly.
        List<ChildrenBean> secondLevel = knowledgeTree.getSecondLevel();
        if (secondLevel == null || secondLevel.size() == 0) return;
        Map<String, List<ChildrenBean>> thirdLevelMap = knowledgeTree.getThirdLevelMap();
        if (thirdLevelMap == null || thirdLevelMap.size() == 0) return;

        ChildrenBean item = secondLevel.get(position);
        if (item == null) return;

        List<ChildrenBean> list = thirdLevelMap.get(item.getId());
        if (list == null || list.size() == 0) {
            //如果不存在，直接显示知识点精讲
            openLearnKnowhowList(item);
            return;
        }
        knowledgeTree.setThirdLevel(list);

        page2Recycler.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);

        page3Recycler.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);

        page3Adapter.setSelectedPosition(-1);
        page3Adapter.setData(list);
        page3Adapter.setOnItemClickListener(this);
    }

    /**
     * 显示知识点精讲
     */
    private void openThirdLevelItem(int position) {
        // Third-level rows are leaves here, so a tap opens the knowhow list for that item unless
        // the list or item is null.
        List<ChildrenBean> thirdLevel = knowledgeTree.getThirdLevel();
        if (thirdLevel == null || thirdLevel.size() == 0) return;

        ChildrenBean item = thirdLevel.get(position);
        if (item == null) return;

        openLearnKnowhowList(item);
    }

    private void initTitle() {
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.knowledge));
    }

    private void initPopup() {
        View popView = LayoutInflater.from(context).inflate(R.layout.popup_knowledge_screen, null);
        // Full width and content height; focusable so it receives input while shown.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // 0xFFFFFF has a zero alpha byte, so this background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        popView.findViewById(R.id.view_pop_dismiss).setOnClickListener(this);

        RecyclerView gradeRecycler = (RecyclerView) popView.findViewById(R.id.rv_grade);
        // Four columns per row with scrolling off, so the nine grades fill three rows and the
        // three subjects one.
        gradeRecycler.setLayoutManager(new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        gradeAdapter = new GradeFilterAdapter(context);
        gradeRecycler.setAdapter(gradeAdapter);
        gradeAdapter.setData(gradeList);
        // The initial highlight follows gradeId from the initializer and the default subject index
        // 1; these indexes are what showPopup restores.
        selectedGradeIndex = indexOfGrade(gradeList, gradeId);
        gradeAdapter.setSelectedPosition(selectedGradeIndex);
        gradeAdapter.setOnItemClickListener(this);

        RecyclerView subjectRecycler = (RecyclerView) popView.findViewById(R.id.rv_subject);
        subjectRecycler.setLayoutManager(new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        subjectAdapter = new GradeFilterAdapter(context);
        subjectRecycler.setAdapter(subjectAdapter);
        subjectAdapter.setData(subjectList);
        selectedSubjectIndex = 1;
        subjectAdapter.setSelectedPosition(selectedSubjectIndex);
        subjectAdapter.setOnItemClickListener(this);

        TextView resetText = (TextView) popView.findViewById(R.id.tv_reset);
        TextView enterText = (TextView) popView.findViewById(R.id.tv_enter);
        resetText.setOnClickListener(KnowledgeActivity.this);
        enterText.setOnClickListener(KnowledgeActivity.this);

        // Needs gradeText and subjectText, which initView looks up before calling initPopup.
        refreshLabels();
    }

    private void refreshLabels() {
        subjectText.setText(subjectName);
        gradeText.setText(gradeName);
    }

    private void initPages() {
        emptyRecycler.setLayoutManager(new LinearLayoutManager(context));
        page1Adapter = new KnowledgeListAdapter(context);
        // Only the first column gets an empty view, filled with the no-data image and text in
        // initView.
        emptyRecycler.setEmptyView(emptyView);
        emptyRecycler.setAdapter(page1Adapter);

        page2Recycler.setLayoutManager(new LinearLayoutManager(context));
        page2Adapter = new KnowledgeListAdapter(context);
        page2Recycler.setAdapter(page2Adapter);

        page3Recycler.setLayoutManager(new LinearLayoutManager(context));
        page3Adapter = new KnowledgeListAdapter(context);
        page3Recycler.setAdapter(page3Adapter);
    }

    private void showPopup() {
        // Restores the last confirmed indexes, so taps made in a popup closed without confirming
        // are discarded.
        subjectAdapter.setSelectedPosition(selectedSubjectIndex);
        gradeAdapter.setSelectedPosition(selectedGradeIndex);
        if (Build.VERSION.SDK_INT == 24) {//API 24 下用 showAtLocation 定位到分隔线下方
            int[] location = new int[2];
            divider.getLocationOnScreen(location);
            int y = location[1];
            // Example: a divider at screen y 300 with height 2 places the popup's top at y 302,
            // from the left edge.
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, y + divider.getHeight());
        } else {
            popupWindow.showAsDropDown(divider, 0, 0);
        }
    }

    private void resetScreen() {
        // Same grade rule as the initializer. The ids, names and labels change immediately, but
        // selectedGradeIndex and selectedSubjectIndex do not, the popup stays open and nothing is
        // reloaded until confirmScreen.
        gradeId = TextUtils.isEmpty(UserInfo.getGradeId()) ? AccountUtils.getGradeIdByUserId(UserInfo.getUserId()) : UserInfo.getGradeId();
        int subPos = indexOfGrade(gradeList, gradeId);
        gradeAdapter.setSelectedPosition(subPos);
        subjectAdapter.setSelectedPosition(1);

        subjectId = subjectList.get(1).getId();
        gradeName = gradeList.get(indexOfGrade(gradeList, gradeId)).getName();
        subjectName = subjectList.get(1).getName();
        refreshLabels();
    }

    private void confirmScreen() {
        if (popupWindow.isShowing()) popupWindow.dismiss();

        // Indexes are read back from the adapters, so whatever is highlighted, by tap or reset,
        // becomes the filter; the tree is then reloaded and the labels updated.
        selectedGradeIndex = gradeAdapter.getSelectedPosition();
        selectedSubjectIndex = subjectAdapter.getSelectedPosition();
        gradeId = gradeList.get(selectedGradeIndex).getId();
        gradeName = gradeList.get(selectedGradeIndex).getName();
        subjectId = subjectList.get(selectedSubjectIndex).getId();
        subjectName = subjectList.get(selectedSubjectIndex).getName();

        ((KnowledgePresenter) presenter).loadKnowledge(gradeId, subjectId);
        refreshLabels();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_screen:
                showPopup();
                break;
            case R.id.tv_reset:
                resetScreen();
                break;
            case R.id.tv_enter:
                confirmScreen();
                break;
            case R.id.view_pop_dismiss:
                if (popupWindow.isShowing()) popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position) {
        // The column is identified by adapter instance; clicks from gradeAdapter or subjectAdapter
        // match no branch and do nothing here.
        if (adapter.equals(page1Adapter)) {
            showSecondLevel(position);
        } else if (adapter.equals(page2Adapter)) {
            showThirdLevel(position);
        } else if (adapter.equals(page3Adapter)) {
            openThirdLevelItem(position);
        }
    }

    @Override
    public void onKnowledgeLoaded(KnowledgeBean data) {
        // New data resets the view to the first column only, dropping any open second or third
        // level.
        page2Recycler.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        page3Recycler.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);

        // A fresh KnowledgeTree is made for every load, and build is called before any level is
        // read from it.
        knowledgeTree = new KnowledgeTree(data);
        knowledgeTree.build();
        List<ChildrenBean> list = knowledgeTree.getFirstLevel();
        page1Adapter.setData(list);
        page1Adapter.setOnItemClickListener(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return handleIntent();
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        screenLayout = (LinearLayout) findViewById(R.id.ll_screen);
        divider = findViewById(R.id.line);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        subjectText = (TextView) findViewById(R.id.tv_subject);
        emptyRecycler = (EmptyRecycleView) findViewById(R.id.rv_page1);
        page2Recycler = (RecyclerView) findViewById(R.id.rv_page2);
        page3Recycler = (RecyclerView) findViewById(R.id.rv_page3);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);

        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setImageResource(R.drawable.ic_plan_no_plan);
        TextView text = (TextView) findViewById(R.id.empty_data);
        text.setText("暂无知识点精讲！");

        // initPopup comes after the label views are found and initPages after the recyclers, since
        // both use them.
        initTitle();
        initPopup();
        initPages();
    }

    @Override
    public void initListener() {
        // The first load uses the grade and subject set by the initializers.
        super.initListener();
        ((KnowledgePresenter) presenter).loadKnowledge(gradeId, subjectId);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        screenLayout.setOnClickListener(this);
    }

    protected KnowledgePresenter handleIntent() {
        return new KnowledgePresenter(context);
    }

}
