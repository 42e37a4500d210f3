package com.fennorix.nep.student.business.learningplan.punch;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.fennorix.nep.student.bean.ClockFinishBean;

import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 打卡详情的点赞弹幕：每位点赞者的点赞语一条，从右向左滚动；Filter 不接受时不再加弹幕
 */
public class DanmakuManager {

    public interface Filter {
        boolean accept();
    }

    /** 相邻两条弹幕出现的间隔，毫秒 */
    private static final long INTERVAL = 1200;

    private final Context context;
    private final DanmakuContext danmakuContext;
    private DanmakuView danmakuView;
    private Filter filter;
    private long nextTime;

    public DanmakuManager(Context context, DanmakuView danmakuView, List<ClockFinishBean.LikeUsersBean> likeUsers) {
        this.context = context;
        this.danmakuView = danmakuView;
        danmakuContext = DanmakuContext.create();
        danmakuView.prepare(new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
        danmakuView.start();
        if (likeUsers != null) {
            for (ClockFinishBean.LikeUsersBean user : likeUsers) {
                addLike(user);
            }
        }
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void addLike(ClockFinishBean.LikeUsersBean user) {
        if (danmakuView == null || user == null || TextUtils.isEmpty(user.getLikeIntroduce())) {
            return;
        }
        if (filter != null && !filter.accept()) {
            return;
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = user.getLikeIntroduce();
        danmaku.textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        danmaku.textColor = Color.WHITE;
        nextTime = Math.max(nextTime, danmakuView.getCurrentTime()) + INTERVAL;
        danmaku.setTime(nextTime);
        danmakuView.addDanmaku(danmaku);
    }

    public void pause() {
        if (danmakuView != null) {
            danmakuView.pause();
        }
    }

    public void resume() {
        if (danmakuView != null) {
            danmakuView.resume();
        }
    }

    public void clear() {
        if (danmakuView != null) {
            danmakuView.clearDanmakusOnScreen();
        }
    }

    public void release() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }
}
