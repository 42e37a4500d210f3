/*
 * Holds one static Boolean that setFlag overwrites with the given value.
 */
package com.fennorix.nep.student.common.video.state;

public class FlagHolder{
	private static Boolean flag = false;
	public static void setFlag(boolean isPlaying){
		synchronized (flag) {
			flag = isPlaying;
		}
	}
}
