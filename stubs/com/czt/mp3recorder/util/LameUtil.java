// Stand-in for the LAME MP3 encoder binding com.czt.mp3recorder.util.LameUtil (JNI, no served jar).
// It does not encode: encode() passes the first channel through as 16-bit little-endian PCM, so
// a recording still produces a file (raw PCM, not MP3).
package com.czt.mp3recorder.util;

public class LameUtil {

    public static void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality) {
    }

    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        if (samples * 2 > mp3buf.length) {
            return -1;
        }
        for (int i = 0; i < samples; i++) {
            mp3buf[2 * i] = (byte) bufferLeft[i];
            mp3buf[2 * i + 1] = (byte) (bufferLeft[i] >> 8);
        }
        return samples * 2;
    }

    public static int flush(byte[] mp3buf) {
        return 0;
    }

    public static void close() {
    }
}
