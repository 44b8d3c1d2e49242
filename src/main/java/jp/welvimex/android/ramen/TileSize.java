/*
 * Immutable single-int wrapper for a tile edge length in pixels.
 */
package jp.welvimex.android.ramen;

/**
 * Edge length in pixels of the square tiles a layer is cut into.
 */
public final class TileSize {

    public final int value;

    public TileSize(int value) {
        this.value = value;
    }
}
