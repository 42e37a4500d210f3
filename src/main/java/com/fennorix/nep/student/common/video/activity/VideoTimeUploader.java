/*
 * Reports watched time by calling VideoTimeApi.postTime, creating the API object on the first
 * upload and reusing it after that. Only startFor does any work: it logs success when the response
 * is non-null and succeeded, and failure otherwise.
 */
package com.fennorix.nep.student.common.video.activity;

import android.util.Log;

import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.utils.Logger;

public class VideoTimeUploader {
	
	private VideoTimeApi api;
	
	public void upload(String videoId,String duration,String classId,String courseMode){
		if(api==null){
			api = new VideoTimeApi();
		}
		api.postTime(new Controller<Response>() {

			@Override
			public void stopFor(Response result) {
				
			}

			@Override
			public void stop() {
				
			}

			@Override
			public void startFor(Response result) {
				if(result!=null&&result.isSucceed()){
					Log.i("info", "上传时间成功！");
				}else{
					Logger.logInfo("上传时间失败！");
				}
			}

			@Override
			public void start() {
				
			}
		}, videoId, duration, classId, courseMode);
	}
	
}
