/*
 * An ImageView that plays a gif from a raw resource once, driving frames by invalidating itself
 * from onDraw and timing them with the uptime clock. When playback passes the movie's duration, or
 * straight away when there is no playable movie, it calls the end listener at most once per loaded
 * gif. setIsEnable and stop freeze drawing on the current frame; setGifResource resets timing and
 * the ended flag.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 播放一遍 gif 的图片视图：gif 由 setGifResource 指定；播完（没有 gif 时立即）回调 OnGifEndListener
 */
public class GifView extends ImageView {
    private Movie movie;
    /**
     * 0 means not started; the next draw takes the current time as the start.
     */
    private long movieStart;
    private boolean enable = true;
    /**
     * Keeps the end listener from firing more than once for the same gif.
     */
    private boolean ended;
    private OnGifEndListener onGifEndListener;

    public interface OnGifEndListener {
        void onGifEnd(ImageView image);
    }

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** gif 所在的 raw 资源 */
    public void setGifResource(int rawId) {
        InputStream in = getResources().openRawResource(rawId);
        movie = Movie.decodeStream(in);
        // Restarts timing and re-arms the end listener for the new gif.
        movieStart = 0;
        ended = false;
        invalidate();
    }

    public void setmOnGifEndListener(OnGifEndListener listener) {
        this.onGifEndListener = listener;
    }

    /** false 时停在当前帧，不再播放 */
    public void setIsEnable(boolean enable) {
        this.enable = enable;
        invalidate();
    }

    public void stop() {
        enable = false;
        // The next draw starts timing over from frame 0, but with playback off it stays on that
        // frame.
        movieStart = 0;
    }

    public int getGifImageWidth() {
        return movie != null ? movie.width() : getWidth();
    }

    public int getGifImageHeight() {
        return movie != null ? movie.height() : getHeight();
    }

    private void end() {
        if (!ended) {
            ended = true;
            if (onGifEndListener != null) {
                onGifEndListener.onGifEnd(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With nothing to play the normal ImageView drawing is used, and the end callback is
        // posted rather than run inside onDraw; repeated draws post again, but the ended flag lets
        // only the first through.
        if (movie == null || movie.duration() == 0) {
            super.onDraw(canvas);
            if (enable) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        end();
                    }
                });
            }
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // With a duration of 1200 ms, a start at 1000 and now at 2500, elapsed is 1500, so the
        // last frame is shown and playback ends.
        int elapsed = (int) (now - movieStart);
        boolean finished = elapsed >= movie.duration();
        movie.setTime(finished ? movie.duration() : elapsed);
        movie.draw(canvas, 0, 0);
        // While disabled the frame is drawn but no new draw is scheduled, so the picture freezes;
        // the start time is kept, so re-enabling jumps ahead to the current elapsed time.
        if (!enable) {
            return;
        }
        if (finished) {
            end();
        } else {
            // Asking for another draw is what advances the gif; the loop stops once finished or
            // disabled.
            invalidate();
        }
    }
}
