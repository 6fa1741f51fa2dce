/*
 * Decodes images packaged as class loader resources, using a stream helper that logs and swallows
 * lookup errors.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ResourceBitmapLoader {
	/**
	 * 从类路径加载图片，失败时返回null
	 */
	public final static Bitmap loadBitmap(String name) {
		Bitmap bmp = null;
		try {
			InputStream is = getResourceStream(name);
			bmp = BitmapFactory.decodeStream(is);
			// A missing resource yields a null stream, so close is skipped then.
			if (is != null)
				is.close();
		} catch (Exception e) {
			DebugLog.logException(e);
			bmp = null;
		}
		return bmp;
	}

	/**
	 * Names are resolved from the class loader root, e.g. a path under assets/lottery/.
	 */
	private static InputStream getResourceStream(String name) {
		InputStream is = null;
		try {
			is = ResourceBitmapLoader.class.getClassLoader()
					.getResourceAsStream(name);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return is;
	}
}
