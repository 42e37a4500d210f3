/*
 * Presenter for the profile editor: the editor's requests (load, save, upload, avatar update) are
 * handed to a PersonInfoModelImpl, and every callback the model raises is forwarded to
 * PersonInfoEditorView, with errors shown as a toast and progress passed straight through.
 */
package com.fennorix.nep.student.business.mine.personInfoEditorFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.nep.student.bean.MyBean;

public class PersonInfoPresenter extends BasePresenter implements PersonInfoEditorCallback {
    private PersonInfoEditorView personInfoView;
    private PersonInfoModel model;
    public PersonInfoPresenter(Context context, PersonInfoEditorView view) {
        super(context, view);
        this.personInfoView = view;
        // The model casts its callback to PersonInfoEditorCallback, which this class implements,
        // so passing this is what lets that cast succeed.
        this.model = new PersonInfoModelImpl(context,this);
    }
    @Override
    public void hideLoading() {
        personInfoView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int bytesWritten, int totalSize) {
        personInfoView.onProgress(bytesWritten,totalSize);
    }

    @Override
    public void showPersonInfo(MyBean bean) {
        personInfoView.showPersonInfo(bean);
    }

    @Override
    public void showLoading(String msg) {
        personInfoView.showLoadingDialog(msg);
    }
    @Override
    public void showImageUploaded(String ids, int tag) {
        // ids and tag come back unchanged, so the view can match the result to the upload it
        // started.
        personInfoView.showImageUploaded(ids,tag);
    }

    @Override
    public void showSaveSuccess() {
        personInfoView.showSaveSuccess();
    }

    /**
     * 保存个人资料
     * @param bean
     */
    public void savePersonInfo(MyBean bean){
        model.savePersonInfo(bean);
    }

    @Override
    public void showError(String msg) {
        personInfoView.showToastMessage(msg);
    }

    /**
     * 图片上传
     * @param filePath
     * @param tag
     */
    public void uploadImage(String filePath, int tag){
        model.uploadImage(filePath,tag);
    }
    /**
     * 加载个人信息
     */
    public void loadPersonInfo(){
        model.loadPersonInfo();
    }

    /**
     * 个人头像链接地址
     * @param ppResId
     */
    public void updateAvatar(String ppResId) {

        model.updateAvatar(ppResId);
    }
}
