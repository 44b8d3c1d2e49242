package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;

/**
 * Implements match as exact string equality against the value get() returns.
 */
public abstract class SimpleCfi implements Cfi {

    @Override
    public boolean match(@NonNull String cfi) {
        return get().equals(cfi);
    }
}
