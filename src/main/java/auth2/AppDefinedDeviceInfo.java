/*
 * Device info for an app-defined device: it passes the AppDefinedDevice to DeviceInfo, keeps the
 * device's id as deviceId2 along with its subscheme, and exposes both.
 */
package auth2;

import jp.co.ralbedor.android.cypherdrm.license.model.device.AppDefinedDevice;

public class AppDefinedDeviceInfo extends DeviceInfo {
	private String deviceId2 = "";
	private String subscheme = "";
	
	public AppDefinedDeviceInfo() {
		
	}
	
	public String getDeviceId2() {
    	return this.deviceId2;
    }

	public String getSubscheme() {
    	return this.subscheme;
    }

	public AppDefinedDeviceInfo(AppDefinedDevice device) {
		super(device);
		this.deviceId2 = device.getId();
		this.subscheme = device.getSubscheme();
	}

}
