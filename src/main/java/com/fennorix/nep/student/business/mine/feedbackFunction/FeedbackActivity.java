/*
 * Feedback screen where the user picks a category, types up to 50 characters of content and
 * optional contacts, and submits them through FeedbackPresenter. The category is held in
 * selectedType as an index into typeNames; showType or a tap on a popup list row sets it, and it
 * is sent as a decimal string. A TextWatcher keeps the counter in step with the content field, and
 * focus listeners swap the backgrounds of the content and contact boxes.
 */
package com.fennorix.nep.student.business.mine.feedbackFunction;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.FeedbackType;
import com.fennorix.nep.student.widget.dialog.FeedbackTypeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈界面
 *
 */
public class FeedbackActivity extends MVPBaseActivity implements FeedbackView, TextWatcher {

    private RelativeLayout typeLayout;
    private RelativeLayout contentLayout;
    private EditText contentInput;
    private TextView typeText;

    private PopupWindow typePopup;
    private TextView commitButton;
    private FeedbackTypeDialog typeDialog;
    private FeedbackTypeAdapter typeAdapter;
    private List<FeedbackType> types;
    private View popupView;
    private RelativeLayout contactsLayout;
    private EditText contactsInput;
    private TextView countText;


    /**
     * Category names; an entry's index is the value submitted as adviceClass, so reordering this
     * array changes what is sent.
     */
    private int[] typeNames = {R.string.function_opinion, R.string.page_opinion, R.string.mine_new_function,
            R.string.operation_opinion, R.string.flow_opinion, R.string.other};
    /**
     * Starts at 0, matching the initial label and the first row marked chosen in initTypePopup.
     */
    private int selectedType = 0;
    private FeedbackPresenter feedbackPresenter;

    /**
     * Builds a focusable popup sized from dimension resources, listing one FeedbackType per
     * typeNames entry with only the first marked chosen; its cancel and ok views send their clicks
     * to this activity.
     */
    private void initTypePopup() {
        typePopup = new PopupWindow();
        // getDimension gives pixels as a float, which is truncated to int for the popup size.
        float result = getResources().getDimension(R.dimen.DIMEN_500PX);
        int width = (int) (result);
        result = getResources().getDimension(R.dimen.DIMEN_630PX);
        int height = (int) (result);
        typePopup.setWidth(width);
        typePopup.setHeight(height);
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        popupView = View.inflate(this, R.layout.popup_choose_type, null);
        ListView listView = (ListView) popupView.findViewById(R.id.list_view);
        TextView cancleView = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView okView = (TextView) popupView.findViewById(R.id.tv_ok);
        cancleView.setOnClickListener(this);
        okView.setOnClickListener(this);

        // Built from typeNames, so types and typeNames have the same length, which the row click
        // loop relies on.
        types = new ArrayList<>();
        for (int i = 0; i < typeNames.length; i++) {
            FeedbackType type = new FeedbackType();
            if (i == 0) {
                type.setIsChoose(true);
            } else {
                type.setIsChoose(false);
            }
            type.setType(getResources().getString(typeNames[i]));
            types.add(type);
        }

        typeAdapter = new FeedbackTypeAdapter(FeedbackActivity.this, types, R.layout.item_feedback_type);
        listView.setAdapter(typeAdapter);
        typePopup.setContentView(popupView);

    }

    /**
     * Goes through newPresenter so the presenter is also kept in feedbackPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Sets the label and selectedType together so the submitted category matches what is shown;
     * pos must be a valid index into typeNames.
     */
    @Override
    public void showType(int pos) {
        typeText.setText(getResources().getString(typeNames[pos]));
        selectedType = pos;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initData() {
        TopBarHelper.bind(FeedbackActivity.this)
                .setTitle(getResources().getString(R.string.feedback));
        typeLayout = (RelativeLayout) findViewById(R.id.rl_feedback_type);
        typeLayout.setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_feedback_content);
        typeText = (TextView) findViewById(R.id.tv_feedback_type);
        typeText.setText(getResources().getString(typeNames[0]));
        contentInput = (EditText) findViewById(R.id.et_feedback_content);
        contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    contentLayout.setBackgroundResource(R.drawable.btn_feedback_pressed);
                } else {
                    contentLayout.setBackgroundResource(R.drawable.btn_feedback_normal);
                }
            }
        });
        // Caps content at 50 characters, the counter's limit, so the counter never goes past
        // 50/50.
        contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        contentInput.addTextChangedListener(this);
        commitButton = (TextView) findViewById(R.id.tv_commit_feedback);
        commitButton.setOnClickListener(this);

        contactsLayout = (RelativeLayout) findViewById(R.id.rl_feedback_contacts);
        contactsInput = (EditText) findViewById(R.id.et_contacts);
        contactsInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    contactsLayout.setBackgroundResource(R.drawable.btn_feedback_pressed);
                } else {
                    contactsLayout.setBackgroundResource(R.drawable.btn_feedback_normal);
                }
            }
        });


        initTypePopup();
        countText = (TextView) findViewById(R.id.tv_feedback_count);
        countText.setText("0/50");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_new_back:
                finish();
                break;
            case R.id.rl_feedback_type:
                // Hides the keyboard, then opens a new category dialog on each tap; the dialog is
                // kept in typeDialog so onBackPressed can dismiss it.
                ActivityUtil.hideSoftInput(FeedbackActivity.this);
                typeDialog = new FeedbackTypeDialog(FeedbackActivity.this, FeedbackActivity.this);
                typeDialog.show();
                break;
            case R.id.tv_commit_feedback:
                // Content is checked and sent as typed, while contacts are trimmed; only empty
                // content is stopped with a toast, and contacts may be empty.
                String content = contentInput.getText().toString();
                String contacts = contactsInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.message_nonull), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The index goes out as text, so selectedType 2 is sent as "2".
                feedbackPresenter.submitFeedback("" + selectedType, contacts, content);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * For example, typing "hello" shows 5/50.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String countStr = editable.toString();
        countText.setText("" + countStr.length() + "/50");
    }

    /**
     * Keeps the presenter in feedbackPresenter, the field the commit click calls, so this must run
     * before any commit.
     */
    protected FeedbackPresenter newPresenter() {
        feedbackPresenter = new FeedbackPresenter(this);
        return feedbackPresenter;
    }

    /**
     * Called by FeedbackPresenter after a successful submission.
     */
    @Override
    public void closePage() {
        this.finish();
    }

    /**
     * A back press first dismisses an open category dialog; only when no dialog is showing does it
     * leave the page.
     */
    @Override
    public void onBackPressed() {
        if (typeDialog != null && typeDialog.isShowing()) {
            typeDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A row shows a check mark only when it is chosen; tapping a row makes it the only chosen one.
     */
    class FeedbackTypeAdapter extends BaseListAdapter<FeedbackType> {

        public FeedbackTypeAdapter(Context context, List<FeedbackType> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void bindView(final int position, ViewHolder viewHolder, FeedbackType rowItem) {
            if (rowItem.isChoose()) {
                viewHolder.setVisibility(R.id.iv_choosed, View.VISIBLE);
            } else {
                viewHolder.setVisibility(R.id.iv_choosed, View.GONE);
            }
            viewHolder.setText(R.id.tv_type, rowItem.getType());
            // Clears every other row's flag, sets this one, redraws the list and records the
            // index; for example, tapping row 3 leaves only types[3] chosen and sets selectedType
            // to 3.
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < typeNames.length; i++) {
                        if (i == position) {
                            types.get(i).setIsChoose(true);
                        } else {
                            types.get(i).setIsChoose(false);
                        }

                    }
                    // Re-runs bindView so the check marks follow the new flags.
                    typeAdapter.notifyDataSetChanged();
                    selectedType = position;

                }
            });

        }
    }
}
