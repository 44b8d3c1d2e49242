/*
 * Holds an Android device's identifiers as strings. The constructor that takes an AndroidDevice
 * passes it to the DeviceInfo constructor and then copies its android id, MAC address, IMEI,
 * serial, eMMC, build, model and CPU values, and the getters read them back.
 */
package auth2;

import jp.co.ralbedor.android.cypherdrm.license.model.device.AndroidDevice;

public class AndroidDeviceInfo extends DeviceInfo {
	/**
	 * Each field starts as an empty string, so an instance built with the no-argument constructor
	 * returns "" from every getter rather than null.
	 */
	private String androidId = "";
	private String macAddress = "";
	private String imei = "";
	private String serial = "";
	private String emmc = "";
	private String build = "";
	private String model = "";
	private String cpu = "";
	
	public AndroidDeviceInfo() {
		
	}
	
	public String getAndroidId() {
    	return this.androidId;
    }

	public String getBuild() {
    	return this.build;
    }

	public String getCpu() {
    	return this.cpu;
    }

	public String getEmmc() {
    	return this.emmc;
    }

	public String getImei() {
    	return this.imei;
    }

	public String getModel() {
    	return this.model;
    }

	public String getSerial() {
    	return this.serial;
    }

	public AndroidDeviceInfo(AndroidDevice device) {
		super(device);
		this.androidId = device.getAndroidId();
		this.macAddress = device.getMacAddress();
		this.imei = device.getImei();
		this.serial = device.getSerial();
		this.emmc = device.getEmmc();
		this.build = device.getBuild();
		this.model = device.getModel();
		this.cpu = device.getCpu();
	}
}
