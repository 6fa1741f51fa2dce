/*
 * Handler bound to the looper of the creating thread that applies sign-in, exchange and Fu results
 * to NewYearDialog's state and views. Message 3 carries the sign-in day count as an Integer, and
 * message 4 carries a JSON string with an exchange index. Message 5 reports a repeated exchange,
 * and message 1 marks the Fu action done; any other code is ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;
import com.telrelix.gamecenter.sdk.offline.model.ExchangeItem;
import com.telrelix.gamecenter.sdk.offline.model.NewYearSignIn;

import org.json.JSONObject;

final class NewYearHandler extends Handler {

    NewYearHandler(NewYearDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public final void handleMessage(Message message)
    {
        int index;
        int day;
        NewYearSignIn info;
        ExchangeItem exchangeItem;
        switch (message.what)
        {
        case 3:
            NewYearManager.getInstance().logFuZiPage();
            // obj must be an Integer. For example, 0 or -2 gives day 1, 4 stays 4, and 9 gives 7.
            int signInDays = ((Integer)message.obj).intValue();
            // Sign-in days are clamped to the range 1..7
            if(signInDays < 7)
                if(signInDays <= 0)
                    day = 1;
                else
                    day = signInDays;
            else
                day = 7;
            // rewardMap is looked up by day 1..7. A day with no entry skips the reward, the count
            // change, the chest image and the toast.
            info = dialog.rewardMap.get(day);
            if(info != null)
            {
                SingleAPI.sendMessageToUnity("giveUserReward", info.getAward());
                // Only day 7 adds 58 to redPacketCount, before the amount text is redrawn.
                if(day >= 7)
                    dialog.redPacketCount = dialog.redPacketCount + 58;
                dialog.amountText.setText((new StringBuilder("\u62E5\u6709\u7EA2\u5305")).append(dialog.redPacketCount).append("\u4E2A").toString());
                // chestViews is 0-based, so day d marks chest d - 1.
                dialog.chestViews.get(day - 1).setBackgroundDrawable(NewYearManager.getInstance().getScaledDrawable("draw_newyear_activity_ggl_baoxiang_selected.png", dialog.scale));
                Toast.makeText(dialog.hostContext, "\u7B7E\u5230\u6210\u529F", Toast.LENGTH_SHORT).show();
            }
            break;
        case 4:
            String name = (String)message.obj;
            try
            {
                // The payload must be JSON with an int "index". Bad JSON or a missing key throws,
                // the stack trace is printed and the message is dropped.
                JSONObject object = new JSONObject(name);
                object.has("index");
                index = object.getInt("index");
                // An index at or past the end of exchangeItems is ignored. A negative index throws
                // in get after refreshState has already run.
                if(index < dialog.exchangeItems.size())
                {
                    NewYearDialog.refreshState(dialog);
                    exchangeItem = dialog.exchangeItems.get(index);
                    // An empty consume string, or one without "_", leaves the item neither charged
                    // nor awarded.
                    if("".equals(exchangeItem.getConsume()))
                        break;
                    // The cost is the last "_"-separated part of the item string
                    if(exchangeItem.getConsume().contains("_"))
                    {
                        String items[] = exchangeItem.getConsume().split("_");
                        // For example, consume "a_b_30" gives cost 30. A non-numeric last part
                        // throws and lands in the catch below.
                        int cost = Integer.parseInt(items[items.length - 1]);
                        if(dialog.redPacketCount >= cost)
                        {
                            // The local count drops before Unity is told to remove the items and
                            // grant the award. refreshState runs again after the toast.
                            dialog.redPacketCount = dialog.redPacketCount - cost;
                            dialog.amountText.setText((new StringBuilder("\u62E5\u6709\u7EA2\u5305")).append(dialog.redPacketCount).append("\u4E2A").toString());
                            SingleAPI.sendMessageToUnity("reduceUserItems", exchangeItem.getConsume());
                            SingleAPI.sendMessageToUnity("giveUserReward", exchangeItem.getAward());
                            NewYearManager.logRedPacketExchange(index);
                            Toast.makeText(dialog.context, "\u5151\u6362\u6210\u529F", Toast.LENGTH_SHORT).show();
                            NewYearDialog.refreshState(dialog);
                        } else
                        {
                            // With too few red packets, ExchangeDetailDialog opens, and closing it
                            // dismisses the whole New Year dialog through
                            // ExchangeDetailCloseListener.
                            new ExchangeDetailDialog(dialog.context, new ExchangeDetailCloseListener(this)).show();
                        }
                    }
                }
                break;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            break;
        case 5:
            NewYearDialog.refreshState(dialog);
            Toast.makeText(dialog.hostContext, "\u8BE5\u7269\u54C1\u5DF2\u7ECF\u5B58\u5728\uFF0C\u8BF7\u52FF\u91CD\u590D\u5151\u6362", Toast.LENGTH_SHORT).show();
            break;

        default:
            break;

        case 1:
            // ivHand is set to null on the first handling, so a repeated message 1 does nothing.
            // The done flag is set in the static isGuaFu and also saved through NewYearManager.
            if(dialog.ivHand != null)
            {
                NewYearDialog.isGuaFu = true;
                NewYearManager.getInstance().saveGuaFu(Boolean.valueOf(true));
                dialog.ivHand.clearAnimation();
                dialog.ivHand.setVisibility(View.GONE);
                dialog.ivHand = null;
            }
            break;
        }
    }

    final NewYearDialog dialog;
}
