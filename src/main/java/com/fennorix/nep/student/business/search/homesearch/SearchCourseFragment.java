/*
 * A search tab offering keyword search and photo search. The root view is inflated once and reused
 * whenever the fragment's view is created again. initView binds the keyword field, the search
 * button and a pulsing camera circle, hides the back button and installs the keyboard search
 * action. Both the keyboard action and the search button open SearchCourseResultActivity with the
 * text under "key" when the field is not empty, and show a toast otherwise. The camera circle
 * clears the field and opens TakePhoteActivity. hostActivity, set in onAttach, is the context used
 * for these Intents and toasts.
 */
package com.fennorix.nep.student.business.search.homesearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.search.photosearch.TakePhoteActivity;

public class SearchCourseFragment extends BaseFragment {

    private EditText keywordInput;
    private Activity hostActivity;
    private ImageButton searchButton;
    private View rootView;
    private ImageView cameraCircle;

    private void setupEditorAction() {
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Despite its name, the second parameter holds the IME action id, and only the
                // keyboard's search action is handled. The keyboard is hidden before validation,
                // so it closes even when the field is empty.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    ActivityUtil.hideSoftInput(hostActivity);
                    if (TextUtils.isEmpty(keywordInput.getText())) {
                        ToastUtil.showToast(hostActivity, hostActivity.getString(R.string.search_course));
                        // Returns true only when the result screen was started; an empty field and
                        // any other action return false, leaving them to default handling.
                        return false;
                    } else {
                        Intent intent = new Intent(hostActivity, SearchCourseResultActivity.class);
                        intent.putExtra("key", keywordInput.getText().toString());
                        startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String mCurrentTab) {
        if (null == rootView) {
            // Inflated without a parent so the fragment's container can attach it later.
            rootView = inflater.inflate(R.layout.activity_search_course, null);
        }

        //如果已经被加载（之前被第二级返回的Activity，不存在再加载一次）
        ViewGroup vg = (ViewGroup) rootView.getParent();
        // A View can have only one parent, and Android throws when adding one that already has a
        // parent, so the cached root is detached from its old container before it is returned
        // again.
        if (vg != null) {
            vg.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void initView() {
        keywordInput = (EditText) rootView.findViewById(R.id.et_search_course);
        searchButton = (ImageButton) rootView.findViewById(R.id.btn_key_search);
        searchButton.setOnClickListener(this);
        cameraCircle = (ImageView) rootView.findViewById(R.id.iv_outside_circle);

        cameraCircle.setOnClickListener(this);
        startPulseAnimation(cameraCircle);


        //顶部导航栏隐藏
        View new_back = rootView.findViewById(R.id.btn_new_back);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        new_back.setVisibility(View.INVISIBLE);
        setupEditorAction();
    }


    public void startPulseAnimation(ImageView view) {
        // Scales from 1x to 1.5x around the view's centre over 1000 ms; a repeat count of -1
        // repeats without end, so the circle keeps pulsing.
        Animation anim = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(1000);
        anim.setRepeatCount(-1);
        view.setAnimation(anim);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_outside_circle:
                Intent intent = new Intent(hostActivity, TakePhoteActivity.class);
                // Clears the keyword so the field is empty when the user comes back from the photo
                // screen.
                keywordInput.setText("");
                startActivity(intent);
                trackFunction("470101:拍照搜题");
                break;
            case R.id.btn_key_search:
                if (TextUtils.isEmpty(keywordInput.getText())) {
                    ToastUtil.showToast(hostActivity, getString(R.string.search_course));
                } else {
                    Intent kintent = new Intent(hostActivity, SearchCourseResultActivity.class);
                    kintent.putExtra("key", keywordInput.getText().toString());
                    startActivity(kintent);
                    trackFunction("470102:关键字搜索");
                }
                break;
        }
    }

}
