/*
 * Holds page transformers for the banner's pager; the only one here, DEFAULT, leaves each page as
 * a plain slide.
 */
package com.fennorix.nep.student.widget.pollingView;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播图翻页效果
 */
public final class BannerTransformers {
    /** 默认：普通左右滑动 */
    public static final ViewPager.PageTransformer DEFAULT = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            // Resets alpha and extra offset on every call, so that only the pager's own scrolling
            // moves the page.
            page.setAlpha(1f);
            page.setTranslationX(0f);
        }
    };

    private BannerTransformers() {
    }
}
