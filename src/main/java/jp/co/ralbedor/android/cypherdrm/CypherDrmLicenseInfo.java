/*
 * Holds license details: start and end dates, usage and device limits, and a permanent flag. A
 * chained builder fills these fields. The builder writes straight into the one instance it creates
 * in its constructor, and build returns that same instance, so setter calls made after build still
 * change the returned object. Only the two dates have getters.
 */
package jp.co.ralbedor.android.cypherdrm;

import java.util.Date;

/*
 * @details		ライセンスの詳細情報を格納するクラスです。
 * 
 */
public class CypherDrmLicenseInfo
{
    private Date	startDate;
    private Date	endDate;
    private Integer usageLimit;
    private Integer	deviceLimit;
    private boolean permanent;

    /**
     * Each setter returns the builder, so calls can chain.
     */
    public static class LicenseInfoBuilder {
    	private CypherDrmLicenseInfo info;
    	
    	public LicenseInfoBuilder() {
    		this.info = new CypherDrmLicenseInfo();
    	}

		public LicenseInfoBuilder endDate(Date endDate) {
			info.endDate = endDate;
			return this;
		}

		public LicenseInfoBuilder startDate(Date startDate) {
			info.startDate = startDate;
			return this;
		}

		public LicenseInfoBuilder deviceLimit(Integer deviceLimit) {
			info.deviceLimit = deviceLimit;
			return this;
		}

		public LicenseInfoBuilder usageLimit(Integer usageLimit) {
			info.usageLimit = usageLimit;
			return this;
		}

		public LicenseInfoBuilder permanent(boolean permanent) {
			info.permanent = permanent;
			return this;
		}

		public CypherDrmLicenseInfo build() {
			return info;
		}
    }

	public CypherDrmLicenseInfo()
	{
		startDate = null;
		endDate = null;
		usageLimit = null;
		deviceLimit = null;
		permanent = false;
	}

	/**
	 * ライセンスの使用期間の開始日を取得します。
	 * @return	使用期間の開始日。
	 */
	public Date getStartDate()
	{
		return startDate;
	}

	/**
	 * ライセンスの使用期限を取得します。
	 * @return	使用期限。
	 */
	public Date getEndDate()
	{
		return endDate;
	}

}
