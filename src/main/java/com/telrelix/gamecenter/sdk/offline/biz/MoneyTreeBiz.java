/*
 * Runs a daily money-tree draw from an XML prize configuration and counters kept in preferences.
 * The constructor resets the daily draw count when the stored date differs from today, then loads
 * the config as the lottery does: downloaded file first, bundled asset as fallback. drawAward may
 * first offer a charge reward for the current round, skipping charge points recorded by
 * recordCharge, and otherwise draws a prize by weighted type. increaseTimes advances the count
 * afterwards, capped at 5, and drawAward returns null past that cap.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.MoneyTreeItem;
import com.telrelix.gamecenter.sdk.offline.model.MoneyTreePercent;
import com.telrelix.gamecenter.sdk.offline.model.MoneyTreeRound;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.PrizeConfigParser;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

/**
 * 摇钱树操作函数集
 */
public final class MoneyTreeBiz {
	private static MoneyTreeBiz instance = null;
	private SharedPreferences preferences = null;
	public PrizeConfigParser config = null;
	private ArrayList<MoneyTreeItem> prizes = null;
	private ArrayList<MoneyTreeRound> chances = null;
	private ArrayList<MoneyTreePercent> weights = null;
	private HashMap<Integer, ArrayList<MoneyTreeItem>> prizeMap = null;
	Context context = null;

	private MoneyTreeBiz(Context context) {
		try {
			preferences = context.getSharedPreferences("money_tree_file", 0);
			long time = System.currentTimeMillis();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String date = format.format(new Date(time));
			String dateCache = preferences.getString("money_tree_date_key", "");
			// The date check runs only when the singleton is built, so the count resets when it is
			// first built on a day different from the stored date.
			if(!date.equals(dateCache)) { // 日期不一样，重置
				SharedPreferences.Editor edit = preferences.edit();
				edit.putInt("money_tree_times_key", 0);
				edit.putString("money_tree_date_key", date);
				edit.commit();
			}
			
			config = new PrizeConfigParser();
			// 获取摇钱树配置文件
			ImageDownloader downloader = new ImageDownloader(context);
			// Same lookup as the lottery: the storage path depends on SD card availability, with
			// an asset fallback when the downloaded data yields any null or empty list or map.
			if(downloader.isHasFile("http://res.gamecenter.example/243/tree_config.xml")) { // 如果已下载的配置文件存在，则取之
				String dirs = Constants.PATH_CONFIG;
				String path = "";
				if(Tools.hasSdCard(context)) {
					path = Environment.getExternalStorageDirectory().getPath() + "/" + dirs;
				} else {
					path = "/data/data/" + context.getPackageName() + "/" + dirs;
				}
				FileUtil.sureDirExists(path);
				String fileName = FileUtil.getFileNameFromDownloadUrl("http://res.gamecenter.example/243/tree_config.xml");
				path = path + fileName;
				File file = new File(path);
				if(file.exists()) {
					InputStream inputStream = new FileInputStream(file);
					config.parseXml(inputStream);
					inputStream.close();
				}
			} else {  // 否则从 asset 目录中获取
				InputStream inputStream = context.getAssets().open("tree/tree_config.xml");
				config.parseXml(inputStream);
				inputStream.close();
			}
			prizes = config.getItems();
			chances = config.getNumbers();
			weights = config.getPercents();
			prizeMap = config.getItemsByType();
			// 防止下载的配置文件为空时或下载的配置文件不规范引起摇钱树功能失效
			if(prizes == null || chances == null || weights == null 
					|| prizeMap == null || prizes.size() == 0 
					|| chances.size() == 0 || weights.size() == 0
					|| prizeMap.size() == 0) {
				InputStream inputStream = context.getAssets().open("tree/tree_config.xml");
				config.parseXml(inputStream);
				inputStream.close();
			}
			
			prizes = config.getItems();
			chances = config.getNumbers();
			weights = config.getPercents();
			prizeMap = config.getItemsByType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after the try, so it is kept even when loading fails.
		this.context = context;
	}
	

	public static MoneyTreeBiz getInstance(Context context) {
		if(instance == null) {
			instance = new MoneyTreeBiz(context);
		}
		return instance;
	}

	
	/**
	 * @return 返回用户摇钱次数
	 */
	public final int getTimes() {
		return preferences.getInt("money_tree_times_key", 0);
	}

	
	/**
	 * 记录玩家充值点数
	 * @param pointCount
	 */
	public final void recordCharge(String pointCount) {
		// Recorded points form a comma-separated list: "" becomes "12", then "12,30" after
		// charging 12 and 30.
		new ChargeThread(this, pointCount).start();
		String points = preferences.getString("money_tree_charge_key", "");
		SharedPreferences.Editor edit = preferences.edit();
		if("".equals(points)) {
			edit.putString("money_tree_charge_key", pointCount);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(points).append(",").append(pointCount);
			edit.putString("money_tree_charge_key", sb.toString());
		}
		edit.commit();
	}
	

	public final String[] drawAward(boolean canCharge) {
		try {
			int type = getTimes();
			type++;
			DebugLog.logInfo("MoneyTreeBiz", "showResult  " + type);
			// type is the upcoming draw; once increaseTimes has raised the count to 5, type is 6
			// and null is returned.
			if(type > 5) {
				return null;
			}
			String[] reward2 = new String[3];
			if(canCharge) { // 允许充值奖励时
				for(MoneyTreeRound round : chances) {
					if(type == round.getTimes()) {
						int chance = round.getPercent();
						// randomNumber is 0 to 99, so a percent of 30 offers the charge reward on
						// 30 of the 100 values.
						int randomNumber = new Random().nextInt(100);
						// The round's percent is the chance of offering a charge reward
						// for this draw.
						if(chance > randomNumber) {
							String chargeChance = round.getCharge();
							if("".equals(chargeChance)) {
								return getDefaultAward();
							} else {
								if(chargeChance.contains("#")) {  // 多个充值点数
									// When points have been recorded, each "#"-separated part is
									// parsed as a JSON object.
									String[] chargeChances = chargeChance.split("#");
									reward2[0] = "charge";
									reward2[1] = "";
									String pointStr = preferences.getString("money_tree_charge_key", "");
									if("".equals(pointStr)) {
										int index = new Random().nextInt(chargeChances.length);
										reward2[2] = chargeChances[index];
										return reward2;
									} else {
										ArrayList<String> subPoints = new ArrayList<String>();
										for(String point : chargeChances) {
											JSONObject obj = new JSONObject(point);
											// Both sides are wrapped in commas so only whole ids
											// match: with "12,30" recorded, chargeId 12 is
											// excluded but 1 or 3 are kept.
											if(obj.has("chargeId") && 
													!("," + pointStr + ",").contains("," + obj.getString("chargeId") + ",")) {
												subPoints.add(point);
											}
										}
										// When every point was already charged, no charge reward
										// is returned and the draw falls through to the prize
										// weights below.
										if(subPoints.size() != 0) {
											if(subPoints.size() == 1) {
												reward2[2] = subPoints.get(0);
												return reward2;
											} else if(subPoints.size() > 1) {
												int index = new Random().nextInt(subPoints.size());
												reward2[2] = subPoints.get(index);
												return reward2;
											}
											
										}
									}
								} else {  // 一个充值点数
									// A single charge point is offered without checking the
									// recorded points.
									reward2[0] = "charge";
									reward2[1] = "";
									reward2[2] = chargeChance;
									return reward2;
								}
							}
						}
					}
				}
			}
			// randomNumber is 0 to 9999 and the weights accumulate: amounts 5000, 3000 and 2000
			// send 0 to 5000 to the first type and 5001 to 8000 to the second. Values beyond the
			// total leave tabId at 0 and give the default award.
			int randomNumber = new Random().nextInt(10000);
			int words = 0;
			int tabId = 0;
			for(MoneyTreePercent percent : weights) {
				words += percent.getAmount();
				if(randomNumber <= words) {
					tabId = percent.getType();
					DebugLog.logInfo("MoneyTreeBiz", "randomNumber=" + randomNumber + "   type = " + type);
					break;
				}
			}
			if(tabId > 0) {
				ArrayList<MoneyTreeItem> items = prizeMap.get(tabId);
				if(items == null || items.size() == 0) {
					return getDefaultAward();
				} else {
					// Each item of the drawn type is equally likely.
					int index = 0;
					MoneyTreeItem item = null;
					if(items.size() == 1) {
						item = items.get(0);
					} else {
						index = new Random().nextInt(items.size());
						item = items.get(index);
					}
					String amounts = item.getAmount();
					int ceil = 0;
					// The amount holds one amount or a comma list of amounts, one picked at
					// random.
					if(amounts.contains(",")) {
						String[] rewards = amounts.split(",");
						int rStart = new Random().nextInt(rewards.length);
						ceil = Integer.parseInt(rewards[rStart]);
					} else {
						ceil = Integer.parseInt(amounts);
					}
					JSONObject jsonResult = new JSONObject();
					jsonResult.put("status", "1");
					// The data string is "1_" + item id + "_" + amount, the same form as the
					// default "1_2_188".
					jsonResult.put("data", "1_" + item.getId() + "_" + ceil);
					// The result holds the kind, the display text and a JSON string. It is "award"
					// with the item name and amount, or "charge" with empty text and the charge
					// point.
					String[] rewards2 = new String[3];
					rewards2[0] = "award";
					rewards2[1] = item.getName() + " x " + ceil;
					rewards2[2] = jsonResult.toString();
					return rewards2;
				}
			} else {
				return getDefaultAward();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return getDefaultAward();
		}
	}
	
	/**
	 * 获取默认摇钱树奖励
	 * @return
	 */
	private static String[] getDefaultAward() {
		// A fixed reward in the same three-element form as a drawn award.
		String[] rewards = new String[3];
		rewards[0] = "award";
		rewards[1] = "金币 x 1888";
		JSONObject jsonResult = new JSONObject();
		try {
			jsonResult.put("status", "1");
			jsonResult.put("data", "1_2_188");
		} catch (Exception e) {
			e.printStackTrace();
		}
		rewards[2] = jsonResult.toString();
		return rewards;
	}
	
	/**
	 * 增加摇钱树次数
	 */
	public final void increaseTimes() {
		int times = getTimes();
		DebugLog.logInfo("MoneyTreeBiz", "addMoneyTreeTimes " + times);
		// The counter stops at 5, matching the limit in drawAward.
		if(times >= 5) return;
		times++;
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("money_tree_times_key", times);
		edit.commit();
	}
}
