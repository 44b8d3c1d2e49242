/*
 * Gives typed access to a LruCache that maps strings to plain objects. T is fixed by a subclass
 * and read back by reflection, and get returns null for entries of any other type.
 */
package jp.welvimex.android.chogazo.core.renderer;

import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;

/**
 * {@link LruCache} bridge
 */
public abstract class LruCacheWrapper<T> {

    private final LruCache<String, Object> mCache;
    private final Class<T> mClass;

    public LruCacheWrapper(@NonNull LruCache<String, Object> cache) {
        mCache = cache;
        mClass = getParameterizedTypeClass();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private Class<T> getParameterizedTypeClass() {
        // Requires the direct subclass to declare a concrete type argument, as in an anonymous
        // subclass new LruCacheWrapper<X>(cache) {}.
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<T>) superClass.getActualTypeArguments()[0];
    }

    @Nullable
    T get(@NonNull String key) {
        Object value = mCache.get(key);
        if (mClass.isInstance(value)) {
            return mClass.cast(value);
        }
        return null;
    }

    @Nullable
    T put(
            @NonNull String key,
            @NonNull T value
    ) {
        Object before = mCache.put(key, value);
        // Class.cast passes null through, so a key with no previous entry yields null.
        return mClass.cast(before);
    }
}
