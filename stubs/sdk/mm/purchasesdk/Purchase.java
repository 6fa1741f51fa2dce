package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * STAND-IN for the China Mobile MM billing SDK (not available to this project). It bills nothing:
 * every order is answered "not paid" (code 402) on the main looper, as the SDK answers later. Only a
 * test may set it paid, through setPaidForTest; then an order is answered with 1030000 (paid).
 */
public class Purchase {
	/** 初始化完成 */
	public static final String INIT_OK = "100";
	/** 未支付：替身从不计费 */
	public static final String UNPAID = "402";
	/** 支付成功（仅当测试调用 setPaidForTest(true) 时） */
	public static final String PAID = "1030000";

	private static Purchase instance = null;
	private static boolean paid = false;
	private String appId = null;
	private String appKey = null;
	private OnPurchaseListener initListener = null;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** Test hook: only a test calls this; no run of the program sets it. */
	public static void setPaidForTest(boolean value) {
		paid = value;
	}

	public void setAppInfo(String appId, String appKey, int type) throws Exception {
		if (appId == null || appId.length() == 0) {
			throw new Exception("no app id");
		}
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, final OnPurchaseListener listener) throws Exception {
		if (appId == null) {
			throw new Exception("setAppInfo first");
		}
		initListener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	/** Orders one paycode of this app; the result comes to the listener, paid only when a test said so. */
	public String order(Context context, String paycode, int count, String reserve, boolean nextCycle,
			final OnPurchaseListener listener) throws Exception {
		if (initListener == null) {
			throw new Exception("init first");
		}
		if (paycode == null || !paycode.startsWith(appId)) {
			throw new Exception("paycode " + paycode + " is not of app " + appId);
		}
		final HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("Reserve", reserve);
		final String code = paid ? PAID : UNPAID;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(code, result);
			}
		});
		return null;
	}
}
