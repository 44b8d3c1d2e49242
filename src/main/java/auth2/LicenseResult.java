/*
 * Holds the outcome of a license operation: result code, message, license key, use count, validity
 * dates, days to expiry, and a status.
 */
package auth2;

import java.util.Date;

public class LicenseResult {
	/**
	 * The int fields start at -1, so a getter returning -1 means that value was never set. The
	 * reference fields start as null.
	 */
	private int resultCode = -1;
	private String message;
	private String licenseKey;
	private int count = -1;
	private Date startDate;
	private Date endDate;
	private int expireDays = -1;
	private int status = -1;

	public void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getCount() { return count; }

	public int getResultCode() {
		return resultCode;
	}

	public String getLicenseKey() {
		return licenseKey;
	}

	public String getMessage() {
		return message;
	}

	public int getExpireDays() {
		return expireDays;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setExpireDays(int expireDays) {
		this.expireDays = expireDays;
	}

	public int getStatus() { return status; }

	public Date getStartDate() {
		return startDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
