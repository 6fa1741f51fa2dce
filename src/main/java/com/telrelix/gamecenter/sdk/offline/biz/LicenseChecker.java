/*
 * Decides at first construction whether the running copy counts as genuine. If it does not, it
 * shows a blocking dialog whose only button closes the activity, opens a download page in the
 * browser and exits the process. The built-in hash and channel lists can be replaced by JSON
 * arrays stored in shared preferences. The copy passes if the current channel id is in the channel
 * list or the MD5 of the SIM ICCID is in the hash list.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.net.NetworkState;
import com.telrelix.gamecenter.sdk.offline.utils.Md5Util;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import org.json.JSONArray;

public final class LicenseChecker {

	/**
	 * Defaults used when no override is stored, and restored when a stored override fails to
	 * parse.
	 */
	private String[] hashes = {"7bf92e6b7ef9a037d211cc57a55f7c4a","c536dbb88ec8c3e0102d880c67c56d8e","728f150d1bf601da83fdb0ae7a117fba","022bf8436323b2b002bc4036c4cfc333","f017ac0159f9cde970809f2faf0ea79d","94f8c2e1af378e7348089345012acdd6","cc7f33e3822f0e18228de9b8830d1e6c","c0fbb535263a23b42be253117f2a0554","cbae58b5e78b804d7a3f5db1b139239b","4af9915e3f066beba3a5cbc9267da056","0684e5200b51227a9e734b5eecff2b78","4c13b2625cdbe5d0bdb8df7597679ca9"};
	private String[] channelIds = {"9999999","0002391"};
	
	private static LicenseChecker instance = null;
	private LicenseChecker(Context context) {
		this.context = context;
		// The check runs inside the constructor, so only the first getInstance call triggers it.
		checkGenuine();
	}

	public static LicenseChecker getInstance(Context context) {
		if (instance == null) {
			instance = new LicenseChecker(context);
		}
		return instance;
	}
	
	Context context = null;
	private void checkGenuine() {
		String iccid = NetworkState.getIccid(context);
		// Reads preferences through Global.gameContext rather than the passed context, so that
		// must be set before the first call.
		SharedPreferences sConf = Global.gameContext.getSharedPreferences("abcdefg", 0);
		String sdkHash = sConf.getString("bbbbbbbb", "");
		String sdkChannel = sConf.getString("cccccccc", "");
		if(!"".equals(sdkHash)){
			try {
				JSONArray jArray = new JSONArray(sdkHash);
				// An empty stored array keeps the built-in list instead of clearing it.
				if(jArray.length() > 0){
					int length = jArray.length();
					hashes = new String[length];
					for (int i = 0; i < length; i++) {
						String hash = jArray.getString(i);
						hashes[i] = hash;
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				hashes = new String[]{"7bf92e6b7ef9a037d211cc57a55f7c4a","c536dbb88ec8c3e0102d880c67c56d8e","728f150d1bf601da83fdb0ae7a117fba","022bf8436323b2b002bc4036c4cfc333","f017ac0159f9cde970809f2faf0ea79d","94f8c2e1af378e7348089345012acdd6","cc7f33e3822f0e18228de9b8830d1e6c","c0fbb535263a23b42be253117f2a0554","cbae58b5e78b804d7a3f5db1b139239b","4af9915e3f066beba3a5cbc9267da056","0684e5200b51227a9e734b5eecff2b78","4c13b2625cdbe5d0bdb8df7597679ca9"};
			}
		}
		if(!"".equals(sdkChannel)){
			try {
				JSONArray jArray = new JSONArray(sdkChannel);
				if(jArray.length() > 0){
					int length = jArray.length();
					// When the stored channels lack 9999999 an extra slot is allocated and 9999999
					// appended, so ["a","b"] becomes a, b, 9999999.
					if(sdkChannel.contains("9999999")){
						channelIds = new String[length];
					}else{
						channelIds = new String[length + 1];
					}
					for (int i = 0; i < length; i++) {
						String channel = jArray.getString(i);
						channelIds[i] = channel;
					}
					if(!sdkChannel.contains("9999999")){
						channelIds[length] = "9999999";
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				channelIds = new String[]{"9999999","0002391"};
			}
		}
		
		// The channel match is tried first, so a listed channel passes without hashing the ICCID.
		try {
			//如果合法渠道id和当前渠道id一致，则认为正版
			for (String channelid : channelIds) {
				if(channelid.equals(Utils.getChannelId(context))){
					return;
				}
			}
			
			//然后校验MD5值
			String iccidHash = Md5Util.md5(iccid);
			//如果包含合法的MD5值也认为正式是合法游戏
			for (int i = 0; i < hashes.length; i++) {
				if(hashes[i].equals(iccidHash)){
					return;
				}
			}
			
			//提示
			((Activity) context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					AlertDialog alertDialog = new AlertDialog.Builder(context)
							 .setTitle("温馨提示")
							 .setMessage("当前游戏为非正版游戏，您的权益无法受到保障，点击“免费获取”获取官方正版游戏，获得更好的游戏体验！")
							 .setPositiveButton("免费获取", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									((Activity) context).finish();
									String loadUrl = "http://h5.download.example/bearrun/load.php?app_id=" + Global.appId;
									SysCaller.callWebBrowser(context, loadUrl);
									// The process exits right after asking the browser to open,
									// ending the game.
									System.exit(0);
								}
							})
							 .create();  
					// Neither back nor an outside tap dismisses the dialog, leaving the button as
					// the only way out.
					alertDialog.setCanceledOnTouchOutside(false);  
					alertDialog.setCancelable(false); 
					alertDialog.show();  
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
