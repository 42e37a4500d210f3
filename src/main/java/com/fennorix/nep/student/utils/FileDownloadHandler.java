/*
 * Writes a binary HTTP download to a file and reports through a DownloadCallback: progress updates
 * become percentages, a successful response with a body is saved and reported with code 0, and a
 * failed request or failed save is reported with code -1. The allowed content types go to the
 * async HTTP library's binary handler.
 */
package com.fennorix.nep.student.utils;

import android.content.Context;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

/**
 *@desc 文件下载
 */
public class FileDownloadHandler extends BinaryHttpResponseHandler {
	private String savePath;
	private String fileName;
	private Context context;
	private String[] allowedContentTypes;
	private DownloadCallback listener;
	
	public FileDownloadHandler(String[] allowedContentTypes, String savePath, String fileName, DownloadCallback listener, Context context) {
		super(allowedContentTypes);
		this.allowedContentTypes = allowedContentTypes;
		this.context = context;
		this.listener = listener;
		this.savePath = savePath;
		this.fileName = fileName;
	}
	
	/**
	 * path and fileName are joined by plain concatenation, so path needs a trailing separator; any
	 * existing file is deleted and the whole body written at once.
	 */
	public void saveToFile(String path, String fileName, byte[] content) throws IOException {
        File fPath = new File(path);
        if (!fPath.exists()) {//目录不存在就创建文件夹
        	fPath.mkdirs();
        }
        File file = new File(path + fileName);
        if (file.exists())//文件存在就删除了
        	file.delete();
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file, true);
        fos.write(content);
        fos.flush();
        fos.close();
    }
	
	@Override
	public String[] getAllowedContentTypes() {
		return super.getAllowedContentTypes();
	}

	@Override
	public void onFailure(int retCode, Header[] headers, byte[] content, Throwable arg3) {
		super.onFinish();
		listener.onResult(-1, savePath);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
	@Override
	public void onProgress(int downcount, int totalcount) {
		super.onProgress(downcount, totalcount);
		// Example: 512 of 2048 bytes gives 25; the float division avoids integer truncation to 0.
		listener.onProgress((int)((float)downcount/totalcount*100));
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int code, Header[] headers, byte[] content) {
		// A non-200 code or an empty body returns without calling the listener at all.
		if (code != 200 || content == null || content.length <= 0) {
			return;
		}
		try {
			saveToFile(savePath, fileName, content);
			listener.onResult(0, savePath);
		} catch (Exception e) {
			listener.onResult(-1, savePath);
		}
    }
}
