/*
 * Lists a user's questions in a pull-to-refresh list, loaded when the fragment becomes visible in
 * its pager. setUserVisibleHint builds a MyZoneQuestionPresenter and requests page 0 for the
 * userId in the host activity's intent. The presenter replies through showQuestions,
 * appendQuestions or refreshQuestions and ends refresh through stopRefresh. The fragment keeps the
 * list it last handed to the adapter, adds to it in place on append, and passes it to the
 * presenter when a question's count comes back from another screen.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.basic.BaseFragment;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyZoneQuestionBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.List;

@SuppressLint("ValidFragment")
public class MyZoneQuestionFragment extends BaseFragment implements AccompanyCallback<MyZoneQuestionBean>{

    private View rootView;
    RefreshListView listView;
    /**
     * The list last passed to setData; appendQuestions adds to it and onActivityResult hands it to
     * the presenter.
     */
    private List<MyZoneQuestionBean> questions = null;
    int pageIndex;
    ImageService imageLoader;
    String userId;
    private MyZoneQuestionAdapter adapter;
    MyZoneQuestionPresenter presenter;
    Context context;
    private int fragmentType;

    @SuppressLint("ValidFragment")
    public MyZoneQuestionFragment(Context context, int fragmentType) {
        this.context = context;
        this.fragmentType = fragmentType;
        // Built in the constructor so onCreateView can attach it at once; the adapter also
        // receives this fragment.
        adapter = new MyZoneQuestionAdapter(this,context,null,R.layout.item_myzone);
    }

    private void initListView(View v) {
        listView = (RefreshListView) v.findViewById(R.id.refresh_listview);
        listView.setAdapter(adapter);
        listView.setEnabledModes(true,true);
        listView.setDivider(null);
        listView.setOnRefreshListener(new QuestionRefreshListener(this));
        imageLoader = ImageManager.getInstance();
    }

    @Override
    public void stopRefresh() {
        listView.finishRefresh();
    }


    @Override
    public void showQuestions(List<MyZoneQuestionBean> myZoneQuestionBean) {
        // A null result is ignored and the held list stays as it was.
        if (myZoneQuestionBean != null) {
            questions = myZoneQuestionBean;
            adapter.setData(questions);
        }
    }

    @Override
    public void appendQuestions(List<MyZoneQuestionBean> myZoneQuestionBean) {
        if (myZoneQuestionBean != null) {
            // Adds each new row to the held list and notifies once without calling setData again.
            // For example, 10 held rows plus 5 new ones give 15. showQuestions or refreshQuestions
            // must have set the list first.
            for (int i = 0; i < myZoneQuestionBean.size(); i++) {
                MyZoneQuestionBean questionBean = myZoneQuestionBean.get(i);
                questions.add(questionBean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshQuestions(List<MyZoneQuestionBean> myZoneQuestionBean) {
        // Unlike showQuestions, this accepts null and passes it straight to the adapter.
        questions = myZoneQuestionBean;
        adapter.setData(questions);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with result code 300 is handled; the result must carry questionId
        // and questionNum, and presenter must already exist.
        switch (requestCode) {
            case 200:
                switch (resultCode) {
                    case 300:
                        String questionNum = data.getStringExtra("questionNum");
                        String questionId = data.getStringExtra("questionId");
                        presenter.update(questionId, questionNum,questions);
                        break;
                }
                break;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.activity_myzonefragment, null);
        initListView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible a new presenter is made and page 0 is requested;
        // unlike the post page, this loads even when userId is null.
        if(isVisibleToUser){
            userId = getActivity().getIntent().getStringExtra("userId");
            presenter = new MyZoneQuestionPresenter(context, this);
            pageIndex = 0;
            presenter.loadQuestions(userId, "" + pageIndex,0);
        }
    }
}
