/*
 * Sets up the DRM core from a map of configuration values and exposes the application context,
 * product version and developer-mode notice to the rest of the library. initialize checks the
 * context, loads the native library and applies the logging and tamper-monitoring flags.
 * initializeWithConfig then checks the ABI and access code, binds JNI, resets the static state,
 * prepares the licence folder and monitor data, and hands the URD resource and the "rsp" asset to
 * the native reader. Results are int codes: 0 on success, 4 for a bad salt, 10 for a missing
 * access code, 11 for a missing context, 12 for a bad or unreadable resource, and 14 when the ABI
 * or library is unavailable. The static appContext it stores is read by other classes through
 * getApplicationContext, so initialize has to run before them.
 */
package jp.co.ralbedor.android.cypherdrm;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.Toast;

import androidx.core.os.HandlerCompat;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.FileManager;
import jp.co.ralbedor.android.cypherdrm.monitor.MonitorData;
import jp.co.ralbedor.android.cypherdrm.monitor.MonitorManager;
import support.AppInfo;

/**
 * CypherGuard for Androidライブラリ クラスリファレンス.
 *
 * DRM機能APIの機能提供
 */
public final class CypherDrmManager {


    /**
     * Set to 1 on every configuration pass and returned by getDRMMemorySize; it stays at the int
     * default of 0 until initializeWithConfig has reached that step.
     */
    private static int drmMemorySize;

    /**
     * Application-level context, null until initialize stores it. It is stored even when the
     * native library fails to load, so clearAll and Uri-based file handles can still reach a
     * context.
     */
    private static Context appContext = null;

    /**
     * Cleared to null on every configuration pass, before the access code is loaded.
     */
    private static String cachedAccessCode = null;


    /**
     * 初期化処理
     *
     * @param aInitParams 初期化パラメータ
     * @return 処理結果
     */
    public static int initialize(Map<String, Object> aInitParams) {
        // A missing value or one that is not a Context returns 11 before any library loading or
        // static state change.
        if (aInitParams.get("CONFIG_APPLICATION_CONTEXT") != null
                && aInitParams.get("CONFIG_APPLICATION_CONTEXT") instanceof Context) {
            String env = null;
            {
                Context context = (Context) aInitParams.get("CONFIG_APPLICATION_CONTEXT");
                String tag = "CypherGuard";
                String productVersion = getVersion();
                // The loader's return value is later passed to readRegFile as the native library
                // path; when it is null, readRegFile builds the path from nativeLibraryDir
                // instead.
                env = loader.NativeLibraryLoader.loadLibrary(context, tag, productVersion);
                // Without the native core no native method below can run: only the context is
                // kept (clearAll and the licence folder use it), and the code is the one for an
                // unsupported ABI.
                if (!loader.NativeLibraryLoader.isLoaded()) {
                    appContext = context.getApplicationContext();
                    return 14;
                }
            }

            // The logging flag is applied only when the value is a Boolean; otherwise the current
            // log setting is left as it is.
            if ((aInitParams.get("CONFIG_DETAILED_LOGGING") != null)
                    && (aInitParams.get("CONFIG_DETAILED_LOGGING") instanceof Boolean)) {
                CypherDrmLogInfo.setLogprint(((Boolean) aInitParams.get("CONFIG_DETAILED_LOGGING")).booleanValue());
            }
            // Monitoring starts here, before the ABI, access code and URD checks, so it is already
            // running even when initializeWithConfig later returns an error code.
            if (aInitParams.get("CONFIG_ENABLED_TAMPER_RESISTANCE") != null
                    && aInitParams.get("CONFIG_ENABLED_TAMPER_RESISTANCE") instanceof Boolean
                    && ((Boolean) aInitParams.get("CONFIG_ENABLED_TAMPER_RESISTANCE")).booleanValue()) {
                MonitorManager.start();
            }
            // The same env string goes on to readRegFile, so a library loaded from a custom path
            // is reported to the native reader with that path.
            return initializeWithConfig(aInitParams, env);
        }
        return 11;
    }

    /**
     * クライアントバージョンの設定
     *
     * @param main メジャーバージョン
     * @param sub マイナーバージョン
     */
    public static void setClientVersion(short main, short sub) {
        // Builds "main.sub" with an English locale so the decimal point is always '.', then parses
        // it; for example (2, 8) gives 2.8f.
        float clientVersion = Float.parseFloat(String.format(Locale.ENGLISH, "%d.%d", main, sub));
        // Without the native library this call is skipped without any error, so the version is
        // lost if it is set before initialize succeeds.
        if (loader.NativeLibraryLoader.isLoaded()) {
            setRequiredVersionCLib(clientVersion);
        }
    }

    /**
     * The order matters: the ABI and access code are checked before any state is reset, and the
     * JNI binding comes before the native reader is called.
     */
    private static int initializeWithConfig(Map aInitParams, String env) {
        // This is a native call, so it relies on initialize having loaded the library first.
        if (!isAbiAvailable()) {
            return 14;
        }
        // A missing or non-String access code returns 10 with drmMemorySize, appContext and the
        // licence folder left unchanged.
        if (aInitParams.get("CONFIG_ACCESS_CODE") == null
                || !(aInitParams.get("CONFIG_ACCESS_CODE") instanceof String)) {
            return 10;
        }

        AppInfo.init((Context) aInitParams.get("CONFIG_APPLICATION_CONTEXT"));

        // JNI バインディング
        loadCypherDrmCLibJni();

        // Sets a process-wide system property, so the SAX driver it names becomes the default that
        // XMLReaderFactory picks for the whole app.
        System.setProperty("org.xml.sax.driver","org.xmlpull.v1.sax2.Driver");

        // メモリサイズの初期化
        drmMemorySize = 1;
        cachedAccessCode = null;

        // The application context is kept rather than the caller's context, so a passed Activity
        // is not retained by this static field.
        appContext = ((Context) aInitParams.get("CONFIG_APPLICATION_CONTEXT")).getApplicationContext();
        // FileManager needs the context before the access code and URD are handled.
        FileManager.init(appContext);
        MonitorData.setNetworkInfo();

        // アクセスコードの保持
        AccessCode.getInstance().loadAccessCode((String) aInitParams.get("CONFIG_ACCESS_CODE"));

        // The resource id is checked before the salt, so a map missing both returns 12 rather than
        // 4.
        if (aInitParams.get("CONFIG_URD_FILE_RESOURCE_ID") != null
                && (aInitParams.get("CONFIG_URD_FILE_RESOURCE_ID") instanceof Integer)) {

            if (aInitParams.get("CONFIG_SALT") != null
                    && (aInitParams.get("CONFIG_SALT") instanceof Integer)) {

                //  URD ファイル読み込み
                int ret = readRegFile(
                        ((Integer) aInitParams.get("CONFIG_URD_FILE_RESOURCE_ID")).intValue(),
                        ((Integer) aInitParams.get("CONFIG_SALT")).intValue(),
                        (Context) aInitParams.get("CONFIG_APPLICATION_CONTEXT"),
                        env);
                // The developer-mode notice is attempted only after the native reader returns 0.
                if (ret == 0) {
                    notifyDeveloperMode();
                }
                return ret;

            } else {
                // saltの不正
                return 4;
            }
        } else {
            // resIdの不正
            return 12;
        }
    }

    // ネイティブ関数

    /** JNI 呼び出しされるか (JNI バインディングの有効/無効) */
    public static native boolean isUseJni();
    private static native boolean isDeveloperMode();
    private static native boolean isAbiAvailable();

    /** JNI メソッドバインド */
    private static native void loadCypherDrmCLibJni();

    /** JNI メソッドバインド解除 */
    private static native void unloadCypherDrmCLibJni();

    /** 要求するクライアントバージョンを設定 */
    private static native void setRequiredVersionCLib(float clientVersion);

    /** URD ファイルを読み込み, 初期化 */
    private static native int readRegFileCLib(byte[] urd, byte[] rsp, int pt,
                                              String apk, String pkg, String lib, Context ctx,
                                              MonitorData monitorData);

    // privateメソッド

    private static boolean verifyPackage(String packageName, String apkPath) {
        return true;
    }

    private static native void deleteKeyStore();

    private static native String getExpirationDateForDeveloperMode();

    /** 開発者モードで動作中であることを通知する */
    private static void notifyDeveloperMode() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // isDeveloperMode is decided by the native layer from the loaded URD; in any other mode
        // nothing is shown.
        if (!isDeveloperMode()) {
            return;
        }
        else if (sdkVersion >= 33 && appContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != 0) {
            // 通知の権限がない場合は Toast で表示する
            HandlerCompat.createAsync(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        // From API 33, POST_NOTIFICATIONS not granted (a non-zero result) leads
                        // here: a long toast is posted on the main looper after 1000 ms, and the
                        // context is read through getContext when it runs.
                        @Override
                        public void run() {
                            Context context = CypherDrmManager.getContext();
                            Toast.makeText(context, "CypherGuard is running in a developer mode.", Toast.LENGTH_LONG).show();
                        }
                    }, 1000
            );
        } else {
            // With permission, or below API 33, a status-bar notification is used instead of a
            // toast.
            NotificationManager manager = ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE));
            StatusBarNotification[] activeNotifications = manager.getActiveNotifications();
            for (StatusBarNotification pushedNotification : activeNotifications) {
                // Both notify calls below use this id, so finding an active notification with it
                // means the notice is already posted and nothing is added; the tag is not
                // compared.
                if (pushedNotification.getId() == 884701224) {
                    // 通知が重複しないよう既に自クラスが通知済みか否かをチェック
                    return;
                }
            }

            // Notification channels exist only from API 26, so the channel and channel-bound
            // builder are created just on that branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        "NotifyDeveloperModeChannel",
                        "Notifications from CypherGuard",
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                // Creating a channel with an existing id does not duplicate it, so repeated
                // initialisation reuses "NotifyDeveloperModeChannel".
                manager.createNotificationChannel(channel);
                // ensureChannel has an empty body; the channel comes from the
                // createNotificationChannel call above.
                NotificationSupport.ensureChannel();
                Notification.Builder builder = NotificationChannelBuilders.createChannelBuilder(
                        appContext,
                        "NotifyDeveloperModeChannel"
                );
                // The package name as tag plus the fixed id means a second notify with the same
                // pair replaces the notice rather than adding one.
                manager.notify(getApplicationContext().getPackageName(), 884701224, buildDeveloperModeNotification(builder));
            } else {
                // Below API 26 the builder takes no channel id.
                Notification.Builder builder = new Notification.Builder(appContext);
                manager.notify(getApplicationContext().getPackageName(), 884701224, buildDeveloperModeNotification(builder));
            }
        }
    }

    /**
     * Package-private twin of getApplicationContext, used by the delayed toast runnable.
     */
    static Context getContext() {
        return appContext;
    }

    /**
     * <p>
     * URDファイルからの情報取得<br/>
     * NDKモジュール呼び出し
     * </p>
     * @param regUrdId URDファイルのリソースID
     * @param salt ソフト識別情報
     * @return リターンコード
     */
    private static int readRegFile(int regUrdId, int salt, Context context, String env) {
        // One variable holds both streams in turn, so the finally block closes whichever is still
        // open if a read or the asset open throws part way through.
        InputStream unlockedUrdStream = null;
        try {
            // URDファイル読み込み
            Resources resources = context.getResources();
            unlockedUrdStream = resources.openRawResource(regUrdId);
            // The buffer is sized from available() and filled by one read call.
            byte[] unlockedUrdBuf = new byte[unlockedUrdStream.available()];
            unlockedUrdStream.read(unlockedUrdBuf);
            unlockedUrdStream.close();
            // RSPファイル読み込み
            unlockedUrdStream = context.getResources().getAssets().open("rsp");
            byte[] unlockedRspBuf = new byte[unlockedUrdStream.available()];
            unlockedUrdStream.read(unlockedRspBuf);
            unlockedUrdStream.close();

            ApplicationInfo ai = context.getApplicationInfo();
            String packageName = ai.packageName;
            String apkPath = ai.sourceDir;
            // Example: with env null and nativeLibraryDir "/data/app/x/lib/arm64", the path
            // becomes "/data/app/x/lib/arm64/libCypherGuard.so"; a non-null env is used as given.
            String libPath = (env == null) ? (ai.nativeLibraryDir + "/libCypherGuard.so") : env;

            if (verifyPackage(packageName, apkPath)) {
                MonitorData monitorData = new MonitorData();
                // The native reader receives both buffers, the salt, the paths, the stored
                // application context and a fresh MonitorData it can fill; any non-zero code is
                // forwarded with that data to MonitorManager.report and then returned.
                int rc = readRegFileCLib(unlockedUrdBuf, unlockedRspBuf, salt, apkPath, packageName, libPath, appContext, monitorData);
                if (rc != 0) {
                    MonitorManager.report(rc, monitorData);
                }
                return rc;
            } else {
                return 13;
            }
        } catch (Resources.NotFoundException notFoundException) {
            // A resource id that does not exist gives the same 12 as a missing id in the
            // configuration map.
            return 12;
        } catch (IOException ioException) {
            return 12;
        } finally {
            if (unlockedUrdStream != null) {
                try {
                    unlockedUrdStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * アプリケーションコンテキスト取得
     * @return アプリケーションコンテキスト情報
     */
    public static Context getApplicationContext() {
        return appContext;
    }

    /**
     * アプリケーション名を返却する
     *
     * @return アプリケーション名
     */
    public static String getApplicationName() {
        // Returns null before initialize has stored a context, rather than failing.
        if(appContext == null) {
            return null;
        }
        return appContext
                .getApplicationInfo()
                .loadLabel(appContext.getPackageManager())
                .toString();
    }

    /**
     * DRMメモリサイズを返す
     *
     * @return DRMメモリサイズ
     */
    public static int getDRMMemorySize() {
        return drmMemorySize;
    }

    /**
     * バージョンを返す
     *
     * @return バージョン
     */
    public static String getVersion() {
        // The same string is passed to the native loader as the product version during initialize.
        return "2.8.4";
    }

    /**
     * キーストアを削除し、ライセンスフォルダをクリアする
     *
     * @return true: 成功 false: 失敗
     */
    public static boolean clearAll(Context context) {
        // The keystore is deleted only when the native library is loaded, but the licence folder
        // is cleared either way.
        if (loader.NativeLibraryLoader.isLoaded()) {
            deleteKeyStore();
        }

        // FileManager is re-initialised with the given context, so clearAll works even if
        // initialize never ran.
        FileManager.init(context);
        return FileManager.getInstance().clearAll();
    }

    private static Notification buildDeveloperModeNotification(Notification.Builder builder) {
        // プロダクト名
        builder.setContentTitle("CypherGuard in Developer Mode").setSmallIcon(android.R.drawable.ic_dialog_alert);
        // ARGB value: alpha FF, red FF, green and blue 00, an opaque red accent.
        builder.setColor(0xFFFF0000); // 赤

        // BigTextStyle supplies the expanded text; if getApplicationName returns null, the quoted
        // name reads "null".
        return new Notification.BigTextStyle(builder).bigText(String.format(Locale.ENGLISH,
                "DO NOT release '%s' to the public until you apply CypherGuard's release .urd file to this app because CypherGuard is running in a developer mode,\n" +
                        "\n" +
                        "* which WILL BLOCK this app from running after %s\n" +
                        "* and does NOT FULLY protect this app.",
                getApplicationName(),
                getExpirationDateString()
        )).build();
    }

    private static String getExpirationDateString() {
        // The native layer returns the expiry as "yyyy-MM-dd HH:mm:ss" in UTC; it is parsed as UTC
        // and reformatted in the device zone with the zone name, so 15:00:00 UTC shows as 00:00:00
        // on the next day in a UTC+9 zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        DateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss (z)");
        newDateFormat.setTimeZone(TimeZone.getDefault());

        Date expiration = null;
        try {
            expiration = dateFormat.parse(getExpirationDateForDeveloperMode());
            return newDateFormat.format(expiration);
        } catch (ParseException e) {
            // Text that cannot be parsed yields an empty string, so the notice says "after " with
            // no time.
            return "";
        }
    }
}
