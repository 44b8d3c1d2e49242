/*
 * Builds a typed hardware-identifier record, but only the Android ID type yields one; every other
 * type returns null at once. The ID is read from secure settings through the SDK manager's
 * application context. So the method also returns null before that context exists, or when
 * settings hold no value.
 */
package util;

import android.content.Context;
import android.provider.Settings;

import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;
import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.HardwareInfo2;

/**
 * Reads one hardware identifier of this device.
 */
public final class HardwareInfoProvider {

	private HardwareInfoProvider() {
	}

	/**
	 * @return the identifier with its type, or null when the device does not give it out (the
	 *         serial number and MAC address are closed to apps on current Android versions)
	 */
	public static HardwareInfo2 getHardwareInfo(HardwareInfo2.HardwareInfoType type) {
		if (type != HardwareInfo2.HardwareInfoType.ANDROID_ID) {
			return null;
		}
		Context context = CypherDrmManager.getApplicationContext();
		String value = (context == null) ? null
				: Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (value == null) {
			return null;
		}
		// A fresh record is made on each call. Its type echoes the argument, which is always
		// ANDROID_ID at this point.
		HardwareInfo2 info = new HardwareInfo2();
		info.setType(type);
		info.setValue(value);
		return info;
	}
}
