/*
 * Caches server activity ads and pop-up ads in SharedPreferences, then picks one activity ad to
 * show in a dialog. saveActivityList and saveInitAdList fetch from ActivityApiClient and store the
 * JSON array as a string, and loadActivityList and loadInitAdList parse it back.
 * showActivityDialog filters the cached list by scene, by the semicolon list of ids that
 * markDiscounted records, by rewards claimed today and by Constants.positionMap, then shows one
 * survivor chosen at random. One shared instance keeps the Context given to the first getInstance
 * call.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.net.ActivityApiClient;
import com.telrelix.gamecenter.sdk.offline.model.GiftItem;
import com.telrelix.gamecenter.sdk.offline.model.ProductItem;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ActivityDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActivityAdManager {

	/**
	 * Created on the first getInstance call, and later calls ignore their Context argument.
	 */
	private static ActivityAdManager instance = null;
	private Context context = null;
	private SharedPreferences prefs = null;

	private ActivityAdManager(Context context) {
		this.context = null;
		this.prefs = null;
		this.context = context;
		this.prefs = context.getSharedPreferences(
				"activity_ad_file", 0);
	}

	public static ActivityAdManager getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityAdManager(context);
		}

		return instance;
	}

	/**
	 * Returns null, not an empty list, when nothing is stored, when the stored array is empty or
	 * when parsing fails, so callers check for both null and empty.
	 */
	private ArrayList<GiftItem> loadActivityList() {
		ArrayList<GiftItem> giftList = null;
		try {
			if (this.prefs == null) {
				this.prefs = this.context.getSharedPreferences(
						"activity_ad_file", 0);
			}

			String activityAd = this.prefs.getString(
					"activity_ad", "");
			// An empty string is the stored marker for no ads, the value saveActivityList writes
			// on failure.
			if (!"".equals(activityAd)) {
				JSONArray gifts = new JSONArray(activityAd);
				if (gifts.length() > 0) {
					ArrayList<GiftItem> parsedList = new ArrayList<GiftItem>();

					for (int i = 0; i < gifts.length(); ++i) {
						JSONObject giftData = gifts.getJSONObject(i);
						GiftItem giftInfo = new GiftItem(giftData);
						parsedList.add(giftInfo);
					}
					giftList = parsedList;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return giftList;
	}

	/**
	 * A gift is eligible only if its item id is not in the discount list, its site equals
	 * sceneType, it is not a type-1 reward already claimed today, and its positionMap count is
	 * absent or below 2. Example: with three eligible gifts, nextInt(3) gives 0 to 2, an index
	 * into eligibleIndexes.
	 */
	public final void showActivityDialog(int sceneType) {
		try {
			ArrayList<GiftItem> giftList = this.loadActivityList();
			if (giftList != null && giftList.size() > 0) {
				// Stays null when no discount ids are stored, which skips the discount check. A
				// parse error instead leaves an empty map, with the same effect.
				HashMap<Integer, Integer> itemDiscountMap = null;

				try {
					if (this.prefs == null) {
						this.prefs = this.context.getSharedPreferences(
								"activity_ad_file", 0);
					}

					String itemList = this.prefs.getString(
							"activity_ad_discount_key", "");
					if (!"".equals(itemList)) {
						itemDiscountMap = new HashMap<>();
						String[] ids = itemList.split(";");
						for (String id : ids) {
							// Each id must parse as an integer. One bad entry, such as "12;x",
							// throws, and the catch drops every id, so all gifts pass this check.
							itemDiscountMap.put(Integer.parseInt(id), 1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					itemDiscountMap = new HashMap<>();
				}

				ArrayList<Integer> eligibleIndexes = new ArrayList<>();

				for (int i = 0; i < giftList.size(); ++i) {
					GiftItem giftInfo = giftList.get(i);
					if (itemDiscountMap != null) {
						if (itemDiscountMap.containsKey(giftInfo.getItemId())) {
							continue;
						}
					}

					if (giftInfo.getSite() != sceneType) {
						continue;
					}

					// skip rewards already claimed today
					if (giftInfo.getType() == 1) {
						SharedPreferences rewardPrefs = this.context
								.getSharedPreferences("reward", 0);
						String todayReward = rewardPrefs.getString("today_reward", "");
						long now = System.currentTimeMillis();
						String today = (new SimpleDateFormat("yyyy-MM-dd"))
								.format(new Date(now));
						if (todayReward.equals(today)) {
							String rewardIds = rewardPrefs.getString("reward_id", "");
							// Checked only when today_reward equals today's yyyy-MM-dd string.
							// reward_id holds comma-separated entries of an item id with today's
							// date appended, and wrapping it in commas lets the first and last
							// entries match like the middle ones.
							if (("," + rewardIds + ",").contains("," + giftList.get(i)
									.getItemId() + today + ",")) {
								continue;
							}
						}
					}

					// A missing map, a missing key or a count below 2 keeps the gift, and a count
					// of 2 or more excludes it.
					if (Constants.positionMap == null
							|| !Constants.positionMap.containsKey(giftInfo
									.getItemId())
							|| Constants.positionMap.get(giftInfo.getItemId())
									.intValue() < 2) {
						eligibleIndexes.add(Integer.valueOf(i));
					}
				}

				// If building or showing the random pick throws, the first eligible gift is shown
				// instead.
				if (eligibleIndexes.size() > 1) {
					try {
						Random random = new Random();
						int selectedIndex = random
								.nextInt(eligibleIndexes.size());
						(new ActivityDialog(this.context,
								giftList.get(eligibleIndexes
										.get(selectedIndex)))).show();
					} catch (Exception e) {
						e.printStackTrace();
						ActivityDialog activityDialog = new ActivityDialog(
								this.context,
								giftList.get(eligibleIndexes
										.get(0)));
						activityDialog.show();
					}

				} else if (eligibleIndexes.size() == 1) {
					ActivityDialog activityDialog = new ActivityDialog(
							this.context,
							giftList.get(eligibleIndexes
									.get(0)));
					activityDialog.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Anything other than status 1 with a non-empty data array, including an exception, clears the
	 * cache to an empty string, so a failed refresh leaves no earlier list behind.
	 */
	public final void saveActivityList(String token) {
		boolean conditionMeet = false;
		try {
			ActivityApiClient mActivityRequester = new ActivityApiClient(
					this.context);
			JSONObject apiResponse = mActivityRequester.requestActivityAd(token);
			if (apiResponse != null && apiResponse.has("status")) {
				int status = apiResponse.getInt("status");
				if (status == 1 && apiResponse.has("data")) {
					JSONArray activityArray = apiResponse
							.getJSONArray("data");
					if (activityArray != null && activityArray.length() > 0) {
						SharedPreferences.Editor prefsEditor = this.prefs
								.edit();
						prefsEditor.putString("activity_ad",
								activityArray.toString());
						prefsEditor.commit();
						conditionMeet = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!conditionMeet) {
			SharedPreferences.Editor prefsEditor = this.prefs.edit();
			prefsEditor.putString("activity_ad", "");
			prefsEditor.commit();
		}

	}

	/**
	 * Compares itemId with each gift's desc, not its item id, and appends the first matching
	 * gift's numeric item id to the semicolon list that showActivityDialog reads. Example: a
	 * stored "3" plus gift id 5 becomes "3;5".
	 */
	public final void markDiscounted(String itemId) {
		try {
			ArrayList<GiftItem> giftList = this.loadActivityList();
			if (giftList == null || giftList.size() <= 0) return;

			for (Iterator<GiftItem> iterator = giftList.iterator(); iterator.hasNext(); ) {
				GiftItem giftItem = iterator.next();
				if (giftItem.getDesc().equals(itemId)) {
					if (this.prefs == null) {
						this.prefs = this.context.getSharedPreferences("activity_ad_file", 0);
					}

					String discountedItems = this.prefs.getString("activity_ad_discount_key", "");
					SharedPreferences.Editor prefsEditor = this.prefs.edit();
					if ("".equals(discountedItems)) {
						prefsEditor.putString("activity_ad_discount_key", "" + giftItem.getItemId());
					} else {
						prefsEditor.putString("activity_ad_discount_key", discountedItems + ";" + giftItem.getItemId());
					}

					prefsEditor.commit();
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the whole discount list is reset to empty, so every gift becomes eligible
			// again.
			SharedPreferences.Editor prefsEditor = this.prefs.edit();
			prefsEditor.putString("activity_ad_discount_key", "");
			prefsEditor.commit();
		}

	}

	/**
	 * Keeps the server's pop-up ads (INIT_AD) for getAdPage; no answer leaves none.
	 */
	public final void saveInitAdList(String token) {
		JSONObject reply = new ActivityApiClient(this.context).requestInitAd(token);
		// optInt gives 0 for a missing status, so a reply without one is treated like a failed
		// reply.
		JSONArray ads = reply != null && reply.optInt("status") == 1 ? reply.optJSONArray("data") : null;
		this.context.getSharedPreferences(Constants.INIT_AD_FILE, 0).edit()
				.putString(Constants.INIT_AD_KEY, ads == null ? "" : ads.toString()).commit();
	}

	/**
	 * The kept pop-up ads, each at its index; empty when there are none.
	 */
	public final ArrayList<ProductItem> loadInitAdList() {
		ArrayList<ProductItem> ads = new ArrayList<ProductItem>();
		try {
			String saved = this.context.getSharedPreferences(Constants.INIT_AD_FILE, 0).getString(Constants.INIT_AD_KEY, "");
			// An empty stored string is parsed as an empty array. After a parse error the method
			// returns the items added before it.
			JSONArray array = new JSONArray("".equals(saved) ? "[]" : saved);
			for (int i = 0; i < array.length(); i++) {
				ads.add(new ProductItem(i, array.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ads;
	}
}
