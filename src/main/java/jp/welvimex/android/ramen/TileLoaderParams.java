/*
 * Holds three thread pool sizes, one for size lookups, one for base tiles and one for normal
 * tiles, that are fixed once built. The nested Builder starts each size at 2. Its setters reject
 * anything below 1 and return the same builder so calls can be chained. build() copies the
 * builder's current values into a new instance through the private fields, and the getters only
 * read them back.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class TileLoaderParams {

    public static class Builder {
        private int mSizeDispatcherThreadPoolSize = 2;
        private int mBaseTileDispatcherThreadPoolSize = 2;
        private int mNormalTileDispatcherThreadPoolSize = 2;

        @NonNull
        public Builder setSizeDispatcherThreadPoolSize(@IntRange int size) {
            // Zero and negatives are rejected, so every built instance has pools of at least one
            // thread; the same check guards the other two setters.
            if (size < 1) {
                throw new IllegalArgumentException("size = " + size);
            }
            mSizeDispatcherThreadPoolSize = size;
            return this;
        }

        @NonNull
        public Builder setBaseTileDispatcherThreadPoolSize(@IntRange int size) {
            if (size < 1) {
                throw new IllegalArgumentException("size = " + size);
            }
            mBaseTileDispatcherThreadPoolSize = size;
            return this;
        }

        @NonNull
        public Builder setNormalTileDispatcherThreadPoolSize(@IntRange int size) {
            if (size < 1) {
                throw new IllegalArgumentException("size = " + size);
            }
            mNormalTileDispatcherThreadPoolSize = size;
            return this;
        }

        @NonNull
        public TileLoaderParams build() {
            // Values are copied at build time, so setter calls made on the builder afterwards do
            // not change instances already built.
            final TileLoaderParams instance = new TileLoaderParams();
            instance.mSizeDispatcherThreadPoolSize = mSizeDispatcherThreadPoolSize;
            instance.mBaseTileDispatcherThreadPoolSize = mBaseTileDispatcherThreadPoolSize;
            instance.mNormalTileDispatcherThreadPoolSize = mNormalTileDispatcherThreadPoolSize;
            return instance;
        }
    }

    private int mSizeDispatcherThreadPoolSize;
    private int mBaseTileDispatcherThreadPoolSize;
    private int mNormalTileDispatcherThreadPoolSize;

    public int getBaseTileDispatcherThreadPoolSize() {
        return mBaseTileDispatcherThreadPoolSize;
    }

    public int getNormalTileDispatcherThreadPoolSize() {
        return mNormalTileDispatcherThreadPoolSize;
    }

    public int getSizeDispatcherThreadPoolSize() {
        return mSizeDispatcherThreadPoolSize;
    }

    /**
     * With the builder defaults this is 2 + 2 + 2 = 6.
     */
    public int getTotalThreadPoolSize() {
        return mSizeDispatcherThreadPoolSize + mBaseTileDispatcherThreadPoolSize + mNormalTileDispatcherThreadPoolSize;
    }

    /**
     * The private constructor means instances can only come from Builder.build().
     */
    private TileLoaderParams() {
    }
}
