/*
 * Fills each row of the recent wrong-question list with a knowledge point's name, a progress bar
 * scaled from its wrong-question count, and two buttons. The check-errors button opens that
 * point's wrong-question list, passing the point id, its name and the subject set through
 * setSubjectId. It then stores the point id in preferences and reports the tap to the hosting
 * screen. The learning button opens the tips list for the same point. The click handler casts the
 * context to ShortBoardTitleActivity, so the adapter must be built with that activity as its
 * context.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.RecentlyErrorTitleBean;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errorlist.ErrorListFromHtmlActivity;
import com.fennorix.nep.student.widget.numberprogressbar.NumberProgressBar;

import java.util.List;

public class ErrorTitleAdapter extends BaseListAdapter<RecentlyErrorTitleBean.DataBean.ResultBean.ListInfoBean> {

    /**
     * Subject id sent to the wrong-question list; it stays null until setSubjectId is called, and
     * the extra then carries null.
     */
    private String subjectId;

    public ErrorTitleAdapter(Context context, List<RecentlyErrorTitleBean.DataBean.ResultBean.ListInfoBean> list, int layoutRes) {
        super(context, list, layoutRes);
    }

    @Override
    public void bindView(int position, ViewHolder viewHolder, RecentlyErrorTitleBean.DataBean.ResultBean.ListInfoBean data) {
        final RecentlyErrorTitleBean.DataBean.ResultBean.ListInfoBean bean = data;
        String kpointname = data.getKpointname();
        // An empty name leaves the title view as it is.
        if (!TextUtils.isEmpty(kpointname)) {
            viewHolder.setText(R.id.tv_errortitle_title, kpointname);
        }
        String wrongQuestionNum = data.getWrongQuestionNum();
        if (!TextUtils.isEmpty(wrongQuestionNum)) {
            NumberProgressBar baby= viewHolder.findView(R.id.numberProgressBar);
            baby.setDesText(context.getResources().getString(R.string.error_)+wrongQuestionNum+context.getResources().getString(R.string.subject_));
            // Each wrong question adds ten percent, capped at 100: a count of 4 gives 40, and a
            // count of 12 gives 120, which is clamped to 100. The count must be a decimal integer
            // string, or parseInt throws NumberFormatException.
            baby.setProgress(Integer.parseInt(wrongQuestionNum)*10<=100?Integer.parseInt(wrongQuestionNum)*10:100);
        }
        // Made final so both anonymous click listeners below can still read it after bindView
        // returns.
        final String kid =  data.getKid();
        viewHolder.findView(R.id.tv_check_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ErrorListFromHtmlActivity.class);
                intent.putExtra("knowledgeId",kid);
                intent.putExtra("titleid",bean.getKpointname());
                //添加学科
                intent.putExtra("subjectId",subjectId);
                context.startActivity(intent);
                // Saves the opened point id under the knowledgeId preference key.
                PrefsHelper.putString(context,"knowledgeId",kid);
                //运营数据统计 查看习题
                ((ShortBoardTitleActivity) context).trackFunction("");
                //end 运营数据统计
            }
        });
        viewHolder.findView(R.id.tv_learning_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LearnKnowhowListActivity.class);
                intent.putExtra("learnknowhowkeyid",kid);
                intent.putExtra("learnknowhowkeyname",bean.getKpointname());
                intent.putExtra("learnknowhowopt","");
                // Passes the raw count string, which is sent even when empty, unlike the progress
                // bar above, which skips empty counts.
                intent.putExtra("codenumber",bean.getWrongQuestionNum());
                intent.putExtra("learnknowhow_from_short","1");
                context.startActivity(intent);
            }
        });
    }

    /**
     * The field is read when the button is tapped, not at bind time, so a value set after binding
     * still reaches the wrong-question list.
     */
    public void setSubjectId(String id){
        this.subjectId = id;
    }
}
