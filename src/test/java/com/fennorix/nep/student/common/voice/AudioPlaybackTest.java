/*
 * Plays audio over Robolectric's ShadowMediaPlayer, which is given each data source with a
 * duration before use. AudioPlayer is driven through static play, isPlaying and release calls,
 * with a completion listener. VoiceRecordPlayer is a per-context instance that reports prepared
 * length, pause and stop through its VoicePlaybackListener. A path with no file makes it stop at
 * once and show a toast.
 */
package com.fennorix.nep.student.common.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import com.fennorix.nep.student.common.record.AudioPlayer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Voice messages play through AudioPlayer; read-aloud recordings play, pause and report their length through VoiceRecordPlayer. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaybackTest {

    @Test
    public void voiceMessagePlaysToTheEnd() {
        // MediaInfo(1000, 0) registers a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice/1.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final boolean[] completed = {false};
        AudioPlayer.play("/voice/1.mp3", new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed[0] = true;
            }
        });
        assertTrue(AudioPlayer.isPlaying());
        // Two seconds of looper time runs past the 1000 ms end, so the shadow player fires
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(completed[0]);
        // Release after completion also leaves isPlaying false.
        AudioPlayer.release();
        assertFalse(AudioPlayer.isPlaying());
    }

    @Test
    public void recordingPlaysWithItsLengthAndPauses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 65000 ms is 65 s, which the listener receives as "01:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://m.example/r.mp3"), new ShadowMediaPlayer.MediaInfo(65000, 0));
        VoiceRecordPlayer player = VoiceRecordPlayer.getInstance(activity);
        final String[] length = {null};
        final int[] paused = {0};
        player.setPlaybackListener(new VoiceRecordPlayer.VoicePlaybackListener() {
            @Override
            public void onPlaybackPrepared(long totalSeconds, String timeText) {
                length[0] = timeText;
            }

            @Override
            public void onPlaybackProgress(long totalSeconds, String timeText) {
            }

            @Override
            public void onPaused() {
                paused[0]++;
            }

            @Override
            public void onStopped() {
            }
        });
        player.playAudio("http://m.example/r.mp3");
        // Preparation can finish outside the main thread, so isPlaying is polled for up to 50 × 20
        // ms. Idling afterwards delivers onPlaybackPrepared.
        for (int i = 0; i < 50 && !player.isPlaying(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals("01:05", length[0]);

        // Toggling a playing player pauses it and calls onPaused exactly once before returning.
        player.togglePlayPause();
        assertEquals(1, paused[0]);
        assertFalse(player.isPlaying());
        // The player comes from getInstance, so it is reset before the next test picks it up.
        player.reset();
    }

    @Test
    public void missingFileStopsAndSaysSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] stopped = {0};
        VoiceRecordPlayer player = VoiceRecordPlayer.getInstance(activity);
        player.setPlaybackListener(new VoiceRecordPlayer.VoicePlaybackListener() {
            @Override
            public void onPlaybackPrepared(long totalSeconds, String timeText) {
            }

            @Override
            public void onPlaybackProgress(long totalSeconds, String timeText) {
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onStopped() {
                stopped[0]++;
            }
        });
        // No media info is registered for this path. playFile reports the missing file by calling
        // onStopped once and showing a toast.
        player.playFile("/nowhere/r.mp3");
        assertEquals(1, stopped[0]);
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
    }
}
