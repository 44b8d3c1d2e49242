/*
 * Builds the licence server's XML requests through static helpers. Each keyed request starts with
 * a type, the given tag and the session key in Base64, then adds its own fields in a fixed order;
 * dates are formatted and counter lists joined before they are added. Every builder returns null
 * instead of a request when the key or its required input (params, token or device) is null, so
 * callers must check for null.
 */
package jp.co.ralbedor.android.cypherdrm.license.serverCommunication.request;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import auth2.AndroidDeviceInfo;
import auth2.AppDefinedDeviceInfo;
import auth2.DeviceInfo;
import auth2.LicenseParams;
import message.XmlRequest;
import message.XmlRequestBody;

/**
 * Builds the licence server's requests.
 */
public final class RequestFactory {

	private RequestFactory() {
	}

	private static String date(Date date) {
		// The pattern is year/month/day with a 24-hour clock in the default time zone, and the
		// English locale keeps the digits plain whatever the device locale is. Creating a
		// formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. A null
		// date gives null.
		return (date == null) ? null : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH).format(date);
	}

	private static XmlRequest keyed(String type, String tag, byte[] key) {
		if (key == null) {
			return null;
		}
		XmlRequest request = new XmlRequest(type);
		// NO_WRAP keeps the Base64 key on one line, with no line breaks inside the element.
		request.add("tag", tag).add("key", Base64.encodeToString(key, Base64.NO_WRAP));
		return request;
	}

	private static String join(List counter) {
		if (counter == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (Object item : counter) {
			// Items are joined with commas and no spaces; for example, [3, 7, 12] gives "3,7,12".
			// An empty list gives an empty string and a null list gives null.
			text.append(text.length() == 0 ? "" : ",").append(item);
		}
		return text.toString();
	}

	public static XmlRequestBody createStatusRequest() {
		return new XmlRequestBody("status");
	}

	public static XmlRequest createChallengeRequest(String productId, byte[] key) {
		return keyed("challenge", productId, key);
	}

	public static XmlRequest createParamsRequest(String tag, byte[] key, LicenseParams params) {
		XmlRequest request = keyed("params", tag, key);
		if (request == null || params == null) {
			return null;
		}
		request.add("channelId", params.getChannelId()).add("userId", params.getUserId())
				.add("platform", params.getPlatform())
				.add("deviceId", params.getDeviceId())
				.add("deviceModel", params.getDeviceModel()).add("appName", params.getAppName())
				.add("appVersion", params.getAppVersion()).add("productId", params.getProductId())
				.add("durationType", params.getDurationType()).add("maxCredits", params.getMaxCredits())
				.add("credits", params.getCredits()).add("startDate", date(params.getStartDate()))
				.add("endDate", date(params.getEndDate())).add("issueDate", date(params.getIssueDate()))
				.add("usedCount", params.getUsedCount()).add("description", params.getDescription())
				.add("notes", params.getNotes()).add("extraInfo", params.getExtraInfo())
				.add("sessionToken", params.getSessionToken());
		return request;
	}

	public static XmlRequest createIssueRequest(String tag, byte[] key, String token, String device,
			List counter, Date endDate, boolean isLongExpire, String extraInfo) {
		XmlRequest request = keyed("issue", tag, key);
		if (request == null || token == null) {
			return null;
		}
		// Unlike the query request, the issue request also sends the device and the longExpire
		// flag.
		request.add("token", token).add("device", device).add("counter", join(counter))
				.add("endDate", date(endDate)).add("longExpire", isLongExpire).add("extraInfo", extraInfo);
		return request;
	}

	public static XmlRequest createQueryRequest(String tag, byte[] key, String token, List counter,
			Date endDate, String extraInfo) {
		XmlRequest request = keyed("query", tag, key);
		if (request == null || token == null) {
			return null;
		}
		request.add("token", token).add("counter", join(counter)).add("endDate", date(endDate))
				.add("extraInfo", extraInfo);
		return request;
	}

	public static XmlRequest createValidateRequest(String tag, byte[] key, DeviceInfo device,
			ValidateRequest.InquiryMode mode) {
		// The enum constant's name becomes the request type, so the two modes differ only in that
		// word.
		XmlRequest request = keyed(mode.name(), tag, key);
		if (request == null || device == null) {
			return null;
		}
		request.add("deviceId", device.getDeviceId()).add("revision", device.getRevision())
				.add("alias", device.getAlias()).add("scheme", device.getScheme())
				.add("appName", device.getAppName()).add("appVerName", device.getAppVerName())
				.add("appVerNum", device.getAppVerNum()).add("libName", device.getLibName())
				.add("libVersion", device.getLibVersion());
		// The Android identifiers are appended only for AndroidDeviceInfo, and the app-defined id
		// and subscheme only for AppDefinedDeviceInfo; any other DeviceInfo sends just the common
		// fields.
		if (device instanceof AndroidDeviceInfo) {
			AndroidDeviceInfo android = (AndroidDeviceInfo) device;
			request.add("androidId", android.getAndroidId()).add("imei", android.getImei())
					.add("serial", android.getSerial()).add("emmc", android.getEmmc())
					.add("build", android.getBuild()).add("model", android.getModel())
					.add("cpu", android.getCpu());
		} else if (device instanceof AppDefinedDeviceInfo) {
			AppDefinedDeviceInfo app = (AppDefinedDeviceInfo) device;
			request.add("deviceId2", app.getDeviceId2()).add("subscheme", app.getSubscheme());
		}
		return request;
	}
}
