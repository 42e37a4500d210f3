/*
 * First page of MessageActivity. It inflates the system message layout and keeps whatever message
 * list its constructor is given.
 */
package com.fennorix.nep.student.business.homepage.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.nep.student.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemMessageFragment extends BaseFragment {

    private View rootView;
    /**
     * Starts as an empty list, so the no-arg constructor, which the framework uses when it
     * recreates the fragment, never leaves it null.
     */
    private List<Map<String, Object>> messages = new ArrayList<Map<String,Object>>();


    public SystemMessageFragment() {
    }

    public SystemMessageFragment(List<Map<String, Object>> messages) {
        this.messages = messages;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup,
            Bundle bundle, String savedInstanceState) {
        // Inflated without a parent, so the layout params of the layout's root element are
        // ignored.
        rootView = inflater.inflate(R.layout.activity_systemmessage, null);
        return rootView;

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initView() {
       
    }

    @Override
    protected void initData() {
    }
    
}
