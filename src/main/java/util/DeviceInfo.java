/*
 * Gathers the device and app fields of a device record. Model, maker, OS and build come from
 * android.os.Build, and the app name comes from the SDK's manager class. App version and Android
 * ID go through the application context the manager holds. That context is captured once, when an
 * instance is created, so an instance made before the manager has a context always returns null
 * for those two.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;

/**
 * This device and app as the licence server's device records describe them. Identifiers that
 * current Android keeps from apps (IMEI, serial number, eMMC id) are empty.
 */
public class DeviceInfo {

	private final Context context = CypherDrmManager.getApplicationContext();

	public String getDeviceName() {
		return Build.DEVICE;
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getAppName() {
		return CypherDrmManager.getApplicationName();
	}

	/**
	 * Looks up this app's own package. It returns null when there is no context or when the
	 * package manager cannot find the package.
	 */
	public String getAppVersion() {
		if (context == null) {
			return null;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The name this device is registered under for the service: maker and model. */
	public String getAlias(String serviceId) {
		// The result comes from the Build fields alone. For example, maker M and model X give "M
		// X" for any service id.
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getAndroidId() {
		// Null without a context; otherwise whatever secure settings hold for ANDROID_ID.
		return (context == null) ? null
				: Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getImei() {
		return "";
	}

	public String getSerial() {
		return "";
	}

	public String getEmmc() {
		return "";
	}

	public String getBuild() {
		return Build.DISPLAY;
	}

	/**
	 * Static because it reads only Build and needs no context.
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	public String getCpu() {
		// The first listed ABI is the one the device prefers. The result is null when the list is
		// empty.
		return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
	}
}
