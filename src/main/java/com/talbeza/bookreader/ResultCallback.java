/*
 * accept may be handed null, so receivers have to handle a missing result.
 */
package com.talbeza.bookreader;

import androidx.annotation.Nullable;

/**
 * Receives the result of an asynchronous request.
 */
public interface ResultCallback<T> {
    void accept(@Nullable T result);
}
