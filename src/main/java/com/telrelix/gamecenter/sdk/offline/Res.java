/*
 * Holds asset path constants and two localization helpers. getString loads the shared Localizer
 * from a bundled XML resource on first use and then looks keys up in it. isLanguageKey checks a
 * locale against the device default.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.Localizer;

import java.io.InputStream;
import java.util.Locale;

public class Res {

	/**
	 * Constants with the assets/ prefix are full class-loader paths, and the unprefixed ones are
	 * the matching subfolder names, e.g. PATH_CENTER center/ versus PATH_DRAWABLE_CENTER
	 * assets/center/.
	 */
	public static final String PATH_DRAWABLE = "assets/pic/";
	public static final String PATH_HDPI = "hdpi/";
	public static final String PATH_XHDPI = "xhdpi/";
	
	public static final String PATH_CENTER = "center/";
	public static final String PATH_QRCODE = "qrcode/";
	public static final String PATH_NEARBY = "nearby/";
	public static final String PATH_DRAWABLE_CENTER = "assets/center/";
	public static final String PATH_DRAWABLE_NEARBY = "assets/nearby/";
	public static final String PATH_DRAWABLE_SHAKE = "assets/shake/";
	public static final String PATH_DRAWABLE_AD = "assets/adImg/";
	public static final String PATH_DRAWABLE_CODE = "assets/code/";
	public static final String PATH_DRAWABLE_ICON = "assets/checkIcon/";
	public static final String PATH_CODE = "code/";
	public static final String PATH_ICON = "checkIcon/";
	
	public static final String PATH_ANIMATION = "animation/";
	public static final String PATH_DRAWABLE_ANIMATION = "assets/animation/";
	public static final String PATH_ACTIVITY = "activity/";
	public static final String PATH_DRAWABLE_ACTIVITY = "assets/activity/";

	public static final String PATH_SHAKE = "shake/";
	public static final String PATH_ADIMG = "adImg/";
	
	public static final String PATH_MAIL = "mail/";
	public static final String PATH_DRAWABLE_MAIL = "assets/mail/";
	public static final String PATH_LOTTERY = "lottery/";
	public static final String PATH_DRAWABLE_LOTTERY = "assets/lottery/";
	public static final String PATH_MSGIMG = "msgImg/";
	public static final String PATH_DRAWABLE_MSG = "assets/msgImg/";
	public static final String PATH_DRAWABLE_EXIT = "assets/exit/";
	public static final String PATH_EXITIMG = "exit/";
	public static final String PATH_STOREIMG = "store/";
	public static final String PATH_TREE = "tree/";
	public static final String PATH_DRAWABLE_STORE = "assets/store/";
	public static final String PATH_DRAWABLE_TREE = "assets/tree/";
	public static final String PATH_DOWNLOAD = "download/";
	public static final String PATH_DRAWABLE_DOWNLOAD = "assets/download/";
	
	
	public static final String getString(Context context, String key) {
		String value = null;
		try {
			if (Localizer.getInstance(context) == null) {
				ClassLoader cl = Res.class.getClassLoader();
				// The resource is read through the class loader, so the XML has to ship on the
				// classpath. If it is missing, the stream is null and the close call throws at the
				// latest, so the method returns null.
				InputStream inputStream = cl.getResourceAsStream("assets/localize.xml");
				Localizer.getInstanceFromStream(context, inputStream);
				inputStream.close();
			}
			// Any exception in loading or lookup is logged and leaves value null, which is what
			// the caller then receives.
			value = Localizer.getInstance(context).getString(key);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return value;
	}
	
	public static final boolean isLanguageKey(Context context, Locale locale) {
		String language = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();
		// Compares against the language_country form, e.g. a default of zh and CN gives zh_CN. A
		// default with an empty country gives "en_", which does not equal a plain "en" locale.
		return locale.toString().equals(language + "_" + country);
	}
}
