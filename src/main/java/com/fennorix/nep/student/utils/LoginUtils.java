/*
 * Logout cleanup: one call blanks the stored token and its time, and another empties the app's
 * cache directory recursively while keeping the directory itself.
 */
package com.fennorix.nep.student.utils;

import android.content.Context;

import com.fennorix.android.util.UserSession;

import java.io.File;

/**
 * What logging out leaves behind: the session token and the files the app cached.
 */
public class LoginUtils {

    /** Drops the token and its time from the session and its saved copy. */
    public static void clearToken(Context context) {
        UserSession.setToken("");
        UserSession.setTokenTime("");
    }

    /** Deletes everything under the app's cache folder (the folder itself stays). */
    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    /**
     * Depth-first, so a folder's contents are deleted before the folder itself; File.delete fails
     * on a non-empty directory.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        // listFiles gives null for a non-directory or an I/O error, which ends this branch
        // quietly.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
