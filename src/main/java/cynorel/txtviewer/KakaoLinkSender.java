/*
 * Builds a URL of the form scheme?key=value&...&metainfo=<json> and starts an activity with a SEND
 * intent carrying it as data. The send method checks its string arguments, resets linkUrl to the
 * base, appends each encoded parameter in a fixed order and then the metainfo JSON. The
 * availability check asks the package manager whether any activity handles that scheme. linkUrl is
 * the only mutable instance state and is rebuilt on each send.
 */
package cynorel.txtviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KakaoLinkSender {
	private static KakaoLinkSender instance = null;
	private Context context;

	private static String scheme = "kakaolink://sendurl";
	private static String apiVersion = "2.0";
	private static Charset utf8Charset = Charset.forName("UTF-8");
	private static String utf8Name = utf8Charset.name();

	private String linkUrl;

	private KakaoLinkSender(Context context) {
		this.context = context;

		this.linkUrl = buildBaseUrl();
	}

	public static KakaoLinkSender getInstance(Context context) {
		return instance != null ? instance : new KakaoLinkSender(context);
	}

	private void appendParam(String key, String value) {
		try {
			value = URLEncoder.encode(value, utf8Name);

			linkUrl = linkUrl + key + "=" + value + "&";
		} catch (UnsupportedEncodingException e) {
			// On an encoding failure the pair is skipped and linkUrl keeps its earlier content.
			e.printStackTrace();
		}
	}

	/**
	 * Serialises the list as {"metainfo":[{...},{...}]}, one JSON object per map holding its
	 * string entries, then URL-encodes that whole text as the metainfo value. If a put fails, the
	 * object built so far is still encoded and appended.
	 */
	private void appendMetaInfo(ArrayList<Map<String, String>> metaInfoArray) {
		linkUrl = linkUrl + "metainfo=";

		JSONObject metaInfoJson = new JSONObject();
		JSONArray metaInfoJsonArray = new JSONArray();

		try {
			for (Map<String, String> metaInfo : metaInfoArray) {
				JSONObject metaInfoObj = new JSONObject();

				for (String key : metaInfo.keySet()) {
					String value = metaInfo.get(key);
					metaInfoObj.put(key, value);
				}

				metaInfoJsonArray.put(metaInfoObj);
			}

			metaInfoJson.put("metainfo", metaInfoJsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			String metaInfoJsonString = URLEncoder.encode(
					metaInfoJson.toString(), utf8Name);
			linkUrl = linkUrl + metaInfoJsonString;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null, empty and whitespace-only strings all count as blank.
	 */
	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static String buildBaseUrl() {
		return scheme + "?";
	}

	public final void send(Activity activity, String url, String message,
			String appId, String appVer, String appName, String encoding,
			ArrayList<Map<String, String>> metaInfoArray) {
		// A blank value in any of the six strings makes send throw IllegalArgumentException before
		// any URL is built; metaInfoArray is not checked.
		if (!isBlank(url) && !isBlank(message) && !isBlank(appId)
				&& !isBlank(appVer) && !isBlank(appName) && !isBlank(encoding)) {
			try {
				// An unknown encoding name makes Charset.forName throw an unchecked exception,
				// which is not caught here.
				if (utf8Charset.equals(Charset.forName(encoding)))
					message = new String(message.getBytes(encoding), utf8Name);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Resetting first keeps parameters from an earlier send out of this URL.
			this.linkUrl = buildBaseUrl();

			this.appendParam("url", url);
			this.appendParam("msg", message);
			this.appendParam("apiver", apiVersion);
			this.appendParam("appid", appId);
			this.appendParam("appver", appVer);
			this.appendParam("appname", appName);
			this.appendParam("type", "app");

			this.appendMetaInfo(metaInfoArray);

			Uri uri = Uri.parse(this.linkUrl);

			Intent intent = new Intent("android.intent.action.SEND", uri);

			// startActivity throws ActivityNotFoundException when nothing handles the intent, so
			// the availability check can be used first.
			activity.startActivity(intent);
		} else
			throw new IllegalArgumentException();
	}

	public final boolean isKakaoLinkAvailable() {
		Uri uri = Uri.parse(scheme);

		Intent intent = new Intent("android.intent.action.SEND", uri);

		List<ResolveInfo> resolveInfoList = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		// Available means at least one activity matches the SEND intent with the bare scheme URI
		// under MATCH_DEFAULT_ONLY.
		return resolveInfoList != null && resolveInfoList.size() > 0;
	}
}
