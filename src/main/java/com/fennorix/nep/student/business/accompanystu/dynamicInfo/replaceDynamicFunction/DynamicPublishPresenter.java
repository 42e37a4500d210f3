/*
 * Two requests share the editor view: uploadImage sends one picture file through ProfileUploader
 * and, on success, wraps the returned ids and path in an ImageInfo that is added to the view;
 * publish posts the content and the view's getImageIds together with the user and trendId.
 * Pictures must therefore be uploaded before publish for their ids to go out. Any failed reply
 * only shows its message.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.replaceDynamicFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.widget.ProfileUploader;

/**
 * Uploads a status's pictures and publishes the status, new or replacing the one with trendId.
 */
public class DynamicPublishPresenter extends BasePresenter {

    private DynamicPublishView publishView;

    public DynamicPublishPresenter(Context context, DynamicPublishView view) {
        super(context, view);
        this.publishView = view;
    }

    public void uploadImage(String path) {
        ProfileUploader.uploadPictures(context, new ActivityResponseHandler(publishView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    publishView.showToastMessage(response.getResMsg());
                    return;
                }
                ImageInfo info = new ImageInfo();
                // The local id comes from the clock at the moment the reply is handled, not from
                // the server.
                info.setId(System.currentTimeMillis());
                info.setType(3);
                info.setIds(response.getString("ids"));
                info.setKey(response.getString("path"));
                publishView.addImage(info);
            }
        }, path);
    }

    public void publish(String content, String trendId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("trendId", trendId);
        params.put("content", content);
        // Picture ids are read from the view at the moment of publishing, so uploads still under
        // way are not included.
        params.put("imgRes", publishView.getImageIds());
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(publishView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    publishView.showToastMessage(response.getResMsg());
                    return;
                }
                // The view is told to close only after the server confirms.
                publishView.finishPublish();
            }
        });
    }
}
