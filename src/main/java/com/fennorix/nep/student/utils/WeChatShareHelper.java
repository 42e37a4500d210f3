/*
 * A lazily built singleton around the WeChat SDK API object: it reports whether the app is
 * installed and sends image or mini-program messages, each with a 150x150 thumbnail and a
 * time-stamped transaction id. getInstance must run before any share, and every share returns the
 * SDK's sendReq result.
 */
package com.fennorix.nep.student.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享图片到微信（好友或朋友圈）
 */
public class WeChatShareHelper {
    /** 缩略图边长，像素 */
    private static final int THUMB_SIZE = 150;
    /**
     * Created on the first getInstance call and kept for the life of the process; later calls
     * ignore the context they pass.
     */
    private static WeChatShareHelper instance;
    private final IWXAPI api;

    private WeChatShareHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("");
    }

    public static synchronized WeChatShareHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is preferred so the singleton does not hold on to the
            // activity that first asked for it.
            instance = new WeChatShareHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * scene: SendMessageToWX.Req.WXSceneSession 好友，WXSceneTimeline 朋友圈
     */
    public boolean shareImage(Bitmap bitmap, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is forced to a square with filtering; a 600x300 picture is squeezed
        // horizontally to 150x150.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time in milliseconds keeps ids apart between shares, and the prefix tells image
        // shares from mini-program ones.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // True only means the request was handed to the SDK, not that the user finished sharing.
        return api.sendReq(req);
    }

    /**
     * 以小程序卡片分享给好友：path 为小程序页面，webpageUrl 为低版本微信打开的网页，miniProgramType 0 为正式版
     */
    public boolean shareMiniProgram(Bitmap thumb, String path, String webpageUrl, int miniProgramType,
                                    String miniProgramId, String description, String title) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = webpageUrl;
        program.miniprogramType = miniProgramType;
        program.userName = miniProgramId;
        program.path = path;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        message.description = description;
        message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        // Mini-program cards always go to a chat, whatever scene an image share would use.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
