package com.telrelix.gamecenter.sdk.offline.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapScaler {
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		try {
			int n = bitmap.getWidth();
			int n2 = bitmap.getHeight();
			Matrix matrix = new Matrix();
			float f = 96.0f / (float) n;
			float f2 = 96.0f / (float) n2;
			if (f <= f2) {
				f = f2;
			}
			if (f >= 1.0f) {
				return bitmap;
			}
			matrix.postScale(f, f);
			Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, n, n2, matrix,
					true);
			if (bitmap == bitmap2) {
				return bitmap2;
			}
			bitmap.recycle();
			return bitmap2;
		} catch (Error error) {
			DebugLog.logDebug("debug", error.toString());
			return null;
		} catch (Exception exception) {
			DebugLog.logDebug("debug", exception.toString());
			return null;
		}
	}
}
