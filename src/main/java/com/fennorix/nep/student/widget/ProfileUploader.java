/*
 * Builds multipart upload requests on top of ApiRequestHelper's common parameters and posts them
 * through the shared HttpManager to the URL from ApiRequestHelper.getRequestUrl(""). The voice
 * helper attaches one file. The three picture helpers each run every path through
 * BitmapHelper.compressAndSave before attaching it, and differ only in what they do when a file
 * fails or the path list is empty. All methods are static and asynchronous, and results arrive
 * only through the supplied AsyncHttpResponseHandler.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.BitmapHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.core.HttpManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.Logger;

import java.io.File;

/**
 * Uploads voice and picture files.
 */
public class ProfileUploader {

    private static String TAG = "FileResourceClient";
    /**
     * One HttpManager instance shared by every upload in this class.
     */
    private static HttpManager client = HttpManager.getInstance();

    public static void uploadVoice(Context context, AsyncHttpResponseHandler handler, String dir) {

        // A null or empty path shows the no_dic toast and sends nothing, so the handler is never
        // called in that case.
        if (!TextUtils.isEmpty(dir)) {
            RequestParams rp = ApiRequestHelper.buildCommonParams();
            try {
                rp.put("profile_voice", new File(dir));
            } catch (Exception e) {
                if (handler != null) {
                    handler.onFailure(-1, null, null, e);
                }
                return;
            }
            client.post(ApiRequestHelper.getRequestUrl(""), rp, handler);
        } else {
            ToastUtil.showToast(context,context.getResources().getString(R.string.no_dic));
            }
    }

    public static void uploadPictures(Context context, AsyncHttpResponseHandler handler, String... dir) {

        // A null or zero-length path array only logs a warning and makes no request.
        if (dir != null && dir.length != 0) {
            RequestParams rp = ApiRequestHelper.buildCommonParams();
            for (int i = 0; i < dir.length; i++) {
                try {

                    BitmapHelper.compressAndSave(new File(dir[i]), dir[i], 712.0F, 960.0F, 85);
                    // Keys follow the array index, so three paths give profile_picture0 to
                    // profile_picture2. A path that fails is skipped, which leaves a gap in the
                    // numbering while the other files still upload.
                    rp.put("profile_picture" + i, new File(dir[i]));
                } catch (Exception e) {
                  Log.e(TAG, context.getResources().getString(R.string.null_dic), e);
                }


            }
            Logger.logInfo("图片上传地址=="+ApiRequestHelper.getRequestUrl(""));
            client.post(ApiRequestHelper.getRequestUrl(""), rp, handler);
        } else {
            Log.w(TAG,context.getResources().getString(R.string.no_dic));

        }
    }

    /**
     * Works like uploadPictures but needs no Context: failing files are dropped without logging,
     * and an empty list does nothing.
     */
    public static void uploadPicturesQuietly(AsyncHttpResponseHandler handler, String... dir) {

        if (dir != null && dir.length != 0) {
            RequestParams rp = ApiRequestHelper.buildCommonParams();
            for (int i = 0; i < dir.length; i++) {
                try {
                    BitmapHelper.compressAndSave(new File(dir[i]), dir[i], 712.0F, 960.0F, 85);
                    rp.put("profile_picture" + i, new File(dir[i]));
                } catch (Exception e) {

                }


            }
            Logger.logInfo("图片上传地址=="+ApiRequestHelper.getRequestUrl(""));
            client.post(ApiRequestHelper.getRequestUrl(""), rp, handler);
        }
    }

    /**
     * Stricter variant: the first path that fails to compress or attach reports onFailure(-1, ...)
     * and returns before posting, so either every picture is sent or none is.
     */
    public static void uploadPicturesOrFail(Context context, AsyncHttpResponseHandler handler, String... dir) {

        if (dir != null && dir.length != 0) {
            RequestParams rp = ApiRequestHelper.buildCommonParams();
            for (int i = 0; i < dir.length; i++) {
                try {

                    BitmapHelper.compressAndSave(new File(dir[i]), dir[i], 712.0F, 960.0F, 85);
                    rp.put("profile_picture" + i, new File(dir[i]));
                } catch (Exception e) {
                    Log.e(TAG, context.getResources().getString(R.string.null_dic) + dir[i], e);
                    if (handler != null) {
                        handler.onFailure(-1, null, null, e);
                    }
                    return;
                }


            }
            client.post(ApiRequestHelper.getRequestUrl(""), rp, handler);
        } else {
            Log.w(TAG,context.getResources().getString(R.string.no_dic));

        }


    }


}
