/*
 * Told when a page jump ends, with whether it succeeded.
 */
package jp.welvimex.android.mars.core;

public interface PageJumpListener {
    void onJumpToPageFinished(boolean succeeded);
}
