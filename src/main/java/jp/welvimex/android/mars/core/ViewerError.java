/*
 * Exception that carries an ErrorCodeType, a fixed set of engine codes each with a numeric value;
 * valueOf(int) turns a raw code back into its type.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

/**
 * An error the engine reports; errorCodeType carries its code.
 */
public class ViewerError extends Exception {

    public enum ErrorCodeType {
        OUT_OF_MEMORY(1),
        INTERNAL_ERROR(999),
        OPEN_FAILED(1000),
        FRAME_TERMINATED(2100),
        EPUB_BROKEN_FILE(3000),
        EPUB_BROKEN_CONTAINER(3001),
        EPUB_BROKEN_OPF(3002),
        EPUB_BROKEN_NAV(3003),
        JNI_IO_EXCEPTION(5000),
        INVALID_CFI(9000),
        NO_PAGE_EXISTS(9001),
        UNKNOWN_FILE_FORMAT(9999),
        FILE_NOT_FOUND(10000),
        OTHER_ERROR(-1);

        public final int code;

        ErrorCodeType(int code) {
            this.code = code;
        }

        /**
         * @return the type with this code, OTHER_ERROR for an unknown one
         */
        @NonNull
        public static ErrorCodeType valueOf(int code) {
            // Scans every constant in turn, and because the codes are distinct at most one
            // matches. For example, 1000 gives OPEN_FAILED and 42 gives OTHER_ERROR. -1 also gives
            // OTHER_ERROR, because that is its own code.
            for (ErrorCodeType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return OTHER_ERROR;
        }
    }

    @NonNull
    public final ErrorCodeType errorCodeType;

    public ViewerError(@NonNull ErrorCodeType errorCodeType) {
        // The message names the type, as in "ErrorCodeType = OPEN_FAILED", not its number.
        super("ErrorCodeType = " + errorCodeType.name());
        this.errorCodeType = errorCodeType;
    }
}
