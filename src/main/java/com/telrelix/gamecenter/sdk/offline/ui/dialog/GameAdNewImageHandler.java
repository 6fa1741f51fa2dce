/*
 * Applies ad image results to the new game ad dialog. Code 2 shows a failure text and hides the
 * loading icon. Code 4 hides the loading views and paints the Bitmap from obj as the ad
 * container's background. Code 5 shows the init ad for position 0, then dismisses the dialog, and
 * other codes are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

final class GameAdNewImageHandler extends Handler {

    GameAdNewDialog gameAdDialog;

    // constructor
    GameAdNewImageHandler(GameAdNewDialog dialog) {
        this.gameAdDialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 2:// 加载图片失败
                
                // Exceptions in codes 2 and 4 are caught and printed, so a wrong obj type does not
                // crash the handler; code 5 has no such guard.
                try {
                    gameAdDialog.loadingText.setText("加载资源图片失败");
                    gameAdDialog.loadingText.setVisibility(View.VISIBLE);
                    gameAdDialog.loadingIcon.setImageDrawable(null);
                    gameAdDialog.loadingIcon.setVisibility(View.GONE);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
            try {
                gameAdDialog.loadingIcon.setVisibility(View.GONE);
                gameAdDialog.loadingIcon.setImageDrawable(null);
                
                gameAdDialog.loadingText.setVisibility(View.GONE);

                Bitmap slideBitmap = (Bitmap) msg.obj;
                
                BitmapDrawable bdrb = new BitmapDrawable(slideBitmap);
                gameAdDialog.adContainer.setBackgroundDrawable(bdrb);

            } catch (Exception e) {
                e.printStackTrace();
            }

                break;
            default:
                break;
            case 5:
            	SdkAPI.showInitAdByPositionT(0);
            	gameAdDialog.dismiss();
            	break;
        }
    }
}
