package com.fennorix.nep.student.common.video.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 播放页的基类
 */
public abstract class BaseActivity extends AppCompatActivity {
}
