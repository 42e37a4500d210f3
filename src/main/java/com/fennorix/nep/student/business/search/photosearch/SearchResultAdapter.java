/*
 * Feeds a list of photo-search results, each a SearchVideoResultBean.DataEntity.ExpListEntity, and
 * picks one of two row layouts by the entity's type: type 2 gets the reservable layout and every
 * other type gets the explained layout. getView obtains a ViewHolder from ViewHolder.get for that
 * layout and binds it. Row clicks go to the detail, reserve and card SectionClickListener fields,
 * or straight into SearchVideoListActivity. Two shared position fields gate reservation:
 * reservingPosition disables every reserve button while it is not -1, and clickedPosition blocks
 * reserve clicks once it leaves -1. Callers replace the list through setData and change
 * reservation state through setReservingPosition, and both refresh the list.
 */
package com.fennorix.nep.student.business.search.photosearch;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.SearchVideoResultBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;
import com.fennorix.nep.student.business.search.videolist.SearchVideoListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示结果的适配器
 */
public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private SectionClickListener detailListener;
    private List<SearchVideoResultBean.DataEntity.ExpListEntity> dataList;
    private LayoutInflater inflater;
    private SectionClickListener reserveListener;
    private SectionClickListener cardListener;
    // layoutId 根据type对应
    private int[] layoutIds = {R.layout.activity_question_item,R.layout.activity_callzhou_item};
    /**
     * -1 means no reservation is in progress; any other value disables the reserve button on every
     * reservable row at its next bind.
     */
    private int reservingPosition = -1;
    /**
     * While this is -1, reserve clicks reach reserveListener. bindReservableItem sets it to 0 when
     * it binds an already-reserved entity, and after that reserve clicks on all rows are ignored
     * until a caller sets it back to -1.
     */
    private int clickedPosition = -1;

    public SearchResultAdapter(Context context, List<SearchVideoResultBean.DataEntity.ExpListEntity> data, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one so getCount and getEntity need no null check; a
        // non-null list is kept by reference.
        this.dataList = data != null ? data : new ArrayList<SearchVideoResultBean.DataEntity.ExpListEntity>();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return getEntity(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // There are two view types, one per entry of layoutIds, so getItemViewType must return 0
        // or 1 to index it.
        return layoutIds.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Entity type 2 maps to layout index 1, and any other type, for example 0 or 1, maps to
        // index 0. bindView makes the same split, so each row's layout matches its binder.
        return dataList.get(position).getType() == 2 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Any exception from holder creation or binding is printed, and getView then returns null
        // for that row.
        try {
            ViewHolder holder = createViewHolder(position, convertView, parent);
            bindView(position, holder, getEntity(position));
            view = holder.getItemView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
              // ViewHolder.get receives the layout id chosen by the row's view type. If it throws,
              // the same call is made once more, and a second exception propagates to getView.
              holder=ViewHolder.get(context,convertView,parent, layoutIds[getItemViewType(position)],position);
        } catch (Exception e) {
            e.printStackTrace();
            holder=ViewHolder.get(context,convertView,parent, layoutIds[getItemViewType(position)],position);
        }
        return holder;
    }

    public int getClickedPosition() {
        return clickedPosition;
    }

    public void setClickedPosition(int clickedPosition) {
        this.clickedPosition = clickedPosition;
    }

    public void bindView(int position, ViewHolder holder, final SearchVideoResultBean.DataEntity.ExpListEntity entity) {
           // Same type test as getItemViewType with the condition inverted, so the binder always
           // matches the inflated layout.
           if(entity.getType()!=2) {
              //type 1已经讲过,查看讲解去更新已预约
               bindExplainedItem(holder, entity, position);
           }else{
               bindReservableItem(holder, entity, position);
           }
    }

    private void bindReservableItem(final ViewHolder holder,final SearchVideoResultBean.DataEntity.ExpListEntity entity, final int position){
        // This row uses the reservable layout, which provides question_web, btn_reservation,
        // imag_already_reservation, layout_web, tv_des and image_into_video.
        WebView webView = holder.findView(R.id.question_web);
        //启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //设置字体编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        webView.loadDataWithBaseURL(null,""+entity.getContentHtml(),"text/html","UTF-8",null);//这种写法可以正确解码
        //隐去缩放按钮
        webView.getSettings().setBuiltInZoomControls(false);
        //禁止缩放
        webView.getSettings().setSupportZoom(false);
        //隐藏Zoom工具
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //按概览模式加载
        webView.getSettings().setLoadWithOverviewMode(true);

        // The WebView cannot take focus or input, so taps inside the row are left to the click
        // listeners set below.
        webView.setFocusable(false);
        webView.setEnabled(false);

        final Button btnReserve=  ((Button)holder.findView(R.id.btn_reservation));
        // Reset on every bind because recycled rows keep their previous enabled state;
        // setReservingPosition triggers this rebind.
        if (reservingPosition != -1) {
            btnReserve.setEnabled(false);
        } else {
            btnReserve.setEnabled(true);
        }

        //已预约的标记
        if(entity.isReservaed()) {
                // Binding any reserved entity moves clickedPosition off -1, which silences the
                // reserve click handler below on every row.
                setClickedPosition(0);
                holder.findView(R.id.btn_reservation).setVisibility(View.INVISIBLE);
                holder.findView(R.id.imag_already_reservation).setVisibility(View.VISIBLE);
         }else{
                holder.findView(R.id.btn_reservation).setVisibility(View.VISIBLE);
                holder.findView(R.id.imag_already_reservation).setVisibility(View.INVISIBLE);
            }


        // Listeners are replaced on every bind so each one captures the entity this recycled view
        // now shows, not the one it showed before.
        holder.findView(R.id.btn_reservation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reserve click is forwarded only while clickedPosition is -1 and a listener has
                // been set.
                if (getClickedPosition()==-1) {
                    if (reserveListener != null) {
                        reserveListener.onSelected(entity);
                    }
                }
            }
        });
        holder.findView(R.id.layout_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardListener != null) {
                    cardListener.onSelected(entity);
                }
            }
        });
        String content = "此题未讲，为你找到同类题目的讲解";
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // The span from 2 to 4 (end exclusive) colours the third and fourth characters, 未讲, in
        // color_ff8.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff8)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setSpannedText(R.id.tv_des, style);

        holder.findView(R.id.image_into_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击进入视频列表
                Intent intent=new Intent(context,SearchVideoListActivity.class);
                // The entity goes under extra key "1" and the static
                // SearchVideoResultActivity.sharedImageUrl goes under "key"; the explained row's
                // handler passes only the entity.
                intent.putExtra("1",entity);
                intent.putExtra("key",SearchVideoResultActivity.sharedImageUrl);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Binds the layout used for every type except 2. Type 0 shows the already-explained text with
     * 已讲 in red, and any other type shows the not-explained text with 未讲 in color_ff8.
     */
    private void bindExplainedItem(ViewHolder holder, final SearchVideoResultBean.DataEntity.ExpListEntity entity, int position) {
            WebView webView = holder.findView(R.id.question_web);
            //启用JavaScript
            webView.getSettings().setJavaScriptEnabled(true);
            //设置字体编码
            webView.getSettings().setDefaultTextEncodingName("UTF-8");

            webView.loadDataWithBaseURL(null,""+entity.getContentHtml(),"text/html","UTF-8",null);//这种写法可以正确解码
            //隐去缩放按钮
           webView.getSettings().setBuiltInZoomControls(false);
        //禁止缩放
           webView.getSettings().setSupportZoom(false);
        //隐藏Zoom工具
           webView.getSettings().setDisplayZoomControls(false);
           webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //按概览模式加载
           webView.getSettings().setLoadWithOverviewMode(true);

        webView.setFocusable(false);
        webView.setEnabled(false);

        if(entity.getType()==0){
            String content = "此题已讲，查看讲解";
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setSpannedText(R.id.tv_des, style);

        }else{
            String content = "此题未讲，为你找到同类题目的讲解";
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff8)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setSpannedText(R.id.tv_des, style);
        }
        // Tapping the description row opens the video list for this entity without the image URL
        // extra.
        holder.findView(R.id.relayout_des).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击进入视频列表
                Intent intent=new Intent(context,SearchVideoListActivity.class);
                intent.putExtra("1",entity);
                context.startActivity(intent);
            }
        });

        // click_view forwards the entity to detailListener, which is set through
        // setOnDetailClickListener; without a listener the tap does nothing.
        holder.findView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener != null) {
                    detailListener.onSelected(entity);
                }
            }
        });



    }



    public void setOnReserveClickListener(SectionClickListener listener) {
        this.reserveListener = listener;
    }

    public void setOnCardClickListener(SectionClickListener listener) {
        this.cardListener = listener;
    }

    public void setReservingPosition(int reservingPosition) {
        this.reservingPosition = reservingPosition;
        // notifyDataSetChanged rebinds the visible rows so their reserve buttons pick up the new
        // enabled state.
        notifyDataSetChanged();
    }

    /**
     * Appends every topicId followed by a comma. For example, ids 12 and 30 give "12,30," and an
     * empty list gives an empty string.
     */
    public String getTopicIds() {
        String returnStr = "";
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                returnStr += (dataList.get(i).getTopicId() + ",");
            }
        }

        return returnStr;
    }

    public void setData(List<SearchVideoResultBean.DataEntity.ExpListEntity> data) {
        // Same null rule as the constructor; the refresh makes the list query getCount and getView
        // again.
        dataList = data != null ? data : new ArrayList<SearchVideoResultBean.DataEntity.ExpListEntity>();
        notifyDataSetChanged();
    }

    public SearchVideoResultBean.DataEntity.ExpListEntity getEntity(int position) {
        // There is no bounds check, so a position outside 0 to getCount()-1 throws from List.get.
        return dataList.get(position);
    }

    public void setOnDetailClickListener(SectionClickListener listener) {
        this.detailListener = listener;
    }

}
