/*
 * Runs the network calls of the personal profile editor and reports each outcome to a
 * PersonInfoEditorCallback. loadPersonInfo reads the profile into a MyBean, savePersonInfo sends
 * the edited fields, updateAvatar sends a new avatar id, and uploadImage uploads a file. Each
 * checks isSucceed and routes failures to showError. Successful loads and saves also write parts
 * of the profile into UserSession, so other screens reading the session see the same area and
 * grade. The constructor casts the callback, so passing any other HttpCallback type fails with
 * ClassCastException.
 */
package com.fennorix.nep.student.business.mine.personInfoEditorFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.bean.MyBean;
import com.fennorix.nep.student.widget.ProfileUploader;

import org.apache.http.Header;

public class PersonInfoModelImpl extends HttpRequester implements PersonInfoModel {
    private PersonInfoEditorCallback callback;
    private Context context;
    public PersonInfoModelImpl(Context context, HttpCallback callback) {
        super(context,callback);
        this.context = context;
        this.callback = (PersonInfoEditorCallback)callback;
    }
    /**
     * 加载个人信息
     */
    @Override
    public void loadPersonInfo() {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(callback){

            @Override
            public void handleResponse(Response response) {
                if(!response.isSucceed()){
                    callback.showError(response.getResMsg());
                }else{
                    MyBean bean = new MyBean();
                    bean.setBirthday(response.getString("birthday"));
                    bean.setSex(response.getString(""));
                    bean.setSchool(response.getString("school"));
                    bean.setAreaName(response.getString("areaName"));
                    bean.setIntroduce(response.getString("introduce"));
                    bean.setNickName(response.getString("nickName"));
                    bean.setAreaCode(response.getString("areaCode"));
                    bean.setTel(response.getString(""));
                    bean.setCalss(response.getString("calss"));
                    bean.setName(response.getString("name"));
                    bean.setPpResId(response.getString(""));
                    // A missing weakCourse becomes an empty string so the bean never holds null
                    // for it.
                    bean.setWeakCourse(response.getString("weakCourse") == null ? "" :  response.getString("weakCourse"));
                    // The session's area code and grade are refreshed from the loaded profile
                    // before the view is told.
                    UserSession.setCodeNum(bean.getAreaCode());
                    UserSession.setGrade(response.getString("calss"));
                    callback.showPersonInfo(bean);
                }
            }
        });
    }

    /**
     * 保存个人资料
     * @param bean
     */
    @Override
    public void savePersonInfo(final MyBean bean) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("", bean.getPpResId());//头像url
        params.put("accountId", UserSession.getAccountId());//账号ID
        params.put("name",bean.getName());//真实姓名
        params.put("nickName",bean.getNickName());//别名
        // The bean's areaCode and areaName go out under the keys addressCode and address.
        params.put("addressCode",bean.getAreaCode());//地区编码
        params.put("address",bean.getAreaName());//地区名称
        params.put("school",bean.getSchool());//学校
        params.put("calss",bean.getCalss());//年级
        params.put("",bean.getSex());//性别
        params.put("Introduce",bean.getIntroduce());//个人签名
        params.put("weakCourse",bean.getWeakCourse());//加油学科
        get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(callback){

            @Override
            public void handleResponse(Response response) {
                if(!response.isSucceed()){
                    callback.showError(response.getResMsg());
                }else{
                    // Session values change only after the server accepts the save, and they come
                    // from the bean as sent, not from the reply.
                    UserSession.setNickname(bean.getNickName());
                    UserSession.setTrueName(bean.getName());
                    UserSession.setGrade(bean.getCalss());
                    UserSession.setCodeNum(bean.getAreaCode());
                    UserSession.setCodeName(bean.getAreaName());
                    callback.showSaveSuccess();
                }
            }
        });
    }

    @Override
    public void updateAvatar(final String ppResId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userID", UserSession.getUserId());
        params.put("", ppResId);
        get(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if(!response.isSucceed()){
                    callback.showError(response.getResMsg());
                }else{
                    UserSession.setPpResId(ppResId);
                }
            }
        });
    }

    /**
     * 图片上传
     * @param fileName
     * @param flag
     */
    @Override
    public void uploadImage(String fileName, final int flag) {
        // flag is carried through untouched and returned with the server's image ids, so a caller
        // running several uploads can tell which one finished.
        ProfileUploader.uploadVoice(context,new CallbackResponseHandler(callback){

            @Override
            public void handleResponse(Response response) {
                if(!response.isSucceed()){
                    // The server message is appended to the localized failure text.
                    callback.showError(context.getResources().getString(R.string.image_send_fail) + response.getResMsg());
                }else{
                    String path = response.getString("path") ;
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setId(System.currentTimeMillis());
                    imageInfo.setType(3);
                    String ids = response.getString("ids");
                    imageInfo.setIds(response.getString("ids"));
                    imageInfo.setKey(path);
                    callback.showImageUploaded(ids,flag);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                // Progress is pushed to 100 of 100 before the error, so any progress display reads
                // as finished.
                callback.updateProgress(100, 100);
                callback.showError(context.getResources().getString(R.string.image_send_fail));
            }
            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Upload byte counts are forwarded unchanged to the callback.
                callback.updateProgress(bytesWritten, totalSize);
            }
        }, fileName);
    }
}
