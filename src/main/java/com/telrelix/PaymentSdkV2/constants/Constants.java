package com.telrelix.PaymentSdkV2.constants;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消费限额（PaymentLimitBiz 从限额回复中读出，键见 resJson）和当天的累计。金额单位：分。
 */
public class Constants {
	/** 当天日期 yyyy-MM-dd（服务器给出时用服务器的） */
	public static String DATATIME = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	/** reconfirm：需要二次确认的价格 */
	public static int curchargeprice = 0;
	/** def */
	public static int curOpen = 0;
	/** 每日消费上限 max[ct] */
	public static int curToday = 0;
	/** 每月消费上限 max["M_"+ct] */
	public static int curMonth = 0;
	/** 每日次数上限 max["C_"+ct] */
	public static int curNumber = 0;
	public static int curLogNumber = 0;
	public static int curLogTodayprice = 0;
	public static int curLogMonthprice = 0;
	public static int curLogToday = 0;
	public static int curLogMonth = 0;
	/** 当天已消费金额和次数（getTodayPrice 填入） */
	public static int todayPrice = 0;
	/**
	 * PaymentJoy.charge refuses when todaynumber + 1 exceeds curNumber, so curNumber 3 allows
	 * three charges a day.
	 */
	public static int todaynumber = 0;
}
