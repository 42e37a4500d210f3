/*
 * Plain BaseAdapter over a replaceable list of evaluation beans. setData swaps the whole list and
 * notifies the list view, and getCount treats a null list as empty. getView inflates a row only
 * when no recycled view is given and refills every field on each call.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentEvaluationFunction;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CollageStudentEvaluationBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per evaluation: the student's head, name, time, score and words.
 */
class EvaluationAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is null until the first setData, which getCount turns into zero rows.
     */
    private List<CollageStudentEvaluationBean> data;

    EvaluationAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CollageStudentEvaluationBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public CollageStudentEvaluationBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, which is why every field below is set on each
        // call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_collagestudent_evaluation, null);
        }
        CollageStudentEvaluationBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTime());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
        RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.rb_score);
        // An empty score shows zero stars; other text is parsed as a float, so "4.5" gives four
        // and a half stars and non-numeric text throws NumberFormatException.
        ratingBar.setRating(TextUtils.isEmpty(bean.getScores()) ? 0 : Float.parseFloat(bean.getScores()));
        UserHeadImage head = (UserHeadImage) convertView.findViewById(R.id.iv_head);
        // The head id is sent as imgId to build the picture URL.
        if (!TextUtils.isEmpty(bean.getHeadUrl())) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("imgId", bean.getHeadUrl());
            ImageManager.getInstance().display(head, ApiRequestHelper.buildRequestUrl("", param));
        } else {
            // The default avatar is set explicitly so it replaces whatever picture a recycled row
            // showed.
            head.setImageResource(R.drawable.authentication_default_avater);
        }
        return convertView;
    }
}
