/*
 * Holds one capsule's key string and content details, and reaches the local licence store through
 * a LicenseHolder that is built lazily on first use. hasLicense and getLicenseData both ask that
 * holder to load the licence for a content id and policy list. authenticate and requestPassword
 * hand the details stored by setContentInfo to AuthFlow, so setContentInfo has to run first or
 * they pass nulls. loadLicense works only after the holder exists, because it reads the active
 * licence through the ServiceContext given to the holder, and release ends whatever licence
 * loadLicense put in use.
 */
package contentkey;

import android.app.Activity;

import java.util.ArrayList;

import auth.AuthCallback;
import auth.AuthFlow;
import auth.LicenseCallback;
import auth.PasswordChecker;
import auth2.LicenseClient;
import bitflags.IntFlags;
import bitflags.LongFlags;
import errors.ErrorMessages;
import jp.co.ralbedor.android.cypherdrm.capsule.CapsuleServiceInfo;
import jp.co.ralbedor.android.cypherdrm.license.model.License;
import license.LicenseHolder;
import service.ServiceContext;
import support.ErrorCodeException;
import util.StringUtils2;

/**
 * The key side of one capsule: its content key, its licence in the local store, and the
 * authentication that obtains a licence from the server when the store has none.
 */
public class ContentKey {

	/**
	 * Both are fixed at construction. serviceId names the ServiceContext the holder opens and is
	 * the prefix of the resource id passed to the authentication flow.
	 */
	private final String serviceId;
	private final String keyString;

	private String contentId;
	private CapsuleServiceInfo serviceInfo;
	private LongFlags footer;
	private String contentName;

	/**
	 * service and holder are set together by holder() and never cleared, so one store connection
	 * serves every later call. service stays null until holder() first runs.
	 */
	private ServiceContext service;
	private LicenseHolder holder;
	/**
	 * The licence started by loadLicense and not yet ended; null when none is in use.
	 */
	private License inUse;

	/**
	 * @param serviceId the capsule's service id
	 * @param keyString the content-key string the capsule carries (info id 4)
	 */
	public ContentKey(String serviceId, String keyString) {
		this.serviceId = serviceId;
		this.keyString = keyString;
	}

	public byte[] getKeyData() throws ErrorCodeException {
		// A capsule without a key string fails with error 10062 rather than yielding an empty
		// array.
		if (keyString == null) {
			throw new ErrorCodeException(10062, ErrorMessages.errorMessage(10062));
		}
		return StringUtils2.toByteArray(keyString);
	}

	public void setContentInfo(String contentId, CapsuleServiceInfo serviceInfo, LongFlags footer,
			IntFlags fileInfo, int licenseSeparatorLength, int licenseLength, String contentName) {
		this.contentId = contentId;
		this.serviceInfo = serviceInfo;
		this.footer = footer;
		this.contentName = contentName;
	}

	/**
	 * Builds the ServiceContext and LicenseHolder only on the first call and links them; later
	 * calls return the same holder.
	 */
	private LicenseHolder holder() {
		if (holder == null) {
			service = new ServiceContext(serviceId);
			holder = new LicenseHolder();
			holder.setService(service);
		}
		return holder;
	}

	/** True when the local store holds a licence for the content that may be used now. */
	public boolean hasLicense(String contentId, ArrayList<String> policies) {
		return holder().loadLicense(contentId, policies, true);
	}

	/** Runs the authentication flow against the licence server set in {@link LicenseClient}. */
	public void authenticate(String contentId, ArrayList<String> policies, AuthCallback callback, Activity activity) {
		// The last argument joins the ids with a slash; for example, service "s1" and content "c9"
		// give "s1/c9".
		AuthFlow.startAuthentication(serviceInfo, footer, LicenseClient.getInstance().getServerUrl(), policies,
				callback, new content.ContentKey(serviceId, contentId), activity, contentName,
				serviceId + "/" + contentId);
	}

	public void requestPassword(String contentId, PasswordChecker checker, Activity activity) {
		AuthFlow.checkPassword(serviceInfo, footer, checker, activity);
	}

	/**
	 * The stored licence's key data for the native core.
	 *
	 * @throws ErrorCodeException 10031 when the store holds no usable licence
	 */
	public byte[] getLicenseData(String contentId, ArrayList<String> policies) throws ErrorCodeException {
		// holder() runs before the field holder is read, so the field is set by then. A failed
		// load and a load with no key bytes both end in error 10031.
		byte[] data = holder().loadLicense(contentId, policies, true) ? holder.getContentKeyBytes() : null;
		if (data == null) {
			throw new ErrorCodeException(10031, ErrorMessages.errorMessage(10031));
		}
		return data;
	}

	/** Starts using the licence loaded for the content and hands it to the callback. */
	public void loadLicense(String contentId, LicenseCallback callback, Activity activity) {
		// service is null until hasLicense or getLicenseData has run holder(), so calling this
		// first always fails. An active licence for a different content id fails as well.
		License license = (service == null) ? null : service.licenses.getActive();
		if (license == null || !contentId.equals(license.getContentId())) {
			callback.onFailure();
			return;
		}
		// use() is called before the callback, so the licence is already in use when the callback
		// receives it; release() ends it later.
		license.use();
		inUse = license;
		callback.onLicense(license);
	}

	/** Ends the use of the licence, if one is in use. */
	public void release() {
		// Clearing inUse after end() makes a second release() do nothing.
		if (inUse != null) {
			inUse.end();
			inUse = null;
		}
	}
}
