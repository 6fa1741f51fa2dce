/*
 * Runs a three-number lottery from an XML configuration and a persisted draw counter. The
 * constructor parses a downloaded config file when one is reported, otherwise the bundled asset,
 * and reparses the asset when any parsed list or map is null or empty. generateRollNumbers picks
 * the numbers for the upcoming draw, getAwardItems maps such numbers to reward items, and
 * getNextPrice and getNextCharge give that draw's cost. Each of these works on the stored count
 * plus one, so increaseLotteryTimes has to run after a draw to move them to the next round.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.IndexedNameMap;
import com.telrelix.gamecenter.sdk.offline.model.LotteryItem;
import com.telrelix.gamecenter.sdk.offline.model.LotteryPercent;
import com.telrelix.gamecenter.sdk.offline.model.LotteryRound;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.LotteryConfigParser;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 抽奖活动函数集
 */
public final class LotteryBiz {
	
	private static LotteryBiz instance = null;
	private SharedPreferences preferences = null;
	public LotteryConfigParser config = null;
	
	/**
	 * items is indexed by position for generateRollNumbers; itemMap looks items up by id for
	 * getAwardItems.
	 */
	private ArrayList<LotteryItem> items = null;
	private ArrayList<LotteryRound> rounds = null;
	private ArrayList<LotteryPercent> weights = null;
	private ArrayList<IndexedNameMap> combos = null;
	private HashMap<Integer, LotteryItem> itemMap = null;
	

	private LotteryBiz(Context context) {
		try {
			preferences = context.getSharedPreferences("lottery_file", 0);
			config = new LotteryConfigParser();
			ImageDownloader downloader = new ImageDownloader(context);
			// The file is looked for under the config directory on external storage when an SD
			// card is reported, otherwise under the app's data directory. If it is missing there,
			// nothing is parsed here and the check below decides whether the asset is used.
			if(downloader.isHasFile("http://res.gamecenter.example/225/lottery_config.xml")) { // 如果已下载的配置文件存在，则取之
				String dirs = Constants.PATH_CONFIG;
				String path = "";
				if(Tools.hasSdCard(context)) {
					path = Environment.getExternalStorageDirectory().getPath() + "/" +dirs;
				} else {
					path = "/data/data/" + context.getPackageName() + "/" + dirs;
				}
				FileUtil.sureDirExists(path);
				String fileName = FileUtil.getFileNameFromDownloadUrl("http://res.gamecenter.example/225/lottery_config.xml");
				path = path + fileName;
				File file = new File(path);
				if(file.exists()) {
					InputStream inputStream = new FileInputStream(file);
					config.parseXml(inputStream);
					inputStream.close();
				}
			} else {  // 否则从 asset 目录中获取
				InputStream inputStream = context.getAssets().open("lottery/lottery_config.xml");
				config.parseXml(inputStream);
				inputStream.close();
			}
			items = config.getItems();
			rounds = config.getNumbers();
			weights = config.getPercents();
			combos = config.getAwards();
			itemMap = config.getItemsById();
			// 防止下载的配置文件为空时或下载的配置文件不规范引起抽奖功能失效
			if(items == null || rounds == null || weights == null || combos == null || itemMap == null
					|| items.size() == 0 || rounds.size() == 0 || weights.size() == 0
					|| combos.size() == 0 || itemMap.size() == 0) {
				// The asset is parsed into the same parser, and the fields are read again below on
				// both paths.
				InputStream inputStream = context.getAssets().open("lottery/lottery_config.xml");
				config.parseXml(inputStream);
				inputStream.close();
			}
			
			items = config.getItems();
			rounds = config.getNumbers();
			weights = config.getPercents();
			combos = config.getAwards();
			itemMap = config.getItemsById();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static LotteryBiz getInstance(Context context) {
		if(instance == null) {
			instance = new LotteryBiz(context);
		}
		return instance;
	}

	/**
	 * 获取玩家抽奖次数
	 * @return
	 */
	private int getLotteryTimes() {
		// Defaults to 0, so the first draw counts as draw 1 wherever one is added to this value.
		return preferences.getInt("lottery_times_ley", 0);
	}
	
	/**
	 * @param randomNumber 三个转动数字
	 * @return 返回获奖物品列表
	 */
	public final ArrayList<LotteryItem> getAwardItems(int[] randomNumber) {
		try {
			ArrayList<LotteryItem> awardItems = new ArrayList<LotteryItem>();
			int comboIndex = 0; // 相同数字的对数，只有一对时按 2 处理
			// Counting pairwise equalities gives 0, 1 or 3, never 2: {5,5,7} gives 1, which is
			// raised to 2 below, and {4,4,4} gives 3.
			if(randomNumber[0] == randomNumber[1]) comboIndex++;
			if(randomNumber[1] == randomNumber[2]) comboIndex++;
			if(randomNumber[2] == randomNumber[0]) comboIndex++;
			if(comboIndex == 1) comboIndex = 2;
			LotteryItem item = null;

			for(IndexedNameMap map : combos) {
				if(map.getIndex() == comboIndex) {
					if(comboIndex < 3) {
						HashMap<Integer, String> config = map.getNameMap();
						// Entry 0 of the name map holds a comma-separated list of "id_amount" pairs,
						// for example "3_50,7_10" gives item 3 with amount 50 and item 7 with
						// amount 10.
						String lineItems = config.get(0);
						// If entry 0 is absent, lineItems is null, contains throws, and the catch
						// leads to the fallback below; an unknown id likewise throws at setAmount.
						if(!"".equals(lineItems)) { // 设置奖励项
							if(lineItems.contains(",")) {
								String[] arrItems = lineItems.split(",");
								for(String s : arrItems) {
									if(!"".equals(s)) {
										if(s.contains("_")) {
											String[] i = s.split("_");
											int id = Integer.parseInt(i[0]);
											// The shared LotteryItem from itemMap is changed in
											// place, so the amount set here stays on that item for
											// every later caller.
											item = itemMap.get(id);
											item.setAmount(Integer.parseInt(i[1]));
											awardItems.add(item);
										}
									}
								}
							} else {
								if(!"".equals(lineItems)) {
									if(lineItems.contains("_")) {
										String[] i = lineItems.split("_");
										int id = Integer.parseInt(i[0]);
										item = itemMap.get(id);
										item.setAmount(Integer.parseInt(i[1]));
										awardItems.add(item);
									}
								}
							}
						}
					} else {  // 三个数字都相同
						// For three equal numbers the first number is used as the item id, and the
						// amount is looked up by that item's type.
						item = itemMap.get(randomNumber[0]);
						HashMap<Integer, String> config = map.getNameMap();
						// A type with no amount entry gives a null string, so parseInt throws and
						// control ends in the fallback.
						String amount = config.get(item.getType());
						item.setAmount(Integer.parseInt(amount));
						awardItems.add(item);
					}
					// Returns once the matching combo is handled, so an empty entry 0 yields an
					// empty list rather than the fallback.
					return awardItems;
				}
			}
		} catch(Exception e) {
			e.printStackTrace(); // 如果发生异常，则采用默认设置
		}
		// 没有匹配的组合时返回物品列表
		if(items.size() == 0) {
			LotteryItem item1 = itemMap.get(1);
			item1.setAmount(10);
			LotteryItem item2 = itemMap.get(2);
			item2.setAmount(1000);
			items.add(item1);
			items.add(item2);
		}
		return items;
	}
	
	/**
	 * 生成随机转动数字
	 * @return
	 */
	public final int[] generateRollNumbers() {
		int count = items.size();
		int lotteryTimes = getLotteryTimes();
		lotteryTimes++;
		int[] number = new int[3];
		// Draws 1 to 4 follow the scripted rounds, matched by times; from draw 5 on, the shape
		// comes from the weights. getSame 3 puts all three numbers on one item, 2 makes two of
		// them agree, and any other value gives consecutive numbers.
		if(lotteryTimes <= 4) {
			for(LotteryRound round : rounds) {
				if(round.getTimes() == lotteryTimes) {
					int type = round.getSame();
					String reward = round.getReward();
					if(type == 0) {
						fillConsecutive(number);
					} else if(type == 3) {
						// The reward text before the first underscore is an item id. Its position
						// in items becomes itemIndex, which stays 0 when no item has that id.
						String[] temp = reward.split("_");
						int index = Integer.parseInt(temp[0]);
						int itemIndex = 0;
						for(int i=0 ; i<items.size() ; i++) {
							if(index == items.get(i).getId()) {
								itemIndex = i;
								break;
							}
						}
						// roundIndex1 is 1 to 10 and the numbers step by count, so all three are
						// congruent modulo count: count 5, itemIndex 2 and roundIndex1 3 give 13,
						// 18, 23.
						double round1 = Math.random() * 10;
						int roundIndex1 = (int)round1 + 1;
						number[0] = roundIndex1 * count - itemIndex;
						number[1] = number[0] + count;
						number[2] = number[1] + count;
					} else if(type == 2) {
						fillConsecutive(number);
						// number[0] + count + 1 is congruent to number[1] modulo count: with count
						// 6, the numbers 70 and 71 give 77, which like 71 is 5 modulo 6.
						number[2] = number[0] + count + 1;
					} else {
						fillConsecutive(number);
					}
					return number;
				}
			}
			// 没有对应次数的配置时使用连续数字
			fillConsecutive(number);
		} else {
			int random = (int) (Math.random() * 100);
			int beginPercent = 0;
			int endPercent = 0;
			int qualityPercent = 0;
			// Entries with getSame 0 and 2 give the widths of the consecutive and pair bands, and
			// any other entry gives the item type for the triple. A later entry of the same kind
			// overwrites an earlier one.
			for(LotteryPercent percent : weights) {
				if(percent.getSame() == 0) {
					beginPercent = percent.getAmount();
				} else if(percent.getSame() == 2) {
					endPercent = percent.getAmount();
				} else {
					qualityPercent = percent.getType();
				}
			}
			// random is 0 to 99 and the bounds are inclusive: with widths 60 and 30, values 0 to
			// 60 give consecutive numbers, 61 to 90 a pair and 91 to 99 a triple.
			if(random <= beginPercent) {
				fillConsecutive(number);
			} else if(random > beginPercent && random <= (beginPercent+endPercent)) {
				fillConsecutive(number);
				number[2] = number[0] + count + 1;
			} else {   // 三个数字停在同一物品上
				int itemIndex = 0;
				// The loop draws an item other than index 0 whose type equals the configured
				// quality; with no such item it is skipped and the numbers stop on the first item.
				boolean hasQuality = false;
				for(int i=1 ; i<count ; i++) {
					if(items.get(i).getType() == qualityPercent) {
						hasQuality = true;
					}
				}
				while(hasQuality) {
					itemIndex = new Random().nextInt(count);
					if(itemIndex == 0) {
						continue;
					} else {
						int quality = items.get(itemIndex).getType();
						if(quality == qualityPercent) {
							break;
						}
					}
				}
				double round1 = Math.random() * 10;
				int roundIndex1 = (int)round1 + 1;
				number[0] = roundIndex1 * count - itemIndex;
				number[1] = number[0] + count;
				number[2] = number[1] + count;
			}
		}
		return number;
	}
	
	/**
	 * 生成三个连续的转动数字
	 * @param number
	 */
	private void fillConsecutive(int[] number) {
		// number[0] is 50 to 149, so the three values fall between 50 and 151.
		number[0] = (int) (Math.random() * 100) + 50;
		number[1] = number[0] + 1;
		number[2] = number[0] + 2;
	}
	
	/**
	 * 下一次抽奖的费用（类型_数量）
	 * @return
	 */
	public final String getNextPrice() {
		// The draw number is compared with the size of the round list, not with its times values.
		// With four rounds and a stored count of 3, draw 4 uses the last round's price; below the
		// size, the round with matching times wins, otherwise the last one.
		int lotteryTimes = getLotteryTimes();
		lotteryTimes++;
		ArrayList<LotteryRound> configItems = config.getNumbers();
		String nextPrice = "";
		int size = configItems.size();
		if(lotteryTimes >= size) {
			LotteryRound item = configItems.get(configItems.size()-1);
			nextPrice = item.getPrice();
		} else {
			nextPrice = configItems.get(configItems.size()-1).getPrice();
			for(LotteryRound bigItem : configItems) {
				if(lotteryTimes == bigItem.getTimes()) {
					nextPrice = bigItem.getPrice();
					break;
				}
			}
		}
		return nextPrice;
	}
	
	/**
	 * 下一次抽奖的折扣计费点
	 * @return
	 */
	public final String getNextCharge() {
		int lotteryTimes = getLotteryTimes();
		lotteryTimes++;
		ArrayList<LotteryRound> configItems = config.getNumbers();
		String nextCharge = "";
		int size = configItems.size();
		// Same selection rule as the price: last entry once past the configured rounds, else the
		// matching round type.
		if(lotteryTimes >= size) {
			LotteryRound item = configItems.get(configItems.size()-1);
			nextCharge = item.getCharge();
		} else {
			nextCharge = configItems.get(configItems.size()-1).getCharge();
			for(LotteryRound bigItem : configItems) {
				if(lotteryTimes == bigItem.getTimes()) {
					nextCharge = bigItem.getCharge();
					break;
				}
			}
		}
		return nextCharge;
	}
	
	/**
	 * 增加抽奖次数计数器
	 */
	public final void increaseLotteryTimes() {
		// Commits synchronously, after which the next generateRollNumbers, getNextPrice and
		// getNextCharge calls work on the following draw.
		int lotteryTimes = getLotteryTimes();
		lotteryTimes++;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("lottery_times_ley", lotteryTimes);
		editor.commit();
	}
}
