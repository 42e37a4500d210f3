/*
 * Lists medal levels from a ReadMedalBean and shows each one as earned or not by comparing its
 * level with the user's current level. updateData replaces the list and the level together and
 * refreshes all rows. bindViewHolder then picks the under-icon, the medal image id and the label
 * colour from that comparison. Medal images are loaded from a URL built with an imgId parameter.
 */
package com.fennorix.nep.student.business.readaloud;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedalAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;

    /**
     * Starts empty, so no rows show before updateData. It may become null through updateData,
     * which getItemCount treats as zero rows.
     */
    private List<ReadMedalBean.DataBean.MedalSourceBean> medalSources;
    /**
     * The user's current level as text. It is "0" until updateData supplies one, and it must parse
     * as an integer for binding to work.
     */
    private String level="0";

    public MedalAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.medalSources = new ArrayList<>();
    }

    /**
     * readMedalBean and its getData() must be non-null. The list and the level are both replaced
     * before notifyDataSetChanged, so the rebind sees both new values.
     */
    public void updateData(ReadMedalBean readMedalBean){
        this.medalSources = readMedalBean.getData().getMedalSource();
        this.level = readMedalBean.getData().getLevel();
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return medalSources != null ? medalSources.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MedalViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMedalViewHolder(parent, viewType);
    }

    public MedalViewHolder createMedalViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_read_voice_medal, parent, false);
        return new MedalViewHolder(view);
    }



    public void bindViewHolder(MedalViewHolder holder, int position) {
        ReadMedalBean.DataBean.MedalSourceBean bean = medalSources.get(position);
        Map<String, String> param =new HashMap<>();
        // Both levels are parsed with Integer.valueOf, which throws NumberFormatException on
        // non-numeric text. A medal counts as earned once the user's level reaches it: with level
        // "3", medals of level 2 and 3 are earned and a level 4 medal is not.
        if (Integer.valueOf(level) >= Integer.valueOf(bean.getLevel())){
            holder.underIcon.setImageResource(R.drawable.ic_read_my_video_under_select);
            // Earned medals use medalSourceId as the image id; unearned ones use noMedalSourceId.
            param.put("imgId",bean.getMedalSourceId());
            holder.levelName.setTextColor(Color.parseColor(""));
        }else {
            holder.underIcon.setImageResource(R.drawable.ic_read_my_video_under_normal);
            param.put("imgId",bean.getNoMedalSourceId());
            holder.levelName.setTextColor(Color.parseColor(""));
        }
        // The imgId chosen above is passed to ApiRequestHelper.buildRequestUrl to form the image
        // URL handed to UilImageService.
        new UilImageService().display(holder.levelIcon, ApiRequestHelper.buildRequestUrl("",param));
        holder.levelName.setText(bean.getLevelName());
        holder.readCount.setText("" + bean.getReadCount() + "");

    }

    class MedalViewHolder extends RecyclerView.ViewHolder{
        private TextView readCount;
        private TextView levelName;
        private ImageView underIcon;
        private ImageView levelIcon;

        public MedalViewHolder(View itemView) {
            super(itemView);
            levelName = (TextView) itemView.findViewById(R.id.tv_levelName);
            readCount = (TextView) itemView.findViewById(R.id.tv_readCount);
            underIcon = (ImageView) itemView.findViewById(R.id.iv_under);
            levelIcon = (ImageView) itemView.findViewById(R.id.iv_level_icon);
        }
    }
}
