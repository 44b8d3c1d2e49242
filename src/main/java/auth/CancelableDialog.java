/*
 * Collects only a user id and authenticates with it, with no password. Unlike the other dialogs,
 * it offers a cancel button, and that button completes the callback without any authentication.
 */
package auth;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import resource.Messages;

/**
 * Asks for a user id and authenticates with it; the user may cancel (capsule flag bit 0).
 */
public class CancelableDialog extends DialogBase {

	private EditText userIdInput;

	public CancelableDialog(DialogContext config, String uri, Activity activity, String capsuleKey) {
		super(config, uri, activity, capsuleKey);
	}

	@Override
	protected boolean isCancellable() {
		return true;
	}

	@Override
	protected boolean isInputValid() {
		// Any non-empty text passes, including spaces.
		return userIdInput.getText().length() != 0;
	}

	@Override
	protected View buildView() {
		LinearLayout panel = createPanel();
		// The field's label is looked up under "userid", the same key the dialog's other texts
		// use.
		userIdInput = addInput(panel, getAuthKey(), Messages.get("LI_DIALOG_LABEL_USER_ID"), false);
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
					Messages.get("LI_DIALOG_STRING_CHECK_ERROR_MESSAGE", Messages.get("LI_DIALOG_LABEL_USER_ID")));
			return;
		}
		// The password is null, so nothing is encoded and any saved entry holds a null password.
		authenticate(null, userIdInput.getText().toString(), null);
	}
}
