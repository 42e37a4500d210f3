/*
 * Builds what a server request needs: buildCommonParams creates the identity and device
 * parameters, addSystemParams adds version, device and location fields to that same object, and
 * buildRequestUrl joins a base url and a path looked up from the ApiInfo and ServiceInfo tables.
 * saveServiceInfos stores service addresses in static fields and in preferences, and getFeatHost
 * and getFeatPort read them back, reloading from preferences when the field is blank. All state is
 * static, so every caller shares the url scratch fields, and that is why buildRequestUrl is
 * synchronized.
 */
package com.fennorix.android.dao;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.LocationHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description 用于构建发往服务器的请求,获取接口路径和拼接，包括组装参数、组装URL
 * */
public class ApiRequestHelper {
	/**
	 * Each call replaces the static commonParams with a new object, so nothing added to an earlier
	 * result carries over; pass the return value to addSystemParams to get the full set.
	 */
	public static RequestParams buildCommonParams() {
		// 请求参数
		commonParams = new RequestParams();
		commonParams.put("appId", UserSession.getAppId());// 服务平台分配的系统编号
		commonParams.put("token", UserSession.getToken());// 用户体系生成的用户效验令牌
		commonParams.put("userId", UserSession.getUserId());// 用户体系生成的用户Id
		commonParams.put("userIdentity",
				UserSession.getUserIdentity());// 用户身份[服务平台分配的系统编号_XX用户体系用户身份编号]
												// 例:aaa_user
		commonParams.put("deviceId", UserSession.getDeviceId()); // 设备ID
		commonParams.put("appVersion",
				UserSession.getAppVersionCode()); // 版本号
		commonParams.put("netType",
				ActivityUtil.getNetType(UserSession.getContext())); // 网络类型

		return commonParams;
	}

	/**
	 * 组装公共属性 公共属性包括: 1. paramVersion 通用配置参数版本 2. dictVersion
	 * 码表版本 3. serviceVersion 服务版本 4. apiVersion 接口版本 5. deviceToken 设备通道号
	 * 6. deviceModel 设备型号 7. os 操作系统 8. osVersion 操作系统版本
	 * 9. longitude, latitude 经纬度
	 * 
	 **/
	public static RequestParams addSystemParams(RequestParams commonParams) {
		commonParams.put("paramVersion", UserSession.getParamVersion());
		commonParams.put("dictVersion", UserSession.getDictVersion());
		commonParams.put("serviceVersion", UserSession.getServiceVersion());
		commonParams.put("apiVersion", UserSession.getApiVersion());
		// deviceToken is always sent as "0".
		commonParams.put("deviceToken", "0");
		// 设备型号
		commonParams.put("deviceModel", UserSession.getDeviceModel());
		// 操作系统
		commonParams.put("os", UserSession.getOs());
		// 操作系统版本
		commonParams.put("osVersion", UserSession.getOsVersion());

		// A new LocationHelper is made on every call, and its current latitude and longitude are
		// sent as doubles.
		LocationHelper mLocationHelper = new LocationHelper(
				UserSession.getContext());
		double latitude = mLocationHelper.getLatitude();
		double longitude = mLocationHelper.getLongitude();

		commonParams.put("longitude", longitude);
		commonParams.put("latitude", latitude);
		return commonParams;
	}

	public static String getFeatHost(Context context) {
		String host = "";
		// The static value is used when it is not blank; otherwise it is reloaded and cached from
		// the "featHost" preference that saveServiceInfos writes, giving "" if it was never saved.
		if (!TextUtil.isAnyBlank(featHost)) {
			host = featHost;
		} else {
			featHost = PrefsHelper.getString(context, "featHost", "");
			host = featHost;
		}
		return host;
	}

	public static String getFeatPort(Context context) {
		String port = "";
		// Same caching as getFeatHost, using the "featPort" key.
		if (!TextUtil.isAnyBlank(featPort)) {
			port = featPort;
		} else {
			featPort = PrefsHelper.getString(context, "featPort", "");
			port = featPort;
		}
		return port;
	}

	/**
	 * 根据apiCode获取完整URL地址<BR>
	 * 完整的URL地址:基路径+业务路径<BR>
	 * 基路径：http://XXX.com/XXX/<BR>
	 * 业务路径：/XX/XX{id}/XX
	 * 主要校验:<br>
	 * 1.接口编号不能为空.<br>
	 * 2.接口编号匹配的接口信息不允许为空
	 */
	public static String getRequestUrl(String apiCode) {
		// 1.接口编号不允许为空
		if (TextUtil.isAnyBlank(apiCode)) {
			// A blank code throws to the caller here, whereas buildRequestUrl catches its own
			// check and returns "".
			throw new IllegalArgumentException(
					EduApplication
							.getContext()
							.getResources()
							.getString(AppResources.String.apicode_not_null));
		}
		// With no arguments, any {name} in the stored path is left unreplaced.
		Map<String, String> args = null;
		return buildRequestUrl(apiCode, args);
	}

	/**
	 * 获取完整URL地址<BR>
	 * 完整的URL地址:基路径+业务路径<BR>
	 * 基路径：http://XXX.com/XXX/<BR>
	 * 业务路径：/XX/XX{id}/XX<BR>
	 * 根据数据库中的[业务编号]获取系统中对应请求的业务路径<BR>
	 * 根据数据库中的[业务逻辑名字]获取系统中对应请求的基路径<BR>
	 * 根据API业务路径是否含有{url-parameters}替换成对应参数值<BR>
	 * 如:registcode/{userName}/{appKey}将用户真实值替换到路径中去
	 * 主要校验:<br>
	 * 1.接口编号不能为空.<br>
	 * 2.接口编号匹配的接口信息不允许为空
	 * 
	 * @param apiCode
	 *            业务逻辑接口编号
	 * @param args
	 *            url请求的详细参数列表,缺省为null
	 * */
	private static String[] pathSegments;
	private static String placeholder;// ...{urlparam}...
	private static String placeholderName;// urlparam
	private static String apiPath;
	private static String baseUrl;
	private static String apiServiceName;
	private static String featHost = "";
	private static String featPort = "";
	private static String bbsUrl = "";
	private static String fileServiceUrl = "";
	private static String xmppHost = "";
	private static String xmppPort = "";
	private static String cbsUrl = "";
	private static String banhaiService = "";
	private static RequestParams commonParams;
	private static List<ServiceInfo> serviceInfos = new ArrayList<ServiceInfo>();

	public static synchronized String buildRequestUrl(String apiCode,
			Map<String, String> args) {
		// 2.接口编号匹配的接口信息不允许为空
		try {
			// baseUrl is reset first, so a failure in this call cannot return the base url left by
			// an earlier call.
			baseUrl = "";
			if (TextUtil.isAnyBlank(apiCode)) {
				throw new IllegalArgumentException(
						EduApplication
								.getContext()
								.getResources()
								.getString(AppResources.String.apicode_not_null));
			}
			// 1.从数据库中查找接口路径和服务名
			apiPath = lookupApiUrl(apiCode).trim();
			apiServiceName = lookupServiceName(apiCode).trim();
			// 线上
			if (apiCode.equals("528005")
					&& "stu_release".equals(UserSession.getAppId())) {
				baseUrl = "http://r.app-host.example";
			} else {
				// A blank service name throws inside lookupBaseUrl, and the catch below then makes
				// the whole result "".
				baseUrl = lookupBaseUrl(apiServiceName).trim();
			}
			// 2．如果存在参数，将参数格式化
			if (!TextUtil.isMapEmpty(args)) {
				// In each segment that contains "{", the first {name} is replaced everywhere by
				// args.get(name); for example "registcode/{userName}/{appKey}" with userName=bob
				// and appKey=k1 becomes "registcode/bob/k1". A name missing from args makes
				// replace throw, which empties the path.
				pathSegments = apiPath.split("/");
				for (String segment : pathSegments) {
					if (segment.indexOf("{") != -1) {
						placeholder = segment.substring(
								segment.indexOf("{"),
								segment.indexOf("}") + 1);
						placeholderName = segment.substring(
								segment.indexOf("{") + 1,
								segment.indexOf("}"));
						apiPath = apiPath.replace(placeholder,
								args.get(placeholderName));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are not rethrown. The path is cleared and only this call's baseUrl is returned,
			// empty if it was not found.
			apiPath = "";
		}
		// The two parts are joined with no separator, so the stored base url or path must carry
		// the slash between them.
		return baseUrl + apiPath;
	}

	/**
	 * apiCode 转化为 apiUrl
	 * 
	 * @param apiCode
	 *            业务逻辑接口编号
	 * @return URL路径
	 */
	private static String lookupApiUrl(String apiCode) {
		return ApiInfo.getApiUrl(apiCode);
	}

	/**
	 * 根据服务名从服务配置中获取实际的 baseUrl
	 * 
	 * @param apiServiceName
	 *            服务名
	 * @return 主机路径
	 */
	private static String lookupBaseUrl(String apiServiceName) {
		// 3.业务名字是否有误
		if (TextUtil.isAnyBlank(apiServiceName)) {
			// An apiCode with no ApiInfo row yields a service name of "", so the lookup fails at
			// this check.
			throw new IllegalArgumentException(
					EduApplication
							.getContext()
							.getResources()
							.getString(AppResources.String.intel_name_not_null));
		}
		return ServiceInfo.getServiceVal(apiServiceName);
	}

	private static String lookupServiceName(String apiCode) {
		return ApiInfo.getApiServiceName(apiCode);
	}

	public static void saveServiceInfos(List<ServiceInfo> serviceInfos,
			Context mContext) {
		// The list is held by reference, and only the eight keys matched below are picked out; all
		// other keys are ignored.
		ApiRequestHelper.serviceInfos = serviceInfos;
		// 取出各服务地址和端口并保存
		for (int i = 0; i < serviceInfos.size(); i++) {
			if ("bbsUrl".equals(serviceInfos.get(i).getpKey())) {
				bbsUrl = serviceInfos.get(i).getpVal();
			} else if ("fileServiceUrl".equals(serviceInfos.get(i).getpKey())) {
				fileServiceUrl = serviceInfos.get(i).getpVal();
			} else if ("xmppHost".equals(serviceInfos.get(i).getpKey())) {
				xmppHost = serviceInfos.get(i).getpVal();
			} else if ("cbsUrl".equals(serviceInfos.get(i).getpKey())) {
				cbsUrl = serviceInfos.get(i).getpVal();
			} else if ("banhaiService".equals(serviceInfos.get(i).getpKey())) {
				banhaiService = serviceInfos.get(i).getpVal();
			} else if ("xmppPort".equals(serviceInfos.get(i).getpKey())) {
				xmppPort = serviceInfos.get(i).getpVal();
			} else if ("featHost".equals(serviceInfos.get(i).getpKey())) {
				featHost = serviceInfos.get(i).getpVal();
			} else if ("featPort".equals(serviceInfos.get(i).getpKey())) {
				featPort = serviceInfos.get(i).getpVal();
			}
		}
		// All eight values are written to preferences on every call; a key the list did not
		// contain keeps its earlier in-memory value and is saved again.
		PrefsHelper.putString(mContext, "bbsUrl", bbsUrl);
		PrefsHelper.putString(mContext, "fileServiceUrl", fileServiceUrl);
		PrefsHelper.putString(mContext, "xmppHost", xmppHost);
		PrefsHelper.putString(mContext, "cbsUrl", cbsUrl);
		PrefsHelper.putString(mContext, "banhaiService", banhaiService);
		PrefsHelper.putString(mContext, "xmppPort", xmppPort);
		PrefsHelper.putString(mContext, "featHost", featHost);
		PrefsHelper.putString(mContext, "featPort", featPort);
	}
}
