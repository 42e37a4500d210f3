/*
 * Receives download progress as a percentage and one final result code with the save directory.
 */
package com.fennorix.nep.student.utils;

/**
 * 文件下载回调
 * 
 */
public interface DownloadCallback {
	void onProgress(int percent);
	void onResult(int resCode, String path);
}
