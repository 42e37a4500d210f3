/*
 * Backs a sticky-header list of filter groups, where each row is one group of selectable tags
 * shown in a grid, and keeps the chosen ids for a query. Call setData first: it stores the groups,
 * recomputes the section arrays and sizes the grid columns from the longest tag name. Each header
 * shows the group headline and the selected tag, and its arrow flips the group's isshow flag,
 * which decides whether the grid gets one row of tags or all of them. Clicking a tag makes it the
 * only selected tag in its group and stores its id in courseType, subjectId or addressCode by
 * group index; buildQueryParams collects those three values.
 */
package com.fennorix.nep.student.business.famousSchools.famousSchoolListFunction;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

public class FamousSchoolListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private List<CourseTypeBeans> typeList;
    private Context context;
    /**
     * Start index of each run of consecutive groups sharing a type; null until data with a first
     * type of "1" is set.
     */
    private int[] sectionPositions;
    /**
     * One type string per entry of sectionPositions, in the same order.
     */
    private String[] sectionTitles;

    private RotateAnimation collapseAnimation;
    private RotateAnimation expandAnimation;

    /**
     * Set by tag clicks in groups 2, 0 and 1 respectively, and read by buildQueryParams.
     */
    public String addressCode;
    public String courseType;
    public String subjectId;

    private TypeItemAdapter gridAdapter;
    private int columnCount;
    private int itemWidth;
    /**
     * TextView inflated from the same item_text layout as the grid cells, so its paint measures
     * tag text in the style the cells use.
     */
    private TextView measureView;

    private SparseArray<Integer> sectionCache;

    public FamousSchoolListAdapter(Context context){

        this.context = context;

        sectionPositions = computeSectionPositions();
        sectionTitles = computeSectionTitles();

        sectionCache = new SparseArray<Integer>();

        View measureTextView = View.inflate(context,R.layout.item_text,null);
        measureView = (TextView) measureTextView.findViewById(R.id.text);
    }

    /**
     * Returns null when the list is null or empty, or when the first group's type is not "1".
     * Otherwise, for types ["1","1","2","2","3"] the result is {0,2,4}.
     */
    private int[] computeSectionPositions() {
        List<Integer> sectionPos = new ArrayList<Integer>();
        int[] pos = null;
        if (null != typeList && typeList.size() > 0){
            if (typeList.get(0).getType().equals("1")){
                String headerId = typeList.get(0).getType();

                sectionPos.add(0);
                for(int j = 1; j < typeList.size(); j++){
                    if(!typeList.get(j).getType().equals(headerId)){
                        headerId = typeList.get(j).getType();
                        sectionPos.add(j);
                    }
                }

                pos = new int[sectionPos.size()];
                for(int j = 0; j < sectionPos.size(); j++){
                    pos[j]=sectionPos.get(j);
                }
            }

        }
        return pos;
    }

    /**
     * 根据sectionPositions获取sectionTitles
     */
    private String[] computeSectionTitles() {
        String[] titles = null;
        if (null != typeList && typeList.size() > 0){
            if (typeList.get(0).getType().equals("1")){
                titles = new String[sectionPositions.length];
                for(int i = 0; i < sectionPositions.length; i++){
                    // Each title is the type of the first group in its run, so the example {0,2,4}
                    // gives {"1","2","3"}.
                    titles[i]=typeList.get(sectionPositions[i]).getType();
                }
            }
        }

        return titles;
    }

    public Map<String,String> buildQueryParams(){
        Map<String,String> params = new HashMap<String, String>();
        params.put("addressCode",addressCode);
        params.put("courseType",courseType);
        params.put("subjectId",subjectId);
        return params;
    }

    /**
     * The section arrays and column layout are recomputed here because the constructor ran before
     * any list existed and left them null.
     */
    public void setData(List<CourseTypeBeans> list ){
        this.typeList =list;
        notifyDataSetChanged();

        sectionPositions = computeSectionPositions();
        sectionTitles = computeSectionTitles();

        updateColumnLayout(typeList);
    }


    /**
     * Picks the name with the most characters (the first one wins a tie) and measures it with "30"
     * appended as the cell width. For example, if that text measures 200 px on a 1080 px screen,
     * there are 5 columns at 200 px each. If the list has no names, only "30" is measured.
     */
    public void updateColumnLayout(List<CourseTypeBeans> courseTypeBeans){
        String weightstr=""; //初始化最大值字符串
        int max = 0; //字数基准
        for (int i = 0; i < courseTypeBeans.size(); i++){
            List<CourseTypeBean> courseTypeBeanList = courseTypeBeans.get(i).getTypeBeans();

            for (int j = 0; j < courseTypeBeanList.size(); j++){
                CourseTypeBean bean = courseTypeBeanList.get(j);
                int length = bean.getName().length();                 //遍历所有值，找出显示时最长的值
                if(length > max){
                    max = length;
                    weightstr = bean.getName();
                }
            }

        }

        int screenWidth = ActivityUtil.getScreenWidth(context);
        int mTagWidth = (int) measureView.getPaint().measureText(weightstr+"30");

        // Integer division drops any leftover pixels, so the result is 0 when one cell is wider
        // than the screen.
        int numColumns = screenWidth / mTagWidth;

        columnCount = numColumns;
        itemWidth = mTagWidth;

    }

    @Override
    public int getCount() {
        return (typeList != null && typeList.size()>0) ? typeList.size() : 0;
    }

    @Override
    public long getHeaderId(int position) {
        // When the list is non-empty, positions past its end share header 0. Otherwise the group's
        // type string is parsed as a number, so it must be numeric.
        if ((typeList != null && typeList.size()>0) && position >= typeList.size()) {
            return 0;
        }

        return Integer.parseInt(typeList.get(position).getType());
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps an out-of-range section to the nearest end. With positions {0,3,7}, section 5
        // gives 7 and section -1 gives 0.
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the first section that starts after the position and steps back one. With {0,3,7},
        // position 4 gives 1 and position 8 gives 2.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        View sectionView = null;
        // Header views are inflated once and reused; the texts and the arrow listener are set
        // again on each bind.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.newfilterpopup_headteacher_item, null);
        }
        sectionView = convertView;

        final TextView headerText = ViewHolder.get(sectionView, R.id.tv_headtitle);
        final TextView headerSubtext = ViewHolder.get(sectionView, R.id.tv_headtwotitle);


        final ImageView rotate_arraw = ViewHolder.get(sectionView, R.id.iv_arraw_right);



        if ((typeList != null && typeList.size()>0)) {
            if (position<=typeList.size()){
                headerText.setText(typeList.get(position).getHeadline());
            }


            List<CourseTypeBean> typeBeans = typeList.get(position).getTypeBeans();

            // Clears the subtitle first so a reused view does not keep an old name, then shows the
            // first selected tag of the group, if there is one.
            headerSubtext.setText("");
            for (int j = 0; j < typeBeans.size(); j++) {

                if (typeBeans.get(j).istrue()) {

                    headerSubtext.setText(typeList.get(position).getTypeBeans().get(j).getName());
                    break;

                }
            }


        }


        // The listener captures this header's position. The rotation only animates the arrow,
        // while the flag change and notifyDataSetChanged rebuild the group's grid with one row or
        // all tags.
        rotate_arraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (typeList.get(position).isshow()) { // 隐藏
                    // 旋转动画（从0度,旋转到 -180度）
                    collapseAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    collapseAnimation.setDuration(400);
                    collapseAnimation.setFillAfter(true);
                    collapseAnimation.setFillEnabled(true);
                    rotate_arraw.startAnimation(collapseAnimation);
                    typeList.get(position).setIsshow(false);
                    notifyDataSetChanged();
                } else {// 展开

                    // 旋转动画（从-180度,旋转到 0度）
                    expandAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    expandAnimation.setDuration(400);
                    expandAnimation.setFillAfter(true);
                    expandAnimation.setFillEnabled(true);
                    rotate_arraw.startAnimation(expandAnimation);
                    typeList.get(position).setIsshow(true);
                    notifyDataSetChanged();
                }


            }
        });



        return sectionView;


    }

    @Override
    public Object getSections()[] {
        return sectionTitles;
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {



        GridHolder holder;
        if (null != convertView) {
            holder = (GridHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.new_goods_filter_item, null);
            holder = new GridHolder();

            //初始化控件
            holder.gridView = (NoScrollGridView)convertView.findViewById(R.id.gv_add_pic);
            convertView.setTag(holder);
        }

        // A new TypeItemAdapter is built on every bind so the grid follows the current column
        // count, cell width and isshow flag.
        if ((typeList != null && typeList.size()>0)) {
            holder.gridView.setNumColumns(columnCount);
            gridAdapter = new TypeItemAdapter(itemWidth, typeList.get(position).getTypeBeans(),position,typeList.get(position).isshow());
            holder.gridView.setAdapter(gridAdapter);
            holder.gridView.setIsIntercept(false);

        }

        return convertView;
    }









    /**
     * Caches the grid found in the inflated row so a reused row does not need findViewById again.
     */
    public class GridHolder {
        NoScrollGridView gridView;

    }

    /**
     * Grid adapter for the tags of one group. filterType is that group's position in typeList, and
     * it decides which query field a click sets.
     */
    class TypeItemAdapter extends BaseAdapter{

        private List<CourseTypeBean> beans;
        private int itemWidth;
        private int filterType;

        public TypeItemAdapter(int width, List<CourseTypeBean> beans,int filterType , boolean isexpand) {
            this.itemWidth = width;

            // When the group has more tags than columns and isshow is true, only the first
            // columnCount tags, one row, are kept; otherwise all of them are shown.
            if (beans.size()>columnCount){
                if (isexpand){
                    this.beans = beans.subList(0,columnCount);
                }else {
                    this.beans = beans;
                }
            }else {
                this.beans = beans;
            }

            this.filterType = filterType;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh cell is inflated for every position and convertView is ignored.
            View itemView = View.inflate(context,R.layout.item_text,null);

            final TextView textView = (TextView) itemView.findViewById(R.id.text);
            textView.setWidth(itemWidth);
            final CourseTypeBean bean = beans.get(position);
            textView.setText(bean.getName());
            // The selected tag gets the highlight colour and all other tags get the plain colour.
            if (bean.istrue()){
                textView.setTextColor(Color.parseColor("#fcb314"));
            }
            else{
                textView.setTextColor(Color.parseColor("#444444"));
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Single selection: clears every tag in this group, then marks the
                    // clicked one.
                    List<CourseTypeBean> groupBeans = typeList.get(filterType).getTypeBeans();
                    // Clears the whole group in typeList, including tags hidden by the one-row
                    // view, so only one tag stays selected.
                    for (int i = 0; i < groupBeans.size(); i++) {
                        groupBeans.get(i).setIstrue(false);
                    }
                    beans.get(position).setIstrue(true);
                    // Groups past index 2 change only the selection and set no query field.
                    if (filterType==0){
                        courseType = beans.get(position).getId();

                    }else if (filterType==1){
                        subjectId = beans.get(position).getId();
                    }else if (filterType==2){
                        addressCode  = beans.get(position).getId();
                    }
                    // Redraws the outer list so the header subtitle and tag colours show the new
                    // selection.
                    FamousSchoolListAdapter.this.notifyDataSetChanged();
                }
            });

            return itemView;
        }
    }

}
