/*
 * Wraps a DanmakuView that shows scrolling message overlays. The constructor builds a parser and a
 * library context and hands both to the view, together with a callback. addDanmaku creates one
 * item per message, and the other methods forward pause, resume, show, hide and release to the
 * view.
 */
package com.fennorix.nep.student.common.video.util;

import android.graphics.Color;
import android.text.SpannableString;

import java.util.Random;

import com.fennorix.common.util.DisplayUtils;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.f;
import master.flame.danmaku.danmaku.model.m;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuHelper {
    private Random random;
    private master.flame.danmaku.danmaku.a.a parser;
    private DanmakuContext danmakuContext;
    private DanmakuView danmakuView;

    public DanmakuHelper(DanmakuView danmakuView) {
        // The anonymous parser's only override returns a fresh library object; it is passed to the
        // view alongside the context in initView.
        parser = new master.flame.danmaku.danmaku.a.a() {
            @Override
            protected m a() {
                return new master.flame.danmaku.danmaku.model.android.d();
            }
        };
        this.danmakuView = danmakuView;
        initView();
    }

    private void initView() {
        random = new Random();
        danmakuView.a(true);
        danmakuView.setCallback(new master.flame.danmaku.a.c.a() {
            @Override
            public void a(f danmakus) {
            }

            @Override
            public void a() {
                danmakuView.l();
            }

            @Override
            public void b() {
            }

            @Override
            public void a(master.flame.danmaku.danmaku.model.d arg0) {
            }
        });
        danmakuContext = DanmakuContext.a();
        danmakuView.a(parser, danmakuContext);
    }

    /**
     * Like resume, addDanmaku and isShowing, this dereferences danmakuView without a check, so
     * none of them may be called after release.
     */
    public void pause() {
        danmakuView.n();
    }

    public void addDanmaku(SpannableString message, boolean myself) {
        // Each message gets a fixed 5, a 16sp value converted to pixels for the view's display,
        // and a random colour with each RGB channel drawn from 0 to 255.
        master.flame.danmaku.danmaku.model.d danmaku = danmakuContext.u.a(1);
        danmaku.b_3 = message;
        danmaku.l = 5;
        danmaku.j = DisplayUtils.sp2px(danmakuView.getContext(), 16.0F);
        danmaku.e = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        // Scheduled 1200 time units after the view's current time, rather than at it.
        danmaku.d(danmakuView.getCurrentTime() + 1200);
        if (myself) {
            danmaku.k = 0xFF00FF00;//自己发送的弹幕标为绿色
        }
        danmakuView.a(danmaku);
    }

    public void resume() {
        danmakuView.m();
    }

    public boolean isShowing() {
        return danmakuView.isShown();
    }

    public void hide() {
        // The null check makes this a no-op after release, and the second condition gates the call
        // on the view's own state.
        if (danmakuView != null && danmakuView.g()) {
            danmakuView.h();
        }
    }

    public void show() {
        if (danmakuView != null && danmakuView.g() && danmakuView.j()) {
            danmakuView.i();
        }
    }

    /**
     * Clears the field after releasing it, so hide and show do nothing afterwards.
     */
    public void release() {
        if (danmakuView != null) {
            danmakuView.e();
            danmakuView = null;
        }
    }
}
