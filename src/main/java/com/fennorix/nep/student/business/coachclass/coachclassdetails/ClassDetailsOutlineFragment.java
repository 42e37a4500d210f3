/*
 * Shows a course outline as a list. A static factory hands back one shared fragment instance
 * loaded with the caller's rows and context. createView inflates the layout, initView finds its
 * ListView, and onActivityCreated binds the rows through a CoachClassDetailsAdapter. The list
 * reference passed in is stored as is, so the adapter shows whatever that list holds when
 * onActivityCreated runs.
 */
package com.fennorix.nep.student.business.coachclass.coachclassdetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.nep.student.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ClassDetailsOutlineFragment extends BaseFragment {
    private Context context2;
    private List<Map<String, Object>> items = new ArrayList<>();
    private View rootView;
    private ListView listView;
    private CoachClassDetailsAdapter adapter;
    /**
     * One instance shared by every newInstance call for the life of the process.
     */
    private static ClassDetailsOutlineFragment instance;

    /**
     * Reuses the static instance when one exists, so a second call returns the same fragment
     * object with its items and context replaced by the second call's arguments.
     */
    public static ClassDetailsOutlineFragment newInstance(List<Map<String, Object>> items, Context context) {
        if (instance == null) {
            instance = new ClassDetailsOutlineFragment();
        }
        instance.items = items;
        instance.context2 = context;
        return instance;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String savedViewState) {
        rootView = inflater.inflate(R.layout.fragment_outline, null);
        return rootView;
    }

    @Override
    protected void initView() {
        // Reads from rootView, so createView must have inflated the layout before this runs.
        listView = (ListView) rootView.findViewById(R.id.myrefershlistview);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new adapter is built each time the activity is created, so a reused instance binds to
        // its current items rather than to an old adapter.
        adapter = new CoachClassDetailsAdapter(context2, items, R.layout.fragment_outline_item);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
