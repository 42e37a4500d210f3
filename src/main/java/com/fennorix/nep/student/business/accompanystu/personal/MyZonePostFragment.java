/*
 * Lists a user's posts in a pull-to-refresh list and loads them lazily when the fragment becomes
 * visible in its pager. setUserVisibleHint reads userId from the host activity's intent, builds a
 * ZonePostPresenter and requests page 0. Rows come back through showPosts or appendPosts, and
 * stopRefresh ends the refresh. PostNumReceiver is registered in onActivityCreated and removed in
 * onDestroy. On a post-number broadcast it reloads from page 0 through the package-visible
 * pageIndex, presenter, userId and listView.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.basic.BaseFragment;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyZonePostBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.List;

@SuppressLint("ValidFragment")
public class MyZonePostFragment extends BaseFragment implements MyZonePostView<MyZonePostBean>{

    private View rootView;
    RefreshListView listView;
    int pageIndex;
    ImageService imageLoader;
    String userId;
    private LocalBroadcastManager localBroadcastManager;
    private MyZonePostAdapter adapter = null;
    ZonePostPresenter presenter = null;
    /**
     * Created with the field so the same instance is registered in onActivityCreated and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver postNumReceiver = new PostNumReceiver(this);
    Context context;
    private int fragmentType;
    @SuppressLint("ValidFragment")
    public MyZonePostFragment(Context context,int fragmentType){
        this.context = context;
        this.fragmentType = fragmentType;
        adapter = new MyZonePostAdapter(this,context,null,R.layout.item_myzone_post);
    }

    @Override
    public void stopRefresh() {
        listView.finishRefresh();
    }

    public void initListView(View v) {
        listView = (RefreshListView) v.findViewById(R.id.refresh_listview);
        listView.setAdapter(adapter);
        // Both refresh modes are enabled; the handling lives in PostRefreshListener, which is
        // given this fragment.
        listView.setEnabledModes(true,true);
        listView.setDivider(null);
        listView.setOnRefreshListener(new PostRefreshListener(this));
        imageLoader=ImageManager.getInstance();
    }

    @Override
    public void showPosts(List<MyZonePostBean> myZonePostBean) {
        // A null list is ignored here and in appendPosts; non-null rows go to setData here and to
        // addData in appendPosts.
        if(myZonePostBean != null){
            adapter.setData(myZonePostBean);
        }
    }
    @Override
    public void appendPosts(List<MyZonePostBean> myZonePostBean) {
        if(myZonePostBean != null){
            adapter.addData(myZonePostBean);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /* 控制发帖数量的广播 */
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter postNumFilter = new IntentFilter();
        postNumFilter.addAction("android.intent.action.CHANGE_POST_NUMBER");
        localBroadcastManager.registerReceiver(postNumReceiver, postNumFilter);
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
        localBroadcastManager.unregisterReceiver(postNumReceiver);
    }
    //懒加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible a new presenter is made and page 0 requested, so
        // returning to the tab reloads from the start; presenter stays null until the fragment has
        // been visible once, which PostNumReceiver depends on.
        if(isVisibleToUser){
            userId = getActivity().getIntent().getStringExtra("userId");
            presenter = new ZonePostPresenter(context,this);
            pageIndex = 0;
            // With no userId in the intent nothing is loaded.
            if(userId != null){
                presenter.loadPosts(userId,""+pageIndex,0);
            }
        }
    }
}
