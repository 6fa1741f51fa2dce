/*
 * Once init runs, becomes the default uncaught-exception handler, writes each crash's stack trace
 * to a log file, shows a toast and kills the process. saveCrashLog builds the trace text, skips
 * traces that mention certain bundled payment packages, writes the rest under .telrelix/error/log,
 * and sets shouldExit for uncaughtException to read. The handler found before init is called only
 * when saveCrashLog returns false, that is for a null throwable or when building the trace throws.
 */
package com.telrelix.gamecenter.sdk.offline.crash;

import android.content.Context;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = new CrashHandler();
	/**
	 * Set again for each crash, so a third-party trace that clears it skips the toast and the kill
	 * for that crash only.
	 */
	private static boolean shouldExit = true;
	Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Timestamps go down to the minute, so two crashes in the same minute with the same app id,
	 * channel and version code get the same file name, and the later one overwrites the earlier.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	private boolean saveCrashLog(Throwable ex) {
		boolean result = false;
		if (ex == null) {
			return false;
		} else {
			shouldExit = true;
			try {
				StringBuffer stringBuffer = new StringBuffer();

				StringWriter writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				ex.printStackTrace(printWriter);

				// Each cause is printed again after the full trace, with its own chain.
				for (Throwable cause = ex.getCause(); cause != null; cause = cause
						.getCause()) {
					cause.printStackTrace(printWriter);
				}

				printWriter.close();
				String throwException = writer.toString();
				// traces from bundled third-party payment SDKs are ignored
				if (throwException != null && !"".equals(throwException)
						&& !throwException.contains("com.skymobi.")
						&& !throwException.contains("com.unipay")
						&& !throwException.contains("cn.egame.terminal.")) {
					stringBuffer.append(throwException);
					try {
						String timestamp = this.dateFormat.format(new Date());
						// Example: app id A, channel C and version code 3 give A_C_3_ followed by
						// the yyyy-MM-dd-HH-mm stamp and ".log".
						String fileName = Global.appId + "_" + SdkAPI.getChannelId() +
								"_" + String.valueOf(Utils.getVersionCode(this.context)) +
								 "_" + timestamp + ".log";
						String logDir;

						// Logs go under external storage when an SD card is present, otherwise
						// under the app's data directory (/data/data/<package>).
						if (Tools.hasSdCard(context)) {
							logDir = Environment.getExternalStorageDirectory()
									.getPath() + "/.telrelix/error/log/";
						} else {
							logDir = context.getApplicationInfo().dataDir + "/.telrelix/error/log/";
						}

						File dir = new File(logDir);
						if (!dir.exists()) {
							dir.mkdirs();
						}

						FileOutputStream logWriter = new FileOutputStream(logDir
								+ fileName);
						try {
							logWriter.write(stringBuffer.toString().getBytes());
						} finally {
							logWriter.close();
						}
					} catch (Exception writeError) {
						// A failed write is only printed, and shouldExit stays true, so the toast
						// still shows and the process is still killed.
						writeError.printStackTrace();
					}

				} else {
					// A skipped trace leaves shouldExit false, so there is no toast and no kill.
					// The previous handler is still not called, because saveCrashLog returns true.
					shouldExit = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}

			if (shouldExit) {
				(new CrashToastThread(this)).start();
			}

			result = true;
			return result;
		}
	}

	/**
	 * Must run before any crash is to be logged, since it also supplies the context that the log
	 * path, version code and toast use.
	 */
	public final void init(Context context) {
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		if (this.saveCrashLog(ex) || this.defaultHandler == null) {
			try {
				// Leaves the toast thread half a second before the process is killed.
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (shouldExit) {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		} else {
			this.defaultHandler.uncaughtException(thread, ex);
		}
	}
}
