/*
 * Shows one card per category entry, each with an optional class-course slot and an optional
 * on-demand video slot. bindViewHolder tags the more button and both slots with the adapter
 * position and gives them the single shared click listener, which reads getTag() to learn which
 * item was tapped. Each slot compares the item's start and end times, in milliseconds, with the
 * server time from UserSession to choose between a playing indicator and a static icon. setItems
 * replaces the list reference and redraws every row.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.widget.MusicPlayIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DirectListAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    /**
     * Starts empty; setItems swaps in the caller's list without copying it, and getItemCount
     * treats null as zero items.
     */
    private List<DirectBean.DataBean.TypeListBean> items;
    /**
     * Shared by every card's more button and both slots; it receives the tapped view, whose tag is
     * the position.
     */
    private View.OnClickListener clickListener;

    public DirectListAdapter(Context context, View.OnClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        this.clickListener = clickListener;
    }

    /**
     * typeCode "7" marks a live on-demand entry timed by start and end; any other code is treated
     * as playback, with only the start time shown.
     */
    private void bindVideo(DirectItemViewHolder holder, DirectBean.DataBean.TypeListBean item){
        if (item.getVideo()!=null){
            //展示
            holder.demandLayout.setVisibility(View.VISIBLE);
            holder.demandTitleView.setText(item.getVideo().getCourseTitle());
            //判断是否是播放中的
            if ("7".equals(item.getTypeCode())){
                //点播直播
                holder.indicator.setVisibility(View.VISIBLE);//播放动画显示
                holder.errorVideoIcon.setVisibility(View.GONE);
                // With either time missing, the indicator stays visible and the date text is not
                // set for this item.
                if (item.getVideo().getClassStartTime()!=null && item.getVideo().getClassEndTime()!=null){
                    long startTime = Long.parseLong(item.getVideo().getClassStartTime());//毫秒
                    long endTime = Long.parseLong(item.getVideo().getClassEndTime());//毫秒
                    // Server time is used instead of the device clock; all three values must parse
                    // as long numbers.
                    long currentTime = Long.parseLong(UserSession.getServiceTime());
                    //计算date
                    Date parseStartTime = new Date();
                    parseStartTime.setTime(startTime);
                    String outStartTime = DateUtils.formatDateWithPatternSafe(parseStartTime, "");

                    Date parseEndTime = new Date();
                    parseEndTime.setTime(endTime);
                    String outEndTime = DateUtils.formatDateWithPatternSafe(parseEndTime, "");

                    holder.demandDateView.setText(outStartTime +"-" + outEndTime);
                    // The no-play icon is set before the window test so it is in place when the
                    // test makes the icon visible.
                    holder.errorVideoIcon.setImageResource(R.drawable.ic_dd_noplay_icon);
                    // The window is half-open: a class from 1000 to 2000 shows as playing at 1000
                    // and 1999 but not at 2000.
                    if (currentTime >= startTime && currentTime < endTime) {
                        holder.errorVideoIcon.setVisibility(View.GONE);
                        holder.indicator.setVisibility(View.VISIBLE);
                        holder.directDateView.setTextColor(Color.parseColor(""));
                    } else {
                        holder.errorVideoIcon.setVisibility(View.VISIBLE);
                        holder.indicator.setVisibility(View.GONE);
                        holder.directDateView.setTextColor(Color.parseColor(""));
                    }
                }
            }else {
                //回放
                holder.indicator.setVisibility(View.GONE);
                // Playback always shows the playback icon and no indicator, whatever the times
                // are.
                holder.errorVideoIcon.setVisibility(View.VISIBLE);
                holder.errorVideoIcon.setImageResource(R.drawable.ic_dd_playback_icon);
                // Only the start time is used; the end time plays no part in playback.
                if (item.getVideo().getClassStartTime()!=null){
                    long startTime = Long.parseLong(item.getVideo().getClassStartTime());//毫秒
                    //计算date
                    Date parseStartTime = new Date();
                    parseStartTime.setTime(startTime);
                    String outStartTime = DateUtils.formatDateWithPatternSafe(parseStartTime, "");

                    holder.demandDateView.setText(outStartTime);
                }
            }
        }else {
            //隐藏
            holder.demandLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same time-window test as live video but toggles playVideoIcon and myIndicator, and
     * checks no typeCode.
     */
    private void bindCourse(DirectItemViewHolder holder, DirectBean.DataBean.TypeListBean item){
        if (item.getCourse()!=null){
            //展示
            holder.directLayout.setVisibility(View.VISIBLE);
            holder.directTitleView.setText(item.getCourse().getCourseTitle());
            //判断是否是播放中的
            if (item.getCourse().getClassStartTime()!=null && item.getCourse().getClassEndTime()!=null){
                long startTime = Long.parseLong(item.getCourse().getClassStartTime());//毫秒
                long endTime = Long.parseLong(item.getCourse().getClassEndTime());//毫秒
                long currentTime = Long.parseLong(UserSession.getServiceTime());
                //计算date
                Date parseStartTime = new Date();
                parseStartTime.setTime(startTime);
                String outStartTime = DateUtils.formatDateWithPatternSafe(parseStartTime, "");
                Date parseEndTime = new Date();
                parseEndTime.setTime(endTime);
                String outEndTime = DateUtils.formatDateWithPatternSafe(parseEndTime, "");
                holder.directDateView.setText(outStartTime +"-" + outEndTime);
                // The same half-open window applies: at exactly the end time the course counts as
                // not playing.
                if (currentTime >= startTime && currentTime < endTime) {
                    holder.playVideoIcon.setVisibility(View.GONE);
                    holder.myIndicator.setVisibility(View.VISIBLE);
                    holder.directDateView.setTextColor(Color.parseColor(""));
                } else {
                    holder.playVideoIcon.setVisibility(View.VISIBLE);
                    holder.myIndicator.setVisibility(View.GONE);
                    holder.directDateView.setTextColor(Color.parseColor(""));
                }
            }
        }else {
            //隐藏
            holder.directLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every row uses the same layout; viewType is ignored.
     */
    public DirectItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_direct_item, parent, false);
        return new DirectItemViewHolder(item);
    }

    public void bindViewHolder(DirectItemViewHolder holder, int position) {
        // Tags are rewritten on each bind so that a recycled holder reports its new position to
        // the shared listener.
        holder.moreButton.setTag(position);
        holder.moreButton.setOnClickListener(clickListener);

        holder.demandLayout.setTag(position);
        holder.demandLayout.setOnClickListener(clickListener);

        holder.directLayout.setTag(position);
        holder.directLayout.setOnClickListener(clickListener);

        DirectBean.DataBean.TypeListBean item = items.get(position);
        holder.titleView.setText(item.getTypeTitle());
        // The description uses # as a line separator, so "a#b" shows as two lines.
        holder.descView.setText(item.getDes().replace("#", "\n"));
        //班课
        bindCourse(holder, item);
        //点播
        bindVideo(holder, item);
    }

    /**
     * Keeps the caller's list reference; null is accepted and shows no rows.
     */
    public void setItems(List<DirectBean.DataBean.TypeListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds DirectItemViewHolder.
        bindViewHolder((DirectItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Looks up each child view once, when the row is created, so binding does no lookups.
     */
    class DirectItemViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private TextView descView;
        private TextView directTitleView;
        private TextView directDateView;
        private TextView demandTitleView;
        private TextView demandDateView;
        private ImageView playVideoIcon;
        /**
         * myIndicator belongs to the course slot; indicator further down belongs to the video
         * slot.
         */
        private MusicPlayIndicator myIndicator;
        private LinearLayout directLayout;
        private LinearLayout demandLayout;
        private Button moreButton;
        private MusicPlayIndicator indicator;
        /**
         * The video-slot icon, showing either the no-play or the playback image.
         */
        private ImageView errorVideoIcon;

        public DirectItemViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            descView = (TextView) view.findViewById(R.id.tv_des);
            directTitleView = (TextView) view.findViewById(R.id.tv_direct_title);
            directDateView = (TextView) view.findViewById(R.id.tv_direct_date);
            demandTitleView = (TextView) view.findViewById(R.id.tv_demin_title);
            demandDateView = (TextView) view.findViewById(R.id.tv_demin_date);
            playVideoIcon = (ImageView) view.findViewById(R.id.iv_play_video);
            myIndicator = (MusicPlayIndicator) view.findViewById(R.id.myIndicator);
            directLayout = (LinearLayout) view.findViewById(R.id.layout_direct);
            demandLayout = (LinearLayout) view.findViewById(R.id.layout_demand);
            moreButton = (Button) view.findViewById(R.id.btn_more);
            indicator = (MusicPlayIndicator) view.findViewById(R.id.Indicator);
            errorVideoIcon = (ImageView) view.findViewById(R.id.error_video);
        }
    }
}
