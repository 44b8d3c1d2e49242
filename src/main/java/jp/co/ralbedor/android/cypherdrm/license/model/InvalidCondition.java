package jp.co.ralbedor.android.cypherdrm.license.model;

/**
 * Wraps the policy's invalid-condition flag value. Each check passes this value to native code.
 */
public class InvalidCondition {
    private final int value;

    /**
     * コンストラクタです。「無効条件フラグ」を格納します。
     * @param value
     */
    public InvalidCondition(int value) {
        super();
        this.value = value;
    }
    
    // ネイティブ判定の戻り値が 0 なら true
    private boolean isZero(int ret) {
        if (ret == 0) {
            return true;
        }
        return false;
    }
    
    /**
     * isBeforeIssueDate の判定結果が 0 の場合に true を返します。
     * @return
     */
    public boolean checkIssueDate() {
        // Each of these checks returns true only when the native result is exactly 0. Any other
        // value, including a negative one, gives false.
        return isZero(this.isBeforeIssueDate(value));
    }


    /**
     * isBeforeLastEndDate の判定結果が 0 の場合に true を返します。
     * @return
     */
    public boolean checkLastEndDate() {
        return isZero(this.isBeforeLastEndDate(value));
    }

    /**
     * isBeforeLastStartDate の判定結果が 0 の場合に true を返します。
     * @return
     */
    public boolean checkLastStartDate() {
        return isZero(this.isBeforeLastStartDate(value));
    }
    
    /**
     * isIllegalCurrentTime の判定結果が 0 の場合に true を返します。
     * @return
     */
    public boolean invalidateOnViolation() {
        return isZero(this.isIllegalCurrentTime(value));
    }

    /**
     * isPassedValidTime の判定結果が 0 の場合に true を返します。
     * @return
     */
    public boolean invalidateOnContractEnd() {
        return isZero(this.isPassedValidTime(value));
    }
    
    public int getValue() {
        return value;
    }

    private native int isBeforeIssueDate(int value);
    private native int isBeforeLastEndDate(int value);
    private native int isBeforeLastStartDate(int value);
    private native int isIllegalCurrentTime(int value);
    private native int isPassedValidTime(int value);
}
