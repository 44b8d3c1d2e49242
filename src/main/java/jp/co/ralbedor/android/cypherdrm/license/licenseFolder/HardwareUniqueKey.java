/*
 * Loads a per-device key blob into native memory and keeps the native handle it returns. load
 * first checks for a stored file under the HUK tag and the device info string. When the file is
 * absent, it matches the device id against the platform's hardware values, has native code build
 * the blob and writes it out; otherwise it reads the stored blob. Either way the blob goes to
 * native code, and the resulting handle lives until release or finalization hands it back. Native
 * failures are reported to MonitorManager under the same code as the thrown ErrorCodeException.
 */
package jp.co.ralbedor.android.cypherdrm.license.licenseFolder;

import java.io.UnsupportedEncodingException;

import jp.co.ralbedor.android.cypherdrm.monitor.MonitorData;
import jp.co.ralbedor.android.cypherdrm.monitor.MonitorManager;

import filetype.FileType;
import util.HardwareInfoProvider;
import util.Messages;
import support.ErrorCodeException;

public class HardwareUniqueKey {
	private String deviceInfo;
	/**
	 * Zero means nothing is loaded; isLoaded depends on that, and it is set nonzero only at the
	 * end of a successful load.
	 */
	private long nativeHandle;
    private final FileType storageType = FileType.HUK_FILE;
    private final String keyTag = "HUK";

    public HardwareUniqueKey(String deviceInfo) {
        this.deviceInfo = deviceInfo;
        nativeHandle = 0;
    }

    /**
     * Tries ANDROID_ID, then SERIAL_NUMBER, then MAC_ADRESS, and returns the first whose value
     * equals deviceId exactly, so an id matching two sources is tagged with the earlier type.
     * Returns null when none match, which includes a null deviceId because equals(null) is false.
     */
    private HardwareInfo2 findHardwareInfo(String deviceId) {
        HardwareInfo2 hi = HardwareInfoProvider.getHardwareInfo(HardwareInfo2.HardwareInfoType.ANDROID_ID);
        if(hi != null && hi.getValue() != null &&
           hi.getValue().equals(deviceId)) {
            return hi;
        }
        hi = HardwareInfoProvider.getHardwareInfo(HardwareInfo2.HardwareInfoType.SERIAL_NUMBER);
        if(hi != null && hi.getValue() != null &&
           hi.getValue().equals(deviceId)) {
            return hi;
        }
        hi = HardwareInfoProvider.getHardwareInfo(HardwareInfo2.HardwareInfoType.MAC_ADRESS);
        if(hi != null && hi.getValue() != null &&
           hi.getValue().equals(deviceId)) {
            return hi;
        }
        
        return null;
    }

    /**
     * Zeroes the handle after unloading so isLoaded turns false; a later finalize then passes 0 to
     * unloadJni.
     */
    public void release() {
    	unloadJni(nativeHandle);
    	nativeHandle = 0;
    }
    
	/**
	 * unloadJni runs in finally, so the handle is passed to native code even if the superclass
	 * finalizer throws.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			super.finalize();
		} finally {
			unloadJni(nativeHandle);
		}
	}

    /**
     * nativeHandle is assigned only after every step succeeds, so any exception below leaves the
     * previous handle unchanged.
     */
    public void load(String deviceId) throws ErrorCodeException {
    	FileManager fm = FileManager.getInstance();
    	long retHandleAddr[] = new long[1];
    	MonitorData md = new MonitorData();

    	// デバイス情報を UTF-8 で byte 配列にしておく。
    	byte[] deviceInfoBin;
		try {
			// These UTF-8 bytes feed both native calls; an encoding failure maps to error 200 and,
			// unlike the later failures, is not reported to MonitorManager.
			deviceInfoBin = deviceInfo.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ErrorCodeException(200,
										  Messages.getMessage("LI_INTERNAL_ERROR"));
		}

    	// The file check below uses the same tag, deviceInfo and storage type as the writeFile
    	// call, so each device info string maps to one stored file; hukBin stays null unless a new
    	// file is created.
    	byte[] hukBin = null;
    	
    	// HUK ファイルが存在しなければ作成
    	if(!fm.fileExists(keyTag, deviceInfo, null, storageType)) {
            // デバイス ID に一致するハードウェア情報を検索
            HardwareInfo2 hi = findHardwareInfo(deviceId);
            // No hardware value equal to deviceId means a file cannot be built for this device,
            // reported and thrown as 1231.
            if(hi == null || hi.getValue() == null) {
            	MonitorManager.report(1231, md);
            	throw new ErrorCodeException(1231,
            			Messages.getMessage("LI_FILE_LICENSE_BROKEN"));
            }
        	// Native code fills slot 0 of this single-element array as its output blob; a nonzero
        	// return code means creation failed.
        	byte hukBinTmp[][] = new byte[1][];
        	if(createHUKFileJni(deviceInfoBin, deviceId,
	  		                    hi.getType().getValue(), hukBinTmp, md) != 0) {
        		MonitorManager.report(1300, md);
        		throw new ErrorCodeException(1300,
        				Messages.getMessage("LI_DEVICE_INFO_CREATION_FAILED"));
    		}
        	hukBin = hukBinTmp[0];
			// Written only after native creation succeeded, so a failed creation leaves no file
			// and the next load tries again.
			fm.writeFile(keyTag, hukBin, deviceInfo, null, storageType, false);
    	}
    	
        // Non-null only when the file was just created, which skips reading it straight back.
        if(hukBin == null)
            hukBin = fm.readFile(keyTag, deviceInfo, null, storageType);
        
    	if(readHUKFileJni(deviceInfoBin, hukBin, deviceId, retHandleAddr, md) != 0) {
    		MonitorManager.report(1301, md);
    		throw new ErrorCodeException(1301,
    				Messages.getMessage("LI_DEVICE_INFO_OPEN_FAILED"));
    	}
    	// Native code stored the handle in slot 0 of the output array when readHUKFileJni returned
    	// 0.
    	nativeHandle = retHandleAddr[0];
    }

    public boolean isLoaded() {
        return (nativeHandle != 0);
    }

    private native int createHUKFileJni(byte[] deviceInfoBin,
    		                            String deviceId,
    		                            int deviceIdType,
    		                            byte[][] retHUKFileBin,
    		                            MonitorData md);
    
    private native int readHUKFileJni(byte[] deviceInfoBin,
    		                          byte[] hukFileBin,
    		                          String deviceId,
    		                          long retHandleAddr[],
    		                          MonitorData md);

    private native void unloadJni(long nativeHandle);
    private native int getUniqueKeyJni(long nativeHandle, String deviceId);
}
