/*
 * Checks the ViewUtils helpers on a live BaseActivity: the non-cancelable loading dialog, toasts
 * and a one-button alert, edit text focus, button enabled styling, random colours, period stepping
 * and sort-order arrows.
 */
package uni.UNI5180168.uitils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import uni.UNI5180168.main.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
	private final BaseActivity act = Robolectric.buildActivity(BaseActivity.class).setup().get();

	@Test
	public void loadingDialog() {
		ProgressDialog pd = ViewUtils.getPD(act);
		pd.show();
		assertTrue(pd.isShowing());
		assertFalse(shadowOf(pd).isCancelable());
		assertEquals("加载中...", ((TextView) pd.findViewById(android.R.id.message)).getText().toString());
		// A zero delta means the window alpha must be exactly 0.7f.
		assertEquals(0.7f, pd.getWindow().getAttributes().alpha, 0f);
	}

	@Test
	public void toastAndErrMsg() {
		ViewUtils.toast(act, "你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());

		ViewUtils.showErrMsg(act, "错误", "出错了");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("错误", shadowOf(dialog).getTitle().toString());
		assertEquals("出错了", shadowOf(dialog).getMessage().toString());
		Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("确定", ok.getText().toString());
		// Dismissal is posted, so the looper is idled before the dialog state is checked.
		ok.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void formControls() {
		EditText et = new EditText(act);
		// Set as the content view so the view sits in a window and can take focus.
		act.setContentView(et);
		ViewUtils.setEditTextFocus(et);
		assertTrue(et.isFocused());

		Button btn = new Button(act);
		ViewUtils.setBtnEnableMode(btn, false);
		assertFalse(btn.isEnabled());
		assertEquals(Color.GRAY, btn.getCurrentTextColor());
		ViewUtils.setBtnEnableMode(btn, true);
		assertTrue(btn.isEnabled());
		assertEquals(Color.WHITE, btn.getCurrentTextColor());
	}

	@Test
	public void randomColor() {
		for (int i = 0; i < 100; i++) {
			int c = ViewUtils.randomColor();
			// Over 100 samples, alpha is always 0xc0 and each channel stays within 64 to 191.
			assertEquals(0xc0, Color.alpha(c));
			for (int ch : new int[] { Color.red(c), Color.green(c), Color.blue(c) }) {
				assertTrue(ch >= 64 && ch <= 191);
			}
		}
	}

	@Test
	public void periods() {
		// Length picks the unit: four digits is a year, six a month and eight a day. True steps
		// back, as 2019 to 2018, and false rolls over, as 201912 to 202001.
		assertEquals("2018", ViewUtils.getNext("2019", true));
		assertEquals("202001", ViewUtils.getNext("201912", false));
		assertEquals("20200101", ViewUtils.getNext("20191231", false));
		// Null or non-digit input yields empty, while an unsupported five-digit length comes back
		// unchanged.
		assertEquals("", ViewUtils.getNext(null, false));
		assertEquals("", ViewUtils.getNext("20ab", false));
		assertEquals("12345", ViewUtils.getNext("12345", false));
		// Weeks need eight digits and add seven days across the year end, as 20191230 to 20200106.
		// Seasons need six digits and add three months, as 201905 to 201908.
		assertEquals("20200106", ViewUtils.getNextWeek("20191230", false));
		assertEquals("201908", ViewUtils.getNextSeason("201905", false));
		assertEquals("", ViewUtils.getNextWeek("201912", false));
		assertEquals("", ViewUtils.getNextSeason("2019", false));
	}

	@Test
	public void orderSign() {
		// A maps to up, D to down, and any other code to the two-way arrow.
		assertEquals("↑", ViewUtils.getOrderSign("A"));
		assertEquals("↓", ViewUtils.getOrderSign("D"));
		assertEquals("↕", ViewUtils.getOrderSign("X"));
	}
}
