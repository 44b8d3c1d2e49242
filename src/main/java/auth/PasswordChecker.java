/*
 * Verifies a password, reports the remaining attempts, and cancels the password check.
 */
package auth;

/**
 * パスワードダイアログが検証とキャンセルを委ねるパスワード検証器。
 */
public interface PasswordChecker {
	int verifyPassword(String password);
	int getRemainingAttempts();
	void cancel();
}
