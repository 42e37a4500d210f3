/*
 * This expandable-list adapter has three fixed groups whose titles are string resources. Each
 * group's children come from a SparseArray keyed by group position. Each child row shows a
 * friend's name, an optional school, an unread dot and an avatar loaded from a URL built from the
 * friend id. Group rows show a title and an open or closed arrow, and rows are recycled through
 * holder objects stored in each view's tag.
 */
package com.fennorix.nep.student.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.MessageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Titles are resolved through GlobalApplication.getContext when the adapter is created, so the
	 * application must already have run onCreate. Their order fixes group positions 0, 1 and 2.
	 */
	private String[] groupTitles = { GlobalApplication.getContext().getResources().getString(R.string.recent_contacts),
			GlobalApplication.getContext().getResources().getString(R.string.mine_teacher),
			GlobalApplication.getContext().getResources().getString(R.string.main_student_myread) };
	/**
	 * Keys are group positions; a missing key counts as an empty group in getChildrenCount.
	 */
	private SparseArray<List> childrenByGroup;
	private List<MessageBean> messages;

	public ContactExpandableAdapter(Context context, SparseArray childrenByGroup, ExpandableListView listView) {
		super();
		this.context = context;
		this.childrenByGroup = childrenByGroup;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// This assumes the group's list exists, since getChildrenCount reports 0 children
		// otherwise.
		return childrenByGroup.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder childHolder = null;
		// The row's views are inflated and looked up once; recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = View.inflate(context, R.layout.layout_child_contact, null);
			childHolder.headImage = (UserHeadImage) convertView.findViewById(R.id.iv_user_headimage);
			childHolder.schoolView = (TextView) convertView.findViewById(R.id.tv_school);
			childHolder.nameView = (TextView) convertView.findViewById(R.id.tv_username);
			childHolder.readDot = (ImageView) convertView.findViewById(R.id.iv_isRead);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		// messages is overwritten on every call and reflects only the group of the last bound row.
		messages = childrenByGroup.get(groupPosition);
		final MessageBean bean = messages.get(childPosition);
		// Both branches set visibility because a recycled row may still show the previous friend's
		// dot.
		if (bean.isShowRed()) {
			childHolder.readDot.setVisibility(View.VISIBLE);
		} else {
			childHolder.readDot.setVisibility(View.GONE);
		}
		childHolder.nameView.setText(bean.getFriendName());
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", bean.getFriendId());
		// The avatar URL comes from buildRequestUrl with a single userId parameter, and loading is
		// handed to ImageManager.
		ImageManager.getInstance().display(childHolder.headImage, ApiRequestHelper.buildRequestUrl("", params));
		childHolder.headImage.refresh();
		String school = bean.getFriendSchool();
		// Empty school text hides the view, and both states are set again for recycled rows.
		if (!TextUtils.isEmpty(school)) {
			childHolder.schoolView.setText(school);
			childHolder.schoolView.setVisibility(View.VISIBLE);
		} else {
			childHolder.schoolView.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List passagelist = childrenByGroup.get(groupPosition);
		// A null list gives 0, as for a group with no entry in the SparseArray.
		return passagelist == null ? 0 : passagelist.size();
	}

	static class ChildHolder {

		ImageView readDot;
		UserHeadImage headImage;
		TextView schoolView;
		TextView nameView;

	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupTitles.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder = null;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = View.inflate(context, R.layout.layout_group_contact, null);
			groupHolder.titleView = (TextView) convertView.findViewById(R.id.tv_group);
			groupHolder.arrowView = (ImageView) convertView.findViewById(R.id.iv_expand_state);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		groupHolder.titleView.setText(groupTitles[groupPosition]);
		// The arrow background switches with the expansion state passed in by the list.
		if (isExpanded) {//展开
			groupHolder.arrowView.setBackgroundResource(R.drawable.ic_arrow_open);
		} else {
			groupHolder.arrowView.setBackgroundResource(R.drawable.ic_arrow_close);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class GroupHolder {

		TextView titleView;
		ImageView arrowView;
		
	}
}
