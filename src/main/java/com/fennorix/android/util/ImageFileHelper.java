/*
 * Builds paths for JPEG files in an emp folder under external storage, creating the folder when it
 * is absent.
 */
package com.fennorix.android.util;

import android.os.Environment;

import java.io.File;

public class ImageFileHelper {

    public static final String TAG = ImageFileHelper.class.getSimpleName();

    /**
     * Resolved once when the class loads, so later storage changes are not seen.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();
    private static final File externalStorageFile = Environment.getExternalStorageDirectory();
    private static String cachedPath = "";

    public static String getExternalStorageDir() {
        return externalStorageDir;
    }

    public static String getImagePath(String picName) {
        // For picName "abc" this yields the storage root followed by /emp/abc.jpg; getEmpDir
        // creates the folder first if needed.
        return ImageFileHelper.getEmpDir() + File.separator + picName + ".jpg";
    }

    public static String getEmpDir() {
        String emp = ImageFileHelper.getExternalStorageDir() + "/emp";
        File empFile = new File(emp);
        if (!empFile.exists()) {
            empFile.mkdirs();
        }
        return emp;
    }

    public static String getDefaultImagePath() {
        return ImageFileHelper.getEmpDir() + File.separator + UserSession.getPpResId() + ".jpg";
    }
}
