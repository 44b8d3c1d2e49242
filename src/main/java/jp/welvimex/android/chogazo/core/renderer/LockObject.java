/*
 * Hands out one lock object per string key for callers to synchronize on. putIfAbsent ensures that
 * threads racing on a new key all receive the same object. Entries are never removed.
 */
package jp.welvimex.android.chogazo.core.renderer;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

class LockObject {

    private static final ConcurrentHashMap<String, Object> STRING_KEY_OBJECTS =
            new ConcurrentHashMap<>();

    @NonNull
    public static Object get(@NonNull String key) {
        Object value = STRING_KEY_OBJECTS.get(key);
        if (value != null) {
            return value;
        }
        value = new Object();
        Object before = STRING_KEY_OBJECTS.putIfAbsent(key, value);
        return before != null ? before : value;
    }
}
