/*
 * Supplies two page numbers: the limit page and the page used beyond it.
 */
package jp.welvimex.android.mars.core;

/**
 * Limits how far a reader may page (e.g. a preview) and where to go past the limit.
 */
public interface DisplayablePageProvider {
    int getDisplayableLimitPage();

    int getFallbackPage();
}
