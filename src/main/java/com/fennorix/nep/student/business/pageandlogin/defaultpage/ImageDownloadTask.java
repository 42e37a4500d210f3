/*
 * Downloads an image off the main thread, then saves it as a JPEG cache file and optionally
 * signals a Handler. Callers run execute(url, cacheName): doInBackground decodes the bitmap from
 * the URL, and onPostExecute writes it to ImageFileHelper.getImagePath(cacheName) and sends empty
 * message 0. The url and cachePath fields carry the arguments from the download step to the save
 * step.
 */
package com.fennorix.nep.student.business.pageandlogin.defaultpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;

import com.fennorix.android.util.ImageFileHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 图片下载任务
 *
 */
public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    private String cachePath;
    private String url;
    private Handler handler ;
    /**
     * Without a handler the image is still cached but no message is sent.
     */
    public ImageDownloadTask() {


    }public ImageDownloadTask(Handler handler) {
        this.handler = handler;


    }
    /**
     * 获取输入流
     *
     * @param url
     * @return
     */
    private InputStream openStream(String url) {
        // Returns null instead of throwing when the connection fails; decodeStream then yields
        // null, so nothing is saved.
        InputStream in = null;
        try {
            URLConnection con = new URL(url).openConnection();
            in = con.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * 保存图片文件
     *
     * @param filePath
     * @param bitmap
     */
    private void saveBitmap(String filePath, Bitmap bitmap) {
        File file = new File(filePath);
        // An existing file is left untouched, so a repeated download under the same name keeps the
        // first image.
        if (!file.exists()) {
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 加载图片
     *
     * @param params
     */
    protected Bitmap loadBitmap(String... params) {
        Bitmap bitmap = null;
        // At least two parameters are required; fewer throw ArrayIndexOutOfBoundsException in the
        // background step.
        url = params[0];
        cachePath = params[1];

        InputStream in = null;
        try {
            in = openStream(url);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * 加载图片完成
     *
     * @param bitmap
     */
    protected void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap skips both saving and the message, yet the message is sent even when
        // saveBitmap skipped an existing file.
        if (bitmap != null) {
            saveBitmap(ImageFileHelper.getImagePath(cachePath), bitmap);
            try {
                if(handler !=null) {
                    handler.sendEmptyMessage(0);

                }
            }catch (Exception e){

            }
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }
}
