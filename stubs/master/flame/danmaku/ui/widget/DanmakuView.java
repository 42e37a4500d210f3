// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): ui.widget.DanmakuView.
// No renderer is built here: the view keeps its state (prepared, started, paused, shown) and the
// comments added to it, and draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends View {

    private final List<BaseDanmaku> danmakus = new ArrayList<BaseDanmaku>();
    private boolean prepared;
    private boolean paused;
    private long startTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the parser and the config and counts as prepared at once; the library prepares on a
     * worker thread and reports it through its callback.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        paused = false;
    }

    /**
     * Pausing does not stop this clock, unlike the library's timeline.
     */
    public long getCurrentTime() {
        return startTime == 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.add(item);
    }

    public void clearDanmakusOnScreen() {
        danmakus.clear();
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void release() {
        danmakus.clear();
        prepared = false;
    }
}
