/*
 * Receives each viewer error as a non-null ViewerError.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;

public interface ViewerErrorListener {
    void onError(@NonNull ViewerError error);
}
