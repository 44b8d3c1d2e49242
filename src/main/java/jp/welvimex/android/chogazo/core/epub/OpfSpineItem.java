/*
 * Wraps one OPF spine entry as a PageItem, pairing its manifest item and the package metadata with
 * a CFI built from the spine index. The space-separated spine properties are split once in the
 * constructor. Each getter then scans them and returns the first recognised value; orientation,
 * scroll and rendition spread fall back to the package-level value from OpfMeta. Key, location,
 * CFI and clickable map are delegated to the manifest item.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.welvimex.android.chogazo.core.AccessOrientation;
import jp.welvimex.android.chogazo.core.AccessScroll;
import jp.welvimex.android.chogazo.core.Cfi;
import jp.welvimex.android.chogazo.core.ClickableMap;
import jp.welvimex.android.chogazo.core.PageItem;
import jp.welvimex.android.chogazo.core.error.CgvError;

class OpfSpineItem implements PageItem {
    private final OpfMeta mOpfMeta;
    private final OpfItem mOpfItem;
    @NonNull
    private final EpubCfi mEpubCfi;
    @Nullable
    private final String[] mSpineProperties;
    private final boolean mIsLinear;

    /**
     * The index only seeds the EpubCfi. A null linear counts as linear, "yes" matches
     * case-insensitively, and any other value such as "no" makes the item non-linear.
     */
    OpfSpineItem(int index, @NonNull OpfMeta opfMeta, @NonNull OpfItem opfItem, @Nullable String spineProperties, @Nullable String linear) {
        mEpubCfi = new EpubCfi(index);
        mOpfMeta = opfMeta;
        mOpfItem = opfItem;
        // Splitting on single spaces means doubled spaces yield empty tokens, which match no
        // property below.
        mSpineProperties = spineProperties != null ? spineProperties.split(" ") : null;
        mIsLinear = linear == null || "yes".equalsIgnoreCase(linear);
    }

    /**
     * Get orientation of this OPF-spine-item.
     *
     * @return Default is {@link OpfMeta#getAccessOrientation()}
     */
    @NonNull
    AccessOrientation getAccessOrientation() {
        // Access properties are honoured only when the package declares the access prefix.
        // Otherwise the spine properties are ignored. For "access:orientation-landscape
        // access:scroll-vertical" with the prefix, this returns LANDSCAPE.
        if (mOpfMeta.hasAccessPrefix() && mSpineProperties != null) {
            for (String prop : mSpineProperties) {
                // The first recognised token in spine order wins, so a later conflicting
                // orientation token is never reached.
                switch (prop) {
                    case "access:orientation-portrait":
                        return AccessOrientation.PORTRAIT;
                    case "access:orientation-landscape":
                        return AccessOrientation.LANDSCAPE;
                    case "access:orientation-both":
                        return AccessOrientation.BOTH;
                }
            }
        }
        return mOpfMeta.getAccessOrientation();
    }

    /**
     * Get scroll direction of this OPF-spine-item.
     *
     * @return Default is {@link OpfMeta#getAccessScroll()}
     */
    @NonNull
    AccessScroll getAccessScroll() {
        // Same prefix rule and first-match order as getAccessOrientation; "access:scroll-vertical"
        // yields VERTICAL.
        if (mOpfMeta.hasAccessPrefix() && mSpineProperties != null) {
            for (String prop : mSpineProperties) {
                switch (prop) {
                    case "access:scroll-none":
                        return AccessScroll.NONE;
                    case "access:scroll-horizontal":
                        return AccessScroll.HORIZONTAL;
                    case "access:scroll-vertical":
                        return AccessScroll.VERTICAL;
                    case "access:scroll-both":
                        return AccessScroll.BOTH;
                }
            }
        }
        return mOpfMeta.getAccessScroll();
    }

    @NonNull
    @Override
    public Cfi getCfi() {
        return mEpubCfi;
    }

    @Nullable
    @Override
    public ClickableMap getClickableMap() {
        return mOpfItem.getClickableMap();
    }

    String getId() {
        return mOpfItem.getId();
    }

    @NonNull
    @Override
    public String getKey() {
        // A CgvError from the manifest item is turned into an error key built from its error code,
        // this item's location and CFI. The caller always gets a string instead of an exception.
        try {
            return mOpfItem.getKey();
        } catch (CgvError e) {
            return EpubKey.createErrorKey(e.errorCode, getLocation(), mEpubCfi);
        }
    }

    @NonNull
    @Override
    public String getLocation() {
        return mOpfItem.getLocation();
    }

    @NonNull
    PageSpread getPageSpread() {
        // Unlike the rendition spread, there is no package-level fallback here: without a matching
        // token the result is NONE.
        if (mSpineProperties != null) {
            for (String prop : mSpineProperties) {
                if (prop.equals(PageSpread.LEFT.getValue())) {
                    return PageSpread.LEFT;
                } else if (prop.equals(PageSpread.RIGHT.getValue())) {
                    return PageSpread.RIGHT;
                } else if (prop.equals(PageSpread.CENTER.getValue())) {
                    return PageSpread.CENTER;
                }
            }
        }
        return PageSpread.NONE;
    }

    @NonNull
    RenditionSpread getRenditionSpread() {
        // The first token matching any RenditionSpread value wins. When none matches, the
        // package-level setting from OpfMeta applies.
        if (mSpineProperties != null) {
            for (String prop : mSpineProperties) {
                if (prop.equals(RenditionSpread.NONE.getValue())) {
                    return RenditionSpread.NONE;
                } else if (prop.equals(RenditionSpread.LANDSCAPE.getValue())) {
                    return RenditionSpread.LANDSCAPE;
                } else if (prop.equals(RenditionSpread.PORTRAIT.getValue())) {
                    return RenditionSpread.PORTRAIT;
                } else if (prop.equals(RenditionSpread.BOTH.getValue())) {
                    return RenditionSpread.BOTH;
                }
            }
        }
        return mOpfMeta.getRenditionSpread();
    }

    boolean isLinear() {
        return mIsLinear;
    }
}
