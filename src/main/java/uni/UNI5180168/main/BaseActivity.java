package uni.UNI5180168.main;

import android.app.Activity;

/**
 * 基础Activity
 *
 */
public class BaseActivity extends Activity {
	/**
	 * 界面未关闭时在UI线程执行
	 * 
	 * @param action
	 */
	public void attemptRunOnUiThread(Runnable action) {
		if (!isFinishing()) {
			runOnUiThread(action);
		}
	}
}
