/*
 * Records microphone audio into uniquely named MP3 files through one shared recorder instance.
 * getInstance sets the output directory only when the instance is first built, but every call
 * replaces the static context used for toasts. startRecording creates the directory if needed,
 * picks a fresh file, starts an Mp3Recorder at 44100 Hz and marks the instance as recording.
 * stopRecording stops it, getVolume reads its level, and cancelRecording stops it and deletes the
 * current file.
 */
package com.fennorix.nep.student.business.im.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.czt.mp3recorder.Mp3Recorder;

import java.io.File;
import java.util.UUID;

public class AudioRecorder {
    private Mp3Recorder recorder;
    private RecordListener listener;
    private String recordDir;
    private String filePath;
    private boolean recording;
    private static Context context;
    private static AudioRecorder instance = null;

    private AudioRecorder() {
    }

    /**
     * Double-checked creation means a recordDir passed on any later call is ignored, because
     * recordDir is assigned only inside the creation block.
     */
    public static AudioRecorder getInstance(String recordDir, Context ctx) {
        context = ctx;
        if (null == instance) {
            synchronized (AudioRecorder.class) {
                if (null == instance) {
                    instance = new AudioRecorder();
                    instance.recordDir = recordDir;
                }
            }
        }
        return instance;
    }

    /**
     * A random UUID keeps file names from colliding between recordings, giving names of the form
     * <uuid>.mp3 inside recordDir.
     */
    private String generateFileName() {
        String uuid = UUID.randomUUID().toString();
        return uuid + ".mp3";
    }

    public String getFilePath() {
        return filePath;
    }

    public void setListener(RecordListener l) {

        this.listener = l;
    }

    public void startRecording() {
        // The flag is cleared first so that getVolume returns its default of 1 until
        // recorder.start() has returned.
        recording = false;

        File recordDir = new File(this.recordDir);
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }

        String fileName = generateFileName();
        File outputFile = new File(recordDir, fileName);
        filePath = outputFile.getAbsolutePath();
        recorder = new Mp3Recorder(filePath, 44100);
        // The recorder reports events through this handler; only what == -1 is handled, by showing
        // a long toast on the static context.
        recorder.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case -1:
                        Toast.makeText(context, "你的手机不支持此采样率录音失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
        recorder.start();

        recording = true;
        if (listener != null) {
            listener.onRecordFinished();
        }
    }

    public void stopRecording() {
        if (recorder == null && !recording) {
            return;
        }

        recorder.stop();
    }

    /**
     * Reads the recorder's level only while recording; when not recording, or when the read
     * throws, the default of 1 is returned.
     */
    public int getVolume(int k) {
        if (recording){
            try {
                return recorder.getVolume();
            } catch (Exception ex) {

            }
        }
        return 1;
    }
    public void cancelRecording() {
        stopRecording();

        // filePath is cleared before the file is deleted, so getFilePath returns null after a
        // cancel; the result of delete is not checked.
        String path = filePath;
        filePath = null;

        if (path != null) {
            new File(path).delete();
            filePath = null;
        }
    }

    public interface RecordListener {
        void onRecordFinished();
    }
}
