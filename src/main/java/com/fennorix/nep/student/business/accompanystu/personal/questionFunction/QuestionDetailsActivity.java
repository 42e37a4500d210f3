/*
 * Shows one question and its replies in a refreshable list. The author, time, grade, subject, HTML
 * content and images fill a header view placed above the replies. initListener creates
 * QuestionDetailsPresenter and requests page 0 with type 0. The view callback showQuestionDetails
 * fills the header and replaces the replies for type 0, or appends them for any other type, and
 * showMoreReplies appends a further page. The reply button opens AddQuestionActivity, and a saved
 * reply reloads from page 0 and raises a counter. Leaving returns result code 300 with that
 * counter and the question ID.
 */
package com.fennorix.nep.student.business.accompanystu.personal.questionFunction;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.accompanystu.taskDetailFunction.ImageGridAdapter;
import com.fennorix.nep.student.bean.QuestionDetailsBean;
import com.fennorix.nep.student.business.accompanystu.personal.reportFunction.ReportActivity;
import com.fennorix.nep.student.widget.NoScrollGridView;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener,QuestionDetailsView<QuestionDetailsBean> {

    private UserHeadImage avatarView;
    private TextView gradeView;
    private TextView subjectView;
    private TextView timeView;
    private TextView contentView;
    private TextView nameView;
    private NoScrollGridView imagesGrid;
    RefreshListView listView;
    private TextView replyButton;
    QuestionDetailsPresenter presenter;
    ImageService imageLoader;
    String questionId;
    private Button backButton;
    private LayoutInflater inflater;
    private View headView;
    CommonAdapter<String> imagesAdapter = null;
    private CommonAdapter questionAdapter = null;
    /**
     * Page sent to the presenter; reset to 0 after a new reply so the list reloads from its first
     * page.
     */
    int pageIndex = 0;
    private Context context = this;
    /**
     * Replies saved during this visit. After two successful replies it is 2, and the result
     * carries "2" as questionNum.
     */
    private int questionCount = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_question_details);
    }

    /**
     * Type 0 rebuilds the header and the whole reply list. Any other type only appends list to the
     * existing adapter, so that branch needs an earlier type-0 call to have created
     * questionAdapter.
     */
    @Override
    public void showQuestionDetails(QuestionDetailsInfo questionDetailsInfo, List list, int type) {
        switch (type) {
            case 0:
                if(questionDetailsInfo!=null){
                    String userId = questionDetailsInfo.getUserId();
                    // The avatar is loaded only when a user ID is present. The address is built
                    // with the ID as the userId request parameter.
                    if(!TextUtils.isEmpty(userId))
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("userId", userId);
                        String url =  ApiRequestHelper.buildRequestUrl("", params);
                        imageLoader.display(avatarView, url);//头像显示
                    }
                    String name = questionDetailsInfo.getUserName();
                    if (!TextUtils.isEmpty(name))
                        nameView.setText(name);//用户名

                    avatarView.refresh();

                    gradeView.setVisibility(View.GONE);

                    subjectView.setVisibility(View.GONE);

                    String time = questionDetailsInfo.getTime();
                    if(!TextUtils.isEmpty(time)){
                        time = RelativeTimeFormatter.formatDate(time);
                        if (!TextUtils.isEmpty(time)) {
                            timeView.setText(time);
                        }
                    }
                    String content = questionDetailsInfo.getContent();
                    if(!TextUtils.isEmpty(content)){
                        contentView.setText(Html.fromHtml(content.replaceAll("", "").replaceAll("", "").replaceAll("", "")));
                    }
                    String images = questionDetailsInfo.getImageKeys();
                    if (!TextUtils.isEmpty(images)) {
                        // Keys are comma-separated. "k1,k2" gives two images in the grid, and an
                        // empty value hides the grid instead.
                        String[] keys = images.split(",");
                        imagesAdapter = new ImageGridAdapter(this, this.getApplication(), Arrays.asList(keys), R.layout.item_image_schoolquestion);
                        imagesGrid.setVisibility(View.VISIBLE);
                        imagesGrid.setIsIntercept(false);
                        imagesGrid.setAdapter(imagesAdapter);
                    } else {
                        imagesGrid.setVisibility(View.GONE);
                    }
                }
                if(list!=null){
                    // The adapter is created once and later reused. Reloads after a reply clear it
                    // before adding, so earlier rows are not shown twice.
                    if (questionAdapter == null) {
                        questionAdapter = new QuestionListAdapter(this,getApplicationContext(),list,R.layout.item_questiondetails);
                        listView.setAdapter(questionAdapter);
                    } else {
                        questionAdapter.clearData();
                        questionAdapter.addData(list);
                        questionAdapter.notifyDataSetChanged();
                    }
                }
                // The grade code is turned into display text through DictInfo. If either the code
                // or its lookup is empty, the grade view is hidden.
                String grade = questionDetailsInfo.getGradeCode();
                if(!TextUtils.isEmpty(grade))
                {
                    grade = DictInfo.getDictInfoVal(grade);
                }
                if (!TextUtils.isEmpty(grade)) {
                    gradeView.setText(grade);
                    gradeView.setVisibility(View.VISIBLE);
                    gradeView.setPadding(0, 0, (int) getResources().getDimension(R.dimen.DIMEN_10PX), 0);
                } else {
                    gradeView.setVisibility(View.GONE);
                }
                String subjectCode = questionDetailsInfo.getSubjectCode();
                String subject = null;
                if (!TextUtils.isEmpty(subjectCode)) {
                    subject = DictInfo.getDictInfoVal(subjectCode);
                }
                // Both branches make the subject view visible; a missing code or lookup shows the
                // "other" string instead.
                if (!TextUtils.isEmpty(subject)) {
                    subjectView.setText(subject);
                    subjectView.setVisibility(View.VISIBLE);
                } else {
                    subjectView.setText(getResources().getString(R.string.other));
                    subjectView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                questionAdapter.addData(list);
                questionAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void showMoreReplies(List<QuestionDetailsBean> list) {
        // Appends a further page and then ends the list's refresh state via finishRefresh. Like
        // the non-zero type branch, it needs questionAdapter to exist already.
        questionAdapter.addData(list);
        questionAdapter.notifyDataSetChanged();
        listView.finishRefresh();
    }

    @Override
    public void initData() {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        }
        // The header is inflated with no parent. Its child views are therefore looked up on
        // headView, not through the activity's findViewById.
        headView = inflater.inflate(R.layout.headview_questiondetails, null);
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.problem_message));
        TopBarHelper.bind(this).setRightButtonVisibility(View.GONE);
        TopBarHelper.bind(this).setRightTitleText(R.string.report);
        TopBarHelper.bind(this).setRightTitleClickListener(this);
        replyButton = (TextView) findViewById(R.id.tv_question_details_reply);
        replyButton.setOnClickListener(this);
        listView = (RefreshListView) findViewById(R.id.lv_question_details);
        avatarView = (UserHeadImage) headView.findViewById(R.id.ui_questiondetails);
        nameView = (TextView) headView.findViewById(R.id.tv_questiondetails_name);
        gradeView = (TextView) headView.findViewById(R.id.tv_questiondetails_grade);
        subjectView = (TextView) headView.findViewById(R.id.tv_questiondetails_subject);
        timeView = (TextView) headView.findViewById(R.id.tv_questiondetails_time);
        contentView = (TextView) headView.findViewById(R.id.tv_questiondetails_content);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        imagesGrid = (NoScrollGridView) headView.findViewById(R.id.tg_questiondetails);
        listView.setOnItemClickListener(this);
        listView.setEnabledModes(true,true);
        questionId = getIntent().getStringExtra("questionId");
        // The header is attached here, before showQuestionDetails sets any adapter. Older ListView
        // versions refuse addHeaderView once an adapter is set.
        listView.addHeaderView(headView);
        listView.setOnRefreshListener(new RefreshListener(this));
        imageLoader = ImageManager.getInstance();
    }

    @Override
    public void initListener() {
        presenter = new QuestionDetailsPresenter(this.getApplication(), this);
        // showQuestionDetails writes into the views found in initData, so those lookups must
        // already have run.
        presenter.loadQuestionDetails(questionId, pageIndex, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the reply launched from onClick, and RESULT_OK comes from
        // AddQuestionActivity.onAnswerSaved after a save.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            pageIndex = 0;
            presenter.loadQuestionDetails(questionId,pageIndex,0);
            // Position 0 is the header view, so the question itself comes back into sight.
            listView.setSelection(0);//来到第一条数据
            questionCount++;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("questionNum",questionCount+"");
        intent.putExtra("questionId",questionId);
        // The parent receives result code 300 with the reply count as a string and the question
        // ID, whether or not any reply was added.
        setResult(300, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right://举报
                // The question is reported through ReportActivity, using its ID as contentID and
                // informType "0".
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("contentID", questionId);
                intent.putExtra("informType", "0");
                startActivity(intent);
                break;
            case R.id.tv_question_details_reply://回复
                Intent intent1 = new Intent(this, AddQuestionActivity.class);
                intent1.putExtra("questionId",questionId);
                // The result returns as request 100 in onActivityResult.
                startActivityForResult(intent1, 100);//意图跳转其回复页面
                break;
            case R.id.btn_back://返回
                // Same result as onBackPressed, so the top-bar back button and the system back key
                // report identically.
                Intent intent2 = new Intent();
                intent2.putExtra("questionNum",questionCount+"");
                intent2.putExtra("questionId",questionId);
                setResult(300, intent2);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
