/*
 * Keeps the game's mail list. loadMails fetches mails from the server, drops ids recorded as
 * deleted, merges them with the list cached in preferences and writes the result back.
 * sortMailsByStatus reorders the list with unread mails first, getUnreadCount counts them, and
 * saveMails persists the current list. The public mails list is the shared state between these
 * methods, and loadMails, sortMailsByStatus and saveMails all use the "mail" preference as the
 * cache.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.SharedPreferences;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.model.MailItem;
import com.telrelix.gamecenter.sdk.offline.net.HttpApiClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MailBiz {
	
	private static MailBiz instance = null;
	
	/*
	 * 邮件数
	 */
	public int mailCount = 0;
	
	/**
	 * 邮件列表信息
	 */
	public ArrayList<MailItem> mails = null;
	
	SharedPreferences preferences = null;
	
	public MailBiz() {
		// Global.gameContext has to be set before the first getInstance call, since the
		// constructor dereferences it.
		preferences = Global.gameContext.getSharedPreferences("mail_file", 0);
	}
	
	public static MailBiz getInstance() {
		if(instance == null) {
			instance = new MailBiz();
		}
		return instance;
	}
	
	/**
	 * 邮件配置项转换为 json 格式
	 * @return
	 */
	public static String mailsToJson(ArrayList<MailItem> mails) {
		String resultJson = "";
		// The output is an array of objects holding only id, the same shape loadMails parses from
		// delete_mail_id.
		if(mails == null || mails.size() == 0) {
			return resultJson;
		}
		try {
			JSONArray array = new JSONArray();
			for(int i = 0; i < mails.size(); i++) {
				MailItem item = mails.get(i);
				JSONObject element = new JSONObject();
				element.put("id", item.mailId);
				array.put(element);
			}
			resultJson = array.toString();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		return resultJson;
	}
	
	/**
	 * 加载邮件列表信息
	 */
	public final void loadMails(String token) {
		mails = new ArrayList<MailItem>();
		ArrayList<MailItem> mailsLocal = new ArrayList<MailItem>();
		String JSON_DATA = "data";
		// 获取已删邮件列表
		String deleteStr = preferences.getString("delete_mail_id", "");
		int deleteId = 0;
		boolean isDeleted = false;
		ArrayList<Integer> deleteIds = new ArrayList<Integer>();
		JSONArray jsonArray = null;
		JSONObject jsonObject = null;
		if(!"".equals(deleteStr)) {
			try {
				jsonArray = new JSONArray(deleteStr);
				// A malformed entry stops parsing there; ids read before it still filter the
				// server list.
				for(int i=0 ; i<jsonArray.length() ; i++) {
					deleteId = jsonArray.getJSONObject(i).getInt("id");
					deleteIds.add(deleteId);
				}
			} catch(Exception exception) {
				exception.printStackTrace();
			}
		}
		
		// 加载邮件列表信息
		try{
			HttpApiClient apiClient = new HttpApiClient(Global.gameContext);
			JSONObject jsonResult = apiClient.getMailList(token);
			if(jsonResult != null){
				if(jsonResult.has("status")){
					int status = jsonResult.getInt("status");
					// Only a status of 1 contributes server mails.
					if(status == 1){
						JSONArray dataArray = jsonResult.getJSONArray(JSON_DATA);
						for(int i = 0; i < dataArray.length(); i++) {
							jsonObject = dataArray.getJSONObject(i);
							MailItem item = new MailItem(jsonObject);
							isDeleted = false;
							for(int m : deleteIds) {
								if(item.mailId == m) {
									isDeleted = true;
									break;
								}
							}
							if(!isDeleted) {
								mailsLocal.add(item);
							}
						}
					}
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			if(mails != null) {
				// mails receives the same objects as mailsLocal, so the flags copied onto
				// mailsLocal below also change the entries in mails.
				mails.addAll(mailsLocal);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// 缓存邮件超过10条时删除已读邮件
		ArrayList<MailItem> deleteList = new ArrayList<MailItem>();
		try {
			String sharedStr = preferences.getString("mail", "");
			if(!"".equals(sharedStr)) {
				jsonArray = new JSONArray(sharedStr);
				for(int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					MailItem item = new MailItem(jsonObject);
					boolean add = true;
					// Cached mails are not filtered by the deleted ids. A cached mail that matches
					// a server mail is dropped in favour of the server copy, which takes over its
					// local flags.
					for(int m = 0; m < mailsLocal.size(); m++) {
						if(item.mailId == mailsLocal.get(m).mailId) {
							add = false;
							// 保留本地的已读和领取状态
							mailsLocal.get(m).readFlag = item.readFlag;
							mailsLocal.get(m).rewardFlag = item.rewardFlag;
						}
					}
					if(add) {
						if(item.readFlag != 0) {
							deleteList.add(item);
						}
						mails.add(item);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Read mails found only in the cache are removed once the merged list reaches 10: 8 server
		// mails plus 3 cached-only ones, 2 of them read, gives 11 and leaves 9.
		if(mails.size() >= 10) {
			for(MailItem mail : deleteList) {
				mails.remove(mail);
			}
		}
		SharedPreferences.Editor editor = preferences.edit();
		MailItem item = new MailItem();
		editor.putString("mail", item.toJsonArray(mails));
		editor.commit();
	}
	
	/**
	 * 按未读和已读对邮件重新分组
	 */
	public final void sortMailsByStatus() {
		ArrayList<MailItem> readMails = new ArrayList<MailItem>();
		ArrayList<MailItem> unreadMails = new ArrayList<MailItem>();
		// With no list in memory, the cache is read instead. readFlag 1 counts as read and every
		// other value as unread, and relative order is kept within each group.
		if(mails == null || mails.size() == 0) {
			String sharedStr = preferences.getString("mail", "");
			if(!"".equals(sharedStr)) {
				try {
					JSONArray jsonArray = new JSONArray(sharedStr);
					for(int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						MailItem item = new MailItem(jsonObject);
						if(item.readFlag == 0) {
							unreadMails.add(item);
						} else if(item.readFlag == 1) {
							readMails.add(item);
						} else {
							unreadMails.add(item);
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			for(MailItem item : mails) {
				if(item.readFlag == 0) {
					unreadMails.add(item);
				} else if(item.readFlag == 1) {
					readMails.add(item);
				} else {
					unreadMails.add(item);
				}
			}
		}
		// 重新分组
		mails = new ArrayList<MailItem>();
		mails.addAll(unreadMails);
		mails.addAll(readMails);
	}
	
	/**
	 * 获取未读邮件数
	 * @return
	 */
	public final int getUnreadCount() {
		int unreadCount = 0;
		if(mails == null || mails.size() == 0) {
			unreadCount = 0;
		} else {
			for(MailItem item : mails) {
				// Only readFlag 0 is counted, so a flag other than 0 or 1 sorts as unread but is
				// not counted here.
				if(item.readFlag == 0) {
					unreadCount++;
				}
			}
		}
		return unreadCount;
	}
	
	/**
	 * 保存邮件列表信息
	 */
	public final void saveMails() {
		MailItem item = new MailItem();
		// Written under the same "mail" key that loadMails and sortMailsByStatus read.
		String mailsConfig = item.toJsonArray(mails);
		if(preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("mail", mailsConfig);
			editor.commit();
		}
	}
	
}
