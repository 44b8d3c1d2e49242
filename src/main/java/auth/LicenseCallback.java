/*
 * Callback reporting either the obtained License or a failure to get one.
 */
package auth;

import jp.co.ralbedor.android.cypherdrm.license.model.License;

/**
 * ライセンス取得の結果を呼び出し元に通知するコールバック。
 */
public interface LicenseCallback {
	void onLicense(License license);
	void onFailure();
}
