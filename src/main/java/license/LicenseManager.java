/*
 * Keeps one process-wide LicenseManager that holds the hardware info and unique key for a single
 * active license id. findLicense activates a license only when its hardware info is already
 * stored, while fetchLicense activates it directly. Both return the cached hardware info string
 * when the id matches the active one, and null when activation fails.
 */
package license;

import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.HardwareInfo;
import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.HardwareUniqueKey;

import support.ErrorCodeException;
import util.Messages;

public class LicenseManager {

	private static LicenseManager instance = new LicenseManager(); 
	
	private HardwareInfo hardwareInfo = null;
	private HardwareUniqueKey uniqueKey = null;
	private String licenseId = null;
	
	private LicenseManager() {
	}

	public static LicenseManager getInstance() {
		return instance;
	}
	
	/**
	 * Loads the hardware info, then loads the unique key from that info; the active id is switched
	 * only when both load. An ErrorCodeException passes through unchanged, and any other exception
	 * becomes code 1230.
	 */
	private boolean activate(String licenseId) {
		
		hardwareInfo = new HardwareInfo(licenseId);
		uniqueKey = new HardwareUniqueKey(licenseId);
		
		try {
			hardwareInfo.load();
			if (!hardwareInfo.isLoaded())
				return false;
			
			uniqueKey.load(hardwareInfo.getHardwareInfo());
			if (!uniqueKey.isLoaded())
				return false;
			
			this.licenseId = licenseId;
			return true;
			
		} catch (ErrorCodeException e) {
			throw e;
		} catch (Exception e) {
			throw new ErrorCodeException(1230, Messages.getString("LI_FILE_LICENSE_FILE_OPERATION_FAILED"), e);
		}
	}
	
	 // activates only when hardware info is already stored
	 private boolean checkAndActivate(String licenseId) {		 
		 HardwareInfo hwInfo = new HardwareInfo(licenseId);
		 if (!hwInfo.isStored())
			 return false;
		 
		 return activate(licenseId);
	 }
	 
	public String findLicense(String licenseId) {
		if (this.licenseId == null || !this.licenseId.equals(licenseId)) {
			if (!checkAndActivate(licenseId))
				return null;
		}
		
		return hardwareInfo.getHardwareInfo();
	}
	
	/**
	 * Unloads the hardware info and releases the key when the object is finalized, skipping
	 * whichever was never created.
	 */
	@Override
	protected void finalize() throws Throwable {
		if (hardwareInfo != null)
			hardwareInfo.unload();
		
		if (uniqueKey != null)
			uniqueKey.release();
		
		super.finalize();
	}

	public String fetchLicense(String licenseId) {
		if (this.licenseId != null && this.licenseId.equals(licenseId)) {
			return hardwareInfo.getHardwareInfo();
		} else {
			if (!activate(licenseId)) 
				return null;
			
			return hardwareInfo.getHardwareInfo();
		}
	}
}
