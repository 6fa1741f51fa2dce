/*
 * Shrinks a bitmap so its shorter side becomes 96 pixels while keeping its aspect ratio, and
 * returns bitmaps whose shorter side is already 96 or less unchanged.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapScaler {
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			// The larger of the two ratios wins, so the shorter side lands on 96: a 192x384 bitmap
			// gives 0.5 and 0.25, picks 0.5 and becomes 96x192.
			float scale = 96.0f / (float) width;
			float heightScale = 96.0f / (float) height;
			if (scale <= heightScale) {
				scale = heightScale;
			}
			if (scale >= 1.0f) {
				return bitmap;
			}
			matrix.postScale(scale, scale);
			Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
					true);
			if (bitmap == scaled) {
				return scaled;
			}
			// The source is recycled only when a new bitmap was made, so callers must stop using
			// the argument once a scaled result comes back.
			bitmap.recycle();
			return scaled;
		} catch (Error error) {
			DebugLog.logDebug("debug", error.toString());
			return null;
		} catch (Exception exception) {
			DebugLog.logDebug("debug", exception.toString());
			return null;
		}
	}
}
