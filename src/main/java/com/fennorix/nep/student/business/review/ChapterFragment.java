/*
 * Lets a student pick a subject from a grid and then drill down through up to four linked lists
 * (grades, sections, sub-topics and points) read from the local database. A tap opens
 * LearnKnowhowListActivity once the tapped node has no children. Each list's tap handler queries
 * child ids and names for the tapped row, using the current subjectCode and selected grade, then
 * fills the next adapter and shows that list and its pane. State passes between levels through
 * fields: the grade tap sets selectedUnitId, sectionKeys and topicNames; the section tap sets
 * subTopicKeys and subTopicNames; the sub-topic tap sets pointKeys and pointNames. Levels
 * therefore work only when tapped in order, and static GlobalApplication flags keep the subject
 * highlight across recreations.
 */
package com.fennorix.nep.student.business.review;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.LocalDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ChapterFragment extends BaseFragment{

    /**
     * Used by the initial section query at setup, before any subject is tapped; a subject tap, or
     * the subject restored on recreation, replaces it.
     */
    private String subjectCode = "10011";

    private String selectedUnitId; // 当前被选中的单元ID
    private String selectedUnitName; // 当前被选中的单元名称
    private List<String> unitKeys; // 所有单元的id
    private List<String> sectionKeys; // 所有节的id
    private List<String> subTopicKeys; // 所有目录的id
    private List<String> topicNames; // 所有节的名称
    private List<String> subTopicNames; // 所有二级目录的名称
    private List<String> pointList; // 该知识点的知识点

    /**
     * Created non-null because the third- and fourth-level adapters are built from these lists
     * before any tap. Each sub-topic tap replaces both, and the point tap indexes them by position
     * with no header offset.
     */
    private List<String> pointKeys = new ArrayList<String>();
    private List<String> pointNames = new ArrayList<String>();
    private OptionListAdapter fourthLevelAdapter;

    // 学科科目布局
    private GridView subjectGrid;
    private OptionListAdapter firstLevelAdapter;
    private ListView firstLevelList;
    private OptionListAdapter secondLevelAdapter;
    private ListView secondLevelList;
    private OptionListAdapter thirdLevelAdapter;
    private ListView thirdLevelList;
    private ListView fourthLevelList;
    private View firstPane;
    private View secondPane;
    private View thirdPane;

    /**
     * Each flag turns true on the first tap in its level and is never reset in this class. Once
     * either is set, a later grade tap also hides the third and fourth lists.
     */
    private boolean secondLevelTouched = false;
    private boolean thirdLevelTouched = false;

    private View rootView;

    /**
     * Every dead end in the drill-down ends here, passing the leaf's id and display name as
     * extras, with "learnknowhowopt" fixed to "s".
     */
    private void openKnowhowList(String id, String name) {
        Intent intent = new Intent(getActivity(), LearnKnowhowListActivity.class);
        intent.putExtra("learnknowhowkeyid", id);
        intent.putExtra("learnknowhowkeyname", name);
        intent.putExtra("learnknowhowopt", "s");
        startActivity(intent);
    }

    /**
     * firstPane goes with a selected grade, secondPane with a selected section and thirdPane with
     * a selected sub-topic. Each is hidden again when a tap jumps straight to the knowhow list.
     */
    private void hideAllPanes() {
        firstPane.setVisibility(View.GONE);
        secondPane.setVisibility(View.GONE);
        thirdPane.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // Kept in a field because initView finds every child view through rootView, so createView
        // must have run before initView.
        rootView = inflater.inflate(R.layout.activity_learnknowledge, null);
        return rootView;
    }

    @Override
    protected void initView() {
        // 内容主体布局
        subjectGrid = (GridView) rootView.findViewById(R.id.gv_subject);
        firstLevelList = (ListView) rootView.findViewById(R.id.lv_one);
        secondLevelList = (ListView) rootView.findViewById(R.id.lv_two);
        thirdLevelList = (ListView) rootView.findViewById(R.id.lv_three);
        fourthLevelList = (ListView) rootView.findViewById(R.id.lv_four);
        firstPane = rootView.findViewById(R.id.view_one);
        secondPane = rootView.findViewById(R.id.view_two);
        thirdPane = rootView.findViewById(R.id.view_three);
        firstPane.setVisibility(View.GONE);
        secondPane.setVisibility(View.GONE);
        thirdPane.setVisibility(View.GONE);
        secondLevelList.setVisibility(View.GONE);
        thirdLevelList.setVisibility(View.GONE);
        fourthLevelList.setVisibility(View.GONE);
        hideAllPanes();

        List<String> mSubject = new ArrayList<String>();
        String[] subjectEntries = EducationDataUtils.threeSubjects;
        for(int i=0;i<subjectEntries.length;i++){
            // Subject entries are colon-separated; index 1 is the display name shown in the grid,
            // and subjectCodeOf maps that name back to a code.
            mSubject.add(subjectEntries[i].split(":")[1]);
        }
        final SubjectGridAdapter subjectGridAdapter = new SubjectGridAdapter(getActivity(), mSubject,R.layout.activity_learnknowledge_item);
        subjectGrid.setAdapter(subjectGridAdapter);;

        // GlobalApplication flags outlive this fragment. On the first creation the chapter is
        // marked visited; on later ones the last tapped subject is re-highlighted and its code restored.
        if (!GlobalApplication.mIsClickChapter){
            GlobalApplication.mIsClickChapter =true;
            GlobalApplication.mIsFirstClickChapter =true;
        }else{
            if (!GlobalApplication.mIsFirstClickChapter){
                subjectCode = EducationDataUtils.subjectCodeOf(subjectEntries[GlobalApplication.mClickChapter].split(":")[1]);
            }
            subjectGrid.setItemChecked(GlobalApplication.mClickChapter,true);
            subjectGridAdapter.setSelectedIndex(GlobalApplication.mClickChapter);
        }
        // Runs both on first creation and on a recreation before any subject tap. It moves the
        // highlight to index 0, overriding the restored mClickChapter highlight.
        if (GlobalApplication.mIsFirstClickChapter){
            subjectGrid.setItemChecked(0,true);
            subjectGridAdapter.setSelectedIndex(0);
        }

        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] currentSubjects = EducationDataUtils.threeSubjects;
                // Only subjectCode changes here; no section query runs, so the new subject takes
                // effect at the next grade tap. The lower lists are hidden so rows built for the
                // old subject are not left on screen.
                subjectCode = EducationDataUtils.subjectCodeOf(currentSubjects[position].split(":")[1]);
                firstLevelAdapter.setSelectedPosition(-1);
                ArrayList<String> gradeNames = EducationDataUtils.gradeNamesOf(EducationDataUtils.gradeNames);
                firstLevelAdapter.setItems(gradeNames);
                secondLevelList.setVisibility(View.GONE);
                thirdLevelList.setVisibility(View.GONE);
                fourthLevelList.setVisibility(View.GONE);
                hideAllPanes();
                GlobalApplication.mClickChapter = position;
                subjectGridAdapter.setSelectedIndex(position);
                subjectGridAdapter.notifyDataSetChanged();
                // From now on a recreated fragment restores subjectCode from mClickChapter instead
                // of keeping the default.
                GlobalApplication.mIsFirstClickChapter =false;
            }
        });
        final String[] gradeEntries = EducationDataUtils.gradeNames;
        // Computed once, from the subjectCode in effect now and the first grade entry. Captured as
        // final, so later subject taps never refresh it; it only seeds the second-level adapter.
        final List<String> firstSectionNames = LocalDatabaseHelper.getSectionNames(getActivity(), "0", subjectCode, gradeEntries[0].split(":")[0]);
        // Backs the first-level list. It is also the source of the name passed to the knowhow list
        // when a grade has no section names, read at position - 1.
        final List gradeNames = EducationDataUtils.gradeNamesOf(gradeEntries);

        firstLevelAdapter = new OptionListAdapter(getBaseActivity(), gradeNames, R.layout.activity_knowledgelistview_item);
        firstLevelList.setAdapter(firstLevelAdapter);
        secondLevelAdapter = new OptionListAdapter(getBaseActivity(), firstSectionNames, R.layout.activity_knowledgelistview_item);
        thirdLevelAdapter = new OptionListAdapter(getBaseActivity(), pointKeys, R.layout.activity_knowledgelistview_item);
        fourthLevelAdapter = new OptionListAdapter(getBaseActivity(), pointNames, R.layout.activity_knowledgelistview_item);
        firstLevelAdapter.setSelectedPosition(-1);
        secondLevelAdapter.clearItems();
        thirdLevelAdapter.clearItems();
        fourthLevelAdapter.clearItems();

        secondLevelList.setAdapter(secondLevelAdapter);
        thirdLevelList.setAdapter(thirdLevelAdapter);
        fourthLevelList.setAdapter(fourthLevelAdapter);

        firstLevelAdapter.setHighlightPosition(0);
        firstLevelAdapter.setOnItemClickListener(new OptionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ViewHolder holder, String item) {
                // Row 0 of the grade list selects nothing: tapping it collapses every pane and
                // every lower list.
                if (position == 0) {
                    firstPane.setVisibility(View.GONE);
                    secondPane.setVisibility(View.GONE);
                    thirdPane.setVisibility(View.GONE);
                    secondLevelList.setVisibility(View.GONE);
                    thirdLevelList.setVisibility(View.GONE);
                    fourthLevelList.setVisibility(View.GONE);
                } else {
                    firstLevelAdapter.setSelectedPosition(position);
                    // 先添加再删除末项，以刷新列表
                    secondLevelAdapter.getItems().add("1");
                    secondLevelAdapter.getItems().remove(secondLevelAdapter.getCount() - 1);
                    secondLevelAdapter.setSelectedPosition(-1);
                    secondLevelAdapter.notifyDataSetChanged();
                    firstLevelAdapter.getItems().add("");
                    firstLevelAdapter.getItems().remove(firstLevelAdapter.getCount() - 1);
                    firstLevelAdapter.notifyDataSetChanged();
                    firstPane.setVisibility(View.VISIBLE);
                    secondPane.setVisibility(View.GONE);
                    thirdPane.setVisibility(View.GONE);
                    // Unlike unitKeys, which are read at position - 1, grade entries are indexed
                    // by the raw position. Index 0 is the id and index 1 the name, so tapping row
                    // 2 uses gradeEntries[2].
                    selectedUnitId = gradeEntries[position].split(":")[0];
                    selectedUnitName = gradeEntries[position].split(":")[1];
                    // 获取该单元的目录id和名称
                    unitKeys = LocalDatabaseHelper.getSectionIds(getActivity(), "0", subjectCode, selectedUnitId);
                    // An empty id list means the grade has no sections, so everything below is
                    // hidden and no activity is opened.
                    if (!TextUtil.isListEmpty(unitKeys)) { // 有目录
                        sectionKeys = LocalDatabaseHelper.getSectionIds(getActivity(), "0", subjectCode, selectedUnitId);
                        topicNames = LocalDatabaseHelper.getSectionNamesWithHeader(getActivity(), "0", subjectCode, selectedUnitId, selectedUnitName);
                        // With ids but no names, the grade is treated as a leaf. Execution
                        // continues afterwards, so the second list is still set to the empty names
                        // and made visible.
                        if (TextUtil.isListEmpty(topicNames)) {
                            firstPane.setVisibility(View.GONE);
                            openKnowhowList(unitKeys.get(position - 1), (String) gradeNames.get(position - 1));
                        }
                        secondLevelAdapter.setItems(topicNames);
                        if (secondLevelTouched | thirdLevelTouched) {
                            thirdLevelList.setVisibility(View.GONE);
                            fourthLevelList.setVisibility(View.GONE);
                        }
                        secondLevelList.setVisibility(View.VISIBLE);
                        secondLevelAdapter.notifyDataSetChanged();
                    } else { // 没有目录
                        secondLevelList.setVisibility(View.GONE);
                        firstPane.setVisibility(View.GONE);
                        thirdLevelList.setVisibility(View.GONE);
                        secondPane.setVisibility(View.GONE);
                        fourthLevelList.setVisibility(View.GONE);
                        thirdPane.setVisibility(View.GONE);
                    }

                }
            }
        });

        secondLevelAdapter.setHighlightPosition(0);
        secondLevelAdapter.setOnItemClickListener(new OptionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ViewHolder holder, String item) {
                // Set before the position check, so even a row 0 tap counts as touched.
                secondLevelTouched = true;
                secondPane.setVisibility(View.GONE);
                thirdPane.setVisibility(View.GONE);
                thirdLevelList.setVisibility(View.GONE);
                fourthLevelList.setVisibility(View.GONE);
                // Row 0 is the heading row: it only leaves the lower panes and lists hidden, as
                // the lines above already did.
                if (position == 0) {
                    secondPane.setVisibility(View.GONE);
                    thirdLevelList.setVisibility(View.GONE);
                } else {
                    secondLevelAdapter.setSelectedPosition(position);
                    thirdLevelAdapter.getItems().add("1");
                    thirdLevelAdapter.getItems().remove(thirdLevelAdapter.getCount() - 1);
                    thirdLevelAdapter.setSelectedPosition(-1);
                    thirdLevelAdapter.notifyDataSetChanged();
                    secondLevelAdapter.getItems().add("");
                    secondLevelAdapter.getItems().remove(secondLevelAdapter.getCount() - 1);
                    secondLevelAdapter.notifyDataSetChanged();
                    secondPane.setVisibility(View.VISIBLE);
                    thirdPane.setVisibility(View.GONE);
                    if (!TextUtil.isListEmpty(unitKeys)) { // 有目录
                        // 获取该目录的id
                        subTopicKeys = LocalDatabaseHelper.getSectionIds(getActivity(), sectionKeys.get(position - 1), subjectCode, selectedUnitId);
                        subTopicNames = LocalDatabaseHelper.getSectionNames(getActivity(), sectionKeys.get(position - 1), subjectCode, selectedUnitId);
                        // The parent's title becomes row 0 of the third list, which then holds one
                        // row more than subTopicKeys. An empty result is left empty so the check
                        // below treats the section as a leaf.
                        if (subTopicNames.size() > 0) {
                            subTopicNames.add(0, topicNames.get(position));
                        }
                        thirdLevelAdapter.setItems(subTopicNames);
                        // No sub-topics: the section itself is opened in the knowhow list and the
                        // third list stays hidden.
                        if (TextUtil.isListEmpty(subTopicNames)) {
                            secondPane.setVisibility(View.GONE);
                            openKnowhowList(sectionKeys.get(position - 1), topicNames.get(position));
                        } else {
                            if (thirdLevelTouched) {
                                fourthLevelList.setVisibility(View.GONE);
                            }
                            thirdLevelList.setVisibility(View.VISIBLE);
                            thirdLevelAdapter.notifyDataSetChanged();
                        }
                    } else { // 没有目录
                        // Reached only when the grade query gave no ids. The section tapped is
                        // then opened directly, without a child query.
                        secondPane.setVisibility(View.GONE);
                        openKnowhowList(sectionKeys.get(position - 1), topicNames.get(position));
                    }

                }

            }
        });
        thirdLevelAdapter.setHighlightPosition(0);
        thirdLevelAdapter.setOnItemClickListener(new OptionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ViewHolder holder, String item) {
                thirdLevelTouched = true;
                // A row 0 tap here changes nothing visible apart from setting thirdLevelTouched.
                if (position != 0) {
                    thirdLevelAdapter.setSelectedPosition(position);
                    fourthLevelAdapter.getItems().add("1");
                    fourthLevelAdapter.getItems().remove(fourthLevelAdapter.getCount() - 1);
                    fourthLevelAdapter.setSelectedPosition(-1);
                    fourthLevelAdapter.notifyDataSetChanged();
                    thirdLevelAdapter.getItems().add("");
                    thirdLevelAdapter.getItems().remove(thirdLevelAdapter.getCount() - 1);
                    thirdLevelAdapter.notifyDataSetChanged();
                    thirdPane.setVisibility(View.VISIBLE);
                    // The query uses subTopicKeys.get(position - 1) as parent and the selected
                    // grade. For row 2 that is subTopicKeys.get(1).
                    if (!TextUtil.isListEmpty(subTopicKeys)) { // 是否有知识点
                        pointKeys = LocalDatabaseHelper.getSectionIds(getActivity(), subTopicKeys.get(position - 1), subjectCode, selectedUnitId);
                        pointNames = LocalDatabaseHelper.getSectionNames(getActivity(), subTopicKeys.get(position - 1), subjectCode, selectedUnitId);
                        fourthLevelAdapter.setItems(pointNames);
                        // A sub-topic with no points opens the knowhow list, yet the fourth list
                        // is still set to the empty names and made visible afterwards.
                        if (TextUtil.isListEmpty(pointNames)) {
                            thirdPane.setVisibility(View.GONE);
                            openKnowhowList(subTopicKeys.get(position - 1), subTopicNames.get(position));
                        }
                        fourthLevelList.setVisibility(View.VISIBLE);
                        fourthLevelAdapter.notifyDataSetChanged();
                    } else { // 没有知识点
                        // An empty subTopicKeys means no sub-topic ids to query, so the tapped
                        // sub-topic is opened at once.
                        thirdPane.setVisibility(View.GONE);
                        openKnowhowList(subTopicKeys.get(position - 1), subTopicNames.get(position));
                    }
                }
            }
        });
        fourthLevelAdapter.setHighlightPosition(0);
        fourthLevelAdapter.setOnItemClickListener(new OptionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ViewHolder holder, String item) {
                // Point rows have no heading row, so row 0 is a real point and ids and names share
                // the same index.
                fourthLevelAdapter.setSelectedPosition(position);
                fourthLevelAdapter.getItems().add("");
                fourthLevelAdapter.getItems().remove(fourthLevelAdapter.getCount() - 1);
                fourthLevelAdapter.notifyDataSetChanged();
                // A point with child ids is only marked selected; only a childless point opens the
                // knowhow list.
                pointList = LocalDatabaseHelper.getSectionIds(getActivity(), pointKeys.get(position), subjectCode, selectedUnitId);
                if (TextUtil.isListEmpty(pointList)) {
                    openKnowhowList(pointKeys.get(position), pointNames.get(position));
                }
            }
        });
    }

    @Override
    public void onClick(View v){
    }
}
