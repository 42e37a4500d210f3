/*
 * Shows RecordListFragment as a sheet for article a1 inside a plain FragmentActivity, and checks
 * which saved recordings it lists and how its rows and player controls behave. setUp puts user u1
 * in the session. record() saves a RecordBean for that same user and article, so the sheet opened
 * afterwards by open() can find it. Recordings point at real temp files, so whether a row appears
 * depends on the file existing on disk. The play test drives the shared VoiceRecordPlayer instance
 * and resets it at the end, so playback does not carry into later tests.
 */
package com.fennorix.nep.student.business.readaloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.voice.VoiceRecordPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The recordings sheet of one article: only recordings whose file is still there are listed. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class RecordListFragmentTest extends com.fennorix.android.util.SignOutAfterEach {

    /**
     * The host is rebuilt in setUp, so each test shows its sheet in a fresh activity.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        // The session user matches the userId that record() stores, so the sheet's query returns
        // the saved rows.
        UserSession.setUserId("u1");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private RecordListFragment open() {
        RecordListFragment sheet = new RecordListFragment();
        Bundle args = new Bundle();
        args.putString("articleId", "a1");
        args.putString("articleTitle", "Spring");
        sheet.setArguments(args);
        // show() only schedules the fragment transaction. The idle below runs it, so getView() is
        // not null when open() returns.
        sheet.show(host.getSupportFragmentManager(), "records");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private static RecordBean record(String path) {
        RecordBean bean = new RecordBean();
        bean.setUserId("u1");
        bean.setArticleId("a1");
        bean.setFilePath(path);
        bean.setStrLength("00:12");
        bean.setCurrTime("2020-01-01");
        // Asserting on save makes a failed database write fail here, instead of showing up later
        // as a missing row.
        assertTrue(bean.save());
        return bean;
    }

    @Test
    public void withoutRecordingsTheEmptyViewShows() {
        RecordListFragment sheet = open();
        View root = sheet.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_no_record).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.lv_paly_list).getVisibility());
    }

    @Test
    public void recordingsWithoutTheirFileAreLeftOutAndDeletingEmptiesTheList() throws Exception {
        File audio = File.createTempFile("voice", ".mp3");
        RecordBean kept = record(audio.getAbsolutePath());
        // This path sits beside the temp file but is never created, so the second recording has no
        // file.
        record(new File(audio.getParentFile(), "gone.mp3").getAbsolutePath());
        RecordListFragment sheet = open();
        ListView list = (ListView) sheet.getView().findViewById(R.id.lv_paly_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Two recordings are saved, but only the one whose file exists is listed.
        assertEquals(1, list.getAdapter().getCount());

        // onDelete removes the file and the row. The list drops to 0 and the empty view shows
        // again.
        sheet.onDelete(kept);
        assertFalse(audio.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.rl_no_record).getVisibility());
    }

    @Test
    public void aRowShowsItsTextButStopsAtTheBlankColourOfItsTitle() throws Exception {
        File audio = File.createTempFile("voice", ".mp3");
        record(audio.getAbsolutePath());
        RecordListFragment sheet = open();
        ListView list = (ListView) sheet.getView().findViewById(R.id.lv_paly_list);
        View row = list.getAdapter().getView(0, null, list);
        // The expected title is "1" followed directly by the record's currTime, with no separator.
        assertEquals("12020-01-01", ((TextView) row.findViewById(R.id.tv_record_title)).getText().toString());
        assertEquals("00:12", ((TextView) row.findViewById(R.id.tv_record_time)).getText().toString());
        // Color.parseColor("") throws inside the row binding, which the list adapter only logs,
        // so the delete and play handlers after it are never attached.
        assertFalse(row.findViewById(R.id.iv_record_delete).hasOnClickListeners());
        assertFalse(row.hasOnClickListeners());
    }

    @Test
    public void thePlayIconPausesTheRecordingAndThePauseIconResumesIt() throws Exception {
        File audio = File.createTempFile("voice", ".mp3");
        // The shadow media player can only prepare a source it has been told about. This registers
        // the temp file with a duration of 65000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        RecordBean bean = record(audio.getAbsolutePath());
        RecordListFragment sheet = open();
        VoiceRecordPlayer player = VoiceRecordPlayer.getInstance(host);
        sheet.onPlay(bean);
        // Playback starts asynchronously, so the loop polls up to 50 times at 20 ms, about one
        // second, before the looper is idled and the state is asserted.
        for (int i = 0; i < 50 && !player.isPlaying(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        // The play icon acts as the pause control, and the pause icon acts as resume.
        sheet.getView().findViewById(R.id.iv_paly_status).performClick();
        assertEquals(player.STATE_PAUSED, player.state);
        sheet.getView().findViewById(R.id.iv_pause_status).performClick();
        assertTrue(player.isPlaying());
        // The shared player is reset, so the next test does not start with a playing or paused
        // recording.
        player.reset();
    }
}
