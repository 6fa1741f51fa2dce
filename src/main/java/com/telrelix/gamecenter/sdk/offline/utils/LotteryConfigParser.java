package com.telrelix.gamecenter.sdk.offline.utils;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.telrelix.gamecenter.sdk.offline.model.IndexedNameMap;
import com.telrelix.gamecenter.sdk.offline.model.ItemInfo;
import com.telrelix.gamecenter.sdk.offline.model.LevelStats;
import com.telrelix.gamecenter.sdk.offline.model.PlayerRecord;

public final class LotteryConfigParser {
	private ArrayList<PlayerRecord> items = null;
	private HashMap<Integer, PlayerRecord> itemsById = null;
	private ArrayList<IndexedNameMap> awards = null;
	private ArrayList<LevelStats> percents = null;
	private ArrayList<ItemInfo> numbers = null;

	public final ArrayList<PlayerRecord> getItems() {
		return items;
	}

	public final void parseXml(InputStream paramInputStream) {
		ItemInfo itemInfo = null;
		LevelStats localLevelStats = null;
		PlayerRecord localUserInfo = null;
		IndexedNameMap localAwardInfo = null;
		XmlPullParser localXmlPullParser = Xml.newPullParser();
		try {
			localXmlPullParser.setInput(paramInputStream, "UTF-8");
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
						localLevelStats = new LevelStats();
					}
					if (localLevelStats != null) {
						if (str.equals("percent_same")) {
							localLevelStats.setLevel(Integer
									.parseInt(localXmlPullParser.nextText()));
						}
						if (str.equals("percent_amount")) {
							localLevelStats.setStars(Integer
									.parseInt(localXmlPullParser.nextText()));
						}
						if (str.equals("percent_type")) {
							localLevelStats.setCoins(Integer
									.parseInt(localXmlPullParser.nextText()));
						}
					}
					if (str.equals("numbers")) {
						numbers = new ArrayList();
					}
					if (str.equals("number")) {
						itemInfo = new ItemInfo();
					}
					if (itemInfo != null) {
						if (str.equals("number_times"))
							itemInfo.setType(Integer.parseInt(localXmlPullParser
									.nextText()));
						if (str.equals("number_reward"))
							itemInfo.setName(localXmlPullParser.nextText());
						if (str.equals("number_price"))
							itemInfo.setUrl(localXmlPullParser.nextText());
						if (str.equals("number_same"))
							itemInfo.setCount(Integer.parseInt(localXmlPullParser
									.nextText()));
						if (str.equals("number_charge"))
							itemInfo.setDescription(localXmlPullParser.nextText());
					}
					if (str.equals("awards"))
						awards = new ArrayList();
					if (str.equals("award"))
						localAwardInfo = new IndexedNameMap();
					if (localAwardInfo != null) {
						if (str.equals("award_same"))
							localAwardInfo.setIndex(Integer
									.parseInt(localXmlPullParser.nextText()));
						if (str.equals("award_award")) {
							HashMap localHashMap = new HashMap();
							if (localAwardInfo.getIndex() == 0 || localAwardInfo.getIndex() == 2) {
								localHashMap.put(Integer.valueOf(0),
										localXmlPullParser.nextText());
								localAwardInfo.setNameMap(localHashMap);
							} else if (localAwardInfo.getIndex() == 3) {
								String nextText = localXmlPullParser.nextText();
								// 格式: "序号_名称;序号_名称"
								if (!"".equals(nextText)) {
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
									localAwardInfo.setNameMap(localHashMap);
								}
							}
						}
					}

					if (str.equals("items")) {
						items = new ArrayList();
						itemsById = new HashMap();
					}
					if (str.equals("item"))
						localUserInfo = new PlayerRecord();
					if (localUserInfo != null) {
						if (str.equals("item_id"))
							localUserInfo.setCoins(Integer
									.parseInt(localXmlPullParser.nextText()));
						if (str.equals("item_type"))
							localUserInfo.setDiamonds(Integer
									.parseInt(localXmlPullParser.nextText()));
						if (str.equals("item_name"))
							localUserInfo.setTitle(localXmlPullParser
									.nextText());
						if (str.equals("item_icon")) {
							localUserInfo.setAvatarUrl("assets/lottery/"
									+ localXmlPullParser.nextText());
						}
					}
					break;
				case 3:
					if ((localXmlPullParser.getName()
							.equalsIgnoreCase("percent"))
							&& (percents != null)
							&& (localLevelStats != null)) {
						percents.add(localLevelStats);
					}
					if ((localXmlPullParser.getName()
							.equalsIgnoreCase("number"))
							&& (numbers != null) && (itemInfo != null)) {
						numbers.add(itemInfo);
					}
					if ((localXmlPullParser.getName()
							.equalsIgnoreCase("award"))
							&& (awards != null)
							&& (localAwardInfo != null)) {
						awards.add(localAwardInfo);
					}
					if ((localXmlPullParser.getName().equalsIgnoreCase("item"))
							&& (items != null)
							&& (localUserInfo != null)) {
						items.add(localUserInfo);
						itemsById.put(Integer.valueOf(localUserInfo.getCoins()),
								localUserInfo);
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

	public final HashMap<Integer, PlayerRecord> getItemsById() {
		return itemsById;
	}

	public final ArrayList<IndexedNameMap> getAwards() {
		return awards;
	}

	public final ArrayList<LevelStats> getPercents() {
		return percents;
	}

	public final ArrayList<ItemInfo> getNumbers() {
		return numbers;
	}
}
