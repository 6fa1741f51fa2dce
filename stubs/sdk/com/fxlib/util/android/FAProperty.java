package com.fxlib.util.android;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * STAND-IN for the fxlib settings reader (not available to this project): reads one key of a
 * properties file in the app's assets (UTF-8), or gives the default.
 */
public class FAProperty {
	public static String getString(Context context, String path, String key, String def) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open(path);
			properties.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (Exception e) {
			FALog.e("FAProperty " + path + ": " + e.getMessage());
		}
		return properties.getProperty(key, def);
	}
}
