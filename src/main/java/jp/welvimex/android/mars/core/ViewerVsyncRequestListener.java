/*
 * Single callback the viewer calls when it wants another vsync.
 */
package jp.welvimex.android.mars.core;

public interface ViewerVsyncRequestListener {
    void onRequestVsync();
}
