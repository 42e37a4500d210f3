/*
 * Builds a browser for knowledge sections: a subject grid on top and up to four stacked lists
 * below it. initData reads the user's grade and maps it to a stage code. It then loads the first
 * level of sections from SectionRepository and wires one ChapterListAdapter to each list, each
 * adapter with its own select listener that receives this fragment. The deeper lists and the
 * separator views start hidden, and openKnowhowList hands a picked item to
 * LearnKnowhowListActivity. The chosen subject is kept between visits through static flags on
 * GlobalApplication.
 */
package com.fennorix.nep.student.business.previewreview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.utils.CourseTypeLoader;
import com.fennorix.nep.student.utils.SectionRepository;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFragment extends BaseFragment {

    /**
     * Fields without a private modifier can be reached from the select and click listener classes
     * in this package, and each of those listeners is given this fragment.
     */
    View viewOne, viewTwo, viewThree;
    String gradeId;
    /**
     * Passed unchanged as the type argument to every SectionRepository lookup in initData.
     */
    String typeCode = "10011";
    boolean secondLevelShown = false;
    boolean thirdLevelShown = false;

    int stageCode;

    private View rootView;
    private GridView subjectGrid;
    private ListView listViewOne;
    ListView listViewTwo, listViewThree, listViewFour;
    private static KnowledgeFragment instance = null;
    List gradeList, gradeSections, chapterSections, knowledgeListTwo, knowledgeListThree;
    List sectionListOne, sectionListTwo, sectionListThree, sectionListFour, chapterList;
    ChapterListAdapter adapterOne, adapterTwo, adapterThree, adapterFour;

    /**
     * 取得当前类的对象实例
     *
     * @return 对象实例
     */
    public static KnowledgeFragment getInstance() {
        // Creates the fragment on the first call only; every later call returns the same object,
        // so its fields outlive a single visit to the knowledge tab.
        if (instance == null) {
            instance = new KnowledgeFragment();
        }
        return instance;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {

        rootView = inflater.inflate(
                R.layout.activity_learnknowledge, null);
        return rootView;
    }

    @Override
    protected void initData() {
        gradeId = UserSession.getGrade();
        if (!TextUtils.isEmpty(gradeId)) {
            // Removes every space so the later Integer.parseInt sees bare digits; a grade that
            // still holds other non-digits makes that parse throw NumberFormatException.
            gradeId = gradeId.replaceAll(" ", "");
        }

        subjectGrid = (GridView) rootView.findViewById(R.id.gv_subject);
        listViewOne = (ListView) rootView.findViewById(R.id.lv_one);
        listViewTwo = (ListView) rootView.findViewById(R.id.lv_two);
        listViewThree = (ListView) rootView.findViewById(R.id.lv_three);
        listViewFour = (ListView) rootView.findViewById(R.id.lv_four);
        viewOne = rootView.findViewById(R.id.view_one);
        viewTwo = rootView.findViewById(R.id.view_two);
        viewThree = rootView.findViewById(R.id.view_three);
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        viewThree.setVisibility(View.GONE);
        listViewTwo.setVisibility(View.GONE);
        listViewThree.setVisibility(View.GONE);
        listViewFour.setVisibility(View.GONE);
        hideLevelViews();
        List<String> listSubject = new ArrayList<String>();
        String[] subject = CourseTypeLoader.KNOWLEDGE_SUBJECTS;
        // Each entry is split on ":" and only the part after the first colon becomes a grid label;
        // an entry with no colon throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < subject.length; i++) {
            String subjects = subject[i];
            String[] temp = subjects.split(":");
            listSubject.add(temp[1]);
        }
        SubjectGridAdapter gridViewAdapter = new SubjectGridAdapter(getActivity(), listSubject,
                R.layout.activity_learnknowledge_item);
        subjectGrid.setAdapter(gridViewAdapter);
        // 首次进入默认选中第一个学科，之后恢复上次选中的学科
        if (!GlobalApplication.knowledgeOpened) {
            GlobalApplication.knowledgeOpened = true;
            GlobalApplication.selectFirstSubject = true;
        } else {
            subjectGrid.setItemChecked(GlobalApplication.selectedSubjectIndex, true);
            gridViewAdapter.setSelectedPosition(GlobalApplication.selectedSubjectIndex);
        }
        if (GlobalApplication.selectFirstSubject) {
            subjectGrid.setItemChecked(0, true);
            gridViewAdapter.setSelectedPosition(0);
        }

        subjectGrid.setOnItemClickListener(new SubjectGridClickListener(this, gridViewAdapter));
        // An empty grade gives -1 without parsing; for example, grade "1008" parses to 1008 and
        // maps to 20202.
        stageCode = TextUtils.isEmpty(gradeId) ? -1 : gradeToStage(Integer.parseInt(gradeId));
        adapterOne = new ChapterListAdapter(getActivity(), sectionListOne, R.layout.activity_knowledgelistview_item);
        listViewOne.setAdapter(adapterOne);
        adapterTwo = new ChapterListAdapter(getActivity(), sectionListThree, R.layout.activity_knowledgelistview_item);
        adapterThree = new ChapterListAdapter(getActivity(), knowledgeListTwo, R.layout.activity_knowledgelistview_item);
        adapterFour = new ChapterListAdapter(getActivity(), gradeSections, R.layout.activity_knowledgelistview_item);
        adapterOne.setSelectedPosition(-1);
        adapterTwo.resetSelection();
        adapterThree.resetSelection();
        adapterFour.resetSelection();
        listViewTwo.setAdapter(adapterTwo);
        listViewThree.setAdapter(adapterThree);
        listViewFour.setAdapter(adapterFour);
        // Loads the ids under root "0" for this type and stage, and only the first id is used to
        // fill the first list and chapterSections. With no ids, the first list gets null data.
        gradeList = SectionRepository.loadChildIds(getActivity(), "0", typeCode, "" + stageCode);
        if (!TextUtil.isListEmpty(gradeList)) {
            chapterSections = SectionRepository.loadChildIds(getActivity(), (String) gradeList.get(0), typeCode, "" + stageCode);
            sectionListOne = SectionRepository.loadChildren(getActivity(), (String) gradeList.get(0), typeCode, "" + stageCode);
            adapterOne.setData(sectionListOne);
        } else {
            adapterOne.setData(null);
        }
        // Each select listener gets this fragment, so picking a row can fill and reveal the next
        // list.
        adapterOne.setMode(0);
        adapterOne.setOnSelectListener(new ListOneSelectListener(this));
        adapterTwo.setMode(0);
        adapterTwo.setOnSelectListener(new ListTwoSelectListener(this));
        adapterThree.setMode(0);
        adapterThree.setOnSelectListener(new ListThreeSelectListener(this));
        adapterFour.setMode(0);
        adapterFour.setOnSelectListener(new ListFourSelectListener(this));

    }

    final void hideLevelViews() {
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        viewThree.setVisibility(View.GONE);
    }


    /**
     * 根据年级编码取得学段编码，不在范围内时返回-1
     */
    final int gradeToStage(int grade) {
        // The ranges are half-open: 1001–1006 give 20201, 1007–1010 give 20202 and 1011–1013 give
        // 20203, while 1000 or 1014 fall through to -1.
        if (grade >= 1001 && grade < 1007) {
            return 20201;
        } else if (grade >= 1007 && grade < 1011) {
            return 20202;
        } else if (grade >= 1011 && grade < 1014) {
            return 20203;
        }
        return -1;
    }

    final void openKnowhowList(String key, String value) {
        // The opt extra is always "k", and the show_gradeandsubject extra carries its own key as
        // its value.
        Intent intent = new Intent(getActivity(), LearnKnowhowListActivity.class);
        intent.putExtra("learnknowhowkeyid", key);
        intent.putExtra("learnknowhowkeyname", value);
        intent.putExtra("learnknowhowopt", "k");
        intent.putExtra("show_gradeandsubject",
                "show_gradeandsubject");
        startActivity(intent);
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    public void onClick(View v) {
    }
}
