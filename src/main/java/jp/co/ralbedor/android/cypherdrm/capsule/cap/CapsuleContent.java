/*
 * Drives one capsule through native calls, from opening to a loaded, readable state. The caller
 * sets the service info, activity and handler, then calls start. start runs prepareCapsule (native
 * capsule, footer, service-ID check) and prepareContentInfo (content key, file info, range
 * checks). It then takes either the footer-flagged password or offline path, or the license or
 * authentication path. Each outcome is reported only through the handler. capsulePtr is the shared
 * native handle: 0 means not created or released, and most methods return early on 0.
 * openContentReader keeps a single cached reader until it is released.
 */
package jp.co.ralbedor.android.cypherdrm.capsule.cap;

import android.app.Activity;

import bitflags.IntFlags;
import bitflags.LongFlags;

import auth.AuthCallback;
import auth.LicenseCallback;
import auth.PasswordChecker;

import logging.Logger;

import errors.ErrorMessages;

import contentkey.ContentKey;

import support.ErrorCodeException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jp.co.ralbedor.android.cypherdrm.AccessCode;
import jp.co.ralbedor.android.cypherdrm.CypherDrmError;
import jp.co.ralbedor.android.cypherdrm.CypherDrmHandlerIF;
import jp.co.ralbedor.android.cypherdrm.CypherDrmLicenseInfo;
import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;
import jp.co.ralbedor.android.cypherdrm.FileHandle;
import jp.co.ralbedor.android.cypherdrm.capsule.CapsuleServiceInfo;
import jp.co.ralbedor.android.cypherdrm.capsule.reader.ContentReader;
import jp.co.ralbedor.android.cypherdrm.capsule.util.CapsuleErrorCode;
import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.FileManager;
import jp.co.ralbedor.android.cypherdrm.license.model.License;
import jp.co.ralbedor.android.cypherdrm.monitor.MonitorData;
import jp.co.ralbedor.android.cypherdrm.monitor.MonitorManager;

/**
 * カプセルコンテンツを表現するプロキシのクラスです。<br>
 *
 * 本プロキシはjni側へカプセルの処理を委譲します。
 * <p>
 * (注意) SDKのユーザーはインスタンスを直接生成しないでください。
 */
public class CapsuleContent implements ContentReader.ReaderCheckCallback
{
    // implementation for CapsuleFacade
    String contentId;    //  コンテンツID
    private Activity activity;
    /**
     * Receives every result and error. While it is null, results are not reported at all, which is
     * how cancelAuthentication stops them.
     */
    CypherDrmHandlerIF handler;
    /**
     * Native capsule handle. It is set either by createCapsule in prepareCapsule or by
     * getCapsulePtrFromPkg in the package constructor, and reset to 0 by releaseCapsule.
     */
    long capsulePtr;
    /**
     * The single reader handed out by openContentReader while readerOpen is true. readerPtr is its
     * native handle, which releaseContentReader frees.
     */
    ContentReader reader;
    private long readerPtr;
    boolean readerOpen;
    /**
     * True for capsules built from a package pointer. For these, prepareCapsule does not create
     * the capsule and releaseCapsule does not unload it.
     */
    boolean fromPackage;
    FileHandle fileHandle;
    LongFlags footer; //  フッタフラグのJavaLayer表現
    IntFlags fileInfo;    //  FileInfoのフラグ
    CapsuleServiceInfo serviceInfo;
    String serviceId;    //  サービスID
    ContentKey contentKey;

    /**
     * コンテンツへのアクセスのためのオブジェクトを生成します。<br>
     * @param fileHandle コンテンツファイルのファイルハンドルオブジェクト
     */
    public CapsuleContent(FileHandle fileHandle)
    {
        this.fileHandle = fileHandle;
    }

    // --------- declaration of native methods -------------
    @SuppressWarnings("unused")
    private native long createCapsule(FileHandle fileHandle);
    @SuppressWarnings("unused")
    private native void unloadCapsule(long ptr);
    @SuppressWarnings("unused")
    private native String getDataType(long ptr);
    @SuppressWarnings("unused")
    private native int getFooterFlag(long ptr);
    @SuppressWarnings("unused")
    private native int getFileInfoFlag(long ptr);
    @SuppressWarnings("unused")
    private native long getContentId(long ptr);
    @SuppressWarnings("unused")
    private native String getServiceId(long ptr);
    @SuppressWarnings("unused")
    private native String getContentName(long ptr);
    @SuppressWarnings("unused")
    private native long getCommodityId(long ptr);
    @SuppressWarnings("unused")
    private native CapsuleServiceInfo getServiceInfo(long ptr);
    @SuppressWarnings("unused")
    private native int loadFooter(long ptr);
    @SuppressWarnings("unused")
    private native int loadFileInfo(long ptr, byte[] sky);  //  コンテンツキー取得の後に利用
    @SuppressWarnings("unused")
    private native int loadOffline(long ptr, byte[] pass, MonitorData data);
    @SuppressWarnings("unused")
    private native int[] getPolicyArray(long ptr);
    @SuppressWarnings("unused")
    private native int loadContent(long ptr, byte[] lic, MonitorData data);
    @SuppressWarnings("unused")
    private native long getContentReader(long ptr, int memSize, CapsuleErrorCode err);
    @SuppressWarnings("unused")
    private native void unloadContentReader(long reader);
    @SuppressWarnings("unused")
    private native long getCapsulePtrFromPkg(long packagePtr);
    @SuppressWarnings("unused")
    private native int getLicenseSeparatorLength(long ptr);
    @SuppressWarnings("unused")
    private native int getLicenseLength(long ptr);

    //  End of native methods declaration

    public void setServiceInfo(final CapsuleServiceInfo serviceInfo)
    {
        this.serviceInfo = serviceInfo;
    }

    //  ポリシーID取り出し
    //  index 指定で複数ポリシーID取り出し
    public String getPolicyId(final int index)
    {
        // Returns null before a capsule exists or after release. An index beyond the policy count
        // throws from ArrayList.get.
        if (capsulePtr == 0) { return null; }
        ArrayList<String> ids = getPolicyIds();
        return ids.get(index);
    }

    private ArrayList<String> getPolicyIds()
    {
        ArrayList<String> result = new ArrayList<String>();
        // Each native int is turned into its decimal string, keeping the native order. For
        // example, [3, 12] becomes ["3", "12"], so index 0 is the first policy.
        int[] temp = getPolicyArray(capsulePtr);
        for (int policy : temp) {
            result.add(String.valueOf(policy));
        }
        return result;
    }

    private String getServiceIdKey()
    {
        // Upper-casing with Locale.ENGLISH keeps the key the same on every device locale. A null
        // from the native call would throw NullPointerException here.
        return getServiceId(capsulePtr).toUpperCase(Locale.ENGLISH);
    }

    private void refreshServiceInfo()
    {
        if (capsulePtr == 0) { return; }
        CapsuleServiceInfo temp = getServiceInfo(capsulePtr);
        // A serviceInfo set by the caller is updated in place through updateWith, so that same
        // object stays in use. Only when none was set is the native object taken as it is.
        if (null == serviceInfo) {
            serviceInfo = temp;
        } else {
            serviceInfo.updateWith(temp);
        }
    }

    private boolean prepareCapsule()
    {
        // A package-derived capsule already has its pointer. A file-based one is created only when
        // the handle is valid; otherwise capsulePtr stays 0 and error 10001 is reported.
        if (fromPackage) {
            assert capsulePtr != 0;
        } else {
            if (fileHandle.isValid()) {
                capsulePtr = createCapsule(fileHandle);
            }
        }
        if (capsulePtr == 0) {
            if (null != handler) {
                handler.handle(
                        new CypherDrmError(10001, ErrorMessages.errorMessage(10001))
                        , null);
            }
            return false;
        }

        // The footer flags, service info and service ID are read only after loadFooter returns 0.
        // Any other result is passed to the handler as the error code, and preparation stops.
        int ret = loadFooter(capsulePtr);
        if (ret != 0) {
            if (null != handler) {
                handler.handle(
                        new CypherDrmError(ret, ErrorMessages.errorMessage(ret))
                        , null);
            }
            return false;
        }
        footer = new LongFlags(getFooterFlag(capsulePtr));
        refreshServiceInfo();
        serviceId = getServiceIdKey();
        // The service ID must pass AccessCode.checkServiceId; otherwise error 556 is reported and
        // start does not continue.
        if (!isAccessAllowed(serviceId)) {
            if (null != handler) {
                handler.handle(
                        new CypherDrmError(556, ErrorMessages.errorMessage(556))
                        , null);
            }
            return false;
        }
        return true;
    }

    private boolean prepareContentInfo()
    {
        // contentKey is built in both footer cases, because setContentInfo below, the start paths
        // and releaseContentKey all use it.
        contentKey = new ContentKey(serviceId, serviceInfo.getInfoStringWithId(4));
        //  フラグが無いときコンテンツキーが必要！
        if (!footer.hasBit5To7()) {
            try {
                // A missing info entry with ID 4 ends preparation with error 10062, before any key
                // data is derived.
                final String key = serviceInfo.getInfoStringWithId(4);
                if (null == key) {
                    if (null != handler) {
                        handler.handle(new CypherDrmError(10062, ErrorMessages.errorMessage(10062)), null);
                    }
                    return false;
                }

                // loadFileInfo takes the key bytes. The file-info flags and checkAccess are read
                // only after it returns 0, and an ErrorCodeException from the key is passed on
                // with its own code and message.
                final byte[] skyData = contentKey.getKeyData();
                int ret = loadFileInfo(capsulePtr, skyData);
                if (ret != 0) {
                    if (null != handler) {
                        handler.handle(new CypherDrmError(ret, ErrorMessages.errorMessage(ret)), null);
                    }
                    return false;
                }
            } catch (ErrorCodeException e) {
                if (null != handler) {
                    handler.handle(new CypherDrmError(e.getErrorCode(), e.getMessage()), null);
                }
                return false;
            }
            // fileInfo is set only in this branch. When footer bits 5 to 7 are present,
            // setContentInfo receives whatever fileInfo already holds, which is null on a fresh
            // instance.
            fileInfo = new IntFlags(getFileInfoFlag(capsulePtr));
            int ret = checkAccess();
            if (ret != 0) {
                if (null != handler) {
                    handler.handle(new CypherDrmError(ret, ErrorMessages.errorMessage(ret)), null);
                }
                return false;
            }
        }
        contentId = String.valueOf(getContentId(capsulePtr));
        String temp = getContentName(capsulePtr);
        if (null != temp) { temp = temp.trim(); }
        // The separator length and license length read from the capsule go into the key along with
        // the ID, service info, flags and trimmed name; a null name stays null.
        final int offsetTemp = getLicenseSeparatorLength(capsulePtr);
        final int lenTemp = getLicenseLength(capsulePtr);
        contentKey.setContentInfo(contentId, serviceInfo, footer, fileInfo, offsetTemp, lenTemp, temp);
        return true;
    }

    @Override
    protected void finalize() throws Throwable
    {
        // releaseCapsule runs in the finally block, so native memory is freed even if the
        // superclass finalizer throws. It does nothing when capsulePtr is already 0.
        try {
            super.finalize();
        } finally {
            releaseCapsule();
        }
    }

    /**
     * コンテンツ番号の取り出し。<br>
     * 実装方針により、実質はコンテンツID文字列となる。
     * @return コンテンツ番号文字列
     */
    public String getContentIdString()
    {
        if (capsulePtr == 0) { return null; }
        return String.valueOf(getContentId(capsulePtr));
    }

    /**
     * コンテンツ本体へのリーダーを取り出します。<br>
     * @return ContentReader。失敗の場合、null を返す
     */
    public synchronized ContentReader openContentReader()
    {
        if (capsulePtr == 0) { return null; }
        // Only one reader exists per capsule, so while readerOpen is true every caller gets the
        // cached instance.
        if (readerOpen) { return reader; }

        CapsuleErrorCode err = new CapsuleErrorCode();
        // The native reader is given the SDK memory size from CypherDrmManager. Failure comes back
        // through the CapsuleErrorCode out-parameter, not the returned pointer, and leaves the
        // reader state unchanged.
        final long ptr = getContentReader(capsulePtr, CypherDrmManager.getDRMMemorySize(), err);
        if (0 != err.getCode()) {
            Logger.log(this.getClass().getSimpleName(), String.format("getContentReader return ERROR!!!! [%d]", err.getCode()));
            return null;
        }
        // The reader receives this object as its ReaderCheckCallback, so isReaderCached tells it
        // whether the reader is still open.
        reader = new ContentReader(ptr, 1, this);
        readerPtr = ptr;
        readerOpen = true;
        return reader;
    }

    /**
     * コンテンツに関連づいているライセンスを削除します。<br>
     * @return 正しく削除できたら true
     */
    public boolean saveLicense()
    {
        // Runs the same two preparation steps as start, then removes the stored entry for this
        // service and content ID through FileManager.deleteContent. It returns false if either
        // step fails.
        if (!prepareCapsule()) { return false; }
        if (!prepareContentInfo()) { return false; }
        return FileManager.getInstance().deleteContent(serviceId, contentId);
    }

    /**
     * カプセルのリソースを開放します。<br>
     * CapsuleContent のインスタンスを再利用する場合本メソッドを明示的に呼んでください。
     */
    public void releaseCapsule()
    {
        // A repeated call returns at once, because capsulePtr is already 0.
        if (capsulePtr == 0) { return; }
        if (null != contentKey) { contentKey.release(); }
        // Only capsules made by createCapsule are unloaded natively; a package-owned capsule is
        // left to its package.
        if (!fromPackage) {
            unloadCapsule(capsulePtr);
        }
        capsulePtr = 0;
        // Clearing readerOpen means a later openContentReader will not hand back the old reader.
        readerOpen = false;
    }

    /**
     * ContentReader をリリースします。<br>
     */
    public void releaseContentReader()
    {
        if (capsulePtr == 0) { return; }
        // readerOpen is cleared first so the cached reader is not handed out again. readerPtr is
        // zeroed so that a second call skips the native unload.
        readerOpen = false;
        if (readerPtr != 0) {
            unloadContentReader(readerPtr);
            readerPtr = 0;
        }
    }

    public void cancelAuthentication()
    {
        // A result still to come from an authentication is no longer reported.
        handler = null;
    }

    public void releaseContentKey()
    {
        // contentKey is set only once prepareContentInfo has run; calling this earlier throws
        // NullPointerException.
        contentKey.release();
    }

    /**
     * Builds a capsule from a package's native pointer. fileHandle stays null, so fetchLicense
     * leaves the file URL out of its monitor report.
     */
    public CapsuleContent(long ptr)
    {
        fromPackage = true;
        capsulePtr = getCapsulePtrFromPkg(ptr);
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void setHandler(CypherDrmHandlerIF handler)
    {
        this.handler = handler;
    }

    /**
     * Must follow setServiceInfo, setActivity and setHandler. If preparation fails, the error has
     * already gone to the handler. Footer bits 5 to 7 select the password or offline path;
     * otherwise a license is used or obtained.
     */
    public void start()
    {
        if (!prepareCapsule()) { return; }
        if (!prepareContentInfo()) { return; }
        if (footer.hasBit5To7()) {
            loadWithAuthentication(serviceId);
        } else {
            authorizeAndLoad(serviceId);
        }
    }

    private void authorizeAndLoad(final String serviceId)
    {
        try {
            final ArrayList<String> policies = getPolicyIds();
            // A stored license for this content and its policies is used directly, and the result
            // is marked non-permanent. Otherwise authentication runs, and onSuccess fetches the
            // license marked permanent.
            if (contentKey.hasLicense(contentId, policies)) {
                fetchLicense(false);
            } else {
                contentKey.authenticate(contentId, policies, new AuthCallback() {

                    @Override
                    public void onSuccess()
                    {
                        fetchLicense(true);
                    }

                    // onComplete reports error 10031, and onError forwards the code and message it
                    // was given; neither loads the content.
                    @Override
                    public void onComplete()
                    {
                        if (null != handler) {
                            handler.handle(new CypherDrmError(10031, ErrorMessages.errorMessage(10031)), null);
                        }
                    }

                    @Override
                    public void onError(int code, String message)
                    {
                        if (null != handler) {
                            handler.handle(new CypherDrmError(code, message), null);
                        }
                    }
                }, activity);
            }
        } catch (ErrorCodeException e) {
            if (null != handler) {
                handler.handle(new CypherDrmError(e.getErrorCode(), e.getMessage()), null);
            }
        }
    }

    private void reportOfflineResult()
    {
        // Loads offline with an empty password. A non-zero code is also sent to MonitorManager
        // under this service ID, and the handler receives the code in every case, 0 included.
        MonitorData data = new MonitorData();
        final byte[] emptyPass = "".getBytes();
        int ret = loadOffline(capsulePtr, emptyPass, data);
        if (0 != ret) {
            MonitorData.setCapsualizedFileServiceId(serviceId);
            MonitorManager.report(ret, data);
        }
        if (null != handler) {
            handler.handle(new CypherDrmError(ret, ErrorMessages.errorMessage(ret)), null);
        }
    }

    private void loadWithAuthentication(final String serviceId)
    {
        // Bits 5 or 6 open a password prompt whose verifyPassword passes each entry to
        // loadOfflineLicense and returns its code. Bit 7 alone loads offline without a password,
        // and no other combination loads anything here.
        if (footer.isBit5() || footer.isBit6()) {
            contentKey.requestPassword(contentId, new PasswordChecker() {

                @Override
                public int getRemainingAttempts()
                {
                    // The prompt is always told that 0 attempts remain.
                    return 0;
                }

                @Override
                public void cancel()
                {
                    if (null != handler) {
                        handler.handle(new CypherDrmError(10031, ErrorMessages.errorMessage(10031)), null);
                    }
                }

                @Override
                public int verifyPassword(String password)
                {
                    return loadOfflineLicense(password);
                }
            }, activity);
        } else {
            if (footer.isBit7()) {
                reportOfflineResult();
            }    // 他はオフライン処理はしない。
        }
    }

    private int loadOfflineLicense(final String password)
    {
        final byte[] pass = password.getBytes();
        final MonitorData data = new MonitorData();
        int ret = loadOffline(capsulePtr, pass, data);
        // Code 10032 is neither sent to MonitorManager nor to the handler; it is only returned to
        // the password checker. For example, 10032 is returned silently, 0 reaches only the
        // handler, and any other code is both reported and handled.
        if (ret != 0 && ret != 10032) {
            MonitorData.setCapsualizedFileServiceId(serviceId);
            MonitorManager.report(ret, data);
        }

        if (ret != 10032) {
            if (null != handler) {
                handler.handle(new CypherDrmError(ret, ErrorMessages.errorMessage(ret)), null);
            }
        }
        return ret;
    }

    private void fetchLicense(boolean permanent)
    {
        try {
            // The content ID is read again from the capsule instead of the contentId field; both
            // come from the same native getContentId.
            String contentIdString = String.valueOf(getContentId(capsulePtr));
            final ArrayList<String> policies = getPolicyIds();
            // The license bytes for this content and its policies are passed to loadContent. A
            // non-zero result goes to MonitorManager, with the file path when a handle exists, and
            // to the handler, and the license record is not loaded.
            final byte[] tempOfflineCode = contentKey.getLicenseData(contentIdString, policies);
            final MonitorData data = new MonitorData();
            int ret = loadContent(capsulePtr, tempOfflineCode, data);
            if (0 != ret) {
                if (null != fileHandle) {
                    data.setFileUrl(fileHandle.getPath());
                }
                MonitorData.setCapsualizedFileServiceId(serviceId);
                MonitorManager.report(ret, data);

                if (null != handler) {
                    handler.handle(new CypherDrmError(ret, ErrorMessages.errorMessage(ret)), null);
                }
                return;
            }
            // The license record is loaded only after loadContent returns 0. Its start and end
            // values become Date objects as epoch milliseconds, and its limits and the permanent
            // flag go into the CypherDrmLicenseInfo passed with code 0.
            contentKey.loadLicense(contentIdString, new LicenseCallback() {

                @Override
                public void onLicense(License license)
                {
                    if (null != handler) {
                        final CypherDrmLicenseInfo info = new CypherDrmLicenseInfo.LicenseInfoBuilder().endDate(new Date(license.getEndContractDate()))
                                .startDate(new Date(license.getStartDate())).usageLimit(license.getLicensiblePC()).deviceLimit(license.getLicensibleIssue())
                                .permanent(permanent).build();
                        handler.handle(new CypherDrmError(0, null), info);
                    }
                }

                @Override
                public void onFailure()
                {
                    if (null != handler) {
                        handler.handle(new CypherDrmError(10031, ErrorMessages.errorMessage(10031)), null);
                    }
                }
            }, activity);
        } catch (ErrorCodeException e) {
            if (null != handler) {
                handler.handle(new CypherDrmError(e.getErrorCode(), e.getMessage()), null);
            }
        }
    }

    private static boolean isAccessAllowed(final String serviceId)
    {
        if (!AccessCode.getInstance().checkServiceId(serviceId)) { return false; }
        return true;
    }

    private int checkAccess()
    {
        final String serviceId = getServiceIdKey();
        // Content and commodity ranges are checked only when footer bit 0, 1 or 3 is set, while
        // the footer's low byte is always checked as a commodity range. The code 557, 558 or 559
        // tells which check failed, and 0 means all passed.
        if (footer.isBit0() || footer.isBit1() || footer.isBit3()) {
            if (!AccessCode.getInstance().checkContentRange(serviceId, getContentId(capsulePtr))) { return 557; }
            if (!AccessCode.getInstance().checkCommodityRange(serviceId, getCommodityId(capsulePtr))) { return 558; }
        }
        if (!AccessCode.getInstance().checkCommodityRange(serviceId, footer.lowByte())) { return 559; }
        return 0;
    }

    @Override
    public boolean isReaderCached(int page)
    {
        // The page number is not used: there is a single reader, so it counts as cached exactly
        // while it is open.
        return (readerOpen ? true : false);
    }
}
