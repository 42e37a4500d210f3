/*
 * A short transition screen. onCreate shows the layout and, after 100 ms, posts message 1 to the
 * handler. The handler then starts TakePhoteActivity with request code 100 and finishes this
 * activity.
 */
package com.fennorix.nep.student.business.search.photosearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennorix.nep.student.R;

public class PhotoTransitionActivity extends Activity {

    /**
     * handleMessage ignores the message's what value, so any message sent here triggers the
     * launch.
     */
    private Handler transitionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent(PhotoTransitionActivity.this, TakePhoteActivity.class);
            startActivityForResult(intent, 100);
            finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition);
        // The runnable only relays to the handler, so the launch runs on the main thread once the
        // layout has had 100 ms to appear.
        transitionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                transitionHandler.sendEmptyMessage(1);
            }
        },100);
    }
}
