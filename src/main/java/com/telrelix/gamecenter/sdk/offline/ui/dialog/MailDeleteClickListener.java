/*
 * Deletes all mails shown in a MailDialog. If preferences are present, it merges the current mails
 * into the list saved under "delete_mail_id", writes that list as JSON and removes the "mail"
 * entry, all in one commit. It then empties the dialog's list, rebinds the adapter, drops
 * MailBiz's cached mails and notifies the host.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.GameBiz;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.MailItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class MailDeleteClickListener implements android.view.View.OnClickListener {

    MailDeleteClickListener(MailDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        String oldJsonIds;
        if(dialog.prefs != null)
        {
            // Merge the already deleted mails with the current ones and store them together
            oldJsonIds = dialog.prefs.getString("delete_mail_id", "");
            ArrayList arrayList = new ArrayList();
            // An empty stored value skips parsing. If parsing fails partway, mails read before the
            // error are kept and saving still goes on.
            if(!"".equals(oldJsonIds))
            {
                try
                {
                    JSONArray jsonArray = new JSONArray(oldJsonIds);
                    for(int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MailItem mailItem = new MailItem(jsonObject);
                        arrayList.add(mailItem);
                    }

                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
            // There is no duplicate check, so mails that are already stored are appended again.
            arrayList.addAll(dialog.mails);
            SharedPreferences.Editor editor = dialog.prefs.edit();
            MailBiz.getInstance();
            oldJsonIds = MailBiz.mailsToJson(arrayList);
            editor.putString("delete_mail_id", oldJsonIds);
            editor.remove("mail");
            editor.commit();
        }
        // This runs even when prefs is null, so the list is cleared with nothing saved.
        dialog.mails.clear();
        dialog.bindAdapter();
        MailBiz.getInstance().mails = null;
        // Type 1 notifies Unity. Type 0 gives closeListener the unread count, or calls
        // GameBiz.onMailClose if there is no listener. Any other type notifies nobody.
        if(Constants.curDeveloperType == 1)
            SingleAPI.sendMessageToUnity("GetNeverReadMailNum", "");
        else
        if(Constants.curDeveloperType == 0)
            if(dialog.closeListener != null)
                dialog.closeListener.onClose(MailBiz.getInstance().getUnreadCount());
            else
                GameBiz.getInstance().onMailClose();
    }

    final MailDialog dialog;
}
