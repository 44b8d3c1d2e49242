/*
 * Reads a licence's status once through checkAndInvalidate. It turns that status into true, false,
 * or an ErrorCodeException with a numeric code and a message text looked up by key.
 */
package license;

import jp.co.ralbedor.android.cypherdrm.license.model.License;
import jp.co.ralbedor.android.cypherdrm.license.model.LicenseUsageController.LicenseStatus;
import support.ErrorCodeException;
import util.Messages;

/**
 * Decides whether a stored licence may be used now, from its usage controller's status.
 */
final class LicenseValidator {

	private LicenseValidator() {
	}

	/**
	 * @return true when the licence is usable, false when it is not in the issued state
	 * @throws ErrorCodeException 1243 when the clock is earlier than a recorded use, 1240 when the
	 *         licence term has ended, 1241 before its start date, 1242 when its uses are spent
	 */
	static boolean validate(License license, boolean contentUsualValidation) throws ErrorCodeException {
		// Every branch works from this one status value. The three P_ statuses share code 1243 and
		// the two limit statuses share 1242, so callers cannot tell those apart by code.
		LicenseStatus status = license.checkAndInvalidate();
		switch (status) {
		case AVAILABLE:
			return true;
		case P_BEFORE_ISSUE_DATE:
		case P_BEFORE_LAST_START_DATE:
		case P_BEFORE_LAST_END_DATE:
			throw new ErrorCodeException(1243, Messages.getString("LI_LICENSE_ILLEGAL_CURRENT_TIME"));
		case L_PASSED_END_CONTRACT_DATE:
			throw new ErrorCodeException(1240, Messages.getString("LI_LICENSE_OUT_OF_TERM"));
		case L_BEFORE_START_DATE:
			throw new ErrorCodeException(1241, Messages.getString("LI_LICENSE_BEFORE_START"));
		case L_OVER_ACCES_LIMIT:
		case L_OVER_USER_LIMIT:
			throw new ErrorCodeException(1242, Messages.getString("LI_LICENSE_OVER_LIMIT"));
		// Any status not listed above returns false rather than throwing.
		default:
			return false;
		}
	}
}
