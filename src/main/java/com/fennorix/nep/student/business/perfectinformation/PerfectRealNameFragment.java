/*
 * Collects the user's real name as one step of a multi-step flow. initView reads whether more
 * steps follow and relabels the button when none do. onClick validates the text and hands it to
 * RealNamePresenter, and onSaveResult stores the name in UserSession and reports to the
 * StepListener. The viewCreated flag, onViewCreated, onStart and setUserVisibleHint together gate
 * lazyLoad so it runs only once the view exists and the fragment is visible.
 */
package com.fennorix.nep.student.business.perfectinformation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.MVPBaseFragment;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.constitute.StepListener;

public class PerfectRealNameFragment extends MVPBaseFragment<RealNameView, RealNamePresenter>
        implements View.OnClickListener,RealNameView{

    private EditText nameInput;
    private TextView nextButton;
    private boolean hasNextStep;
    private View rootView;
    /**
     * May stay null; both onSaveResult and the back case check it before calling, so a fragment
     * with no listener just stops after saving.
     */
    private StepListener listener;

    /**
     * The flag is stored under "key" and read back in initView with a default of false, which
     * selects the completion label.
     */
    public static PerfectRealNameFragment newInstance(boolean hasMoreSteps){
        PerfectRealNameFragment fragment = new PerfectRealNameFragment();
        Bundle args = new Bundle();
        args.putBoolean("key",hasMoreSteps);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean viewCreated;

    /**
     * Both guards are needed: the visible hint can arrive before the view exists, and onStart can
     * run while the hint is false.
     */
    private void loadWhenVisible() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (!viewCreated) {
            return;
        }
        lazyLoad();
    }

    private void lazyLoad() {
        loadData();
    }

    private void loadData() {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate, String titleContent) {
        rootView = inflater.inflate(R.layout.fragment_input_realname, container, false);

        return rootView;
    }

    @Override
    public void initData() {
        // Depends on initView having already assigned nextButton from the inflated layout.
        nextButton.setOnClickListener(this);
    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView() {
        nameInput = (EditText) rootView.findViewById(R.id.et_realname);
        nextButton = (TextView) rootView.findViewById(R.id.tv_next);
        hasNextStep = getArguments().getBoolean("key",false);
        // With no further step the button shows the completion text; otherwise the layout's own
        // label is kept.
        if (!hasNextStep){
            nextButton.setText("完成");
        }
    }

    @Override
    protected RealNamePresenter createPresenter() {
        return new RealNamePresenter();
    }

    @Override
    public void onSaveResult(String realName) {
        // The session is updated before the listener moves on, so the next step already sees the
        // new name.
        UserSession.setTrueName(realName);
        if (listener != null) {
            listener.onNext(PerfectRealNameFragment.this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_next:

                // The first check rejects empty input, and the second rejects whitespace-only
                // input, e.g. "  " passes the first, trims to "" and gets the same toast.
                if (TextUtils.isEmpty(nameInput.getText())){
                    showToastMessage("请填写真实姓名");
                    return;
                }
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)){
                    showToastMessage("请填写真实姓名");
                    return;
                }

                // The outcome comes back asynchronously through onSaveResult, or as a failure
                // toast from the presenter.
                presenter.saveRealName(name);
                break;
            case R.id.tv_back:
                if (listener != null) {
                    listener.back(PerfectRealNameFragment.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so loadWhenVisible will not run against a destroyed view until onViewCreated
        // sets it again.
        viewCreated = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadWhenVisible();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadWhenVisible();
        }
    }
}
