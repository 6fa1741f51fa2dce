/*
 * Holds the SDK's shared configuration as static fields: fixed key and file names, asset and
 * storage paths built by string concatenation, numeric codes, and a group of mutable fields that
 * serve as process-wide state. Most storage paths hang off a base directory that contains the host
 * app's package name, read from Global.gameContext when the class initializes, so that context
 * must be set before any code first touches Constants. The fields not marked final can be
 * reassigned by any code, and every reader sees whatever value was written last.
 */
package com.telrelix.gamecenter.sdk.offline.config;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.model.GameAppInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class Constants {
	public static final String VISION_CODE = "2.3.1";
	public static final String URL_AWARD_DEFAULT_PAGE = "award/shiwu.html";
	public static final String ZIP_AWARD_DEFAULT = "award.zip";
	public static final String URL_LOAD_ERROR = "error/error.html";
	public static final String ZIP_LOAD_ERROR = "error.zip";
	/**
	 * Evaluated once during class initialization; if Global.gameContext is still null the call
	 * throws and the class cannot initialize, which takes every path below with it.
	 */
	public static final String PKG_NAME = Global.gameContext.getPackageName();
	public static final String SP_VARIABLE = "spv";

	public static final String SP_KEY_LAST_LOGIN_USERNAME = "spllu";
	public static final String SP_TOKEN_RECORD = "sptr";
	public static final String SP_LOGIN_RECORD = "splr";
	public static final String SP_KEY_GAMEBOX_NAME = "pkg_gamebox";
	public static final String RES_CONFIG = "res.cfg";
	public static final String SMSNUMBER = "1065000000";
	public static final String TAOBAO_DOMAIN = "taobao.com";
	/**
	 * Unlike the surrounding constants these link settings are not final, so they can be replaced
	 * at runtime and readers always get the current value.
	 */
	public static String TMALL_DOMAIN = "tmall.com";
	public static String TAOBAO_CLENT_PACK = "com.taobao.taobao";
	public static String TAOBAO_LINK_ADDR = "http://shop.example";

	public static String ALIPAY_DOMAIN = "taobao.com";
	public static String ALIPAY_CLENT_PACK = "com.eg.android.AlipayGphone";
	public static String ALIPAY_LINK_ADDR = "http://shop.example";

	// config path
	public static final String ASSETS = "/assets/";
	/**
	 * Built by concatenation, so ASSETS_AVATAR_CONFIG resolves to
	 * "/assets/resources/avatar/avatar.cfg".
	 */
	public static final String ASSETS_CONFIG_PATH = ASSETS + "configs/";
	public static final String ASSETS_RES_PATH = ASSETS + "resources/";
	public static final String ASSETS_AVATAR_PATH = ASSETS_RES_PATH + "avatar/";
	public static final String ASSETS_AVATAR_CONFIG = ASSETS_AVATAR_PATH + "avatar.cfg";
	public static final String LOTTERY_FILE = "lottery_file";
	public static final String LOTTERY_TIMES_LEY = "lottery_times_ley";// lottery_file的key
	/**
	 * This log path is not scoped by package name, unlike the directories derived from baseDirPath
	 * below.
	 */
	public static final String PATH_ERROR_LOG = ".telrelix/error/log/";

	// path
	private static final String baseDirPath = ".telrelix/" + Constants.PKG_NAME;
	/**
	 * These paths are relative, with no leading slash, so code that uses them must supply the root
	 * directory; for a package named com.example.game, PATH_RECORD becomes
	 * ".telrelix/com.example.game/users/records/".
	 */
	private static final String userDirPath = Constants.baseDirPath + "/users/";
	private static final String appDirPath = Constants.baseDirPath + "/app/";
	public static final String PATH_APP_ICON = Constants.appDirPath + "icon/";
	public static final String PATH_RECORD = Constants.userDirPath + "records/";
	public static final String PATH_SYS_AVATAR = Constants.userDirPath + "avatar/";

	public static final String PATH_CUSTOMER_AVATAR = Constants.userDirPath + "customer/";
	public static final String PATH_CONFIG = Constants.userDirPath + "configs/";
	public static final String PATH_DOWNLOAD = Constants.userDirPath + "download/";
	public static final String PATH_AD_PIC = Constants.appDirPath + "pic/";
	public static final String AD_PIC_FILE = "adpic";
	public static final String AD_PIC_RESOURCE = "ad_pic_resource";
	public static final String PATH_WEB_PAGE = Constants.appDirPath + "webPage/";

	/**
	 * Mutable shared state rather than constants; the values here are only the starting ones.
	 */
	public static int api = 2;
	public static boolean is_operators = false;
	// 后缀名
	public static final String AVATAR_SUFFIX = ".png";
	public static final String RECORD_SUFFIX = ".rd";
	// 性别判断
	public static final int SEX_UN_KNOWN = 2;
	public static final int SEX_MALE = 1;
	public static final int SEX_FEMALE = 0;
	// 人群类型
	public static final int TYPE_ALL = -1;
	public static final int TYPE_INTERNAL = 1;
	public static final int TYPE_FOREIGN = 2;
	public static final int TYPE_INTERNAL_OPERATORS = 3;

	/** user msg */
	public static final String SP_USER_MSG_KEY = "user_msg";
	public static final String SP_USER_MSG_FILE = "user_msg_file";
	public static final String SP_MAIL_FILE = "mail_file";
	public static final String SP_MAIL_KEY = "mail";
	public static final String SP_WEBPAGE_FILE = "webpage";
	public static final String SP_KEY_WEBPAGE = "web_page";
	public static final String SP_CHECK_APK_KEY = "aaaaaaaa";// 检测apk是否存在key
	public static final String SP_CHECK_SIGN_KEY = "bbbbbbbb";// 检测signature
	public static final String SP_CHECK_CHANNEL_KEY = "cccccccc";// 检测渠道key
	public static final String SP_CHECK_APK_FILE = "abcdefg";
	public static final String SHOW_AD = "show_ad";
	public static final String SP_DELETE_MAIL_ID_KEY = "delete_mail_id";// 删除的邮件ID
	public static final String HE_GAME_CENTER = "Emag_GameHallAndroid4_Signed.apk";
	public static final String SHORT_CUT_KEY = "short_cut_key";
	public static final String SHORT_CUT_FILE = "short_cut_file";
	public static final String MONEY_TREE_FILE = "money_tree_file";
	public static final String MONEY_TREE_DATE_KEY = "money_tree_date_key";
	public static final String MONEY_TREE_TIMES_KEY = "money_tree_times_key";
	public static final String FILE_INFOS = "file_infos";
	public static final String SP_BASE_CONFIG = "base_config";
	public static final String ACTIVITY_AD_FILE = "activity_ad_file";
	public static final String ACTIVITY_AD_KEY = "activity_ad";
	public static final String INIT_AD_FILE = "init_ad_file";
	public static final String INIT_AD_KEY = "init_ad";
	public static final String ACTIVITY_AD_DISCOUNT_KEY = "activity_ad_discount_key";
	public static final String MONEY_TREE_CHARGE_KEY = "money_tree_charge_key";
	public static final String SP_KEY_DIALOG_FLAG_URL_FILE_VERSION = "version";
	public static final String SP_KEY_DIALOG_FLAG_URL_FILE = "message_url";
	// 开发者类型
	public static final int JAVA_DEVELOPER = 0;
	public static final int UNITY_DEVELOPER = 1;
	/**
	 * Starts at 0, the value of JAVA_DEVELOPER, and can be switched to UNITY_DEVELOPER at runtime
	 * because it is not final.
	 */
	public static int curDeveloperType = 0;
	// SDK SETTING
	public static final String LOGIN_TYPE_FILE = "login_type_file";
	public static final String LOGIN_APPID_KEY = "login_appid_key";
	public static final String LOGIN_CHANNELID_KEY = "login_channelid_key";
	public static final String LOGIN_VERSIONCODE_KEY = "login_versioncode_key";
	public static boolean isShow = false;
	/**
	 * Process-wide state with no synchronization; impApp, appList and positionMap stay null until
	 * something assigns them, so readers must check for null.
	 */
	public static GameAppInfo impApp = null;
	public static ArrayList<GameAppInfo> appList = null;
	public static boolean isDownload = true;
	public static boolean isDownloadMoneyTree = true;
	/**
	 * Starts at -1, which is outside every valid list index.
	 */
	public static int curPosition = -1;
	public static HashMap<Integer, Integer> positionMap = null;
}
