/*
 * Downloads a URL into savePath/fileName with HttpURLConnection as soon as the object is
 * constructed, on the calling thread, copying the body in 1024-byte chunks. If the target file
 * already exists nothing is written, and URL or I/O errors are only printed, so callers get no
 * success signal.
 */
package com.fennorix.nep.student.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader2 {

    public FileDownloader2(String url,String fileName,String savePath){
        downloadFile(url,fileName,savePath);
    }

    public void downloadFile(String url,String fileName,String savePath){

        URL filePath = null;
        HttpURLConnection httpUrl = null;

        try {
            filePath = new URL(url);
            httpUrl = (HttpURLConnection) filePath.openConnection();
            File file = new File(savePath,fileName);
            InputStream inputStream = httpUrl.getInputStream();
            // An existing file is kept as is; the connection has already been opened but its body
            // is not read.
            if (!file.exists()) {
                file.createNewFile();
                OutputStream outputStream = new FileOutputStream(file);
                int temByte = 0;
                byte[] temBytes = new byte[1024];
                while ((temByte = inputStream.read(temBytes)) != -1) {
                    outputStream.write(temBytes, 0, temByte);
                }
                outputStream.flush();
                outputStream.close();

            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
