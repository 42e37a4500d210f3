/*
 * Copies one URL to a file in 4 KB chunks over HttpURLConnection, creating the folder first, and
 * reports success as a Boolean. It blocks the calling thread, so it must run off the main thread.
 */
package com.fennorix.nep.student.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把网络文件下载到指定目录
 */
public class FileDownloader {

    /**
     * 下载 url 到 dir/fileName，成功返回 true
     */
    public Boolean download(String url, String dir, String fileName) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // A malformed URL, an HTTP error status (getInputStream throws for codes such as 404)
            // and write failures all end in false.
            connection = (HttpURLConnection) new URL(url).openConnection();
            in = connection.getInputStream();
            out = new FileOutputStream(new File(folder, fileName));
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            // The connection is released whether the copy succeeded or not.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
