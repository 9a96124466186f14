/*
 * Serves as the OkHttp callback that parses the response body with Gson into the subclass's type
 * argument T, then runs doUITask on the activity's UI thread. Both outcomes first dismiss the
 * activity's progress dialog. A non-2xx status, a parse error or null result, and a network
 * failure each end in a toast instead of doUITask. getResultObj holds the parsed object by the
 * time doUITask runs.
 */
package uni.UNI5180168.uitils;

import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import uni.UNI5180168.main.BaseActivity;

/**
 * Json解析Callback
 *
 * @param <T> 解析结果对象
 */
public abstract class JsonCallback<T> implements Callback {
	protected Gson gson = new Gson();
	private Type resObjType;
	private T resObj;
	private BaseActivity act;

	protected T getResultObj() {
		return resObj;
	}

	public JsonCallback(BaseActivity act) {
		// T comes from the generic superclass, so instances must be subclasses with a concrete
		// type argument, such as an anonymous new JsonCallback<Foo>(act){...}. Otherwise the cast
		// to ParameterizedType throws.
		Type type = getClass().getGenericSuperclass();
		this.resObjType = ((ParameterizedType) type).getActualTypeArguments()[0];
		this.act = act;
	}

	private void onResNotSucc() {
		innerException("请求失败");
	}

	private void json2objExc() {
		innerException("响应结果解析异常");
	}

	/**
	 * 内部异常处理
	 * @param msg
	 */
	private void innerException(String msg) {
		act.attemptRunOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(act, "温馨提示：请登录VPN同步最新内容", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * json -> 结果对象
	 * 
	 * @param response
	 * @return
	 */
	private boolean onResSuccess(Response response) {
		boolean succ = false;
		String resJson = null;
		try {
			resJson = response.body().string();
			// Gson yields null for an empty body, which counts as failure. Read or parse
			// exceptions also leave succ false.
			this.resObj = gson.fromJson(resJson, resObjType);
			if (this.resObj != null) {
				succ = true;
			}
		} catch (Exception e) {
		}
		return succ;
	}

	private void dismissPD() {
		if (act.pd.isShowing()) {
			act.pd.dismiss();
		}
	}

	@Override
	public void onResponse(Response response) {
		dismissPD();
		if (response.isSuccessful()) {
			if (onResSuccess(response)) {
				act.attemptRunOnUiThread(new Runnable() {
					@Override
					public void run() {
						doUITask();
					}
				});
			} else {
				json2objExc();
			}
		} else {
			// On this path the body is never read, so it is closed here to release the connection.
			response.body().close();
			onResNotSucc();
		}
	}

	@Override
	public void onFailure(Request request, IOException e) {
		dismissPD();
		innerException(e.getMessage());
	}

	/**
	 * 业务组件处理UI部分
	 */
	protected abstract void doUITask();
}
