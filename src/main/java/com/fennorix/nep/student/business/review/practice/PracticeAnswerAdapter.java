/*
 * Builds one tag view per answered question for the flow layout on the result page, showing the
 * question number and then either a right/wrong icon or the chosen option letters. getView
 * inflates a new item view on every call. An answer of "0" or "1" becomes an icon, and any other
 * answer is shown as text with a comma between its characters.
 */
package com.fennorix.nep.student.business.review.practice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AnswerBean;
import com.fennorix.nep.student.widget.flowlayout.FlowLayout;
import com.fennorix.nep.student.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * @className PracticeAnswerAdapter.java
 * @description 类功能描述: 已回复的填空题标签
 */
public class PracticeAnswerAdapter extends TagAdapter<AnswerBean> {
    /**
     * Created once in the constructor from the given context and reused for every tag.
     */
    private LayoutInflater inflater;
    public PracticeAnswerAdapter(List<AnswerBean> datas, Context context) {
        super(datas);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, AnswerBean item) {
        // Inflating with a null parent means the root layout params from the item XML are not
        // applied.
        View rootView=inflater.inflate(R.layout.item_practice_answer, null);
        TextView number= (TextView) rootView.findViewById(R.id.tv_number);
        TextView answer= (TextView) rootView.findViewById(R.id.tv_answer);
        ImageView rightWrong= (ImageView) rootView.findViewById(R.id.iv_answer);
        // The position is a String, so the question number text is shown as it is, not looked up
        // as a resource id.
        number.setText(item.getPosition());
        //设置答案
        if ("0".equals(item.getAnswer())) {
            answer.setVisibility(View.GONE);
            rightWrong.setVisibility(View.VISIBLE);
            rightWrong.setImageResource(R.drawable.ic_reply_wrong);
        }else if ("1".equals(item.getAnswer())) {
            answer.setVisibility(View.GONE);
            rightWrong.setVisibility(View.VISIBLE);
            rightWrong.setImageResource(R.drawable.ic_reply_right);
        } else {
            //多选题加逗号
            rightWrong.setVisibility(View.GONE);
            answer.setVisibility(View.VISIBLE);
            String xuanchang = item.getAnswer();
            StringBuffer tf = new StringBuffer();
            // A trimmed length above one is treated as a multiple choice, so "ABC" becomes
            // "A,B,C", while a single letter such as "B" is shown unchanged.
            if (xuanchang.trim().length() > 1) {
                for (int i = 0; i < xuanchang.length(); i ++) {
                    if (i != xuanchang.length() -1) {
                        tf.append(xuanchang.charAt(i)).append(",");
                    } else {
                        tf.append(xuanchang.charAt(i));
                    }
                }
            } else {
                tf.append(xuanchang);
            }
            answer.setText(tf.toString());
        }
        return rootView;
    }
}
