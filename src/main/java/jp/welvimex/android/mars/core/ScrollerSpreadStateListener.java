/*
 * Four callbacks for spread shifts left or right, bound updates and centre initialisation.
 */
package jp.welvimex.android.mars.core;

public interface ScrollerSpreadStateListener {
    void onShiftToLeft();

    void onShiftToRight();

    void onUpdateSpreadBounds();

    void onCenterSpreadInitialized();
}
