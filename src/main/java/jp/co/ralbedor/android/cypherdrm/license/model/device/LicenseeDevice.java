/*
 * Base record for a licensed device that also serves as the data source handed to CypherFile.
 * Subclasses supply the identity rules (main ID, subscheme, major and minor match), while this
 * class holds the shared descriptive fields and does the file read, save and delete. Every file
 * operation first requires non-empty serviceId and deviceId, then builds a CypherFile of the
 * stored fileType, gives it this object and delegates. deviceId doubles as the file name. Setters
 * replace input that StringUtils2.isEmpty reports empty with "", and content, policy and license
 * IDs are null for devices.
 */
package jp.co.ralbedor.android.cypherdrm.license.model.device;

import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.CypherFile;
import jp.co.ralbedor.android.cypherdrm.license.model.CypherDataModel;

import filetype.FileType;
import util.ErrorLogger;
import util.StringUtils2;
import support.ErrorCodeException;

/**
 *
 * ライセンスファイルに登録するデバイス情報のクラス。
 *
 */
public abstract class LicenseeDevice implements CypherDataModel {

	/** アンドロイド製品IDスキーム接頭辞 */
	public static final String ANDROID_SCHEME_PREFIX	= "AND";
	/** アプリ共通製品IDスキーム接頭辞 */
	public static final String APPDEFINED_SCHEME_PREFIX	= "APP";


	/**
	 * Scheme types equal the prefixes, "AND" and "APP".
	 */
	public static final String SCHEME_TYPE_ANDROID	= ANDROID_SCHEME_PREFIX;
	public static final String SCHEME_TYPE_APPDEFINED	= APPDEFINED_SCHEME_PREFIX;


	private String deviceId = "";					// デバイスID
	private String revision = "";		// デバイスIDのリビジョン
	private String alias = "";							// デバイスの別名
	private String serviceId = "";						// サービス識別ＩＤ

	/**
	 * デバイス種別を識別するスキーム。接頭辞
	 */
	private String scheme;

	private String appName;
	private String appVerName;
	private String appVerNum;
	private String libName;
	private String libVersion;

	/**
	 * アプリ利用者が追加したIDを保存。
	 */
	private String addedDeviceId;

	/**
	 * Selects the CypherFile kind. The argument constructors set it, but the no-arg constructor
	 * leaves it null until setFileType is called.
	 */
	private FileType fileType;

	/**
	 * deviceId, revision, alias and serviceId already default to "" through their initializers;
	 * this constructor fills the remaining strings.
	 */
	LicenseeDevice() {
		this.scheme = "";
		this.appName = "";
		this.appVerName = "";
		this.appVerNum = "";
		this.libName = "";
		this.libVersion = "";
		this.addedDeviceId = "";
	}

	public boolean deleteFile() {
		// Returns false without touching storage when either key is empty. Like saveFile, it calls
		// setNewFile before delegating, which readFile does not.
		if(StringUtils2.isEmpty(this.serviceId) || StringUtils2.isEmpty(this.deviceId)) return false;
		CypherFile cf = new CypherFile(this.fileType);
		cf.setNewFile();
		cf.setDataSource(this);
		return cf.deleteFile();
	}


	/**
	 * このオブジェクトと同一デバイスを示すインスタンスとそれらにもとづくクラス特有の同一性を判定する
	 * @param anotherDevice 比較対象のデバイスオブジェクト
	 * @return falseの場合同一ではない、trueの場合同一
	 */
	public abstract boolean verifyMajorAttributeValue(LicenseeDevice anotherDevice);

	/**
	 * Secondary identity check; both subclasses shown return true unconditionally.
	 */
	public abstract boolean verifyMinorAttributeValue(LicenseeDevice anotherDevice);


	@Override
	public String getContentId() {
		return null;
	}

	@Override
	public String getPolicyId() {
		return null;
	}

	@Override
	public String getLicenseId() {
		return null;
	}

	@Override
	public String getFileName() {
		// deviceId is the file name, which is why every file operation requires it to be
		// non-empty.
		return this.deviceId;
	}

	public String getAlias() { return this.alias; }
	@Override
	public String getServiceId() { return this.serviceId; }
	public String getRevision () { return this.revision; }
	public String getDeviceId() { return this.deviceId; }

	public String getAddedDeviceId() {
		return this.addedDeviceId;
	}

	public String getAppName() {
		return this.appName;
	}

	public String getAppVerName() {
		return this.appVerName;
	}

	public String getAppVerNum() {
		return this.appVerNum;
	}

	public String getLibName() {
		return this.libName;
	}

	public String getLibVersion() {
		return this.libVersion;
	}

	public FileType getFileType() {
		return this.fileType;
	}

	/**
	 * 文字列スキーマの識別子を取得する
	 */
	public String getScheme() {
		return this.scheme;
	};

	/**
	 * デバイスを識別する主IDを取得する。
	 */
	public abstract String getMainId();

	/**
	 * デバイスを識別するためのサブキーを取得する。必須ではない。
	 */
	public abstract String getSubscheme();

	/**
	 * Returns true only when the file exists and the read succeeds. A missing file gives false,
	 * and an ErrorCodeException from the existence check or the read is logged and turned into
	 * false.
	 */
	public boolean readFile() throws ErrorCodeException {
		if(StringUtils2.isEmpty(this.serviceId) || StringUtils2.isEmpty(this.deviceId)) return false;
		CypherFile cf = new CypherFile(this.fileType);
		cf.setDataSource(this);
		try {
			if(cf.isExist() && cf.readFile()) {
				return true;
			} else {
				return false;
			}
		} catch (ErrorCodeException e) {
			ErrorLogger.log(e);
			return false;
		}
	}

	/**
	 * An ErrorCodeException from the save is logged and turned into false, like in readFile.
	 */
	public boolean saveFile() throws ErrorCodeException {
		if(StringUtils2.isEmpty(this.serviceId) || StringUtils2.isEmpty(this.deviceId)) return false;
		CypherFile cf = new CypherFile(this.fileType);
		cf.setNewFile();
		cf.setDataSource(this);
		try {
			return cf.saveFile();
		} catch (ErrorCodeException e) {
			ErrorLogger.log(e);
			return false;
		}
	}


	public void setAddedDeviceId(String addedDeviceId) {
		if( StringUtils2.isEmpty(addedDeviceId) ) {
			this.addedDeviceId = "";
		} else {
			this.addedDeviceId = addedDeviceId;
		}
	}

	/**
	 * <code>
	 * アプリのユーザがデバイスにつけた呼び名。
	 * 例
	 * 会社のPC
	 * 家のPC
	 * iPhone
	 * FMV S-type, Evernote
	 *家の空気清浄機
	 * </code>
	 * @param alias デバイスにつける呼び名
	 *
	 */
	public void setAlias(String alias) {
		if( StringUtils2.isEmpty(alias) ) {
			this.alias = "";
		} else {
			this.alias = alias;
		}
	}

	public void setAppName(String appName) {
		if( StringUtils2.isEmpty(appName) ) {
			this.appName = "";
		} else {
			this.appName = appName;
		}
	}

	public void setAppVerName(String appVerName) {
		if( StringUtils2.isEmpty(appVerName) ) {
			this.appVerName = "";
		} else {
			this.appVerName = appVerName;
		}
	}

	public void setAppVerNum(String appVerNum) {
		if( StringUtils2.isEmpty(appVerNum) ) {
			this.appVerNum = "";
		} else {
			this.appVerNum = appVerNum;
		}
	}

	public void setDeviceId(String deviceId) {
		if( StringUtils2.isEmpty(deviceId) ) {
			this.deviceId = "";
		} else {
			this.deviceId = deviceId;
		}
	}

	/**
	 * Copies only the identity fields (deviceId, revision, alias, added ID) from another device,
	 * through the setters so empty values become "". Scheme, service ID, app and library data and
	 * fileType are kept.
	 */
	public void setDeviceIdInfo(LicenseeDevice anotherInfo) {
		this.setDeviceId(anotherInfo.getDeviceId());
		this.setRevision(anotherInfo.getRevision());
		this.setAlias(anotherInfo.getAlias());
		this.setAddedDeviceId(anotherInfo.getAddedDeviceId());
	}

	/**
	 *
	 * @param fileType FileType.****_DEVICE_FILE
	 */
	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	public void setLibName(String libName) {
		if( StringUtils2.isEmpty(libName) ) {
			this.libName = "";
		} else {
			this.libName = libName;
		}
	}

	public void setLibVersion(String libVersion) {
		if( StringUtils2.isEmpty(libVersion) ) {
			this.libVersion = "";
		} else {
			this.libVersion = libVersion;
		}
	}

	public void setRevision(String revision) {
		if( StringUtils2.isEmpty(revision) ) {
			this.revision = "";
		} else {
			this.revision = revision;
		}
	}

	public void setScheme(String scheme) {
		if( StringUtils2.isEmpty(scheme) ) {
			this.scheme = "";
		} else {
			this.scheme = scheme;
		}
	}

	public void setServiceId(String serviceId) {
		if( StringUtils2.isEmpty(serviceId) ) {
			this.serviceId = "";
		} else {
			this.serviceId = serviceId;
		}
	}

	/**
	 * コンストラクタ
	 */
	LicenseeDevice(FileType fileType, String scheme, String serviceId, String deviceId) {
		// App, library and added-ID fields have no initializer, so they are set to "" here.
		// serviceId and deviceId keep their "" initializers when the arguments are empty.
		this.appName = "";
		this.appVerName = "";
		this.appVerNum = "";
		this.libName = "";
		this.libVersion = "";
		this.addedDeviceId = "";

		// scheme is stored as given, without the empty check that setScheme applies.
		this.scheme 	 = scheme;
		this.fileType 	 = fileType;
		if(!StringUtils2.isEmpty(serviceId)) {
			this.serviceId 	 = serviceId;
		}
		if(!StringUtils2.isEmpty(deviceId)) {
			this.deviceId 	   = deviceId;
		}
	}

	/**
	 * コンストラクタ<br>
	 * 空の文字列は追加しない
	 */
	LicenseeDevice(FileType fileType, String scheme, String serviceId, String appName,
			String appVerName, String appVerNum, String libName, String libVerName) {
		// Same defaults as the other constructor. deviceId is not taken here and stays "", so it
		// must be set before any file operation will proceed.
		this.appName = "";
		this.appVerName = "";
		this.appVerNum = "";
		this.libName = "";
		this.libVersion = "";
		this.addedDeviceId = "";

		this.scheme 	 = scheme;
		this.fileType 	 = fileType;
		if(!StringUtils2.isEmpty(serviceId)) 	this.serviceId = serviceId;
		if(!StringUtils2.isEmpty(appName)) 	this.appName = appName;
		if(!StringUtils2.isEmpty(appVerName)) this.appVerName = appVerName;
		if(!StringUtils2.isEmpty(appVerNum)) 	this.appVerNum = appVerNum;
		if(!StringUtils2.isEmpty(libName)) 	this.libName = libName;
		if(!StringUtils2.isEmpty(libVerName)) this.libVersion = libVerName;
	}

}
