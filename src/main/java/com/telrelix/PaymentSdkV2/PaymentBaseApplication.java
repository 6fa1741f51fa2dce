/*
 * Application subclass that exposes itself and its context through static getters and, in the
 * app's main process only, forwards both startup hooks to each supported platform by reflection.
 * attachBaseContext runs first: it sets the log tag, reads the debug flag from the
 * payment_res/config.txt asset, installs Helper when the CMMM or MM platform is listed, and calls
 * each Platform<name>.attachBaseContextOfApplication(Context). Later, onCreate calls each
 * Platform<name>.onCreateOfApplication(Context). A platform whose class or hook cannot be found or
 * invoked is logged and skipped, so the remaining platforms still start.
 */
package com.telrelix.PaymentSdkV2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.fxlib.util.android.FALog;
import com.fxlib.util.android.FAProperty;
import com.telrelix.PaymentSdkV2.model.PlatformAdapter;
import com.secneo.mmb.Helper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PaymentBaseApplication extends Application{
	private static Context mAppContext;
	private static Application mApplication;

	public static Application getApplication() {
		return mApplication;
	}

	public static Context getAppContext() {
		return mAppContext;
	}

    @Override 
    protected void attachBaseContext(Context base) { 
		super.attachBaseContext(base);
		// Set before onCreate so platform hooks can reach getApplication during attach;
		// mAppContext stays null until onCreate runs.
		mApplication = this;
		
		FALog.TAG = "Payment";
		String debug = FAProperty.getString(base, "payment_res/config.txt", "debug", "false");
		// getProcessName returns an empty string when the pid is not listed, which never equals
		// the package name, so secondary processes and unknown cases skip all platform setup.
		if (getProcessName(base, android.os.Process.myPid())
				.equals(getPackageName())) {
			FALog.DEBUG = debug.equalsIgnoreCase("true");
			
	        if (PlatformAdapter.getSupportPlatform().contains("CMMM")||PlatformAdapter.getSupportPlatform().contains("MM")) {  	
	        	Helper.install(getApplication());
	    	}
	        		
			ArrayList<String> platforms = PlatformAdapter.getSupportPlatform();
			for (String platform : platforms) {
				if(!"".equals(platform)){
					// The platform string is appended to a fixed prefix, so an entry "360"
					// resolves to com.telrelix.PaymentSdkV2.model.Platform360; blank entries are
					// skipped above.
					final String className = "com.telrelix.PaymentSdkV2.model.Platform" + platform;
					try {
						Class<?> platformClass = Class.forName(className);
						// getMethod throws NoSuchMethodException when the hook is absent, and that
						// is caught below like any other reflection failure.
						Method method = platformClass.getMethod("attachBaseContextOfApplication", Context.class);
						if (method != null) {
							// The receiver is null because the hook is called as a static method.
							method.invoke(null, base);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set here, not in attachBaseContext, because getApplicationContext is read from the fully
		// attached Application.
		mAppContext = mApplication.getApplicationContext();
		
		if (getProcessName(mAppContext, android.os.Process.myPid())
				.equals(getPackageName())) {
	        
	        		
			ArrayList<String> platforms = PlatformAdapter.getSupportPlatform();
			FALog.i("platforms："+platforms.toString());
			for (String platform : platforms) {
				FALog.i("初始化Application："+platform);
				if(!"".equals(platform)){
					final String className = "com.telrelix.PaymentSdkV2.model.Platform" + platform;
					try {
						Class<?> platformClass = Class.forName(className);
						Method method = platformClass.getMethod("onCreateOfApplication", Context.class);
						if (method != null) {
							method.invoke(null, getApplicationContext());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Walks the running-process list for a matching pid and returns its name, or an empty string
	 * when none matches.
	 */
	public String getProcessName(Context context, int pid) {
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return "";
	}

	/**
	 * Returns true when the subscriber id is null or starts with one of the three listed prefixes,
	 * otherwise false.
	 */
	public boolean isCM() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if (imsi == null || imsi.startsWith("46000")
				|| imsi.startsWith("46002") || imsi.startsWith("46007")) {
			return true;
		}
		return false;
	}
}
