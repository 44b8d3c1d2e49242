/*
 * Callback handed a ViewerError whose errorCodeType tells what failed.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

public interface ViewerErrorListener {
    void onError(@NonNull ViewerError error);
}
