package com.telrelix.gamecenter.sdk.offline.utils;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.telrelix.gamecenter.sdk.offline.model.RangeInfo;
import com.telrelix.gamecenter.sdk.offline.model.SizeInfo;
import com.telrelix.gamecenter.sdk.offline.model.SlotLabel;

public final class PrizeConfigParser {
	private ArrayList<RangeInfo> items = null;
	private HashMap<Integer, ArrayList<RangeInfo>> itemsByType = null;
	private ArrayList<SizeInfo> percents = null;
	private ArrayList<SlotLabel> numbers = null;

	public final ArrayList<RangeInfo> getItems() {
		return this.items;
	}

	public final void parseXml(InputStream paramInputStream) {
		int i;
		SlotLabel localSlotLabel = null;
		RangeInfo localRangeInfo = null;
		SizeInfo localSizeInfo = null;
		XmlPullParser localXmlPullParser = Xml.newPullParser();
		try {
			localXmlPullParser.setInput(paramInputStream, "UTF-8");
			i = localXmlPullParser.getEventType();
			while (i != 1) {
				switch (i) {
				case 0:
					break;
				case 2:
					String str = localXmlPullParser.getName();
					if (str.equals("percents"))
						this.percents = new ArrayList();

					if (str.equals("percent"))
						localSizeInfo = new SizeInfo();

					if (localSizeInfo != null) {
						if (str.equals("percent_amount"))
							localSizeInfo.setWidth(Integer
									.parseInt(localXmlPullParser.nextText()));

						if (str.equals("percent_type"))
							localSizeInfo.setHeight(Integer
									.parseInt(localXmlPullParser.nextText()));
					}

					if (str.equals("numbers"))
						this.numbers = new ArrayList();

					if (str.equals("number"))
						localSlotLabel = new SlotLabel();

					if (localSlotLabel != null) {
						if (str.equals("number_times"))
							localSlotLabel.setSlot(Integer
									.parseInt(localXmlPullParser.nextText()));

						if (str.equals("number_percent"))
							localSlotLabel
									.setPageIndex(Integer
											.parseInt(localXmlPullParser
													.nextText()));

						if (str.equals("number_charge"))
							localSlotLabel.setLabel(localXmlPullParser
									.nextText());
					}

					if (str.equals("items")) {
						this.items = new ArrayList();
						this.itemsByType = new HashMap();
					}

					if (str.equals("item"))
						localRangeInfo = new RangeInfo();

					if (localRangeInfo != null) {
						if (str.equals("item_id"))
							localRangeInfo.setMinLevel(Integer
									.parseInt(localXmlPullParser.nextText()));

						if (str.equals("item_type"))
							localRangeInfo.setMaxLevel(Integer
									.parseInt(localXmlPullParser.nextText()));

						if (str.equals("item_name"))
							localRangeInfo.setBeginDate(localXmlPullParser
									.nextText());

						if (str.equals("item_amount"))
							localRangeInfo.setEndDate(localXmlPullParser
									.nextText());

					}

					break;
				case 3:
					if ((localXmlPullParser.getName()
							.equalsIgnoreCase("percent"))
							&& (this.percents != null)
							&& (localSizeInfo != null))
						this.percents.add(localSizeInfo);
					if ((localXmlPullParser.getName()
							.equalsIgnoreCase("number"))
							&& (this.numbers != null)
							&& (localSlotLabel != null))
						this.numbers.add(localSlotLabel);
					if ((localXmlPullParser.getName().equalsIgnoreCase("item"))
							&& (this.items != null)
							&& (localRangeInfo != null)) {
						this.items.add(localRangeInfo);

						int j = localRangeInfo.getMaxLevel();
						ArrayList localArrayList = (ArrayList) this.itemsByType
								.get(Integer.valueOf(j));
						if (localArrayList == null)
							localArrayList = new ArrayList();

						localArrayList.add(localRangeInfo);

						this.itemsByType.put(
								Integer.valueOf(localRangeInfo.getMaxLevel()),
								localArrayList);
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

	public final HashMap<Integer, ArrayList<RangeInfo>> getItemsByType() {
		return this.itemsByType;
	}

	public final ArrayList<SizeInfo> getPercents() {
		return this.percents;
	}

	public final ArrayList<SlotLabel> getNumbers() {
		return this.numbers;
	}
}
