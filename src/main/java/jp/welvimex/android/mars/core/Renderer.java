/*
 * Package-private callbacks for attaching to a GraphicsContext, detaching, deciding on a render
 * and rendering.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

/* package */ interface Renderer {

    void onAttach(@NonNull GraphicsContext graphicsContext);

    void onDetach();

    @NonNull RenderingSignal onAttemptToRender();

    void onRender();
}
