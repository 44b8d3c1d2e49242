/*
 * The interface and both methods carry UsedByNative; each frame's onStartRendering pairs with an
 * onFinishRendering.
 */
package jp.welvimex.android.mars.core;

/**
 * Told by the engine when it starts and finishes drawing a frame.
 */
@UsedByNative
public interface CompositorListener {
    @UsedByNative
    void onStartRendering();

    @UsedByNative
    void onFinishRendering();
}
