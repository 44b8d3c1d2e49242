// Stand-in for the native core's crypto calls: random bytes from SecureRandom; signature checks fail closed.
package jp.co.ralbedor.android.cypherdrm.crypto;

import java.security.SecureRandom;

/**
 * Random session keys for licence-server requests, and signature checks of server data. The
 * signature formats are verified by the native core, which is not part of this build: without
 * it no signature verifies (both checks answer false).
 */
public class CryptoJni {

	private static final SecureRandom RANDOM = new SecureRandom();

	public byte[] randomBytes(int length) {
		byte[] bytes = new byte[length];
		RANDOM.nextBytes(bytes);
		return bytes;
	}

	/** Same as {@link #randomBytes(int)}. */
	public byte[] a(int length) {
		return randomBytes(length);
	}

	public boolean verifySignature(String magic, byte[] data, byte[] publicKey, String[] certIds) {
		return false;
	}

	public boolean verifySignatureWithKey(String magic, byte[] data, byte[] key, String[] certIds) {
		return false;
	}
}
