/*
 * Runs one authentication form. showDialog posts the build to the handler's thread, or to the
 * activity's UI thread, and asks the subclass for the title, view, prefill and whether a cancel
 * button appears. The subclass's onConfirm checks its fields and then calls one of two methods.
 * showErrorDialog shows a message and rebuilds the form. authenticate calls the content key on a
 * new thread. The setters must supply the content key, callback, licences and handler before the
 * user confirms, because the click handlers and the worker read them at that point.
 */
package auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import content.ContentKey;
import jp.co.ralbedor.android.cypherdrm.license.util.SaveProperty;
import resource.Messages;
import support.ErrorCodeException;

/**
 * An authentication dialog: the subclass builds the input view and handles confirm and cancel;
 * this class shows it on the handler's thread, shows errors, shows it again after an error, and
 * runs the licence-server authentication off the main thread.
 */
public abstract class DialogBase {

	protected final DialogContext config;
	protected final Activity activity;
	protected final String uri;
	protected final String capsuleKey;

	protected String contentName;
	protected EditText passwordInput;
	protected View purchaseButton;
	protected View supportButton;

	/**
	 * Must be set before OK is pressed, because authenticate dereferences it on the worker thread.
	 */
	protected ContentKey contentKey;
	/**
	 * Receives control on cancel and after a successful authentication.
	 */
	protected AuthCallback callback;
	protected List licenses;
	/**
	 * Read at each post; when it is null, the work runs through the activity's UI thread.
	 */
	protected Handler handler;

	private int attempt;

	protected DialogBase(DialogContext config, Activity activity, String capsuleKey) {
		this(config, null, activity, capsuleKey);
	}

	protected DialogBase(DialogContext config, String uri, Activity activity, String capsuleKey) {
		this.config = config;
		this.uri = uri;
		this.activity = activity;
		this.capsuleKey = capsuleKey;
	}

	/**
	 * True adds a cancel button. The back key never closes the form, because it is built
	 * non-cancelable.
	 */
	protected abstract boolean isCancellable();

	/**
	 * Reads fields that buildView creates, so it only gives a meaningful answer after the form has
	 * been shown.
	 */
	protected abstract boolean isInputValid();

	protected abstract View buildView();

	/** The dialog type its texts are looked up under. */
	protected abstract String getAuthKey();

	protected abstract String getTitle();

	/**
	 * Called after buildView has created the fields and before the form appears, so it can fill
	 * them.
	 */
	protected abstract void prefillInput();

	protected abstract void onCancel();

	protected abstract void onShown();

	protected abstract void onConfirm();

	public void setContentKey(ContentKey contentKey) {
		this.contentKey = contentKey;
	}

	public void setCallback(AuthCallback callback) {
		this.callback = callback;
	}

	public void setLicenses(List licenses) {
		this.licenses = licenses;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * A set handler takes precedence over runOnUiThread, which runs the task at once when already
	 * on the UI thread.
	 */
	private void post(Runnable task) {
		if (handler != null) {
			handler.post(task);
		} else {
			activity.runOnUiThread(task);
		}
	}

	/** Shows the dialog; attempt counts the times it was shown again after an error. */
	public void showDialog(int attempt) {
		this.attempt = attempt;
		post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
						.setTitle(getTitle())
						.setView(buildView())
						.setCancelable(false)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onConfirm();
							}
						});
				if (isCancellable()) {
					builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onCancel();
						}
					});
				}
				// buildView already ran inside the builder chain above, so the subclass fields
				// exist at this point.
				prefillInput();
				builder.show();
				onShown();
			}
		});
	}

	/** A vertical panel with the capsule's message for this dialog, when it has one. */
	protected LinearLayout createPanel() {
		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		// Eight dp converted for this screen, applied on all four sides.
		int padding = dpToPx(8, activity.getResources().getDisplayMetrics());
		panel.setPadding(padding, padding, padding, padding);
		// Looked up under the subclass's key, using DialogContext's fallbacks for language and
		// dialog type.
		String message = config.getAuthMessage(getAuthKey());
		if (message != null) {
			TextView text = new TextView(activity);
			text.setText(message);
			panel.addView(text);
		}
		return panel;
	}

	/** Adds an input field named by the capsule's label for it, or by the given default label. */
	protected EditText addInput(LinearLayout panel, String key, String defaultLabel, boolean secret) {
		String label = config.getInputLabel(key);
		EditText input = new EditText(activity);
		// The capsule's label wins over the default. For example, when no "input|password" text
		// exists, the Messages default is used.
		input.setHint(label != null ? label : defaultLabel);
		input.setInputType(secret ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
				: InputType.TYPE_CLASS_TEXT);
		panel.addView(input);
		return input;
	}

	protected int dpToPx(int dp, DisplayMetrics metrics) {
		// Adding 0.5 before truncation rounds to the nearest pixel: 8 dp at density 1.33125 gives
		// 10.65 + 0.5 = 11.15, which truncates to 11 px.
		return (int) (dp * metrics.density + 0.5f);
	}

	private Button createLinkButton(String label, final String url) {
		Button button = new Button(activity);
		button.setText(label);
		// With no URL the button is disabled, so the click handler that parses the URL never runs.
		button.setEnabled(url != null);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		return button;
	}

	protected void createPurchaseButton() {
		// Both the label and the URL are looked up under this dialog's key.
		purchaseButton = createLinkButton(config.getPurchaseButtonLabel(getAuthKey()),
				config.getPurchaseButtonUrl(getAuthKey()));
	}

	protected void createSupportButton() {
		supportButton = createLinkButton(config.getSupportButtonLabel(getAuthKey()),
				config.getSupportButtonUrl(getAuthKey()));
	}

	/** The capsule's caption for this dialog when it has one, else the given title. */
	protected String formatTitle(String title) {
		String caption = config.getCaption(getAuthKey());
		return (caption != null) ? caption : title;
	}

	/** Shows the error, then this dialog again. */
	protected void showErrorDialog(final String title, final String message) {
		// Posted in the same way as showDialog, so it can be called from the authentication worker
		// thread.
		post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle(title)
						.setMessage(message)
						.setCancelable(false)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// buildView creates new fields, so the form comes back empty
								// unless prefillInput refills it.
								showDialog(attempt + 1);
							}
						})
						.show();
			}
		});
	}

	/**
	 * Authenticates with the entered values on a worker thread. On success the values are kept
	 * when the capsule allows it (flag bit 10) and the authenticator's dialog takes over the
	 * callback; otherwise the error is shown and the dialog comes back.
	 */
	protected void authenticate(final String licenseId, final String userId, final String password) {
		// A new thread per confirm keeps the network call off the UI thread. Results return
		// through the post inside showErrorDialog.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String error;
				try {
					if (contentKey.authenticate(uri, licenseId, licenses, userId, password)) {
						// Saving needs both a capsule key and flag bit 10; otherwise nothing is
						// stored.
						if (capsuleKey != null && config.getFlags().isBit10()) {
							// Stores the licence id when one is given, otherwise the user id. A
							// null password stays null rather than being encoded.
							SaveProperty.save(capsuleKey, licenseId != null ? licenseId : userId,
									password == null ? null : PasswordCodec.encode(password));
						}
						// From here the authenticator's dialog owns the callback, and the return
						// skips the error path below.
						contentKey.authenticator.dialog.show(activity, callback);
						return;
					}
					// A false result gets the generic user-id-or-password message, while an
					// ErrorCodeException supplies its own.
					error = Messages.get("LI_AUTH_ERROR_USER_ID_OR_PASSWORD");
				} catch (ErrorCodeException e) {
					error = e.getMessage();
				}
				showErrorDialog(Messages.get("LI_DIALOG_STRING_CHECK_ERROR_TITLE"), error);
			}
		}).start();
	}
}
