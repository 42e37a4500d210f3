/*
 * Drives a RecorderButton with synthetic touches under Robolectric and feeds the shadowed
 * AudioRecord from a scripted source. It then checks the button label, the finish callback, the
 * written file and the header of its first frame. The full hold waits in real wall time so the
 * recording thread can run, then polls until the file has bytes. The cancel case only checks that
 * the idle label comes back. The @After hook clears the shared audio source, so one test's script
 * cannot feed the next.
 */
package com.fennorix.nep.student.common.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fennorix.nep.student.R;

import de.sciss.jump3r.mp3.MP3Data;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Hold-to-talk: a long press records through AudioRecorder and Mp3Recorder, and letting go after a second hands
 * the file on: MP3 frames (44.1 kHz mono, 32 kbit/s) that decode. The volume level is taken from the samples just
 * read, not from older ones left in the buffer.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderButtonTest {

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    /**
     * Down time and event time are both the current uptime and the point is fixed at (10, 10), so
     * only the action differs between calls.
     */
    private static MotionEvent event(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    @Test
    public void holdRecordsAFileAndQuietSamplesGiveTheLowestLevel() throws Exception {
        final AtomicInteger reads = new AtomicInteger();
        // getAndIncrement lets the first call alone fill the whole request with 20000. Every later
        // call writes only the first 100 slots with 10 and reports 100, so any slots past 100 keep
        // what the buffer already held. The level asserted below must reflect only those 100 fresh
        // samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                if (reads.getAndIncrement() == 0) {
                    Arrays.fill(data, offset, offset + size, (short) 20000);
                    return size;
                }
                Arrays.fill(data, offset, offset + 100, (short) 10);
                return 100;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecorderButton button = new RecorderButton(activity, null);
        activity.setContentView(button);
        // One-element arrays let the anonymous listener store results that the test reads back
        // after the touch sequence.
        final float[] finished = {0};
        final String[] path = {null};
        button.setAudioFinshListener(new RecorderButton.AudioFinishListener() {
            @Override
            public void onRecordFinished(float recordTime, String filePath) {
                finished[0] = recordTime;
                path[0] = filePath;
            }
        });

        button.onTouchEvent(event(MotionEvent.ACTION_DOWN));
        assertEquals(activity.getString(R.string.loosen_the_end), button.getText().toString());
        // ACTION_DOWN has only swapped the label so far; the long click starts the recording, and
        // idling the main looper runs any work it queued before the wall-clock wait begins.
        button.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two real seconds give the recorder thread time for more than one read and keep the
        // reported duration above the one-second mark checked below.
        Thread.sleep(2000);
        button.onTouchEvent(event(MotionEvent.ACTION_UP));

        assertTrue(finished[0] >= 1.0f);
        assertNotNull(path[0]);
        assertEquals(activity.getString(R.string.hold_to_talk), button.getText().toString());
        // Polls up to 50 times at 20 ms, about one second in all, until the encoder has written
        // bytes to the file.
        for (int i = 0; i < 50 && new File(path[0]).length() == 0; i++) {
            Thread.sleep(20);
        }
        assertTrue(new File(path[0]).length() > 0);
        assertTrue(reads.get() > 1);
        // Gives the read loop time to take a quiet read after the loud first one before the level
        // is read.
        Thread.sleep(100);
        // Quiet samples of 10 must map to level 1, the lowest, so the loud first read must no
        // longer count.
        assertEquals(1, com.fennorix.nep.student.business.im.adapter.AudioRecorder
                .getInstance(null, activity).getVolume(7));

        byte[] mp3 = Files.readAllBytes(new File(path[0]).toPath());
        // An MP3 frame header begins with eleven set bits, so masking the first two bytes with
        // 0xFFE0 must leave 0xFFE0; for example, 0xFF 0xFB gives 0xFFFB, and masking leaves
        // 0xFFE0.
        assertEquals(0xFFE0, ((mp3[0] & 0xFF) << 8 | mp3[1] & 0xFF) & 0xFFE0);
        MPGLib decoder = new MPGLib();
        Interface frames = new Interface();
        Common common = new Common();
        // Wires the decoder's helper modules before the stream is initialised, sharing one Common
        // instance between the decoder and the frame interface.
        decoder.setModules(frames, common);
        frames.setModules(new VBRTag(), common);
        MPGLib.mpstr_tag stream = decoder.hip_decode_init();
        MP3Data data = new MP3Data();
        short[] left = new short[1152];
        // The first call hands over the whole file. The loop then calls up to three more times
        // with zero new bytes, letting the decoder emit samples from data it already holds while
        // it returns 0.
        int samples = decoder.hip_decode1_headers(stream, mp3, mp3.length, left, new short[1152], data);
        for (int i = 0; i < 3 && samples == 0; i++) {
            samples = decoder.hip_decode1_headers(stream, mp3, 0, left, new short[1152], data);
        }
        // One MPEG-1 Layer III frame carries 1152 samples per channel, and stereo == 1 means a
        // single channel.
        assertEquals(1152, samples);
        assertEquals(44100, data.samplerate);
        assertEquals(1, data.stereo);
        assertEquals(32, data.bitrate);
    }

    @Test
    public void cancelledTouchGoesBackToHoldToTalk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecorderButton button = new RecorderButton(activity, null);
        // ACTION_CANCEL, with no long click before it, must still restore the idle label that
        // ACTION_DOWN replaced.
        button.onTouchEvent(event(MotionEvent.ACTION_DOWN));
        button.onTouchEvent(event(MotionEvent.ACTION_CANCEL));
        assertEquals(activity.getString(R.string.hold_to_talk), button.getText().toString());
    }
}
