/*
 * Turns the raw meta strings from parseOpf into enums once, and one parsed instance is shared by
 * every OpfSpineItem. Access values count only when the package declares the access prefix, while
 * rendition:spread is parsed either way.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.welvimex.android.chogazo.core.AccessOrientation;
import jp.welvimex.android.chogazo.core.AccessScroll;

/**
 * Package-wide rendering values read from the OPF metadata; spine items fall back to them.
 */
class OpfMeta {
    private final boolean mHasAccessPrefix;
    @NonNull
    private final AccessOrientation mAccessOrientation;
    @NonNull
    private final AccessScroll mAccessScroll;
    @NonNull
    private final RenditionSpread mRenditionSpread;

    OpfMeta(boolean hasAccessPrefix, @Nullable String accessOrientation, @Nullable String accessScroll,
            @Nullable String renditionSpread) {
        mHasAccessPrefix = hasAccessPrefix;
        // Without the prefix the meta values are ignored: orientation becomes BOTH and scroll NONE
        // even if access:scroll said vertical.
        mAccessOrientation = hasAccessPrefix ? parseOrientation(accessOrientation) : AccessOrientation.BOTH;
        mAccessScroll = hasAccessPrefix ? parseScroll(accessScroll) : AccessScroll.NONE;
        mRenditionSpread = RenditionSpread.parse(renditionSpread);
    }

    @NonNull
    private static AccessOrientation parseOrientation(@Nullable String value) {
        // Exact, case-sensitive match; null, "Portrait" or any other text gives BOTH.
        if ("portrait".equals(value)) {
            return AccessOrientation.PORTRAIT;
        } else if ("landscape".equals(value)) {
            return AccessOrientation.LANDSCAPE;
        }
        return AccessOrientation.BOTH;
    }

    @NonNull
    private static AccessScroll parseScroll(@Nullable String value) {
        // Unknown or missing text gives NONE, the only scroll value under which
        // EpubBook.createSheetItems lets a page join a spread.
        if ("horizontal".equals(value)) {
            return AccessScroll.HORIZONTAL;
        } else if ("vertical".equals(value)) {
            return AccessScroll.VERTICAL;
        } else if ("both".equals(value)) {
            return AccessScroll.BOTH;
        }
        return AccessScroll.NONE;
    }

    boolean hasAccessPrefix() {
        return mHasAccessPrefix;
    }

    @NonNull
    AccessOrientation getAccessOrientation() {
        return mAccessOrientation;
    }

    @NonNull
    AccessScroll getAccessScroll() {
        return mAccessScroll;
    }

    @NonNull
    RenditionSpread getRenditionSpread() {
        return mRenditionSpread;
    }
}
