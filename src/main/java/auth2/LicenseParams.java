/*
 * Collects the parameters of a license request: channel, user, platform, device, app and product
 * identity, credit counts, validity dates, and free-text fields. LicenseClient.sendParamsRequest
 * passes an instance to RequestFactory to build the request XML.
 */
package auth2;

import java.util.Date;

import util.StringUtils2;

public class LicenseParams {
	private String channelId;
	private String userId;
	private String platform;
	private String rawDeviceId;

	private String deviceModel;
	private String appName;
	private String appVersion;
	private String productId;
	/**
	 * -1 marks durationType as unset, and usedCount uses the same convention.
	 */
	private int durationType = -1;
	/**
	 * Boxed so that null can mean "not set". Only the int setters fill these, and since nothing
	 * resets them, the getters never return null once the setters have been called.
	 */
	private Integer maxCredits = null;
	private Integer credits = null;
	private Date startDate;
	private Date endDate;
	private int usedCount = -1;
	private Date issueDate;
	/**
	 * description, notes and extraInfo start as "". Their setters map any value
	 * StringUtils2.isEmpty accepts back to "", so an empty input never replaces the default with
	 * something else.
	 */
	private String description = "";
	private String notes = "";
	private String extraInfo = "";
	private String sessionToken;

	/**
	 * Computed on every getDeviceId call by removing every hyphen from the raw value, for example
	 * "ab-12-cd" becomes "ab12cd". A null raw value stays null, and the raw form itself has no
	 * getter.
	 */
	private String stripDashesFromDeviceId() {
		if (rawDeviceId == null) {
			return null;
		}
		return rawDeviceId.replace("-", "");
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getAppName() {
		return appName;
	}

	public String getUserId() { return userId; }

	public int getDurationType()
	{
		 return durationType;
	}

	public void setRawDeviceId(String rawDeviceId) { this.rawDeviceId = rawDeviceId; }

	public void setPlatform (String platform) { this.platform = platform; }

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getDeviceId() {
		return stripDashesFromDeviceId();
	}

	public Integer getCredits() { return credits;}

	public Integer getMaxCredits() {
		return maxCredits;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getProductId() {
		return productId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getSessionToken() { return sessionToken; }

	public Date getStartDate() {
		return startDate;
	}

	public Date getIssueDate() { return issueDate; }

	public String getExtraInfo() {
		return extraInfo;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDurationType(int validPeriod) {
		this.durationType = validPeriod;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setUserId(String userId) { this.userId = userId; }

	public void setMaxCredits(int maxCredits) {
		this.maxCredits = new Integer(maxCredits);
	}

	public String getDescription() {
		return description;
	}

	public Date getEndDate() {
		return endDate;
	}

	public int getUsedCount() { return usedCount; }

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public void setExtraInfo(String extraInfo) {
		if (StringUtils2.isEmpty(extraInfo)) {
			this.extraInfo = "";
		} else {
			this.extraInfo = extraInfo;
		}
	}

	public String getPlatform() {
		return platform;
	}

	public String getNotes() {
		return notes;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setCredits(int credits) { this.credits = new Integer(credits);}

	public void setDescription(String description) {
		if (StringUtils2.isEmpty(description)) {
			this.description = "";
		} else {
			this.description = description;
		}
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setNotes(String notes) {
		if (StringUtils2.isEmpty(notes)) {
			this.notes = "";
		} else {
			this.notes = notes;
		}
	}

	public void setUsedCount(int usedCount) {
		this.usedCount = usedCount;
	}

	public void setIssueDate(Date issueDate) { this.issueDate = issueDate; }
}
