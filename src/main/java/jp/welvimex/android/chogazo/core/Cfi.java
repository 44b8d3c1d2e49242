/*
 * Exposes a location string through get and tests whether a given string matches it.
 */
package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;

public interface Cfi {

    @NonNull
    String get();

    boolean match(@NonNull String cfi);

}
