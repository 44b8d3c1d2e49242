package jp.welvimex.android.chogazo.core.error;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * DrawTileError
 */
public class DrawTileError extends LoadError {

    // rect
    public final Rect rect;

    /**
     * Create an instance.
     * @param le        [in] LoadError
     * @param rect      [in] rect
     */
    public DrawTileError(@NonNull LoadError le, @NonNull Rect rect) {
        // Takes the load error's cause, not the load error itself, so getCause() skips one level
        // of wrapping.
        this(le.errorCode, le.key, rect, le.getCause());
    }

    /**
     * Create an instance.
     * @param errorCode [in] errorCode
     * @param key       [in] key
     * @param rect      [in] rect
     * @param cause     [in] Throwable
     */
    public DrawTileError(int errorCode,
                         @NonNull String key, @NonNull Rect rect,
                         Throwable cause
    ) {
        super(errorCode, key, cause);
        this.rect = rect;
    }

}
