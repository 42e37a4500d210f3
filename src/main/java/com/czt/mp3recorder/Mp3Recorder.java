/*
 * Records mono 16-bit PCM from the microphone on a background thread, encodes it to MP3 through
 * LameUtil and writes the result to filePath. start() creates the thread only when the recording
 * flag is clear. The thread does setup, then a read, measure, encode and write loop, then a flush
 * and cleanup, and it clears the flag itself on the way out. stop() only clears the flag, so the
 * loop finishes its current chunk before flushing. Progress goes to the optional Handler as codes:
 * 1 started, 3 and 4 on entering and leaving pause, 2 finished, and a negative code for each
 * failing step.
 */
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.czt.mp3recorder.util.LameUtil;
import com.fennorix.nep.student.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类描述：录音并把pcm数据编码为mp3文件
 */
public class Mp3Recorder {
    /**
     * filePath is opened, and any existing file truncated, only when start() runs. sampleRate is
     * used for capture and for both rate arguments of LameUtil.init.
     */
    public Mp3Recorder(String filePath, int sampleRate) {
        this.filePath = filePath;
        this.sampleRate = sampleRate;
    }

    /**
     * Shared by the caller's thread and the recording thread: it is true from start() until the
     * thread's final cleanup.
     */
    private boolean recording = false;
    private boolean paused = false;
    private String filePath;
    private int sampleRate;
    private Handler handler;
    /**
     * Loudness of the latest chunk on a 1 to 7 scale, rewritten by the recording thread after
     * every non-empty read.
     */
    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        //未在录音时才启动录音线程
        if (!recording) {
            // Set before the thread exists, so a second start() during setup or recording finds it
            // true and does nothing.
            recording = true;
            new Thread() {

                @Override
                public void run() {
                    // Audio priority helps the reads keep pace with capture.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                    //计算缓冲区的最小尺寸
                    int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    // A negative size means the device rejects this rate and format; -1 is
                    // reported and the flag cleared so start() may be tried again.
                    if (minBufferSize < 0) {
                        if (handler != null)
                            handler.sendEmptyMessage(-1);
                        recording = false;
                        return;
                    }
                    // MediaRecorder.AudioSource.MIC 为麦克作为音频源
                    // minBufferSize对齐缓冲区大小
                    AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
                    //计算缓冲区大小
                    short[] buffer = new short[sampleRate * 2 * 1 * 5];
                    // 7200为推荐值
                    byte[] mp3buffer = new byte[(int) (7200 + buffer.length * 2 * 1.25)];
                    //创建输出文件流
                    FileOutputStream output;
                    try {
                        // Creates or truncates the file; on failure the AudioRecord already built
                        // is released and -2 reported.
                        output = new FileOutputStream(new File(filePath));
                    } catch (FileNotFoundException e) {
                        audioRecord.release();
                        recording = false;
                        if (handler != null) {
                            handler.sendEmptyMessage(-2);
                        }
                        return;
                    }
                    // This finally closes the encoder and clears the flag on every exit, including
                    // the early return after a setup failure.
                    try {
                        try {
                            //初始化lame
                            LameUtil.init(sampleRate, 1,
                                    sampleRate, 32, 7);
                            // The flag is set by start() before this thread starts. stop() ends
                            // the loop by clearing this flag.
                            paused = false;
                            audioRecord.startRecording();
                        } catch (Exception e) {
                            Logger.logError("录音异常==" + e.toString());
                            if (handler != null) {
                                handler.sendEmptyMessage(-3);
                            }
                            // This path returns from outside the inner try below, so its stop and
                            // release finally does not run; the recorder and stream are freed
                            // here, and message 2 is not sent.
                            audioRecord.release();
                            try {
                                output.close();
                            } catch (IOException ignored) {
                            }
                            return;
                        }
                        try {
                            if (handler != null) {
                                // Sent only once init and startRecording have both succeeded.
                                handler.sendEmptyMessage(1);
                            }
                            // 0 while running and 1 while paused, so message 3 goes out once on
                            // entering pause and 4 once on leaving it, not on every pass.
                            int mp3LastRecords = 0;
                            while (recording) {
                                if (paused) {
                                    if (mp3LastRecords == 0) {
                                        handler.sendEmptyMessage(3);
                                        mp3LastRecords = 1;
                                    }
                                    // While paused nothing is read or encoded; the loop keeps
                                    // re-checking both flags.
                                    continue;
                                }
                                if (mp3LastRecords != 0) {
                                    handler.sendEmptyMessage(4);
                                    mp3LastRecords = 0;
                                }
                                //读取录音数据
                                int readSize = audioRecord.read(buffer, 0, minBufferSize);
                                // Each read fills at most minBufferSize samples of a buffer sized
                                // sampleRate * 10 shorts, e.g. 441000 at 44100 Hz. A negative
                                // count reports -4 and leaves the loop, but the flush and file
                                // close below still run.
                                if (readSize < 0) {
                                    //说明出错了
                                    if (handler != null)
                                        handler.sendEmptyMessage(-4);
                                    break;
                                }
                                // Skipping empty reads keeps the mean below from dividing zero by
                                // zero.
                                if (readSize == 0)
                                    continue;
                                long v = 0;
                                // 将 buffer 内容取出，进行平方和运算
                                for (int i = 0; i < readSize; i++) {
                                    // One product is at most 32768 squared, 1073741824, which fits
                                    // an int; the running sum is a long so that many of them do
                                    // not overflow.
                                    v += buffer[i] * buffer[i];
                                }
                                // 平方和除以数据总长度，得到音量大小
                                double mean = v / (double) readSize;
                                // Ten times log10 of the mean square gives a decibel level;
                                // silence has a mean of 0, a level of negative infinity, and so
                                // lands in the lowest band.
                                double volume = 10 * Math.log10(mean);
                                //0-90
                                if (volume <= 40) {
                                    Mp3Recorder.this.volume = 1;
                                } else if (volume >= 90) {
                                    Mp3Recorder.this.volume = 7;
                                } else {
                                    // Levels between 40 and 90 fall into 7-wide bands: 61 gives
                                    // (61 - 40) / 7 = 3, 89 gives 7, and 45 gives 0, which is
                                    // raised to 1.
                                    if (((int) ((volume - 40) / 7)) == 0) {
                                        Mp3Recorder.this.volume = 1;
                                    } else {
                                        Mp3Recorder.this.volume = ((int) ((volume - 40) / 7));
                                    }
                                }
                                // The same samples go in as both channel arguments. mp3buffer
                                // holds 7200 bytes plus 2.5 per buffer sample, e.g. 7200 + 441000
                                // * 2.5 = 1109700 at 44100 Hz.
                                int encodedSize = LameUtil.encode(buffer, buffer, readSize, mp3buffer);
                                // Zero means no output yet and skips the write. A negative result
                                // reports -5 and a failed write reports -6, each ending the loop.
                                if (encodedSize >= 0) {
                                    if (encodedSize == 0)
                                        continue;
                                    try {
                                        output.write(mp3buffer, 0, encodedSize);
                                    } catch (IOException e) {
                                        if (handler != null)
                                            handler.sendEmptyMessage(-6);
                                        break;
                                    }
                                } else {
                                    if (handler != null)
                                        handler.sendEmptyMessage(-5);
                                    break;
                                }
                            }
                            //写出lame中剩余的数据
                            int outputMp3buf = LameUtil.flush(mp3buffer);
                            // The flush runs after every loop exit, including error breaks, so a
                            // partly recorded file still gets the encoder's remaining bytes.
                            if (outputMp3buf < 0) {
                                if (handler != null)
                                    handler.sendEmptyMessage(-5);
                            }
                            if (outputMp3buf > 0) {
                                try {
                                    output.write(mp3buffer, 0, outputMp3buf);
                                } catch (IOException e) {
                                    if (handler != null)
                                        handler.sendEmptyMessage(-6);
                                }
                            }
                            // A close failure reports -7 but message 2 is still sent afterwards.
                            try {
                                output.close();
                            } catch (IOException e) {
                                if (handler != null)
                                    handler.sendEmptyMessage(-7);
                            }
                        } finally {
                            //关闭audioRecord对象
                            audioRecord.stop();
                            // Being in a finally, stop and release also run when the loop throws.
                            audioRecord.release();
                        }
                    } finally {
                        LameUtil.close();
                        // Cleared last, after the recorder and encoder are released on the normal
                        // path, so start() can then start again.
                        recording = false;
                    }
                    // Sent after the flag is cleared and the file closed, so a handler reacting to
                    // 2 can call start() again.
                    if (handler != null)
                        handler.sendEmptyMessage(2);
                }
            }.start();
        }
    }

    public void stop() {
        // The thread notices at its next loop check and then flushes, closes and releases by
        // itself.
        this.recording = false;
    }
}
