/*
 * Runs JavaScript-bridge requests on the thread of the Looper it is given, choosing the action by
 * msg.what. Callers post a code and a payload in msg.obj, and the payload's type depends on the
 * code: a String for most codes, a File for 11, String arrays for 28 and 29, and an Object array
 * for 31. Some cases act on the interface's shared state (webView, context, pageTitle, items).
 * Others forward the payload to game code through Unity messages or reflection, chosen by
 * Constants.curDeveloperType. Codes with no case, such as 30, are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.GameBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;
import com.telrelix.gamecenter.sdk.offline.model.LinkInfo;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.CallbackConfig;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;
import com.telrelix.wxsdk.api.WXApi;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JsMessageHandler extends Handler {
	final JavaScriptInterface jsInterface;

	JsMessageHandler(JavaScriptInterface javaScriptInterface,
			Looper looper) {
		super(looper);
		jsInterface = javaScriptInterface;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Each case casts msg.obj to the type its code expects, so a sender must pair each code
		// with the matching payload type.
		switch (msg.what) {
		case 1:
			// Does nothing when no web view is attached.
			if (jsInterface.webView == null)
				break;
			jsInterface.webView.onPageClose();
			break;
		case 2: {
			String jsonText = (String) msg.obj;
			try {
				// The payload is a JSON object whose title and data keys are each optional; a
				// missing key leaves the earlier pageTitle or items as they were.
				JSONObject jsonObject = new JSONObject(jsonText);
				if (jsonObject.has("title"))
					jsInterface.pageTitle = jsonObject.getString("title");
				if (jsonObject.has("data")) {
					JSONArray dataArray = jsonObject.getJSONArray(
							"data");
					// items is replaced, not appended to, whenever data is present, and each array
					// element becomes one LinkInfo in array order.
					jsInterface.items = new ArrayList();
					for (int j = 0; j < dataArray.length(); ++j) {
						JSONObject itemObject = dataArray
								.getJSONObject(j);
						LinkInfo linkInfo = new LinkInfo(itemObject);
						jsInterface.items.add(linkInfo);
					}
				}
				// The cast requires the context to be a BrowserActivity; if the cast or setData
				// throws, the interface is closed instead.
				try {
					((BrowserActivity) jsInterface.context).setData(
							jsInterface.pageTitle, jsInterface.items);
					break;
				} catch (Exception e) {
					e.printStackTrace();
					jsInterface.close();
					break;
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged, so nothing is shown or closed.
				DebugLog.logInfo("debug", e.toString());
				e.printStackTrace();
				break;
			}
		}
		case 3: {
			AccountBiz accountBiz = new AccountBiz(jsInterface.context);
			FriendInfo account = Global.curAccount;
			// Cases 3, 4 and 9 do nothing when no account is logged in, and otherwise act on that
			// account's userId.
			if (account == null)
				break;
			accountBiz.changeName((String) msg.obj,
					account.userId);
			break;
		}
		case 4: {
			AccountBiz accountBiz = new AccountBiz(jsInterface.context);
			FriendInfo account = Global.curAccount;
			if (account == null)
				break;
			accountBiz.updateUserInfo((String) msg.obj,
					account.userId);
			break;
		}
		case 5:
			SingleAPI.sendMessageToUnity("EditUserInfoCallback",
					(String) msg.obj);
			break;
		case 6:
			((Activity) jsInterface.context).finish();
			break;
		case 7:
			Toast.makeText(jsInterface.context, "hello",  Toast.LENGTH_SHORT).show();
			break;
		case 8:
			String text = (String) msg.obj;
			SDKGameboxToast.getInstance(this.jsInterface.context).show(text);
			break;
		case 9: {
			String nickname = (String) msg.obj;
			AccountBiz accountBiz = new AccountBiz(jsInterface.context);
			FriendInfo account = Global.curAccount;
			if (account == null)
				break;
			accountBiz.changeName(nickname, account.userId);
			break;
		}
		case 10:
			String message = (String) msg.obj;
			SdkAPI.showDialog(message);
			break;
		case 11:
			File avatarFile = (File) msg.obj;
			// The payload is the chosen avatar File; the current account is looked up again to
			// supply its userId.
			if (AccountAPI.getCurrentAccount() == null)
				break;
			String userId = AccountAPI.getCurrentAccount().userId;
			AccountAPI.updateCustomAvatart(jsInterface.context,
					userId, avatarFile);
			break;
		case 12:
			jsInterface.selectAvatar();
			break;
		case 13:
			// On share success, code 1 is reported, the page is closed, and the success text is
			// shown.
			SingleAPI.sendCommitResult(1, "success");
			jsInterface.closePage();
			jsInterface.showMsg(Res.getString(jsInterface.context,
					"lab_share_success"));
			break;
		case 14:

			// A failed share is reported as -3 when the network is up and -1 when it is down, so
			// the receiver can tell the cases apart; the failure text is shown in both cases.
			if (SysCaller.isNetWorking(Global.gameContext)) {
				SingleAPI.sendCommitResult(-3, "failed");
			} else {
				SingleAPI.sendCommitResult(-1, "failed");
			}
			jsInterface.showMsg(Res.getString(jsInterface.context,
					"lab_share_failed"));
			break;
		case 15: {

			String value = (String) msg.obj;
			SingleAPI.sendMessageToUnity("AddCoinAndCostTicket", value);

		}
			break;
		case 16:
			String rewardData = (String) msg.obj;
			// Type 0 calls, by reflection, a one-String method on the class named in
			// CallbackConfig, creating a fresh instance from its no-argument constructor on every
			// call. Type 1 sends the payload to Unity, and any other type does nothing. Reflection
			// failures are printed and swallowed.
			if (Constants.curDeveloperType == 0) {
				try {
					Class<?> callbackClass = Class
							.forName(CallbackConfig.getInstance()
									.getClassName());
					Method method = callbackClass
							.getDeclaredMethod(CallbackConfig.getInstance()
									.getRewardMethodName(),
									new Class[] { String.class });
					Object instance = callbackClass.newInstance();
					method.invoke(instance,
							new Object[] { rewardData });
					break;
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			} else if (Constants.curDeveloperType == 1) {
				SingleAPI.sendMessageToUnity("giveUserReward", rewardData);
			}
			break;
		case 17:
			String reduceData = (String) msg.obj;
			// Uses the same dispatch as case 16, but with the reduce-items method name and Unity
			// message.
			if (Constants.curDeveloperType == 0) {
				try {
					Class<?> callbackClass = Class
							.forName(CallbackConfig.getInstance()
									.getClassName());
					Method method = callbackClass
							.getDeclaredMethod(CallbackConfig.getInstance()
									.getReduceItemsMethodName(),
									new Class[] { String.class });
					Object instance = callbackClass.newInstance();
					method.invoke(instance,
							new Object[] { reduceData });
					break;
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			} else if (Constants.curDeveloperType == 1) {
				SingleAPI.sendMessageToUnity("reduceUserItems", reduceData);
			}
			break;
		case 18:
			SingleAPI.sendMessageToUnity("myGoodsT", "");
			break;
		case 19:
			// Shows a fixed notice instead of acting on the request.
			jsInterface.showMsg("该功能已关闭");
			break;
		case 20:
			String challengeParams = (String) msg.obj;
			SingleAPI.sendMessageToUnity("StartChallenge", challengeParams);
			break;
		case 21:
			String chargeParams = (String) msg.obj;
			SingleAPI.sendMessageToUnity("StartCharge", chargeParams);
			break;
		case 22:
			String levelParams = (String) msg.obj;
			SingleAPI.sendMessageToUnity("StartNormalLevel", levelParams);
			break;
		case 23:
			String promotParams = (String) msg.obj;
			SingleAPI.sendMessageToUnity("StartPromotActivity", promotParams);
			break;
		case 24:
			String itemParams = (String) msg.obj;
			SingleAPI.sendMessageToUnity("AddItem", itemParams);
			break;
		case 25:
			String diamondParams = (String) msg.obj;
			SingleAPI.sendMessageToUnity("AddDidmond", diamondParams);
			break;
		case 26:
			jsInterface.webView.reloadFailedUrl();
			break;
		case 27:
			Utils.openWebPage(jsInterface.context, jsInterface.innerWebView,
					"error.zip", "error/error.html", false);
			break;
		case 28:
			// The payload is a pair of name and data. Unlike cases 16 and 17, every developer type
			// other than 0 goes to Unity here.
			String[] callback = (String[]) msg.obj;
			if (Constants.curDeveloperType == 0) {
				GameBiz.getInstance().invokeCallback(callback[0],
						callback[1]);
			}

			else {
				SingleAPI.sendMessageToUnity(callback[0],
						callback[1]);
			}

			break;
		case 29:
			String[] pkg = (String[]) msg.obj;
			SdkAPI.downLoadAndInstall(pkg[0],
					pkg[1], pkg[2]);
			break;
		case 31:
			Object[] share = (Object[]) msg.obj;
			// The payload is a five-entry array of a Boolean, an Integer and three Strings, in
			// that order. A null last entry becomes "", and the fourth argument passed on is
			// always an empty string.
			if(share[4]==null||"".equals(share[4])){
				share[4] = "";
			}
			WXApi.sdkShareToWx(jsInterface .context,(Boolean) share[0],(Integer) share[1]
					,"",(String) share[2],(String) share[3],(String) share[4]);
			
			break;
		default:
			break;

		}
	}
}
