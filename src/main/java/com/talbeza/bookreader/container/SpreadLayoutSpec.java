/*
 * Immutable value that holds one spine item's layout settings, plus small parsers that map package
 * metadata strings to the enums. Each convert trims its input and falls back to a catch-all
 * constant, AUTO or UNDEFINED, for null, blank or unknown values, so parsing never throws. DEFAULT
 * bundles the values used when an item says nothing, and callers read the resolved settings
 * through the four getters.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.Nullable;

/**
 * How one spine item is laid out: its side of a spread, orientation, viewport, rendition layout and
 * spread, and the access-layout scroll and orientation, as resolved from the package and itemref.
 */
public class SpreadLayoutSpec {

    /** Page spread meta of the Sony layout vocabulary. */
    public enum PageSpread {
        AUTO, FULL, DOUBLE;

        /**
         * Unlike the other converters, this match ignores case: "Full" and " FULL " both give
         * FULL. Null gives AUTO, because equalsIgnoreCase returns false for null.
         */
        public static PageSpread convertSonyLayout(@Nullable String value) {
            if ("full".equalsIgnoreCase(trim(value))) {
                return FULL;
            } else if ("double".equalsIgnoreCase(trim(value))) {
                return DOUBLE;
            }
            return AUTO;
        }
    }

    public enum PageSide {
        LEFT, RIGHT, CENTER, DEFAULT
    }

    public enum DeviceOrientation {
        PORTRAIT, LANDSCAPE, BOTH, UNDEFINED;

        /**
         * Matching is case-sensitive after trimming. "auto" and "both" both mean BOTH, " landscape
         * " gives LANDSCAPE, and "Portrait" falls through to UNDEFINED.
         */
        public static DeviceOrientation convert(@Nullable String value) {
            value = trim(value);
            if ("portrait".equals(value)) {
                return PORTRAIT;
            } else if ("landscape".equals(value)) {
                return LANDSCAPE;
            } else if ("auto".equals(value) || "both".equals(value)) {
                return BOTH;
            }
            return UNDEFINED;
        }
    }

    public enum RenditionLayout {
        PREPAGINATED, REFLOWABLE, UNDEFINED;

        /**
         * Only the exact values pass: "pre-paginated" gives PREPAGINATED, while null or "fixed"
         * give UNDEFINED.
         */
        public static RenditionLayout convert(@Nullable String value) {
            value = trim(value);
            if ("pre-paginated".equals(value)) {
                return PREPAGINATED;
            } else if ("reflowable".equals(value)) {
                return REFLOWABLE;
            }
            return UNDEFINED;
        }
    }

    public enum RenditionSpread {
        AUTO, NONE, BOTH, PORTRAIT, LANDSCAPE, UNDEFINED;

        public static RenditionSpread convert(@Nullable String value) {
            value = trim(value);
            // Null is swapped for an empty string because a switch on a null String throws
            // NullPointerException. The empty string then reaches default and gives UNDEFINED.
            switch (value == null ? "" : value) {
                case "auto":
                    return AUTO;
                case "none":
                    return NONE;
                case "both":
                    return BOTH;
                case "portrait":
                    return PORTRAIT;
                case "landscape":
                    return LANDSCAPE;
                default:
                    return UNDEFINED;
            }
        }
    }

    public enum AccessScroll {
        NONE, HORIZONTAL, VERTICAL, BOTH, UNDEFINED;

        public static AccessScroll convert(@Nullable String value) {
            value = trim(value);
            // Uses the same null guard as RenditionSpread. Null, blank, or "Vertical" with a
            // capital letter all give UNDEFINED.
            switch (value == null ? "" : value) {
                case "none":
                    return NONE;
                case "horizontal":
                    return HORIZONTAL;
                case "vertical":
                    return VERTICAL;
                case "both":
                    return BOTH;
                default:
                    return UNDEFINED;
            }
        }
    }

    public enum AccessOrientation {
        PORTRAIT, LANDSCAPE, BOTH, UNDEFINED;

        /**
         * Unlike DeviceOrientation, "auto" is not accepted here and gives UNDEFINED.
         */
        public static AccessOrientation convert(@Nullable String value) {
            value = trim(value);
            if ("portrait".equals(value)) {
                return PORTRAIT;
            } else if ("landscape".equals(value)) {
                return LANDSCAPE;
            } else if ("both".equals(value)) {
                return BOTH;
            }
            return UNDEFINED;
        }
    }

    /**
     * One shared instance is enough because every field is final. It combines an auto spread, the
     * default side, both orientations, no viewport, a reflowable item layout, an auto rendition
     * spread, no access scroll, both access orientations and an undefined package-wide layout.
     */
    public static final SpreadLayoutSpec DEFAULT = new SpreadLayoutSpec(PageSpread.AUTO, PageSide.DEFAULT,
            DeviceOrientation.BOTH, null, RenditionLayout.REFLOWABLE, RenditionSpread.AUTO,
            AccessScroll.NONE, AccessOrientation.BOTH, RenditionLayout.UNDEFINED);

    private final PageSpread mPageSpread;
    private final PageSide mPageSide;
    private final DeviceOrientation mDeviceOrientation;
    /**
     * Null when the item carries no viewport, as in DEFAULT.
     */
    @Nullable
    private final ViewportProperties mViewportProperties;
    private final RenditionLayout mRenditionLayout;
    private final RenditionSpread mRenditionSpread;
    private final AccessScroll mAccessScroll;
    private final AccessOrientation mAccessOrientation;
    /**
     * The package-wide rendition layout, held apart from the item's own mRenditionLayout.
     */
    private final RenditionLayout mGlobalRenditionLayout;

    public SpreadLayoutSpec(PageSpread pageSpread, PageSide pageSide, DeviceOrientation deviceOrientation,
                            @Nullable ViewportProperties viewportProperties, RenditionLayout renditionLayout,
                            RenditionSpread renditionSpread, AccessScroll accessScroll,
                            AccessOrientation accessOrientation, RenditionLayout globalRenditionLayout) {
        mPageSpread = pageSpread;
        mPageSide = pageSide;
        mDeviceOrientation = deviceOrientation;
        mViewportProperties = viewportProperties;
        mRenditionLayout = renditionLayout;
        mRenditionSpread = renditionSpread;
        mAccessScroll = accessScroll;
        mAccessOrientation = accessOrientation;
        mGlobalRenditionLayout = globalRenditionLayout;
    }

    @Nullable
    private static String trim(@Nullable String value) {
        // Null passes through unchanged, so each converter still sees null and falls back to its
        // default.
        return value == null ? null : value.trim();
    }

    public PageSide getPageSide() {
        return mPageSide;
    }

    public RenditionSpread getRenditionSpread() {
        return mRenditionSpread;
    }

    public AccessScroll getAccessScroll() {
        return mAccessScroll;
    }

    public AccessOrientation getAccessOrientation() {
        return mAccessOrientation;
    }
}
