package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public final class Localizer {
	private static Localizer instance = null;
	private Context context = null;
	private HashMap<String, HashMap<String, String>> strings = new HashMap();
	private String language = null;

	private Localizer(Context paramContext) {
		this.context = paramContext;
		try {
			InputStream localInputStream = this.context.getAssets().open(
					"localize.xml");
			parseXml(localInputStream);
			localInputStream.close();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}

	private Localizer(Context paramContext, InputStream paramInputStream) {
		this.context = paramContext;
		parseXml(paramInputStream);
	}

	public static Localizer getInstance(Context paramContext) {
		if (instance == null) {
			Localizer localLocalizer = new Localizer(paramContext);
			instance = localLocalizer;
		}

		return instance;
	}

	public static Localizer getInstanceFromStream(Context paramContext,
			InputStream paramInputStream) {
		if (instance == null) {
			Localizer localLocalizer = new Localizer(paramContext,
					paramInputStream);
			instance = localLocalizer;
		}
		return instance;
	}

	private void parseXml(InputStream paramInputStream) {
		XmlPullParser localXmlPullParser = Xml.newPullParser();
		try {
			HashMap localObject = null;
			localXmlPullParser.setInput(paramInputStream, "UTF-8");
			int i = localXmlPullParser.getEventType();
			while (i != 1) {
				switch (i) {
				case 2:

					if (localXmlPullParser.getName().equals("language")) {
						localObject = new HashMap();
						String str2 = localXmlPullParser.getAttributeValue(0)
								+ "_" + localXmlPullParser.getAttributeValue(1);
						this.strings.put(str2, localObject);
					}

					if (localXmlPullParser.getName().equals("key")) {
						String str1 = localXmlPullParser.getAttributeValue(0);
						localXmlPullParser.next();
						((HashMap) localObject).put(str1, localXmlPullParser
								.getText());
					}
				}

				i = localXmlPullParser.next();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	public final String getString(String paramString) {
		String str1;
		if (this.language != null)
			str1 = this.language;
		else
			str1 = Locale.getDefault().getLanguage() + "_"
					+ Locale.getDefault().getCountry();

		String localObject;
		if (this.strings.containsKey(str1))
			localObject = str1;
		else
			localObject = Locale.US.toString();

		HashMap localHashMap = (HashMap) this.strings.get(localObject);
		String str2 = (String) localHashMap.get(paramString);
		return str2;
	}
}
