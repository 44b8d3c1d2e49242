/*
 * Collects a licence id alone, in a form with no cancel button, and looks up its texts and field
 * label under "licenseid". Empty input shows an error and then a fresh form; otherwise the id goes
 * to authenticate.
 */
package auth;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import resource.Messages;

/**
 * Asks for a licence id and authenticates with it (capsule flag bit 1).
 */
public class LicenseDialog extends DialogBase {

	private EditText licenseIdInput;

	public LicenseDialog(DialogContext config, String uri, Activity activity, String capsuleKey) {
		super(config, uri, activity, capsuleKey);
	}

	@Override
	protected boolean isCancellable() {
		return false;
	}

	@Override
	protected boolean isInputValid() {
		// Any non-empty text passes.
		return licenseIdInput.getText().length() != 0;
	}

	@Override
	protected View buildView() {
		LinearLayout panel = createPanel();
		// Uses getAuthKey, so the label is read from "input|licenseid" under type "licenseid".
		licenseIdInput = addInput(panel, getAuthKey(), Messages.get("LI_DIALOG_LABEL_LICENSE_ID"), false);
		return panel;
	}

	@Override
	protected String getAuthKey() {
		return "licenseid";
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
					Messages.get("LI_DIALOG_STRING_CHECK_ERROR_MESSAGE", Messages.get("LI_DIALOG_LABEL_LICENSE_ID")));
			return;
		}
		// The user id and password are null, so when saving is enabled, the licence id is stored
		// with no password.
		authenticate(licenseIdInput.getText().toString(), null, null);
	}
}
