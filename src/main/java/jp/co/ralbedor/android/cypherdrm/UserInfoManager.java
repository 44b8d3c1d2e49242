/*
 * Process-wide holder of the credentials used to choose a remote licence authentication mode, plus
 * a flag for falling back to a dialog. isAutoAuthentication picks the mode from which of licence
 * id, user id and password are non-empty, in a fixed priority order. setDialogFallback reads the
 * package name from CypherDrmManager's stored context, so CypherDrmManager.initialize must have
 * stored a context before that call. All callers share the single instance.
 */
package jp.co.ralbedor.android.cypherdrm;

/**
 * リモート認証資源＆クレデンシャル情報
 * 
 */
public class UserInfoManager {
    
    private String licenseId = null;
    
    private String userId = null;
    
    private String password = null;
    
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static UserInfoManager instance = new UserInfoManager();

    private boolean dialogFallback;

    /**
     * リモートライセンス認証モード種別の列挙型
     */
    public enum AuthenticateParamKind {
        /** ライセンスID */
        LICENSE_ID,
        /** ユーザID */
        USER_ID,
        /** ユーザID+パスワード */
        USER_ID_AND_PASS,
        /** オフライン */
        OFFLINE,
        /** 自動認証無 */
        NONE
    }
    
    /**
     * コンストラクタ
     */
    private UserInfoManager() {
        licenseId = null;
        userId = null;
        password = null;
        dialogFallback = false;
    }
    
    /**
     * インターネット認証時のダイアログ表示設定
     * 
     * @param isUse ダイアログ表示にフォールバックする場合は<code>true</code>
     */
    public void setDialogFallback(boolean isUse) {
        // Needs CypherDrmManager to have stored a context; before initialize,
        // getApplicationContext returns null.
        String pkg = CypherDrmManager.getApplicationContext().getPackageName();
        // Only this one package may turn fallback on; any other package forces it to false
        // whatever isUse is.
        if (!"jp.co.ralbedor.cypherguardpdf".equals(pkg)) {
            // 対象パッケージ以外ではフォールバックしない
            dialogFallback = false;
            return;
        }
        dialogFallback = isUse;
    }
    
    /**
     * インターネット認証時のダイアログ表示設定取得
     * 
     * @return ダイアログ表示にフォールバックする場合は<code>true</code>
     */
    public boolean getDialogFallback() {
        return dialogFallback;
    }

    /**
     * 管理クラスの取得
     *
     * @return リモート認証資源＆クレデンシャル管理クラスのインスタンス
     */
    public static UserInfoManager getInstance() {
        return instance;
    }

    /**
     * ライセンスID取得
     *
     * @return ライセンスID取得
     */
    public String getLicenseId() {
        return licenseId;
    }

    /**
     * パスワード取得
     *
     * @return パスワード
     */
    public String getPassword() {
        return password;
    }

    /**
     * ユーザＩＤ取得
     *
     * @return ユーザＩＤ
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 自動認証入力パラメータ種別の取得
     *
     * @return 自動認証入力パラメータ種別
     */
    public AuthenticateParamKind isAutoAuthentication() {

        // Priority trace: a non-empty licence id wins even if a user id and password are set; user
        // id "u" with password "p" gives USER_ID_AND_PASS; "u" with an empty password gives
        // USER_ID; no user id but password "p" gives OFFLINE; all null or empty gives NONE.
        if (licenseId != null && licenseId.length() > 0) { // ライセンスIDの有無
            return AuthenticateParamKind.LICENSE_ID;
        }

        if (userId != null && userId.length() > 0) {                    // ユーザ存在
            if (password != null && password.length() > 0) {            // パス存在
                return AuthenticateParamKind.USER_ID_AND_PASS;
            }
        }

        if (userId != null && userId.length() > 0) {                    // ユーザ存在
            return AuthenticateParamKind.USER_ID;
        }

        if (password != null && password.length() > 0) {                        // パス存在
            return AuthenticateParamKind.OFFLINE;
        }

        return AuthenticateParamKind.NONE;
    }

    /**
     * Same value as getDialogFallback.
     */
    public boolean isUseDialog() {
        return getDialogFallback();
    }

    /**
     * ユーザＩＤ設定
     *
     * @param aUserId ユーザＩＤ
     */
    public void setUserId(String aUserId) {
        // Null and empty strings are both accepted, and isAutoAuthentication treats them both as
        // no user id.
        this.userId = aUserId;
    }
}
