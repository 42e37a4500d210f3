/*
 * Base class for the subject course-list fragments. Subclasses supply the layout, call setupList
 * with a course type in initView, and call loadCourseList from initData. The presenter answers
 * through the CourseView callbacks: showCourseList fills the adapter and the header texts. A
 * sign-up tap stores currentPosition before asking the presenter to check sign-up, so
 * onSignUpSuccess can mark that row as signed. The success and failure dialogs use the same
 * layout, and each show first cancels any earlier dialog of the same kind.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPWithLazyBaseFragment;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.bean.CourseItemBean;
import com.fennorix.nep.student.business.vipcenter.MemberCenterActivity;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.List;

public abstract class BaseCourseFragment extends MVPWithLazyBaseFragment implements CourseView, CourseItemListener {
    private RecyclerView recyclerView;
    private TextView gradeView;
    private TextView timeView;
    private CourseAdapter adapter;
    private List<CourseItemBean.CourseListBean> courseList;
    /**
     * Index of the row whose sign-up was last requested. onSignUpSuccess updates this row, so it
     * must be set before checkSignUp is called.
     */
    private int currentPosition;
    /**
     * 报名失败提示框
     */
    private ContentDialog signFailDialog;

    /**
     * 显示报名失败提示框
     *
     * @param result 失败信息
     */
    private void showSignFailDialog(String result) {
        // Cancels any earlier failure dialog, so this field holds only one at a time.
        if (null != signFailDialog) {
            signFailDialog.cancel();
            signFailDialog = null;
        }
        signFailDialog = new ContentDialog.Builder().build(context, R.layout.dd_sign_fail_dialog);

        TextView tvDe = (TextView) signFailDialog.getContentView().findViewById(R.id.tv_de);
        TextView tvTitle = (TextView) signFailDialog.getContentView().findViewById(R.id.tv_fail_title);

        tvTitle.setText("报名失败");
        // Appending an empty string turns a null result into the text "null" instead of passing
        // null to setText.
        tvDe.setText(result + "");

        // The dialog's cancel-button action opens the member centre screen.
        signFailDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
                startActivity(intent);
            }
        });
        signFailDialog.show();
    }

    /**
     * 报名成功提示框
     */
    private ContentDialog signSuccessDialog;

    /**
     * 显示关注公众号dialog
     */
    private void showSignSuccessDialog() {
        if (null != signSuccessDialog) {
            signSuccessDialog.cancel();
            signSuccessDialog = null;
        }
        // Reuses the failure layout; the title, text, button label and icon set below turn it into
        // a success message.
        signSuccessDialog = new ContentDialog.Builder().build(context, R.layout.dd_sign_fail_dialog);

        ImageView button = (ImageView) signSuccessDialog.getContentView().findViewById(R.id.iv_icon);
        TextView tvDe = (TextView) signSuccessDialog.getContentView().findViewById(R.id.tv_de);
        TextView tvTitle = (TextView) signSuccessDialog.getContentView().findViewById(R.id.tv_fail_title);
        Button btCancel = (Button) signSuccessDialog.getContentView().findViewById(R.id.btn_native_cancel);

        tvTitle.setText("报名成功！");
        tvDe.setText("请关注\"智学堂\"微信公众号，获取上课提醒！");
        btCancel.setText("关注");
        button.setImageResource(R.drawable.ic_dd_head_icon);

        // The relabelled button launches WeChat by its package name when it is installed, and
        // otherwise shows a toast.
        signSuccessDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                if (AppUtils.isWeChatInstalled(context)) {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "请安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        });
        signSuccessDialog.show();
    }

    /**
     * CourseFragment 公共的初始化列表方法
     */
    public void setupList(int courseType) {
        // canScrollVertically returns false, so the list itself never scrolls vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动滑动
                return false;
            }
        });
        adapter = new CourseAdapter(courseType, context);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
    }

    @Override
    public void onSignUpClick(int position, CourseItemBean.CourseListBean data) {
        // Only rows whose status is not "1" start a check. onSignUpSuccess writes "1", so a row
        // that has already signed up ignores further taps.
        if (!"1".equals(data.getSignupStatus())) {
            currentPosition = position;
            ((CoursePresenter) presenter).checkSignUp(data.getCourseId());
        }
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
        gradeView = (TextView) view.findViewById(R.id.tv_grade);
        timeView = (TextView) view.findViewById(R.id.tv_time);
    }

    @Override
    public void showCourseList(CourseItemBean courseItemBean) {
        // A null result is only logged, and the adapter keeps the rows it already shows.
        if (courseItemBean == null) {
            Logger.logInfo("列表请求数据失败");
        } else {
            // Keeps the list reference so onSignUpSuccess can edit the same objects the adapter
            // shows. The header then gets the grade name and the current time.
            courseList = courseItemBean.getData().getCourseList();
            adapter.setData(courseList);
            gradeView.setText(AccountUtils.getGradeName(AccountUtils.getGradeId()));
            timeView.setText(AppUtils.getCurrentTime());
        }
    }

    @Override
    protected abstract int getLayoutId();

    @Override
    public void onItemClick(int position, CourseItemBean.CourseListBean data) {
        // 打开课程详情
        BanCourseDetailsActivity.start(context, data.getCourseId());
    }

    @Override
    public BasePresenter createPresenter() {
        return createCoursePresenter();
    }

    /**
     * Requests the courses of one subject; the other two arguments are always the fixed literals
     * shown.
     */
    protected void loadCourseList(String subjectId) {
        ((CoursePresenter) presenter).requestData(subjectId, "741100", "0");
    }

    /**
     * createPresenter returns this, and every cast to CoursePresenter in this class depends on it,
     * so an override must still return a CoursePresenter.
     */
    public CoursePresenter createCoursePresenter() {
        return new CoursePresenter(context);
    }

    @Override
    public void onSignUpSuccess() {
        showSignSuccessDialog();
        // currentPosition must still index the list that was shown when the tap happened, because
        // showCourseList can replace courseList in the meantime.
        if (courseList != null && courseList.size() != 0) {
            // 更新报名状态
            courseList.get(currentPosition).setSignupStatus("1");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSignUpFail(String errorString) {
        showSignFailDialog(errorString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the success dialog if one is still held when the fragment is destroyed.
        if (null != signSuccessDialog) {
            signSuccessDialog.cancel();
            signSuccessDialog = null;
        }
    }
}
