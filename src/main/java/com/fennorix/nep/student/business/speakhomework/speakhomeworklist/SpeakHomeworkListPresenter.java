/*
 * Drives the speak-homework list screen: each public request method hands SpeakHomeworkListRequest
 * a Controller whose callbacks show or cancel the view's loading dialog, act on the Response, and
 * pass it to ResponseHandler in stopFor. Every view call is guarded by getView() != null, so a
 * detached view just skips the update. A list response is split by loadCourses into the
 * classCourses, otherCourses and allCourses fields, which requestCourseList then passes to the
 * view. buyCourse maps some failure codes to a dialog or a toast, and fetchAccessToken stores the
 * token it receives. The single dialog field is shared by both dialog builders and dismissDialog.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworklist;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.SpeakHomeworkBeanNew;
import com.fennorix.nep.student.business.directseed.buy.BuyDDActivity;
import com.fennorix.nep.student.utils.ResponseHandler;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpeakHomeworkListPresenter extends BasePresenter<SpeakHomeworkListView> {
	private Context context;
	private SpeakHomeworkListRequest model;
	private ArrayList<SpeakHomeworkBeanNew> otherCourses;
	private ArrayList<SpeakHomeworkBeanNew> classCourses;
	private ArrayList<SpeakHomeworkBeanNew> allCourses;
	private ContentDialog dialog;
    /**
     * One Gson instance is reused to turn the response's lists of maps into typed beans.
     */
    private final Gson gson;
    private String accessToken;
	
	public SpeakHomeworkListPresenter(Context context) {
		this.context = context;
		model = new SpeakHomeworkListRequest();
		gson = new Gson();
	}
	
	/**
	 * Confirm and close only dismiss the dialog. Cancel dismisses it and opens BuyDDActivity with
	 * senduserid 25.
	 */
	private void showBuyDialog(String courseCost) {
		dialog = new ContentDialog.Builder().build(context, R.layout.dd_nopri_dialog);
		dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
		dialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
				Intent buyDD = new Intent(context, BuyDDActivity.class);
				buyDD.putExtra("senduserid", 25);
				context.startActivity(buyDD);
            }
        });
		dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
		
		dialog.show();
	}
	
	/**
	 * 处理DATA
	 * @param data 接口返回的DATA
	 */
	private void loadCourses(Object data) {
        // All three lists are replaced with new instances on each call, so lists already handed to
        // the view are not changed by a later load.
        Response response = (Response) data;
        classCourses = new ArrayList<SpeakHomeworkBeanNew>();
        otherCourses = new ArrayList<SpeakHomeworkBeanNew>();
        allCourses = new ArrayList<SpeakHomeworkBeanNew>();
        
        List<Map<String,String>> list = response.getListData("buyPtCourse");
        List<Map<String,String>> list1 = response.getListData("list");
        
        //获取已报名的课并标记
        String mapJson = gson.toJson(list);
        classCourses.clear();
        otherCourses.clear();
        if(list.size() >= 1) {
		    // The maps are round-tripped through JSON (maps to a JSON string to typed beans). The
		    // cast relies on Gson building an ArrayList for a List type. If the list is empty, the
		    // fresh empty list from above is kept.
		    classCourses = (ArrayList<SpeakHomeworkBeanNew>) gson.fromJson(mapJson, new TypeToken<List<SpeakHomeworkBeanNew>>() {}.getType());
		    for(int i=0;i<classCourses.size();i++) {
		    	classCourses.get(i).setIsClass(true);
		    }
        }
        
        //获取未报名的课
        String mapJson1 = gson.toJson(list1);
        if(list1.size() >= 1) {
            otherCourses = (ArrayList<SpeakHomeworkBeanNew>) gson.fromJson(mapJson1,new TypeToken<List<SpeakHomeworkBeanNew>>() {}.getType());
            for(int i=0;i<otherCourses.size();i++) {
            	otherCourses.get(i).setIsClass(false);
            }
        }
        
        //装入所有的课，再从未报名的课中清除已报名的课
        for(int i=0;i<otherCourses.size();i++) {
        	allCourses.add(otherCourses.get(i));
        }
        for(int i=0;i<classCourses.size();i++) {
        	for(int j=0;j<otherCourses.size();j++) {
        		// The break means each enrolled course removes only the first other course with
        		// the same course id.
        		if(classCourses.get(i).getCourseId().equals(otherCourses.get(j).getCourseId())) {
        			otherCourses.remove(j);
        			break;
        		}
        	}
        }
	}
	
	/**
	 * 弹框提示没报名
	 */
    private void showFailDialog(String message) {
    	//消息格式：标题#内容
		String messageFail = message.split("#")[0];
		// Example: "Title#Body" puts "Title" in tv_title_des and "Body" in the dialog content.
		String messageMy = message.split("#")[1];
		
		ContentDialog.setContent(new SpannableStringBuilder(messageMy + ""));
		dialog = new ContentDialog.Builder().build(context, R.layout.signup_faile_dialog_108);
		TextView tv = (TextView) dialog.getContentView().findViewById(R.id.tv_title_des);
		tv.setText(messageFail);
		dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
		dialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
				Intent buyDD = new Intent(context, BuyDDActivity.class);
				// Same layout of actions as showBuyDialog, but BuyDDActivity gets senduserid 24.
				buyDD.putExtra("senduserid", 24);
				context.startActivity(buyDD);
            }
        });
		dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
		
		dialog.show();
    }
    
    public void dismissDialog() {
		// Nulling the field after cancelling makes a repeated call do nothing.
		if(dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}
    
    /**
     * 购买课程
     */
    public void buyCourse(final SpeakHomeworkBeanNew bean) {
		// On success the view opens the homework for the bean that was passed in. On failure,
		// known result codes show a dialog or a toast, and any other code shows nothing.
		model.fetchHomeworkByClass(new Controller<Response>() {
			
			@Override
			public void start() {
				if (getView() != null) {
					getView().showLoadingDialog("");
				}
            }
			
			@Override
			public void startFor(Response response) {
            	if (getView() != null) {
            		if(response.isSucceed()) {
            			getView().showHomework(bean);
            		} else {
            			// Codes are compared as strings with the literal first, so a null result
            			// code matches no branch.
            			if("107".equals(response.getResCode())) {
            				showBuyDialog(response.getResMsg());
            			} else if("108".equals(response.getResCode())) {
					   		showFailDialog(response.getResMsg());
				   		} else if("102".equals(response.getResCode())) {
				   			getView().showToastMessage("该课程已下架");
				   		} else if("500".equals(response.getResCode())) {
				   			getView().showToastMessage("");
				   		}
            		}
            	}
            }

			@Override
			public void stop() {
				if (getView() != null) {
					getView().cancelLoadingDialog();
				}
				
			}

			@Override
			public void stopFor(Response response) {
				ResponseHandler.handleResponse(context, response);
			}
		}, bean);
	}
    
    /**
     * 获取视频系统授权码
     */
    public void fetchAccessToken(String appId, String loginName) {
		model.fetchByClassAndNickName(new Controller<Response>() {
			
			@Override
			public void start() {
				if (getView() != null) {
					getView().showLoadingDialog("");
				}
            }
			
			@Override
			public void startFor(Response response) {
            	if (getView() != null) {
            		if(response.isSucceed()) {
            			// The token is read from the "access_token" entry of the "data" map nested
            			// under "videoSystemInfo". It is kept in accessToken and passed to the
            			// view.
            			Map map = response.getMap("videoSystemInfo");
            			Map<String,String> mapData = (Map<String, String>) map.get("data");
            			accessToken = mapData.get("access_token");
            			getView().showMessage(accessToken);
            		} else {
            			getView().showToastMessage(response.getResMsg());
            		}
            	}
            }

			@Override
			public void stop() {
				if (getView() != null) {
					getView().cancelLoadingDialog();
				}
				
			}

			@Override
			public void stopFor(Response response) {
				ResponseHandler.handleResponse(context, response);
			}
		}, appId, loginName);
    }
    
	/**
	 * 获取列表
	 * @param gradeId		学段id
	 * @param subjectId		学科id
	 * @param stageId		专题id
	 * @param type			查询类型
	 * @param sort			排序方式
	 * @param page			页码
	 */
	public void requestCourseList(String gradeId, String subjectId, String stageId, String type, String sort, String page, String appId) {
		// page is parsed before the request is made, so a page that is not a number throws
		// NumberFormatException and nothing is sent.
		model.loadList(new Controller<Response>() {
			@Override
            public void start() {
	            if (getView() != null) {
	                getView().showLoadingDialog("");
	            }
            }

			@Override
            public void startFor(Response response) {
				if (getView() != null) {
					if(response.isSucceed()) {
						//处理返回数据，分类课程
						loadCourses(response);
						// The enrolled list reaches the view only when currPage is "1". Later
						// pages update just otherCourses and allCourses, and a failed response
						// leaves the view untouched.
						if("1".equals(response.getData().get("currPage"))) {
					   		getView().showHomeworkGroups(classCourses, otherCourses, allCourses);
				   		} else {
				   			getView().showHomeworkList(otherCourses, allCourses);
				   		}
					}
					
				}
            }

			@Override
            public void stop() {
	            if (getView() != null) {
	            	getView().cancelLoadingDialog();
	            }
            }

			@Override
            public void stopFor(Response response) {
				ResponseHandler.handleResponse(context, response);
            }
		}, gradeId, subjectId, stageId, type, sort, Integer.parseInt(page), appId);
	}

}
