/*
 * Device record identified by its Android ID. getMainId returns androidId, and
 * verifyMajorAttributeValue treats two devices as the same when their main IDs are equal, while
 * the minor check always passes. Most setters store "" when StringUtils2.isEmpty reports the input
 * empty. The constructors pass ANDROID_DEVICE_FILE and the Android scheme to the parent, which
 * uses them for file storage.
 */
package jp.co.ralbedor.android.cypherdrm.license.model.device;

import filetype.FileType;

import util.StringUtils2;

public class AndroidDevice extends LicenseeDevice {

	private String androidId = "";
	private String macAddress = "";
	private String imei = "";
	private String serial = "";
	private String emmc = "";
	private String build = "";
	private String model = "";
	private String cpu = "";

	public AndroidDevice() {
	}

	@Override
	public String getSubscheme() {
		// Returns null: Android devices are told apart by androidId alone.
		return null;
	}

	@Override
	public String getMainId() {
		return this.androidId;
	}

	public String getAndroidId() {
		return androidId;
	}

	public String getBuild() {
		return build;
	}

	public String getCpu() {
		return cpu;
	}

	public String getEmmc() {
		return emmc;
	}

	public String getImei() {
		return imei;
	}

	public String getMacAddress() {
		return "";
	}

	public String getModel() {
		return model;
	}

	public String getSerial() {
		return serial;
	}

	public void setAndroidId(String androidId) {
		if(StringUtils2.isEmpty(androidId)) {
			this.androidId = "";
		} else {
			this.androidId = androidId;
		}
	}

	public void setBuild(String build) {
		if(StringUtils2.isEmpty(build)) {
			this.build = "";
		} else {
			this.build = build;
		}
	}

	public void setCpu(String cpu) {
		if(StringUtils2.isEmpty(cpu)) {
			this.cpu = "";
		} else {
			this.cpu = cpu;
		}
	}

	public void setEmmc(String emmc) {
		if(StringUtils2.isEmpty(emmc)) {
			this.emmc = "";
		} else {
			this.emmc = emmc;
		}
	}

	public void setImei(String imei) {
		if(StringUtils2.isEmpty(imei)) {
			this.imei = "";
		} else {
			this.imei = imei;
		}
	}

	public void setMacAddress(String address) {
		this.macAddress = "";
	}

	public void setModel(String model) {
		if(StringUtils2.isEmpty(model)) {
			this.model = "";
		} else {
			this.model = model;
		}
	}

	public void setSerial(String serial) {
		if(StringUtils2.isEmpty(serial)) {
			this.serial = "";
		} else {
			this.serial = serial;
		}
	}

	@Override
	public boolean verifyMajorAttributeValue(LicenseeDevice anotherDevice) {
		// Android IDにより同一性を判定
		if( anotherDevice.getMainId().equals(this.getMainId()) ) return true;
		return false;
	}

	@Override
	public boolean verifyMinorAttributeValue(LicenseeDevice anotherDevice) {
		return true;
	}

	/**
	 * deviceId becomes the file name through getFileName, and file operations need both serviceId
	 * and deviceId non-empty.
	 */
	public AndroidDevice(String serviceId, String deviceId) {
		super(FileType.ANDROID_DEVICE_FILE, SCHEME_TYPE_ANDROID, serviceId, deviceId);
	}

	/**
	 * deviceId stays "" here, so readFile, saveFile and deleteFile return false until setDeviceId
	 * is called.
	 */
	public AndroidDevice(
			String serviceId, String appName, String appVerName, String appVerNum, String libName, String libVersion) {
		super(FileType.ANDROID_DEVICE_FILE, SCHEME_TYPE_ANDROID, serviceId, appName, appVerName, appVerNum, libName, libVersion);
	}
}
