/*
 * Abstract activity that routes every click to onClickEvent. After BaseActivity.onCreate it
 * applies the full-screen setting, then calls initView before initData.
 */
package com.fennorix.android.basic;

import android.os.Bundle;
import android.view.View;

public abstract class EduActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once in onCreate, so a subclass must set it before onCreate runs, for example in a
     * field initializer.
     */
    public boolean fullScreen;

    /**
     * 绑定变量等业务处理过程
     */
    public abstract void initData();

    /**
     * 绑定各种监听器和查找各种View控件的过程
     */
    public abstract void initView();

    /**
     * 某一个View对应的点击事件处理
     */
    public abstract void onClickEvent(View v);

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏，在调用setContentView()之前调用
        if (fullScreen) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }
        initView();
        initData();
    }

    /**
     * 设置是否全屏显示
     * @param enable
     */
    public void setFullScreen(boolean enable) {
        // Both branches request the same window feature, and enable additionally sets a window
        // flag. requestWindowFeature must precede setContentView, which is why this runs before
        // initView.
        if (enable) {
            requestWindowFeature(1);
            getWindow().setFlags(1024, 1024);
            return;
        }
        requestWindowFeature(1);
    }

}
