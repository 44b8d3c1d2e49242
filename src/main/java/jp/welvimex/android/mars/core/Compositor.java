/*
 * Declares a package-private contract to attach a spread, bind it as a texture, destroy it and set
 * a listener.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.Nullable;

interface Compositor {
    void attachSpread(int spreadIndex);

    void bindAsTexture();

    void destroy();

    void setListener(@Nullable CompositorListener listener);
}
