/*
 * Checks signatures by creating a new CryptoJni for each call. One path uses the key held by the
 * PublicKeyManager singleton; the other uses a key string from the caller, encoded with the
 * platform default charset.
 */
package jp.co.ralbedor.android.cypherdrm.crypto;

import auth2.LicenseException;
import jp.co.ralbedor.android.cypherdrm.license.manager.PublicKeyManager;

/**
 * Crypto のファサードクラス
 */
public class CryptoFacade {

	public boolean verifyWithPublicKey(String magic, byte[] data, String[] certIds)
			throws LicenseException {
		CryptoJni nativeObj = new CryptoJni();
		byte[] publickey = PublicKeyManager.getInstance().getPublicKey();
		return nativeObj.verifySignature(magic, data, publickey, certIds);
	}
	
	public boolean verifyWithKeyString(String magic, byte[] data, String keyString, String[] certIds) {
		CryptoJni nativeObj = new CryptoJni();
		return nativeObj.verifySignatureWithKey(magic, data, keyString.getBytes(), certIds);
	}
}
