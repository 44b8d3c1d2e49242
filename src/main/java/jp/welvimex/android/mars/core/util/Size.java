/*
 * Immutable width and height pair; it keeps Object's equals, so two instances compare by identity.
 */
package jp.welvimex.android.mars.core.util;

public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
