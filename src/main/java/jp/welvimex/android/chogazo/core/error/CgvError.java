package jp.welvimex.android.chogazo.core.error;

/**
 * CgvError
 */
public class CgvError extends Exception {

    // errorCode
    public final int errorCode;

    /**
     * Create an instance.
     * @param errorCode [in] errorCode
     */
    public CgvError(int errorCode) {
        // No cause is attached, so getCause() returns null for errors built here.
        this(errorCode, null);
    }

    /**
     * Create an instance.
     * @param errorCode [in] errorCode
     * @param e         [in] Throwable
     */
    public CgvError(int errorCode, Throwable e) {
        // The message holds only the code, so logs read like "errorCode=5001".
        super("errorCode=" + errorCode, e);
        this.errorCode = errorCode;
    }

    /**
     * Determine if it is an io related error.
     * @param errorCode [in] errorCode
     * @return true if it is an io related error.
     */
    public static boolean isIoError(int errorCode) {
        // Only 1501 and 5001 count as io errors. Every other code, including 5002 and 5004 from
        // PdfLoader, gives false.
        switch (errorCode) {
        case 1501:
        case 5001:
            return true;
        default:
            return false;
        }
    }

    /**
     * Determine if it is an io related error.
     * @return true if it is an io related error.
     */
    public boolean isIoError() {
        return isIoError(this.errorCode);
    }

}
