/*
 * Models one app entry, with version, download and display data, parsed from a JSON object. The
 * JSON constructor reads each field in its own try block, so a missing or unconvertible optional
 * key leaves only that field at its default; toString renders most fields, plus a label for the
 * download status code, for logging. status is not filled by the constructor and stays 0 unless
 * assigned.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

import org.json.JSONObject;

public final class AppInfo {
	/** 应用id */
	public int appId;
	/** 应用名称 */
	public String name;
	/** 应用类型 */
	public String type;
	/** 应用的屏幕适配 */
	public String adaptScreen;
	/** 应用可运行的sdk版本 */
	public String adaptSdk;
	/** 应用版本名 */
	public String version;
	/** 应用版本号 */
	public int verCode;
	/** 应用升级版本号 */
	public int upgradeVerCode;
	/** 应用对应的升级版本名 */
	public String upgradeVersion;
	/** 下载地址 */
	public String downUrl;
	/** 下载类型 */
	public int downType;
	/** 排序序号 */
	public int sort;
	/** 是否需要弹窗 */
	public int isPop;
	/** 应用的包名 */
	public String pkgName;
	/** 应用大小 */
	public long pkgSize;
	/** 应用图标地址 */
	public String iconUrl;
	/** 是否显示 */
	public int isShow = 1;
	/** 在线人数 */
	public int onlineNum;
	/** 下载数 */
	public int downNum;
	/** 分类 */
	public String category;
	/** 描述 */
	public String desc;
	/** google play地址 */
	public String googleUrl;
	/** 下载状态0未下载，1已下载，2下载部分，3已安装，4下载中，5下载暂停，6下载出错 */
	public int status;
	/** 应用的公告类型 */
	public int noticeType;
	public String mission;
	/** 截图地址 */
	public String screenShotUrls;

	/**
	 * appId, name and downUrl each try a preferred key, then an alternate one; if both are
	 * missing, the alternate lookup throws to the outer catch and every field after it stays at
	 * its default, so JSON lacking both "downUrl" and "downloadUrl" also loses downType, sort,
	 * pkgName and the rest.
	 */
	public AppInfo(JSONObject json) {
		try {
			try {
				// For {"id":7,"appName":"X"} the first lookups fail, so appId becomes 7 and name
				// becomes "X" through the fallbacks.
				this.appId = json.getInt("appId");
			} catch (Exception e) {
				this.appId = json.getInt("id");
			}
			try {
				this.name = json.getString("name");
			} catch (Exception e) {
				this.name = json.getString("appName");
			}
			// Optional fields swallow their own exception, so a missing key here does not stop the
			// remaining fields from being read.
			try {
				this.adaptScreen = json.getString("adaptScreen");
			} catch (Exception e) {
			}
			try {
				this.adaptSdk = json.getString("adaptSDK");
			} catch (Exception e) {
			}
			try {
				this.type = json.getString("type");
			} catch (Exception e) {
			}
			try {
				this.version = json.getString("version");
			} catch (Exception e) {
			}
			try {
				this.verCode = json.getInt("verCode");
			} catch (Exception e) {
			}
			try {
				this.upgradeVerCode = json.getInt("upgradeVerCode");
			} catch (Exception e) {
			}
			try {
				this.upgradeVersion = json.getString("upgradeVersion");
			} catch (Exception e) {
			}
			try {
				this.downUrl = json.getString("downUrl");
			} catch (Exception e) {
				this.downUrl = json.getString("downloadUrl");
			}
			try {
				this.downType = json.getInt("downType");
			} catch (Exception e) {
			}
			try {
				this.sort = json.getInt("sort");
			} catch (Exception e) {
			}
			try {
				this.isPop = json.getInt("isPop");
			} catch (Exception e) {
			}
			try {
				this.pkgName = json.getString("pkgName");
			} catch (Exception e) {
			}
			try {
				this.pkgSize = json.getLong("pkgSize");
			} catch (Exception e) {
			}
			try {
				this.iconUrl = json.getString("iconUrl");
			} catch (Exception e) {
			}
			// When the key is absent the field keeps its initializer of 1, not 0.
			try {
				this.isShow = json.getInt("isShow");
			} catch (Exception e) {
			}
			try {
				this.onlineNum = json.getInt("onlineNum");
			} catch (Exception e) {
			}
			try {
				this.downNum = json.getInt("downNum");
			} catch (Exception e) {
			}
			try {
				this.category = json.getString("category");
			} catch (Exception e) {
			}
			// These fields use has() instead of a try block, so a present key whose value cannot
			// be converted, such as a non-numeric "notice_type", throws to the outer catch and
			// skips the checks after it.
			if (json.has("desc")) {
				this.desc = json.getString("desc");
			}
			if (json.has("googleUrl")) {
				this.googleUrl = json.getString("googleUrl");
			}
			if (json.has("notice_type")) {
				this.noticeType = json.getInt("notice_type");
			}
			if (json.has("mission")) {
				this.mission = json.getString("mission");
			}
			if (json.has("screenShotUrls")) {
				this.screenShotUrls = json.getString("screenShotUrls");
			}
		} catch (Exception e) {  DebugLog.logException(e); }
	}

	@Override
	public final String toString() {
		// onlineNum, downNum, category, desc, googleUrl, mission and screenShotUrls are not
		// printed, and noticeType is printed under the label smallType.
		StringBuffer sb = new StringBuffer();
		sb.append("====================").append("\n");
		sb.append("appId:").append(this.appId).append("\n");
		sb.append("appName:").append(this.name).append("\n");
		sb.append("appType:").append(this.type).append("\n");
		sb.append("adaptScreen:").append(this.adaptScreen).append("\n");
		sb.append("adaptSDK:").append(this.adaptSdk).append("\n");
		sb.append("downType:").append(this.downType).append("\n");
		sb.append("downUrl:").append(this.downUrl).append("\n");
		sb.append("version:").append(this.version).append("\n");
		sb.append("verCode:").append(this.verCode).append("\n");
		sb.append("upgradeVerCode:").append(this.upgradeVerCode).append("\n");
		sb.append("upgradeVersion:").append(this.upgradeVersion).append("\n");
		sb.append("sort:").append(this.sort).append("\n");
		sb.append("pkgName:").append(this.pkgName).append("\n");
		sb.append("pkgSize:").append(this.pkgSize).append("\n");
		sb.append("isPop:").append(this.isPop).append("\n");
		sb.append("iconUrl:").append(this.iconUrl).append("\n");
		sb.append("isShow:").append(this.isShow).append("\n");
		sb.append("smallType:").append(this.noticeType).append("\n");
		// The label is appended right after the number with no separator, so status 3 prints as
		// "status:3已安装"; codes outside 0 to 6 print only the number.
		sb.append("status:").append(this.status);
		switch (this.status) {
		case 0:
			sb.append("未下载");
			break;
		case 1:
			sb.append("已下载");
			break;
		case 2:
			sb.append("下载部分");
			break;
		case 3:
			sb.append("已安装");
			break;
		case 4:
			sb.append("下载中");
			break;
		case 5:
			sb.append("下载暂停");
			break;
		case 6:
			sb.append("下载出错");
			break;
		default:
			break;
		}
		sb.append("\n");
		sb.append("====================").append("\n");
		return sb.toString();
	}

	/**
	 * Leaves every field at its default, including isShow at 1.
	 */
	public AppInfo() {
	}
}
