/*
 * Sends the photo-search network requests and turns their replies into objects for a Controller: a
 * weekly privilege lookup, a photo search, a picture upload and a similar-question search. Each
 * request wraps the controller in a CachedResponseHandler, whose saveResponse decides what reaches
 * controller.startFor. On success that is a parsed bean, a list or a string; otherwise it is the
 * Response itself, so callers can show its message. The photo search merges three result lists
 * into one, tagged by origin, and keeps the lists and OCR text in fields shared across calls.
 */
package com.fennorix.nep.student.business.search.photosearch;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.FileUploadClient;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.SearchVideoResultBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.ProfileUploader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PhotoSearchRepository extends BaseHttpRequest{

    /**
     * Filled by searchPhotos; espList also ends up as the merged list handed to the controller, so
     * it is replaced whenever a reply carries an esp list.
     */
    private List<SearchVideoResultBean.DataEntity.ExpListEntity> espList = null;
    private List<SearchVideoResultBean.DataEntity.ExpListEntity> semList = null;
    private List<SearchVideoResultBean.DataEntity.ExpListEntity> list  = null;
    private String ocrText;
    private Gson gson;

    public void loadWeekPrivilege(final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        String url = "";
        post(ApiRequestHelper.getRequestUrl(url), params, new CachedResponseHandler(controller,ApiRequestHelper.getRequestUrl(url)+""+params) {
            @Override
            public void saveResponse(Response response) {
                // A failed reply goes to the controller as the raw Response. On success the JSON
                // is parsed into a WeekPrivilegeBean, serialised again into UserSession, then
                // passed on; if parsing yields null, startFor is not called at all.
                if (!response.isSucceed()) {
                    controller.startFor(response);
                } else {
                    String privilege = response.getJson();
                    Logger.logInfo(""+privilege);
                    WeekPrivilegeBean privilegeBean = new Gson().fromJson(privilege, WeekPrivilegeBean.class);
                    if(null != privilegeBean) {
                        UserSession.setPrivilege(new Gson().toJson(privilegeBean));
                        controller.startFor(privilegeBean);
                    }
                }
            }
        });
    }


    /**
     * The varargs params are passed through to FileUploadClient.uploadFiles after the handler,
     * while ps carries only the common parameters built by ApiRequestHelper.
     */
    public void searchPhotos(final Controller controller,String... params){
        RequestParams ps = ApiRequestHelper.buildCommonParams();
        // Captured before the upload so the success branch can log the round trip in milliseconds.
        final long startTime = System.currentTimeMillis();
        String strUrl = "";
        Logger.logInfo("图片搜索地址=="+ApiRequestHelper.getRequestUrl(strUrl)+""+ps);
        FileUploadClient.uploadFiles(ApiRequestHelper.getRequestUrl(strUrl), ps, new CachedResponseHandler(controller,ApiRequestHelper.getRequestUrl(strUrl)+""+ps) {
            @Override
            public void saveResponse(Response response) {
                if(response.isSucceed()){
                    Logger.logInfo("上传图片时间=="+(System.currentTimeMillis()-startTime));
                    gson = new Gson();
                    SearchVideoResultBean info = gson.fromJson(response.getJson(), SearchVideoResultBean.class);
                    if(info != null && null != info.getData()){
                        // Tag each entry with the list it came from before merging them
                        if(null != info.getData().getEspList()){
                            // Type 0 marks entries from the esp list, semList gets 1 and list gets
                            // 2, so the merged list keeps each entry's origin.
                            espList = info.getData().getEspList();
                            for(int i = 0;i<espList.size();i++){
                                espList.get(i).setType(0);
                            }
                        }

                        if(null != info.getData().getSemList()){
                            semList = info.getData().getSemList();
                            for(int i = 0;i<semList.size();i++){
                                semList.get(i).setType(1);
                            }
                        }

                        if(null != info.getData().getList()){
                            list  = info.getData().getList();
                            for(int i = 0;i<list.size();i++){
                                list.get(i).setType(2);
                            }
                        }
                        // If espList is still null, an empty list is made so the other two can be
                        // appended; e.g. 0 esp, 3 sem and 5 plain entries give an 8-entry list
                        // with types 1,1,1,2,2,2,2,2.
                        if(espList == null){
                            espList = new ArrayList<>();
                        }

                        if(null != semList){
                            // Appending in this order puts esp entries first, then sem, then plain
                            // ones.
                            espList.addAll(semList);
                        }
                        if(null != list){
                            espList.addAll(list);
                        }
                        // The OCR text is only stored and logged; the controller receives just the
                        // merged list.
                        ocrText = info.getData().getOcrText();
                        Logger.logInfo(""+ocrText);
                        controller.startFor(espList);
                    }else {
                        // A successful reply without data is forwarded as the Response itself, the
                        // same as a failed reply.
                        controller.startFor(response);
                    }
                }else {
                    controller.startFor(response);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }
        },params);
    }

    /**
     * A failed reply clears UserSession's reservation value to "" and goes to the controller as
     * the Response; on success only the reply's "ids" string is passed on.
     */
    public void uploadPhoto(String photoPath, final Controller controller) {
        ProfileUploader.uploadPictures(GlobalApplication.getContext(), new CachedResponseHandler(controller,"") {
            @Override
            public void saveResponse(Response response) {
                if (!response.isSucceed()) {
                    Logger.logInfo("图片上传失败=="+response.getResMsg());
                    UserSession.setIsReservation("");
                    controller.startFor(response);
                } else {
                    String upIds = response.getString("ids");
                    controller.startFor(upIds);
                }
            }

            // A network failure here skips super.onFailure and never reaches the controller; it
            // only prints the stack trace and clears the reservation value.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                e.printStackTrace();
                UserSession.setIsReservation("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        },photoPath);
    }

    /**
     * info is read by position: 0 image id, 1 grade id, 2 area code, 3 sameTopics, 4 topicId; it
     * needs at least five entries or indexing throws ArrayIndexOutOfBoundsException.
     */
    public void searchSimilar(String[] info,final Controller controller){
        String strUrl = "";
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("imgId",info[0]);
        // A null grade id becomes "", so gradeId is always put with a non-null value, while empty
        // sameTopics and topicId are left out of the request entirely.
        if(TextUtils.isEmpty(info[1])){
            info[1] = "";
        }
        params.put("gradeId",info[1]);

        params.put("areaCode",info[2]);
        if(!TextUtils.isEmpty(info[3])){
            params.put("sameTopics",info[3]);
        }
        if(!TextUtils.isEmpty(info[4])){
            params.put("topicId",info[4]);
        }
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(strUrl), params, new CachedResponseHandler(controller,ApiRequestHelper.getRequestUrl(strUrl)+""+params) {
            @Override
            public void saveResponse(Response response) {
                // Success passes on only the reply's message string; no body is parsed.
                if(response.isSucceed()) {
                    controller.startFor(response.getResMsg());
                }else {
                    UserSession.setIsReservation("");
                    controller.startFor(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // After the base handling, the reservation value is cleared the same way as for a
                // failed reply.
                super.onFailure(statusCode, headers, errorResponse, e);
                UserSession.setIsReservation("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


}
