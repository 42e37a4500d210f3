/*
 * Holds the external storage root path as a string, evaluated once at class load.
 */
package com.fennorix.nep.student.app;

import android.os.Environment;

public class StoragePaths {

	public static final String externalDir = Environment.getExternalStorageDirectory() + "";
	
}
