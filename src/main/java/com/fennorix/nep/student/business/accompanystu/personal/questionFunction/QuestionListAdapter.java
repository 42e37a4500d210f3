/*
 * Binds each answer bean to a row of the question-detail list through CommonAdapter, which
 * supplies the ViewHolder and the item for each position. Text fields are set directly from the
 * bean. The head picture is requested by the answerer's user id. Pictures go into a nested
 * non-scrolling grid backed by ImageGridAdapter.
 */
package com.fennorix.nep.student.business.accompanystu.personal.questionFunction;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.QuestionDetailsBean;
import com.fennorix.nep.student.business.accompanystu.taskDetailFunction.ImageGridAdapter;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per answer: the answerer's head and name, when, what, and the answer's pictures.
 */
class QuestionListAdapter extends CommonAdapter<QuestionDetailsBean> {

    /**
     * This activity is handed on to each ImageGridAdapter built in bindView.
     */
    private Activity activity;

    QuestionListAdapter(Activity activity, Context context, List<QuestionDetailsBean> items, int layoutRes) {
        super(context, items, layoutRes);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, ViewHolder holder, QuestionDetailsBean item) {
        holder.setText(R.id.tv_questiondetails_item_name, item.getUserName());
        holder.setText(R.id.tv_questiondetails_item_time, RelativeTimeFormatter.formatDate(item.getTime()));
        holder.setText(R.id.tv_questiondetails_item_content, item.getContent());
        UserHeadImage head = holder.findView(R.id.iv_user_headimage);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", item.getUserId());
        // The head picture URL carries only the answerer's user id as its parameter.
        ImageManager.getInstance().display(head, ApiRequestHelper.buildRequestUrl("", params));
        NoScrollGridView images = holder.findView(R.id.tg_questiondetails_item);
        // Rows are recycled, so the grid is hidden explicitly when there are no keys; otherwise a
        // previous row's pictures would stay visible.
        if (TextUtils.isEmpty(item.getImageKeys())) {
            images.setVisibility(View.GONE);
        } else {
            images.setIsIntercept(false);
            // Keys are split on commas, one grid cell per id. For example, "a,b" gives two cells,
            // while "a,,b" passes an empty middle id, which ImageGridAdapter leaves unloaded.
            images.setAdapter(new ImageGridAdapter(activity, context, Arrays.asList(item.getImageKeys().split(",")),
                    R.layout.item_image_schoolquestion));
            // The grid is made visible again because a recycled row may have hidden it before.
            images.setVisibility(View.VISIBLE);
        }
    }
}
