/*
 * Device record identified by an application-chosen id together with a subscheme string such as
 * SIM. Two devices count as the same only when both main ID and subscheme match, and the minor
 * check always passes. Instances are stored under APPDEFINED_DEVICE_FILE with the APP scheme.
 */
package jp.co.ralbedor.android.cypherdrm.license.model.device;

import filetype.FileType;

import util.StringUtils2;

public class AppDefinedDevice extends LicenseeDevice {

	public static final String SUBSCHEME_TYPE_SIM	= "SIM";

	private String subscheme = "";

	private String id = "";

	public AppDefinedDevice() {
	}

	@Override
	public String getSubscheme() {
		return this.subscheme;
	}

	@Override
	public String getMainId() {
		return this.id;
	}

	public String getId() {
		return this.id;
	}

	@Override
	public boolean verifyMinorAttributeValue(LicenseeDevice anotherDevice) {
		return true;
	}

	@Override
	public boolean verifyMajorAttributeValue(LicenseeDevice anotherDevice) {
		// サブスキームと独自IDにより同一性を判定
		String anotherScheme = anotherDevice.getMainId();
		String anotherSubscheme = anotherDevice.getSubscheme();
		// Example: id "A1" with subscheme "SIM" matches another "A1"/"SIM" but not "A1"/"". The
		// other device's values are dereferenced, so they must be non-null.
		if( anotherScheme.equals(this.getMainId()) && anotherSubscheme.equals(this.getSubscheme()) ) return true;
		return false;
	}

	public void setSubscheme(String subscheme) {
		if(StringUtils2.isEmpty(subscheme)) {
			this.subscheme = "";
		} else {
			this.subscheme = subscheme;
		}
	}

	public void setId(String id) {
		if(StringUtils2.isEmpty(id)) {
			this.id = "";
		} else {
			this.id = id;
		}
	}

	/**
	 * id is passed up as the parent's deviceId. The local id field stays "" until setId is called,
	 * so getMainId can differ from getDeviceId.
	 */
	public AppDefinedDevice(String serviceId, String id) {
		super(FileType.APPDEFINED_DEVICE_FILE, SCHEME_TYPE_APPDEFINED, serviceId, id);
	}

	public AppDefinedDevice(String subscheme, String serviceId, String appName, String appVerName, String appVerNum, String libName, String libVersion) {
		super(FileType.APPDEFINED_DEVICE_FILE, SCHEME_TYPE_APPDEFINED, serviceId, appName, appVerName, appVerNum, libName, libVersion);
		// An empty subscheme keeps the "" default.
		if(StringUtils2.isEmpty(subscheme)) return;
		this.subscheme = subscheme;
	}

	@Override
	public String getContentId() {
		return null;
	}

	@Override
	public String getLicenseId() {
		return null;
	}

	@Override
	public String getPolicyId() {
		return null;
	}
}
