package jp.welvimex.android.chogazo.core.error;

import androidx.annotation.NonNull;

/**
 * LoadError
 */
public class LoadError extends CgvError {

    // key
    public final String key;

    /**
     * Convert from cause to LoadError.
     * @param key   [in] key
     * @param cause [in] The cause
     * @return Converted LoadError
     */
    public static @NonNull LoadError valueOf(@NonNull String key, @NonNull Throwable cause) {
        // A LoadError or any subclass passes through unchanged with its own key. The key argument
        // is used only when a new error is built.
        if (cause instanceof LoadError) {
            return (LoadError) cause;
        } else if (cause instanceof OutOfMemoryError) {
            // Out of memory gets code 1 and anything else gets 999999. The throwable is kept as
            // the cause.
            return new LoadError(1, key, cause);
        } else {
            return new LoadError(999999, key, cause);
        }
    }

    /**
     * Create an instance.
     * @param errorCode [in] errorCode
     * @param key       [in] key
     */
    public LoadError(int errorCode, @NonNull String key) {
        this(errorCode, key, null);
    }

    /**
     * Create an instance.
     * @param errorCode [in] errorCode
     * @param key       [in] key
     * @param cause     [in] Throwable
     */
    public LoadError(int errorCode, @NonNull String key, Throwable cause) {
        super(errorCode, cause);
        this.key = key;
    }

}
