/*
 * Shows a subject grid and up to four cascading lists of knowledge points read through
 * LocalDatabaseHelper, and opens LearnKnowhowListActivity once the user picks a point with no
 * children. initView wires it all: a subject click reloads the root list, and each level's click
 * listener loads the next level's names and ids into shared fields that the next listener then
 * indexes into. A level's listener therefore relies on the previous level's listener having run.
 * The chosen subject is remembered across instances in GlobalApplication fields.
 */
package com.fennorix.nep.student.business.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.LocalDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFragment extends BaseFragment{
	private Context hostContext;
	private View rootView;
	private static KnowledgeFragment instance = null;


	/**
	 * Creates the fragment on the first call and returns that same static instance on every later
	 * call.
	 */
	public static KnowledgeFragment getInstance() {
		if (instance == null)
			instance = new KnowledgeFragment();
		return instance;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState, String tag) {
		// Inflating with a null parent means layout_* attributes on the layout's root view are not
		// applied.
		rootView = inflater.inflate(R.layout.activity_learnknowledge, null);
		return rootView;

	}

	private String gradeCode;//年级
	private GridView subjectGrid;// 科目
	private ListView rootList, secondLevelList, thirdLevelList, fourthLevelList;// 4个级别的列表
	private OptionListAdapter rootAdapter, secondLevelAdapter,
			thirdLevelAdapter, fourthLevelAdapter;// 4个适配器
	private String subjectKey = "10011";// 默认科目;
	private int gradeGroup;// 学段代码
	private View viewOne, viewTwo, viewThree;// 三个分支标识
	/**
	 * Raw lists of id strings, cast to String on read. level2Ids backs the rows of the root list,
	 * level3Ids the second list, level4Ids the third and leafIds the fourth. leafChildIds is only
	 * used to test whether a fourth-level row has children.
	 */
	private List rootIds, leafIds, leafChildIds, level2Ids, level3Ids, level4Ids;

	private List rootNames, level2Names, level3Names, level4Names;


	@Override
	protected void initView() {
		gradeCode = UserSession.getGrade();
		if (!TextUtils.isEmpty(gradeCode)) {
			// Spaces are stripped so Integer.parseInt at the stage lookups gets bare digits; a
			// grade that is still not numeric makes parseInt throw NumberFormatException.
			gradeCode = gradeCode.replaceAll(" ", "") ;
		}
		subjectGrid = (GridView) rootView.findViewById(R.id.gv_subject);
		rootList = (ListView) rootView.findViewById(R.id.lv_one);
		secondLevelList = (ListView) rootView.findViewById(R.id.lv_two);
		thirdLevelList = (ListView) rootView.findViewById(R.id.lv_three);
		fourthLevelList = (ListView) rootView.findViewById(R.id.lv_four);

		viewOne = rootView.findViewById(R.id.view_one);
		viewTwo = rootView.findViewById(R.id.view_two);
		viewThree = rootView.findViewById(R.id.view_three);

		viewOne.setVisibility(View.GONE);
		viewTwo.setVisibility(View.GONE);
		viewThree.setVisibility(View.GONE);

		// Only the subject grid and root list start visible; deeper lists appear as their parent
		// rows are clicked.
		secondLevelList.setVisibility(View.GONE);
		thirdLevelList.setVisibility(View.GONE);
		fourthLevelList.setVisibility(View.GONE);

		hideLevelViews();// 避免初始化时候显示;

		List<String> subjectName = new ArrayList<>();
		String[] subjectNames = EducationDataUtils.threeSubjects;
		for (int i = 0; i < subjectNames.length; i++) {
			// Each entry of threeSubjects must contain a colon; the display name is the text after
			// the first colon, and an entry without one throws ArrayIndexOutOfBoundsException.
			subjectName.add(subjectNames[i].split(":")[1]);
		}

		SubjectAdapter adapter = new SubjectAdapter(hostContext, subjectName, R.layout.activity_learnknowledge_item);
		subjectGrid.setAdapter(adapter);
		// On the first initView since the flag was cleared, this marks the first-visit state;
		// later instances restore the grid position saved by the last subject click.
		if (!GlobalApplication.mIsClickKnowledge) {
			GlobalApplication.mIsClickKnowledge = true;
			GlobalApplication.mIsFirstClickKnowledge = true;
		} else {
			subjectGrid.setItemChecked(GlobalApplication.mClickKnowledge, true) ;
			adapter.setSelectedPosition(GlobalApplication.mClickKnowledge) ;
		}
		// While no subject has been clicked yet, position 0 is selected, overriding any restored
		// position.
		if (GlobalApplication.mIsFirstClickKnowledge) {
			subjectGrid.setItemChecked(0, true) ;
			adapter.setSelectedPosition(0) ;
		}
		subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				String[] namse = EducationDataUtils.threeSubjects;
				subjectKey = EducationDataUtils.subjectCodeOf(namse[position].split(":")[1]);
				// For example, grade "1008" resolves to stage 20202; an empty grade gives -1,
				// which is still passed to the queries as the string "-1".
				int mgGradeGroup = TextUtils.isEmpty(gradeCode) ? -1 : resolveStage(Integer.parseInt(gradeCode));
				gradeGroup = mgGradeGroup;
				// Clears the old root selection so no row stays marked after the subject changes.
				rootAdapter.setSelectedPosition(-1);
				//获取根Id
				rootIds = LocalDatabaseHelper.getKnowledgePointIds(hostContext, "0", subjectKey, "" + gradeGroup);
				// With no root ids the root list is emptied; otherwise it shows the names under
				// the first root id, and level2Ids is reloaded so later root clicks map to the new
				// subject.
				if (!TextUtil.isListEmpty(rootIds)) {
					//获取根ids下的名称
					rootNames = LocalDatabaseHelper.getKnowledgePointSectionNamesWithHeader(hostContext, (String) rootIds.get(0), subjectKey, "" + gradeGroup);
					//获取根ids下的id
					level2Ids = LocalDatabaseHelper.getKnowledgePointIds(hostContext, (String) rootIds.get(0), subjectKey, "" + gradeGroup);
					rootAdapter.setItems(rootNames);
				} else {
					rootAdapter.setItems(null);
				}

				secondLevelList.setVisibility(View.GONE);
				thirdLevelList.setVisibility(View.GONE);
				fourthLevelList.setVisibility(View.GONE);
				hideLevelViews();// 避免初始化时候显示;
				GlobalApplication.mIsFirstClickKnowledge = false;
				GlobalApplication.mClickKnowledge = position;
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
				rootAdapter.notifyDataSetChanged();
			}
		});

		int mgGradeGroup = TextUtils.isEmpty(gradeCode) ? -1 : resolveStage(Integer.parseInt(gradeCode));
		gradeGroup = mgGradeGroup;
		// The adapters are built after the grid listener is attached, but that listener only runs
		// on a later click, so rootAdapter is set by then.
		rootAdapter = new OptionListAdapter(hostContext, rootNames,R.layout.activity_knowledgelistview_item);
		rootList.setAdapter(rootAdapter);
		secondLevelAdapter = new OptionListAdapter(hostContext, level2Names,R.layout.activity_knowledgelistview_item);
		thirdLevelAdapter = new OptionListAdapter(hostContext, level3Names,R.layout.activity_knowledgelistview_item);
		fourthLevelAdapter = new OptionListAdapter(hostContext, level4Names,R.layout.activity_knowledgelistview_item);
		rootAdapter.setSelectedPosition(-1);
		secondLevelAdapter.clearItems();
		thirdLevelAdapter.clearItems();
		fourthLevelAdapter.clearItems();

		secondLevelList.setAdapter(secondLevelAdapter);
		thirdLevelList.setAdapter(thirdLevelAdapter);
		fourthLevelList.setAdapter(fourthLevelAdapter);


		//获取根Id
		rootIds = LocalDatabaseHelper.getKnowledgePointIds(hostContext, "0", subjectKey, "" + gradeGroup);
		// Same first-root lookup as the subject click, run once for the default or current
		// subjectKey.
		if (!TextUtil.isListEmpty(rootIds)) {
			//获取根ids下的id
			level2Ids = LocalDatabaseHelper.getKnowledgePointIds(hostContext, (String) rootIds.get(0), subjectKey, "" + gradeGroup);
			//获取根ids下的名称
			rootNames = LocalDatabaseHelper.getKnowledgePointSectionNamesWithHeader(hostContext, (String) rootIds.get(0), subjectKey, "" + gradeGroup);
			rootAdapter.setItems(rootNames);
		} else {
			rootAdapter.setItems(null);
		}
		rootAdapter.setHighlightPosition(0) ;
		//一级监听
		rootAdapter.setOnItemClickListener(new OptionListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, ViewHolder holder, String data) {
				viewOne.setVisibility(View.VISIBLE);
				viewTwo.setVisibility(View.GONE);
				viewThree.setVisibility(View.GONE);
				// Row 0 is the header row, so clicking it collapses every deeper list and hides
				// the marker views.
				if (position == 0) {
					viewOne.setVisibility(View.GONE);
					viewTwo.setVisibility(View.GONE);
					viewThree.setVisibility(View.GONE);
					secondLevelList.setVisibility(View.GONE);
					thirdLevelList.setVisibility(View.GONE);
					fourthLevelList.setVisibility(View.GONE);
				} else {
					rootAdapter.setSelectedPosition(position);
					//level2Names存放2级标识的名字
					level2Names = LocalDatabaseHelper.getKnowledgePointSectionNames(hostContext, (String) level2Ids.get(position - 1), subjectKey, "" + gradeGroup);
					if (level2Names.size() > 0) {
						// Prepends the clicked row's name as a header, so the second list keeps
						// the same row p to index p - 1 mapping.
						level2Names.add(0, rootNames.get(position));
					}

					secondLevelAdapter.setItems(level2Names);
					secondLevelAdapter.getItems().add("2");
					secondLevelAdapter.getItems().remove(secondLevelAdapter.getCount() - 1);

					secondLevelAdapter.setSelectedPosition(-1);
					secondLevelAdapter.notifyDataSetChanged();
					rootAdapter.getItems().add("");
					rootAdapter.getItems().remove(rootAdapter.getCount() - 1);
					rootAdapter.notifyDataSetChanged();
					//获取level2的Ids
					level3Ids = LocalDatabaseHelper.getKnowledgePointIds(hostContext, (String) level2Ids.get(position - 1), subjectKey, "" + gradeGroup);
					if (!TextUtil.isListEmpty(level2Names)) {
						secondLevelAdapter.setItems(level2Names);
						// Both flags are only ever set to true here, so once level 2 or 3 has been
						// clicked, every later expansion of level 2 also hides levels 3 and 4.
						if (level2Clicked | level3Clicked) {//二级要展开的时候，收缩3,4级；
							thirdLevelList.setVisibility(View.GONE);
							fourthLevelList.setVisibility(View.GONE);
						}
						secondLevelList.setVisibility(View.VISIBLE);
						secondLevelAdapter.notifyDataSetChanged();
					} else {
						secondLevelList.setVisibility(View.GONE);
						viewOne.setVisibility(View.GONE);
						thirdLevelList.setVisibility(View.GONE);
						fourthLevelList.setVisibility(View.GONE);
						viewTwo.setVisibility(View.GONE);
						viewThree.setVisibility(View.GONE);
						//打开知识点列表
						openKnowhowList((String) level2Ids.get(position - 1), (String) rootNames.get(position));
					}
				}
			}
		});
		secondLevelAdapter.setHighlightPosition(0) ;
		//二级监听
		secondLevelAdapter.setOnItemClickListener(new OptionListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, ViewHolder holder, String data) {
				level2Clicked = true;//标记二级已点击
				viewTwo.setVisibility(View.VISIBLE);
				viewThree.setVisibility(View.GONE);
				// The header row hides the third list and its marker and loads nothing.
				if (position == 0) {
					viewTwo.setVisibility(View.GONE);
					thirdLevelList.setVisibility(View.GONE);
				} else {
					secondLevelAdapter.setSelectedPosition(position);
					//level3Names存放3级标识的名字
					level3Names = LocalDatabaseHelper.getKnowledgePointSectionNames(hostContext, (String) level3Ids
							.get(position - 1), subjectKey, "" + gradeGroup);
					// Only a non-empty level gets the parent's name as a header; an empty one
					// stays empty for the check below.
					if (level3Names.size() > 0) {
						level3Names.add(0, level2Names.get(position));
					}
					thirdLevelAdapter.setItems(level3Names);
					thirdLevelAdapter.getItems().add("1");
					thirdLevelAdapter.getItems().remove(thirdLevelAdapter.getCount() - 1);

					thirdLevelAdapter.setSelectedPosition(-1);
					thirdLevelAdapter.notifyDataSetChanged();
					secondLevelAdapter.getItems().add("");
					secondLevelAdapter.getItems().remove(
							secondLevelAdapter.getCount() - 1);
					secondLevelAdapter.notifyDataSetChanged();
					level4Ids = LocalDatabaseHelper.getKnowledgePointIds(hostContext, (String) level3Ids.get(position - 1), subjectKey, "" + gradeGroup);
					// Whether level 3 opens depends on the clicked row having child ids in
					// level4Ids, not on level3Names being non-empty.
					if (!TextUtil.isListEmpty(level4Ids)) {
						thirdLevelAdapter.setItems(level3Names);
						if (level3Clicked) {//三级点击过时收起4级；
							fourthLevelList.setVisibility(View.GONE);
						}
						thirdLevelList.setVisibility(View.VISIBLE);
						thirdLevelAdapter.notifyDataSetChanged();
					} else {
						// A second-level row with no children opens the knowhow list directly with
						// that row's id and name.
						openKnowhowList((String) level3Ids.get(position - 1), (String) level2Names
								.get(position));
						viewTwo.setVisibility(View.GONE);
					}
				}
			}
		});
		thirdLevelAdapter.setHighlightPosition(0) ;
		//三级监听
		thirdLevelAdapter.setOnItemClickListener(new OptionListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, ViewHolder holder, String data) {
				level3Clicked = true;
				// A click on the header row only sets level3Clicked.
				if (position != 0) {
					thirdLevelAdapter.setSelectedPosition(position);
					//level4Names存放4级标识的名字
					level4Names = LocalDatabaseHelper.getKnowledgePointSectionNames(hostContext, (String) level4Ids.get(position - 1), subjectKey, "" + gradeGroup);
					// No header is prepended for level 4, so fourth-list row p maps straight to
					// leafIds[p] rather than p - 1.
					fourthLevelAdapter.setItems(level4Names);
					fourthLevelAdapter.getItems().add("1");
					fourthLevelAdapter.getItems().remove(fourthLevelAdapter.getCount() - 1);
					fourthLevelAdapter.setSelectedPosition(-1);
					fourthLevelAdapter.notifyDataSetChanged();
					thirdLevelAdapter.getItems().add("");
					thirdLevelAdapter.getItems().remove(
							thirdLevelAdapter.getCount() - 1);
					thirdLevelAdapter.notifyDataSetChanged();
					viewThree.setVisibility(View.VISIBLE);
					//leafIds存放4级的id,判断是不是还有子节点;
					leafIds = LocalDatabaseHelper.getKnowledgePointIds(hostContext, (String) level4Ids.get(position - 1), subjectKey, "" + gradeGroup);
					if (!TextUtil.isListEmpty(leafIds)) {
						fourthLevelAdapter.setItems(level4Names);
						fourthLevelList.setVisibility(View.VISIBLE);
						fourthLevelAdapter.notifyDataSetChanged();
					} else {
						openKnowhowList((String) level4Ids.get(position - 1), (String) level3Names.get(position));
						viewThree.setVisibility(View.GONE);
					}
				}
			}
		});
		fourthLevelAdapter.setHighlightPosition(0) ;
		//四级监听
		fourthLevelAdapter.setOnItemClickListener(new OptionListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, ViewHolder holder, String data) {
				fourthLevelAdapter.setSelectedPosition(position);
				fourthLevelAdapter.getItems().add("");
				fourthLevelAdapter.getItems().remove(fourthLevelAdapter.getCount() - 1);
				fourthLevelAdapter.notifyDataSetChanged();
				//leafChildIds存放子节点的id,判断是不是还有子节点;
				leafChildIds = LocalDatabaseHelper.getKnowledgePointIds(hostContext, (String) leafIds.get(position), subjectKey, "" + gradeGroup);
				if (TextUtil.isListEmpty(leafChildIds)) {
					//没有子节点，打开知识点列表
					openKnowhowList((String) leafIds.get(position), (String) level4Names.get(position));
				}

			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// initView reads hostContext, so it must run after attach.
		hostContext = activity;
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Opens the knowhow list screen for one knowledge point, passing its id, its display name, the
	 * mode string "k" and a flag extra whose value repeats its key.
	 */
	private void openKnowhowList(String keyId, String keyname) {
		Intent intent = new Intent(hostContext, LearnKnowhowListActivity.class);
		intent.putExtra("learnknowhowkeyid", keyId);
		intent.putExtra("learnknowhowkeyname", keyname);
		intent.putExtra("learnknowhowopt", "k");
		intent.putExtra("show_gradeandsubject", "show_gradeandsubject") ;
		startActivity(intent);
	}

	/**
	 * Maps a grade code to a stage code by range: 1001 to 1006 gives 20201, 1007 to 1010 gives
	 * 20202, 1011 to 1013 gives 20203, and anything else gives -1.
	 */
	private int resolveStage(int grade) {
		int currentStage = -1;
		if (grade >= 1001 && grade < 1007) {
			currentStage = 20201;
		} else if (grade >= 1007 && grade < 1011) {
			currentStage = 20202;
		} else if (grade >= 1011 && grade < 1014) {
			currentStage = 20203;
		}
		return currentStage;
	}

	/**
	 * Set by the second- and third-level listeners and read when an upper level re-expands, to
	 * decide whether deeper lists must be collapsed.
	 */
	private boolean level2Clicked = false;
	private boolean level3Clicked = false ;

	/**
	 * Hides all three branch marker views, leaving the lists' own visibility unchanged.
	 */
	private void hideLevelViews() {
		viewOne.setVisibility(View.GONE);
		viewTwo.setVisibility(View.GONE);
		viewThree.setVisibility(View.GONE);
	}
}
