/*
 * Builds a course browser with a grid of subjects on top and up to four chained chapter lists, fed
 * from CourseTypeLoader's "id:name" entries and from SectionRepository. The grid selection is kept
 * across instances in static GlobalApplication fields, and it is either restored or reset to the
 * first subject when the views are built. initViews gives each level's adapter its own click
 * listener and hands those listeners this fragment and the raw entry arrays, so they can reach its
 * package-private fields. openLearnKnowhowList is the exit to the item list screen.
 */
package com.fennorix.nep.student.business.previewreview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.utils.CourseTypeLoader;
import com.fennorix.nep.student.utils.SectionRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * @decription 课程列表
 */
public class ChapterFragment extends BaseFragment {

    private View rootView;
    private GridView subjectGrid;
    private ListView listOne;
    /**
     * Package-private, like the other list, adapter and flag fields, so the level click listeners
     * built with this fragment can reach them.
     */
    ListView listTwo;
    ListView listThree;
    ListView listFour;
    List latestDataListE = null;
    List latestDataListF = null;
    List latestDataListG = null;
    List latestDataListH = null;
    List latestDataListI = null;
    View viewOne;
    View viewTwo;
    View viewThree;


    List latestDataListJ = null;

    ChapterListAdapter levelOneAdapter;
    ChapterListAdapter levelTwoAdapter;
    ChapterListAdapter levelThreeAdapter;
    ChapterListAdapter levelFourAdapter;
    String sectionTypeId;
    String sectionTypeName;
    boolean levelThreeLoaded = false;
    boolean levelFourLoaded = false;
    /**
     * The level three and four adapters are built on these same list objects, so the rows they
     * show are whatever these lists hold when the adapter redraws; both lists start empty.
     */
    List levelThreeItems = new ArrayList();
    List levelFourItems = new ArrayList();


    @Override
    protected void loadData() {

    }

    /**
     * Hides viewOne, viewTwo and viewThree together; it is package-private, so code holding this
     * fragment can collapse them again.
     */
    final void hideLevelViews() {
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        viewThree.setVisibility(View.GONE);
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                                String title) {
        // Inflating with a null parent means the layout attributes on the layout's root element
        // are not applied to any container.
        rootView = inflater.inflate(R.layout.activity_learnknowledge, null);

        return rootView;
    }

    @Override
    protected void initViews() {
        this.subjectGrid = (GridView) this.rootView.findViewById(R.id.gv_subject);
        this.listOne = (ListView) this.rootView.findViewById(R.id.lv_one);
        this.listTwo = (ListView) this.rootView.findViewById(R.id.lv_two);
        this.listThree = (ListView) this.rootView.findViewById(R.id.lv_three);
        this.listFour = (ListView) this.rootView.findViewById(R.id.lv_four);


        this.viewOne = rootView.findViewById(R.id.view_one);
        this.viewTwo = rootView.findViewById(R.id.view_two);
        this.viewThree = rootView.findViewById(R.id.view_three);
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        viewThree.setVisibility(View.GONE);

        // At start only the subject grid and the first level list stay visible.
        listTwo.setVisibility(View.GONE);
        listThree.setVisibility(View.GONE);
        listFour.setVisibility(View.GONE);

        hideLevelViews();
        List<String> gridData = new ArrayList<>();
        // entries have the form "id:name"; the grid shows the names
        String[] list = CourseTypeLoader.subjectEntries;
        for (int i = 0; i < list.length; i++) {
            String str = list[i];
            // For an entry "12:Physics" the split gives ["12","Physics"] and only "Physics" is
            // shown; an entry without a colon would throw ArrayIndexOutOfBoundsException here.
            String[] strs = str.split(":");
            str = strs[1];
            gridData.add(str);
        }
        SubjectListAdapter subjectListAdapter = new SubjectListAdapter(
                this.getActivity(), gridData, R.layout.activity_learnknowledge_item);

        this.subjectGrid.setAdapter(subjectListAdapter);

        // On the first build anywhere in the app, the flags are marked initialized and a reset is
        // requested; later builds re-check the stored subject index in both the grid and the
        // adapter.
        if(!GlobalApplication.subjectSelectionInitialized) {
            GlobalApplication.resetSubjectSelection = true;
            GlobalApplication.subjectSelectionInitialized = true;
        } else {
            this.subjectGrid.setItemChecked(GlobalApplication.selectedSubjectIndex, true);
            subjectListAdapter.setSelectedPosition(GlobalApplication.selectedSubjectIndex);
        }
        // The reset flag is not cleared here, so while it stays true every build forces the first
        // subject and overrides the restored index.
        if(GlobalApplication.resetSubjectSelection) {
            this.subjectGrid.setItemChecked(0, true);
            subjectListAdapter.setSelectedPosition(0);
        }

        this.subjectGrid.setOnItemClickListener(new SubjectItemClickListener(this,subjectListAdapter));


        String[] levelOneList = CourseTypeLoader.sectionTypeEntries;
        // Level two is preloaded for the default subjectId and the id half of the first section
        // type entry, with "0" as the first query argument; an empty sectionTypeEntries would
        // throw here.
        List levelTwoList = SectionRepository.querySections(
                this.getActivity(), "0", subjectId,
                levelOneList[0].split(":")[0]);
        ArrayList<String> levelOneChaptersList = CourseTypeLoader.toNameList(levelOneList);
        this.levelOneAdapter = new ChapterListAdapter(
                getHostContext(), levelOneChaptersList, R.layout.activity_knowledgelistview_item);
        this.listOne.setAdapter(this.levelOneAdapter);

        this.levelTwoAdapter = new ChapterListAdapter(
                getHostContext(), levelTwoList, R.layout.activity_knowledgelistview_item);
        this.levelThreeAdapter = new ChapterListAdapter(
                getHostContext(), levelThreeItems, R.layout.activity_knowledgelistview_item);

        this.levelFourAdapter = new ChapterListAdapter(
                getHostContext(), levelFourItems, R.layout.activity_knowledgelistview_item);

        // -1 leaves no level-one row marked as selected at start; the other adapters clear their
        // own selection.
        this.levelOneAdapter.setSelectedPosition(-1);
        this.levelTwoAdapter.resetSelection();
        this.levelThreeAdapter.resetSelection();
        this.levelFourAdapter.resetSelection();

        this.listTwo.setAdapter(this.levelTwoAdapter);
        this.listThree.setAdapter(this.levelThreeAdapter);
        this.listFour.setAdapter(this.levelFourAdapter);

        this.levelOneAdapter.setStyle(0);
        this.levelOneAdapter.setItemClickListener(new LevelOneClickListener(this,levelOneList,
                levelOneChaptersList));

        this.levelTwoAdapter.setStyle(0);
        this.levelTwoAdapter.setItemClickListener(new LevelTwoClickListener(this));

        this.levelThreeAdapter.setStyle(0);
        // The listeners receive the same list and array objects used above, not copies, since Java
        // passes the references.
        this.levelThreeAdapter.setItemClickListener(new LevelThreeClickListener(this, levelTwoList, levelOneList));

        this.levelFourAdapter.setStyle(0);
        this.levelFourAdapter.setItemClickListener(new LevelFourClickListener(this, levelOneList));
    }




    @Override
    public void onClick(View v) {

    }


    /**
     * The field initializer runs at construction, so this default is set before initViews reads it
     * for the level-two query.
     */
    String subjectId = "10011";




    /**
     * Opens LearnKnowhowListActivity for one item, passing its id, its name and the fixed option
     * "s" as string extras.
     */
    final void openLearnKnowhowList(String kkId, String kkName) {
        Intent experimentIntent = new Intent(this.getActivity(), LearnKnowhowListActivity.class);
        experimentIntent.putExtra("learnknowhowkeyid", kkId);
        experimentIntent.putExtra("learnknowhowkeyname", kkName);
        experimentIntent.putExtra("learnknowhowopt", "s");
        startActivity(experimentIntent);
    }

}
