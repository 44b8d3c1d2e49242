/*
 * Keeps the device descriptors for a service and settles a server-known device ID for them. The
 * constructor builds descriptors from the local device info. collectDeviceIds loads the device
 * files stored on disk through DeviceFactory and matches them against those descriptors. Where
 * local records do not settle an ID, it asks the license server to register the device
 * (registerDevice) or look it up (inquireDevice), and saves the returned ID, revision and alias to
 * the device file. fetchDeviceId and ensureLicenseFile both drive this reconciliation. The devices
 * list and the deviceId field, which the constructor fills with the serviceId argument, are shared
 * state, and most methods synchronize on the instance to guard them.
 */
package license;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import auth2.AndroidDeviceInfo;
import auth2.AppDefinedDeviceInfo;
import auth2.LicenseClient;
import filetype.FileType;
import jp.co.ralbedor.android.cypherdrm.crypto.CryptoJni;
import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.CypherFile;
import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.FileManager;
import jp.co.ralbedor.android.cypherdrm.license.model.License;
import jp.co.ralbedor.android.cypherdrm.license.model.device.AndroidDevice;
import jp.co.ralbedor.android.cypherdrm.license.model.device.AppDefinedDevice;
import jp.co.ralbedor.android.cypherdrm.license.model.device.LicenseeDevice;
import jp.co.ralbedor.android.cypherdrm.license.serverCommunication.request.ValidateRequest;
import jp.co.ralbedor.android.cypherdrm.monitor.MonitorData;
import logging.Logger;
import lombok.SneakyThrows;
import response.ServerResponse;
import support.ErrorCodeException;
import util.DeviceInfo;
import util.Messages;
import util.StringUtils2;

/**
 * デバイスを管理するクラス
 *
 */
public class DeviceManager {

    /** サーバ通信で使う乱数のバイト長 */
    private final int keyLength;

    /**
     * デバイスリスト
     */
    private List devices;
    
	/**
	 * Inner factory that maps a scheme, or the first three characters of a device file name, to
	 * AndroidDevice ("AND") or AppDefinedDevice ("APP").
	 */
	private DeviceFactory deviceFactory;
    
    /** サービスID */
    private String deviceId;    
    
    /**
     * コンストラクタ
     */
    public DeviceManager() {
        super();
        keyLength = 16;
        // This constructor leaves the list empty and deviceId null, so fetchDeviceId throws 1402
        // until addDevices has run.
        devices = new ArrayList();
        deviceFactory = new DeviceFactory();
    }

    /**
     * デバイスを生成する（デバイス種別により差し替え可能）
     * 
     * @param deviceInfo
     * @return デバイス
     */
    protected synchronized LicenseeDevice createDevice(DeviceInfo deviceInfo) {
        /* create AndroidDevice */
    	
    	LicenseeDevice device = this.deviceFactory.buildAndroidDevice(this.deviceId, deviceInfo);
        // May be null: buildAndroidDevice returns null when the device info has no Android ID, and
        // addDevices then adds nothing for it.
        return device;
    }    
    
    /**
     * 追加のデバイスを生成する（サブクラスで差し替え可能）
     * 
     * @param deviceInfo
     * @return デバイス
     */
    protected synchronized LicenseeDevice createBaseDevice(DeviceInfo deviceInfo) {
        // The base class adds no extra device, so by default only the Android descriptor is
        // listed.
        return null;
    }    

    /**
     * デバイスリストにデバイスを追加する
     * 
     */
    protected synchronized void addDevices(DeviceInfo deviceInfo) {
        // The base device is added first, so when a subclass supplies one and both resolve, its ID
        // comes first and fetchDeviceId returns it.
        LicenseeDevice baseDevice = createBaseDevice(deviceInfo);        
        if (baseDevice != null) {
            this.devices.add(baseDevice);
        }
        LicenseeDevice device = createDevice(deviceInfo);
        if (device != null) {
            this.devices.add(device);
        }
    }

    /**
     * デバイスIDをモニタモジュールへ送る
     * 
     * @param val
     */
    void setMonitorDeviceId(String val) {
        // Any exception from the monitor is swallowed, so a monitor failure never stops
        // fetchDeviceId from returning the ID.
        try {
            MonitorData.setDeviceId(val);
        } catch (Exception e) {
        	/* no error */
        }
    }

    /**
     * 登録済みのデバイスリストを読み込む
     * 
     * @return デバイスリスト
     * @throws ErrorCodeException
     */
    protected synchronized List loadDevices() throws ErrorCodeException {
    	
    	
    	// Files are listed under the deviceId field, which holds the service ID passed to the
    	// constructor or to setDeviceId.
    	List<String> fileList = FileManager.getInstance().listDeviceFiles(this.deviceId);
        if (fileList == null) {
            // Returns null when the file manager gives no list. When files exist but none can be
            // read, it returns an empty list instead.
            return null;
        }
        List<LicenseeDevice> loadedDevices = new ArrayList<LicenseeDevice>();
        for (String fileName : fileList) {
            // Files whose name does not start with AND or APP, or whose contents fail to read,
            // come back null and are dropped.
            LicenseeDevice ld = this.deviceFactory.readDevice(this.deviceId, fileName);
            if (ld != null) {
                loadedDevices.add(ld);
            }
        }
        return loadedDevices;
    }

    /**
     * クライアント・サーバの双方に登録されているデバイスIDだけを取得
     * 
     * @return デバイスIDリスト
     * @throws ErrorCodeException
     */
    private List collectDeviceIds() throws ErrorCodeException {
        List<LicenseeDevice> storedDevices = null;
        Iterator deviceIterator = null;
        List<String> deviceIds = new ArrayList<String>();
        storedDevices = loadDevices();
        // For each in-memory device, stored devices with different major attributes or a different
        // app name are skipped. A matching stored device copies its ID information into the
        // device. If the minor attributes differ as well, the device is re-registered with the
        // server.
        for (deviceIterator = this.devices.iterator(); deviceIterator.hasNext();) {
            boolean hasRegistered1 = false;
            LicenseeDevice device = (LicenseeDevice)deviceIterator.next();
            if (!StringUtils2.isEmpty(storedDevices)) {
                for (Iterator it = storedDevices.iterator(); it.hasNext();) {
                    LicenseeDevice storedDevice = (LicenseeDevice)it.next();
                    if (!device.verifyMajorAttributeValue(storedDevice)) {
                        continue;
                    }
                    /* メジャー属性が共通の時、名前が一致しているかチェック */
                    if (!device.getAppName().equals(storedDevice.getAppName())) {
                    	/* 同じ属性で名前が変更されているものは無視 */
                        continue;
                    }
                    device.setDeviceIdInfo(storedDevice);
                    if (!device.verifyMinorAttributeValue(storedDevice)) {
                        /* 補助属性が不一致の時はサーバへ申請 */
                    	registerDevice(device, storedDevices);
                        // Set even when registration failed, so the inquiry below is skipped for
                        // this device; on error 329, registerDevice has already inquired itself.
                        hasRegistered1 = true;
                    }
                }
            }
            // The server is asked only when no stored record gave an ID and no registration was
            // attempted in this pass.
            if (StringUtils2.isNullOrEmpty(device.getDeviceId()) && !hasRegistered1) {
            	/* デバイスIDが判別できず、申請もしていない場合のみサーバに照会 */
                inquireDevice(device, storedDevices);
            }
            /*
             * 照会結果を反映
             * 照会して登録状態でない時はデバイスIDが得られていないので
             * リストには含めない。
             */
            if (!StringUtils2.isNullOrEmpty(device.getDeviceId())) {
                // Devices that still have no ID, because the server did not know them or the
                // request failed, add nothing. Example: with devices resolving to "X" and to
                // nothing, the result is ["X"].
                deviceIds.add(device.getDeviceId());
            }
        }
        return deviceIds;
    }    

    /**
     * デバイスIDの解決
     * 
     * @return デバイスID
     * @throws ErrorCodeException
     */
    public synchronized String fetchDeviceId() throws ErrorCodeException {
        /* 端末情報が未設定の場合 */
        if (StringUtils2.isEmpty(this.devices)) {
            // Error 1402 here means no device descriptor exists at all, distinct from the 1402
            // below, which means none could be resolved.
            throw new ErrorCodeException(1402,
                                         Messages.get("LI_FILE_DEVICE_NOT_FOUND"));
        }
        /* デバイス情報設定済で、ローカルに登録情報が存在しない時のみサーバを参照する */
        List deviceIds = collectDeviceIds();
        if (StringUtils2.isEmpty(deviceIds)) {
            throw new ErrorCodeException(1402,
                                         Messages.get("LI_LICSVR_INET_ERROR"));
        }
        /* 最初のデバイスIDをモニタへ送り、返す */
        setMonitorDeviceId((String)deviceIds.get(0));
        // Only the first resolved ID is reported to the monitor and returned; order follows the
        // devices list.
        return (String)deviceIds.get(0);
    }    
    
    /**
     * get saved deviceId without validation
     * 
     * @return デバイスID
     */
    protected synchronized String getStoredDeviceId() {
        // Returns the stored field with no file or server access; this is the value given to the
        // constructor or to setDeviceId.
        return deviceId;
    }    

    /**
     * コンストラクタ。それぞれのインスタンスでデバイスIDの有無を問わずにデバイス情報を取得してリストを構成する。
     */
    public DeviceManager(String serviceId) {
        super();
        keyLength = 16;
        devices = new ArrayList();
        deviceFactory = new DeviceFactory();
        // The service ID is stored before addDevices so the factory and later file listings use
        // it. addDevices calls the overridable hooks from this constructor, so a subclass override
        // runs before that subclass's own field initializers.
        this.deviceId = serviceId;
        
        /* デバイス情報を取得 */
        DeviceInfo info = new DeviceInfo();

        /* 端末情報を設定 */
        addDevices(info);
        
    }
    
    /**
     * 
     * 端末IDに該当するREVを取得
     * @param a_deviceId 端末ID
     * @return REV
     */
    public synchronized String getRevision(String a_deviceId) {
        Iterator deviceIterator = null;
        for (deviceIterator = devices.iterator(); deviceIterator.hasNext();) {
            LicenseeDevice device = (LicenseeDevice)deviceIterator.next();
            // Linear search of the in-memory devices; null when no device carries the ID, for
            // example before IDs have been resolved.
            if (device.getDeviceId().equals(a_deviceId)) {
                return device.getRevision();
            }
        }
        return null;
    }    

    /**
     * デバイスIDを設定する
     * 
     * @param val デバイスID
     */
    protected synchronized void setDeviceId(String val) {
        // Changes the key under which device files are listed and which sendRequest sends to the
        // server.
        this.deviceId = val;
    }

    /**
     * デバイスリストを取得する
     * 
     * @return デバイスリスト
     */
    protected synchronized List getDevices() {
        // Returns the live list, not a copy, so changes by a caller affect later reconciliation.
        return this.devices;
    }    
    
    /**
     * Deletes the file of every device with the given scheme and removes it from the passed list
     * through the iterator, changing the caller's list.
     */
    private static void removeDevicesByScheme(String scheme, List devices) {
        for (Iterator it = devices.iterator(); it.hasNext();) {
            LicenseeDevice device = (LicenseeDevice)it.next();
            if (device.getScheme().equals(scheme)) {
                device.deleteFile();
                it.remove();
            }
        }
    }        
    
    /**
     * デバイス登録
     * 
     * @param device 発行済みデバイス情報
     * @param loadedDevices 登録済みのデバイスリスト
     * @throws ErrorCodeException
     */
    private void registerDevice(LicenseeDevice device, List loadedDevices) throws ErrorCodeException {
        ServerResponse sres = null;
        auth2.DeviceInfo deviceRequest = this.deviceFactory.buildRequest(device);
        // The ID, revision and alias are cleared before the request, so on any failure the device
        // is left without an ID and collectDeviceIds does not count it.
        device.setDeviceId("");
        device.setRevision("");
        device.setAlias("");
        /* 通信 */
        sres = sendRequest(deviceRequest, ValidateRequest.InquiryMode.validate);
        if (sres == null) {
            // sendRequest returns null after logging any failure, so a communication error just
            // leaves the device unregistered.
            return;
        }
        if (sres.getErrorCode() > 0) {
            // Only the low 16 bits are compared. Example: 0x00010149 & 0xFFFF = 0x149 = 329, which
            // triggers a fresh inquiry; any other positive code returns with the fields empty.
            if (329 == (sres.getErrorCode() & 0xFFFF)) {
                /* デバイスIDを再取得 */
                inquireDevice(device, loadedDevices);
            }
            return;
        }
        /* 端末属性をファイルに保存 */
        device.setDeviceId(sres.getDeviceId());
        device.setRevision(sres.getRevision());
        device.setAlias(sres.getAlias());
        device.saveFile();
    }
    
    /**
     * デバイス情報をサーバに照会し、結果をファイルに保存する
     * 
     * @param device デバイス情報
     * @param loadedDevices 登録済みのデバイスリスト
     * @throws ErrorCodeException
     */
    protected synchronized void inquireDevice(LicenseeDevice device, List loadedDevices) throws ErrorCodeException {
        
    	// For the AND scheme, all stored AND device files are deleted first, so the server's
    	// answer becomes the only AND record on disk.
    	if(!StringUtils2.isEmpty(loadedDevices) &&
    	   "AND".equals(device.getScheme())){
    		/* ANDスキームを有する端末情報をすべて削除する */
    		removeDevicesByScheme(device.getScheme(), loadedDevices);
    	}
    	
        ServerResponse sres = null;
        auth2.DeviceInfo deviceRequest = this.deviceFactory.buildRequest(device);
        /* 通信 */
        sres = sendRequest(deviceRequest, ValidateRequest.InquiryMode.inquiry);
        if (sres == null) {
            return;
        }
        // An unregistered device keeps whatever ID it had; collectDeviceIds only calls this when
        // that ID is empty, so the device is not counted.
        if(sres.isNotRegistered()==true){
        	return;
        }
        /* 端末属性をファイルに保存 */
        device.setDeviceId(sres.getDeviceId());
        device.setRevision(sres.getRevision());
        device.setAlias(sres.getAlias());
        device.saveFile();
    }    

    /**
     * ライセンスにデバイスIDが未設定であれば、設定する。
     * 
     * @param license
     */
    @SneakyThrows
    public synchronized void ensureLicenseFile(License license) {
        /* DeviceIdが設定済みの場合は何もしない */
        if (!StringUtils2.isNullOrEmpty(license.getDeviceId())) {
            // A license that already names a device is left as is, without listing files or
            // contacting the server.
            return;
        }
        // Checks the license file names stored under this service and the license's content ID.
        // Exact means a name equals the license file name; prefix means a name starts with that
        // file name plus "-", for example "L1" matching "L1-abc".
        class LicenseMatcher {
            private String deviceId;

            LicenseMatcher(String deviceId) {
                this.deviceId = deviceId;
            }

            private boolean matchPrefix(License license2) {
                /* 付属辞付きのライセンスファイル名にマッチするかチェックする */
                return matches(license2, true);
            }

            private boolean matchExact(License license2) {
                /* 登録済みのライセンスファイル名にマッチするかチェックする */
                return matches(license2, false);
            }

            private boolean matches(License license2, boolean prefixOnly) {
                List licenseList = null;
                /* 登録済みのライセンスを列挙してマッチングチェック */
                licenseList = FileManager.getInstance().listContentFiles(this.deviceId,
                                                                                  license2.getContentId());
                if (StringUtils2.isEmpty(licenseList)) {
                    return false;
                }
                StringBuffer lfName = new StringBuffer();
                lfName.append(license2.getFileName());
                lfName.append("-");
                for (Iterator licIter = licenseList.iterator(); licIter.hasNext();) {
                    String licName = (String)licIter.next();
                    if (prefixOnly) {
                        if (licName.startsWith(lfName.toString())) {
                            return true;
                        }
                    } else {
                        if (licName.equals(license2.getFileName())) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        // Device assignment is tried only when a stored file matches one way or the other;
        // otherwise the license stays without a device ID.
        LicenseMatcher licenseMatcher = new LicenseMatcher(this.deviceId);
        if (licenseMatcher.matchExact(license) ||
            licenseMatcher.matchPrefix(license)) {
            try {
                assignLicenseDevice(license);
            } catch (ErrorCodeException e) {
                /* ライセンスファイル名が完全一致し、付属辞付きのものが無い場合は例外をスルーする */
                if (licenseMatcher.matchExact(license) &&
                    !licenseMatcher.matchPrefix(license)) {
                    return;
                }
                // The catch re-lists the files to decide; the failure is rethrown unless only an
                // exact, unsuffixed file exists. @SneakyThrows lets the checked exception escape a
                // method that declares none.
                throw e;
            }
        }
    }

    /**
     * ライセンス管理サーバと通信
     * 
     * @param request 各種デバイス情報
     * @param action リクエスト種別
     * @return サーバー応答
     */
    protected synchronized ServerResponse sendRequest(auth2.DeviceInfo request, ValidateRequest.InquiryMode action) {
        ServerResponse response = null;
        LicenseClient client = LicenseClient.getInstance(); 
        
        CryptoJni cryptoAPI = new CryptoJni();
        // Fresh random bytes, keyLength (16) long, are generated for every request and passed to
        // the client with the service ID.
        byte[] random = cryptoAPI.randomBytes(keyLength);
        try {
            response = client.verifyLicense(deviceId, random, request, action);
            if (response == null) {
                // A null reply is turned into error 508 only to be logged; like every other
                // exception here it is caught, and the caller still gets null.
                throw new ErrorCodeException(508,
                                             Messages.get("LI_COMM_INVALID_SERVER_RESPONSE"));
            }
        } catch (ErrorCodeException e) {
            Logger.log("DeviceManager", "LicenseException=" + e.getMessage());
        } catch (Exception e) {
            Logger.log("DeviceManager", "Exception=" + e.getMessage());
        }
        return response;
    }
    
    /**
     * 
     * 端末IDに該当する端末名を取得
     * @param a_deviceId 端末ID
     * @return 端末名
     */
    public synchronized String getAlias(String a_deviceId) {
        Iterator deviceIterator = null;
        for (deviceIterator = devices.iterator(); deviceIterator.hasNext();) {
            LicenseeDevice device = (LicenseeDevice)deviceIterator.next();
            // Same lookup as getRevision, returning the alias of the first device with that ID.
            if (device.getDeviceId().equals(a_deviceId)) {
                return device.getAlias();
            }
        }
        return null;
    }
    
    /**
     * 未登録のライセンスに端末IDを付与する
     * 
     * @param license ライセンス情報
     */
    private void assignLicenseDevice(License license) throws ErrorCodeException {
        if (!StringUtils2.isNullOrEmpty(license.getDeviceId())) {
            return;
        }
        if (StringUtils2.isEmpty(this.devices)) {
            throw new ErrorCodeException(1402,
                                         Messages.get("LI_FILE_DEVICE_NOT_FOUND"));
        }
        // The device IDs are resolved here, which may contact the server, before any license file
        // is checked.
        List deviceIds = collectDeviceIds();
        if (StringUtils2.isEmpty(deviceIds)) {
            throw new ErrorCodeException(1402,
                                         Messages.get("LI_LICSVR_INET_ERROR"));
        }
        // A copy is used so candidate device IDs can be tried on it without changing the caller's
        // license until one fits.
        License tmpLicense = new License((License)license); // 登録済みかどうか判別するため一時作成
        CypherFile mgr = new CypherFile(FileType.LICENSE_FILE);
        for (Iterator it = deviceIds.iterator(); it.hasNext();) {
            String deviceId = (String)it.next();
            tmpLicense.setDeviceId(deviceId);
            mgr.setDataSource(tmpLicense);
            // The first candidate device ID for which a license file already exists wins. Example:
            // with IDs [A, B] and a file present only for B, the license gets B.
            if (mgr.isExist()) {
                license.setDeviceId(deviceId);
                return;
            }
        }
        mgr.setDataSource(license);
        // Otherwise, a license file under the current name without a device ID is copied to the
        // name for the first device ID, which the license then takes. If no file exists either
        // way, the license is left unchanged and no error is raised.
        if (mgr.isExist()) {
            tmpLicense.setDeviceId((String)deviceIds.get(0));
            mgr.copyFile(tmpLicense.getFileName());
            license.setDeviceId((String)deviceIds.get(0));
        }
    }    
    
    
    /**
     * 端末情報から既に登録済みの端末を検索しDeviceIDを返す
     * 
     * @param a_serviceId サービスID
     * @return 端末ID
     */
    public synchronized String findDevice(String a_serviceId) {
    	/* 親クラスではニュートラライズ */
        return null;
    }
    
    
    
    
    /**************************************************************************
     * Build DeviceInfo Request to register DeviceId 
     * Build LicenseeDevice Storage.
     */
	protected class DeviceFactory{
		
		
		/**
		 * AND is always allowed. APP is allowed only while no stored device file name starts with
		 * "APP", and any other scheme is refused. Each stored file name must have at least three
		 * characters, or substring throws.
		 */
		private boolean canUseScheme(String scheme, String serviceId){
			boolean ok = false;
			if(scheme.equals("AND")){
				/* ANDスキームは、常に許可する */
				ok = true;
				
			}else if(scheme.equals("APP")){
				ok = true;
				FileManager fileManager = FileManager.getInstance();
				List deviceList = fileManager.listDeviceFiles(serviceId);
		        if (!StringUtils2.isEmpty(deviceList)) {
		            Iterator deviceIt = deviceList.iterator();
		            while (deviceIt.hasNext()) {
		                String deviceFileName = (String)deviceIt.next();
		                String devScheme = deviceFileName.substring(0,3);
		                if (devScheme.equals("APP")) {
		                	/* APPスキームは既に登録済みのデバイスIDがあれば許可しない */
		                    ok = false;
		                }
		            }
		        }
				
			}
					
			return ok;
		}
		
		
		LicenseeDevice readDevice(String serviceId, String deviceFileName) throws ErrorCodeException{
			
			LicenseeDevice device = null;
			// Assumes the file name is at least three characters; the prefix alone decides the
			// device type.
			String deviceScheme = deviceFileName.substring(0,3);
			if(deviceScheme.equals("AND")){
				device = new AndroidDevice(serviceId, deviceFileName);
				
			}else if(deviceScheme.equals("APP")){
				device = new AppDefinedDevice(serviceId, deviceFileName);
				
			}
			// An unknown prefix yields no device, and a device whose file cannot be read is
			// discarded rather than returned half-filled.
			if (device == null) {
	            return null;
	        }
	        if (!device.readFile()) {
	            return null;
	        }
			
			return device;
		}
		
		
		/**
		 * デバイス情報登録依頼
		 * @return デバイス情報登録依頼
		 */
		protected auth2.DeviceInfo buildRequest(LicenseeDevice device){
	        /* デバイスタイプに応じたデバイスリクエストを用意する */
	        auth2.DeviceInfo request = null;
	        // Any scheme other than AND or APP gets a null request.
	        if (device.getScheme().equals("AND")) {
	            request = new AndroidDeviceInfo(((AndroidDevice)device));
	        } else if (device.getScheme().equals("APP")) {
	            request = new AppDefinedDeviceInfo((AppDefinedDevice)device);
	        }
	        return request;
			
		}
		
		LicenseeDevice buildAndroidDevice(String deviceId, DeviceInfo deviceInfo){
			/* デバイス情報設定 */
            AndroidDevice device = new AndroidDevice(deviceId,
                                                     deviceInfo.getDeviceName(),
                                                     deviceInfo.getManufacturer(),
                                                     deviceInfo.getOsVersion(),
                                                     deviceInfo.getAppName(),
                                                     deviceInfo.getAppVersion());
            // canUseScheme always allows "AND", so every Android device built here gets an alias.
            if (canUseScheme("AND", deviceId)) {
                /* スキームに合わせて端末登録名を付ける */
                device.setAlias(deviceInfo.getAlias(deviceId));
            }

            String aid = deviceInfo.getAndroidId();
            /* ANDスキームが利用出来ない場合は除外する */
            if (StringUtils2.isNullOrEmpty(aid)) {
                // Without an Android ID the descriptor is dropped, so createDevice returns null
                // and no AND device is listed.
                return null;
            }
            device.setAndroidId(aid);
            device.setImei(deviceInfo.getImei());
            device.setSerial(deviceInfo.getSerial());
            device.setEmmc(deviceInfo.getEmmc());
            device.setBuild(deviceInfo.getBuild());
            device.setModel(DeviceInfo.getModel());
            device.setCpu(deviceInfo.getCpu());
			
			return device;
		}
	}
	
}
