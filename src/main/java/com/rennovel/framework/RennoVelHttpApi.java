/*
 * Sends an HTTP request with optional headers and parameters through HttpUtils and reports the
 * outcome to the caller as an org.json.JSONObject. send builds RequestParams via generateParams,
 * starts the request and keeps its handler so cancelHttp can abort it. Parse failures, transport
 * failures and a missing HttpUtils are all turned into objects carrying a negative status and a
 * msg. Only the latest request's handler is kept, so each send replaces the one cancelHttp would
 * cancel.
 */
package com.rennovel.framework;

import android.text.TextUtils;

import com.rennovel.framework.util.HttpUtils;
import com.rennovel.framework.util.RennoVelLog;
import com.rennovel.framework.util.StringUtil;
import com.rennovel.framework.util.exception.HttpException;
import com.rennovel.framework.util.http.HttpHandler;
import com.rennovel.framework.util.http.RequestParams;
import com.rennovel.framework.util.http.ResponseInfo;
import com.rennovel.framework.util.http.callback.RequestCallBack;
import com.rennovel.framework.util.http.client.HttpRequest;
import com.rennovel.framework.util.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class RennoVelHttpApi {

	private static final String TAG = "RennoVelHttpApi";
	private HttpUtils mHttpUtils = null;
	private HttpHandler<JSONObject> mHandler = null;
	/**
	 * Handed to HttpUtils once in the constructor; changing it afterwards does not affect the
	 * existing HttpUtils.
	 */
	private int mHttpTimeOut = 10000;

	public RennoVelHttpApi() {
		mHttpUtils = new HttpUtils(mHttpTimeOut);
	}

	public void send(RennoVelHttpMethod method, String url, Map<String, String> params,
			final IHttpRequestJsonCallBack callBack) {
		// Null headers are allowed; generateParams skips them.
		send(method, url, null, params, callBack);
	}

	public void send(RennoVelHttpMethod method, String url, Map<String, String> headers, Map<String, String> params,
			final IHttpRequestJsonCallBack callBack) {
		RequestParams requestParams = new RequestParams();
		generateParams(requestParams, method, headers, params);
		RennoVelLog.d(TAG, "url=" + url + " requestParams:" + requestParams.toString());
		if (mHttpUtils != null) {
			// Overwrites any earlier handler, so cancelHttp afterwards only reaches this request.
			mHandler = mHttpUtils.send(method.toHttpMethod(), url, requestParams, 
					new RequestCallBack() {
				@Override
				public void onCancelled() {
					super.onCancelled();
				}

				@Override
				public void onSuccess(ResponseInfo responseInfo) {
					RennoVelLog.d(TAG, responseInfo.result.toString());
					org.json.JSONObject jsonobj = null;
					try {
						// Parses the body's string form; if that is not a JSON object the caller
						// instead receives {"data":{"status":-3,"msg":...}}, with the status
						// nested under data, unlike the two paths below.
						jsonobj = new org.json.JSONObject(responseInfo.result.toString());
					} catch (JSONException e) {
						try {
							jsonobj = new org.json.JSONObject();
							org.json.JSONObject tmpobj = new org.json.JSONObject();
							tmpobj.put("status", -3);
							tmpobj.put("msg", "http请求成功,但是返回的数据生成json失败");
							jsonobj.put("data", tmpobj);
							RennoVelLog.d(TAG, jsonobj.toString());
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						e.printStackTrace();
					}
					// A null callBack is allowed; the result is then only logged.
					if (callBack != null) {
						callBack.callBack(jsonobj);
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					org.json.JSONObject jsonobj = null;
					try {
						jsonobj = new org.json.JSONObject();
						// Status -2 marks a transport failure, with the library's message as msg,
						// at the top level of the object.
						jsonobj.put("status", -2);
						jsonobj.put("msg", msg);
						RennoVelLog.d(TAG, jsonobj.toString());
						if( callBack != null )
						callBack.callBack(jsonobj);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			org.json.JSONObject jsonobj = null;
			try {
				jsonobj = new org.json.JSONObject();
				// Here status -3 sits at the top level, while the parse-failure case nests it
				// under data.
				jsonobj.put("status", -3);
				jsonobj.put("msg", "not init http");
				RennoVelLog.d(TAG, jsonobj.toString());
				if (callBack != null)
					callBack.callBack(jsonobj);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void cancelHttp() {
		if (mHandler != null) {
			// Cleared so a repeated call does nothing until the next send.
			mHandler.cancel();
			mHandler = null;
		}
	}

	private void generateParams(RequestParams requestParams, RennoVelHttpMethod httpMethod,
			Map<String, String> headers, Map<String, String> params) {
		if (headers != null && !headers.isEmpty()) {
			for (String key : headers.keySet()) {
				// Headers are added for every method.
				requestParams.addHeader(key, headers.get(key));
			}
		}
		if (params != null && !params.isEmpty()) {
			// Parameters become the query string for GET and body fields for POST; for any other
			// method they are not added to the request.
			if (httpMethod.equals(RennoVelHttpMethod.GET)) {
				for (String key : params.keySet()) {
					requestParams.addQueryStringParameter(key, params.get(key));
				}
			} else if (httpMethod.equals(RennoVelHttpMethod.POST)) {
				for (String key : params.keySet()) {
					requestParams.addBodyParameter(key, params.get(key));
				}
			}
		}
	}

	private class MapComparator implements Comparator<Map.Entry<String, String>> {
		@Override
		public int compare(Map.Entry<String, String> stringStringEntry,
				Map.Entry<String, String> stringStringEntry1) {

			// Plain String ordering by UTF-16 code units, so "B" sorts before "a".
			return stringStringEntry.getKey()
					.compareTo(stringStringEntry1.getKey());
		}

	}

	// MD5 over the key-sorted "k=v&..." string (without sign_key) followed by the sign_key value
	private String signParams(Map<String, String> params){
		// Example: {b=2, a=1, sign_key=k} gives "a=1&b=2", then MD5("a=1&b=2k"). If sign_key is
		// absent, the concatenation appends the text null; if sign_key is the only key, the result
		// is the empty string with no hashing.
		List<Map.Entry<String, String>> entryList =
				new ArrayList<>(params.entrySet());
		Collections.sort(entryList, new MapComparator());
		String apiString = "";
		for (int i =0; i<entryList.size(); i++) {
			if("sign_key".equals(entryList.get(i).getKey())){
				continue;
			}
			if (TextUtils.isEmpty(apiString)) {
				apiString += String.format("%s=%s", entryList.get(i).getKey(), entryList.get(i).getValue());
			} else {
				apiString += String.format("&%s=%s", entryList.get(i).getKey(), entryList.get(i).getValue());
			}
		}
		if(!TextUtils.isEmpty(apiString)){
			apiString = StringUtil.MD5(apiString + params.get("sign_key"));
		}
		return apiString;
	}

	public enum RennoVelHttpMethod {
		GET(HttpRequest.HttpMethod.GET), 
		POST(HttpRequest.HttpMethod.POST), 
		PUT(HttpRequest.HttpMethod.PUT), 
		HEAD(HttpRequest.HttpMethod.HEAD), 
		MOVE(HttpRequest.HttpMethod.MOVE), 
		COPY(HttpRequest.HttpMethod.COPY), 
		DELETE(HttpRequest.HttpMethod.DELETE), 
		OPTIONS(HttpRequest.HttpMethod.OPTIONS), 
		TRACE(HttpRequest.HttpMethod.TRACE), 
		CONNECT(HttpRequest.HttpMethod.CONNECT), ;

		private RennoVelHttpMethod(HttpRequest.HttpMethod method) {
			this.method = method;
		}

		@Override
		public String toString() {
			return method.toString();
		}

		public HttpRequest.HttpMethod toHttpMethod() {
			return method;
		}

		private HttpRequest.HttpMethod method;
	};
}
