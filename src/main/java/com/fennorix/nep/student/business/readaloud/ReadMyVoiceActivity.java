/*
 * "My voice" screen with two lists. A horizontal list shows medals from ReadMedalPresenter, and a
 * vertical list shows local recordings read through RecordBean. initData fills the record list at
 * once and then asks the presenter for medals. onLoaded hands the medal response to MedalAdapter
 * and re-reads the records. Tapping a recording opens ReadDetailsActivity with the recording's
 * file path and length, and marks it with articletype false.
 */
package com.fennorix.nep.student.business.readaloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.StoragePaths;
import com.fennorix.nep.student.widget.EmptyRecycleView;

import java.util.List;

/**
 * Extends the MVPBaseActivity in com.fennorix.android.base.mvpbase, not the one in this package.
 */
public class ReadMyVoiceActivity extends com.fennorix.android.base.mvpbase.MVPBaseActivity implements LoadListener<ReadMedalBean>, ChildClickListener {

    /**
     * Holds the session user id, which is used only for the medal request.
     */
    private String userId;
    private RecyclerView medalRecyclerView;
    private EmptyRecycleView recordRecyclerView;
    private MedalAdapter medalAdapter;
    private ReadAloudRecordAdapter recordAdapter;
    private LinearLayout emptyView;



    /**
     * The bar is bound once per setter call.
     */
    private void initTitleBar() {
        TopBarHelper.bind((Activity) this).setTitle("我的声音");
        TopBarHelper.bind((Activity) this).setTitleColor(getResources().getColor(R.color.text_666666));
        TopBarHelper.bind((Activity) this).setBackButtonBackground(R.drawable.btn_new_back_black);
        TopBarHelper.bind((Activity) this).setTopBarColor(Color.WHITE);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onChildClick(RecyclerView.Adapter adapter, int position) {
        if(adapter instanceof ReadAloudRecordAdapter){
            // Only taps from the record list are handled; the medal adapter is given no click
            // listener here.
            RecordBean recordBean = ((ReadAloudRecordAdapter) adapter).getRecords().get(position);
            Intent intent = new Intent(this,ReadDetailsActivity.class);
            intent.putExtra("articleId", recordBean.getArticleId());
            // False marks a playback of a saved recording; the list screens pass true.
            intent.putExtra("articletype", false);
            intent.putExtra("coverAddress", recordBean.getCoverAddress());
            intent.putExtra("articleTitle", recordBean.getArticleTitle());
            // The extra key is the value of StoragePaths.externalDir, not a literal name.
            intent.putExtra(StoragePaths.externalDir, recordBean.getFilePath());
            // The recording's length is sent under the "classendtime" key.
            intent.putExtra("classendtime", recordBean.getStrLength());
            startActivity(intent);
        }
    }

    public void onLoaded(ReadMedalBean model){

        // The adapter receives the whole response, including level and tiers.
        medalAdapter.updateData(model);

        // Records come from local storage, not from the response; they are loaded when the
        // screen opens and reloaded after a medal response arrives.
        List<RecordBean> recordBeens = RecordBean.selectAllRecordByArticleId();
        recordAdapter.setRecords(recordBeens);

    }




    @Override
    public void initView() {
        setContentView(R.layout.activity_read_my_voice);
    }

    @Override
    protected void initData() {
        initTitleBar();
        medalRecyclerView = (RecyclerView) findViewById(R.id.rv_medal);
        recordRecyclerView = (EmptyRecycleView) findViewById(R.id.rv_item);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        // Medals scroll sideways, and records scroll vertically below them.
        medalRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        medalAdapter = new MedalAdapter(context);
        medalRecyclerView.setAdapter(medalAdapter);

        recordRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        recordAdapter = new ReadAloudRecordAdapter(context);
        recordAdapter.setItemClickListener(this);
        recordRecyclerView.setAdapter(recordAdapter);
        // emptyView is shown when there are no recordings.
        recordRecyclerView.setEmptyView(emptyView);
        // Recordings appear before the medal request returns.
        recordAdapter.setRecords(RecordBean.selectAllRecordByArticleId());

        // The medal request is sent only after both lists are set up.
        userId = UserSession.getUserId();
        ((ReadMedalPresenter)presenter).loadMedal(userId);



    }

    protected ReadMedalPresenter newPresenter() {
        // The presenter is built from the context field rather than from the activity itself.
        return new ReadMedalPresenter(context);
    }
}
