/*
 * Holds a native handle to parsed hardware data for one app id, kept in a HIF file in that app's
 * Services folder. load creates the file through native code from an ANDROID_ID value when it is
 * missing, otherwise reads it, then parses it into the handle. getHardwareInfo needs a loaded
 * handle.
 */
package jp.co.ralbedor.android.cypherdrm.license.licenseFolder;

import filetype.FileType;

import jp.co.ralbedor.android.cypherdrm.monitor.MonitorData;
import jp.co.ralbedor.android.cypherdrm.monitor.MonitorManager;

import util.HardwareInfoProvider;
import util.Messages;

import support.ErrorCodeException;

public class HardwareInfo {
  /**
   * 0 means nothing loaded; isLoaded and getHardwareInfo test this.
   */
  private long nativeHandle;
  private String appId;
  private final FileType fileType = FileType.HIF_FILE;
  private final String fileTag = "HIF";
  public HardwareInfo(String appId) {
    this.appId = appId;
    this.nativeHandle = 0;
  }

  public String getHardwareInfo() {
    if (nativeHandle == 0)
      return null;
    String[] hwInfo = new String[1];
    if (0 != getHardwareInfoJni(nativeHandle, hwInfo))
      return null;
    return hwInfo[0];
  }

  public boolean isStored() {
    if (FileManager.getInstance().fileExists(fileTag, appId, null, fileType)) {
      return true;
    }
    return false;
  }

  public boolean isLoaded() {
    return (nativeHandle != 0);
  }

  public void load() throws ErrorCodeException {
    FileManager fileManager = FileManager.getInstance();
    byte[] hifFileData = null;
    long[] hifNativeHandle = new long[1];
    MonitorData lastMonitor = new MonitorData();

    // Freshly created bytes are written and reused, so they are not read back from disk.
    if (!fileManager.fileExists(fileTag, appId, null, fileType)) {
      HardwareInfo2.HardwareInfoType infoType =
          HardwareInfo2.HardwareInfoType.ANDROID_ID;
      HardwareInfo2 hardwareInfo = HardwareInfoProvider.getHardwareInfo(infoType);
      if (hardwareInfo == null || !hardwareInfo.getType().equals(infoType))
        throw new ErrorCodeException(1232,
              Messages.getMessage("LI_FILE_LICENSE_OPERATION_FAILED"));
      byte[][] b = new byte[1][];
      if (0 != createHIFFileJni(appId, hardwareInfo.getValue(), b, lastMonitor)) {
        MonitorManager.report(1302, lastMonitor);
        throw new ErrorCodeException(1302,
            Messages.getMessage("LI_DEVICE_INFO_CREATION_FAILED"));
      }
      hifFileData = b[0];
      fileManager.writeFile(fileTag, hifFileData, appId, null, fileType, false);
    }
    if (hifFileData == null) {
      hifFileData = fileManager.readFile(fileTag, appId, null, fileType);
    }

    // A nonzero native status is reported and thrown as 1303, and the handle stays unchanged.
    if (0 != readHIFFileJni(hifFileData, hifNativeHandle, lastMonitor)) {
      MonitorManager.report(1303, lastMonitor);
      throw new ErrorCodeException(1303,
          Messages.getMessage("LI_DEVICE_INFO_OPEN_FAILED"));
    }
    nativeHandle = hifNativeHandle[0];
  }

  /**
   * Releases the native handle and resets it to 0, so getHardwareInfo returns null until load runs
   * again.
   */
  public void unload() {
    unloadJni(nativeHandle);
    nativeHandle = 0;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      super.finalize();
    } finally {
      unloadJni(nativeHandle);
    }
  }

  private native int createHIFFileJni(
      String appId, String value, byte[][] hifFileData, MonitorData lastMonitor);
  private native int readHIFFileJni(
      byte[] hifFileData, long[] nativeHandle, MonitorData lastMonitor);
  private native void unloadJni(long nativeHandle);
  private native int getHardwareInfoJni(long nativeHandle, String[] value);
}
