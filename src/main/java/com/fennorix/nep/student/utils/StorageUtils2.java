/*
 * Locates the app's storage folders: a files folder on external storage with an internal fallback,
 * record and voice folders under it, and a download path string under the external root or the
 * data directory. Folder getters create their folders on every call; copyFile copies a file in 8
 * KB chunks and reports success as a boolean.
 */
package com.fennorix.nep.student.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用的存储目录：文件、录音、语音、下载，以及文件复制
 */
public class StorageUtils2 {

    /** 外部存储根目录，未挂载时为 null */
    public static File getSdCardRoot() {
        // Only a fully mounted state counts; read-only or removed media give null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    /**
     * Returns the same File whether or not creation succeeded.
     */
    private static File ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 应用文件目录（外部存储可用时在外部，否则在内部） */
    public static File getStorageDir(Context context) {
        // Null here means external storage is not available, in which case files go to internal
        // storage.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return ensureDir(dir);
    }

    /** 录音文件目录 */
    public static File getRecordDir(Context context) {
        // Each call goes through getStorageDir, so the base folder is also created if missing.
        return ensureDir(new File(getStorageDir(context), "record"));
    }

    /** 语音消息目录 */
    public static File getVoiceDir(Context context) {
        return ensureDir(new File(getStorageDir(context), "voice"));
    }

    /** 下载目录，以 "/" 结尾 */
    public static String getDownloadDir() {
        File root = getSdCardRoot();
        // Unlike the folder getters, the download folder is only named here and never created.
        String base = root == null ? Environment.getDataDirectory().getAbsolutePath() : root.getAbsolutePath();
        return base + "/download/";
    }

    /** 录音与语音消息按编号存成 mp3 */
    public static String getFileName(String id) {
        // An id of "42" gives "42.mp3"; a null id gives "null.mp3".
        return id + ".mp3";
    }

    /**
     * 复制文件，成功返回 true
     */
    public static boolean copyFile(String fromPath, String toPath) {
        // A null source path is treated like a missing file and returns false.
        File from = fromPath == null ? null : new File(fromPath);
        if (from == null || !from.exists()) {
            return false;
        }
        File to = new File(toPath);
        // A bare file name has no parent, so no folder is created for it.
        if (to.getParentFile() != null) {
            ensureDir(to.getParentFile());
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end; a 20000-byte file is copied as 8192, 8192 and 3616
            // bytes.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            // On an I/O error false is returned, and whatever was already written to the target
            // stays there.
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
