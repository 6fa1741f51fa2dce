/*
 * Background thread that uploads saved error logs and deletes the ones the server accepts. It
 * scans the directory ErrorLogger.saveLog writes to and splits each file name on underscores into
 * the three leading fields sent with the content. A file stays in place for a later run when the
 * upload fails or the reply status is not 1.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.net.ErrorLogClient;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class ErrorLogUploader extends Thread {
	final ErrorLogger owner;

	ErrorLogUploader(ErrorLogger owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	final Context context;
	@Override
	public void run(){
		try {
			String filePath = null;
			if(Tools.hasSdCard(context)){
				// Must match the path chosen in ErrorLogger.saveLog, or saved logs would never be
				// found.
				filePath = Environment.getExternalStorageDirectory().getPath() + "/.telrelix/error/log/";
			}else{
				filePath = context.getApplicationInfo().dataDir + "/.telrelix/error/log/";
			}
			File rootFile = new File(filePath);
			if(rootFile.exists()){
				File fs[] = rootFile.listFiles();
				for(int i = 0; i < fs.length; i++) {
					if(!fs[i].isDirectory()){
						File tempFile = fs[i];
						String fileName = FileUtil.getFileNameFromDownloadUrl(tempFile.getPath());
						// For a name such as app_chan_7_stamp.log the fields sent are app, chan
						// and 7.
						String[] tempName = fileName.split("_");
						// Names with fewer than three parts cannot supply the upload fields, so
						// they are deleted unsent.
						if(tempName.length < 3){
							tempFile.delete();
							continue;
						}else{
							String content = ErrorLogger.readFile(filePath+fileName);
							ErrorLogClient client = new ErrorLogClient(context);
							JSONObject json = client.uploadErrorLog(tempName[0],tempName[1], tempName[2], content);
							if(json != null && json.has("status")){
								try {
									if(json.getInt("status")==1){
										tempFile.delete();
									}
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
