package jp.welvimex.android.chogazo.core.error;

import androidx.annotation.NonNull;

/**
 * GetSizeError
 */
public class GetSizeError extends LoadError {

    /**
     * Convert from cause to GetSizeError.
     * @param key   [in] key
     * @param cause [in] The cause
     * @return Converted GetSizeError
     */
    public static @NonNull GetSizeError valueOf(@NonNull String key, @NonNull Throwable cause) {
        // An existing GetSizeError is returned as is and keeps its own key, not the key passed in.
        if (cause instanceof GetSizeError) {
            return (GetSizeError) cause;
        } else if (cause instanceof LoadError) {
            // Any other load error keeps its code, key and cause but changes type.
            return new GetSizeError((LoadError) cause);
        } else if (cause instanceof OutOfMemoryError) {
            // Out of memory maps to code 1. Any other throwable maps to 999999 and is kept as the
            // cause.
            return new GetSizeError(1, key, cause);
        } else {
            return new GetSizeError(999999, key, cause);
        }
    }

    /**
     * Create an instance.
     * @param errorCode [in] errorCode
     * @param key       [in] key
     */
    public GetSizeError(int errorCode, @NonNull String key) {
        this(errorCode, key, null);
    }

    /**
     * Create an instance.
     * @param le        [in] LoadError
     */
    public GetSizeError(@NonNull LoadError le) {
        this(le.errorCode, le.key, le.getCause());
    }

    /**
     * Create an instance.
     * @param errorCode [in] errorCode
     * @param key       [in] key
     * @param cause     [in] Throwable
     */
    public GetSizeError(int errorCode, @NonNull String key, Throwable cause) {
        super(errorCode, key, cause);
    }

}
