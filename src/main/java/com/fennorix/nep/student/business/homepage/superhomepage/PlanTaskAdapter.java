/*
 * Binds learning-plan items to list rows, where each row has a task title, a resource name, a
 * study time and an action button, and sends taps to a ResultCallback set through
 * setClickListener. bindView first resets the look that all rows share. It then branches on the
 * item code: one branch shows the theme in the name slot and hides the title, and the other fills
 * the row through bindItemView. Within each branch the completion status (-1, 1 or 0) decides the
 * button's look, whether it is enabled and which callback a tap reaches.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.LearningPlanBean;
import com.fennorix.nep.student.utils.Logger;

import java.util.List;

public class PlanTaskAdapter extends BaseListAdapter<LearningPlanBean.DataEntity.ItemEntity> {
    /**
     * Receives row and button taps. It may stay null, so every click handler checks it before
     * calling.
     */
    private ResultCallback clickListener;
    private Context context;
    private ImageService imageLoader = ImageManager.getInstance();

    public PlanTaskAdapter(Context context, List<LearningPlanBean.DataEntity.ItemEntity> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
    }

    /**
     * 截取字符串
     *
     * @param trim 要截取的字符串
     */
    private String trimMiddle(String trim) {
        // Drops the characters at indices 12 to 16 and keeps the rest. A 20-character input
        // becomes its first 12 plus its last 3, and one of exactly 17 keeps only its first 12.
        // Shorter or empty input is returned through string concatenation, so null comes back as
        // the text "null".
        if (!TextUtils.isEmpty(trim) && trim.length() >= 17)
            return trim.substring(0, 12) + trim.substring(17, trim.length());
        else
            return "" + trim;
    }

    /**
     * Copies the theme, source name and study time into the row. The source name goes through
     * trimMiddle only when the item-code test matches.
     */
    private void bindItemView(ViewHolder holder, final LearningPlanBean.DataEntity.ItemEntity entity) {
        holder.setText(R.id.tv_task_title, entity.getItemTheme());
        if ("".equals(entity.getItemCode())) {
            Logger.logInfo("当周易错题标题==" + entity.getSourceName());
            String titleStr = entity.getSourceName();
            holder.setText(R.id.tv_resourse_name, trimMiddle(titleStr));
        } else holder.setText(R.id.tv_resourse_name, entity.getSourceName());
        //title right
        holder.setText(R.id.tv_study_time, entity.getStudyTime());
    }

    @Override
    public void bindView(final int position, ViewHolder holder, final LearningPlanBean.DataEntity.ItemEntity entity) {
        // The background, title visibility and name colour are reset first because a row's views
        // can still carry settings from an item bound earlier. The branches below then override
        // them.
        Button end = holder.findView(R.id.btn_commit);
        end.setBackgroundResource(R.drawable.ic_btn_plan_yellow_bg);
        holder.setVisibility(R.id.tv_task_title, View.VISIBLE);
        holder.setTextColor(R.id.tv_resourse_name, context.getResources().getColor(R.color.color_999));
        // Only the last row hides its divider. getCount is the list size, so with five items
        // position 4 is the last.
        if (position == getCount() - 1)
            holder.setVisibility(R.id.view_line, View.INVISIBLE);

        // In this branch the row never answers taps and the title is hidden. The theme and source
        // name move into the name and time slots, with the name in a darker colour.
        if ("".equals(entity.getItemCode())) {
            holder.getItemView().setOnClickListener(null);
            end.setOnClickListener(null);
            holder.setVisibility(R.id.tv_task_title, View.GONE);
            holder.setText(R.id.tv_resourse_name, entity.getItemTheme());
            holder.setTextColor(R.id.tv_resourse_name, context.getResources().getColor(R.color.color_333333));
            holder.setText(R.id.tv_study_time, entity.getSourceName());
            // Status -1 enables the button, and a tap reports the entity and its incentive item
            // code through onResult.
            if ("-1".equals(entity.getCompletionStatus())) {
                end.setText("");
                end.setTextColor(context.getResources().getColor(R.color.white));
                end.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onResult(entity, entity.getIncentiveItemCode());
                    }
                });
                end.setEnabled(true);
            } else if ("1".equals(entity.getCompletionStatus())) {//-1外的其他状态
                end.setText("");
                end.setEnabled(false);
                end.setBackgroundResource(R.drawable.ic_btn_plan_gray_bg);
                end.setTextColor(context.getResources().getColor(R.color.color_ccc));
            } else if ("0".equals(entity.getCompletionStatus())) {

            }
        } else {
            // In this branch a tap on the row reaches the callback for every handled status, and
            // the row and the button report to the same method.
            bindItemView(holder, entity);
            if ("-1".equals(entity.getCompletionStatus())) {
                end.setText("");
                end.setTextColor(context.getResources().getColor(R.color.white));
                end.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onResult(entity, entity.getIncentiveItemCode());
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onResult(entity, entity.getIncentiveItemCode());
                    }
                });
                end.setEnabled(true);
                if ("".equals(entity.getItemCode())) {
                    end.setText("");
                }
            } else if ("1".equals(entity.getCompletionStatus())) {//-1外的其他状态
                end.setText("");
                end.setEnabled(false);
                end.setBackgroundResource(R.drawable.ic_btn_plan_gray_bg);
                end.setTextColor(context.getResources().getColor(R.color.color_ccc));
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onResult(entity, entity.getIncentiveItemCode());
                    }
                });
            } else if ("0".equals(entity.getCompletionStatus())) {
                // Status 0 uses onResultWithCode, which also carries the position captured when
                // this row was bound.
                end.setText("");
                end.setTextColor(context.getResources().getColor(R.color.white));
                end.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onResultWithCode(entity, entity.getIncentiveItemCode(), position);
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onResultWithCode(entity, entity.getIncentiveItemCode(), position);
                    }
                });
                end.setEnabled(true);
            }
        }
    }

    public void setClickListener(ResultCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null item list counts as empty, so the adapter shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }
}
