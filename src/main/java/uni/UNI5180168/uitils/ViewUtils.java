/*
 * Holds static UI helpers and period arithmetic for a statistics view. The UI helpers build a
 * non-cancelable semi-transparent progress dialog, show toasts and an error dialog, and set button
 * state and colors. The period helpers parse year, month or day strings, shift them with
 * GregorianCalendar so month and year boundaries roll over, and format them back. They return an
 * empty string for null or unparseable input.
 */
package uni.UNI5180168.uitils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import uni.UNI5180168.R;

/**
 * 界面辅助工具类
 *
 */
public class ViewUtils {
	/**
	 * 获取封装好的进度条
	 * 
	 * @param ctx
	 * @return
	 */
	public static ProgressDialog getPD(Context ctx) {
		ProgressDialog pd = new ProgressDialog(ctx, R.style.CommonDialog);
		pd.setCancelable(false);
		pd.setMessage("加载中...");
		Window w = pd.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Alpha 0.7 makes the whole dialog window partly see-through, and WRAP_CONTENT sizes it to
		// its message.
		lp.alpha = 0.7f;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		w.setAttributes(lp);
		return pd;
	}

	public static void toast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 设置输入框获得焦点
	 * 
	 * @param et
	 */
	public static void setEditTextFocus(EditText et) {
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.requestFocus();
		et.setCursorVisible(true);
	}

	public static void showErrMsg(final Activity act, String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
		// Taps outside the dialog no longer close it, so only the button or the back key do.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 查询按钮可用状态设置
	 * 
	 * @param btnQuery
	 */
	public static void setBtnEnableMode(Button btnQuery, boolean mode) {
		// State only changes when it differs, so repeated calls with the same mode do nothing.
		// Enabled buttons get white text and disabled ones gray.
		if (mode) {
			if (!btnQuery.isEnabled()) {
				btnQuery.setEnabled(true);
				btnQuery.setTextColor(Color.WHITE);
			}
		} else {
			if (btnQuery.isEnabled()) {
				btnQuery.setEnabled(false);
				btnQuery.setTextColor(Color.GRAY);
			}
		}
	}

	public static int randomColor() {
		Random r = new Random();
		// Each channel lies in 64..191 and alpha is 0xc0, giving mid-tone, slightly translucent
		// colors.
		return Color.argb(0xc0, r.nextInt(128) + 64, r.nextInt(128) + 64,
				r.nextInt(128) + 64);
	}

	/**
	 * 根据统计维度取上一期 或 下一期
	 * 
	 * @param curWd
	 *            统计时间，年(yyyy)、月(yyyyMM)或日(yyyyMMdd)
	 * @param left
	 *            上一期标记
	 * @return
	 */
	public static String getNext(String curWd, boolean left) {
		if (curWd == null) {
			return "";
		}
		// Length picks the step: 4 moves a year, 6 a month and 8 a day. Any other length returns
		// the input unchanged.
		int wd = curWd.length();
		try {
			if (wd == 4) {
				int i = Integer.parseInt(curWd);
				return String.valueOf(left ? i - 1 : i + 1);
			}
			Calendar calendar = new GregorianCalendar();
			if (wd == 6) {
				int y = Integer.parseInt(curWd.substring(0, 4));
				int m = Integer.parseInt(curWd.substring(4));
				// Day 1 is set first so today's day of month cannot overflow a shorter target
				// month. For example, day 31 applied to month 2 would roll into month 3.
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.YEAR, y);
				calendar.set(Calendar.MONTH, m - 1);
				// Calendar 概念中月份0表示1月，...，11表示12月
				calendar.add(Calendar.MONTH, left ? -1 : 1);
				return new SimpleDateFormat("yyyyMM").format(calendar.getTime());
			}
			if (wd == 8) {
				int y = Integer.parseInt(curWd.substring(0, 4));
				int m = Integer.parseInt(curWd.substring(4, 6));
				int d = Integer.parseInt(curWd.substring(6));
				// Non-numeric parts throw and yield "". Out-of-range parts such as day 32 are not
				// rejected; the lenient calendar rolls them into the next month.
				calendar.set(y, m - 1, d);
				calendar.add(Calendar.DATE, left ? -1 : 1);
				return new SimpleDateFormat("yyyyMMdd").format(calendar
						.getTime());
			}
		} catch (Exception e) {
			return "";
		}
		return curWd;
	}

	/**
	 * 增加一周
	 * @param curDate yyyyMMdd
	 * @param left
	 * @return
	 */
	public static String getNextWeek(String curDate, boolean left) {
		if (curDate == null || curDate.length() != 8) {
			return "";
		}
		try {
			int y = Integer.parseInt(curDate.substring(0, 4));
			int m = Integer.parseInt(curDate.substring(4, 6));
			int d = Integer.parseInt(curDate.substring(6));
			Calendar calendar = new GregorianCalendar();
			calendar.set(y, m - 1, d);
			// Seven days back or forward, rolling across month and year ends.
			calendar.add(Calendar.DATE, left ? -7 : 7);
			return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 计算上一季度、或下一季度的起始时间字符串
	 * 
	 * @param curDate
	 *            yyyyMM
	 * @param left
	 * @return
	 */
	public static String getNextSeason(String curDate, boolean left) {
		if (curDate == null || curDate.length() != 6) {
			return "";
		}
		try {
			int y = Integer.parseInt(curDate.substring(0, 4));
			int m = Integer.parseInt(curDate.substring(4));
			Calendar calendar = new GregorianCalendar();
			// The input month moves three months. For example, month 11 forward gives month 02 of
			// the next year, so a quarter-start input gives the adjacent quarter start.
			calendar.set(y, m - 1, 1);
			calendar.add(Calendar.MONTH, left ? -3 : 3);
			return new SimpleDateFormat("yyyyMM").format(calendar.getTime());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getOrderSign(String orderBy) {
		// "A" maps to an up arrow and "D" to a down arrow. Anything else, including null, maps to
		// the double arrow.
		return "A".equals(orderBy) ? "↑" : "D".equals(orderBy) ? "↓" : "↕";
	}

}
