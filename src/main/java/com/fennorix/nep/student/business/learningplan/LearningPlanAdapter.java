/*
 * Shows learning-plan entries in a RecyclerView. Each row is inflated from item_plan and filled
 * first by bindItemContent, then by bindItemState, which picks one of several layouts from the
 * item's code. Row positions are stored as view tags, so onClick can send a tap on the top area to
 * onBodyClick and a tap on the bottom area to onButtonClick. Both look the entry up in the shared
 * items list and hand it to the ResultCallback set through setItemListener. The hint icon opens a
 * dialog with whatever hintText was set through setHintText before the tap.
 */
package com.fennorix.nep.student.business.learningplan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.app.EduApplication;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.homepage.superhomepage.ResultCallback;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.widget.MusicPlayIndicator;

import java.util.Date;
import java.util.List;

/**
 * The adapter is its own View.OnClickListener, so every row shares one listener instance and finds
 * its row from the clicked view's tag.
 */
public class LearningPlanAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is stored as given and read by position, not copied; replacing it through
     * setItems is what triggers a redraw.
     */
    private List<LearningPlanBean.DataEntity.ItemEntity> items;
    private ResultCallback<LearningPlanBean.DataEntity.ItemEntity> itemListener;
    /**
     * Built on the first hint tap and reused on later taps.
     */
    private BanHaiHintDialog dialog;
    /**
     * Passed to showHintDialog when the hint icon is tapped; only taps after setHintText see a new
     * value.
     */
    private String hintText = "";

    /**
     * The context is kept for loading drawables and building the dialog, and the inflater is
     * created once for all rows.
     */
    public LearningPlanAdapter(Context context, List<LearningPlanBean.DataEntity.ItemEntity> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is passed on but plays no part in the choice.
        return createItemHolder(parent, viewType);
    }

    public List<LearningPlanBean.DataEntity.ItemEntity> getItems() {
        // Returns the live list the adapter reads from, or null when none has been set.
        return items != null ? items : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is where this adapter's holders come from.
        bindItemHolder((PlanViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    /**
     * Picks the status drawable from the completion status first and, inside the first status
     * case, from the item code. A null entity leaves the image untouched, so a recycled view keeps
     * its earlier icon.
     */
    public void setStatusIcon(ImageView imgCompletion, LearningPlanBean.DataEntity.ItemEntity entity) {
        if (entity != null) {
            if ("".equals(entity.getCompletionStatus())) {
                if ("".equals(entity.getItemCode())) {
                    imgCompletion.setImageResource(R.drawable.ic_plan_practise);
                } else if ("".equals(entity.getItemCode())) {
                    imgCompletion.setImageResource(R.drawable.ic_plan_read);
                } else {
                    imgCompletion.setImageResource(R.drawable.ic_plan_status);
                }
            } else if ("".equals(entity.getCompletionStatus())) {
                imgCompletion.setImageResource(R.drawable.ic_plan_receive);
            } else {
                imgCompletion.setImageResource(R.drawable.ic_plan_finish);
            }
        }
    }

    /**
     * 设置item的点击事件
     */
    public void setItemListener(ResultCallback<LearningPlanBean.DataEntity.ItemEntity> listener) {
        // Without a listener, taps on rows do nothing, because both click handlers check it before
        // acting.
        this.itemListener = listener;
    }

    /**
     * 构建ViewHolder
     */
    public PlanViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so item_plan's layout params apply.
        View itemView = inflater.inflate(R.layout.item_plan, parent, false);
        return new PlanViewHolder(itemView);
    }

    /**
     * 绑定ViewHolder
     */
    public void bindItemHolder(final PlanViewHolder holder, int position) {
        // Tags are rewritten on every bind because a recycled holder moves to a new position and
        // must report the new one to onClick.
        bindItemContent(holder, position);
        // The hint icon gets no tag, because the dialog it opens does not depend on the row.
        holder.hintIcon.setOnClickListener(this);
        holder.topLayout.setTag(position);
        holder.topLayout.setOnClickListener(this);
        holder.bottomLayout.setTag(position);
        holder.bottomLayout.setOnClickListener(this);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setItems(List<LearningPlanBean.DataEntity.ItemEntity> items) {
        this.items = items;
        // Full refresh: every visible row is rebound against the new list.
        notifyDataSetChanged();
    }

    /**
     * The first call builds the dialog. Later calls dismiss the existing instance and show it
     * again.
     */
    public void showHintDialog(String content) {
        if (dialog == null) {
            dialog = new BanHaiHintDialog(context, content);
        } else {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * Handles taps on the bottom section, which shows the attached entry, so it acts on
     * getPreViewData of the row item rather than on the row item. Depending on completion status
     * it calls onResultWithCode with the position, or onResult. For one item code, a lesson whose
     * end has passed only shows a toast.
     */
    private void onButtonClick(int position) {
        if (itemListener != null && items != null) {
            LearningPlanBean.DataEntity.ItemEntity item = items.get(position).getPreViewData();
            if ("".equals(item.getCompletionStatus())) {
                itemListener.onResultWithCode(item, item.getItemCode(), position);
            } else {
                if ("".equals(item.getItemCode())) {   //课程结束后只提示,不跳转
                    if (!isClassOver(item)) {
                        itemListener.onResult(item, item.getItemCode());
                    } else {
                        Toast.makeText(EduApplication.getContext(), "", Toast.LENGTH_LONG).show();
                    }
                } else {
                    itemListener.onResult(item, item.getItemCode());
                }
            }
        }
    }

    private boolean isClassOver(LearningPlanBean.DataEntity.ItemEntity dangLive) {
        // The end is the start plus duration minutes in milliseconds. For example, a start of
        // 1,000,000 and a duration of 45 give 1,000,000 + 45 × 60,000 = 3,700,000. Reaching the
        // end exactly counts as over. Both fields must parse as longs, or parseLong throws
        // NumberFormatException.
        long endMill = Long.parseLong(dangLive.getClassStartTime()) + 60 * 1000 * Long.parseLong(dangLive.getDuration());
        return System.currentTimeMillis() >= endMill;
    }

    /**
     * Routes taps on the row item itself, the same way onButtonClick routes the attached entry.
     * The outer condition lets the tap through only when the item code or the completion status
     * differs from the value it is compared with. Both getters must return non-null, since equals
     * is called on them.
     */
    private void onBodyClick(int position) {
        if (itemListener != null && items != null) {
            LearningPlanBean.DataEntity.ItemEntity item = items.get(position);
            if (!item.getItemCode().equals("") || !item.getCompletionStatus().equals("")) {
                if (item.getCompletionStatus().equals("")) {
                    itemListener.onResultWithCode(item, item.getItemCode(), position);
                } else {
                    if ("".equals(item.getItemCode())) {
                        //课程结束后只提示,不跳转
                        if (!isClassOver(item)) {
                            itemListener.onResult(item, item.getItemCode());
                        } else {
                            Toast.makeText(EduApplication.getContext(), "", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        itemListener.onResult(item, item.getItemCode());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Taps that CommonUtils.isFastClick reports as too quick are
        // dropped, so a double tap does not fire twice.
        switch (v.getId()) {
            case R.id.iv_banhaiHint:   //提示弹窗
                if (!CommonUtils.isFastClick())
                    showHintDialog(hintText);
                break;
            case R.id.ll_bottom:       //底部条目点击
                if (!CommonUtils.isFastClick())
                    onButtonClick((int) v.getTag());
                break;
            case R.id.ll_top:          //整个item点击
                if (!CommonUtils.isFastClick())
                    onBodyClick((int) v.getTag());
                break;
        }
    }

    /**
     * 内容绑定
     */
    private void bindItemContent(PlanViewHolder holder, int position) {
        // The presenter's arrangeItems sets showTitle and titleSrc on the first item of each
        // group. Other rows hide the icon, so a recycled holder never keeps a header.
        LearningPlanBean.DataEntity.ItemEntity item = items.get(position);
        if (item.isShowTitle()) {
            holder.titleIcon.setImageResource(item.getTitleSrc());
            holder.titleIcon.setVisibility(View.VISIBLE);
        } else {
            holder.titleIcon.setVisibility(View.GONE);
        }
        holder.itemTitle.setText(item.getItemTheme());
        // For one item code the source name is shortened by formatSourceName; other codes show it
        // as given.
        if ("".equals(item.getItemCode())) {
            holder.contentTitle.setText(formatSourceName(item.getSourceName()));
        } else {
            holder.contentTitle.setText(item.getSourceName());
        }
        holder.completionText.setText(item.getStudyTime());
        // Both reward labels are hidden first, so a recycled row does not show rewards from its
        // earlier item; a matching reward then shows its count.
        holder.integralNumText.setVisibility(View.GONE);
        holder.pearlNumText.setVisibility(View.GONE);
        if (item.getRewards() != null && item.getRewards().size() > 0) {
            for (int i = 0; i < item.getRewards().size(); i++) {
                LearningPlanBean.DataEntity.ItemEntity.RewardsEntity rewards = item.getRewards().get(i);
                if ("".equals(rewards.getRewardCode())) {
                    holder.integralNumText.setText(rewards.getRewardNum());
                    holder.integralNumText.setVisibility(View.VISIBLE);
                } else if (rewards.getRewardCode().equals("")) {
                    holder.pearlNumText.setText(rewards.getRewardNum());
                    holder.pearlNumText.setVisibility(View.VISIBLE);
                }
            }
        }
        bindItemState(holder, item);
    }

    /**
     * Names of 17 or more characters keep indexes 5 to 11 plus everything from index 17 on. A
     * 20-character name gives 7 + 3 = 10 characters. Shorter names are returned as they are, and
     * null or empty input returns an empty string.
     */
    private String formatSourceName(String name) {
        String newName = "";
        if (!TextUtils.isEmpty(name)) {
            if (name.length() >= 17) {
                String name1 = name.substring(5, 12);
                String name2 = name.substring(17, name.length());
                newName = name1 + name2;
            } else {
                newName += name;
            }
        } else {
            newName = "";
        }
        return newName;
    }

    /**
     * 绑定不同状态的view
     */
    private void bindItemState(PlanViewHolder holder, LearningPlanBean.DataEntity.ItemEntity item) {
        // Branches on the item code into separate layouts. Each branch sets the visibility of the
        // views it relies on, because holders are recycled between items with different codes.
        // getItemCode must not return null.
        String code = item.getItemCode();
        // This layout has no hint, bottom section or study time; its button shows a register or
        // finished icon depending on completion status.
        if (code.equals("")) {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.hintIcon.setVisibility(View.GONE);
            holder.completionText.setVisibility(View.GONE);
            holder.liveLayout.setVisibility(View.GONE);
            holder.notLiveLayout.setVisibility(View.VISIBLE);
            if (item.getCompletionStatus().equals("")) {
                holder.buttonIcon.setImageResource(R.drawable.ic_plan_register);
            } else {
                holder.buttonIcon.setImageResource(R.drawable.ic_plan_finish);
            }
            // Clears a start drawable that a preview or review row may have left on the title of
            // this recycled holder.
            holder.contentTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else if (code.equals("")) {
            // Shows the hint icon and uses the shared setStatusIcon logic for the button.
            holder.hintIcon.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.GONE);
            setStatusIcon(holder.buttonIcon, item);
            holder.liveLayout.setVisibility(View.GONE);
            holder.notLiveLayout.setVisibility(View.VISIBLE);
            holder.contentTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else if (code.equals("") || code.equals("")) {   //预习课/复习课
            holder.hintIcon.setVisibility(View.VISIBLE);
            holder.hintIcon.setVisibility(View.GONE);
            setStatusIcon(holder.buttonIcon, item);
            holder.liveLayout.setVisibility(View.GONE);
            holder.notLiveLayout.setVisibility(View.VISIBLE);
            // Both icons are loaded on every bind; the title starts with the preview icon and the
            // second line with the review icon.
            Drawable drawable_yuXi = context.getResources().getDrawable(R.drawable.ic_plan_preview);
            Drawable drawable_fuXi = context.getResources().getDrawable(R.drawable.ic_plan_review);
            holder.contentTitle.setCompoundDrawablesWithIntrinsicBounds(drawable_yuXi, null, null, null);
            holder.contentTitle.setCompoundDrawablePadding(5);
            holder.secondContent.setCompoundDrawablesWithIntrinsicBounds(drawable_fuXi, null, null, null);
            holder.secondContent.setCompoundDrawablePadding(5);
            // With no attached entry, the title icon follows this row's own code and replaces the
            // default set just above.
            if (item.getPreViewData()==null){
                if ("".equals(code)){
                    holder.contentTitle.setCompoundDrawablesWithIntrinsicBounds(drawable_fuXi, null, null, null);
                    holder.contentTitle.setCompoundDrawablePadding(5);
                }else {
                    holder.contentTitle.setCompoundDrawablesWithIntrinsicBounds(drawable_yuXi, null, null, null);
                    holder.contentTitle.setCompoundDrawablePadding(5);
                }
            }
            // An attached entry fills the bottom section with its own name, study time, rewards
            // and status icon; setStatusIcon gets the attached entry, not the row item.
            if (item.getPreViewData() != null) {
                LearningPlanBean.DataEntity.ItemEntity preItem = item.getPreViewData();
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.secondContent.setText(preItem.getSourceName());
                holder.secondCompletion.setText(preItem.getStudyTime());
                if (preItem.getRewards() != null && preItem.getRewards().size() > 0) {
                    for (int i = 0; i < preItem.getRewards().size(); i++) {
                        LearningPlanBean.DataEntity.ItemEntity.RewardsEntity rewards = preItem.getRewards().get(i);
                        if (rewards.getRewardCode().equals("")) {
                            holder.secondIntegralNum.setText(rewards.getRewardNum());
                        } else if ("".equals(rewards.getRewardCode())) {
                            holder.secondPearlNum.setText(rewards.getRewardNum());
                        }
                    }
                    // After the loop, each label is shown only if it holds text.
                    holder.secondIntegralNum.setVisibility(TextUtils.isEmpty(holder.secondIntegralNum.getText()) ? View.GONE : View.VISIBLE);
                    holder.secondPearlNum.setVisibility(TextUtils.isEmpty(holder.secondPearlNum.getText()) ? View.GONE : View.VISIBLE);
                } else {
                    holder.secondIntegralNum.setVisibility(View.GONE);
                    holder.secondPearlNum.setVisibility(View.GONE);
                }
                setStatusIcon(holder.secondButtonIcon, item.getPreViewData());
            } else {
                holder.bottomLayout.setVisibility(View.GONE);
            }
        } else if (code.equals("")) {
            holder.contentTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.hintIcon.setVisibility(View.GONE);
            setStatusIcon(holder.buttonIcon, item);
            // Both values must be non-empty, because parseLong throws on an empty string.
            if (!TextUtils.isEmpty(item.getClassStartTime()) && !TextUtils.isEmpty(item.getDuration())) {
                long startMill = Long.parseLong(item.getClassStartTime());
                // Same end calculation as isClassOver: start plus duration minutes times 60,000
                // ms.
                long endMill = Long.parseLong(item.getClassStartTime()) + 60 * 1000 * Long.parseLong(item.getDuration());
                long nowMill = System.currentTimeMillis();
                Date date = new Date();
                date.setTime(startMill);
                String s = DateUtils.formatDateWithPatternSafe(date, "");
                holder.liveTimeText.setText(s);
                // A lesson counts as running from its start up to, but not including, its end, and
                // shows the play indicator. After the end, or before the start, the status icon
                // shows instead. A current time exactly equal to the end matches neither of the
                // first two tests and falls to the last branch.
                if (nowMill >= startMill && nowMill < endMill) {
                    holder.liveStatusText.setText("");
                    holder.liveStatusIcon.setVisibility(View.GONE);
                    holder.playIndicator.setVisibility(View.VISIBLE);
                } else if (nowMill > endMill) {
                    holder.liveStatusText.setText("");
                    holder.liveStatusIcon.setVisibility(View.VISIBLE);
                    holder.playIndicator.setVisibility(View.GONE);
                } else {
                    holder.liveStatusText.setText("");
                    holder.liveStatusIcon.setVisibility(View.VISIBLE);
                    holder.playIndicator.setVisibility(View.GONE);
                }
            }
            // Live rows show liveLayout in place of the regular content layout.
            holder.liveLayout.setVisibility(View.VISIBLE);
            holder.notLiveLayout.setVisibility(View.GONE);
        } else {
            // Any other code gets the plain layout, with no hint, bottom section or title
            // drawable.
            holder.contentTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.liveLayout.setVisibility(View.GONE);
            holder.notLiveLayout.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.hintIcon.setVisibility(View.GONE);
            setStatusIcon(holder.buttonIcon, item);
        }
    }

    /**
     * Looks up every child view once per holder, so binding needs no findViewById; fields are
     * package-visible for the adapter's bind methods.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder {
        ImageView hintIcon, titleIcon, buttonIcon, secondButtonIcon, liveStatusIcon;
        TextView itemTitle, contentTitle, completionText, integralNumText, pearlNumText,
                secondContent, secondCompletion, secondIntegralNum, secondPearlNum, liveStatusText, liveTimeText;
        LinearLayout bottomLayout, liveLayout, notLiveLayout, topLayout;
        MusicPlayIndicator playIndicator;

        public PlanViewHolder(View v) {
            super(v);
            hintIcon = (ImageView) v.findViewById(R.id.iv_banhaiHint);
            titleIcon = (ImageView) v.findViewById(R.id.iv_title);
            itemTitle = (TextView) v.findViewById(R.id.tv_item_title);
            contentTitle = (TextView) v.findViewById(R.id.tv_content_title);
            completionText = (TextView) v.findViewById(R.id.tv_completion);
            pearlNumText = (TextView) v.findViewById(R.id.tv_pearl_num);
            integralNumText = (TextView) v.findViewById(R.id.tv_integral_num);
            buttonIcon = (ImageView) v.findViewById(R.id.iv_button);
            secondButtonIcon = (ImageView) v.findViewById(R.id.iv_second_button);
            bottomLayout = (LinearLayout) v.findViewById(R.id.ll_bottom);
            liveLayout = (LinearLayout) v.findViewById(R.id.ll_dangLive);
            notLiveLayout = (LinearLayout) v.findViewById(R.id.ll_feiDangLive);
            secondContent = (TextView) v.findViewById(R.id.tv_second_content);
            secondCompletion = (TextView) v.findViewById(R.id.tv_second_completion);
            secondPearlNum = (TextView) v.findViewById(R.id.tv_second_pearl_num);
            secondIntegralNum = (TextView) v.findViewById(R.id.tv_second_integral_num);
            liveStatusText = (TextView) v.findViewById(R.id.tv_dangLive_status);
            liveTimeText = (TextView) v.findViewById(R.id.tv_dangLive_time);
            liveStatusIcon = (ImageView) v.findViewById(R.id.iv_liveStatus);
            playIndicator = (MusicPlayIndicator) v.findViewById(R.id.mpi_Indicator);
            topLayout = (LinearLayout) v.findViewById(R.id.ll_top);
        }
    }

}
