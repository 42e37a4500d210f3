/*
 * Keeps one process-wide instance that stores each value as a UTF-8 file in a data_cache folder
 * under the app cache directory. put overwrites the file for a key and getAsString reads it back
 * whole.
 */
package com.fennorix.nep.student.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 接口数据的本地缓存：每个键一份文件，存在应用缓存目录下
 */
public class CacheManager {
    private static CacheManager instance;
    private final File cacheDir;

    private CacheManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "data_cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any screen, so the singleton keeps no activity
            // alive; only the first call's context is used.
            instance = new CacheManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private File fileOf(String key) {
        // File names are the decimal hashCode of the key, not the key itself; a null key throws.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            // Only IOException is caught and logged; a null value throws NullPointerException to
            // the caller.
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            Logger.logError(e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 取缓存内容，没有时为 null */
    public String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so this loops until the buffer is full or
            // the stream ends, then decodes only the bytes actually read.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
