/*
 * Validates server certificate chains with the platform's default X.509 trust manager. Once a
 * chain passes, it records the Base64 SHA-256 hash of the leaf certificate's encoded public key,
 * which callers read through getPublicKeyHash. Each successful server check overwrites the hash,
 * and a failed check leaves it untouched.
 */
package auth2;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PublicKeyTrustManager implements X509TrustManager {
	// サーバ証明書の公開鍵ハッシュを保持する内部フィールド
	private String publicKeyHash;

	public PublicKeyTrustManager() {}

	// 公開鍵ハッシュフィールドのゲッター。
	public String getPublicKeyHash() {
		return publicKeyHash;
	}

	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	public void checkClientTrusted(X509Certificate[] cert, String authType) {}

	public void checkServerTrusted(X509Certificate[] cert, String authType) {
		try {
			// A new default trust manager is built on every call. A failed validation, or the
			// absence of any X509TrustManager, is rethrown as an unchecked
			// IllegalArgumentException before the hash is touched.
			defaultTrustManager().checkServerTrusted(cert, authType);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
		// サーバの証明書連鎖のうち末端の証明書は、"サーバ証明書"であることが保証される。
		publicKeyHash = computeSha256Base64(cert[0].getPublicKey().getEncoded());
	}

	private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the system's default trusted roots.
		factory.init((KeyStore) null);
		for (TrustManager tm : factory.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				return (X509TrustManager) tm;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}


	/**
	 * 引数のバイト配列のSHA-256ハッシュ値を計算し、それをBase64(改行なし)エンコードした文字列を返す。
	 * 引数がnullの場合、またはSHA-256が利用できない場合はnullを返す。
	 * @param data ハッシュ化するデータ
	 * @return 計算されたSHA-256ハッシュ値
	 */

	private static String computeSha256Base64(byte[] data) {
		if (data == null) {
			return null;
		}
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		// NO_WRAP keeps the result on one line. A 32-byte digest becomes 44 characters ending in a
		// single '='.
		return Base64.encodeToString(md.digest(data), Base64.NO_WRAP);
	}
}
