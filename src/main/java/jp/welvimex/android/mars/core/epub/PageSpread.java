/*
 * Ordinals run from 0 for PAGE_SPREAD_ANY to 3 for PAGE_SPREAD_CENTER.
 */
package jp.welvimex.android.mars.core.epub;

/**
 * Where a page of a spread sits; the order matches the values the engine reports.
 */
public enum PageSpread {
    PAGE_SPREAD_ANY,
    PAGE_SPREAD_LEFT,
    PAGE_SPREAD_RIGHT,
    PAGE_SPREAD_CENTER
}
