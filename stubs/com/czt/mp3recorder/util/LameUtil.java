// Stand-in for the LAME MP3 encoder binding com.czt.mp3recorder.util.LameUtil (JNI, no served jar).
// A binding over jump3r (de.sciss:jump3r, LAME ported to Java) in place of the JNI library: the
// same static calls, returning the byte counts of the MP3 frames written into mp3buf, negative on
// failure.
package com.czt.mp3recorder.util;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

public class LameUtil {

    private static LameEncoder encoder;
    private static int channels;

    public static void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality) {
        Map<String, Object> target = new HashMap<>();
        target.put(LameEncoder.P_BITRATE, outBitrate);
        target.put(LameEncoder.P_QUALITY, quality);
        channels = inChannel;
        encoder = new LameEncoder(new AudioFormat(inSampleRate, 16, inChannel, true, false),
                new AudioFormat(LameEncoder.MPEG1L3, outSampleRate, AudioSystem.NOT_SPECIFIED, inChannel,
                        AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false, target));
    }

    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2 * channels).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            pcm.putShort(bufferLeft[i]);
            if (channels == 2) {
                pcm.putShort(bufferRight[i]);
            }
        }
        try {
            return encoder.encodeBuffer(pcm.array(), 0, pcm.position(), mp3buf);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    public static void close() {
        encoder.close();
    }
}
