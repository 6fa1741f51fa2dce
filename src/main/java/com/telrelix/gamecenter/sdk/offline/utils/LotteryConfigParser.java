/*
 * Reads a lottery configuration XML stream in one pass into lists of percents, rounds, awards and
 * items, plus an id-to-item map. Each container tag creates a fresh list, each element tag starts
 * a new current object, child tags fill that object's fields, and the element's end tag appends
 * it. Getters return null for any section whose container tag never appeared, and parseXml must
 * run before they hold data.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.telrelix.gamecenter.sdk.offline.model.IndexedNameMap;
import com.telrelix.gamecenter.sdk.offline.model.LotteryItem;
import com.telrelix.gamecenter.sdk.offline.model.LotteryPercent;
import com.telrelix.gamecenter.sdk.offline.model.LotteryRound;

public final class LotteryConfigParser {
	private ArrayList<LotteryItem> items = null;
	private HashMap<Integer, LotteryItem> itemsById = null;
	private ArrayList<IndexedNameMap> awards = null;
	private ArrayList<LotteryPercent> percents = null;
	private ArrayList<LotteryRound> numbers = null;

	public final ArrayList<LotteryItem> getItems() {
		return items;
	}

	public final void parseXml(InputStream in) {
		LotteryRound number = null;
		LotteryPercent percent = null;
		LotteryItem item = null;
		IndexedNameMap award = null;
		XmlPullParser localXmlPullParser = Xml.newPullParser();
		try {
			localXmlPullParser.setInput(in, "UTF-8");
			// Event codes are XmlPullParser's: 0 start of document, 1 end of document, 2 start
			// tag, 3 end tag.
			int i = localXmlPullParser.getEventType();
			while (i != 1) {
				switch (i) {
				case 0:
					break;
				case 2:
					String str = localXmlPullParser.getName();
					if (str.equals("percents")) {
						percents = new ArrayList();
					}
					if (str.equals("percent")) {
						percent = new LotteryPercent();
					}
					// Child tags go to the most recently opened object, which stays set after its
					// end tag; a child before any opening element is ignored because the object is
					// still null.
					if (percent != null) {
						if (str.equals("percent_same")) {
							percent.setSame(Integer
									.parseInt(localXmlPullParser.nextText()));
						}
						if (str.equals("percent_amount")) {
							percent.setAmount(Integer
									.parseInt(localXmlPullParser.nextText()));
						}
						if (str.equals("percent_type")) {
							percent.setType(Integer
									.parseInt(localXmlPullParser.nextText()));
						}
					}
					if (str.equals("numbers")) {
						numbers = new ArrayList();
					}
					if (str.equals("number")) {
						number = new LotteryRound();
					}
					if (number != null) {
						if (str.equals("number_times"))
							number.setTimes(Integer.parseInt(localXmlPullParser
									.nextText()));
						if (str.equals("number_reward"))
							number.setReward(localXmlPullParser.nextText());
						if (str.equals("number_price"))
							number.setPrice(localXmlPullParser.nextText());
						if (str.equals("number_same"))
							number.setSame(Integer.parseInt(localXmlPullParser
									.nextText()));
						if (str.equals("number_charge"))
							number.setCharge(localXmlPullParser.nextText());
					}
					if (str.equals("awards"))
						awards = new ArrayList();
					if (str.equals("award"))
						award = new IndexedNameMap();
					if (award != null) {
						if (str.equals("award_same"))
							award.setIndex(Integer
									.parseInt(localXmlPullParser.nextText()));
						if (str.equals("award_award")) {
							HashMap localHashMap = new HashMap();
							// The index set by award_same decides how award_award is read, so
							// award_same must come first; indexes 0 and 2 store the whole text
							// under key 0, and other indexes besides 3 store no map.
							if (award.getIndex() == 0 || award.getIndex() == 2) {
								localHashMap.put(Integer.valueOf(0),
										localXmlPullParser.nextText());
								award.setNameMap(localHashMap);
							} else if (award.getIndex() == 3) {
								String nextText = localXmlPullParser.nextText();
								// 格式: "序号_名称;序号_名称"
								if (!"".equals(nextText)) {
									// Text such as 1_Gold;2_Silver becomes {1: Gold, 2: Silver};
									// entries without an underscore are skipped and only the
									// second underscore-separated part is kept, so 3_A_B keeps A.
									// Empty text leaves the name map unset.
									String[] array = nextText.split(";");
									for (int j = 0; j < array.length; j++) {
										if (array[j].contains("_")) {
											localHashMap.put(
													Integer.valueOf(Integer
															.parseInt(array[j]
																	.split("_")[0])), array[j]
															.split("_")[1]);
										}
									}
									award.setNameMap(localHashMap);
								}
							}
						}
					}

					if (str.equals("items")) {
						items = new ArrayList();
						itemsById = new HashMap();
					}
					if (str.equals("item"))
						item = new LotteryItem();
					if (item != null) {
						if (str.equals("item_id"))
							item.setId(Integer
									.parseInt(localXmlPullParser.nextText()));
						if (str.equals("item_type"))
							item.setType(Integer
									.parseInt(localXmlPullParser.nextText()));
						if (str.equals("item_name"))
							item.setName(localXmlPullParser
									.nextText());
						if (str.equals("item_icon")) {
							// Icon names are stored as paths under assets/lottery/, e.g. spin.png
							// becomes assets/lottery/spin.png.
							item.setIcon("assets/lottery/"
									+ localXmlPullParser.nextText());
						}
					}
					break;
				case 3:
					if ((localXmlPullParser.getName()
							.equalsIgnoreCase("percent"))
							&& (percents != null)
							&& (percent != null)) {
						percents.add(percent);
					}
					if ((localXmlPullParser.getName()
							.equalsIgnoreCase("number"))
							&& (numbers != null) && (number != null)) {
						numbers.add(number);
					}
					if ((localXmlPullParser.getName()
							.equalsIgnoreCase("award"))
							&& (awards != null)
							&& (award != null)) {
						awards.add(award);
					}
					if ((localXmlPullParser.getName().equalsIgnoreCase("item"))
							&& (items != null)
							&& (item != null)) {
						items.add(item);
						// A later item with the same id replaces the earlier one in the map, but
						// both stay in the list.
						itemsById.put(Integer.valueOf(item.getId()),
								item);
					}
					break;
				case 1:
				}
				i = localXmlPullParser.next();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			return;
		}
	}

	public final HashMap<Integer, LotteryItem> getItemsById() {
		return itemsById;
	}

	public final ArrayList<IndexedNameMap> getAwards() {
		return awards;
	}

	public final ArrayList<LotteryPercent> getPercents() {
		return percents;
	}

	public final ArrayList<LotteryRound> getNumbers() {
		return numbers;
	}
}
