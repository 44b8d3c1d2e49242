/*
 * Holds the identifying strings of a licensee device and of the app and library running on it. All
 * ten fields start as empty strings. They are filled either one at a time through the three
 * setters, or all at once from a LicenseeDevice. LicenseClient.verifyLicense passes an instance to
 * RequestFactory and reads its scheme to build the response handler.
 */
package auth2;

import jp.co.ralbedor.android.cypherdrm.license.model.device.LicenseeDevice;

import util.StringUtils2;

public abstract class DeviceInfo {
	/**
	 * Every field starts as an empty string, so an instance built with the no-arg constructor
	 * returns "" rather than null from each getter until a value is set.
	 */
	private String deviceId = "";
	private String revision = "";
	private String alias = "";
	private String serviceId = "";
	private String scheme = "";
	private String appName = "";
	private String appVerName = "";
	private String appVerNum = "";
	private String libName = "";
	private String libVersion = "";

	public DeviceInfo() {
		super();
	}

	/**
	 * @return alias
	 */
	public String getAlias() {
		return alias;
	}

	/**
	 * @param deviceId セットする deviceId
	 */
	public void setDeviceId(String deviceId) {
		// Any value StringUtils2.isEmpty treats as empty is stored as "", keeping the field in its
		// default form. setRevision and setAlias follow the same pattern.
		if (StringUtils2.isEmpty(deviceId)) {
			this.deviceId = "";
		} else {
			this.deviceId = deviceId;
		}
	}

	/**
	 * @param revision セットする revision
	 */
	public void setRevision(String revision) {
		if (StringUtils2.isEmpty(revision)) {
			this.revision = "";
		} else {
			this.revision = revision;
		}
	}

	/**
	 * @return appVerNum
	 */
	public String getAppVerNum() {
		return appVerNum;
	}

	/**
	 * @return deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @return libName
	 */
	public String getLibName() {
		return libName;
	}

	/**
	 * @return libVersion
	 */
	public String getLibVersion() {
		return libVersion;
	}

	/**
	 * @return revision
	 */
	public String getRevision() {
		return revision;
	}

	/**
	 * @return scheme
	 */
	public String getScheme() {
		return scheme;
	}

	/**
	 * @param alias セットする alias
	 */
	public void setAlias(String alias) {
		if (StringUtils2.isEmpty(alias)) {
			this.alias = "";
		} else {
			this.alias = alias;
		}
	}

	/**
	 * @return appName
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * @return appVerName
	 */
	public String getAppVerName() {
		return appVerName;
	}

	/**
	 * Construct a DeviceInfo instance from LicenseeDevice instance.
	 * @param deviceInfo
	 */
	public DeviceInfo(LicenseeDevice deviceInfo) {
		// Copies the ten values exactly as the LicenseeDevice getters return them, without the
		// empty-string normalization the setters apply. A null argument fails here with
		// NullPointerException.
		this.deviceId = deviceInfo.getDeviceId();
		this.revision = deviceInfo.getRevision();
		this.alias = deviceInfo.getAlias();
		this.serviceId = deviceInfo.getServiceId();
		this.scheme = deviceInfo.getScheme();
		this.appName = deviceInfo.getAppName();
		this.appVerName = deviceInfo.getAppVerName();
		this.appVerNum = deviceInfo.getAppVerNum();
		this.libName = deviceInfo.getLibName();
		this.libVersion = deviceInfo.getLibVersion();
	}

}
