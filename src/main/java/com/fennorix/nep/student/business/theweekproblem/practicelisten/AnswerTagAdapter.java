/*
 * Builds one tag view per answered question for the answer sheet's flow layout. Each tag shows the
 * question number and then one of two things: a wrong or right icon when the stored answer is
 * exactly "0" or "1", or the answer text with a comma between each character. The inflater is
 * created once from the constructor's context and reused for every tag.
 */
package com.fennorix.nep.student.business.theweekproblem.practicelisten;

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

public class AnswerTagAdapter extends TagAdapter<AnswerBean> {
    private LayoutInflater inflater;

    public AnswerTagAdapter(List<AnswerBean> datas, Context context) {
        super(datas);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, AnswerBean answerBean) {
        TextView textNumber;
        TextView textAnswer;
        ImageView imageAnswer;

        // Inflating with a null root means the root layout attributes of the item XML are not
        // applied here; the view is returned detached for the flow layout to add.
        View view = inflater.inflate(R.layout.item_practice_answer, null);
        textNumber = (TextView) view.findViewById(R.id.tv_number);
        textAnswer = (TextView) view.findViewById(R.id.tv_answer);
        imageAnswer = (ImageView) view.findViewById(R.id.iv_answer);

        String number = answerBean.getPosition();
        textNumber.setText(number);
        // "0" and "1" are tested before the text branch, so those exact answers always show an
        // icon and never text.
        if ("0".equals(answerBean.getAnswer())) {
            textAnswer.setVisibility(View.GONE);
            imageAnswer.setVisibility(View.VISIBLE);
            imageAnswer.setImageResource(R.drawable.ic_reply_wrong);
        } else if ("1".equals(answerBean.getAnswer())) {
            textAnswer.setVisibility(View.GONE);
            imageAnswer.setVisibility(View.VISIBLE);
            imageAnswer.setImageResource(R.drawable.ic_reply_right);
        } else {
            imageAnswer.setVisibility(View.GONE);
            textAnswer.setVisibility(View.VISIBLE);
            String answerString = answerBean.getAnswer();
            StringBuffer stringBuffer = new StringBuffer();
            // Example: "ABC" has trimmed length 3 and becomes "A,B,C"; "B" has trimmed length 1
            // and is shown unchanged. The length test uses the trimmed string, but the loop walks
            // the untrimmed one.
            if (answerString.trim().length() > 1) {
                for (int i = 0; i < answerString.length(); i++) {
                    if(i != answerString.length() - 1) {
                        stringBuffer.append(answerString.charAt(i)).append(",");
                    } else {
                        stringBuffer.append(answerString.charAt(i));
                    }
                }
            } else {
                stringBuffer.append(answerString);
            }
            textAnswer.setText(stringBuffer.toString());
        }
        return view;
    }
}
