/*
 * Shows a cancellable password prompt whose label, hint, title and optional purchase and support
 * buttons come from DialogContext entries under the key "password", with Messages strings as
 * fallback. Confirming an empty field shows an error. Otherwise the text goes to the
 * PasswordChecker, and a result of 10032 shows the error again so the user can retry. Cancelling
 * calls the checker's cancel. setPasswordChecker has to run before the dialog is confirmed or
 * cancelled, because both paths call the checker.
 */
package auth;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.co.ralbedor.android.cypherdrm.UserInfoManager;

import resource.HintFormatter;
import resource.Messages;
import style.DialogColors;

/**
 * パスワード入力ダイアログ。
 *
 * <p>入力されたパスワードの検証とキャンセルは {@link PasswordChecker} に委ねる。</p>
 */
public class PasswordDialog extends DialogBase {

	private PasswordChecker passwordChecker;

	public PasswordDialog(DialogContext config, Activity activity) {
		super(config, activity, null);
	}

	@Override
	protected boolean isCancellable() {
		return true;
	}

	@Override
	protected boolean isInputValid() {
		// Only an empty field is rejected; whitespace alone counts as input.
		return (passwordInput.getText().toString()).length() != 0;
	}

	@Override
	protected View buildView() {
		// The metrics feed dpToPx for the padding only; the fixed widths and text sizes further
		// down do not use them.
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);

		LinearLayout authenticationLayout = new LinearLayout(activity);
		authenticationLayout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams panelLayoutParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		authenticationLayout.setLayoutParams(panelLayoutParams);
		authenticationLayout.setPadding(
			dpToPx(8, metrics), dpToPx(4, metrics), dpToPx(8, metrics), dpToPx(4, metrics));

		TextView authenticationLabel = new TextView(activity);
		String authKey = getAuthKey();
		// A configured auth message replaces the whole label. Otherwise the label is built from
		// the input label or the default password string, with or without the content name.
		String purchaseText = config.getAuthMessage(authKey);
		String passwordLabelText = config.getInputLabel(authKey);
		if (purchaseText != null) {
			authenticationLabel.setText(purchaseText);
		} else {
			String labelString = (passwordLabelText != null)
				? passwordLabelText
				: Messages.get("LI_DIALOG_LABEL_PASSWORD");
			String userName = this.contentName;
			// An empty content name is handled like null and uses the NO_NAME message.
			if (userName != null && userName.length() > 0) {
				authenticationLabel.setText(Messages.get(
					"LI_DIALOG_LABEL_PASSWORD_TOP", this.contentName, labelString));
			} else {
				authenticationLabel.setText(Messages.get(
					"LI_DIALOG_LABEL_PASSWORD_TOP_NO_NAME", labelString));
			}
		}
		authenticationLabel.setTextSize(12);
		authenticationLabel.setTextColor(DialogColors.getTextColor());
		authenticationLabel.setWidth(295);
		authenticationLayout.addView(authenticationLabel);

		EditText userEdit = new EditText(activity);
		passwordInput = userEdit;
		// A configured input label doubles as the hint; the default label is run through
		// HintFormatter first.
		if (passwordLabelText != null) {
			passwordInput.setHint(passwordLabelText);
		} else {
			passwordInput.setHint(HintFormatter.format(Messages.get("LI_DIALOG_LABEL_PASSWORD")));
		}
		passwordInput.setTextSize(15);
		passwordInput.setWidth(290);
		passwordInput.setHeight(35);
		// The password variation masks the typed characters.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Enter or Search on key-down only hides the soft keyboard and consumes the
					// event, so neither submits the dialog; every other key and action passes
					// through.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
							InputMethodManager imm = (InputMethodManager)
								activity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							return true;
						}
					}
					return false;
				}
			});
		authenticationLayout.addView(passwordInput);

		// purchaseText is reused here for the purchase button label; the button row is added only
		// when at least one button label is configured.
		purchaseText = config.getPurchaseButtonLabel(authKey);
		String registerText = config.getSupportButtonLabel(authKey);
		if (purchaseText != null || registerText != null) {
			LinearLayout buttonAreaLayout = new LinearLayout(activity);
			buttonAreaLayout.setPadding(
				dpToPx(4, metrics), dpToPx(4, metrics), dpToPx(4, metrics), dpToPx(4, metrics));
			ViewGroup.LayoutParams buttonAreaLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			buttonAreaLayout.setLayoutParams(buttonAreaLayoutParams);
			// Width 0 with weight 1.0 splits the row evenly between the buttons that are present.
			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			buttonAreaLayout.setOrientation(LinearLayout.HORIZONTAL);

			if (purchaseText != null) {
				createPurchaseButton();
				buttonAreaLayout.addView(purchaseButton, buttonLayoutParams);
			}
			if (registerText != null) {
				createSupportButton();
				buttonAreaLayout.addView(supportButton, buttonLayoutParams);
			}
			authenticationLayout.addView(buttonAreaLayout);
		}
		// Everything is wrapped in a scroll view so the content can scroll when it is taller than
		// the dialog.
		ScrollView authenticationScrollView = new ScrollView(activity);
		ViewGroup.LayoutParams scrollViewLayoutParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		authenticationScrollView.setLayoutParams(scrollViewLayoutParams);
		authenticationScrollView.addView(authenticationLayout);
		return authenticationScrollView;
	}

	@Override
	protected String getAuthKey() {
		// This key is used for every DialogContext lookup in this dialog.
		return "password";
	}

	@Override
	protected String getTitle() {
		String passwordLabelText = config.getInputLabel(getAuthKey());
		String passwordLabelString = (passwordLabelText != null)
			? passwordLabelText
			: Messages.get("LI_DIALOG_LABEL_PASSWORD");
		return formatTitle(Messages.get("LI_DIALOG_TITLE_PASSWORD", passwordLabelString));
	}

	@Override
	protected void prefillInput() {
		// OFFLINE 自動認証の場合は保存された password を入力欄に補完する。
		if(UserInfoManager.getInstance().isAutoAuthentication()== UserInfoManager.AuthenticateParamKind.OFFLINE){
			passwordInput.setText(UserInfoManager.getInstance().getPassword());
		}
	}

	@Override
	protected void onCancel() {
		passwordChecker.cancel();
	}

	@Override
	protected void onShown() {
	}

	@Override
	protected void onConfirm() {
		String passwordLabelText = config.getInputLabel(getAuthKey());
		// A configured input label gets an error message naming it; otherwise the generic password
		// error is used.
		String errorText = (passwordLabelText != null)
			? Messages.get("LI_DIALOG_STRING_CHECK_ERROR_MESSAGE", passwordLabelText)
			: Messages.get("LI_DIALOG_STRING_CHECK_ERROR_PASSWORD_STR");

		if (!isInputValid()) {
			showErrorDialog(Messages.get("LI_DIALOG_STRING_CHECK_ERROR_TITLE"), errorText);
			return;
		}

		// Only 10032 is handled below; any other result produces no action in this method.
		int verifyResult = passwordChecker.verifyPassword(passwordInput.getText().toString());

		// 検証結果が 10032 の場合はエラーを表示して再入力させる。
		if (verifyResult == 10032) {
			showErrorDialog(Messages.get("LI_DIALOG_STRING_CHECK_ERROR_TITLE"), errorText);
		}
	}

	public void setPasswordChecker(PasswordChecker passwordChecker) {
		this.passwordChecker = passwordChecker;
	}
}
