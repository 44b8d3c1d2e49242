/*
 * Collects a user id and a password in one form with no cancel button, then passes both to the
 * licence-server authentication in DialogBase. On OK, an empty field brings up the error dialog
 * and then a fresh form. Otherwise both values go to authenticate with no licence id.
 */
package auth;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import resource.Messages;

/**
 * Shows the capsule's authentication message and asks for a user id and password (capsule flag
 * bit 3).
 */
public class AuthMessageDialog extends DialogBase {

	private EditText userIdInput;

	public AuthMessageDialog(DialogContext config, String uri, Activity activity, String capsuleKey) {
		super(config, uri, activity, capsuleKey);
	}

	@Override
	protected boolean isCancellable() {
		return false;
	}

	@Override
	protected boolean isInputValid() {
		// Both fields must be non-empty, and whitespace counts as input.
		return userIdInput.getText().length() != 0 && passwordInput.getText().length() != 0;
	}

	@Override
	protected View buildView() {
		LinearLayout panel = createPanel();
		userIdInput = addInput(panel, "userid", Messages.get("LI_DIALOG_LABEL_USER_ID"), false);
		// The field is masked as a password and stored in the base field passwordInput.
		passwordInput = addInput(panel, "password", Messages.get("LI_DIALOG_LABEL_PASSWORD"), true);
		return panel;
	}

	@Override
	protected String getAuthKey() {
		return "userid";
	}

	@Override
	protected String getTitle() {
		return formatTitle(Messages.get("LI_DIALOG_TITLE_AUTHENTICATION"));
	}

	@Override
	protected void prefillInput() {
	}

	@Override
	protected void onCancel() {
		callback.onComplete();
	}

	@Override
	protected void onShown() {
	}

	@Override
	protected void onConfirm() {
		if (!isInputValid()) {
			showErrorDialog(Messages.get("LI_DIALOG_STRING_CHECK_ERROR_TITLE"),
					Messages.get("LI_DIALOG_STRING_CHECK_ERROR_PASSWORD_STR"));
			return;
		}
		// The licence id is null, so when saving is on, the user id is the id that gets stored.
		authenticate(null, userIdInput.getText().toString(), passwordInput.getText().toString());
	}
}
