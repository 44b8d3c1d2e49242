package com.talbeza.bookreader;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.net.URISyntaxException;

import jp.welvimex.android.mars.core.MarsView;

class UriUtils {

    // Convert a URI specified from JavaScript (e.g the reference in the epub file) to
    // a uri specified from the app's Java component.
    @NonNull
    static String convertCgvUri(@NonNull Uri uri) {
        String uriString = uri.toString();
        if (uriString.startsWith("#epubcfi(")) {
            // Although an epubcfi URI does not have to start with "#",
            // we allow this form for sanity check
            return uriString.substring(1);
        } else {
            // uri may have encoded characters if it is specified from JavaScript
            return Uri.decode(uriString);
        }
    }

    // Converts the reference into a uri format that can be passed directly to MARS.
    @Nullable
    static String convertMarsReference(@Nullable Uri reference) {
        if (reference == null) {
            return null;
        }
        String referenceString = reference.toString();
        // The leading '#' is dropped so MARS receives a bare epubcfi string.
        if (referenceString.startsWith("#epubcfi(")) {
            return referenceString.substring(1);
        }
        Uri normalized = normalizeUri(reference);
        if (normalized == null) {
            return null;
        }
        String fragment = reference.getFragment();
        // The position and page-rate markers live in the fragment and must reach MARS, so the full
        // URI is kept for them. Any other fragment is dropped and only the normalized path is
        // returned.
        if (fragment == null ||
                fragment.startsWith("-acs-position-") || fragment.startsWith("-page-rate-")) {
            return normalized.toString();
        }
        return normalized.getPath();
    }

    @Nullable
    static MarsView.CharIndexContainer convertToCharIndexContainer(@NonNull String urlStr) {
        if (!isCharIndex(urlStr)) {
            return null;
        }
        // 11 is the length of "char-index("
        String token = urlStr.substring(11, urlStr.length() - 1);
        try {
            long oecbPos = Long.parseLong(token);
            // The upper 32 bits hold the page and the lower 32 bits hold the character index.
            // Example: 4294967301 = (1 << 32) + 5 gives page 1, character 5. A value with bit 63
            // or bit 31 set casts to a negative int and is rejected below.
            int page = (int) (oecbPos >> Integer.SIZE);
            int indexOfChar = (int) (oecbPos & 0xFFFFFFFFL);
            if (page < 0 || indexOfChar < 0) {
                return null;
            }
            return new MarsView.CharIndexContainer(page, indexOfChar);
        } catch (NumberFormatException ignore) {
            // The formatting of "char-index(int64)" itself seems right,
            // but a long number was expected
            return null;
        }
    }

    @Nullable
    static MarsView.CharIndexContainer convertToCharIndexContainerFromSpineIndex(@NonNull String urlStr) {
        int page = convertToPageNumberFromSpineIndex(urlStr);
        if (page < 1) {
            return null;
        }
        // Page numbers here are 1-based while the container is 0-based. Example: "spine-index:3"
        // becomes page 2, char 0.
        return new MarsView.CharIndexContainer(page - 1, 0);
    }

    // forward conversion from the given urlStr:
    // page #[1, Integer.MAX_VALUE]
    // invalid input: -1
    static int convertToPageNumberFromSpineIndex(@NonNull String urlStr) {
        if (!isSpineIndex(urlStr)) {
            return -1;
        }
        try {
            // 12 is the length of "spine-index:"
            int page = Integer.parseInt(urlStr.substring(12));
            // Zero and negative numbers are treated as invalid input.
            return page > 0 ? page : -1;
        } catch (NumberFormatException ignore) {
            return -1;
        }
    }

    // CAUTION:
    // This is based on the assumption that every urlStr has the following form:
    // "<prefix>#-page-rate-<rate>"
    // You need to update this method if that assumption changes.
    @Nullable
    static MarsView.RateInItemContainer convertToRateInItemContainer(@NonNull String urlStr) {
        int offset = urlStr.indexOf("#-page-rate-");
        // Checking for less than 1 also rejects a marker at position 0, so the prefix is never
        // empty.
        if (offset < 1) {
            return null;
        }
        String prefix = urlStr.substring(0, offset);
        // 12 is the length of "#-page-rate-"
        String rateToken = urlStr.substring(offset + 12);
        try {
            float rate = Float.parseFloat(rateToken);
            // Only rates in [0, 1) are accepted, so 1.0 itself is rejected.
            if (rate < 0 || rate >= 1) {
                return null;
            }
            return new MarsView.RateInItemContainer(prefix, rate);
        } catch (NumberFormatException ignore) {
            return null;
        }
    }

    static boolean isAcsPosition(@NonNull String urlStr) {
        return urlStr.contains("#-acs-position-");
    }

    static boolean isCharIndex(@NonNull String urlStr) {
        return urlStr.startsWith("char-index(") && urlStr.endsWith(")");
    }

    static boolean isPageRate(@NonNull String urlStr) {
        return urlStr.contains("#-page-rate-");
    }

    static boolean isSpineIndex(@NonNull String urlStr) {
        return urlStr.startsWith("spine-index:");
    }

    // For the conversion performed by this method, we make the following assumption:
    //  1. uriString may have escaped characters in it but no need to unescape.
    //  2. "%2F" (slash) may not be used as part of a directory name.
    @Nullable
    static Uri normalizeUri(@Nullable Uri u) {
        if (u == null) {
            return null;
        }
        String uriString = u.toString();
        URI uri;
        try {
            uri = new URI(uriString);
        } catch (URISyntaxException ignore) {
            return null;
        }
        URI normalized = uri.normalize();
        // normalize() removes "." and ".." segments. toASCIIString keeps existing escapes as they
        // are and does not decode them.
        return Uri.parse(normalized.toASCIIString());
    }
}
