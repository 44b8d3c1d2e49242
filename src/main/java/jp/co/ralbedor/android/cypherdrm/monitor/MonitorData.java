/*
 * Collects the fields of a monitoring report. Service id, device id, network type and capsule
 * service id are static and shared by every instance, while the file URL belongs to one report;
 * toString joins them all into one log line.
 */
package jp.co.ralbedor.android.cypherdrm.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;

/**
 * What a tamper/monitoring report tells about its error: the process-wide ids and network state,
 * plus this report's file. The native core fills in its own part of an instance.
 */
public class MonitorData {

	/**
	 * These are static, so a later set changes every report printed afterwards; a value never set
	 * prints as null.
	 */
	private static String serviceId;
	private static String deviceId;
	private static String networkInfo;
	private static String capsualizedFileServiceId;

	private String fileUrl;

	public static void setServiceId(String id) {
		serviceId = id;
	}

	public static void setDeviceId(String id) {
		deviceId = id;
	}

	public static void setCapsualizedFileServiceId(String id) {
		capsualizedFileServiceId = id;
	}

	/** Records the type of the active network ("none" when offline or unknown). */
	@SuppressWarnings("deprecation")
	public static void setNetworkInfo() {
		String info = "none";
		Context context = CypherDrmManager.getApplicationContext();
		// Any runtime exception while reading the network state leaves "none", the same result as
		// having no active network.
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo active = (cm == null) ? null : cm.getActiveNetworkInfo();
			if (active != null) {
				info = active.getTypeName();
			}
		} catch (RuntimeException e) {
			// no permission to read the network state
		}
		networkInfo = info;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	@Override
	public String toString() {
		return "service=" + serviceId + " device=" + deviceId + " network=" + networkInfo
				+ " capsuleService=" + capsualizedFileServiceId + " file=" + fileUrl;
	}
}
