/*
 * Lazily built singleton holding localized strings per language, parsed from an XML asset or a
 * given stream into a map from language_country keys to key-value tables. getString looks up a key
 * in the table for the current locale and falls back to the en_US table. The first getInstance or
 * getInstanceFromStream call fixes the data; later calls ignore their context and stream.
 */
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

	private Localizer(Context context) {
		this.context = context;
		try {
			InputStream in = this.context.getAssets().open(
					"localize.xml");
			parseXml(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private Localizer(Context context, InputStream in) {
		this.context = context;
		parseXml(in);
	}

	public static Localizer getInstance(Context context) {
		if (instance == null) {
			instance = new Localizer(context);
		}

		return instance;
	}

	/**
	 * The stream is not closed here, so the caller keeps ownership of it.
	 */
	public static Localizer getInstanceFromStream(Context context,
			InputStream in) {
		if (instance == null) {
			instance = new Localizer(context, in);
		}
		return instance;
	}

	private void parseXml(InputStream in) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			HashMap<String, String> languageStrings = null;
			parser.setInput(in, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (parser.getName().equals("language")) {
						languageStrings = new HashMap<String, String>();
						// The key joins the first two attributes, e.g. zh and CN give zh_CN, the
						// same form getString builds from the default locale.
						String languageKey = parser.getAttributeValue(0)
								+ "_" + parser.getAttributeValue(1);
						this.strings.put(languageKey, languageStrings);
					}

					if (parser.getName().equals("key")) {
						String key = parser.getAttributeValue(0);
						// Steps onto the text node so getText returns the element's content.
						parser.next();
						languageStrings.put(key, parser
								.getText());
					}
				}

				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final String getString(String key) {
		String languageKey;
		if (this.language != null)
			languageKey = this.language;
		else
			languageKey = Locale.getDefault().getLanguage() + "_"
					+ Locale.getDefault().getCountry();

		String usedKey;
		// A locale with no table, such as fr_FR, falls back to the en_US table, since Locale.US
		// prints as en_US.
		if (this.strings.containsKey(languageKey))
			usedKey = languageKey;
		else
			usedKey = Locale.US.toString();

		return this.strings.get(usedKey).get(key);
	}
}
