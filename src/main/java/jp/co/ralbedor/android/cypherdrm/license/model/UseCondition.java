/*
 * Wraps an immutable policy flag int and passes it to native checks, turning a native result of 0
 * into true.
 */
package jp.co.ralbedor.android.cypherdrm.license.model;

public class UseCondition {
    private final int value;
    
    
    /**
     * コンストラクタです。「ポリシーフラグ」を格納します。
     * @param value
     */
    public UseCondition(int value) {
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
     * isAccessLimit の判定結果が 0 の場合に true を返します。
     * @return
     */
    public boolean hasAccessLimit() {
        // Returns true only when the native check returns exactly 0; any other value, including
        // negatives, gives false.
        return isZero(isAccessLimit(value));
    }

    /**
     * True when native isUserLimit returns 0 for these flags.
     */
    public boolean isEnabled() {
        return isZero(isUserLimit(value));
    }

    public int getValue() {
        return value;
    }

    /**
     * Each native check takes the same stored flag value and returns an int, which the public
     * methods read as true only when it is 0.
     */
    private native int isAccessLimit(int value);
    private native int isAuthenticateAtIssue(int value);
    private native int isAuthenticateAtMake(int value);
    private native int isInvalidDate(int value);
    private native int isMakeAtIssue(int value);
    private native int isMaxLicensibleIssue(int value);
    private native int isMaxLicensiblePC(int value);
    private native int isUserLimit(int value);
    private native int isValidDate(int value);
    private native int isValidTerm(int value);
    private native int isValidTermPC(int value);
}
