/*
 * Sends form-encoded requests through one shared OkHttp client with a 10-second read timeout. get
 * enqueues a GET to any URL. post turns an object's own fields into form parameters and always
 * targets the base URL. Both calls are asynchronous, so results reach the caller only through the
 * supplied Callback.
 */
package uni.UNI5180168.uitils;

import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * http请求工具类
 *
 */
public class HttpUtil {
	/**
	 * The server.url system property overrides the built-in default.
	 */
	public static final String URL = System.getProperty("server.url", "http://192.168.17.10:9218/");
	public static OkHttpClient client = new OkHttpClient().newBuilder()
			.readTimeout(10, TimeUnit.SECONDS).build();

	public static void get(String url, Callback callback) {
		Request request = new Request.Builder().url(url).build();
		client.newCall(request).enqueue(callback);
	}

	/**
	 * 统一的post请求，组装请求参数
	 * 
	 * @param JsonReq
	 * @param callback
	 */
	public static void post(Object JsonReq, Callback callback) {
		FormBody.Builder builder = new FormBody.Builder();
		try {
			// Only fields declared on the object's own class are sent, not inherited ones. A value
			// of 0 is sent as "0", while null or "" is dropped.
			Field[] fields = JsonReq.getClass().getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				if (field.get(JsonReq) != null && String.valueOf(field.get(JsonReq)).length() > 0) {
					builder.add(field.getName(), String.valueOf(field.get(JsonReq)));
					Log.e("请求参数：", field.getName());
				}
			}
		} catch (Exception e) {
			// Any reflection failure is reported to the callback, and no request is sent.
			callback.onFailure(null, new IOException("请求参数处理异常"));
			return;
		}
		// 构建请求体
		FormBody body = builder.build();
		Request r = new Request.Builder().url(URL).post(body).build();
		Log.e("request", r.toString());
		client.newCall(r).enqueue(callback);
	}
}
