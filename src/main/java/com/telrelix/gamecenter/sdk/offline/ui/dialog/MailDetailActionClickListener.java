/*
 * Runs the action of an opened mail when its action view is clicked, chosen by mailData.type,
 * after startTask runs for every click. Most types act on mailData.content: giving a reward,
 * opening a browser or web dialog, a market page, a discount, a game scene jump, an SMS or another
 * app. After a handled action the detail dialog is dismissed. Early returns leave it open, except
 * type 1, which dismisses it and reopens the mail list itself.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.GameBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.Encoder;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

import java.util.HashMap;

final class MailDetailActionClickListener implements View.OnClickListener {
    
	MailDetailDialog mailDetailDialog;

    // constructor
    MailDetailActionClickListener(MailDetailDialog dialog) {
    	this.mailDetailDialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // set read
        MailDetailDialog.startTask(mailDetailDialog);

        // Unknown types return at default, so the dialog stays open; type 10 does nothing but
        // still falls through to the dismiss.
        switch (mailDetailDialog.mailData.type) {
        case 1:// 返回邮件列表
            mailDetailDialog.dismiss();
            // The same closeListener is passed on, so the caller's callback carries over to the
            // reopened list.
            SdkAPI.showMailDialog(Global.activityList, mailDetailDialog.closeListener);
            return;
        case 2:// 奖励内容
            // rewardFlag 1 marks a claimed reward; a second click only shows a toast and keeps the
            // dialog open.
            if (mailDetailDialog.mailData.rewardFlag == 1) {// 已经领取的奖励
                Toast.makeText(mailDetailDialog.context, "已经领取奖励",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (mailDetailDialog.mailData != null) {
                // The flag is set before the reward is sent, so a repeat click on the same
                // mailData object takes the claimed branch.
                mailDetailDialog.mailData.rewardFlag = 1; // 领取奖励后设置标
            }

            // curDeveloperType 1 routes the content to Unity and 0 routes it to GameBiz; types 6
            // and 7 use the same split.
            if (Constants.curDeveloperType == 1) {
                SingleAPI.sendMessageToUnity(
                        "giveUserReward",
                        mailDetailDialog.mailData.content);
            } else if (Constants.curDeveloperType == 0) {
                GameBiz.getInstance().giveUserReward(mailDetailDialog.mailData.content);
            }
            break;
        case 3:// 网页内容
            // Only an exactly empty string is refused here; the content is formatted by UrlUtils
            // before it goes to the browser.
            if ("".equals(mailDetailDialog.mailData.content)) {
                Toast.makeText(mailDetailDialog.context, "跳转页面为空",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            String url = UrlUtils.getInstance(mailDetailDialog.context)
                    .formatUrl(mailDetailDialog.mailData.content);
            SysCaller.callWebBrowser(mailDetailDialog.context, url);
            break;
        case 4:// 在网页对话框中打开，附带编码后的分数
            if ("".equals(mailDetailDialog.mailData.content)) {
                Toast.makeText(mailDetailDialog.context, "跳转页面为空",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The web dialog gets isScore 2, an encrypted empty list, and the encrypted text of
            // Global.activityList under the key Scroe. Any exception is printed, and the dialog is
            // still dismissed.
            try {
                String urlConfig = UrlUtils.getInstance(mailDetailDialog.context)
                        .formatUrl(mailDetailDialog.mailData.content);
                HashMap<String, String> params = new HashMap<>();
                params.put("isScore", "2");
                params.put("list", Encoder.encrypt(String.valueOf("")));
                String encodedScore = Encoder.encrypt(String.valueOf(Global.activityList));
                DebugLog.logInfo("oldRank", encodedScore);
                params.put("Scroe", encodedScore);
                SingleAPI.showWebViewByDialog(urlConfig, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 5:// 应用下载
            // The content is taken as the package name to open in the app market.
            if ("".equals(mailDetailDialog.mailData.content)) {// 如果应用市场包名为空
                Toast.makeText(mailDetailDialog.context, "应用市场包名为空",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            MailDetailDialog.openInMarket(mailDetailDialog, mailDetailDialog.mailData.content);
            break;
        case 6:// 促销活动
            if ("".equals(mailDetailDialog.mailData.content)) {
                Toast.makeText(mailDetailDialog.context, "计费点内容为空",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (Constants.curDeveloperType == 1) {
                SingleAPI.sendMessageToUnity("discount",
                        mailDetailDialog.mailData.content);
            } else if (Constants.curDeveloperType == 0) {
                GameBiz.getInstance().showDiscount(
                		mailDetailDialog.mailData.content);
            }
            break;
        case 7: // 跳转到新的分场景
            if ("".equals(mailDetailDialog.mailData.content)) {
                Toast.makeText(mailDetailDialog.context, "跳转页面为空",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (Constants.curDeveloperType == 1) {
                SingleAPI.sendMessageToUnity("JumpIntoGameType",
                        mailDetailDialog.mailData.content);
            } else if (Constants.curDeveloperType == 0) {
                GameBiz.getInstance().jumpIntoGameType(
                		mailDetailDialog.mailData.content);
            }
            break;
        case 8:
            // Type 8 has no empty check; the content goes straight to sendSms.
            MailDetailDialog.sendSms(mailDetailDialog, mailDetailDialog.mailData.content);
            break;
        case 9:// 启动其他应用
            if ("".equals(mailDetailDialog.mailData.content)) {
                Toast.makeText(mailDetailDialog.context, "应用包名为空",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // is app installed
            if (SysCaller.isInstall(mailDetailDialog.context, mailDetailDialog.mailData.content)) {// 已安装应用程序
                SysCaller.openApp(mailDetailDialog.mailData.content, mailDetailDialog.context);
            } else {
                Toast.makeText(mailDetailDialog.context, "未安装该应用程序",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            break;
        case 10:
            // do nothing
            break;
        case 11:
            // Type 11 only signals Unity to open the lucky panel; with other developer types it
            // does nothing but still dismisses.
            if (Constants.curDeveloperType == 1) {
                SingleAPI.sendMessageToUnity("GoLuckyPanel", "");
            }
            break;
        default:
            return;
        }

        // Reached by every break above; each return skips it.
        mailDetailDialog.dismiss();
    }
}
