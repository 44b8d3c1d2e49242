/*
 * Holds one process-wide native handle to a loaded access code and answers queries about it
 * through native methods. loadAccessCode passes any earlier handle to unloadAccessCode, then reads
 * the new code, and treats results of -1 or -2 as a failed load by resetting the handle to 0. It
 * then records the service ID with MonitorData, and fetches a license if a fixed service ID is
 * allowed. Each check except checkAuthType returns false while the handle is 0.
 */
package jp.co.ralbedor.android.cypherdrm;

import jp.co.ralbedor.android.cypherdrm.monitor.MonitorData;

import license.LicenseManager;
import support.ErrorCodeException;

/**
 * アクセスコードを保持し、サービスIDや範囲の利用可否を判定するクラスです。
 */
public class AccessCode
{

    private static AccessCode instance = new AccessCode();
    /**
     * 0 means no access code is loaded, and the query guards test for this value.
     */
    private long handle = 0L;

    private AccessCode()
    {
    }

    public static AccessCode getInstance()
    {
    	return instance;
    }

    private void registerServiceId()
    {
        try
        {
            // Any exception from getServiceId or MonitorData is caught and ignored, so loading
            // goes on.
            MonitorData.setServiceId(this.getServiceId());
        }
        catch (Exception localException)
        {
        }
    }

    void loadAccessCode(String ac)
    {
        if (ac == null)
        {
            return;
        }
        // Releasing first hands the previous handle to unloadAccessCode before it is overwritten.
        releaseAccessCode();

        handle = this.readAccessCode(ac);

        if ((handle == -1L) || (handle == -2L))
        {
            // 読み込み失敗
            handle = 0L;
        }
        // This runs even after a failed read: with the handle at 0, getServiceId returns an empty
        // string, and that string is registered.
        registerServiceId();

        // 指定のサービスIDが利用可能ならライセンスを取得する
        if (checkServiceId("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF"))
        {
            try
            {
            	LicenseManager.getInstance().fetchLicense("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF");
            }
            catch (ErrorCodeException e)
            {
            	// Wrapping the checked exception lets a failed license fetch escape loadAccessCode
            	// unchecked.
            	throw new RuntimeException(e);
            }
        }
    }

    void releaseAccessCode()
    {
        if (handle == 0L)
            return;

        handle = unloadAccessCode(handle);
    }

    public boolean checkServiceId(String serviceId)
    {
        if (handle == 0L)
            return false;

        return this.isUseServiceId(handle, serviceId);
    }
 
    public boolean checkCommodityRange(String serviceId, long commodityId)
    {
        if (handle == 0L)
            return false;

        return this.isRangeOfCommodityId(handle, serviceId, commodityId);
    }

    /**
     * Maps the type to a flag: types 1, 2 and 8 test flag 1, 32 tests 2, 64 tests 4, and 128 tests
     * 8; any other type returns false.
     */
    public boolean checkAuthType(String serviceId, int type)
    {
        if ((type == 1) || (type == 2) || (type == 8))
            return this.isAuthTypeFlags(this.handle, serviceId, 1);
        if (type == 32)
            return this.isAuthTypeFlags(this.handle, serviceId, 2);
        if (type == 64)
            return this.isAuthTypeFlags(this.handle, serviceId, 4);
        if (type == 128)
            return this.isAuthTypeFlags(this.handle, serviceId, 8);
        return false;
    }
 
    public boolean checkContentRange(String serviceId, long contentId)
    {
        if (handle == 0L)
            return false;

        return this.isRangeOfContentId(handle, serviceId, contentId);
    }

    public String getServiceId()
    {
        // An empty string signals that no access code is loaded.
        if (handle == 0L) return "";

        return (this.readServiceId(handle));
    }

    private native long readAccessCode(String paramString);

    private native long unloadAccessCode(long paramLong);

    private native boolean isUseServiceId(long paramLong, String paramString);

    private native boolean isRangeOfCommodityId(long paramLong1, String paramString, long paramLong2);

    private native boolean isAuthTypeFlags(long paramLong, String paramString, int paramInt);

    private native boolean isRangeOfContentId(long paramLong1, String paramString, long paramLong2);

    private native String readServiceId(long paramLong);
}
