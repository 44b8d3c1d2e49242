/*
 * Wraps viewer failures in a checked exception that carries an ErrorType. The two valueOf
 * overloads translate error codes from the MARS engine and from CgvError into this enum, falling
 * back to OTHER_ERROR for any code they don't match.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.welvimex.android.chogazo.core.error.CgvError;

public class ViewerError extends Exception {

    /**
     * Each constant carries its own numeric code; the MARS overload matches against these codes,
     * while the CgvError overload uses its own table.
     */
    public enum ErrorType {
        OUT_OF_MEMORY(1),
        INTERNAL_ERROR(999),

        OPEN_FAILED(1000),
        FRAME_TERMINATED(2100),
        EPUB_BROKEN_FILE(3000),
        EPUB_BROKEN_CONTAINER(3001),
        EPUB_BROKEN_OPF(3002),
        EPUB_BROKEN_NAVIGATION_DOCUMENT(3003),
        JNI_IO_EXCEPTION(5000),
        INVALID_CFI(9000),
        NO_PAGE_EXISTS(9001),
        UNKNOWN_FILE_FORMAT(9999),
        FILE_NOT_FOUND(10000),

        IMAGE_DECODING_FAILED(11000),
        IO_ERROR_WHILE_LOADING_IMAGE(11001),

        OTHER_ERROR(-1);

        final int mErrorCode;

        ErrorType(int code) {
            mErrorCode = code;
        }

        @NonNull
        static ErrorType valueOf(@NonNull jp.welvimex.android.mars.core.ViewerError error) {
            for (ErrorType t : ErrorType.values()) {
                if (t.mErrorCode == error.errorCodeType.code) {
                    return t;
                }
            }
            return OTHER_ERROR;
        }

        @NonNull
        static ErrorType valueOf(@NonNull CgvError error) {
            switch (error.errorCode) {
                case 1:
                    return OUT_OF_MEMORY;
                case 1001:
                    return FILE_NOT_FOUND;
                case 1007:
                    return NO_PAGE_EXISTS;
                case 3000:
                    return OPEN_FAILED;
                case 3001:
                    return EPUB_BROKEN_CONTAINER;
                case 3002:
                    return EPUB_BROKEN_OPF;
                case 3003:
                    return EPUB_BROKEN_NAVIGATION_DOCUMENT;
                case 1010:
                case 1500:
                case 3100:
                case 5002:
                case 5004:
                case 6100:
                case 6101:
                case 6102:
                case 6103:
                case 9250:
                case 9251:
                    return IMAGE_DECODING_FAILED;
                case 1501:
                case 5001:
                case 6199:
                    return IO_ERROR_WHILE_LOADING_IMAGE;
                default:
                    return OTHER_ERROR;
            }
        }
    }

    @NonNull
    public final ErrorType errorType;

    ViewerError(@NonNull ErrorType errorType) {
        this(errorType, null);
    }

    ViewerError(@NonNull ErrorType errorType, @Nullable Throwable cause) {
        // The message names the type, e.g. "ErrorType = INVALID_CFI"; the cause may be null.
        super("ErrorType = " + errorType.name(), cause);
        this.errorType = errorType;
    }
}
