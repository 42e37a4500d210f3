/*
 * Builds and reads the registration body for transaction code 0, a JSON object with deviceId,
 * token and userId.
 */
package com.fennorix.featmessage.protocol.pack;

import android.util.Log;

import com.google.gson.Gson;
import com.fennorix.android.app.EduApplication;
import com.fennorix.featmessage.R;
import com.fennorix.featmessage.protocol.pack.exception.PackException;

public class RegisterPackage extends FeatPackage {

	private static final String TAG = "RegisterPackage";

	private String deviceId = null;
	private String token = null;
	private String userId = null;

	
	public String getDeviceId() {
		return deviceId;
	}

	
	public String getToken() {
		return token;
	}

	
	/**
	 * Shares code 0 with UnRegisterPackage.
	 */
	public short getTransactCode() {
		return 0;
	}

	
	public String getUserId() {
		return userId;
	}

	
	public byte[] pack() {
		// Values are placed between single quotes as they are, so a null field is sent as the text
		// null.
		StringBuffer json = new StringBuffer();
		json.append("{");
		json.append("'deviceId':'" + this.deviceId + "'");
		json.append(",'token':'" + this.token + "'");
		json.append(",'userId':'" + this.userId + "'");
		json.append("}");

		try {
			return json.toString().getBytes("UTF-8");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			throw new PackException(EduApplication.getContext().getResources().getString(R.string.pack_excaption)+e.getMessage(), e);
		}
	}

	
	public void parse() {
		try {
			// 内容
			String content_json = new String(this.getData(), "UTF-8");

			Gson gson = new Gson();
			// Gson fills a fresh RegisterPackage from the body, whose three values are then copied
			// onto this one; any failure is printed and leaves the fields unchanged.
			RegisterPackage obj = gson.fromJson(content_json,
					RegisterPackage.class);

			this.deviceId = obj.getDeviceId();
			this.token = obj.getToken();
			this.userId = obj.getUserId();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
