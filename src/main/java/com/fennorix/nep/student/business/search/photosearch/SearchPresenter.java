/*
 * Connects a VideoListView to PhotoSearchRepository for photo search. Each request method gives
 * the repository a Controller whose start and stop show and hide a loading dialog. Its startFor
 * toasts a Response's message and sends any other result to the matching view method, and its
 * stopFor passes a Response to ResponseHandler. The controllers null-check getView(), but the show
 * helpers call it without a check.
 */
package com.fennorix.nep.student.business.search.photosearch;

import android.content.Context;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.SearchVideoResultBean;
import com.fennorix.nep.student.business.search.videolist.VideoListView;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.List;

public class SearchPresenter extends BasePresenter<VideoListView> {

    /**
     * One repository per presenter, so its fields keep the latest search result between calls.
     */
    private  PhotoSearchRepository searcher = new PhotoSearchRepository();
    private Context context;

    public SearchPresenter(Context context) {
        this.context = context;
    }

    public void showEmptyResult() {
        getView().showEmpty();
    }

    /**
     * letterType is not sent with the request; the controller captures it and hands it with the
     * result to showResult.
     */
    public void loadResults(final int letterType) {
        searcher.loadWeekPrivilege(new Controller() {
            @Override
            public void stopFor(Object object) {
                // The cast expects a Response; any other object would throw ClassCastException.
                ResponseHandler.handleResponse(context, (Response) object);
            }

            @Override
            public void startFor(Object object) {
                // A null result is ignored, a Response means failure and its message is toasted,
                // and anything else, such as the WeekPrivilegeBean, is shown as a result.
                if (object != null) {
                    if (object instanceof Response) {
                        if(null != getView()){
                            getView().showToastMessage(((Response)object).getResMsg());
                        }
                    } else {
                        showResults(object,letterType);
                    }
                }
            }

            @Override
            public void start() {
                if (getView() != null) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void stop() {
                if (getView() != null) {
                    getView().cancelLoadingDialog();
                }
            }
        });
    }

    public void showResults(Object result,int letterType) {
        getView().showResult(result,letterType);
    }

    public void uploadPhoto(final String photoPath) {
        searcher.uploadPhoto(photoPath,new Controller(){
            @Override
            public void stopFor(Object object) {
                ResponseHandler.handleResponse(context, (Response) object);
            }

            @Override
            public void startFor(Object object) {
                if(object !=null){
                    if (object instanceof Response){
                        if(null != getView()){
                            getView().showToastMessage(((Response) object).getResMsg());
                        }

                    }else {
                        // On success the repository passes the "ids" string, which goes on to
                        // showOcrText.
                        String upIds = (String) object;
                        showOcrText(upIds);
                    }
                }
            }

            @Override
            public void start() {
                if (getView() != null) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void stop() {
                if (getView() != null) {
                    getView().cancelLoadingDialog();
                }
            }
        });
    }

    public void showResultList(List<SearchVideoResultBean.DataEntity.ExpListEntity> list,String veId) {
        getView().showVideos(list,veId);
    }

    public void searchPhotos(String... data) {
       searcher.searchPhotos(new Controller() {
            @Override
            public void stopFor(Object object) {
                ResponseHandler.handleResponse(context, (Response) object);
            }

            @Override
            public void startFor(Object object) {
                // There is no null check here: null is not a Response, so a null result reaches
                // showResultList as a null list.
                if(object instanceof Response){
                    if(null != getView()){
                        getView().showToastMessage(((Response) object).getResMsg());
                    }
                }else {
                    // The repository's merged, type-tagged list is shown with an empty id.
                    showResultList((List)object,"");
                }
            }

            @Override
            public void start() {
                if (getView() != null) {
                    getView().showLoadingDialog("");
                }
                // As soon as the search starts, showVideos is called with a null list and a null
                // id, before any reply arrives.
                showResultList(null,null);
            }

            @Override
            public void stop() {
                if (getView() != null) {
                    getView().cancelLoadingDialog();
                }
            }
        },data);
    }

    public void showOcrText(String upIds) {
        getView().showError(upIds);
    }

    /**
     * data is passed straight on as the repository's positional info array, so callers must give
     * image id, grade id, area code, sameTopics and topicId in that order.
     */
    public void searchSimilar(String... data) {
        searcher.searchSimilar(data,new Controller() {
            @Override
            public void stopFor(Object object) {
                ResponseHandler.handleResponse(context, (Response) object);
            }

            @Override
            public void startFor(Object object) {
                if (object!=null){
                    if(object instanceof Response){
                        if(null != getView()){
                            getView().showToastMessage(((Response) object).getResMsg());
                        }
                    }else {
                        // A successful reply only carries a message string, which is not shown;
                        // the view is told to show its empty state instead.
                        showEmptyResult();
                    }

                }
            }

            @Override
            public void start() {
                if (getView() != null) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void stop() {
                if (getView() != null) {
                    getView().cancelLoadingDialog();
                }
            }
        });
    }
}
