package com.telrelix.PaymentSdkV2.Logic;

import com.telrelix.gamecenter.sdk.offline.net.HttpApiClient;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpClientUtil {

	/**
	 * Posts the pairs as a form to url and returns the reply as JSON. Throws when the request fails
	 * or the reply is not JSON.
	 */
	public static JSONObject postJSON(String url, ArrayList<BasicNameValuePair> params) throws Exception {
		// Pairs are joined with '&' and each name and value is URL-encoded as UTF-8. A null value
		// is sent as empty, so a null b gives "a=1&b=".
		StringBuilder form = new StringBuilder();
		for (BasicNameValuePair pair : params) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
		}
		return new JSONObject(HttpApiClient.postForm(url, form.toString()));
	}
}
