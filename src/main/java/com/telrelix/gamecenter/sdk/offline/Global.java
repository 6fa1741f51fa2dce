/*
 * Holds process-wide static SDK state and a singleton that fans messages out to registered Android
 * Handlers. Callers register handlers, and sendMsg then enqueues either the bare what code or a
 * copy of a message on each one. unregisterHandler removes them again. All access to the handler
 * list locks the static accounts array, and a dispatching flag defers removals requested during a
 * send until its loop ends.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;
import com.telrelix.gamecenter.sdk.offline.model.MoneyTreeRecord;
import com.telrelix.gamecenter.sdk.offline.model.RunRecord;
import com.telrelix.gamecenter.sdk.offline.listener.SDKCallback;

import java.util.ArrayList;

public class Global {
	
	/**
	 * Values for Message.what sent through sendMsg; they run consecutively from 1201 to 1209.
	 */
	public static final int MSG_ADD_FRIEND_SUCCESS = 1201;
	public static final int MSG_ADD_FRIEND_FAILED = 1202;
	public static final int MSG_RECEIVE_NEW_MSG = 1203;
	public static final int MSG_LOGIN_SUCCESS = 1204;
	public static final int MSG_REGISTER_SUCCESS = 1205;
	public static final int MSG_CHANGE_NICKNAME_SUCCESS = 1206;
	public static final int MSG_CHANGE_NICKNAME_FAILED = 1207;
	public static final int MSG_CHANGE_PROVINCE_SUCCESS = 1208;
	public static final int MSG_CHANGE_PROVINCE_FAILED = 1209;

	public static Context gameContext = null;
	private static Global instance = null;
	
	public static int type = -1;

	public static boolean hasReady = false;
	public static int appId = -1;
	public static int gameId = -1;
	public static long regTime = 1;
	public static int loginType = 0;
	public static boolean isGettingChannelId = false;
	
	public static MoneyTreeRecord activityData = new MoneyTreeRecord();
	public static RunRecord rankData = new RunRecord();
	
	public static String activityList = "";
	
	public static boolean isQuickReg = false;
	
	public static int totalPrice = 0;
	public static String mmid = null;
	public static String location = null;

	/**
	 * Set only once, by the first getInstance call, which runs the constructor.
	 */
	private Context context = null;
	
	public static SDKCallback sdkCallback = null;
	
	public static AppInfo gameboxApp = null;
	public static AppInfo curApp = null;
	
	public static FriendInfo curAccount = null;
	
	/**
	 * Doubles as the lock for the handler list, so any code holding this monitor also blocks
	 * registering, unregistering and sending.
	 */
	public static SparseArray<FriendInfo> accounts = new SparseArray<FriendInfo>();

	public static final SparseArray<AppInfo> apps = new SparseArray<AppInfo>();
	
	/**
	 * Handlers whose removal was asked for while dispatching was true. It may hold duplicates,
	 * which removeAll handles by dropping every matching entry.
	 */
	private final ArrayList<Handler> deferredRemovals = new ArrayList<Handler>();
	/**
	 * Guarded by the accounts lock and true only inside a sendMsg loop.
	 */
	private boolean dispatching = false;
	
	public static final String TELENT_BROWSER_PKG_NAME = "com.tencent.mtt";
	public static final String TELENT_BROWSER_PKG_MAIN = "com.tencent.mtt.MainActivity";
	public static final String HE_BROWSER_PKG_NAME = "cn.emagsoftware.gamehall";
	public static final String VIVO_PKG_NAME = "com.vivo.game";
	public static final String GOOGLE_PLAY_PKG_NAME = "com.android.vending";
	
	
	public static final String TELENT_BROWSER_DOWN_URL = "http://downloads.example:8100/com.tencent.mtt.apk";
	public static final int GAMEBOX_APP_ID = 1100;
	public static final String VIVO_URL = "http://appstore.bbk.com/appinfo/downloadApp?id=49663&package_name=com.vivo.game&token=YOUR_VIVO_TOKEN&cfrom=24&version=10&cp=熊出没之熊大快跑";
	
	
	public static String GAMEBOX_PKG_NAME = "com.letanginc.hijoy";

	/**
	 * Delivery follows registration order; registerHandler's contains check keeps entries unique.
	 */
	private final ArrayList<Handler> handlers = new ArrayList<Handler>();

	private Global(Context context) {
		this.context = context;
	}

	// 分发结束后移除分发期间申请注销的 Handler
	private void removeDeferredHandlers() {
		// Removing during the loop would make the for-each iterator throw
		// ConcurrentModificationException, so the pending removals are applied only once
		// dispatching is false again.
		if (!dispatching) {
			handlers.removeAll(deferredRemovals);
			deferredRemovals.clear();
		}
	}

	/**
	 * Lazy creation under the class lock; later calls ignore their context argument.
	 */
	public static synchronized Global getInstance(Context context) {
		if (instance == null) {
			instance = new Global(context);
		}
		return instance;
	}
	
	public void registerHandler(Handler handler) {
		synchronized (accounts) {
			if (!handlers.contains(handler)) {
				handlers.add(handler);
			}
		}
	}

	public void sendMsg(int what) {
		// Locks on the accounts array, so both sendMsg overloads, register and unregister exclude
		// each other.
		synchronized (accounts) {
			dispatching = true;
			if (handlers != null && handlers.size() > 0) {
				for (Handler handler : handlers) {
					// Only enqueues; each handler processes the message later on its own looper's
					// thread.
					handler.sendEmptyMessage(what);
				}
			}
			dispatching = false;
			removeDeferredHandlers();
		}
	}

	public void sendMsg(Message msg) {
		synchronized (accounts) {
			dispatching = true;
			if (handlers != null && handlers.size() > 0) {
				Message sendMsg = null;
				for (Handler handler : handlers) {
					// Each handler gets a new Message because one instance cannot be queued twice.
					// Only what, obj, arg1 and arg2 are carried over, and obj is the same
					// reference for all recipients.
					sendMsg = new Message();
					sendMsg.what = msg.what;
					sendMsg.obj = msg.obj;
					sendMsg.arg1 = msg.arg1;
					sendMsg.arg2 = msg.arg2;
					handler.sendMessage(sendMsg);
				}
			}
			dispatching = false;
			removeDeferredHandlers();
		}
	}

	public void unregisterHandler(Handler handler) {
		synchronized (accounts) {
			if (dispatching) {
				deferredRemovals.add(handler);
			} else {
				// A handler that was never registered is simply ignored.
				if (handlers.contains(handler)) {
					handlers.remove(handler);
				}
			}
		}
	}

}
