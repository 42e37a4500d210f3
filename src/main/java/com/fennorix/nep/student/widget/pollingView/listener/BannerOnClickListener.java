/*
 * A single-method callback interface, so it can be given as a lambda.
 */
package com.fennorix.nep.student.widget.pollingView.listener;

/**
 * 轮播图点击：position 从 1 开始
 */
public interface BannerOnClickListener {
    void onBannerClick(int position);
}
