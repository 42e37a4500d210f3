/*
 * Binds a list of maps, one per lesson, to rows of a list view: each row shows a lesson label
 * built from "courseIndex", the "theme", a date, and a start-end time range computed from
 * "classStartTime" and "duration". Rows are recycled through a ViewHolder stored in each view's
 * tag, so the four findViewById lookups run only when a row is first inflated.
 */
package com.fennorix.nep.student.business.coachclass.coachclassdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CoachClassDetailsAdapter extends BaseAdapter{
	private List<Map<String, Object>> maps;
	private Context context;
	private int itemRes;

	public CoachClassDetailsAdapter(Context context,
			List<Map<String, Object>> list, int res) {
		// A null list becomes an empty one, so getCount and getItem never meet null.
		maps = list == null ? new ArrayList<Map<String, Object>>() : list;
		this.context = context;
		this.itemRes = res;

	}

	@Override
	public int getCount() {
		return maps.size();
	}

	@Override
	public Object getItem(int position) {
		return maps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(null == convertView){
			// With a null parent, the layout_* attributes on the item layout's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(itemRes, null);
			holder = new ViewHolder();
			holder.sectionView = (TextView) convertView.findViewById(R.id.tv_section);
			holder.themeView = (TextView) convertView.findViewById(R.id.tv_theme);
			holder.monthView = (TextView) convertView.findViewById(R.id.tv_month);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
			
			// Each map value is cast to String, so a key must hold a String or be absent; a blank
			// or missing value leaves that view's text unchanged.
			if (!TextUtil.isAnyBlank(new String[]{(String)maps.get(position).get("courseIndex")})) {
				holder.sectionView.setText(GlobalApplication.getContext().getResources().getString(R.string.no_)+maps.get(position).get("courseIndex")
						+GlobalApplication.getContext().getResources().getString(R.string.sections));
			}
			if (!TextUtil.isAnyBlank(new String[]{(String)maps.get(position).get("theme")})) {
				holder.themeView.setText((String)maps.get(position).get("theme"));
			}
			// Both values must be decimal digit strings, since Long.parseLong throws on anything
			// else. "classStartTime" is used as epoch milliseconds and "duration" as minutes:
			// start 1000 and duration 45 give an end of 45 × 60 × 1000 + 1000 = 2,701,000 ms.
			if (!TextUtil.isAnyBlank(new String[]{(String)maps.get(position).get("classStartTime")}) && !TextUtil.isAnyBlank(new String[]{(String)maps.get(position).get("duration")})) {
				String startDate = (String)maps.get(position).get("classStartTime");
		    	String identifyingTimes = (String)maps.get(position).get("duration");
		    	SimpleDateFormat sdf = null;
		    	long startTimes = Long.parseLong(startDate);
		    	long endTimes = Long.parseLong(identifyingTimes) * 60 * 1000l + startTimes;
		    	Date date_1 = new Date(startTimes);
		    	String month = new SimpleDateFormat("yyyy-MM-dd").format(date_1);
		    	holder.monthView.setText(month);
				sdf = new SimpleDateFormat("");
				String startTime_0 = sdf.format(date_1);//开始时间
				Date date_2 = new Date(endTimes);
				String endTime_0 = sdf.format(date_2);//结束时间
				holder.timeView.setText(startTime_0+"-"+endTime_0);
			}
		return convertView;
	}
	
	static class ViewHolder{
		TextView sectionView; //第几课时
		TextView themeView;//主题
		TextView monthView;//月份
		TextView timeView;//具体时间段	
	}	
}
