/*
 * Callback through which an authentication flow reports success, an error code with its message,
 * or completion.
 */
package auth;

/**
 * capsule に対する認証フローの結果を呼び出し元に通知するコールバック。
 */
public interface AuthCallback {
	void onSuccess();
	void onError(int errorCode, String message);
	void onComplete();
}
