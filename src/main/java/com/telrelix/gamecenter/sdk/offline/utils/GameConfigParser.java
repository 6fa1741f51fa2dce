/*
 * Reads an XML configuration stream with a pull parser and builds three collections: a list of
 * NewYearDiscount from "charge" elements, a map of NewYearSignIn keyed by sign-in count from
 * "SignIn" elements, and a list of ExchangeItem from "prop" elements. Call parse first, because
 * each getter returns null for any container tag the input lacked. A start tag creates the current
 * object, its child tags fill it through nextText(), and the matching end tag adds it to its
 * container. Any exception is only printed, and parsing stops with whatever was built up to that
 * point.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.util.Xml;

import com.telrelix.gamecenter.sdk.offline.model.ExchangeItem;
import com.telrelix.gamecenter.sdk.offline.model.NewYearDiscount;
import com.telrelix.gamecenter.sdk.offline.model.NewYearSignIn;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class GameConfigParser {
	/**
	 * Each stays null until parse meets its container tag; the getters hand back these same
	 * instances.
	 */
	private ArrayList<NewYearDiscount> charges = null;
	private HashMap<Integer, NewYearSignIn> signIns= null;
	private ArrayList<ExchangeItem> props= null;
	

	public final ArrayList<NewYearDiscount> getCharges() {
		return charges;
	}

	public final void parse(InputStream in) {
		XmlPullParser parser = Xml.newPullParser();
		NewYearDiscount curCharge = null;
		NewYearSignIn curSignIn = null;
		ExchangeItem curProp = null;
		try {
			parser.setInput(in, "UTF-8");
			// Each nextText() call inside the loop also consumes that child's end tag, so those
			// end tags never reach the END_TAG case.
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					// A second "charges" tag replaces the list and drops the entries gathered so
					// far.
					if (tagName.equals("charges")) {
						charges = new ArrayList<NewYearDiscount>();
					}
					if (tagName.equals("charge")) {
						curCharge = new NewYearDiscount();
					}
					// Start tags match names case-sensitively, while the END_TAG checks below
					// ignore case.
					if (curCharge != null) {
						if (tagName.equals("charge_icon")) {
							curCharge.setIcon(parser.nextText());
						}
						if (tagName.equals("charge_point")) {
							curCharge.setChargePoint(parser.nextText());
						}
					}
					if (tagName.equals("SignIns")) {
						signIns = new HashMap<Integer,NewYearSignIn>();
					}
					if (tagName.equals("SignIn")) {
						curSignIn = new NewYearSignIn();
					}
					if (curSignIn != null) {
						if (tagName.equals("SignIn_times")) {
							// Non-numeric text makes parseInt throw NumberFormatException, which
							// the catch turns into an aborted parse.
							curSignIn.setTimes(Integer.parseInt(parser.nextText()));
						}
						if (tagName.equals("SignIn_icon")) {
							curSignIn.setIcon(parser.nextText());
						}
						if (tagName.equals("SignIn_award")) {
							curSignIn.setAward(parser.nextText());
						}
					}
					if (tagName.equals("props")) {
						props = new ArrayList<ExchangeItem>();
					}
					if (tagName.equals("prop")) {
						curProp = new ExchangeItem();
					}
					if (curProp != null) {
						if (tagName.equals("prop_icon")) {
							curProp.setIcon(parser.nextText());
						}
						if (tagName.equals("prop_consume")) {
							curProp.setConsume(parser.nextText());
						}
						if (tagName.equals("prop_award")) {
							curProp.setAward(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("charge")) {
						// A charge is added only if a "charges" tag came earlier; otherwise it is
						// dropped.
						if (charges != null && curCharge != null) {
							charges.add(curCharge);
						}
					}
					if (parser.getName().equalsIgnoreCase("SignIn")) {
						if (curSignIn != null) {
							// Keyed by sign-in count, so two SignIn entries with the same count
							// keep only the later one.
							signIns.put(curSignIn.getTimes(),curSignIn);
						}
					}
					if (parser.getName().equalsIgnoreCase("prop")) {
						if (props != null && curProp != null) {
							props.add(curProp);
						}
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			// Failures are only logged, and the fields keep their partial results.
			e.printStackTrace();
		}
	}

	public final HashMap<Integer, NewYearSignIn> getSignIns() {
		return signIns;
	}

	public final ArrayList<ExchangeItem> getProps() {
		return props;
	}

}
