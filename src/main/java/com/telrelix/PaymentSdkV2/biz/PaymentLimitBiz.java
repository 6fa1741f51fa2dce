/*
 * Loads payment-limit settings and tracks per-operator spending totals per day and per month.
 * initRecharge first applies limits from the joy_limit.chg asset, then, when a network is up,
 * posts device and app parameters to the server on a background thread and applies the reply.
 * resJson copies thresholds for the operator code from getName into static Constants fields. Day
 * and month totals live in the "price_limit_file" preferences under keys prefixed by the operator
 * code, and they restart whenever the stored date or month differs from the one derived from
 * Constants.DATATIME.
 */
package com.telrelix.PaymentSdkV2.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.fxlib.util.android.FALog;
import com.fxlib.util.android.FAUtil;
import com.telrelix.PaymentSdkV2.Logic.HttpClientUtil;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.constants.Constants;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PaymentLimitBiz {
	private static PaymentLimitBiz instance = null;
	private SharedPreferences spf = null;
	private Context context = null;

	private PaymentLimitBiz(Context context) {
		this.context = context;
		spf = context.getSharedPreferences("price_limit_file",
				Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the context from the first call; contexts passed on later calls are ignored.
	 */
	public static PaymentLimitBiz getInstance(Context context) {
		if (instance == null) {
			instance = new PaymentLimitBiz(context);
		}
		return instance;
	}

	public void initRecharge() {
		final SharedPreferences spf = context.getSharedPreferences(
				"init_recharge_file", Context.MODE_PRIVATE);
		// 先用本地（assets/joy_limit.chg）的限额
		loadLocalData();
		// 有网的话请求
		if (IsHaveInternet(context)) {
			// The HTTP request runs off the calling thread. A reply is applied only when it is
			// non-null and has "status", and afterward DATATIME is replaced by the device date,
			// even if resJson just set it from the server's date_time.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = initRecharge1();
						if (json != null && json.has("status")) {
							FALog.i("json：" + json);
							resJson(json);
							Constants.DATATIME = getdate();
							SharedPreferences.Editor edit = spf.edit();
							edit.putString("init_recharge", json.toString());
							edit.commit();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Returns null when the request or parsing throws.
	 */
	public JSONObject initRecharge1() {
		JSONObject object = null;
		try {
			String path = UrlUtils.toServer("http://api.example:8100/Apporder/initRecharge");
			ArrayList<BasicNameValuePair> param = getBasicParams();
			object = HttpClientUtil.postJSON(path, param);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	protected ArrayList<BasicNameValuePair> getBasicParams() {
		return getBasicParams(null);
	}

	/**
	 * url is used only to prefix the debug log lines, so a null url logs as "null". Screen size
	 * has its own try, so a display failure drops only width and height.
	 */
	protected ArrayList<BasicNameValuePair> getBasicParams(String url) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService("phone");
		ArrayList<BasicNameValuePair> basicParams = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair bnvp = new BasicNameValuePair("android_version",
				String.valueOf(Build.VERSION.RELEASE));
		basicParams.add(bnvp);
		try {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			display.getMetrics(dm);
			bnvp = new BasicNameValuePair("screen_width",
					String.valueOf(dm.widthPixels));
			basicParams.add(bnvp);
			bnvp = new BasicNameValuePair("screen_height",
					String.valueOf(dm.heightPixels));
			basicParams.add(bnvp);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		bnvp = new BasicNameValuePair("operator", tm.getSimOperator());
		basicParams.add(bnvp);
		bnvp = new BasicNameValuePair("language", Locale.getDefault()
				.getLanguage());
		basicParams.add(bnvp);
		bnvp = new BasicNameValuePair("country", Locale.getDefault()
				.getCountry());
		basicParams.add(bnvp);
		bnvp = new BasicNameValuePair("imei", tm.getDeviceId());
		basicParams.add(bnvp);
		bnvp = new BasicNameValuePair("packageName", context.getPackageName());
		basicParams.add(bnvp);
		bnvp = new BasicNameValuePair("app_id", PaymentJoy.getgameid());
		basicParams.add(bnvp);
		bnvp = new BasicNameValuePair("channelId", PaymentJoy.getcid());
		basicParams.add(bnvp);
		bnvp = new BasicNameValuePair("versioncode", new StringBuilder().append(
				FAUtil.getVersionCode(context)).toString());
		basicParams.add(bnvp);
		bnvp = new BasicNameValuePair("mobile", android.os.Build.MODEL);
		basicParams.add(bnvp);
		for (BasicNameValuePair pair : basicParams) {
			String tip = " ___ " + pair.getName() + "_:_" + pair.getValue();
			Log.d("BaseNet", String.valueOf(url) + tip);
		}

		return basicParams;
	}

	/**
	 * Any exception while querying connectivity yields false.
	 */
	private boolean IsHaveInternet(Context context) {
		boolean retVal = false;
		try {
			ConnectivityManager manger = (ConnectivityManager) context
					.getSystemService(context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manger.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				retVal = true;
			}
		} catch (Exception e) {
		}
		return retVal;
	}

	private void loadLocalData() {
		try {
			// available() is taken as the whole asset size and read in one call, then decoded with
			// the platform default charset.
			InputStream inStream = context.getAssets().open("joy_limit.chg");
			int count = inStream.available();
			byte[] inBuf = new byte[count];
			@SuppressWarnings("unused")
			int j = inStream.read(inBuf);
			String jsonString = new String(inBuf);
			JSONObject json = new JSONObject(jsonString);
			resJson(json);
			Constants.DATATIME = getdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getdate() {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(new Date());
	}

	/**
	 * Maps PaymentJoy.mOperator to an operator code: empty counts as "1", "2" gives CT and "3"
	 * gives CU. Any other key is resolved by the prefix of mOperatorName, so a CM name gives CM
	 * for key "1" and MM for any other key, such as "4". If an exception occurs, for example a
	 * null mOperatorName, the result stays CM.
	 */
	public static String getName() {
		String opname12 = "CM";
		try {
			String key = PaymentJoy.mOperator;
			if (TextUtils.isEmpty(key)) {
				key = "1";
			}
			if ("2".equals(key)) {
				opname12 = "CT";
			} else if ("3".equals(key)) {
				opname12 = "CU";
			} else {
				if (PaymentJoy.mOperatorName.startsWith("CM")) {
					if (key.equals("1")) {
						opname12 = "CM";
					} else {
						opname12 = "MM";
					}
				} else if (PaymentJoy.mOperatorName.startsWith("CU")) {
					opname12 = "CU";
				} else if (PaymentJoy.mOperatorName.startsWith("CT")) {
					opname12 = "CT";
				} else {
					opname12 = "CM";
				}
			}
		} catch (Exception e) {
		}
		return opname12;
	}

	private void resJson(JSONObject json) {
		try {
			String ct = getName();
			// reconfirm and def are read before the status test, so they apply even when status is
			// not 1. A missing key throws, which skips everything after it.
			int status = json.getInt("status");
			Constants.curchargeprice = json.getInt("reconfirm");
			Constants.curOpen = json.getInt("def");
			if (status == 1) {
				if (json.has("date_time")) {
					Constants.DATATIME = json.getString("date_time");
				}
				if (json.has("log_switch")) {
					@SuppressWarnings("unused")
					int logswitch = json.getInt("log_switch");
				}

				// For ct "CU", key "CU" sets the daily cap, "M_CU" the monthly cap and "C_CU" the
				// count, and the MC_, GC_ and GM_ keys fill the log fields. A key that is absent
				// leaves its Constants value unchanged.
				if (json.has("max")) {
					JSONObject j = json.getJSONObject("max");
					if (j.has(ct)) {
						Constants.curToday = j.getInt(ct);
					}
					if (j.has("M_" + ct)) {
						Constants.curMonth = j.getInt("M_" + ct);
					}
					if (j.has("C_" + ct)) {
						Constants.curNumber = j.getInt("C_" + ct);
					}
					if (j.has("MC_" + ct)) {
						Constants.curLogNumber = j.getInt("MC_" + ct);
					}
					if (j.has("GC_" + ct)) {
						Constants.curLogTodayprice = j.getInt("GC_" + ct);
					}
					if (j.has("GM_" + ct)) {
						Constants.curLogMonthprice = j.getInt("GM_" + ct);
					}
				}
				if (json.has("log_max")) {
					JSONObject j = json.getJSONObject("log_max");
					if (j.has(ct)) {
						Constants.curLogToday = j.getInt(ct);
					}
					if (j.has("M_" + ct)) {
						Constants.curLogMonth = j.getInt("M_" + ct);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 根据时间来用来记录月份累计
	public void addMonthPrice(String ct, int price) {
		// In the same month, a stored 300 plus a price of 200 becomes 500 and the count goes up by
		// 1. In a new month, "month" is rewritten and this operator restarts at 200 with a count
		// of 1.
		checkSpf();
		String time = getMonth();
		String spfTime = spf.getString("month", "");
		int todayPrice = spf.getInt(ct + "_month_price", 0);
		int totalNumber = spf.getInt(ct + "_month_number", 0);
		SharedPreferences.Editor edit = spf.edit();
		if (spfTime.equals(time)) {
			edit.putInt(ct + "_month_price", todayPrice + price);
			edit.putInt(ct + "_month_number", totalNumber + 1);
		} else {
			edit.putString("month", time);
			edit.putInt(ct + "_month_price", price);
			edit.putInt(ct + "_month_number", 1);
		}
		edit.commit();
	}

	public int getMonthPrice(String ct) {
		checkSpf();
		String time = getMonth();
		String spfTime = spf.getString("month", "");
		// A stale or missing month returns 0 without writing anything.
		if (spfTime.equals(time)) {
			return spf.getInt(ct + "_month_price", 0);
		} else {
			return 0;
		}
	}

	public int getMonthNumber(String ct) {
		checkSpf();
		String time = getMonth();
		String spfTime = spf.getString("month", "");
		if (spfTime.equals(time)) {
			return spf.getInt(ct + "_month_number", 0);
		} else {
			return 0;
		}
	}

	// 根据时间来用来记录天累计
	public void addTodayPrice(String ct, int price) {
		checkSpf();
		// The day key is DATATIME compared as an exact string, whether it came from the server's
		// date_time or the device date.
		String time = Constants.DATATIME;
		String spfTime = spf.getString("time", "");
		int todayPrice = spf.getInt(ct + "_today_price", 0);
		int todaynumber = spf.getInt(ct + "_today_number", 0);
		SharedPreferences.Editor edit = spf.edit();
		if (spfTime.equals(time)) {
			edit.putInt(ct + "_today_price", todayPrice + price);
			edit.putInt(ct + "_today_number", todaynumber + 1);
		} else {
			edit.putString("time", time);
			edit.putInt(ct + "_today_price", price);
			edit.putInt(ct + "_today_number", 1);
		}
		edit.commit();
	}

	// 获取天累计的消费金额,以及次数。
	public void getTodayPrice(String ct) {
		checkSpf();
		String time = Constants.DATATIME;
		String spfTime = spf.getString("time", "");
		Log.e("time",time);
		Log.e("spfTime",spfTime);
		// Unlike the month getters, this returns nothing: results go to Constants.todayPrice and
		// todaynumber. On a date mismatch it also stores the new date and zeroes this operator's
		// day counters.
		if (spfTime.equals(time)) {
			Constants.todayPrice = spf.getInt(ct + "_today_price", 0);
			Constants.todaynumber = spf.getInt(ct + "_today_number", 0);
		} else {
			SharedPreferences.Editor edit = spf.edit();
			edit.putString("time", time);
			edit.putInt(ct + "_today_price", 0);
			edit.putInt(ct + "_today_number", 0);
			edit.commit();
			Constants.todayPrice = 0;
			Constants.todaynumber = 0;
		}
	}

	// 判断spf是否为null
	private void checkSpf() {
		// spf is normally set in the constructor; this recreates it if it is null.
		if (spf == null) {
			spf = context.getSharedPreferences("price_limit_file",
					Context.MODE_PRIVATE);
		}
	}

	private String getMonth() {
		try {
			// An empty DATATIME is filled with the device date, which also changes the value the
			// day counters use.
			if (TextUtils.isEmpty(Constants.DATATIME)) {
				Constants.DATATIME = getdate();
			}
			if (Constants.DATATIME.contains("-")) {
				String[] times = Constants.DATATIME.split("-");
				// "yyyy-MM-dd" splits into three parts and yields "yyyy-MM". Any other shape
				// returns an empty string.
				if (times.length == 3) {
					return times[0] + "-" + times[1];
				}
			}
			return "";
		} catch (Exception e) {
			// The fallback builds year and month from android.text.format.Time fields.
			Time t = new Time();
			t.setToNow();
			return t.year + "-" + t.month;
		}
	}
}
