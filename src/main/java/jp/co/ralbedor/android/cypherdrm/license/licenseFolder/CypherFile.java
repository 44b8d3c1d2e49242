/*
 * Reads and writes one kind of stored DRM file, chosen by its FileType, using FileManager for
 * storage and native code for encoding. The data model comes either from getDataSource, which
 * creates it on first use, or from the caller. It supplies the file name, service id and content
 * id that every storage call uses, so it must be set first. Reading and saving both fetch a
 * padding key for the service from LicenseManager and pass the FileType ordinal to native code, so
 * reordering FileType changes the numbers native code receives.
 */
package jp.co.ralbedor.android.cypherdrm.license.licenseFolder;

import filetype.FileType;
import jp.co.ralbedor.android.cypherdrm.license.model.Content;
import jp.co.ralbedor.android.cypherdrm.license.model.CypherCore;
import jp.co.ralbedor.android.cypherdrm.license.model.CypherDataModel;
import jp.co.ralbedor.android.cypherdrm.license.model.CypherHeader;
import jp.co.ralbedor.android.cypherdrm.license.model.License;
import jp.co.ralbedor.android.cypherdrm.license.model.Policy;
import jp.co.ralbedor.android.cypherdrm.license.model.Service;
import jp.co.ralbedor.android.cypherdrm.license.model.device.AndroidDevice;
import jp.co.ralbedor.android.cypherdrm.license.model.device.AppDefinedDevice;
import license.LicenseManager;
import logger.Logger;
import lombok.SneakyThrows;
import messages.Messages;
import support.ErrorCodeException;

public class CypherFile {

	public CypherFile(FileType type) {
		this.type = type;
		this.dataSource = null;
		this.core = new CypherCore();
		this.header = new CypherHeader();
	}

	private CypherCore getCore() {
		return core;
	}
	
	private CypherHeader getHeader() {
		return header;
	}
	
	public void copyFile(String copyPath) {
		FileManager fm = FileManager.getInstance();
		fm.copyFile(dataSource.getFileName(), copyPath, dataSource.getServiceId(), dataSource.getContentId(), type);
	}

	public boolean deleteFile() {
		FileManager fm = FileManager.getInstance();
		return fm.deleteLicenseFile(dataSource.getFileName(), dataSource.getServiceId(), dataSource.getContentId(), type);
	}
	
	public CypherDataModel getDataSource() {
	
		// A model is built only when none is set; a type missing from the switch leaves it null,
		// and a model set earlier is returned even if it does not match the type.
		if(dataSource==null){
			switch (type){
			case CONTENT_FILE:
				dataSource = new Content();
				break;
			case LICENSE_FILE :
				dataSource = new License();
				break;
			case SERVICE_FILE :
				dataSource = new Service();
				break;
			case POLICY_FILE :
				dataSource = new Policy();
				break;
			case ANDROID_DEVICE_FILE:
				dataSource = new AndroidDevice();
				break;
			case APPDEFINED_DEVICE_FILE:
				dataSource = new AppDefinedDevice();
				break;
			}
		}

		return this.dataSource;
	}

	public FileType getType() {
		return type;
	}

	public boolean isExist() {
		FileManager fm = FileManager.getInstance();
		return fm.fileExists(dataSource.getFileName(), dataSource.getServiceId(), dataSource.getContentId(), type);
	}

	@SneakyThrows
	public boolean readFile() {
		// Returns false when no model is set, when FileManager returns null, or when native
		// decoding fails. Only the unrecoverable-key code becomes ErrorCodeException 1500, which
		// @SneakyThrows lets through without a throws clause.
		if (this.dataSource==null){
			return false;
		}
		
		byte[] fileData = null;

		FileManager fm = FileManager.getInstance();
		fileData = fm.readFile(dataSource.getFileName(), dataSource.getServiceId(), dataSource.getContentId(), type);
		if (fileData== null){
			Logger.log("File Not Found", String.format("FileName : %s",dataSource.getFileName()));
			return false;
		}
		
		LicenseManager lm = LicenseManager.getInstance();
		String paddingKey = lm.fetchLicense(dataSource.getServiceId());
		
		int nRet = readFileJni( this.type.ordinal(), fileData, paddingKey);
		if (nRet != 0){
			Logger.log("File Open Error", String.format("FileName : %s",dataSource.getFileName()));
			if(nRet == AR_UNRECOVERABLE_KEY) {
				throw new ErrorCodeException(1500,Messages.getMessage("LI_INTERNAL_CRYPTO_FAILED"));
			}
			return false;
		}else{
			return true;
		}
	}

	public boolean saveFile() throws ErrorCodeException {
		
		if (this.dataSource==null){
			return false;
		}

		// One-slot out-parameter: native code places the encoded bytes in fileData[0].
		byte[][] fileData = new byte[1][];

		LicenseManager lm = LicenseManager.getInstance();
		String paddingKey = lm.fetchLicense(dataSource.getServiceId());
		
		int nRet = createSaveFileJni(this.type.ordinal(), paddingKey, fileData);
		// Every native failure throws; the unrecoverable-key code maps to 1500 and any other code
		// keeps its own value.
		if (nRet != 0){
			if(nRet == AR_UNRECOVERABLE_KEY) {
				throw new ErrorCodeException(1500,Messages.getMessage("LI_INTERNAL_CRYPTO_FAILED"));
			} else {
				throw new ErrorCodeException(nRet,Messages.getMessage("LI_INTERNAL_CRYPTO_FAILED"));
			}
		}
		
		FileManager fm = FileManager.getInstance();

		boolean policyFlag = false;
		// Only license files carry a policy flag; every other type passes false to writeFile.
		if(type.equals(FileType.LICENSE_FILE)){
			policyFlag = ((License)dataSource).getPolicy().getPolicyFlag().isEnabled();
		}
		
		return fm.writeFile(dataSource.getFileName(), fileData[0],
				dataSource.getServiceId(), dataSource.getContentId(), type,
				policyFlag);
	}

	public void setDataSource(CypherDataModel dataSource) {

		this.dataSource = dataSource;
	}

	public void setNewFile() {

		// Prepares the core of a new file with DEFAULT_FORMAT_VERSION and a zero reservation.
		core.setFormatVersion(DEFAULT_FORMAT_VERSION);
		core.setReservation(0);
	}

	@SneakyThrows
	public void setDataSource(byte[] fileData) {

		// Requires the model to be set already, since its service id selects the padding key;
		// apart from the unrecoverable-key code, a native failure returns normally with no signal.
		LicenseManager lm = LicenseManager.getInstance();
		String paddingKey = lm.fetchLicense(dataSource.getServiceId());
		
		int nRet = readFileJni( this.type.ordinal(), fileData, paddingKey);
		if (nRet != 0){
			if(nRet == AR_UNRECOVERABLE_KEY) {
				throw new ErrorCodeException(1500,Messages.getMessage("LI_INTERNAL_CRYPTO_FAILED"));
			}
		}
	}

	private native int createSaveFileJni(int nFileType, String paddingKey, byte[][] tempData);
	private native int readFileJni(int nFileType, byte[] tempData, String paddingKey);

	/**
	 * The model whose ids locate the file; null until getDataSource or
	 * setDataSource(CypherDataModel) fills it.
	 */
	private CypherDataModel dataSource;

	private CypherCore core;
	private CypherHeader header;
	private FileType type;
	
	private final int DEFAULT_FORMAT_VERSION = 0x0100;

	// JNI から返る、鍵を復元できないことを示すエラーコード
	private final int AR_UNRECOVERABLE_KEY = 20100;

}
