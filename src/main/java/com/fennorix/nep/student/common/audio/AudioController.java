/*
 * Keeps one shared MediaPlayer-based player. play prepares a source asynchronously and starts it,
 * while pause and stop halt it. A main-thread Handler reruns progressTask every TICK milliseconds
 * for as long as playback lasts. The listener gets the duration once the source is prepared, then
 * periodic positions, then the duration again on completion. All state lives in one instance, so a
 * new play replaces whatever was playing.
 */
package com.fennorix.nep.student.common.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * 播放一段录音（本地路径或网络地址）：播放、暂停、停止，播放中每 100 毫秒把当前位置与总长（毫秒）交给监听者
 */
public class AudioController {
    private static final long TICK = 100;
    /**
     * Created lazily by the synchronized getInstance and shared by every caller.
     */
    private static AudioController instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private AudioStateListener listener;
    private String source;
    /**
     * True only between a pause and the next play, stop or release; it lets play resume instead of
     * restarting.
     */
    private boolean paused;

    public interface AudioStateListener {
        void onTotalProgress(long position, String source);

        void onProgress(long position, String source);
    }

    /**
     * Reschedules itself only while the player is playing, so it ends on its own after a pause, a
     * completion or a release.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (listener != null) {
                    listener.onProgress(player.getCurrentPosition(), source);
                }
                handler.postDelayed(this, TICK);
            }
        }
    };

    private AudioController() {
    }

    public static synchronized AudioController getInstance(Context context) {
        if (instance == null) {
            instance = new AudioController();
        }
        return instance;
    }

    public void setListener(AudioStateListener listener) {
        this.listener = listener;
    }

    /**
     * 暂停中再播同一段时接着播放，否则从头播放 source
     */
    public void play(String source) {
        // Resuming needs the same non-null source. Pausing a.mp3 and then calling play("a.mp3")
        // continues at the paused position, while play("b.mp3") starts b from the beginning; after
        // completion, even the same source restarts.
        if (paused && player != null && source != null && source.equals(this.source)) {
            paused = false;
            player.start();
            handler.post(progressTask);
            return;
        }
        // Any earlier player and pending ticks are removed first, so two players never run at
        // once.
        release();
        this.source = source;
        try {
            player = new MediaPlayer();
            player.setDataSource(source);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onTotalProgress(mp.getDuration(), AudioController.this.source);
                    }
                    mp.start();
                    handler.post(progressTask);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The last tick may land before the end, so reporting the full duration lets
                    // listeners show the clip as finished.
                    if (listener != null) {
                        listener.onProgress(mp.getDuration(), AudioController.this.source);
                    }
                }
            });
            // Preparation runs in the background; playback and ticking start only in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            // A bad source or a player error releases the half-built player, so isPlaying then
            // returns false.
            e.printStackTrace();
            release();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
            handler.removeCallbacks(progressTask);
        }
    }

    public void stop() {
        release();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        paused = false;
        if (player != null) {
            try {
                // stop can throw IllegalStateException in some player states, for example before
                // preparation has finished; it is swallowed so that release and nulling always
                // happen.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
