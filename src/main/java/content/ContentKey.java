/*
 * Obtains a licence in two server round trips and then stages a success message for display.
 * authenticate fills LicenseParams from the ids and device details and sends them with a fresh
 * 16-byte random key to get a token. It then asks the server to issue a licence with that token
 * and, on success, writes the message into authenticator.dialog. The caller later calls show on
 * that dialog, which displays the message and calls onSuccess when OK is tapped. show calls
 * onSuccess at once when there is no activity or no message.
 */
package content;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import java.util.List;

import auth.AuthCallback;
import auth2.LicenseClient;
import auth2.LicenseParams;
import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;
import jp.co.ralbedor.android.cypherdrm.crypto.CryptoJni;
import response.LicenseIssueResponse;
import support.ErrorCodeException;
import util.DeviceInfo;
import util.Messages;

/**
 * Obtains a licence for one content from the licence server with a licence id or a user id (and
 * password), as the authentication flow and its dialogs ask.
 */
public class ContentKey {

	/** Shows the result of a successful authentication before the flow goes on. */
	public final Authenticator authenticator = new Authenticator();

	/**
	 * The service id is sent with both requests, while contentId goes in only as the request
	 * description.
	 */
	private final String serviceId;
	private final String contentId;

	public ContentKey(String serviceId, String contentId) {
		this.serviceId = serviceId;
		this.contentId = contentId;
	}

	/**
	 * Asks the licence server at uri (the one already set when null) to issue a licence for the
	 * content under one of the given policies. The licence request carries no password, so a
	 * user id with a password is asked for as the user id alone.
	 *
	 * @return true when the server issued a licence
	 * @throws ErrorCodeException the server's refusal or a communication error
	 */
	public boolean authenticate(String uri, String licenseId, List licenses, String userId, String password)
			throws ErrorCodeException {
		// A null or empty policy list returns false before any contact with the server.
		if (licenses == null || licenses.isEmpty()) {
			return false;
		}
		LicenseClient client = LicenseClient.getInstance();
		// The url is set on the client from getInstance before either request is made.
		client.setServerUrl(uri);
		DeviceInfo device = new DeviceInfo();
		LicenseParams params = new LicenseParams();
		// A licence id, when given, wins over the user id: licenseId "L1" with userId "u" sends
		// "L1".
		params.setUserId(licenseId != null ? licenseId : userId);
		// Only the first policy's string form becomes the product id, while issueLicense below
		// receives the full list.
		params.setProductId(String.valueOf(licenses.get(0)));
		params.setDescription(contentId);
		params.setRawDeviceId(device.getAndroidId());
		params.setDeviceModel(DeviceInfo.getModel());
		params.setPlatform("Android " + Build.VERSION.RELEASE);
		params.setAppName(CypherDrmManager.getApplicationName());
		params.setAppVersion(device.getAppVersion());
		// The same 16 random bytes go to both requests, so the token request and the issue request
		// share one key.
		byte[] key = new CryptoJni().randomBytes(16);
		String token = client.sendParamsRequest(serviceId, key, params);
		// The device id is read from params, the object that setRawDeviceId was given.
		LicenseIssueResponse issued = client.issueLicense(serviceId, key, token, params.getDeviceId(),
				licenses, null, false, null);
		// A null response means no licence. false is returned and the dialog message is left as it
		// was.
		if (issued == null) {
			return false;
		}
		// Only a success stores a message, which gives show something to display.
		authenticator.dialog.message = Messages.getString("LI_AUTH_SUCCEEDED");
		return true;
	}

	/**
	 * Holds the one ResultDialog whose message authenticate fills.
	 */
	public static class Authenticator {
		public final ResultDialog dialog = new ResultDialog();
	}

	public static class ResultDialog {

		/**
		 * Null until authenticate succeeds.
		 */
		String message;

		/** Shows the message on the activity's UI thread; its OK button reports the success. */
		public void show(final Activity activity, final AuthCallback callback) {
			// With nothing to show, the callback fires at once on the calling thread instead of
			// after a tap.
			if (activity == null || message == null) {
				callback.onSuccess();
				return;
			}
			// runOnUiThread lets show be called from a background thread, for example right after
			// authenticate returns there.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The dialog cannot be cancelled, so the back key cannot close it, and
					// onSuccess is reached only through OK.
					new AlertDialog.Builder(activity)
							.setMessage(message)
							.setCancelable(false)
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									callback.onSuccess();
								}
							})
							.show();
				}
			});
		}
	}
}
