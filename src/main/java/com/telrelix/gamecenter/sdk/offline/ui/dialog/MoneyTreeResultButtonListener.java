/*
 * Main button of the result dialog. It sends message 1 to the handler, then delivers resultJson as
 * a reward when resultType is "award" and as a tree discount otherwise. Finally it dismisses the
 * dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.GameBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;

final class MoneyTreeResultButtonListener implements android.view.View.OnClickListener {

    MoneyTreeResultButtonListener(MoneyTreeResultDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.handler.sendEmptyMessage(1);
        if("award".equals(dialog.resultType))
        {
            // Developer type 1 forwards the JSON to Unity by message name, and type 0 calls
            // GameBiz directly. Any other type delivers nothing, but the dialog still closes.
            if(Constants.curDeveloperType == 1)
                SingleAPI.sendMessageToUnity("giveUserReward", dialog.resultJson);
            else
            if(Constants.curDeveloperType == 0)
                GameBiz.getInstance().giveUserReward(dialog.resultJson);
        } else
        if(Constants.curDeveloperType == 1)
            SingleAPI.sendMessageToUnity("discountForTree", dialog.resultJson);
        else
        if(Constants.curDeveloperType == 0)
            GameBiz.getInstance().discountTree(dialog.resultJson);
        dialog.dismiss();
    }

    final MoneyTreeResultDialog dialog;
}
