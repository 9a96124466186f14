/*
 * Base activity that builds one loading dialog per instance on creation and runs posted UI work
 * only while the activity is not finishing.
 */
package uni.UNI5180168.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import uni.UNI5180168.uitils.ViewUtils;

/**
 * 基础Activity
 *
 */
public class BaseActivity extends Activity {
	/**
	 * 加载中对话框，请求前显示，JsonCallback 收到响应或失败时关闭
	 */
	public ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pd = ViewUtils.getPD(this);
	}

	/**
	 * 界面未关闭时在UI线程执行
	 * 
	 * @param action
	 */
	public void attemptRunOnUiThread(Runnable action) {
		// Late callbacks are dropped once the activity starts closing.
		if (!isFinishing()) {
			runOnUiThread(action);
		}
	}
}
