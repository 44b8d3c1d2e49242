/*
 * Decides whether a License may be used now and tracks one usage session over it. getLicenseStatus
 * reads the license's numeric status and, for an issued license, checks the policy time rules
 * first: the clock must not be earlier than the issue, last end or last start times. It then
 * checks the license rules: start date, contract end and remaining credits. Some failures reset
 * the license to status 0 and save it through a CypherFile. startUse and endUse write timestamps
 * and counts into the shared License in place, and switch the state Condition that isUsing
 * reports.
 */
package jp.co.ralbedor.android.cypherdrm.license.model;

import java.util.Date;

import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.CypherFile;

import filetype.FileType;
import parsing.Condition;
import parsing.DisabledCondition;
import parsing.FalseCondition;
import parsing.TrueCondition;
import support.ErrorCodeException;

public class LicenseUsageController {

	/**
	 * ライセンスの使用状況を表すステータス
	 *
	 */
	public enum LicenseStatus {
		AVAILABLE,
		INVALID_STATUS,
		UNMUCH_LOGON_USER,
		P_BEFORE_ISSUE_DATE,
		P_BEFORE_LAST_START_DATE,
		P_BEFORE_LAST_END_DATE,
		L_BEFORE_START_DATE,
		L_PASSED_END_CONTRACT_DATE,
		L_OVER_USER_LIMIT,
		L_OVER_ACCES_LIMIT,
		CORRUPTED_FILE;
	}

	private final License license;
	/**
	 * Usage state: check() is read as "in use". It starts as DisabledCondition and is replaced by
	 * startUse, endUse, resetLicense and resetState.
	 */
	private Condition state;


	public LicenseUsageController(License license) {
		this.license = license;
		this.state = new DisabledCondition();
	}

	/**
	 * ポリシーが指定するステータスに応じて、ライセンスを初期化しライセンスファイルを保存する。
	 * @param policy
	 * @return ライセンスを初期化して場合はtrue
	 */
	private boolean handleInvalidPolicy(Policy policy) {
		// Callers ignore the returned flag and report their violation either way. With the flag
		// off, the license stays issued but the status still names the violation.
		if(policy.getInvalidFlag().invalidateOnViolation()) {
			resetLicense();
			saveLicenseFile();
			return true;
		}
		return false;
	}

	/**
	 * このクラスが制御するLicenseオブジェクトを保存する
	 */
	private void saveLicenseFile() {
		CypherFile cf = new CypherFile(FileType.LICENSE_FILE);
		cf.setDataSource(this.license);
		try {
			cf.saveFile();
		} catch (ErrorCodeException e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * ライセンスの使用状況のステータスを取得する。<br>
	 * getLicenseStatus() == LicenseStatus.AVAILABLEによる判定で、ライセンスの使用可否がわかる。
	 *
	 * @return {@link LicenseUsageController.LicenseStatus}
	 */
	public LicenseStatus getLicenseStatus() {
		// Per the case comments, 0 is the initial/reset state, 1 is issued and 2 is in use; any
		// other value is reported as a corrupted file.
		int status = license.getStatus();
		switch(status) {
			case 0:
				// ライセンスの状態が初期化状態
				return LicenseStatus.INVALID_STATUS;
			case 1:
				// ライセンス発行済み状態
				// ポリシーとライセンスの条件に従って処理する
				Policy policy = license.getPolicy();


				// ----- ポリシー条件の確認
				// ポリシー発行者の条件
				long currentTime = new Date().getTime();									// 現在の時刻
				long issuedTime = license.getFirstIssueDate();								// ライセンス発行日時
				long reIssuedTime = license.getLastIssueDate();								// ライセンス再発行日時
				// Checks run in a fixed order and the first failure wins. For example, a clock
				// earlier than both the issue date and the last end date returns only
				// P_BEFORE_ISSUE_DATE.
				if(policy.getInvalidFlag().checkIssueDate()) {
					// A reissue time of 0 means no reissue, so the second test is skipped and only
					// the first issue time is compared.
					if(    ( currentTime < issuedTime )
						|| ( reIssuedTime > 0 && currentTime < reIssuedTime ) ) {			// 再発行されている場合、再発行日時も現在の時刻でなければいけない
						handleInvalidPolicy(policy);										// ポリシーとライセンスを無効にする
						return LicenseStatus.P_BEFORE_ISSUE_DATE;
					}
				}
				// 終了日時以降への条件確認
				if(policy.getInvalidFlag().checkLastEndDate()) {
					long lastUsedTime = license.getLastEndDate();
					if(currentTime < lastUsedTime) {
						handleInvalidPolicy(policy);
						return LicenseStatus.P_BEFORE_LAST_END_DATE;
					}
				}
				// 開始日時以降への条件確認
				if(policy.getInvalidFlag().checkLastStartDate()) {
					long lastUsedTime = license.getLastStartDate();
					if(currentTime < lastUsedTime) {
						handleInvalidPolicy(policy);
						return LicenseStatus.P_BEFORE_LAST_START_DATE;
					}
				}


				// ----- ライセンスの条件を確認
				// ライセンス発行者の条件
				// 利用開始日以前の場合、使用不可とするが無効にはしない
				if( 0 < license.getStartDate() ) {
					// Before the start date the license is unusable, but it is left issued and
					// nothing is saved, unlike the checks above.
					if( currentTime < license.getStartDate() ) return LicenseStatus.L_BEFORE_START_DATE;
				}
				// 利用可能終了日（月）が指定されている場合、使用不可とする
				if( license.getEndContractDate() != 0 && license.getEndContractDate() < currentTime ) {
					if(policy.getInvalidFlag().invalidateOnContractEnd()) {
						resetLicense();
						saveLicenseFile();
					}
					return LicenseStatus.L_PASSED_END_CONTRACT_DATE;
				}
				// 利用上限回数が定められている場合
				if(policy.getPolicyFlag().hasAccessLimit()) {
					// startUse decrements credits, so 0 or fewer means the last allowed use has
					// already begun. Here the reset and save happen without consulting any policy
					// flag.
					if(license.getCreaditsLeft() <= 0) {
						resetLicense();
						saveLicenseFile();
						return LicenseStatus.L_OVER_ACCES_LIMIT;
					}
				}

				// すべての条件を満たすが未使用である場合
				return LicenseStatus.AVAILABLE;

			// Status 2 also maps to INVALID_STATUS, so only status 1 can ever yield AVAILABLE.
			case 2:
				// ライセンス使用開始状態
				return LicenseStatus.INVALID_STATUS;
			default:
				return LicenseStatus.CORRUPTED_FILE;
		}
	}

	/**
	 * ライセンスの状態を初期状態にして、ステートを使用していない状態に遷移する
	 */
	public void resetLicense() {
		// Status 0 makes every later getLicenseStatus call return INVALID_STATUS.
		this.license.setStatus(0);
		this.state = new FalseCondition();
	}

	/**
	 * ライセンスを使用中である場合はtrue
	 * ライセンスを未使用状態である場合はfalse
	 * @see #startUse()
	 * @see #endUse()
	 */
	public boolean isUsing() {
		return this.state.check();
	}

	/**
	 * LicenseUsageControllerが制御するライセンスについて使用終了処理をする
	 */
	public void endUse() {
		// Only a session begun by startUse records an end time. If an access limit is in force and
		// credits are used up, the license is reset, which leaves state as FalseCondition rather
		// than DisabledCondition; nothing is saved here.
		if( this.state.check() ) {
			license.setLastEndDate(new Date().getTime());
			if(license.getPolicy().getPolicyFlag().hasAccessLimit() && license.getCreaditsLeft() <= 0) {
				resetLicense();
				return;
			}
		// 例外もしくは未使用の状態にする
		}
		this.state = new DisabledCondition();
	}

	/**
	 * LicenseUsageControllerが制御するライセンスについて使用開始処理をする
	 * 初回使用開始時間、アクセス回数更新、などを行う
	 */
	public void startUse() {
		// 使用していない状態からのみ使用状態にさせる
		if( this.state.check() == false ) {
			// Runs only when not already in use, so repeated startUse calls count once. First-use
			// times are written only while they are still 0, the use count rises by one, and under
			// an access limit credits drop by one, e.g. 3 to 2.
			long currentTimeMills = new Date().getTime();
			if(license.getFirstUsedDate() == 0) {
				license.setFirstUsedDate(currentTimeMills);
			}
			if(license.getFirstUseDateAfterReIssue() == 0) {
				license.setFirstUseDateAfterReIssue(currentTimeMills);
			}
			license.setLastStartDate(currentTimeMills);
			// 総使用回数を記録
			license.setTotalUseCnt(license.getTotalUseCnt()+1);
			if( license.getPolicy().getPolicyFlag().hasAccessLimit() ) {	// 使用回数に制限が設けられていれば
				// 回数制限をデクリメント
				license.setCreaditsLeft(license.getCreaditsLeft()-1);
			}
		}

		// 常に使用している状態にする
		this.state = new TrueCondition();
	}

	/**
	 * このオブジェクトの状態を未使用状態に戻す。
	 * @see #startUse()
	 * @see #endUse()
	 */
	public void resetState() {
		// Unlike endUse, this records no end time and leaves credits and status untouched.
		this.state = new DisabledCondition();
	}
}
