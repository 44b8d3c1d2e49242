/*
 * Runs the authentication flow for a capsule and a separate password check, both driven by the
 * settings of the UserInfoManager singleton. startAuthentication tries automatic authentication
 * first. When dialogs are allowed and an activity exists, it then tries saved credentials. Finally
 * it hands dialog creation to the main thread, where runAuthentication picks a dialog variant from
 * the flags. checkPassword has the same shape for PasswordDialog: it may first verify a stored
 * password, and otherwise it shows the dialog on the main thread. Results reach the caller through
 * AuthCallback or, for passwords, through PasswordChecker.
 */
package auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import bitflags.LongFlags;
import content.ContentKey;
import support.ErrorCodeException;

import java.util.List;

import jp.co.ralbedor.android.cypherdrm.UserInfoManager;
import jp.co.ralbedor.android.cypherdrm.capsule.CapsuleServiceInfo;
import jp.co.ralbedor.android.cypherdrm.license.util.SaveProperty;

/**
 * capsule に対する認証フローの開始と、パスワード検証を担うコントローラー。
 *
 * <p>自動認証・保存済み情報での認証を試み、必要に応じてメインスレッドで
 * 認証ダイアログまたはパスワードダイアログを表示する。</p>
 */
abstract public class AuthFlow {

	// 自動認証を先に試行し、必要に応じて UI スレッドでダイアログを表示する。
	public static void startAuthentication(
			final CapsuleServiceInfo capsuleInfo, final LongFlags flags, final String uri,
			List licenses, final AuthCallback callback,
			final ContentKey contentKey, Activity activity,
			final String contentName, String capsulePath) {

		// Zero means the automatic step raised no error; a caught ErrorCodeException replaces both
		// values so they can be reported below.
		int errorCode = 0;
		String authMessage = null;
		try {
			if (authenticateAuto(contentKey, uri, licenses)) {
				// On success with dialogs enabled, the authenticator's dialog is shown and
				// receives the callback, instead of onSuccess being called here.
				if(UserInfoManager.getInstance().isUseDialog()) {
					contentKey.authenticator.dialog.show(activity, callback);
				}
				else {
					callback.onSuccess();
				}
				return;
			}
		} catch (ErrorCodeException e) {
			errorCode = e.getErrorCode();
			authMessage = e.getMessage();
		}

		// Without dialogs or an activity the flow ends here. It calls onError when the automatic
		// step threw, and otherwise onComplete, which also covers an automatic step that returned
		// false or was not configured.
		if(UserInfoManager.getInstance().isUseDialog()==false || activity==null) {
			if (errorCode != 0) {
				callback.onError(errorCode, authMessage);
			} else {
				callback.onComplete();
			}
			return;
		}

		// The key returned here is reused for the saved-credential attempt and is handed to the
		// dialog.
		String capsuleKey = SaveProperty.a(capsulePath, capsuleInfo);
		SaveProperty.a(activity.getApplicationContext());

		try {
			// A failure with saved credentials is swallowed, so the flow falls through to the
			// interactive dialog.
			if (tryAuthenticateSaved(capsuleKey, flags, contentKey, uri, licenses)) {
				contentKey.authenticator.dialog.show(activity, callback);
				return;
			}
		} catch (ErrorCodeException e) {
			// 保存済み情報での認証に失敗した場合はダイアログ表示に進む
		}

		dispatchToMainThread(capsuleInfo, flags, uri, activity, capsuleKey, contentKey, callback, licenses, contentName);
	}

	// 自動認証を試みる。成功で true、ErrorCodeException はそのまま投げる。
	private static boolean authenticateAuto(
			ContentKey contentKey, String uri, List licenses)
			throws ErrorCodeException {
		// Each automatic kind fills a different argument of authenticate: the license ID goes
		// second, the user ID fourth, and user ID plus password fourth and fifth.
		if(UserInfoManager.getInstance().isAutoAuthentication()== UserInfoManager.AuthenticateParamKind.LICENSE_ID){
			return contentKey.authenticate(uri, UserInfoManager.getInstance().getLicenseId(), licenses, null, null);
		}
		if(UserInfoManager.getInstance().isAutoAuthentication()== UserInfoManager.AuthenticateParamKind.USER_ID){
			return contentKey.authenticate(uri, null, licenses, UserInfoManager.getInstance().getUserId(), null);
		}
		if(UserInfoManager.getInstance().isAutoAuthentication()== UserInfoManager.AuthenticateParamKind.USER_ID_AND_PASS){
			return contentKey.authenticate(uri, null, licenses,
					UserInfoManager.getInstance().getUserId(),
					UserInfoManager.getInstance().getPassword());
		}
		// Any other kind, OFFLINE included, does no automatic authentication here.
		return false;
	}

	// 保存済みのユーザーID (とパスワード) での再認証を試みる。
	private static boolean tryAuthenticateSaved(
			String capsuleKey, LongFlags flags, ContentKey contentKey,
			String uri, List licenses) throws ErrorCodeException {

		// Bit 0 flags skip saved credentials entirely; runAuthentication gives them the cancelable
		// dialog.
		if (flags.isBit0()) return false;

		// Both saved branches also need bit 10 and a true SaveProperty.a for the key; bit 1 is
		// tested before bit 3, so at most one branch runs.
		if (flags.isBit1() && flags.isBit10() && SaveProperty.a(capsuleKey)) {
			String savedLicenseId = SaveProperty.c(capsuleKey);
			if (savedLicenseId != null) {
				return contentKey.authenticate(uri, null, licenses, savedLicenseId, null);
			}
		}
		else if (flags.isBit3() && flags.isBit10() && SaveProperty.a(capsuleKey)) {
			String savedUserId = SaveProperty.c(capsuleKey);
			String savedPass = SaveProperty.b(capsuleKey);
			if (savedUserId != null && savedPass != null) {
				// The stored password passes through PasswordCodec.decode before use; a missing
				// user ID or password gives false.
				return contentKey.authenticate(uri, null, licenses, savedUserId, PasswordCodec.decode(savedPass));
			}
		}

		return false;
	}

	// UI スレッドへ dialog 表示要求を投げる。
	private static void dispatchToMainThread(
			final CapsuleServiceInfo capsuleInfo, final LongFlags flags,
			final String uri, Activity activity, final String capsuleKey,
			final ContentKey contentKey, final AuthCallback callback,
			final List licenses, final String contentName) {

		final Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());

		// Off the main thread the work is posted to the main-looper handler; on the main thread
		// runAuthentication runs at once with that handler.
		if (!Thread.currentThread().equals(activity.getMainLooper().getThread())) {
			class ContentDialogTask implements Runnable {
				Handler handler = null;
				ContentDialogTask(Handler handler) { this.handler = handler; }

				@Override
				public void run() {
					// Here handler is the task's own field, bound to the posting thread's looper,
					// not the main-looper handler the task was posted to.
					runAuthentication(handler, capsuleInfo, flags, uri, activity,
						capsuleKey, contentKey, callback, licenses, contentName);
				}
			};
			// A thread with no looper gets one prepared, and Looper.loop() then blocks that thread
			// processing its queue, so the handler given to the dialog can deliver messages back
			// to it.
			if (Looper.myLooper() == null) {
				Looper.prepare();
				handler.post(new ContentDialogTask(new Handler(Looper.myLooper())));
				Looper.loop();
			} else {
				handler.post(new ContentDialogTask(new Handler(Looper.myLooper())));
			}
		} else {
			runAuthentication(handler, capsuleInfo, flags, uri, activity,
				capsuleKey, contentKey, callback, licenses, contentName);
		}
	}

	// flags に応じた dialog バリアントを生成して表示する。
	private static void runAuthentication(
			final Handler handler, final CapsuleServiceInfo capsuleInfo,
			final LongFlags flags, final String uri, final Activity activity,
			final String capsuleKey, final ContentKey contentKey,
			final AuthCallback callback, final List licenses,
			final String contentName) {

		DialogContext config = AuthConfigLoader.createContext(capsuleInfo, flags);
		DialogBase dialog;
		// Bits are tested in the order 0, 1, 3, so flags with bits 1 and 3 both set build a
		// LicenseDialog; flags with none of them throw IllegalStateException.
		if (flags.isBit0()) {
			dialog = new CancelableDialog(config, uri, activity, capsuleKey);
		} else if (flags.isBit1()) {
			dialog = new LicenseDialog(config, uri, activity, capsuleKey);
		} else if (flags.isBit3()) {
			dialog = new AuthMessageDialog(config, uri, activity, capsuleKey);
		} else {
			throw new IllegalStateException();
		}

		// Every collaborator is set before showDialog(0).
		dialog.setContentKey(contentKey);
		dialog.setCallback(callback);
		dialog.setLicenses(licenses);
		dialog.setContentName(contentName);
		dialog.setHandler(handler);
		dialog.showDialog(0);
	}

	// OFFLINE 自動認証では保存済みパスワードで先に検証し、必要ならパスワードダイアログを表示する。
	public static void checkPassword(
			final CapsuleServiceInfo capsuleInfo, final LongFlags flags,
			final PasswordChecker checker, Activity activity) {

		// This default is one below the remaining count, so without OFFLINE it can never match and
		// the dialog path follows; with 3 attempts left it starts at 2.
		int verifyResult = checker.getRemainingAttempts() - 1;

		if(UserInfoManager.getInstance().isAutoAuthentication()== UserInfoManager.AuthenticateParamKind.OFFLINE){
			verifyResult = checker.verifyPassword(UserInfoManager.getInstance().getPassword());
		}

		// Returns early only when the verifyPassword result equals the remaining count, which is
		// read again after that call.
		if (verifyResult == checker.getRemainingAttempts()) return;

		// With dialogs disabled the check is cancelled instead of asking the user.
		if(UserInfoManager.getInstance().isUseDialog()==false){
			checker.cancel();
			return;
		}

		Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());

		// Same dispatch as dispatchToMainThread: post from other threads, preparing and looping a
		// looper where none exists, or call directly on the main thread.
		if (!Thread.currentThread().equals(activity.getMainLooper().getThread())) {
			class ConfirmDialogTask implements Runnable {
				Handler handler = null;
				ConfirmDialogTask(Handler handler) { this.handler = handler; }

				@Override
				public void run() {
					showPasswordDialogOnMain(handler, capsuleInfo, flags, checker, activity);
				}
			};
			if (Looper.myLooper() == null) {
				Looper.prepare();
				handler.post(new ConfirmDialogTask(
					HandlerCompat.createAsync(Looper.myLooper())));
				Looper.loop();
			} else {
				handler.post(new ConfirmDialogTask(
					HandlerCompat.createAsync(Looper.myLooper())));
			}
		} else {
			showPasswordDialog(handler, capsuleInfo, flags, checker, activity);
		}
	}

	// UI スレッド側からパスワード dialog を生成・表示する。
	static void showPasswordDialogOnMain(
			final Handler handler, final CapsuleServiceInfo capsuleInfo,
			final LongFlags flags, final PasswordChecker checker, Activity activity) {
		showPasswordDialog(handler, capsuleInfo, flags, checker, activity);
	}

	private static void showPasswordDialog(
			final Handler handler, final CapsuleServiceInfo capsuleInfo,
			final LongFlags flags, final PasswordChecker checker, Activity activity) {

		// Info ID 22 supplies the name used in the label; a null capsuleInfo leaves it null.
		String contentName = (capsuleInfo != null)
				? capsuleInfo.getInfoStringWithId(22)
				: null;
		PasswordDialog dialog = new PasswordDialog(
			AuthConfigLoader.createContext(capsuleInfo, flags), activity);
		dialog.setContentName(contentName);
		dialog.setPasswordChecker(checker);
		dialog.setHandler(handler);
		dialog.showDialog(0);
	}
}
