/*
 * Turns image-load messages into changes on the activity center dialog, on the thread of the
 * Looper the handler was created on. Code 1 shows a loaded picture, code 2 shows a failure text
 * and clears the loading image, and other codes are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;

final class ActivityCenterHandler extends Handler {
    
    ActivityCenterDialog activityCenterDialog;

    // constructor
    ActivityCenterHandler(ActivityCenterDialog dialog) {
    	this.activityCenterDialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 加载图片资源
            	Bitmap bitmap = (Bitmap) msg.obj;
            	// arg1 must be a valid position in imageViews, or get throws; the bitmap is scaled
            	// by screenScale before it is set.
            	final int index = msg.arg1;
            	ImageView imageView = activityCenterDialog.imageViews.get(index);
            	Bitmap scaledBitmap = AssetLoader.scaleBitmap(bitmap, activityCenterDialog.screenScale);
            	imageView.setImageBitmap(scaledBitmap);
            	
            	ActivityCenterDialog.onPicLoaded(activityCenterDialog);
                break;
            case 2: // 加载图片资源失败
            	activityCenterDialog.loadingText.setVisibility(View.VISIBLE);
            	activityCenterDialog.loadingText.setText("加载资源图片失败");
            	
            	activityCenterDialog.loadingImage.setImageDrawable(null);
                break;
        }
    }
}
