/*
 * Chooses which DeviceManager variant serves an application ID. SpecialDeviceManager is returned
 * only for one specific service ID combined with one of two application package names. Every other
 * case gets a plain DeviceManager built with the same ID.
 */
package license;

import jp.co.ralbedor.android.cypherdrm.AccessCode;
import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;

/**
 * デバイス管理フォクストリクラス
 *
 *
 */
public class DeviceManagerFactory {
    
    /** サービスID */
    private String appId;
    
    /**
     * コンストラクタ
     * 
     * @param appId サービスID
     */
    public DeviceManagerFactory(String appId) {
        super();
        this.appId = appId;
    }
    
    /**
     * デバイスマネージャのインスタンスを返し、サービスやアプリに合った特別な処理を作り出す
     * 
     * @return デバイスマネージャ
     */
    public DeviceManager createManager() {
    	// All four checks must hold for the special manager: the access code does not match the
    	// first literal, does match the second, appId equals that second literal, and the package
    	// name is one of the two listed.
    	AccessCode accessCode = AccessCode.getInstance();
    	if(!accessCode.checkServiceId("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF")){
    		if(accessCode.checkServiceId("SERVICE_ID_PLACEHOLDER")){
    	    	if(appId.equals("SERVICE_ID_PLACEHOLDER")){
    	    		String appPackage = CypherDrmManager.getApplicationContext().getPackageName();
    	    		if(appPackage != null){
    	    			if("com.example.app.reader_google_play".equals(appPackage)){
    	    				return new SpecialDeviceManager(appId);
    	    			}else if("com.example.app.reader".equals(appPackage)){
    	    				return new SpecialDeviceManager(appId);
    	    			}
    	    		}
    	    	}
    		}
    	}
        // Fallback for every case that fails any of the nested checks.
        return new DeviceManager(appId);
    }
}
