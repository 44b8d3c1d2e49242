/*
 * Callback for an immediate resize finishing and for loading the neighbouring spread.
 */
package jp.welvimex.android.mars.core;

public interface ViewerSpreadStateListener {
    void onFinishResizeImmediately();

    void onLoadAdjacentSpread();
}
