/*
 * Wraps a server reply: createResponse uses Gson to turn the JSON text into resCode, resMsg,
 * currTime, url and a data map, and the typed getters then read single nodes out of that map. Each
 * node getter returns null, or 0 for getInteger, when the map is null or lacks the key, so callers
 * must check before use. isSucceed judges success from resCode alone.
 */
package com.fennorix.android.bean;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.util.RelativeTimeFormatter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述服务端接口的返回值
 */
public class Response implements Serializable {

	/** 返回码 **/
	private String resCode = null;
	/** 返回信息 **/
	private String resMsg = null;
	/** 节点+属性 **/
	private Map<String, Object> data = null;
	/** 返回服务器当前的时间 **/
	private String currTime;
	/** 请求响应全路径 **/
	private String url;
	private String json = null;

	/**
	 * 通过http返回的JSON报文创建Response对象
	 * 
	 * @return 如果解析出错则返回一个空Response对象
	 */
	public static Response createResponse(String json) {
		// Empty input and parse errors both produce a fresh Response with code "100000", which
		// isSucceed reports as failure; only the empty case carries a message.
		Response response = null;
		try {
			// 判断是否为空
			if (json != null && !"".equals(json)) {
				Type type = new TypeToken<Response>() {
				}.getType();
				Gson gson = new Gson();
				// 将json转化成bean对象
				response = gson.fromJson(json, type);
			} else {
				response = new Response();
				response.setResCode("100000");
				response.setResMsg(EduApplication.getContext()
						.getResources()
						.getString(AppResources.String.back_data_no_null));
			}
		} catch (Exception e) {
			// 解析出错
			Log.e("Response",
					EduApplication.getContext()
							.getResources()
							.getString(
									AppResources.String.back_data_no_analysis)
							+ json);
			e.printStackTrace();

			response = new Response();
			response.setResCode("100000");
			response.setResMsg("");
		}
		// The raw text is stored after parsing and replaces anything Gson put into this field, so
		// getJson returns exactly what the server sent.
		response.json = json;
		return response;
	}

	/**
	 * 获取value为数组的结点值
	 */
	public Object[] getArgs(String item) {
		if (data == null || !data.containsKey(item)) {
			return null;
		}
		Object obj = data.get(item);
		// The node is cast to ArrayList, so a JSON array becomes an Object[] while any other value
		// throws ClassCastException.
		return ((ArrayList<?>) obj).toArray();
	}

	public String getCurrTime() {
		return currTime;
	}

	/**
	 * 返回Map形式的组装后的报文
	 */
	public Map<String, Object> getData() {
		return data;
	}

	/**
	 * 获取指定结点的Integer值
	 */
	public Integer getInteger(String item) {
		if (data == null || RelativeTimeFormatter.isBlank(item)
				|| !data.containsKey(item))
			return 0;

		Object i = data.get(item);
		Integer number;
		try {
			// Integers pass straight through and anything else is parsed from its text, so "12"
			// gives 12, while "abc" or a null node gives 0.
			number = (i instanceof Integer) ? (Integer) i : Integer
					.parseInt(String.valueOf(i));
		} catch (Exception e) {
			number = 0;
		}
		return number;
	}

	public String getJson() {
		return json;
	}

	/**
	 * 逻辑上将每一结点转换成字符串(将Json中的数组对象转化为Map形式)
	 */
	public List<Map<String, String>> getListData(String item) {
		if (data == null || !data.containsKey(item))
			return null;
		Object obj = data.get(item);
		if (obj == null) {
			return null;
		} else if (obj instanceof List<?>) {
			// Only the List type is checked here; the element maps are not inspected, so a wrong
			// element type fails later where the caller reads it.
			return (List<Map<String, String>>) obj;
		} else {
			throw new ClassCastException(
					EduApplication.getContext()
							.getResources()
							.getString(AppResources.String.no_list_project));
		}

	}

	public Map<String, Object> getMap(String item) {
		if (data != null && data.containsKey(item)) {
			// The node is cast to a map, so a null node gives null and any non-map value throws
			// ClassCastException.
			return (Map<String, Object>) data.get(item);
		} else {
			return null;
		}
	}

	/**
	 * 以对象形式返回对象节点属性获取Object
	 */
	public Object getObject(String item) {
		if (data == null || !data.containsKey(item)) {
			return null;
		}
		return data.get(item);
	}

	public String getResCode() {
		return resCode;
	}

	public String getResMsg() {
		return resMsg;
	}

	/**
	 * 获取指定结点的String字符串
	 */
	public String getString(String item) {
		if (data == null || !data.containsKey(item)) {
			return null;
		}
		Object obj = data.get(item);
		// A missing key gives null here, unlike getInteger; present values are turned into text by
		// toSafeString.
		return RelativeTimeFormatter.toSafeString(obj);
	}

	public String getUrl() {
		return url;
	}

	public boolean isSucceed() {
		// Either of two codes counts as success, "000000" or "000"; a null code counts as failure.
		return "000000".equals(resCode) || "000".equals(resCode);
	}

	public void setCurrTime(String currTime) {
		this.currTime = currTime;
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
