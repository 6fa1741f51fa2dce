/*
 * Parses a prize configuration XML stream in one pass into lists of percents, rounds and items,
 * and groups the items by type. It follows the same pattern as LotteryConfigParser: container tags
 * create lists, element tags start a current object, child tags set its fields, and end tags
 * append it. Sections whose container tag is absent stay null.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.telrelix.gamecenter.sdk.offline.model.MoneyTreeItem;
import com.telrelix.gamecenter.sdk.offline.model.MoneyTreePercent;
import com.telrelix.gamecenter.sdk.offline.model.MoneyTreeRound;

public final class PrizeConfigParser {
	private ArrayList<MoneyTreeItem> items = null;
	private HashMap<Integer, ArrayList<MoneyTreeItem>> itemsByType = null;
	private ArrayList<MoneyTreePercent> percents = null;
	private ArrayList<MoneyTreeRound> numbers = null;

	public final ArrayList<MoneyTreeItem> getItems() {
		return this.items;
	}

	public final void parseXml(InputStream in) {
		int i;
		MoneyTreeRound number = null;
		MoneyTreeItem item = null;
		MoneyTreePercent percent = null;
		XmlPullParser localXmlPullParser = Xml.newPullParser();
		try {
			localXmlPullParser.setInput(in, "UTF-8");
			i = localXmlPullParser.getEventType();
			// The loop codes are XmlPullParser's event types: 1 ends the document, 2 is a start
			// tag, 3 an end tag.
			while (i != 1) {
				switch (i) {
				case 0:
					break;
				case 2:
					String str = localXmlPullParser.getName();
					if (str.equals("percents"))
						this.percents = new ArrayList();

					if (str.equals("percent"))
						percent = new MoneyTreePercent();

					// Child tags apply to the last opened object, even after its end tag, so a
					// percent_amount before any percent tag is ignored.
					if (percent != null) {
						if (str.equals("percent_amount"))
							percent.setAmount(Integer
									.parseInt(localXmlPullParser.nextText()));

						if (str.equals("percent_type"))
							percent.setType(Integer
									.parseInt(localXmlPullParser.nextText()));
					}

					if (str.equals("numbers"))
						this.numbers = new ArrayList();

					if (str.equals("number"))
						number = new MoneyTreeRound();

					if (number != null) {
						if (str.equals("number_times"))
							number.setTimes(Integer
									.parseInt(localXmlPullParser.nextText()));

						if (str.equals("number_percent"))
							number
									.setPercent(Integer
											.parseInt(localXmlPullParser
													.nextText()));

						if (str.equals("number_charge"))
							number.setCharge(localXmlPullParser
									.nextText());
					}

					// Both the item list and the type map are recreated together, so
					// getItemsByType is non-null exactly when getItems is.
					if (str.equals("items")) {
						this.items = new ArrayList();
						this.itemsByType = new HashMap();
					}

					if (str.equals("item"))
						item = new MoneyTreeItem();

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

						if (str.equals("item_amount"))
							item.setAmount(localXmlPullParser
									.nextText());

					}

					break;
				case 3:
					if ((localXmlPullParser.getName()
							.equalsIgnoreCase("percent"))
							&& (this.percents != null)
							&& (percent != null))
						this.percents.add(percent);
					if ((localXmlPullParser.getName()
							.equalsIgnoreCase("number"))
							&& (this.numbers != null)
							&& (number != null))
						this.numbers.add(number);
					if ((localXmlPullParser.getName().equalsIgnoreCase("item"))
							&& (this.items != null)
							&& (item != null)) {
						this.items.add(item);

						// Grouping fetches or creates the list for the item's type and puts it
						// back; types 1, 2, 1 for items a, b, c give {1: [a, c], 2: [b]}.
						int j = item.getType();
						ArrayList<MoneyTreeItem> typeItems = this.itemsByType
								.get(Integer.valueOf(j));
						if (typeItems == null)
							typeItems = new ArrayList();

						typeItems.add(item);

						this.itemsByType.put(
								Integer.valueOf(item.getType()),
								typeItems);
					}
					break;
				case 1:
				}
				i = localXmlPullParser.next();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	public final HashMap<Integer, ArrayList<MoneyTreeItem>> getItemsByType() {
		return this.itemsByType;
	}

	public final ArrayList<MoneyTreePercent> getPercents() {
		return this.percents;
	}

	public final ArrayList<MoneyTreeRound> getNumbers() {
		return this.numbers;
	}
}
