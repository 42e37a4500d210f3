/*
 * Lets the user type a search keyword and pick a search type, or switch to photo search. initData
 * binds the camera icon and the input field, and attaches a watcher that cuts any text past 20
 * characters. onClick routes by view id. The camera icon opens TakePhoteActivity. Each search-type
 * id opens HomeSearchResultActivity when hasKeyword finds text, passing the typed text under "key"
 * and a fixed courseMode of 0, 1, 4 or 20. With an empty field it only shows a toast.
 */
package com.fennorix.nep.student.business.search.homesearch;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.search.photosearch.TakePhoteActivity;

public class HomePageSearch extends BaseActivity {
    private EditText searchInput;

    /**
     * True when the field holds at least one character; whitespace-only text counts as a keyword
     * because TextUtils.isEmpty checks only length.
     */
    private boolean hasKeyword() {
        return !TextUtils.isEmpty(searchInput.getText());
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_homepagesearch);
    }

    @Override
    public void initData() {
        findViewById(R.id.iv_search_camara).setOnClickListener(this);

        searchInput = (EditText) findViewById(R.id.et_search_input);
        // searchInput must be assigned before the watcher is attached, since the watcher reads
        // this field rather than its CharSequence argument.
        searchInput.addTextChangedListener(inputWatcher);
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Editable editable = searchInput.getText();
            // Cuts input longer than 20 characters back to its first 20 and keeps the cursor where
            // it was when it still fits. For example, pasting up to 23 characters with the cursor
            // at the end leaves 20 characters and the cursor at 20; with the cursor at 5 it stays
            // at 5.
            if (searchInput.getText().length() > 20) {
                showToastMessage("关键字太多了~");
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, 20);
                // setText fires this watcher again, but the new text is exactly 20 characters, so
                // the length check fails and the trimming does not repeat.
                searchInput.setText(newStr);
                // Re-read the Editable because setText installed a new text buffer, and the cursor
                // must be placed in that one.
                editable = searchInput.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search-type cases differ only in the courseMode value sent and the tracking
            // call; the listen_side case sends 20 and records no tracking event.
            case R.id.one_one:
                if (hasKeyword()) {
                    Intent intent = new Intent(context, HomeSearchResultActivity.class);
                    intent.putExtra("courseMode", 0);
                    intent.putExtra("key", searchInput.getText().toString());
                    startActivity(intent);
                    trackFunction("470103:一对一搜索");
                } else {
                    showToastMessage("搜索内容不能为空");
                }
                break;
            case R.id.class_:
                if (hasKeyword()) {
                    Intent intent = new Intent(context, HomeSearchResultActivity.class);
                    intent.putExtra("courseMode", 1);
                    intent.putExtra("key", searchInput.getText().toString());
                    startActivity(intent);
                    trackFunction("470104:辅导班搜索");
                } else {
                    showToastMessage("搜索内容不能为空");
                }
                break;
            case R.id.iv_search_camara:
                startActivity(new Intent(context, TakePhoteActivity.class));
                break;
            case R.id.speak_operation:

                if (hasKeyword()) {
                    Intent intent = new Intent(context, HomeSearchResultActivity.class);
                    intent.putExtra("courseMode", 4);
                    intent.putExtra("key", searchInput.getText().toString());
                    startActivity(intent);
                    trackFunction("470105:讲作业搜索");
                } else {
                    showToastMessage("搜索内容不能为空");
                }
                break;
            case R.id.listen_side:
                if (hasKeyword()) {
                    Intent intent = new Intent(context, HomeSearchResultActivity.class);
                    intent.putExtra("courseMode", 20);
                    intent.putExtra("key", searchInput.getText().toString());
                    startActivity(intent);
                } else {
                    showToastMessage("搜索内容不能为空");
                }
                break;
        }

    }

}
