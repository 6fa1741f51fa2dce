/*
 * Writes error text to timestamped log files and starts their upload. saveLog builds each name
 * from the app id, channel id, version code and time, joined by underscores, which is the layout
 * ErrorLogUploader later splits apart. uploadLogs hands the directory scan to that uploader on a
 * new thread, and readFile supplies it each file's content.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ErrorLogger {
	private static ErrorLogger instance = null;
	private DateFormat dateFormat;
	private String tag;

	private ErrorLogger(){
		// Second resolution: two saves in the same second with the same ids get the same name, and
		// the later write replaces the earlier file.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		tag = "ErrorLogBiz";
	}

	public static ErrorLogger getInstance(){
		if(instance == null){
			instance = new ErrorLogger();
		}
		return instance;
	}
	
	/**
	 * 读取文件
	 */
	public static String readFile(String fileName){
		File file = new File(fileName);
		BufferedReader reader = null;
		StringBuffer sbf = new StringBuffer();
		try {
			
			reader = new BufferedReader(new FileReader(file));
			String tempStr;
			// readLine drops line breaks, so a multi-line log comes back as one joined line.
			while ((tempStr = reader.readLine()) != null){
				sbf.append(tempStr);
			}
			reader.close();
			return sbf.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (reader != null){
				try{
					reader.close();
				}catch (IOException e1){
				}
			}
		}
		// A missing or unreadable file yields an empty string instead of an exception.
		return "";
	}

	/**
	 * 上传错误日志
	 */
	public void uploadLogs(Context context){
		// Returns at once; each call starts a new thread, so the upload never runs on the caller's
		// thread.
		new ErrorLogUploader(this, context).start();
	}
	
	/**
	 * 保存错误日志
	 */
	public void saveLog(Context context, String content){
		try {
			String strDate = dateFormat.format(new Date());
			String fileName = Global.appId +"_" + SdkAPI.getChannelId() + "_" + Utils.getVersionCode(context) + "_"+ strDate +".log";
			String filePath = null;
			if(Tools.hasSdCard(context)){
				filePath = Environment.getExternalStorageDirectory().getPath() + "/.telrelix/error/log/";
			}else{
				filePath = context.getApplicationInfo().dataDir + "/.telrelix/error/log/";
			}
			File file = new File(filePath);
			if(!file.exists()){
				// mkdirs creates the whole nested path on first use.
				file.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(filePath + fileName);
			try {
				// getBytes uses the platform default charset.
				fos.write(content.getBytes());
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			// Failures are only logged, so the caller gets no signal that nothing was written.
			DebugLog.logException(e);
		}
	}
	
}
