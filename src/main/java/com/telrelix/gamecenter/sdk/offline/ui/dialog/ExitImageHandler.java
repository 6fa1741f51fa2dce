/*
 * Applies images loaded off-thread to the exit dialog on the handler's thread. Code 1 carries the
 * recommend image, and code 2 carries an app icon together with the key it is looked up by in
 * appIcons.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ExitImageHandler extends Handler {
	final ExitGameDialog dialog;

	ExitImageHandler(ExitGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			Bitmap bitmap = (Bitmap) message.obj;
			if ((dialog.recommendView != null) && (bitmap != null))
				if (dialog.screenWidth < dialog.screenHeight) {
					dialog.recommendView.setImageBitmap(bitmap);
				} else {
					dialog.recommendView.setImageBitmap(
							dialog.helper.scaleBitmap(bitmap, dialog.screenScale));
				}
    		// This break sits outside the if, so case 1 never falls into case 2 even when the view
    		// or bitmap is null.
    		break;

    	case 2:
    		// arg1 is the icon's key, set by ExitPicLoadThread from GameAppInfo.getPosition().
    		int position = message.arg1;
    		Bitmap bitmap2 = (Bitmap) message.obj;
    		ImageView iconView = dialog.appIcons.get(position);
    		// An icon with no view under this key, or a null bitmap, is skipped quietly.
    		if (iconView != null && bitmap2 != null) {
    			if (dialog.screenWidth < dialog.screenHeight) {
    				iconView.setImageBitmap(bitmap2);
    			} else {
    				iconView.setImageBitmap(
    						dialog.helper.scaleBitmap(bitmap2, dialog.screenScale));
    			}
    		}
    		break;
    	}
	}
}
