package com.telrelix.gamecenter.sdk.offline.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.DisplayMetrics;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.model.CacheEntry;
import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

	@Test
	public void formatUrlAddsTheCommonParametersAndToken() {
		Context context = RuntimeEnvironment.getApplication();
		// The channel_id in the expected query comes from this preference.
		context.getSharedPreferences("mmid_file", 0).edit().putString("mmid_key", "0003001").commit();
		Global.gameContext = context;
		Global.appId = 254;
		Global.curAccount = new FriendInfo();
		Global.curAccount.token = new CacheEntry();
		Global.curAccount.token.value = "tok123";
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The expected query is built from the running locale and display metrics, so it holds on
		// any machine; the parameter order is fixed.
		String expected = "appid=254&api=2&language=" + Locale.getDefault().getLanguage()
				+ "&country=" + Locale.getDefault().getCountry() + "&channel_id=0003001&version=1.0&versionCode=1"
				+ "&width=" + metrics.widthPixels + "&height=" + metrics.heightPixels + "&densityDpi=" + metrics.densityDpi
				+ "&density=" + metrics.density + "&token=tok123";
		// the singleton keeps the context of the test that made it, whose channel it would read
		ReflectionHelpers.setStaticField(UrlUtils.class, "instance", null);
		UrlUtils urlUtils = UrlUtils.getInstance(context);
		assertEquals("http://h/a?" + expected, urlUtils.formatUrl("http://h/a"));
		// An existing query gets '&' before the common parameters; a trailing '?' is not doubled.
		assertEquals("http://h/a?x=1&" + expected, urlUtils.formatUrl("http://h/a?x=1"));
		assertEquals("http://h/a?" + expected, urlUtils.formatUrl("http://h/a?"));
	}
}
