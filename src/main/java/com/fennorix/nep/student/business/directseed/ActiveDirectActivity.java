/*
 * Static gate screen with no presenter and nothing to load: it sets the title and wires one
 * button, whose tap starts BuyDDActivity.
 */
package com.fennorix.nep.student.business.directseed;

import android.content.Intent;
import android.view.View;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.directseed.buy.BuyDDActivity;

/**
 * Shown instead of the live list to a user without the extended privilege: the live list needs a
 * membership, which the button opens the purchase for.
 */
public class ActiveDirectActivity extends MVPBaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        // This screen makes no requests, so no presenter is created.
        return null;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_active_direct);
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.direct_seeding));
        findViewById(R.id.btn_active).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_active) {
            Intent intent = new Intent(context, BuyDDActivity.class);
            // The purchase screen receives "senduserid" as the int shown here, so the receiver
            // must read it as an int extra.
            intent.putExtra("senduserid", 24);
            startActivity(intent);
        }
    }
}
