package jp.welvimex.android.chogazo.core.error;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * DrawBaseTileError
 */
public class DrawBaseTileError extends DrawTileError {
    /**
     * Create an instance.
     * @param error [in] error
     */
    public DrawBaseTileError(@NonNull DrawTileError error) {
        // Copies the code, key, rect and cause, so the error changes type without being wrapped as
        // a new cause.
        super(error.errorCode, error.key, error.rect, error.getCause());
    }

    /**
     * Create an instance.
     * @param le        [in] LoadError
     * @param rect      [in] rect
     */
    public DrawBaseTileError(@NonNull LoadError le,
                             @NonNull Rect rect) {
        super(le, rect);
    }

}
