/*
 * Adapter for the filter popup's sticky-header list. Each row is one group of filter options (a
 * CourseTypeBeans) drawn as a NoScrollGridView of labels, and each header shows the group's
 * headline, its picked option and an arrow that flips the group's isshow flag. setCourseTypes
 * stores the groups, rebuilds the section indexes and works out one column count and cell width
 * for all grids from the longest option name. Tapping a label marks it within its group and stores
 * its id in one of the four public selected* fields, chosen by the group's position.
 * getSelectedFilters hands those fields to the caller as a map.
 */
package com.fennorix.nep.student.business.famousTeachers.famousTeacherFunction;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fennorix.android.util.ActivityUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseTypeBean;
import com.fennorix.nep.student.bean.CourseTypeBeans;
import com.fennorix.nep.student.utils.ViewHolder;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CourseTypeAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

	/**
	 * Filter groups in display order. getCount reports zero rows while this is null or empty.
	 */
	private List<CourseTypeBeans> courseTypes;

	/**
	 * Set together by computeColumns. Every group's grid uses this value as its column count.
	 */
	private int columnCount;
	/**
	 * Pixel width given to every grid cell, measured from the widest option name.
	 */
	private int itemWidth;

	private Context context;
	private CourseTypeGridAdapter gAdapter;
	/**
	 * Row index where each run of equal getType() values starts. This stays null unless the first
	 * group's type is "1".
	 */
	private int[] sectionPositions;
	/**
	 * Type string of each run found in sectionPositions, in the same order; null under the same
	 * condition.
	 */
	private String[] sectionTitles;
	/**
	 * Off-screen TextView from the item_text layout, which the grid cells also use. Its Paint
	 * therefore measures label widths at the cells' own text size.
	 */
	private TextView measureView;
	private SparseArray<Integer> positionCache;

	/**
	 * Ids of the options last tapped in groups 0, 1 and 2, and in any later group for the last
	 * field. Each is null until a tap and is left unchanged by setCourseTypes.
	 */
	public String selectedCourseType;
	public String selectedGradeId;
	public String selectedSubjectId;
	public String selectedHighestDegree;
	/**
	 * Created again on every arrow tap; the field only keeps the last instance started.
	 */
	private RotateAnimation animation_collapse;
	private RotateAnimation animation_expand;

	public CourseTypeAdapter(Context context) {
		this.context = context;
		// courseTypes is still null here, so both section arrays come out null. They get real
		// values only through setCourseTypes.
		sectionPositions = computeSectionPositions();
		sectionTitles = computeSectionTitles();

		positionCache = new SparseArray<Integer>();
		View inflate = View.inflate(context, R.layout.item_text, null);
		measureView = (TextView) inflate.findViewById(R.id.text);
	}

	/**
	 * Walks the groups once, recording index 0 and every index whose getType() differs from the
	 * previous group. Example: types 1,1,2,3,3 give {0, 2, 3}. The result is null when there are
	 * no groups or the first type is not "1".
	 */
	private int[] computeSectionPositions() {
		List<Integer> temp;
		String lastSection;
		int[] array = null;

		if (courseTypes != null && courseTypes.size() > 0) {
			if (courseTypes.get(0).getType().equals("1")) {
				temp = new ArrayList<Integer>();
				lastSection = courseTypes.get(0).getType();
				temp.add(0);

				for (int i = 1; i < courseTypes.size(); i++) {
					String section = courseTypes.get(i).getType();
					if (!section.equals(lastSection)) {
						temp.add(i);
						lastSection = section;
					}
				}

				array = new int[temp.size()];

				for (int i = 0; i < temp.size(); i++) {
					array[i] = temp.get(i);
				}

			}
		}
		return array;
	}

	/**
	 * Maps each section start to its type string, so starts {0, 2, 3} over types 1,1,2,3,3 give
	 * {"1","2","3"}. It indexes sectionPositions, so it must run after computeSectionPositions.
	 */
	private String[] computeSectionTitles() {
		String[] array = null;

		if (courseTypes != null && courseTypes.size() > 0) {
			if (courseTypes.get(0).getType().equals("1")) {
				array = new String[sectionPositions.length];
				for (int i = 0; i < sectionPositions.length; i++) {
					array[i] = courseTypes.get(sectionPositions[i]).getType();
				}
			}
		}
		return array;
	}

	/**
	 * 返回拼接后的参数
	 * 
	 * @return
	 */
	public Map<String, String> getSelectedFilters() {
		// A value is null for any group that has not been tapped. The activity swaps null for
		// "ignore" before it requests data.
		Map<String, String> filters = new HashMap<String, String>();
		filters.put("courseType", selectedCourseType);
		filters.put("gradeId", selectedGradeId);
		filters.put("subjectId", selectedSubjectId);
		filters.put("highestDegree", selectedHighestDegree);
		return filters;
	}

	/**
	 * 设置分组数据列表数据
	 * 
	 * @param types
	 */
	public void setCourseTypes(List<CourseTypeBeans> types) {
		courseTypes = types;
		notifyDataSetChanged();
		// Order matters here: computeSectionTitles reads the sectionPositions just rebuilt. types
		// must not be null, because computeColumns iterates it.
		sectionPositions = computeSectionPositions();
		sectionTitles = computeSectionTitles();
		computeColumns(types);
	}

	/**
	 * 计算宫格化布局的列数
	 * 
	 * @param types
	 */
	public void computeColumns(List<CourseTypeBeans> types) {
		// Finds the longest option name across all groups; only a strictly longer name replaces
		// the current one, so the first of equal lengths wins. It then measures that name with
		// "30" appended and divides the screen width by the result.
		String str = "";
		int maxLengthTypeItem = 0;
		int lengthTypeItem = 0;
		for (int i = 0; i < types.size(); i++) {
			List<CourseTypeBean> typeBeans = types.get(i).getTypeBeans();
			for (int j = 0; j < typeBeans.size(); j++) {
				CourseTypeBean bean = typeBeans.get(j);
				lengthTypeItem = bean.getName().length();
				if (lengthTypeItem > maxLengthTypeItem) {
					str = bean.getName();
					maxLengthTypeItem = lengthTypeItem;
				}
			}
		}
		int screenWidth = ActivityUtil.getScreenWidth(context);
		// Measured in pixels with measureView's paint.
		int itemWidth2 = (int) measureView.getPaint().measureText(str + "30");
		// Integer division drops the remainder. A 1080 px screen and a 250 px cell give 4 columns,
		// and the leftover 80 px stays unused.
		int columns = screenWidth / itemWidth2;

		columnCount = columns;
		itemWidth = itemWidth2;
	}

	@Override
	public int getCount() {
		int count = 0;

		if (courseTypes != null && courseTypes.size() > 0) {
			count = courseTypes.size();
		}

		return count;
	}

	/**
	 * The header id is the group's type parsed as an int, so neighbouring groups with the same
	 * type share one sticky header. The type must be numeric or parseInt throws. Positions past
	 * the end map to id 0.
	 */
	@Override
	public long getHeaderId(int position) {
		long headId;

		if (courseTypes != null && courseTypes.size() > 0 && position >= courseTypes.size()) {
			headId = 0;
		} else {
			headId = Integer.parseInt(courseTypes.get(position).getType());
		}

		return headId;
	}

	/**
	 * Reuses convertView when one is given. The second text shows the name of the first option
	 * whose istrue flag is set, or nothing when no option is set.
	 */
	@Override
	public View getHeaderView(final int position, final View convertView, ViewGroup parent) {
		View view = null;

		if (convertView == null) {
			view = View.inflate(context, R.layout.newfilterpopup_headteacher_item, null);
		} else {
			view = convertView;
		}

		final TextView headTitle = (TextView) ViewHolder.get(view, R.id.tv_headtitle);
		final TextView headTwoTitle = (TextView) ViewHolder.get(view, R.id.tv_headtwotitle);
		final ImageView arrawRight = (ImageView) ViewHolder.get(view, R.id.iv_arraw_right);

		if (courseTypes != null && courseTypes.size() > 0) {
			if (position <= courseTypes.size()) {
				headTitle.setText(courseTypes.get(position).getHeadline());
			}
			List<CourseTypeBean> typeBeans = courseTypes.get(position).getTypeBeans();
			// Cleared first because a recycled header may still show the previous group's pick.
			headTwoTitle.setText("");
			for (int i = 0; i < typeBeans.size(); i++) {
				if (typeBeans.get(i).istrue()) {
					headTwoTitle.setText(courseTypes.get(position).getTypeBeans().get(i).getName());
					break;
				}
			}
		}
		// A new listener is attached on every bind and captures this position. A tap rotates the
		// arrow by 180 degrees with fillAfter, so the arrow stays turned. It then flips isshow and
		// refreshes the list, so the group's grid is rebuilt with the new flag.
		arrawRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (courseTypes.get(position).isshow()) {
					animation_collapse = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
							RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					animation_collapse.setDuration(400);
					animation_collapse.setFillAfter(true);
					animation_collapse.setFillEnabled(true);
					arrawRight.startAnimation(animation_collapse);
					courseTypes.get(position).setIsshow(false);
					notifyDataSetChanged();
				} else {
					animation_expand = new RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
							RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					animation_expand.setDuration(400);
					animation_expand.setFillAfter(true);
					animation_expand.setFillEnabled(true);
					arrawRight.startAnimation(animation_expand);
					courseTypes.get(position).setIsshow(true);
					notifyDataSetChanged();
				}
			}
		});
		return view;
	}

	@Override
	public Object getItem(int position) {
		return courseTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clamps the section into range: -1 maps to section 0, and any index past the end maps to the
	 * last section.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (section >= sectionPositions.length) {
			section = sectionPositions.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionPositions[section];
	}

	/**
	 * Returns the last section that starts at or before position. With starts {0, 2, 3}, position
	 * 1 stops at start 2 and returns 0. Position 4 passes every start and returns 2.
	 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}

	@Override
	public Object[] getSections() {
		return sectionTitles;
	}

	/**
	 * The holder sits in the row view's tag, so recycled rows skip findViewById. A new grid
	 * adapter is built on every bind from the group's current options and isshow flag. That is how
	 * arrow taps and selections show up after notifyDataSetChanged.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		View view;

		if (convertView != null) {
			view = convertView;
			holder = (GridViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.new_goods_filter_item, null);
			holder = new GridViewHolder();

			holder.gridView = (NoScrollGridView) view.findViewById(R.id.gv_add_pic);
			view.setTag(holder);
		}

		if (courseTypes != null && courseTypes.size() > 0) {
			holder.gridView.setNumColumns(columnCount);
			boolean isshow = courseTypes.get(position).isshow();
			gAdapter = new CourseTypeGridAdapter(itemWidth, courseTypes.get(position).getTypeBeans(), position, isshow);
			holder.gridView.setAdapter(gAdapter);
			holder.gridView.setIsIntercept(false);
		}
		return view;
	}

	public class GridViewHolder {
		NoScrollGridView gridView;
	}

	/**
	 * Shows one group's options as fixed-width labels. sectionIndex is the group's row position.
	 * It is used both to reach the group's full option list and to pick which selected* field a
	 * tap writes.
	 */
	class CourseTypeGridAdapter extends BaseAdapter {

		private List<CourseTypeBean> items;
		private int columnWidth;
		private int sectionIndex;

		/**
		 * When a group has more options than columns and isOpen is true, only the first row is
		 * kept: 9 options with 4 columns show 4 labels. subList is a view backed by the group's
		 * list, so flag changes made through it reach the group.
		 */
		public CourseTypeGridAdapter(int columnWidth, List<CourseTypeBean> items, int sectionIndex, boolean isOpen) {
			this.columnWidth = columnWidth;
			if (items.size() > columnCount) {
				if (isOpen) {
					this.items = items.subList(0, columnCount);
				} else {
					this.items = items;
				}
			} else {
				this.items = items;
			}
			this.sectionIndex = sectionIndex;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new label on every call instead of reusing convertView. The fixed width
			// keeps every cell the same size as the measured column width.
			View view = View.inflate(context, R.layout.item_text, null);
			final TextView textView = (TextView) view.findViewById(R.id.text);

			textView.setWidth(columnWidth);

			CourseTypeBean bean = items.get(position);
			textView.setText(bean.getName());
			if (bean.istrue()) {
				textView.setTextColor(Color.parseColor(""));
			} else {
				textView.setTextColor(Color.parseColor(""));
			}

			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clears istrue across the group's full list, hidden options included. After a
					// tap, only the tapped option is marked.
					List<CourseTypeBean> groupItems = courseTypes.get(sectionIndex).getTypeBeans();
					for (int i = 0; i < groupItems.size(); i++) {
						groupItems.get(i).setIstrue(false);
					}
					items.get(position).setIstrue(true);
					// The group position decides the field: 0 course type, 1 grade, 2 subject, any
					// other position highest degree. Group order must match this mapping.
					if (sectionIndex == 0) {
						selectedCourseType = items.get(position).getId();
					} else if (sectionIndex == 1) {
						selectedGradeId = items.get(position).getId();
					} else if (sectionIndex == 2) {
						selectedSubjectId = items.get(position).getId();
					} else {
						selectedHighestDegree = items.get(position).getId();
					}
					// Refreshes the outer adapter, which rebuilds every grid and header. That
					// redraws the label colours and the header's picked name.
					CourseTypeAdapter.this.notifyDataSetChanged();
				}
			});

			return view;
		}
	}
}
